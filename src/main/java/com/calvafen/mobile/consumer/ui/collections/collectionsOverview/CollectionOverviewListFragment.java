/*
 * Lists the signed-in customer's collections as rows built by hand inside a LinearLayout. On every
 * resume it checks the backend session: with no session it opens sign-in, and with one it shows
 * progress and asks the facade for the master list. render hides progress and rebuilds all rows
 * from the list it gets. Creating a collection through the dialog uses the same render callback
 * for the list the facade returns, and on an error the only step is hiding the progress view.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionsOverview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.CollectionDetailActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.collections.model.CollectionOverview;
import com.calvafen.mobile.consumer.v2.data.repo.collections.model.CollectionOverviewList;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The customer's collections, each with its cover picture and product count; a collection opens
 * its detail screen, and new ones are named in CreateCollectionDialogFragment.
 */
public class CollectionOverviewListFragment extends AbstractBaseFragment implements CreateCollectionDialogFragment.Listener {

    private static final PsLog log = new PsLog(CollectionOverviewListFragment.class);

    @Inject CollectionFacade collectionFacade;

    public static CollectionOverviewListFragment newInstance() {
        return new CollectionOverviewListFragment();
    }

    @Override
    public void onAttach(Context context) {
        // Injected before super.onAttach so collectionFacade is set before onResume makes any
        // request.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_overview_list, container, false);
        // The dialog goes on the child fragment manager under a fixed tag; this fragment
        // implements its Listener, and the name chosen there arrives in onCreateCollectionOnClick.
        view.findViewById(R.id.collection_overview_create).setOnClickListener(v -> PSUtils.showDialogFragment(
                getChildFragmentManager(), CreateCollectionDialogFragment.newInstance(), "CreateCollectionDialogFragment"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a session no request is made; after sign-in the next onResume passes this check
        // and loads the list.
        if (!BackendSessionController.hasValidBackendSession()) {
            startActivity(MerchantSignInActivity.makeSignInIntent(getActivity(), false, false));
            return;
        }
        showProgressView();
        // The list is reloaded on every resume, so changes made on the detail screen show when the
        // user comes back.
        collectionFacade.getMasterList(UserAccountController.getUserCustomerIdOrBlank(),
                new ActivityViewListenerWrapper<>(getActivity(), this::render), errorListener());
    }

    private void render(CollectionOverviewList list) {
        // Progress is hidden before the guards, so it also clears when the view is gone or the
        // list is null.
        hideProgressView();
        if (getView() == null || list == null) {
            return;
        }
        LinearLayout container = getView().findViewById(R.id.collection_overview_list);
        // Every load clears the old rows first; without this each resume or each new collection
        // would add a second copy of the list.
        container.removeAllViews();
        // The empty message shows only when the inner list has no entries; the inner list is read
        // without a null check, so it must not be null.
        getView().findViewById(R.id.collection_overview_empty)
                .setVisibility(list.getCollectionOverviewList().isEmpty() ? View.VISIBLE : View.GONE);
        for (CollectionOverview collection : list.getCollectionOverviewList()) {
            View row = getLayoutInflater().inflate(R.layout.list_item_collection, container, false);
            ((TextView) row.findViewById(R.id.collection_name)).setText(collection.getName());
            // The count uses the same product id helper as the detail screen. It is passed twice,
            // once to pick the plural form and once as the format argument; for example, 3 selects
            // the plural form with 3 inserted.
            int count = CollectionDetailActivity.getProductIds(collection).size();
            ((TextView) row.findViewById(R.id.collection_count)).setText(
                    getResources().getQuantityString(R.plurals.collection_product_count, count, count));
            ImageView cover = row.findViewById(R.id.collection_cover);
            // Only the first cover image is loaded, and with none the ImageView keeps what the row
            // layout gives it.
            if (collection.getCoverImages() != null && !collection.getCoverImages().isEmpty()) {
                Glide.with(this).load(collection.getCoverImages().get(0)).into(cover);
            }
            // Each row's lambda captures its own collection, so a tap opens that collection's
            // detail.
            row.setOnClickListener(v -> startActivity(CollectionDetailActivity.newIntent(requireContext(), collection)));
            container.addView(row);
        }
    }

    @Override
    public void onCreateCollectionOnClick(String collectionName) {
        showProgressView();
        // A new collection is made by adding an empty product list under the given name, with the
        // three optional arguments null. The reply is rendered like the master list, so it must be
        // the customer's full collection list.
        collectionFacade.addProductsInCollection(UserAccountController.getUserCustomerIdOrBlank(), collectionName,
                new ArrayList<>(), null, null, null, new ActivityViewListenerWrapper<>(getActivity(), this::render), errorListener());
    }

    private SimplePSErrorListener errorListener() {
        // Overrides only onResponse to hide the progress view; a new listener is made for each
        // request.
        return new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                hideProgressView();
            }
        };
    }

    @Override
    protected PsLog getLog() {
        return log;
    }
}
