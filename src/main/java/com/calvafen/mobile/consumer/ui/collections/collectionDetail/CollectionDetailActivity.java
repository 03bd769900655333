/*
 * Shows the products of one collection and handles removing products, adding more and deleting the
 * collection. The collection arrives as Gson JSON and is kept in the collection field, which each
 * update replaces. showProducts then rebuilds the MultipleProductFragment from the collection's
 * product ids. Adding goes through CollectionAddActivity for a result, removal uses the fragment's
 * selection mode driven by the edit button, and deletion finishes the screen. Product taps come in
 * through MultipleProductFragment.Listener and open the product page.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.deeplinks.ProductsDeepLink;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.collections.collectionAdd.CollectionAddActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.collections.model.CollectionOverview;
import com.calvafen.mobile.consumer.v2.data.repo.collections.model.CollectionOverviewList;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The products of one collection. "Edit" lets the customer pick products and remove them; the
 * collection can also get products added or be deleted.
 */
public class CollectionDetailActivity extends AbstractStyledActivity implements MultipleProductFragment.Listener {

    /**
     * Package-visible and equal in value to CollectionAddActivity's key, so the result from that
     * activity is read with it.
     */
    static final String EXTRA_COLLECTION = "EXTRA_COLLECTION";
    private static final int REQUEST_CODE_ADD_PRODUCTS = 1;

    @Inject CollectionFacade collectionFacade;

    private CollectionOverview collection;
    private MultipleProductFragment fragment;

    public static Intent newIntent(Context context, CollectionOverview collection) {
        return new Intent(context, CollectionDetailActivity.class).putExtra(EXTRA_COLLECTION, new Gson().toJson(collection));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // A null result ends onCreate before the layout is set, so none of the buttons exist.
        collection = getGsonExtraOrPanic(EXTRA_COLLECTION, CollectionOverview.class);
        if (collection == null) {
            return;
        }
        setContentView(R.layout.activity_collection_detail);
        setTitleOnActionBar(collection.getName());
        TextView editButton = findViewById(R.id.collection_edit);
        editButton.setOnClickListener(v -> onEditClicked(editButton));
        // The current collection is passed along; the updated one comes back in onActivityResult.
        findViewById(R.id.collection_add_products).setOnClickListener(v ->
                startActivityForResult(CollectionAddActivity.newIntent(this, collection), REQUEST_CODE_ADD_PRODUCTS));
        findViewById(R.id.collection_delete).setOnClickListener(v -> deleteCollection());
        showProducts();
    }

    /**
     * Takes the ids from the collection's products deep link, dropping empty entries and the bare
     * slash: [12, "", /, 34] gives [12, 34]. A collection without a deep link yields an empty
     * list.
     */
    public static List<String> getProductIds(CollectionOverview collection) {
        ProductsDeepLink deepLink = collection.getProductsDeeplink();
        List<String> ids = new ArrayList<>();
        if (deepLink != null) {
            for (String id : deepLink.getProductIdsList()) {
                if (!id.isEmpty() && !id.equals("/")) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private void showProducts() {
        // A new fragment replaces the old one each time, so selection mode and any picks reset;
        // the edit label is reset to match.
        fragment = MultipleProductFragment.newInstance(getProductIds(collection).toArray(new String[0]), null, false);
        // This also runs from response and activity-result callbacks, so the commit tolerates
        // state that has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.collections_content, fragment).commitAllowingStateLoss();
        ((TextView) findViewById(R.id.collection_edit)).setText(R.string.collection_edit);
    }

    /**
     * One button with three steps. Outside selection mode, it enters selection mode and changes
     * its label. In selection mode with nothing picked, it leaves selection mode. With picks, it
     * sends them for deletion and reloads through onCollectionsUpdated.
     */
    private void onEditClicked(TextView editButton) {
        if (!fragment.isSelectionMode()) {
            fragment.setSelectionMode(true);
            editButton.setText(R.string.collection_remove_selected);
            return;
        }
        List<String> selected = fragment.getSelectedProductIds();
        if (selected.isEmpty()) {
            fragment.setSelectionMode(false);
            editButton.setText(R.string.collection_edit);
            return;
        }
        showProgressView();
        collectionFacade.deleteProductsInCollection(UserAccountController.getUserCustomerIdOrBlank(), selected, collection,
                collection.getCoverImages(), this::onCollectionsUpdated, errorListener());
    }

    /**
     * Takes the collection with the same id from the response, keeping the old copy if the list is
     * null or nothing matches, then rebuilds the grid.
     */
    private void onCollectionsUpdated(CollectionOverviewList list) {
        hideProgressView();
        if (list != null) {
            for (CollectionOverview updated : list.getCollectionOverviewList()) {
                if (updated.getId() != null && updated.getId().equals(collection.getId())) {
                    collection = updated;
                }
            }
        }
        showProducts();
    }

    /**
     * On success, the toast names the collection and the screen closes; failure only clears the
     * progress view.
     */
    private void deleteCollection() {
        showProgressView();
        collectionFacade.deleteCollection(UserAccountController.getUserCustomerIdOrBlank(), collection.getId(), response -> {
            hideProgressView();
            ErrorHelper.alertUser(getString(R.string.collection_deleted, collection.getName()));
            finish();
        }, errorListener());
    }

    /**
     * Returns a new listener per call; each failure only hides the progress view.
     */
    private SimplePSErrorListener errorListener() {
        return new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                hideProgressView();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data replaces the collection; backing out of the add screen leaves
        // the grid as it is.
        if (requestCode == REQUEST_CODE_ADD_PRODUCTS && resultCode == Activity.RESULT_OK && data != null) {
            collection = new Gson().fromJson(data.getStringExtra(EXTRA_COLLECTION), CollectionOverview.class);
            showProducts();
        }
    }

    @Override
    public void onProductOnClick(Product product, int position, View sourceView) {
        startActivity(ProductDetailActivity.makeViewProductVariantIntent(this, product));
    }

    @Override
    protected String getActivityTitle() {
        return collection != null ? collection.getName() : "";
    }

    @Override
    protected String getCurrentScreen() {
        return "COLLECTION_DETAIL";
    }
}
