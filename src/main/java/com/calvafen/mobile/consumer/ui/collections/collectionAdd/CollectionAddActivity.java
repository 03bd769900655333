/*
 * Lets the customer pick wish-list products and adds them to a collection that arrives as a Gson
 * JSON extra. onCreate reads the collection, gathers the wish list's product ids and shows them in
 * a MultipleProductFragment that starts in selection mode. The add button sends the picked ids to
 * CollectionFacade. On success, the matching collection from the response is written back under
 * the same extra key, and the activity finishes with RESULT_OK.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionAdd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.MultipleProductFragment;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.collections.model.CollectionOverview;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Adds products from the customer's wish list to a collection: the wish list is shown for picking,
 * and the picked products are added. The updated collection goes back to the caller.
 */
public class CollectionAddActivity extends AbstractStyledActivity {

    /**
     * Used for both the incoming collection and the result, so the caller reads the updated
     * collection under this key.
     */
    private static final String EXTRA_COLLECTION = "EXTRA_COLLECTION";

    @Inject CollectionFacade collectionFacade;

    private CollectionOverview collection;
    private MultipleProductFragment fragment;

    public static Intent newIntent(Context context, CollectionOverview collection) {
        return new Intent(context, CollectionAddActivity.class).putExtra(EXTRA_COLLECTION, new Gson().toJson(collection));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // When this yields null, onCreate stops before setting any layout or handlers.
        collection = getGsonExtraOrPanic(EXTRA_COLLECTION, CollectionOverview.class);
        if (collection == null) {
            return;
        }
        setContentView(R.layout.activity_collection_add);
        List<String> ids = new ArrayList<>();
        // The wish list is read once here; products saved later do not appear until the screen is
        // opened again.
        for (Product product : CalvaFenApplication.getInstance().getProductWishListFacade().getSavedProducts()) {
            ids.add(product.getProductID());
        }
        // No variant groups are passed, so the fragment loads by these product ids, starting in
        // selection mode.
        fragment = MultipleProductFragment.newInstance(ids.toArray(new String[0]), null, true);
        getSupportFragmentManager().beginTransaction().replace(R.id.collections_content, fragment).commit();
        findViewById(R.id.collection_add_cta).setOnClickListener(v -> addSelected());
    }

    private void addSelected() {
        List<String> selected = fragment.getSelectedProductIds();
        // With nothing picked, the user is warned and no request is sent.
        if (selected.isEmpty()) {
            ErrorHelper.alertUser(R.string.collection_add_select_products);
            return;
        }
        showProgressView();
        collectionFacade.addProductsInCollection(UserAccountController.getUserCustomerIdOrBlank(), collection.getName(), selected,
                null, collection.getCoverImages(), collection, list -> {
                    hideProgressView();
                    // Only the returned collection with the same non-null id replaces the local
                    // copy; if none matches, the old copy is what goes back to the caller.
                    for (CollectionOverview updated : list.getCollectionOverviewList()) {
                        if (updated.getId() != null && updated.getId().equals(collection.getId())) {
                            collection = updated;
                        }
                    }
                    setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_COLLECTION, new Gson().toJson(collection)));
                    finish();
                }, new SimplePSErrorListener() {
                    @Override
                    public void onResponse() {
                        hideProgressView();
                    }
                });
    }

    @Override
    protected String getActivityTitle() {
        // Falls back to an empty name when the collection is null.
        return getString(R.string.collection_add_title, collection != null ? collection.getName() : "");
    }

    @Override
    protected String getCurrentScreen() {
        return "COLLECTION_ADD";
    }
}
