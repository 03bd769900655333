/*
 * Turns a bundle request into a ProductDetailActivity list intent. The second factory serialises
 * the given products to JSON strings. onCreate uses that list when it is non-empty; otherwise it
 * fetches the bundle by id, and an empty or failed result closes the screen. Both paths end in
 * openProducts, which starts the detail screen with the list, bundle id and chat flag and then
 * finishes. The activity only lives while a fetch is pending.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Opens a product bundle ("shop the look"): the bundle's products are fetched by bundle id, or
 * taken as given by a style chat attachment, and then shown one after another on the product
 * detail screen with its bundle bar. This screen only waits for the bundle and hands it on.
 */
public class ProductBundleActivity extends AbstractStyledActivity {
    /**
     * Intent keys written by the factories and read only in onCreate.
     */
    private static final String EXTRA_BUNDLE_ID = "EXTRA_BUNDLE_ID";
    private static final String EXTRA_PRODUCT_LIST = "EXTRA_PRODUCT_LIST";
    private static final String EXTRA_IS_FROM_CHAT = "EXTRA_IS_FROM_CHAT";

    @Inject
    ProductSearchFacade productSearchFacade;

    /**
     * Carries only the id, so onCreate always fetches the bundle.
     */
    public static Intent createProductBundleIntent(Context context, String bundleId) {
        return new Intent(context, ProductBundleActivity.class).putExtra(EXTRA_BUNDLE_ID, bundleId);
    }

    /**
     * The bundle product carries the bundle id (none for chat attachments); its items are given.
     */
    public static Intent createProductBundleIntent(Activity activity, Product bundleProduct, List<Product> products, boolean isFromChat) {
        // Products travel as JSON strings, which lets onCreate skip the fetch; the bundle id may
        // be absent for chat attachments.
        return new Intent(activity, ProductBundleActivity.class)
                .putExtra(EXTRA_BUNDLE_ID, bundleProduct.getProductBundleId())
                .putStringArrayListExtra(EXTRA_PRODUCT_LIST, toJsonList(products))
                .putExtra(EXTRA_IS_FROM_CHAT, isFromChat);
    }

    /**
     * Keeps the list order and the items become the detail screen's steps; an empty input gives an
     * empty list.
     */
    private static ArrayList<String> toJsonList(List<Product> products) {
        ArrayList<String> jsonList = new ArrayList<>();
        for (Product product : products) {
            jsonList.add(product.getJson().toString());
        }
        return jsonList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        String bundleId = getIntent().getStringExtra(EXTRA_BUNDLE_ID);
        boolean isFromChat = getIntent().getBooleanExtra(EXTRA_IS_FROM_CHAT, false);
        ArrayList<String> productList = getIntent().getStringArrayListExtra(EXTRA_PRODUCT_LIST);
        // A non-empty list skips the network; a missing or empty list falls through to the fetch
        // by bundle id.
        if (productList != null && !productList.isEmpty()) {
            openProducts(productList, bundleId, isFromChat);
            return;
        }
        showProgressView();
        // The result is converted back to JSON strings below, so both paths hand the same form to
        // the detail screen.
        productSearchFacade.retrieveProductBundle(bundleId, null, new ActivityViewListenerWrapper<>(this, bundle -> {
            hideProgressView();
            // A null bundle, or one with null or no products, alerts and closes instead of opening
            // an empty step-through.
            if (bundle == null || bundle.getProducts() == null || bundle.getProducts().isEmpty()) {
                ErrorHelper.alertUser(R.string.no_product_found);
                finish();
                return;
            }
            setTitleOnActionBar(bundle.getTitle());
            openProducts(toJsonList(bundle.getProducts()), bundleId, isFromChat);
        }), new SimplePSErrorListener() {
            // Failure hides the spinner and closes with no alert from this screen.
            @Override
            public void onResponse() {
                hideProgressView();
                finish();
            }
        });
    }

    private void openProducts(ArrayList<String> productList, String bundleId, boolean isFromChat) {
        // Finishing drops this waiting screen, so Back from the detail screen skips it.
        startActivity(ProductDetailActivity.makeViewProductListIntent(this, productList, bundleId, isFromChat));
        finish();
    }

    @Override
    protected String getCurrentScreen() {
        return "PRODUCT_BUNDLE";
    }
}
