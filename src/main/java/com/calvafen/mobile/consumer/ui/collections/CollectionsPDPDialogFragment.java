/*
 * Lets the customer add a product to one of their existing collections or start a new one.
 * newInstance packs the product id, image URL and collection list into the arguments, with the
 * list as Gson JSON. onCreateView reads them back, loads the image and builds one clickable row
 * per collection. Tapping a row sends the product to CollectionFacade with the product image
 * merged into that collection's covers; success shows a toast and dismisses the dialog. Choosing
 * create hands the same id and image to CreatePDPCollectionDialogFragment.
 */
package com.calvafen.mobile.consumer.ui.collections;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.login.BaseDialogFragment;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.collections.model.CollectionOverview;
import com.calvafen.mobile.consumer.v2.data.repo.collections.model.CollectionOverviewList;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * From a product page: picks one of the customer's collections to add the product to, or opens
 * CreatePDPCollectionDialogFragment for a new one.
 */
public class CollectionsPDPDialogFragment extends BaseDialogFragment {

    private static final String ARG_PRODUCT_ID = "ARG_PRODUCT_ID";
    private static final String ARG_IMAGE_URL = "ARG_IMAGE_URL";
    private static final String ARG_COLLECTIONS = "ARG_COLLECTIONS";

    /**
     * Set by AndroidSupportInjection in onAttach, so it is ready by the time onCreateView runs.
     */
    @Inject CollectionFacade collectionFacade;

    private View root;

    public static CollectionsPDPDialogFragment newInstance(String productId, String imageUrl, CollectionOverviewList collections) {
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_ID, productId);
        args.putString(ARG_IMAGE_URL, imageUrl);
        // The list travels as a JSON string in the Bundle and is parsed back with the same class
        // in onCreateView.
        args.putString(ARG_COLLECTIONS, new Gson().toJson(collections));
        CollectionsPDPDialogFragment fragment = new CollectionsPDPDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The product's picture joins the collection's cover pictures.
     */
    static List<String> coverImagesWith(List<String> coverImages, String imageUrl) {
        // Copies the list, so the collection's own cover list is not changed. For covers [a, b]
        // and image c the result is [a, b, c]; with image a it stays [a, b]; null covers with an
        // empty image give an empty list.
        List<String> images = coverImages != null ? new ArrayList<>(coverImages) : new ArrayList<>();
        if (!TextUtils.isEmpty(imageUrl) && !images.contains(imageUrl)) {
            images.add(imageUrl);
        }
        return images;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so collectionFacade is set before any later
        // lifecycle step.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // root is kept for the getters below, which the base dialog calls to reach its title,
        // close icon and contents.
        root = inflater.inflate(R.layout.dialog_collections_pdp, container);
        Bundle args = requireArguments();
        String productId = args.getString(ARG_PRODUCT_ID);
        String imageUrl = args.getString(ARG_IMAGE_URL);
        ImageView image = root.findViewById(R.id.collections_pdp_image);
        // The image is skipped when there is no URL or the activity is gone.
        if (!TextUtils.isEmpty(imageUrl) && PSUtils.isActivityAlive(getActivity())) {
            Glide.with(image).load(imageUrl).into(image);
        }
        root.findViewById(R.id.collections_pdp_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        // The create dialog is shown on the parent fragment manager, so it is not a child of this
        // fragment; this dialog then dismisses itself.
        root.findViewById(R.id.collections_pdp_create).setOnClickListener(v -> {
            PSUtils.showDialogFragment(getParentFragmentManager(),
                    CreatePDPCollectionDialogFragment.newInstance(productId, imageUrl), "CreatePDPCollectionDialogFragment");
            dismissAllowingStateLoss();
        });
        LinearLayout list = root.findViewById(R.id.collections_pdp_list);
        CollectionOverviewList collections = new Gson().fromJson(args.getString(ARG_COLLECTIONS), CollectionOverviewList.class);
        // An empty list leaves only the create and cancel actions. Each click handler captures its
        // own collection.
        for (CollectionOverview collection : collections.getCollectionOverviewList()) {
            TextView row = (TextView) inflater.inflate(R.layout.list_item_collection_pdp, list, false);
            row.setText(collection.getName());
            row.setOnClickListener(v -> addToCollection(collection, productId, imageUrl));
            list.addView(row);
        }
        return root;
    }

    /**
     * Adds the single product to the named collection, passing the existing overview and the
     * merged cover list. Success puts the collection name in a toast and closes the dialog.
     * Failure only hides the progress view, so the customer can pick again.
     */
    private void addToCollection(CollectionOverview collection, String productId, String imageUrl) {
        showProgressView();
        collectionFacade.addProductsInCollection(UserAccountController.getUserCustomerIdOrBlank(), collection.getName(),
                Collections.singletonList(productId), null, coverImagesWith(collection.getCoverImages(), imageUrl), collection,
                response -> {
                    hideProgressView();
                    ErrorHelper.alertUser(getString(R.string.collection_pdp_added, collection.getName()));
                    dismissAllowingStateLoss();
                }, new SimplePSErrorListener() {
                    @Override
                    public void onResponse() {
                        hideProgressView();
                    }
                });
    }

    @Override
    public View getContentsContainer() {
        return root.findViewById(R.id.collections_pdp_container);
    }

    @Override
    public TextView getTitleView() {
        return root.findViewById(R.id.collections_pdp_title);
    }

    @Override
    public ImageView getCloseIcon() {
        // The cancel button is also what the base dialog gets as its close icon.
        return root.findViewById(R.id.collections_pdp_cancel);
    }

    @Override
    public Integer getProgressText() {
        return R.string.collection_pdp_add_loading;
    }
}
