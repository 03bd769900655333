/*
 * onCreate reads the extras and takes its product from the first source present: a bundle list, a
 * product JSON, an id plus variant group fetch, or an id fetch. Every path ends in showProduct.
 * showProduct stores the product in product and redraws each section from it and the PDP layout,
 * then sets up wishlist, add to cart and reviews and sends a detail analytics event. In bundle
 * mode pbProductList and currentPositionForPB track the steps. The buy flags live on the Product
 * objects themselves, so prev/next, the checkbox and updatePbBar all read and write the same
 * items. The static factories all go through makeIntent, which chooses between this screen and the
 * V2 one.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.legacy.widget.Space;

import com.bumptech.glide.Glide;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PdpLayoutModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductReviewsResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.AddToCartClickListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.products.ProductsManager;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.collections.CollectionsPDPDialogFragment;
import com.calvafen.mobile.consumer.ui.collections.CreatePDPCollectionDialogFragment;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewListActivity;
import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailV2Activity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsProductHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.views.ProductImageVideoHelper;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramHeaderView;
import com.calvafen.mobile.consumer.views.ProductRatingsHistogramView;
import com.calvafen.mobile.consumer.views.ProductRatingsSummaryView;

import butterknife.ButterKnife;
import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product detail screen and the single entry point for opening a product: every factory below
 * sends the product to the layout-driven ProductDetailV2Activity when the mobile config names a
 * PDP v2 layout, and to this screen otherwise. This screen shows the product from the
 * "PdpLayoutJSON" config: image, name, price, description, promotion, ratings, wishlist, notify
 * me, collections, pick-up in store, barcode, gift card fields and add to cart, and steps
 * through the items of a product bundle with the bundle bar.
 */
public class ProductDetailActivity extends AbstractStyledActivity implements LayoutDialogFragment.Listener {
    /**
     * makeIntent writes these keys and onCreate reads them, so a renamed key must change on both
     * sides.
     */
    static final String EXTRA_PRODUCT_JSON = "ProductJson";
    /**
     * Holds the product this one was opened from; it is passed to the analytics detail event.
     */
    static final String EXTRA_SOURCE_PRODUCT_JSON = "SourceProductHson";
    static final String EXTRA_PRODUCT_ID = "ProductID";
    static final String EXTRA_AUTO_SAVE = "Autosave";
    static final String EXTRA_EXACT_VARIANT = "IsExactVariant";
    static final String EXTRA_IS_FROM_CHAT = "EXTRA_IS_FROM_CHAT";
    static final String EXTRA_VARIANT_GROUP_ID = "EXTRA_VARIANT_GROUP_ID";
    static final String EXTRA_PRODUCT_LIST = "EXTRA_PRODUCT_LIST";
    static final String EXTRA_BUNDLE_ID = "EXTRA_BUNDLE_ID";
    static final String EXTRA_DELIVERY_ID = "EXTRA_DELIVERY_ID";
    static final String EXTRA_SUBSCRIPTION_ID = "EXTRA_SUBSCRIPTION_ID";

    /**
     * These codes tell the two results apart in onActivityResult, so their values must differ.
     */
    private static final int REQUEST_CODE_SIGN_IN = 1;
    private static final int REQUEST_CODE_CLICK_COLLECT = 4;

    public enum RecommendationTemplate {
        CAROUSEL,
        GRID
    }

    /**
     * Filled by AndroidInjection.inject at the top of onCreate; nothing may use them before that.
     */
    @Inject
    ProductWishListFacade productWishListFacade;
    @Inject
    NotifyMeFacade notifyMeFacade;
    @Inject
    CheckoutFacade checkoutFacade;
    @Inject
    AnalyticsProductHelper analyticsProductHelper;
    @Inject
    AsyncNetworkManager asyncNetworkManager;
    @Inject
    CategoriesFacade categoriesFacade;
    /**
     * Videos are paused in onPause and released in onDestroy.
     */
    @Inject
    ProductImageVideoHelper videoHelper;
    @Inject
    ProductReviewFacade productReviewFacade;
    @Inject
    CollectionFacade collectionFacade;
    @Inject
    RequestAttributionFacade requestAttributionFacade;
    @Inject
    ProductSearchFacade productSearchFacade;

