/*
 * Creates a new collection from a product page by naming it and adding the product in the same
 * call. The product id and image URL arrive in the arguments set by newInstance, and the name
 * comes from the text field. create sends all three to CollectionFacade with no existing
 * collection. Success shows the name in a toast and dismisses; failure only clears the progress
 * view, leaving the typed name for another try.
 */
package com.calvafen.mobile.consumer.ui.collections;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.login.BaseDialogFragment;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;

import dagger.android.support.AndroidSupportInjection;

import java.util.Collections;

import javax.inject.Inject;

/**
 * From a product page: names a new collection and creates it holding that product.
 */
public class CreatePDPCollectionDialogFragment extends BaseDialogFragment {

    private static final String ARG_PRODUCT_ID = "ARG_PRODUCT_ID";
    private static final String ARG_IMAGE_URL = "ARG_IMAGE_URL";

    /**
     * Injected in onAttach, before the view exists.
     */
    @Inject CollectionFacade collectionFacade;

    private View root;

    public static CreatePDPCollectionDialogFragment newInstance(String productId, String imageUrl) {
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_ID, productId);
        args.putString(ARG_IMAGE_URL, imageUrl);
        CreatePDPCollectionDialogFragment fragment = new CreatePDPCollectionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Runs before super.onAttach, so injection is done before the rest of the lifecycle.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        root = inflater.inflate(R.layout.dialog_create_collection, container);
        root.findViewById(R.id.collections_create_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        root.findViewById(R.id.collections_dialog_cta).setOnClickListener(v -> {
            EditText name = root.findViewById(R.id.collections_dialog_edittext);
            // A name of length zero only shows a warning. TextUtils.isEmpty checks length alone,
            // so a name made of spaces is sent as is.
            if (TextUtils.isEmpty(name.getText())) {
                ErrorHelper.alertUser(R.string.collections_overview_empty_title_warning);
            } else {
                create(name.getText().toString());
            }
        });
        return root;
    }

    private void create(String collectionName) {
        Bundle args = requireArguments();
        // The keyboard is closed before the call starts.
        PSUtils.hideKeyboard(getActivity());
        showProgressView();
        // Unlike the pick dialog, no existing overview is passed (null). The cover list holds only
        // the product image, or nothing when the URL is empty.
        collectionFacade.addProductsInCollection(UserAccountController.getUserCustomerIdOrBlank(), collectionName,
                Collections.singletonList(args.getString(ARG_PRODUCT_ID)), null,
                CollectionsPDPDialogFragment.coverImagesWith(null, args.getString(ARG_IMAGE_URL)), null, response -> {
                    hideProgressView();
                    ErrorHelper.alertUser(getString(R.string.collection_pdp_added, collectionName));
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
        // The whole inflated layout is the content area here.
        return root;
    }

    @Override
    public TextView getTitleView() {
        return root.findViewById(R.id.title);
    }

    @Override
    public ImageView getCloseIcon() {
        return root.findViewById(R.id.collections_create_cancel);
    }

    @Override
    public Integer getProgressText() {
        return R.string.collection_pdp_add_loading;
    }
}
