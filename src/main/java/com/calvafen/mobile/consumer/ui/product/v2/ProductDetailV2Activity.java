/*
 * Hosts the v2 product detail screen: it reads launch extras, obtains a Product in one of several
 * ways, picks a layout ID and puts a ProductDetailsFragment in its container. onCreate tries the
 * sources in a fixed order: inline product JSON, then a variant group plus product ID looked up
 * through the injected ProductSearchFacade, then a product ID fetched through ProductsManager,
 * then a list of product IDs handed straight to the fragment. Every path ends in
 * showPDPV2Fragment, which may wishlist the product and resolves the layout from the mobile
 * config's PDP mapping. The activity keeps the created fragment and forwards activity results,
 * gift card custom field saves, quantity changes and share data to it.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.pdpmapping.Condition;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.pdpmapping.LayoutIDConditions;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.pdpmapping.PDPMapping;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.products.ProductsManager;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.product.LayoutDialogFragment;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.views.PdpQuantityView;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class ProductDetailV2Activity extends AbstractStyledActivity implements LayoutDialogFragment.Listener, PdpQuantityView.Listener {

    /**
     * Intent extra keys shared by makeViewLayoutIntentFromJson, which writes them, and onCreate
     * and showPDPV2Fragment, which read them, so a key must change in all places together.
     */
    private static final String EXTRA_PRODUCT_JSON = "ProductJson";
    private static final String EXTRA_SOURCE_PRODUCT_JSON = "SourceProductHson";
    private static final String EXTRA_PRODUCT_ID = "ProductID";
    private static final String EXTRA_AUTO_SAVE = "Autosave";
    private static final String EXTRA_EXACT_VARIANT = "IsExactVariant";
    private static final String EXTRA_IS_FROM_CHAT = "EXTRA_IS_FROM_CHAT";
    private static final String EXTRA_VARIANT_GROUP_ID = "EXTRA_VARIANT_GROUP_ID";
    private static final String EXTRA_PRODUCT_LIST = "EXTRA_PRODUCT_LIST";
    private static final String EXTRA_BUNDLE_ID = "EXTRA_BUNDLE_ID";
    private static final String EXTRA_DELIVERY_ID = "EXTRA_DELIVERY_ID";
    private static final String EXTRA_SUBSCRIPTION_ID = "EXTRA_SUBSCRIPTION_ID";

    /**
     * Request ID returned by ProductsManager.getProduct, set only in the product ID branch of
     * onCreate; onPause passes it to cancelRequest, so it is still null when another branch ran.
     */
    private String entityRequestId;
    private static final PsLog log = new PsLog(ProductDetailV2Activity.class);

    @Inject
    ProductSearchFacade productSearchFacade;

    /**
     * Null until showPDPV2Fragment runs, which may be after an asynchronous fetch; the listener
     * and share methods below check for null before using it.
     */
    private ProductDetailsFragment productDetailsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Add Injection of activity
        AndroidInjection.inject(this);
        // Injection has already run before this call, so productSearchFacade is set before the
        // variant group branch below uses it.
        super.onCreate(savedInstanceState);

        MobileConfig mobileConfig = getMobileConfig();
        String layoutIDV2 = mobileConfig.getPDPV2LayoutId();
        // Without a configured v2 layout ID the user sees a template error and onCreate stops
        // here, before any content view is set.
        if (layoutIDV2 == null) {
            ErrorHelper.alertUser(R.string.pdp_template_error);
            return;
        }

        setUpMenu = true;
        setUpMenuShare = true;
        setContentView(R.layout.product_details_v2);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Only the first matching branch runs, in this order. For example, an intent with a
        // product ID and a variant group ID whose JSON was dropped for size skips the first branch
        // and is looked up by variant group; without the variant group it falls to the plain
        // product ID fetch.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(EXTRA_PRODUCT_JSON) && extras.getString(EXTRA_PRODUCT_JSON) != null) {
            // A null result ends onCreate with no fragment shown.
            JSONObject productJson = getJsonExtraOrPanic(EXTRA_PRODUCT_JSON);
            if (productJson == null) {
                return;
            }
            Product product = new Product(productJson);
            showPDPV2Fragment(product, extras.getString(EXTRA_SOURCE_PRODUCT_JSON), null, extras.getBoolean(EXTRA_EXACT_VARIANT), extras.getBoolean(EXTRA_IS_FROM_CHAT),
                    extras.getString(EXTRA_BUNDLE_ID), extras.getString(EXTRA_DELIVERY_ID), extras.getString(EXTRA_SUBSCRIPTION_ID));
        } else if (extras != null && extras.containsKey(EXTRA_VARIANT_GROUP_ID) && !TextUtils.isEmpty(extras.getString(EXTRA_VARIANT_GROUP_ID))
                && extras.containsKey(EXTRA_PRODUCT_ID) && !TextUtils.isEmpty(extras.getString(EXTRA_PRODUCT_ID))) {

            String variantGroupId = extras.getString(EXTRA_VARIANT_GROUP_ID);
            String productId = extras.getString(EXTRA_PRODUCT_ID);
            // The product arrives in a callback that rereads the captured extras when it fires; on
            // failure the user gets a network error alert and no fragment is shown.
            productSearchFacade.getProductByVariantGroupId(
                    variantGroupId,
                    productId,
                    product -> showPDPV2Fragment(product, extras.getString(EXTRA_SOURCE_PRODUCT_JSON), null, extras.getBoolean(EXTRA_EXACT_VARIANT), extras.getBoolean(EXTRA_IS_FROM_CHAT),
                            extras.getString(EXTRA_BUNDLE_ID), extras.getString(EXTRA_DELIVERY_ID), extras.getString(EXTRA_SUBSCRIPTION_ID)),
                    new SimplePSErrorListener() {
                        @Override
                        public void onResponse() {
                            ErrorHelper.alertUser(R.string.product_fetch_network_error);
                            log.e("Error in getProductByVariantGroupId call");
                        }
                    }
            );
        } else if (extras != null && extras.containsKey(EXTRA_PRODUCT_ID) && extras.getString(EXTRA_PRODUCT_ID) != null) {

            String productID = extras.getString(EXTRA_PRODUCT_ID);
            ProductsManager productsManager = ProductsManager.getInstance();
            // The returned ID is kept so onPause can cancel this fetch.
            entityRequestId = productsManager.getProduct(productID,
                    product -> showPDPV2Fragment(product, extras.getString(EXTRA_SOURCE_PRODUCT_JSON), null, extras.getBoolean(EXTRA_EXACT_VARIANT), extras.getBoolean(EXTRA_IS_FROM_CHAT),
                            extras.getString(EXTRA_BUNDLE_ID), extras.getString(EXTRA_DELIVERY_ID), extras.getString(EXTRA_SUBSCRIPTION_ID)),
                    new SimplePSErrorListener() {
                        @Override
                        public void onResponse() {

                        }
                    });
        } else if (extras != null && extras.containsKey(EXTRA_PRODUCT_LIST) && extras.getStringArrayList(EXTRA_PRODUCT_LIST) != null) {
            // No product is known on this path, so the fragment gets the list with a null product
            // and null source JSON.
            showPDPV2Fragment(null, null, extras.getStringArrayList(EXTRA_PRODUCT_LIST), extras.getBoolean(EXTRA_EXACT_VARIANT), extras.getBoolean(EXTRA_IS_FROM_CHAT),
                    extras.getString(EXTRA_BUNDLE_ID), extras.getString(EXTRA_DELIVERY_ID), extras.getString(EXTRA_SUBSCRIPTION_ID));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ProductsManager productsManager = ProductsManager.getInstance();

        // Cancels the fetch started in the product ID branch of onCreate, using the ID stored
        // there.
        productsManager.cancelRequest(entityRequestId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up whatever fragment now sits in the container rather than the stored field, so a
        // fragment restored by the system also gets the result.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.product_details_v2_container);
        if (f != null) {
            // Forward the result to the details fragment
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While a progress view shows, menu taps are ignored and reported as unhandled.
        if (isProgressViewShowing()) {
            return false;
        }
        // Sharing only adds an analytics event here; the item is then passed on to
        // super.onOptionsItemSelected like any other.
        if (item.getItemId() == R.id.action_share) {
            CalvaFenApplication.getInstance().getAnalyticsHelper().sendProductEventWithData(
                    new AnalyticsEvent("PRODUCT_DETAIL", Category.PRODUCT, Action.PRODUCT_SHARE_PDP, "", 0),
                    new HashMap<>(), getProductDetailsFragment().getProduct(), null
            );
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the launch intent; ProductDetailActivity's factories call it when a PDP v2 layout is
     * configured. Empty strings are left out entirely, so onCreate treats them the same as missing
     * values.
     */
    public static Intent makeViewLayoutIntentFromJson(Context context, String productJson, String autosaveProductId, boolean isExactVariant, boolean autosave, boolean isFromChat,
                                                      String bundleId, String deliveryId, String subscriptionId,
                                                      String variantGroupId, String sourceProductJson, ArrayList<String> productList) {
        // The three boolean flags are always written, unlike the string extras below.
        Intent intent = new Intent(context, ProductDetailV2Activity.class)
                .putExtra(EXTRA_EXACT_VARIANT, isExactVariant)
                .putExtra(EXTRA_AUTO_SAVE, autosave)
                .putExtra(EXTRA_IS_FROM_CHAT, isFromChat);
        if (!TextUtils.isEmpty(productJson)) {
            // Only pass the JSON along when it is small enough for the intent
            int FLAT_JSON_LIMIT = 100 * 1000;
            // getBytes uses the platform default charset, so the limit is 100,000 encoded bytes: a
            // 120,000-byte JSON is dropped, and onCreate must then fall back to the variant group
            // or product ID extras.
            if (productJson.getBytes().length < FLAT_JSON_LIMIT) {
                intent.putExtra(EXTRA_PRODUCT_JSON, productJson);
            }
        }
        // The autosave product ID doubles as the plain product ID extra that onCreate fetches by.
        if (!TextUtils.isEmpty(autosaveProductId)) {
            intent.putExtra(EXTRA_PRODUCT_ID, autosaveProductId);
        }
        if (!TextUtils.isEmpty(bundleId)) {
            intent.putExtra(EXTRA_BUNDLE_ID, bundleId);
        }
        if (!TextUtils.isEmpty(deliveryId)) {
            intent.putExtra(EXTRA_DELIVERY_ID, deliveryId);
        }
        if (!TextUtils.isEmpty(subscriptionId)) {
            intent.putExtra(EXTRA_SUBSCRIPTION_ID, subscriptionId);
        }
        if (!TextUtils.isEmpty(variantGroupId)) {
            intent.putExtra(EXTRA_VARIANT_GROUP_ID, variantGroupId);
        }
        if (!TextUtils.isEmpty(sourceProductJson)) {
            intent.putExtra(EXTRA_SOURCE_PRODUCT_JSON, sourceProductJson);
        }
        // Unlike the strings, an empty list is still passed; only null is left out.
        if (productList != null) {
            intent.putStringArrayListExtra(EXTRA_PRODUCT_LIST, productList);
        }
        return intent;
    }

    private void showPDPV2Fragment(Product product, String sourceProductJson,
                                   ArrayList<String> productList, boolean isExactVariant, boolean isFromChat,
                                   String bundleId, String deliveryId, String subscriptionId) {
        // Fetch callbacks can arrive after the activity is finishing, and then nothing is built.
        if (!PSUtils.isActivityAlive(this)) {
            return;
        }
        // A "save" product deep link also puts the product on the wishlist, once.
        if (product != null && getIntent().getBooleanExtra(EXTRA_AUTO_SAVE, false)) {
            // Removing the flag from the activity's own intent is what keeps a later call from
            // saving again; the success callback given to addToWishList does nothing.
            getIntent().removeExtra(EXTRA_AUTO_SAVE);
            CalvaFenApplication.getInstance().getProductWishListFacade().addToWishList(product,
                    CalvaFenApplication.getInstance().getAnalyticsHelper(), "", saved -> { }, new com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener());
        }
        String layoutID = getPDPv2LayoutId(product);
        // The product is handed over as its JSON text, or as null on the product list path.
        productDetailsFragment = ProductDetailsFragment.newInstance((product != null) ? (product.getJson().toString()) : null,
                sourceProductJson, productList, isExactVariant, layoutID, isFromChat, bundleId, deliveryId, subscriptionId);
        // replace drops any earlier fragment in the container, and commitAllowingStateLoss lets a
        // late callback commit after state is saved without throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.product_details_v2_container, productDetailsFragment).commitAllowingStateLoss();
    }

    /**
     * Starts from the config's default v2 layout ID and lets the PDP mapping override it. A
     * mapping matches when none of its PRODUCT_ATTRIBUTE conditions fail; conditions of other
     * attribute types are not checked, so a mapping with no product attribute conditions always
     * matches.
     */
    private String getPDPv2LayoutId(Product product) {
        MobileConfig mobileConfig = null;
        if (null != MobileConfigManager.getInstance() && null != MobileConfigManager.getInstance().getMobileConfig()) {
            mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        }
        PDPMapping pdpMapping = null;
        if (null != mobileConfig) {
            pdpMapping = mobileConfig.getPDPMapping();
        }
        String layoutID = mobileConfig.getPDPV2LayoutId();
        if (null != pdpMapping) {
            // The last mapping whose conditions all match decides the layout
            for (LayoutIDConditions layoutIDCondition : pdpMapping.getLayoutIDConditionsList()) {
                boolean isConditionMet = true;
                for (Condition condition : layoutIDCondition.getConditionList()) {
                    // With no product JSON, any product attribute condition fails the mapping
                    // outright, so on the product list path only mappings without such conditions
                    // can replace the default.
                    if ((product == null || product.getJson() == null) && "PRODUCT_ATTRIBUTE".equals(condition.getAttributeType())) {
                        isConditionMet = false;
                        break;
                    }
                    if ("PRODUCT_ATTRIBUTE".equals(condition.getAttributeType())) {
                        // optString returns an empty string for a missing key, so a missing
                        // attribute is compared as an empty string.
                        String attributeValue = product.getJson().optString(condition.getAttributeValue());
                        String assertionValue = condition.getAssertionValue();
                        // A condition holds when the attribute equals the assertion value or, read
                        // as a regular expression, the assertion matches the whole attribute.
                        // Example: attribute "GiftCard" with assertion "Gift.*" holds; with "Gift"
                        // it fails, since matches needs the entire string.
                        if (attributeValue != null && !attributeValue.equals(assertionValue) && !attributeValue.matches(assertionValue)) {
                            isConditionMet = false;
                        }
                    }
                }
                if (isConditionMet) {
                    layoutID = layoutIDCondition.getLayoutId();
                }
            }
        }
        return layoutID;
    }

    /**
     * Returns null until showPDPV2Fragment has run.
     */
    public ProductDetailsFragment getProductDetailsFragment() {
        return productDetailsFragment;
    }

    /**
     * Gift card custom field values from LayoutDialogFragment go to the fragment; if it does not
     * exist yet they are dropped.
     */
    @Override
    public void save(List<Product.CustomFieldValuePair> validCustomFieldList) {
        if (productDetailsFragment != null) {
            productDetailsFragment.giftcardCustomFieldsSave(validCustomFieldList);
        }
    }

    /**
     * Quantity changes from PdpQuantityView go to the fragment; if it does not exist yet they are
     * dropped.
     */
    @Override
    public void quantityChanged(int customerQuantity) {
        if (productDetailsFragment != null) {
            productDetailsFragment.quantityChanged(customerQuantity);
        }
    }

    @Override
    protected boolean isFullBleedCapable() {
        return false;
    }

    @Override
    protected String getCurrentScreen() {
        return "";
    }

    @Override
    protected String getTextForShare() {
        // Share text is the product URL, or null while no fragment or product is loaded.
        return productDetailsFragment != null ? (productDetailsFragment.getProduct() != null ? productDetailsFragment.getProduct().getProductUrl() : null) : null;
    }

    @Override
    protected String getSubjectForShare() {
        return productDetailsFragment != null ? (productDetailsFragment.getProduct() != null ? productDetailsFragment.getProduct().getName() : null) : null;
    }

    @Override
    protected String getTitleForShare() {
        return getResources().getString(R.string.ui_product_detail_share_msg);
    }

    @Override
    protected boolean shouldShowShareIcon() {
        // The share icon stays hidden until a fragment exists and that fragment enables social
        // sharing.
        return (productDetailsFragment != null && productDetailsFragment.showSocialShareButton());
    }

}