    /**
     * View fields that showProduct and the bundle bar use. Most are null-checked and their section
     * is skipped when absent. pbBottomBar, bottomBar, websiteButton, androidWalletPayButton and
     * cyoWebFragmentHolder are used without a check, so they must be present.
     */
    ScrollView scrollView;
    LinearLayout productBarCodeContainer;
    TextView productBarCodeLabel;
    View pbBottomBar;
    Button pbPrevButton;
    Button pbNextButton;
    Space pbSpace;
    View pbTotalsContainer;
    View buyingContainer;
    CheckBox pbCheckbox;
    TextView pbCurrentTotal;
    ViewGroup storeInventoryContainer;
    TextView storeInventoryQuantity;
    View giftCardCustomContainer;
    EditText giftCardEdittext;
    TextView giftCardCustomCurrency;
    LinearLayout giftCardEmailSummary;
    View layoutProductCustomFieldsContainer;
    LinearLayout inLineEgiftcardFieldsView;
    LinearLayout bottomBar;
    Button websiteButton;
    View androidWalletPayButton;
    Button notifyMeButton;
    Button wishlistButton;
    ProductRatingsSummaryView ratingsSummaryView;
    ProductRatingsHistogramView ratingsHistogramView;
    ProductRatingsHistogramHeaderView ratingsHistogramHeaderView;
    LinearLayout reviewsListLayout;
    TextView reviewTitleTextView;
    View dividerRatingStyle;
    View readAllReviewsButton;
    TextView promoTitleTextView;
    Button clickAndCollectButton;
    ViewGroup clickAndCollectContainer;
    ViewGroup likeCountContainer;
    TextView likeCountTextView;
    ImageView likeCountImageView;
    View cyoWebFragmentHolder;
    Button collectionButton;
    /**
     * Together with hasCustomFields, decides whether the custom gift card amount field is shown.
     */
    boolean isGiftCardEditable;
    boolean needsStoreIdForSearch;
    boolean hasGoogleAndroidPayButton;

