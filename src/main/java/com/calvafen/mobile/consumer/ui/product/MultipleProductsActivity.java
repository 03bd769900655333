package com.calvafen.mobile.consumer.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.MultipleProductFragment;

import dagger.android.AndroidInjection;

import java.util.List;

/**
 * Activity capable of displaying a collection of products.
 */
public class MultipleProductsActivity extends AbstractStyledActivity implements MultipleProductFragment.Listener {

    /**
     * productIds must not be null. Variant group ids are added only when there is at least one;
     * their presence later decides how a tapped product is opened.
     */
    public static Intent makeViewProductsIntent(Context context, List<String> productIds, List<String> variantGroupIds, String analyticsPage) {
        Intent i = new Intent(context, MultipleProductsActivity.class);
        i.putExtra(EXTRA_PRODUCT_IDS_ARRAY, productIds.toArray(new String[productIds.size()]));
        i.putExtra(EXTRA_ANALYTICS_PAGE, analyticsPage);
        if (variantGroupIds != null && !variantGroupIds.isEmpty()) {
            i.putExtra(EXTRA_VARIANT_GROUP_IDS_ARRAY, variantGroupIds.toArray(new String[variantGroupIds.size()]));
        }
        return i;
    }
    /**
     * The key for the array that holds the PS product IDs for this Activity to display
     */
    private static final String EXTRA_PRODUCT_IDS_ARRAY = makeIntentKey("productsArray");

    /**
     * The key for the array that holds the PS Color Variants IDs for this Activity to display
     */
    private static final String EXTRA_VARIANT_GROUP_IDS_ARRAY = "EXTRA_VARIANT_GROUP_IDS_ARRAY";

    //user analytics to specify the last layout visited by user for tapping product
    private static final String EXTRA_ANALYTICS_PAGE = "PRODUCT_ANALYTICS_PAGE";

    /**
     * The CalvaFen products that the user wants to display
     */
    private String[] productIds;
    private String[] variantGroupIds;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection has to happen before super.onCreate.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        //do nothing if intent data are missing
        if (!loadIntentData()) {
            return;
        }
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        setUpMenu = true;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.collections_content, MultipleProductFragment.newInstance(productIds, variantGroupIds, false))
                .commit();
    }

    /**
     * Extract the product and variant group IDs from the intent
     *
     * @return whether or not the intent was successfully loaded
     */
    private boolean loadIntentData() {
        productIds = getIntent().getStringArrayExtra(EXTRA_PRODUCT_IDS_ARRAY);
        if (productIds == null) {
            panic("Missing product IDs intent key!");
        }
        variantGroupIds = getIntent().getStringArrayExtra(EXTRA_VARIANT_GROUP_IDS_ARRAY);
        // Variant group ids are optional and may be null.
        return productIds != null;
    }

    @Override
    protected String getCurrentScreen() {
        // Falls back to an empty screen name when no analytics page was passed.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_ANALYTICS_PAGE))) {
            return getIntent().getStringExtra(EXTRA_ANALYTICS_PAGE);
        }
        return "";
    }

    @Override
    public void onProductOnClick(Product clickedProduct, int position, View sourceView) {
        // Bundles open the bundle screen; single products open by variant group when this activity
        // got group ids.
        if (clickedProduct.isProductBundle()) {
            //user tapped bundle
            startActivity(ProductBundleActivity.createProductBundleIntent(this, clickedProduct.getProductBundleId()));
        } else {
            //user tapped single product
            if (variantGroupIds != null && variantGroupIds.length > 0) {
                startActivity(ProductDetailActivity.makeViewProductByVariantGroupIntent(this,
                        clickedProduct.getProductID(), clickedProduct.getVariantGroupId()));
            } else if (!clickedProduct.getSelectedPLPProductVariantID().isEmpty() && !clickedProduct.getSelectedPLPProductVariantID().equals(clickedProduct.getProductID()) && !clickedProduct.getSelectedPLPProductVariantColor().equals(clickedProduct.getColor())) {
                startActivity(ProductDetailActivity.makeViewProductIntent(this, clickedProduct.getSelectedPLPProductVariantID(), null));
            } else {
                startActivity(ProductDetailActivity.makeViewProductVariantIntent(this, clickedProduct));
            }

        }
    }
}