    /**
     * The product on screen, or null before one arrives; each showProduct replaces it and click
     * handlers read it at click time.
     */
    private Product product;
    private Product sourceProduct;
    /**
     * Bundle items in intent order, empty outside bundle mode; each item's buy flag is kept on the
     * Product itself.
     */
    private final List<Product> pbProductList = new ArrayList<>();
    /**
     * Index into pbProductList, kept between 0 and size - 1 by the prev and next handlers.
     */
    private int currentPositionForPB = 0;
    private boolean isFromChat;
    private String bundleId;
    /**
     * Handle from ProductsManager.getProduct, which onPause uses to cancel the pending fetch; it
     * is set only on the id-only path.
     */
    private String entityRequestId;
    /**
     * Latest reviews for the current product, passed to the full review list screen.
     */
    private ProductReviewsResponse reviewsResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setUpMenu = true;
        setUpMenuShare = true;
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);

        // Missing extras become an empty Bundle, so the reads below give null or false instead of
        // failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        isFromChat = extras.getBoolean(EXTRA_IS_FROM_CHAT);
        bundleId = extras.getString(EXTRA_BUNDLE_ID);
        // A missing or unparsable JSON gives null.
        sourceProduct = parseProduct(extras.getString(EXTRA_SOURCE_PRODUCT_JSON));
        ArrayList<String> productList = extras.getStringArrayList(EXTRA_PRODUCT_LIST);
        Product fromJson = parseProduct(extras.getString(EXTRA_PRODUCT_JSON));
        String productId = extras.getString(EXTRA_PRODUCT_ID);
        String variantGroupId = extras.getString(EXTRA_VARIANT_GROUP_ID);

        // The bar stays hidden unless at least one bundle entry parses.
        pbBottomBar.setVisibility(View.GONE);
        if (productList != null) {
            // Entries that fail to parse are dropped, so three entries with one bad one give a
            // two-step bundle.
            for (String json : productList) {
                Product item = parseProduct(json);
                if (item != null) {
                    pbProductList.add(item);
                }
            }
        }
        // Sources are tried in order: bundle list, product JSON, id with variant group, then id
        // alone. With none of them the screen stays empty.
        if (!pbProductList.isEmpty()) {
            pbBottomBar.setVisibility(View.VISIBLE);
            showProduct(pbProductList.get(0));
            updatePbBar();
        } else if (fromJson != null) {
            showProduct(fromJson);
        } else if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(variantGroupId)) {
            showProgressView();
            productSearchFacade.getProductByVariantGroupId(variantGroupId, productId,
                    new ActivityViewListenerWrapper<>(this, this::onProductLoaded), productErrorListener());
        } else if (!TextUtils.isEmpty(productId)) {
            showProgressView();
            // Keeps the request id so onPause can cancel this fetch.
            entityRequestId = ProductsManager.getInstance().getProduct(productId,
                    new ActivityViewListenerWrapper<>(this, this::onProductLoaded), productErrorListener());
        }
    }

    /**
     * Shared by both fetch paths: it hides the spinner and alerts, and the screen stays open.
     */
    private SimplePSErrorListener productErrorListener() {
        return new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                hideProgressView();
                ErrorHelper.alertUser(R.string.product_fetch_network_error);
            }
        };
    }

    private void onProductLoaded(Product loaded) {
        hideProgressView();
        showProduct(loaded);
        // A "save" deep link puts the product on the wishlist once it is known.
        if (getIntent().getBooleanExtra(EXTRA_AUTO_SAVE, false)
                && !productWishListFacade.isProductSaved(loaded.getProductID(), loaded.getVariantGroupId())) {
            // This runs only when the product is not yet saved, so the toggle always adds here and
            // never removes.
            toggleWishlist();
        }
    }

    /**
     * Returns null for null, empty or invalid JSON; other exceptions from the Product constructor
     * still propagate.
     */
    private static Product parseProduct(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Product(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * May be null; every caller treats a null layout as "show the default".
     */
    private PdpLayoutModel getPdpLayout() {
        return getMobileConfig().getPdpLayoutJson();
    }

    /**
     * Redraws the whole screen for one product and runs again on each bundle step; a null product
     * leaves the screen as it was.
     */
    private void showProduct(Product product) {
        if (product == null) {
            return;
        }
        // Set first, because the listeners below read this.product when clicked, so they always
        // act on the product currently shown.
        this.product = product;
        PdpLayoutModel pdpLayout = getPdpLayout();
        setTitleOnActionBar(product.getName());

        ImageView image = findViewById(R.id.product_detail_image);
        Glide.with(this).load(product.getImageUrl()).into(image);
        ((TextView) findViewById(R.id.product_detail_name)).setText(product.getName());
        ((TextView) findViewById(R.id.product_detail_price)).setText(product.getFormattedCartPrice());
        TextView description = findViewById(R.id.product_detail_description);
        description.setText(PSUtils.fromHtml(product.getDescription()));
        // The description is hidden only when a layout exists and asks for it.
        description.setVisibility(pdpLayout != null && pdpLayout.isHideDescription() ? View.GONE : View.VISIBLE);

        if (promoTitleTextView != null) {
            // Needs a non-empty promotion title and no layout flag hiding it; with no layout at
            // all the title shows.
            boolean showPromo = !TextUtils.isEmpty(product.getPromotionTitle())
                    && (pdpLayout == null || !pdpLayout.isHidePromotionTitle());
            promoTitleTextView.setText(product.getPromotionTitle());
            promoTitleTextView.setVisibility(showPromo ? View.VISIBLE : View.GONE);
        }

        if (storeInventoryContainer != null && storeInventoryQuantity != null) {
            Integer storeInventory = product.getStoreInventory();
            // Shows any reported inventory, including 0; a null value hides the section.
            boolean showInventory = storeInventory != null && (pdpLayout == null || !pdpLayout.isHideStoreInventoryText());
            storeInventoryContainer.setVisibility(showInventory ? View.VISIBLE : View.GONE);
            if (showInventory) {
                storeInventoryQuantity.setText(String.valueOf(storeInventory));
            }
        }

        if (productBarCodeContainer != null) {
            // The barcode section needs a layout that names a barcode field.
            boolean hasBarcode = pdpLayout != null && !TextUtils.isEmpty(pdpLayout.getBarcodeGenerationField());
            productBarCodeContainer.setVisibility(hasBarcode ? View.VISIBLE : View.GONE);
            if (hasBarcode && productBarCodeLabel != null) {
                productBarCodeLabel.setText(pdpLayout.getBarcodeTitle());
                // The dialog gets the product and a fresh layout at click time, not the values
                // from when the listener was set.
                productBarCodeContainer.setOnClickListener(v -> PSUtils.showDialogFragment(getSupportFragmentManager(),
                        ProductBarCodeDialogFragment.newInstance(this.product, getPdpLayout()), "ProductBarCodeDialogFragment"));
            }
        }

        if (likeCountContainer != null) {
            // Likes need the layout flag and a non-null count.
            boolean showLikes = pdpLayout != null && pdpLayout.hasLikeCount() && product.getLikeCount() != null;
            likeCountContainer.setVisibility(showLikes ? View.VISIBLE : View.GONE);
            if (showLikes && likeCountTextView != null) {
                likeCountTextView.setText(String.valueOf(product.getLikeCount()));
            }
        }

        // Custom fields drive the email summary on their own; the amount field also needs
        // isGiftCardEditable.
        boolean hasCustomFields = product.hasCustomFields();
        if (giftCardEmailSummary != null) {
            giftCardEmailSummary.setVisibility(hasCustomFields ? View.VISIBLE : View.GONE);
        }
        if (giftCardCustomContainer != null) {
            giftCardCustomContainer.setVisibility(hasCustomFields && isGiftCardEditable ? View.VISIBLE : View.GONE);
        }
        if (giftCardCustomCurrency != null) {
            giftCardCustomCurrency.setText(CalvaFenApplication.getMerchantCurrency());
        }

        // The wallet pay button and the web fragment holder are always hidden on this screen.
        androidWalletPayButton.setVisibility(View.GONE);
        cyoWebFragmentHolder.setVisibility(View.GONE);
        if (clickAndCollectContainer != null) {
            boolean clickAndCollect = pdpLayout != null && pdpLayout.hasClickAndCollect();
            clickAndCollectContainer.setVisibility(clickAndCollect ? View.VISIBLE : View.GONE);
            if (clickAndCollect && clickAndCollectButton != null) {
                clickAndCollectButton.setText(pdpLayout.getPickUpInStoreButtonText());
                // Opens the store picker for click and collect; the chosen store arrives in
                // onActivityResult under REQUEST_CODE_CLICK_COLLECT.
                clickAndCollectButton.setOnClickListener(v -> startActivityForResult(
                        StoresActivity.makeStoreClickAndCollectIntent(this, this.product.getProductID(),
                                this.product.getQuantity(), this.product.getCartPriceDouble()),
                        REQUEST_CODE_CLICK_COLLECT));
            }
        }
        if (collectionButton != null) {
            collectionButton.setVisibility(pdpLayout != null && pdpLayout.showAddToCollection() ? View.VISIBLE : View.GONE);
        }
        if (notifyMeButton != null) {
            notifyMeButton.setVisibility(pdpLayout != null && pdpLayout.isShowNotifyMe() ? View.VISIBLE : View.GONE);
        }

        // These run after product is set because each reads it.
        setUpWishlistButton();
        setUpAddToCart();
        loadReviews();
        // Sent on every showProduct, so each bundle step counts as a separate detail view.
        String pageName = AbstractLoggingActivity.constructPDPPageName(product.getName());
        CalvaFenApplication.getInstance().getAnalyticsHelper().sendProductEventWithData(
                new AnalyticsEvent(pageName, Category.PRODUCT, Action.DETAIL, product.getProductID(), 0),
                new HashMap<>(), product, sourceProduct);
    }

    /**
     * Builds a new click listener around the current product and its custom field values; save()
     * calls it again so changed fields reach the cart request.
     */
    private void setUpAddToCart() {
        PdpLayoutModel pdpLayout = getPdpLayout();
        bottomBar.setVisibility(View.VISIBLE);
        // The layout's button text is used only when non-empty; otherwise the current button text
        // stays.
        if (pdpLayout != null && !TextUtils.isEmpty(pdpLayout.getAddToCartButtonText())) {
            websiteButton.setText(pdpLayout.getAddToCartButtonText());
        }
        websiteButton.setVisibility(pdpLayout != null && pdpLayout.isHideAddToCartButton() ? View.GONE : View.VISIBLE);
        websiteButton.setOnClickListener(new AddToCartClickListener.Builder()
                .setActivity(this)
                .setProduct(product)
                .setGiftCardEdittext(giftCardEdittext)
                .setFromChat(isFromChat)
                .setBundleId(bundleId)
                .setCustomFieldValuePairs(product.getCustomFieldsForRequest())
                .setCheckoutFacade(checkoutFacade)
                .setListener(wasAdded -> { })
                .build());
    }

    private void setUpWishlistButton() {
        if (wishlistButton == null) {
            return;
        }
        PdpLayoutModel pdpLayout = getPdpLayout();
        wishlistButton.setVisibility(pdpLayout != null && pdpLayout.showWishlistButton() ? View.VISIBLE : View.GONE);
        updateWishlistButton();
        wishlistButton.setOnClickListener(v -> {
            // Guests can save when the config allows a guest wishlist. Otherwise, without a
            // session, sign-in opens and onActivityResult refreshes the button afterwards.
            if (getMobileConfig().hasGuestWishlist() || BackendSessionController.hasValidBackendSession()) {
                toggleWishlist();
            } else {
                startActivityForResult(MerchantSignInActivity.makeSignInIntentToLaunchSignUp(this, false), REQUEST_CODE_SIGN_IN);
            }
        });
    }

    /**
     * Picks the text from the saved state. Layout text wins when non-empty, else string resources
     * are used; for example, saved with an empty remove text shows pdp_remove_from_wishlist.
     */
    private void updateWishlistButton() {
        if (wishlistButton == null || product == null) {
            return;
        }
        PdpLayoutModel pdpLayout = getPdpLayout();
        boolean saved = productWishListFacade.isProductSaved(product.getProductID(), product.getVariantGroupId());
        String text = pdpLayout == null ? null : (saved ? pdpLayout.getRemoveFromWishListText() : pdpLayout.getAddToWishListText());
        wishlistButton.setText(!TextUtils.isEmpty(text) ? text
                : getString(saved ? R.string.pdp_remove_from_wishlist : R.string.pdp_add_to_wishlist));
    }

    /**
     * current is captured so the callbacks and messages refer to the product that was toggled,
     * even if a bundle step changes product meanwhile.
     */
    private void toggleWishlist() {
        final Product current = product;
        if (productWishListFacade.isProductSaved(current.getProductID(), current.getVariantGroupId())) {
            // The removal message appears only when removeFromWishList returns true.
            if (productWishListFacade.removeFromWishList(current, CalvaFenApplication.getInstance().getAnalyticsHelper(),
                    new ActivityViewListenerWrapper<>(this, products -> updateWishlistButton()), new PSErrorListener())) {
                ErrorHelper.alertUser(getString(R.string.ui_wishlist_removed_from_wishlist_msg, current.getName()));
            }
        } else {
            productWishListFacade.addToWishList(current, CalvaFenApplication.getInstance().getAnalyticsHelper(), "",
                    new ActivityViewListenerWrapper<>(this, products -> {
                        updateWishlistButton();
                        // The added message appears only if the facade reports the product saved
                        // once the callback runs.
                        if (productWishListFacade.isProductSaved(current.getProductID(), current.getVariantGroupId())) {
                            ErrorHelper.alertUser(getString(R.string.ui_wishlist_added_to_wishlist_msg, current.getName()));
                        }
                    }), new PSErrorListener());
        }
    }

    /**
     * Loads the first reviews page (page 0); nothing is loaded when the layout has no summary
     * view.
     */
    private void loadReviews() {
        if (ratingsSummaryView == null) {
            return;
        }
        final String productId = product.getProductID();
        productReviewFacade.getProductReviews(productId, 0, new ActivityViewListenerWrapper<>(this, response -> {
            // Drops late responses: if the user stepped to another bundle item, the ids differ and
            // the old reviews are not drawn.
            if (product == null || !productId.equals(product.getProductID()) || response == null) {
                return;
            }
            reviewsResponse = response;
            ratingsSummaryView.setReviews(response);
            if (reviewTitleTextView != null) {
                // The plural form follows the count, so 1 review and 5 reviews pick different
                // strings.
                reviewTitleTextView.setText(getResources().getQuantityString(R.plurals.view_product_review,
                        response.getTotalReviewCount(), response.getTotalReviewCount()));
            }
            if (readAllReviewsButton != null) {
                // The button shows only for a positive count, and its listener reads
                // reviewsResponse at click time.
                readAllReviewsButton.setVisibility(response.getTotalReviewCount() > 0 ? View.VISIBLE : View.GONE);
                readAllReviewsButton.setOnClickListener(v -> startActivity(
                        ProductReviewListActivity.makeViewReviewsIntent(this, product, reviewsResponse)));
            }
        }), new PSErrorListener());
    }

    /**
     * Does nothing on the first item; otherwise steps back and scrolls to the top.
     */
    public void onPbPrevClick() {
        if (currentPositionForPB > 0) {
            currentPositionForPB--;
            showProduct(pbProductList.get(currentPositionForPB));
            updatePbBar();
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Moves to the next bundle item; on the last one the items marked to buy are added to the bag.
     */
    public void onPbNextClick() {
        if (currentPositionForPB < pbProductList.size() - 1) {
            currentPositionForPB++;
            showProduct(pbProductList.get(currentPositionForPB));
            updatePbBar();
            scrollView.smoothScrollTo(0, 0);
            return;
        }
        // Counts products, not units: two flagged items with quantities 2 and 1 give totalItems 2.
        int totalItems = 0;
        for (Product p : pbProductList) {
            if (p.isPbBuyItem()) {
                // Each flagged item goes to the local cart with its own quantity and store id.
                CartManager.addProductToLocalCartWithQuantity(p, p.getQuantity(), p.getStoreId());
                analyticsProductHelper.sendAddProduct(p, p.getQuantity(), null, isFromChat,
                        AbstractLoggingActivity.constructPDPPageName(p.getName()), bundleId);
                totalItems++;
            }
        }
        // With nothing flagged the user is alerted and stays on the last item.
        if (totalItems == 0) {
            ErrorHelper.alertUser(R.string.look_zero_products);
            return;
        }
        ErrorHelper.alertUser(R.string.product_bundle_adding_items_success);
        // RESULT_OK tells a caller that started this screen for a result that items were added.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Writes the checkbox state onto the item shown, then updatePbBar recomputes the totals.
     */
    public void onCheckChangedBuyThisItem() {
        if (product != null) {
            product.setPbBuyItem(pbCheckbox.isChecked());
            updatePbBar();
        }
    }

    /**
     * Recomputes totals over all items on every call, so flags set on earlier steps are counted.
     */
    private void updatePbBar() {
        if (pbProductList.isEmpty()) {
            return;
        }
        // On the first item the prev button and its spacer are hidden.
        boolean first = currentPositionForPB == 0;
        pbPrevButton.setVisibility(first ? View.GONE : View.VISIBLE);
        pbSpace.setVisibility(first ? View.GONE : View.VISIBLE);
        pbCheckbox.setChecked(product.isPbBuyItem());
        double amountTotal = 0;
        int quantityTotal = 0;
        for (Product p : pbProductList) {
            if (p.isPbBuyItem()) {
                // Flagged items at 20.0 x 2 and 15.0 x 1 give amountTotal 55.0 and quantityTotal
                // 3.
                amountTotal += p.getPriceDouble() * p.getQuantity();
                quantityTotal += p.getQuantity();
            }
        }
        // Only the last step shows the add-to-bag label with the unit count; earlier steps show
        // next.
        pbNextButton.setText(currentPositionForPB == pbProductList.size() - 1
                ? getString(R.string.product_bundle_pdp_add_to_bag, quantityTotal)
                : getString(R.string.product_bundle_pdp_next));
        pbTotalsContainer.setVisibility(quantityTotal > 0 ? View.VISIBLE : View.GONE);
        // The total is formatted through the current product.
        pbCurrentTotal.setText(product.getFormatted(amountTotal));
    }

    /**
     * A typed gift card amount replaces the product price for the cart request.
     */
    public void afterGiftCardInput(Editable editable) {
        // Empty input is ignored; "25.5" sets a price of 25.5, while text that does not parse as a
        // number clears the field.
        if (product != null && !TextUtils.isEmpty(editable)) {
            try {
                product.setGiftCardPrice(Double.parseDouble(editable.toString()));
            } catch (NumberFormatException e) {
                editable.clear();
            }
        }
    }

    /**
     * Opens the custom field dialog with the current values; its result comes back through save().
     */
    public void onClickGiftCard() {
        if (product != null && product.hasCustomFields()) {
            PSUtils.showDialogFragment(getSupportFragmentManager(),
                    LayoutDialogFragment.newInstance(product.getCustomFieldsForReading().toString(), product.getCustomFieldsForRequest()),
                    "LayoutDialogFragment");
        }
    }

    @Override
    public void save(List<Product.CustomFieldValuePair> customFieldValuePairList) {
        if (product != null) {
            // Replaces the stored field values, then rebuilds the add to cart listener so it sends
            // them.
            product.setCustomFieldsForRequest(customFieldValuePairList.toArray(new Product.CustomFieldValuePair[0]));
            setUpAddToCart();
        }
    }

    public void notifyMeOnClick() {
        if (product == null) {
            return;
        }
        // The notify-me dialog is prefilled with the profile email.
        NotifyProductDialogFragment fragment = NotifyProductDialogFragment.newInstance(
                UserAccountController.getEmailFromProfile(), product.getProductID(), product.getVariantGroupId());
        PSUtils.showDialogFragment(getSupportFragmentManager(), fragment, "NotifyProductDialogFragment");
    }

    public void collectionOnClick() {
        if (product == null) {
            return;
        }
        // Collections need a backend session, so without one sign-in opens instead.
        if (!BackendSessionController.hasValidBackendSession()) {
            startActivityForResult(MerchantSignInActivity.makeSignInIntentToLaunchSignUp(this, false), REQUEST_CODE_SIGN_IN);
            return;
        }
        showProgressView(R.string.collection_pdp_add_loading);
        collectionFacade.getMasterList(UserAccountController.getUserCustomerIdOrBlank(), new ActivityViewListenerWrapper<>(this, collections -> {
            hideProgressView();
            // With no collections yet the create dialog opens; otherwise the picker lists the
            // existing ones.
            if (collections.getCollectionOverviewList().isEmpty()) {
                PSUtils.showDialogFragment(getSupportFragmentManager(),
                        CreatePDPCollectionDialogFragment.newInstance(product.getProductID(), product.getImageUrl()),
                        "CreatePDPCollectionDialogFragment");
            } else {
                PSUtils.showDialogFragment(getSupportFragmentManager(),
                        CollectionsPDPDialogFragment.newInstance(product.getProductID(), product.getImageUrl(), collections),
                        "CollectionsPDPDialogFragment");
            }
        }), new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                // On failure only the spinner is hidden.
                hideProgressView();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After sign-in only the wishlist button is refreshed; the original click is not repeated.
        if (requestCode == REQUEST_CODE_SIGN_IN && resultCode == MerchantSignInActivity.RESULT_USER_SIGNED_IN) {
            updateWishlistButton();
        } else if (requestCode == REQUEST_CODE_CLICK_COLLECT && resultCode == Activity.RESULT_OK && product != null) {
            new AddToCartClickListener.Builder()
                    .setActivity(this)
                    .setProduct(product)
                    .setCheckoutFacade(checkoutFacade)
                    .setStoreIdForClickAndCollect(StoresActivity.getStoreIdResultData(data))
                    .setListener(wasAdded -> { })
                    .build().onClick(websiteButton);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses videos and cancels the pending product fetch so its callback does not arrive
        // while paused.
        videoHelper.pauseVideos();
        ProductsManager.getInstance().cancelRequest(entityRequestId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the video players when the activity is destroyed.
        videoHelper.releaseVideos();
    }

    @Override
    protected String getCurrentScreen() {
        return "";
    }

    @Override
    protected String getTextForShare() {
        // The share text is the product URL, or null before any product loads.
        return product != null ? product.getProductUrl() : null;
    }

    @Override
    protected String getSubjectForShare() {
        return product != null ? product.getName() : null;
    }

    @Override
    protected String getTitleForShare() {
        return getResources().getString(R.string.ui_product_detail_share_msg);
    }

    @Override
    protected boolean shouldShowShareIcon() {
        // The share icon needs a product and no layout flag hiding social sharing.
        PdpLayoutModel pdpLayout = getPdpLayout();
        return product != null && (pdpLayout == null || !pdpLayout.isHideSocialSharingButton());
    }

    /*
     * Intent factories. Every screen that opens a product comes through here.
     */

    public static Intent makeViewProductVariantIntent(Context context, Product product) {
        // Passes both the JSON and the id; the exact-variant factory below differs only in setting
        // that flag to true.
        return makeIntent(context, product.getJson().toString(), product.getProductID(), false, false,
                null, null, null, null, null, null);
    }

    public static Intent makeViewProductExactVariantIntent(Context context, Product product) {
        return makeIntent(context, product.getJson().toString(), product.getProductID(), true, false,
                null, null, null, null, null, null);
    }

    public static Intent makeViewProductIntent(Context context, String productId, Product sourceProduct) {
        // Same as the five-argument form without delivery and subscription ids.
        return makeViewProductIntent(context, productId, sourceProduct, null, null);
    }

    public static Intent makeViewProductIntent(Context context, String productId, Product sourceProduct,
                                               String deliveryId, String subscriptionId) {
        return makeIntent(context, null, productId, false, false, null, deliveryId, subscriptionId, null,
                sourceProduct != null ? sourceProduct.getJson().toString() : null, null);
    }

    public static Intent makeViewProductByVariantGroupIntent(Context context, String productId, String variantGroupId) {
        return makeIntent(context, null, productId, false, false, null, null, null, variantGroupId, null, null);
    }

    /**
     * Opens the product and puts it on the wishlist ("save" product deep links).
     */
    public static Intent makeSaveProductVariantIntent(Context context, String productId) {
        // Passes only the id, so onCreate fetches the product, and onProductLoaded then adds it to
        // the wishlist because of the autosave flag.
        return makeIntent(context, null, productId, false, true, null, null, null, null, null, null);
    }

    /**
     * Steps through the given products of a bundle with the bundle bar.
     */
    public static Intent makeViewProductListIntent(Context context, ArrayList<String> productJsonList,
                                                   String bundleId, boolean isFromChat) {
        // The chat flag is added to whichever intent makeIntent returns, this screen's or the V2
        // one.
        Intent intent = makeIntent(context, null, null, false, false, bundleId, null, null, null, null, productJsonList);
        return intent.putExtra(EXTRA_IS_FROM_CHAT, isFromChat);
    }

    /**
     * Sends all arguments to ProductDetailV2Activity when a config is loaded and names a V2 layout
     * id; otherwise builds this screen's intent.
     */
    private static Intent makeIntent(Context context, String productJson, String productId, boolean isExactVariant,
                                     boolean autosave, String bundleId, String deliveryId, String subscriptionId,
                                     String variantGroupId, String sourceProductJson, ArrayList<String> productList) {
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        if (mobileConfig != null && !TextUtils.isEmpty(mobileConfig.getPDPV2LayoutId())) {
            return ProductDetailV2Activity.makeViewLayoutIntentFromJson(context, productJson, productId, isExactVariant,
                    autosave, false, bundleId, deliveryId, subscriptionId, variantGroupId, sourceProductJson, productList);
        }
        Intent intent = new Intent(context, ProductDetailActivity.class)
                .putExtra(EXTRA_EXACT_VARIANT, isExactVariant)
                .putExtra(EXTRA_AUTO_SAVE, autosave);
        // Null or empty strings leave the key out, so onCreate reads null for them.
        putIfNotEmpty(intent, EXTRA_PRODUCT_JSON, productJson);
        putIfNotEmpty(intent, EXTRA_PRODUCT_ID, productId);
        putIfNotEmpty(intent, EXTRA_BUNDLE_ID, bundleId);
        putIfNotEmpty(intent, EXTRA_DELIVERY_ID, deliveryId);
        putIfNotEmpty(intent, EXTRA_SUBSCRIPTION_ID, subscriptionId);
        putIfNotEmpty(intent, EXTRA_VARIANT_GROUP_ID, variantGroupId);
        putIfNotEmpty(intent, EXTRA_SOURCE_PRODUCT_JSON, sourceProductJson);
        // The list is stored even when empty; onCreate then finds no items and falls through to
        // the other sources.
        if (productList != null) {
            intent.putStringArrayListExtra(EXTRA_PRODUCT_LIST, productList);
        }
        return intent;
    }

    private static void putIfNotEmpty(Intent intent, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
    }
}
