/*
 * Shows a product, or the items of a bundle one at a time, as a details screen whose sections come
 * from a layout JSON fetched by id, and drives its purchase controls. onViewCreated parses the
 * arguments. onActivityCreated calls refreshView, whose layout callback builds the UI options and
 * renderer, then starts the variants, ratings and recommendation requests. The variants response
 * registers a selection listener that swaps the current product and reruns those requests, and
 * setAddToCartListeners then chooses the visible bottom-bar controls. Session-gated actions start
 * sign-in for a result and onActivityResult replays them; createProductRenderer builds the
 * renderer lazily, and most entry points call it first.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.legacy.widget.Space;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.android.gms.wallet.PaymentData;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.mobileconfig.CheckoutType;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request.DeliveryRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request.OrderSubscriptionRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.raffle.Raffle;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.raffle.RaffleEntry;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductRecommendationsRequest;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.AddToCartClickListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.products.ProductVariantsResponse;
import com.calvafen.mobile.consumer.products.ProductsManager;
import com.calvafen.mobile.consumer.products.search.ProductSearchHelper;
import com.calvafen.mobile.consumer.products.variants.ProductOptionsHelper;
import com.calvafen.mobile.consumer.products.variants.ProductSelectionState;
import com.calvafen.mobile.consumer.products.variants.VariantOption;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.ui.collections.CollectionsPDPDialogFragment;
import com.calvafen.mobile.consumer.ui.collections.CreatePDPCollectionDialogFragment;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignUpActivity;
import com.calvafen.mobile.consumer.ui.misc.WebViewFragment;
import com.calvafen.mobile.consumer.ui.product.LayoutDialogFragment;
import com.calvafen.mobile.consumer.ui.product.NotifyProductDialogFragment;
import com.calvafen.mobile.consumer.ui.product.dialog.DeliveryProductAddedDialog;
import com.calvafen.mobile.consumer.ui.product.dialog.RaffleEnteredDialog;
import com.calvafen.mobile.consumer.ui.product.dialog.SubscriptionProductAddedDialog;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewListActivity;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.ScrollToViewHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsProductHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeSubscribed;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleFacade;
import com.calvafen.mobile.consumer.views.AndroidPayFragment;
import com.calvafen.mobile.consumer.views.PdpQuantityView;
import com.calvafen.mobile.consumer.views.ProductImageVideoHelper;
import com.calvafen.mobile.consumer.views.form.button.ButtonConfig;
import com.calvafen.mobile.consumer.views.form.button.ButtonForm;
import com.calvafen.mobile.consumer.views.product.RaffleBottomBar;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays three callback roles: ButtonForm.Listener delivers layout button actions to onClicked, the
 * renderer callback reports custom-field and bundle-checkbox events, and the buy-now sheet host
 * reads the current product through getSelectedProduct.
 */
public class ProductDetailsFragment extends AbstractBaseFragment implements ButtonForm.Listener, ProductLayoutRenderer.ProductRendererCallback, BuyNowBottomSheetDialogFragment.Host {

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so every value
     * here and LOAD_PAYMENT_DATA_REQUEST_CODE must stay distinct. The sign-in codes replay the
     * gated action once the user returns signed in.
     */
    static final int REQUEST_CODE_SIGN_IN_REVIEW = 2;
    static final int REQUEST_CODE_LIKE_COUNT = 3;
    static final int REQUEST_CODE_SIGN_IN_WISHLIST = 1;
    public static final int REQUEST_CODE_RAFFLE = 7;
    private static final int REQUEST_CODE_BUY_NOW = 8;
    private static final int REQUEST_CODE_BUY_NOW_SIGN_UP = 9;
    private static final int REQUEST_CODE_COLLECTIONS = 5;
    private static final int REQUEST_CODE_COLLECTIONS_SIGN_UP = 6;
    private static final int REQUEST_CODE_CLICK_COLLECT = 4;
    /**
     * Argument keys written by newInstance and read in onViewCreated and refreshView. A key
     * changed on one side only makes the value read back as absent.
     */
    private final static String EXTRA_PRODUCT_JSON = "ProductJson";
    private final static String EXTRA_PRODUCT_LIST = "EXTRA_PRODUCT_LIST";
    private final static String EXTRA_EXACT_VARIANT = "IsExactVariant";
    private static final String EXTRA_SOURCE_PRODUCT_JSON = "SourceProductHson";
    private static final String EXTRA_BUNDLE_ID = "EXTRA_BUNDLE_ID";
    private static final String EXTRA_IS_FROM_CHAT = "EXTRA_IS_FROM_CHAT";
    private static final String EXTRA_PDP_LAYOUT_ID = "EXTRA_PDP_LAYOUT_ID";
    private static final String EXTRA_DELIVERY_ID = "EXTRA_DELIVERY_ID";
    private static final String EXTRA_SUBSCRIPTION_ID = "EXTRA_SUBSCRIPTION_ID";

    private final static PsLog log = new PsLog(ProductDetailsFragment.class);
    /**
     * Request code that onActivityResult treats as a wallet payment result, reading PaymentData
     * from the returned intent.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;
    @Inject
    ProductWishListFacade productWishListFacade;
    @Inject
    RequestAttributionFacade requestAttributionFacade;
    @Inject
    AddressFacade addressFacade;
    @Inject
    ProductSearchFacade productSearchFacade;
    @Inject
    CheckoutFacade checkoutFacade;
    @Inject
    RaffleFacade raffleFacade;
    @Inject
    ProductReviewFacade productReviewFacade;
    @Inject
    AnalyticsProductHelper analyticsProductHelper;
    @Inject
    AsyncNetworkManager asyncNetworkManager;
    @Inject
    DeliverySubscriptionFacade deliverySubscriptionFacade;
    @Inject
    DeliveryFacade deliveryFacade;


    /**
     * Resource flag passed to ProductOptionsHelper. In the selection listener it also decides
     * whether a selection that matches no variant marks the product unavailable and replaces the
     * buy controls.
     */
    @BindBool(R.bool.variant_must_match_exactly)
    boolean hasVariantsMustMatchExactly;

    /**
     * Resource flag gating the wallet button. When it is false, the readiness listener hides the
     * button whatever the device reports.
     */
    @BindBool(R.bool.hasGoogleAndroidPayOnPDP)
    boolean hasGoogleAndroidPayButton;

    @BindView(R.id.product_details_v2_frame)
    NestedScrollView productDetailsV2Frame;

    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;

    @BindView(R.id.pb_bottom_bar)
    View pbBottomBar;

    @BindView(R.id.website_button)
    Button addToCartButton;

    @BindView(R.id.buy_now_button)
    View buyNowButton;

    @BindView(R.id.wallet_instant_buy_area)
    View androidWalletPayButton;

    @BindView(R.id.cyo_fragment_holder)
    View cyoWebFragmentHolder;

    @BindView(R.id.product_bundle_details_bottom_prev)
    Button pbPrevButton;

    @BindView(R.id.product_bundle_details_bottom_next)
    Button pbNextButton;

    @BindView(R.id.product_bundle_details_bottom_space)
    Space pbSpace;

    @BindView(R.id.raffle_bottom_bar)
    RaffleBottomBar raffleBottomBar;

    @BindView(R.id.notify_me_btn)
    Button notifyMeButton;

    @BindView(R.id.ordersubscriptions_deliveries_bottom_bar)
    View deliverySubscriptionBottomBar;

    @BindView(R.id.add_to_delivery_button_CTA)
    View addToDeliveryCTA;

    @BindView(R.id.add_to_subscription_button_CTA)
    View addToSubscriptionCTA;


    /**
     * Current product. In bundle mode it starts as the first list entry and moves with the
     * prev/next buttons. After a variant is chosen it becomes that variant, and the requests and
     * cart actions read it.
     */
    private Product product;
    /**
     * Variant from the variants response whose product ID equals the matched raffle entry's
     * product ID. Only its size is passed on to the raffle bar.
     */
    private Product raffleProduct;
    private boolean exactVariant;
    /**
     * Id returned by the variants search, kept so onPause can cancel the request.
     */
    private String variantsRequestId;
    /**
     * Created in onViewCreated only after a product was parsed. Holds the variant selection state
     * shared with the renderer, the raffle bar and the add-to-cart listener.
     */
    private ProductOptionsHelper optionsHelper;
    private View rootView;

    /**
     * Custom attributes from the variants response. When non-null the renderer hides views for
     * such products, and the value is passed into each add-to-cart listener.
     */
    private ProductVariantsResponse.ProductCustomAttributes customAttributesForGiftCard;
    private boolean isFromChat;
    /**
     * Sent with the add-to-cart analytics and used by sendViewEvent to tell bundle pages apart
     * from plain detail pages.
     */
    private String bundleId;
    /**
     * Built from the layout's options in refreshView's callback; null until the layout has loaded.
     */
    private ProductLayoutUIOptions layoutUiOptions;

    @Inject
    LayoutRepo layoutRepo;
    @Inject
    CategoriesFacade categoriesFacade;
    @Inject
    CollectionFacade collectionFacade;
    @Inject
    NotifyMeFacade notifyMeFacade;
    @Inject
    ProductImageVideoHelper videoHelper;

    /**
     * Set once a variants response arrives. changePBTotals and onPbPrevClick clear it so the next
     * bundle item fetches its own variants. While it is set, startProductVariantRequest skips
     * unforced requests.
     */
    private boolean isVariantRequestComplete;
    /**
     * Set by onPause when the variants request was still running, so onResume can start it again.
     */
    private boolean isVariantRequestCancelled;
    /**
     * Makes sendViewEvent report each product only once. onPbNextClick clears it so the next
     * bundle item is reported.
     */
    private boolean productViewed;
    /**
     * Custom field values entered for the current product. Starts as an empty array, is replaced
     * by the renderer callbacks, and becomes null after a successful add to cart.
     */
    private Product.CustomFieldValuePair[] customFieldValuePairs = new Product.CustomFieldValuePair[0];
    /**
     * Add-to-cart listener built most recently by setAddToCartListeners. It is null until the
     * first build, and the renderer callback forwards new custom field values to it.
     */
    private ProductSetCustomFieldsListener setCustomFieldValuesListener;
    /**
     * Bundle entries parsed from the product list argument. Outside bundle mode the list is empty
     * and currentPositionForPB stays at -1, so quantityChanged skips the bundle update.
     */
    private List<Product> pbProductList = new ArrayList<>();
    private int currentPositionForPB = -1;
    private ProductLayoutRenderer productLayoutRenderer;
    /**
     * Layout object from LayoutRepo. Its "LayoutOptions" string feeds layoutUiOptions, and its
     * "LayoutJSON" string holds the page sections.
     */
    private JSONObject productLayout = null;
    private Product sourceProduct;
    private String deliveryId;
    private String subscriptionId;
    private ScrollToViewHelper scrollToViewHelper;
    /**
     * Add-to-cart label taken from the layout properties. It is restored whenever the button is
     * re-enabled after showing the max-quantity or pending text.
     */
    private String addtoCartText;

    /**
     * CYO related helpers
     *
     */
    private WebViewFragment cyoWebViewFragment;

    /**
     * Raffle related helpers
     *
     */
    private Raffle raffle;
    private RaffleEntry raffleEntry;
    private AndroidPayFragment androidPayBuyButtonFrame;
    /**
     * Options under the "DeliveryType" key of the variants response. More than one makes custom
     * fields open in a dialog instead of inline fields.
     */
    private List<VariantOption> deliveryTypeVariantOption;
    /**
     * Cleared when an exact-match selection finds no variant and set again when one is found.
     * collectionOnClick refuses to proceed while it is false.
     */
    private boolean isProductAvailibleForCollections = true;

    /**
     * The layout id and bundle id are stored only when non-empty. A blank layout id therefore
     * reads back as null, and refreshView falls back to the configured layout. The other strings
     * are stored even when null.
     */
    public static ProductDetailsFragment newInstance(String productJson, String productReferrerJson, ArrayList<String> productList, boolean isExactVariant, String pdpLayoutId, boolean isFromChat, String bundleId, String deliveryId, String subscriptionId) {

        Bundle arguments = new Bundle();

        arguments.putString(EXTRA_PRODUCT_JSON, productJson);
        arguments.putString(EXTRA_SOURCE_PRODUCT_JSON, productReferrerJson);
        arguments.putBoolean(EXTRA_EXACT_VARIANT, isExactVariant);
        arguments.putStringArrayList(EXTRA_PRODUCT_LIST, productList);
        if (!TextUtils.isEmpty((pdpLayoutId))) {
            arguments.putString(EXTRA_PDP_LAYOUT_ID, pdpLayoutId);
        }
        arguments.putBoolean(EXTRA_IS_FROM_CHAT, isFromChat);
        if (!TextUtils.isEmpty(bundleId)) {
            arguments.putString(EXTRA_BUNDLE_ID, bundleId);
        }
        arguments.putString(EXTRA_DELIVERY_ID, deliveryId);
        arguments.putString(EXTRA_SUBSCRIPTION_ID, subscriptionId);

        ProductDetailsFragment fragment = new ProductDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Renderer callback. showLayoutDialog opens the custom field dialog unless one tagged the same
     * way is already showing.
     */
    @Override
    public void showCustomFieldLayoutDialog() {
        showLayoutDialog();
    }

    /**
     * Rebuilding the listeners after storing the values matters. getAddToCartListenerBaseBuilder
     * reads customFieldValuePairs, so the add-to-cart button sends the new values only after the
     * rebuild.
     */
    @Override
    public void setCustomFieldValuePairs(Product.CustomFieldValuePair[] customFieldValuePairs) {
        this.customFieldValuePairs = customFieldValuePairs;
        product.setCustomFieldsForRequest(customFieldValuePairs);
        setAddToCartListeners();
    }

    /**
     * Forwards the values to the existing add-to-cart listener without rebuilding it.
     * setAddToCartListeners must have run first, because the field is null before then.
     */
    @Override
    public void setCustomFieldValuesListener(Product.CustomFieldValuePair[] customFieldValuePairs) {
        setCustomFieldValuesListener.setCustomFieldValues(customFieldValuePairs);
        this.customFieldValuePairs = customFieldValuePairs;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the injected facades are populated before any
        // later lifecycle callback uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_product_details_layout, container, false);
        // Binding also fills the BindBool resource flags, which onViewCreated reads straight
        // after.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept hidden until setAddToCartListeners decides which purchase controls apply.
        bottomBar.setVisibility(View.GONE);

        if (rootView instanceof ViewGroup) {
            MobileConfigManager.getInstance().getViewGroupStyler().applyStyles((ViewGroup) rootView);
        }

        // The wallet fragment is declared in the layout. Its readiness callback hides the button
        // when the device is not ready or the resource flag disables it.
        androidPayBuyButtonFrame = (AndroidPayFragment) getChildFragmentManager().findFragmentById(R.id.wallet_instant_buy_area);
        androidPayBuyButtonFrame.setIsAndroidPayReadyListener(isAndroidPayReady -> {
            if (!isAndroidPayReady || !hasGoogleAndroidPayButton) {
                hideAndroidPayButton();
            }
        });

        Bundle args = getArguments();

        JSONObject productJson = null;
        ArrayList<String> productList = null;

        // The bundle list takes precedence over the single product argument. Entries that are not
        // valid JSON are skipped, and the first parsed entry becomes the current product. A
        // JSONException from the source or single product leaves the block early, so exactVariant,
        // isFromChat, bundleId, deliveryId and subscriptionId keep their defaults.
        try {
            if (args.containsKey(EXTRA_SOURCE_PRODUCT_JSON) && args.getString(EXTRA_SOURCE_PRODUCT_JSON)!= null){
                JSONObject productJson2 = new JSONObject(args.getString(EXTRA_SOURCE_PRODUCT_JSON));
                sourceProduct = new Product(productJson2);
            }
            if (args.containsKey(EXTRA_PRODUCT_LIST) && args.getStringArrayList(EXTRA_PRODUCT_LIST) != null) {
                productList = args.getStringArrayList(EXTRA_PRODUCT_LIST);
                for (String productStr : productList) {
                    try {
                        JSONObject jsonObject = new JSONObject(productStr);
                        pbProductList.add(new Product(jsonObject));
                    } catch (JSONException e) {
                        // skip entries that are not valid product JSON
                    }
                }
                // Index 0 marks bundle mode and brings up the bundle bar.
                currentPositionForPB = 0;
                product = pbProductList.get(0);
                bottomBar.setVisibility(View.GONE); // bottombar will be shown as per product.
                pbBottomBar.setVisibility(View.VISIBLE);
            } else if (args.containsKey(EXTRA_PRODUCT_JSON) && args.getString(EXTRA_PRODUCT_JSON) != null) {
                productJson = new JSONObject(args.getString(EXTRA_PRODUCT_JSON));
                product = new Product(productJson);
            }
            exactVariant = args.getBoolean(EXTRA_EXACT_VARIANT, false);

            isFromChat = args.getBoolean(EXTRA_IS_FROM_CHAT, false);

            bundleId = args.getString(EXTRA_BUNDLE_ID);

            deliveryId = args.getString(EXTRA_DELIVERY_ID);

            subscriptionId = args.getString(EXTRA_SUBSCRIPTION_ID);

        } catch (JSONException ignored) {
        }

        // Without a parsed product the rest of the setup stops, and optionsHelper stays null.
        if (productJson == null && productList == null) {
            return;
        }

        optionsHelper = new ProductOptionsHelper(hasVariantsMustMatchExactly);

        // The wallet fragment can already know it must hide before its readiness callback fires.
        if (this.androidPayBuyButtonFrame.shouldHideAndroidPayButton()) {
            hideAndroidPayButton();
        }

        // Loads the configured single-pixel page in a child web view, but only while CartManager
        // has no device fingerprint yet.
        if (getMobileConfig().hasSinglePixelEnabled() && TextUtils.isEmpty(CartManager.deviceFingerPrint)) {
            WebViewFragment webViewFragment = WebViewFragment.makeInstance(getMobileConfig().getSinglePixelURL(), false, null, false, false);
            getChildFragmentManager().beginTransaction().add(R.id.single_pixel_fragment_view, webViewFragment).commit();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // refreshView runs here, after onViewCreated has parsed the arguments and created
        // optionsHelper.
        refreshView();
    }

    /**
     * Builds the renderer once, using the product current at that moment and a bundle flag based
     * on whether pbProductList has entries. Later variants reach it through
     * updateSelectedProductVariant. It cannot be built without an activity, so the return value
     * tells callers whether productLayoutRenderer may be used.
     */
    private boolean createProductRenderer() {
        if (productLayoutRenderer == null && getActivity() != null) {
            productLayoutRenderer = new ProductLayoutRenderer(getActivity(), productWishListFacade, checkoutFacade, product, optionsHelper, exactVariant, !pbProductList.isEmpty(), getActivity().getSupportFragmentManager(), this, getAnalyticsHelper(), layoutUiOptions, productReviewFacade, videoHelper, subscriptionId, deliveryId);
        }
        return productLayoutRenderer != null;
    }

    public void refreshView() {
        // Clearing productLayout first makes the null check below pass on every call, so each
        // refresh fetches the layout again. On the first callback the renderer and view are built;
        // a later refresh, such as after a raffle entry, reuses them and only refetches the data.
        productLayout = null;
        String layoutID = getArguments().getString(EXTRA_PDP_LAYOUT_ID);
        if (TextUtils.isEmpty(layoutID)) {
            layoutID = this.getMobileConfig().getPDPV2LayoutId();
        }
        if (!TextUtils.isEmpty(layoutID) && productLayout == null) {
            layoutRepo.getLayout(layoutID, new ActivityViewListenerWrapper<>(getActivity(), layout -> {
                this.productLayout = layout;
                try {
                    // "LayoutOptions" is itself a JSON string. A missing key yields "{}", so the
                    // options are built from an empty JSON object. A parse failure is ignored and
                    // layoutUiOptions keeps its previous value.
                    JSONObject jsonObject = new JSONObject(productLayout.optString("LayoutOptions", "{}"));
                    layoutUiOptions = new ProductLayoutUIOptions(MobileConfigManager.getInstance().getMobileConfig(), jsonObject);
                    if (getActivity() instanceof AbstractStyledActivity) {
                        ((AbstractStyledActivity) getActivity()).updateActionbarBasedOnLayoutUIOptions(layoutUiOptions, null);
                    }
                    productDetailsV2Frame.setBackgroundColor(layoutUiOptions.getLayoutBackgroundColor());
                    if (layoutUiOptions.getPdpv2Properties() != null) {
                        addtoCartText =  layoutUiOptions.getPdpv2Properties().getAddToCartButtonText();
                        addToCartButton.setText(addtoCartText);
                    }

                } catch (JSONException e) {
                }

                // The renderer and its view are created only on the first layout callback. Later
                // refreshes reuse them, so the frame never receives a second copy.
                if (productLayoutRenderer == null) {
                    View view = updateLayout();
                    setAddToCartListeners();
                    if (view != null) {
                        productDetailsV2Frame.addView(view);
                    }
                }
                // Forced, so the variants are fetched again even after an earlier response,
                // letting a refresh pick up new raffle state.
                startProductVariantRequest(true);
                startProductRatingRequest();
                startProductRecommendationRequest();
            }));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the add-to-cart state from CartManager's current contents each time the
        // screen resumes.
        updateCartButtonAndQuantityView(product);
        videoHelper.resumeVideos();
        // The restarted request is unforced. It still runs, because the interrupted request never
        // set isVariantRequestComplete.
        if (isVariantRequestCancelled) {
            isVariantRequestCancelled = false;
            startProductVariantRequest(false);
        }
    }

    /**
     * Makes bundle entries keep the ID of the variant the user picked. The first entry that shares
     * the selected variant's group id takes its product ID, so the final add to cart in
     * onPbNextClick adds that variant. For example, selecting variant "b-42" of group "B" rewrites
     * the ID of the entry whose group is "B".
     */
    private void selectProductForProductBundle() {
        if (optionsHelper.getSelectedProductVariant().isPresent()) {
            Product selectedVariant = optionsHelper.getSelectedProductVariant().get();
            String variantId = selectedVariant.getVariantGroupId();
            for (Product p : pbProductList) {
                if (variantId.equals(p.getVariantGroupId())) {
                    p.setProductID(selectedVariant.getProductID());
                    break;
                }
            }
        }
    }

    public Product getProduct() {
        return product;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Built first because the replayed actions below go through the renderer.
        createProductRenderer();
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN_WISHLIST:
                // RESULT_OK and RESULT_FIRST_USER both count as a successful sign-in, and the
                // click that started it is replayed.
                if (resultCode == Activity.RESULT_OK || resultCode == FragmentActivity.RESULT_FIRST_USER) {
                    if (productLayoutRenderer != null) {
                        productLayoutRenderer.performWishlistOnClick();
                    }
                }
                break;
            case REQUEST_CODE_SIGN_IN_REVIEW:
                if (resultCode == Activity.RESULT_OK || resultCode == FragmentActivity.RESULT_FIRST_USER) {
                    if (productLayoutRenderer != null) {
                        productLayoutRenderer.performWriteReviewClick();
                    }
                }
                break;
            case REQUEST_CODE_LIKE_COUNT:
                if (resultCode == Activity.RESULT_OK || resultCode == FragmentActivity.RESULT_FIRST_USER) {
                    if (productLayoutRenderer != null) {
                        productLayoutRenderer.performLikeCountClick();
                    }
                }
                break;
            case LOAD_PAYMENT_DATA_REQUEST_CODE:
                // A wallet result is used only with a full variant selection; otherwise the
                // missing option is reported and the result goes to super. An empty selection list
                // shows an error and finishes the activity.
                if (!optionsHelper.areAllVariantsSelected()) {
                    checkVariantSelection(false);
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                if (optionsHelper.getSelectedVariants() == null || optionsHelper.getSelectedVariants().isEmpty()) {
                    ErrorHelper.alertUser(R.string.ui_error_pdp);
                    getActivity().finish();
                    return;
                }
                Product product = optionsHelper.getSelectedVariants().get(0);
                if (product == null) {
                    checkVariantSelection(false);
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                // When the selected variant is the current product, the current object is used
                // instead, so the quantity and custom fields set on it are kept.
                if (this.product.getProductID().equalsIgnoreCase(product.getProductID())) {
                    product = this.product;
                }
                // RESULT_OK opens order placement with the payment data, and RESULT_CANCELED does
                // nothing. Any other code reports that wallet payment is unavailable and hides the
                // button.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        startActivity(PlaceOrderActivity.makeIntentGooglePay(getActivity(), paymentData, product));
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                    default:
                        ErrorHelper.alertUser(R.string.ui_product_detail_no_google_pay_msg);
                        hideAndroidPayButton();
                        break;
                }
                break;
            case REQUEST_CODE_CLICK_COLLECT:
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen store id becomes the click-and-collect store on a one-off
                    // add-to-cart listener. The listener is clicked directly with a null view, and
                    // its response callback does nothing.
                    String storeId = StoresActivity.getStoreIdResultData(data);
                    ErrorHelper.alertUser(R.string.click_collect_adding_item);
                    getAddToCartListenerBaseBuilder()
                            .setListener(response -> {
                            })
                            .setStoreIdForClickAndCollect(storeId)
                            .build().onClick(null);
                }
                break;
            case REQUEST_CODE_COLLECTIONS:
                // When the sign-in screen switches to sign-up, a second request is chained. The
                // sign-up result then reruns collectionOnClick only on RESULT_OK; the buy-now
                // codes below follow the same pattern.
                if (resultCode == Activity.RESULT_OK || resultCode == FragmentActivity.RESULT_FIRST_USER) {
                    collectionOnClick();
                } else if (resultCode == MerchantSignInActivity.RESULT_CLICKED_SIGN_UP) {
                    // sign-in screen asked to switch to sign-up
                    startActivityForResult(MerchantSignUpActivity.createIntent(getActivity(), false), REQUEST_CODE_COLLECTIONS_SIGN_UP);
                }
                break;
            case REQUEST_CODE_COLLECTIONS_SIGN_UP:
                // Non-OK results here, and for the buy-now sign-up and raffle codes, return
                // without reaching super.onActivityResult.
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                collectionOnClick();
                break;
            case REQUEST_CODE_BUY_NOW:
                if (resultCode == Activity.RESULT_OK || resultCode == FragmentActivity.RESULT_FIRST_USER) {
                    // callOnClick reruns the buy-now listener set in setAddToCartListeners. With a
                    // session now present, it opens the sheet.
                    buyNowButton.callOnClick();
                } else if (resultCode == MerchantSignInActivity.RESULT_CLICKED_SIGN_UP) {
                    // sign-in screen asked to switch to sign-up
                    startActivityForResult(MerchantSignUpActivity.createIntent(getActivity(), false), REQUEST_CODE_BUY_NOW_SIGN_UP);
                }
                break;
            case REQUEST_CODE_BUY_NOW_SIGN_UP:
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                buyNowButton.callOnClick();
                break;
            case REQUEST_CODE_RAFFLE:
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                // A successful raffle entry reloads the layout and variants so the raffle bar
                // shows the new entry state. It then confirms the entry with a dialog named after
                // the product.
                refreshView();
                PSUtils.showDialogFragment(getParentFragmentManager(), RaffleEnteredDialog.newInstance(this.product.getName()), "RaffleEnteredDialog");
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoHelper.pauseVideos();
        // An unfinished variants request is cancelled so its callback does not reach a paused
        // fragment; onResume starts it again.
        isVariantRequestCancelled = variantsRequestId != null && !isVariantRequestComplete;
        ProductsManager.getInstance().cancelRequest(variantsRequestId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the video players that onPause only paused.
        videoHelper.releaseVideos();
    }

    @Override
    protected PsLog getLog() {
        return log;
    }

    /**
     * In bundle mode the quantity is stored on the entry at the current position and the totals
     * are recomputed. The current product then takes the quantity. A disabled add-to-cart button
     * is re-enabled when the quantity is below the quantity view's maximum: with a maximum of 5,
     * quantity 3 enables it and restores addtoCartText.
     */
    public void quantityChanged(int quantity) {
        if (currentPositionForPB != -1) {
            pbProductList.get(currentPositionForPB).setQuantity(quantity);
            updateUIPBTotals();
        }

        if (product != null) {
            product.setQuantity(quantity);
            if (getQuantityView() != null && quantity < getQuantityView().getMaxQuantityAllowed()
                    && !addToCartButton.isEnabled()) {
                addToCartButton.setEnabled(true);
                addToCartButton.setText(addtoCartText);
            }
        }
    }

    @Override
    public void onClicked(ButtonConfig.Action action, String url, boolean isExactVariant) {
        // The renderer is built first because the review actions go through it; a null action is
        // ignored.
        createProductRenderer();
        if (action == null) {
            return;
        }

        switch (action) {
            case FINDINSTORE:
                onFindInStoreClicked();
                break;

            case PICKUPINSTORE:
                // The product attribute named by configuration blocks pick-up when it holds the
                // text "false". Otherwise the variant selection must be complete; custom fields
                // are not checked here.
                String storeInventoryAttrName = getMobileConfig().productStoreInventory();
                if (!TextUtils.isEmpty(storeInventoryAttrName) && "false".equals(product.getAttrValue(storeInventoryAttrName))) {
                    ErrorHelper.alertUser(R.string.click_collect_pick_up_store_error_message);
                } else if (checkVariantSelection(false)) {
                    Map<Object, Object> data = new HashMap<>();

                    if (product.getProductID() != null) {
                        // The analytics product string uses quantity 1 and ends with one
                        // separator, or with two when the merchant id starts with one particular
                        // prefix.
                        String productString = AnalyticsHelper.getProductString(product.getProductID(), 1, product.getPriceDouble());
                        String productListJoinString;
                        if (CalvaFenSettings.getString(CalvaFenSettings.Setting.MERCHANT_ID).startsWith("MICHAELKORS")) {
                            productListJoinString = productString + ";";
                            productListJoinString = productListJoinString + ";";
                        } else {
                            productListJoinString = productString + ";";
                        }

                        data.put(Property.PRODUCTS_TAG, productListJoinString);
                    }

                    data.put(Variable.PAGENAME_VAR, "");
                    data.put(Property.CATEGORY_PROP1, "");
                    data.put(Property.CATEGORY_PROP2, "");
                    data.put(Property.CATEGORY_PROP3, "");
                    data.put(Property.PAGE_CATEGORY_VALUE, AbstractLoggingActivity.constructPDPPageName(product.getName()));
                    CalvaFenApplication.getInstance().getAnalyticsHelper().sendEventWithData(new AnalyticsEvent(AbstractLoggingActivity.constructPDPPageName(product.getName()),
                              Category.NAVIGATION, Action.PICK_UP_INSTORE, null, 0), data);

                    // Passes the current quantity and cart price to the store picker. The store id
                    // it returns is used by onActivityResult for the click-and-collect add to
                    // cart.
                    startActivityForResult(StoresActivity.makeStoreClickAndCollectIntent(getActivity(), product.getProductID(), product.getQuantity(),product.getCartPriceDouble()), REQUEST_CODE_CLICK_COLLECT);
                }
                break;
            case WRITEREVIEW:
                // Without a session, the write-review click goes through sign-in and is replayed
                // on return.
                if (BackendSessionController.hasValidBackendSession()) {
                    if (productLayoutRenderer != null) {
                        productLayoutRenderer.performWriteReviewClick();
                    }
                } else {
                    startActivityForResult(MerchantSignInActivity.makeSignInIntentToLaunchSignUp(getActivity()), REQUEST_CODE_SIGN_IN_REVIEW);
                }
                break;
            case READREVIEW:
                // Opens the review list only when the renderer holds a reviews response that
                // counts at least one review.
                if (productLayoutRenderer != null && productLayoutRenderer.getProductReviewElement() != null) {
                    if (productLayoutRenderer.getProductReviewsResponse() != null && productLayoutRenderer.getProductReviewsResponse().getTotalReviewCount() > 0) {
                        startActivity(ProductReviewListActivity.makeViewReviewsIntent(getActivity(), product, productLayoutRenderer.getProductReviewsResponse()));
                    }
                }
                break;
            case SIZEGUIDE:
                // The layout button's url is treated as a deep link and opened through its intent.
                startActivity(DeepLink.fromUri(Uri.parse(url)).getIntent(getActivity()));
                break;
            case ADDTOCOLLECTION:
                collectionOnClick();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: product available, variants loaded, every option chosen, then signed
     * in. The first check that fails shows a message or starts sign-in and stops. An unselected
     * option such as "Color: choose" is reported by the part before the colon, "Color". Once
     * signed in, the user's collections are fetched: an empty list opens the create-collection
     * dialog and a non-empty one opens the chooser. Tags keep either dialog from opening twice.
     */
    private void collectionOnClick() {
        if (!isProductAvailibleForCollections) {
            ErrorHelper.alertUser(R.string.no_product_found);
            return;
        }
        if (optionsHelper.getVariantSelectionState() == ProductSelectionState.VARIANTS_NOT_SET) {
            ErrorHelper.alertUser(R.string.ui_product_detail_data_loading_err);
            return;
        } else if ((optionsHelper.getVariantSelectionState() != ProductSelectionState.VARIANT_SELECTED) && (!optionsHelper.getUnselectedOptions().isEmpty())) {
            String variant = optionsHelper.getUnselectedOptions().get(0);
            if (!TextUtils.isEmpty(variant)) {
                if (variant.contains(":")) {
                    String[] values = variant.split(":");
                    if (!TextUtils.isEmpty(values[0])) {
                        variant = values[0].trim();
                    }
                }
            }
            ErrorHelper.alertUser(getResources().getString(R.string.ui_product_detail_variant_unselected_err, variant));
            return;
        }
        if (!BackendSessionController.hasValidBackendSession()) {
            startActivityForResult(MerchantSignInActivity.makeSignInIntentToLaunchSignUp(getActivity(), false), REQUEST_CODE_COLLECTIONS);
            return;
        }

        if (getFragmentManager() != null && getFragmentManager().findFragmentByTag("CollectionsPDPDialogFragment") == null) {
            showProgressView(R.string.collection_pdp_add_loading);
            collectionFacade.getMasterList(UserAccountController.getUserCustomerIdOrBlank(), new ActivityViewListenerWrapper<>(getActivity(), collectionOverviewList -> {
                hideProgressView();
                // Dialogs are shown only while the activity is still active, because the response
                // can arrive after it has gone.
                if (getActivity() != null && ((AbstractBaseActivity) getActivity()).isActivityActive()) {
                    if (collectionOverviewList.getCollectionOverviewList().isEmpty()) {
                        if (getFragmentManager() != null && getFragmentManager().findFragmentByTag("CreatePDPCollectionDialogFragment") == null) {
                            CreatePDPCollectionDialogFragment fragment = CreatePDPCollectionDialogFragment.newInstance(product.getProductID(), product.getImageUrl());
                            PSUtils.showDialogFragment(getFragmentManager(), fragment, "CreatePDPCollectionDialogFragment");
                        }
                    } else {
                        CollectionsPDPDialogFragment fragment = CollectionsPDPDialogFragment.newInstance(product.getProductID(), product.getImageUrl(), collectionOverviewList);
                        PSUtils.showDialogFragment(getFragmentManager(), fragment, "CollectionsPDPDialogFragment");
                    }
                }
            }), new SimplePSErrorListener() {
                @Override
                public void onResponse() {
                    hideProgressView();
                }
            });
        }
    }

    /**
     * Swapping the product reissues the ratings and recommendations for the new ID. The variants
     * request is unforced: during a plain variant change the completed flag is still set, so it
     * only calls sendViewEvent. After changePBTotals has cleared the flag, it fetches the new
     * bundle item's variants.
     */
    private void updateProductViewWithSelectedVariant(Product product) {
        createProductRenderer();
        this.product = product;

        // Load the rating and recommendations
        startProductRatingRequest();
        startProductRecommendationRequest();
        startProductVariantRequest(false);
        if (productLayoutRenderer != null) {
            productLayoutRenderer.updateSelectedProductVariant(this.product);
        }
        setAddToCartListeners();
        updateCartButtonAndQuantityView(this.product);
    }

    private void startProductRecommendationRequest() {
        createProductRenderer();
        // A store id from request attribution takes precedence over the product's own store id.
        String storeId = requestAttributionFacade.getStoreIdParameter();
        ProductRecommendationsRequest request = new ProductRecommendationsRequest(product.getProductID(), product.getVariantGroupId(), product.getCategories(), TextUtils.isEmpty(storeId) ? product.getStoreId() : storeId);
        productSearchFacade.getProductRecommendations(request, response -> {
            if (createProductRenderer()) {
                productLayoutRenderer.updateProductRecommendations(response);
            }
        }, new PSErrorListener());
    }

    private void startProductVariantRequest(boolean forceUpdate) {
        // A finished request still reports the view event. Unforced calls stop there, while forced
        // calls fetch again.
        if (isVariantRequestComplete) {
            sendViewEvent();
            if (!forceUpdate) {
                return;
            }
        }
        // Nothing is fetched without a product or when product variants are turned off in
        // settings.
        if (product == null || !CalvaFenSettings.hasProductVariants()) {
            return;
        }
        // Raffle products show a progress view until the response or the error listener hides it.
        if (product.isRaffle()) {
            showProgressView();
        }

        // An absent store id becomes an empty Optional rather than null.
        Optional<String> storeId = Optional.fromNullable(requestAttributionFacade.getStoreIdParameter());
        variantsRequestId = ProductSearchHelper.doProductVariantsSearch(asyncNetworkManager, product.getVariantGroupId(), storeId, false, productVariantsResponse -> onProductVariantResponse(productVariantsResponse), new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                hideProgressView();
            }
        });
    }

    /**
     * Records the delivery-type options, gift-card attributes and raffle from the response. The
     * raffle is discarded unless the current product is a raffle product, so raffle state only
     * applies to raffle items.
     */
    private void onProductVariantResponse(ProductVariantsResponse productVariantsResponse) {
        hideProgressView();
        isVariantRequestComplete = true;
        sendViewEvent();
        deliveryTypeVariantOption = Lists.newArrayList(productVariantsResponse.getOptionsMultimap().get("DeliveryType"));
        customAttributesForGiftCard = productVariantsResponse.getProductCustomAttributes();
        raffle = productVariantsResponse.getRaffle();
        createProductRenderer();

        if (!product.isRaffle()) {
            raffle = null;
        }

        // When the response holds exactly one product, no selection is needed, so the wallet frame
        // is enabled straight away.
        if (!androidPayBuyButtonFrame.shouldHideAndroidPayButton() && productVariantsResponse.getProducts().size() == 1) {
            androidPayBuyButtonFrame.setAndroidPayFrameEnabled(true);
        }

        // The raffle entry is the first one whose variant group matches the product's.
        // raffleProduct is the response product carrying that entry's product ID. Both feed the
        // raffle bar in setAddToCartListeners.
        if (raffle != null) {
            for (RaffleEntry entry : raffle.getRaffleEntryList()) {
                if (entry.getVariantGroupId().equals(product.getVariantGroupId())) {
                    raffleEntry = entry;
                    break;
                }
            }
            if (raffleEntry != null) {
                for (Product p : productVariantsResponse.getProducts()) {
                    if (raffleEntry.getProductId().equals(p.getProductID())) {
                        raffleProduct = p;
                        break;
                    }
                }
            }
        }
        if (customAttributesForGiftCard != null && productLayoutRenderer != null) {
            productLayoutRenderer.hideViewsForProductWithCustomAttributes();
        }

        MobileConfigManager.getInstance().getViewGroupStyler().applyStyles(productDetailsV2Frame);

        // Bundle totals and the bundle entry's variant ID are brought up to date before the
        // renderer receives the variants.
        updateUIPBTotals();
        selectProductForProductBundle();
        if (productLayoutRenderer != null) {
            productLayoutRenderer.updateProductVariants(productVariantsResponse);
        }
        // Runs on each change to the option selection. When at least one variant matches, the
        // first becomes the current product. With exact matching on and no match, the buy controls
        // are replaced by a disabled "no product found" button.
        optionsHelper.addOnOptionsChangeListener(() -> {
            List<Product> selectedVariants = optionsHelper.getSelectedVariants();
            if (!selectedVariants.isEmpty()) {
                Product selectedProduct = selectedVariants.get(0);

                // product still refers to the previous variant here, so its bundle checkbox state,
                // and its quantity when checked, carry over to the new selection.
                selectedProduct.setPbBuyItem(product.isPbBuyItem());

                if (product.isPbBuyItem()) {
                    selectedProduct.setQuantity(product.getQuantity());
                }

                updateProductViewWithSelectedVariant(selectedProduct);

                // The wallet frame stays enabled only while a single variant is resolved.
                if (optionsHelper.getSelectedProductVariant().isPresent()) {
                    androidPayBuyButtonFrame.setAndroidPayFrameEnabled(true);
                } else {
                    androidPayBuyButtonFrame.setAndroidPayFrameEnabled(false);
                }
                // By this point product is the newly selected variant, because
                // updateProductViewWithSelectedVariant replaced the field, so the stored custom
                // fields move onto it.
                product.setCustomFieldsForRequest(customFieldValuePairs);
                selectProductForProductBundle();

                showPreOrderButton();
                setAddToCartListeners();

                // When custom fields still need values, more than one delivery-type option opens
                // them in a dialog; otherwise the renderer shows them inline.
                if (showCustomLayout()) {
                    if (deliveryTypeVariantOption != null && deliveryTypeVariantOption.size() > 1) {
                        showLayoutDialog();
                    } else if (productLayoutRenderer != null) {
                        productLayoutRenderer.showInlineEgiftCardFieldsView();
                    }
                }

                if (productLayoutRenderer != null) {
                    productLayoutRenderer.clearGiftCardEditText();
                }
                isProductAvailibleForCollections = true;
            } else if (hasVariantsMustMatchExactly) {
                // no variant matches the selection: show a "no product found" message
                // and hide the buy buttons.
                hideAndroidPayButton();
                addToCartButton.setVisibility(View.GONE);
                notifyMeButton.setEnabled(false);
                if (notifyMeButton != null) {
                    notifyMeButton.setVisibility(View.VISIBLE);
                    notifyMeButton.setText(getString(R.string.no_product_found));
                }
                if (productLayoutRenderer != null) {
                    productLayoutRenderer.setProductUnavailable();
                }
                isProductAvailibleForCollections = false;
            }
        });

        showPreOrderButton();
        setAddToCartListeners();
    }

    /**
     * "LayoutJSON" holds the page sections as a JSON array string. Any failure while parsing or
     * rendering is logged. An empty string, a failure or a missing renderer falls back to the
     * zero-height placeholder, which is null when the context is no longer alive.
     */
    private View updateLayout(){
        String JSONLayout = productLayout.optString("LayoutJSON", "");
        createProductRenderer();
        try {
            if (!TextUtils.isEmpty(JSONLayout)) {
                JSONArray pageSections = new JSONArray(JSONLayout);
                if (productLayoutRenderer != null) {
                    return productLayoutRenderer.getView(pageSections);
                }
            }
        } catch (Exception e) {
            log.e(e.getMessage());
        }
        return renderZeroHeightView();
    }

    /**
     * Rebuilds the purchase controls from the current product, layout properties, raffle state and
     * cart. It reads layoutUiOptions' properties directly, so the layout callback must have set
     * layoutUiOptions first. Controls are chosen by priority: a visible raffle bar hides the rest;
     * otherwise an out-of-stock or undropped product shows notify-me; otherwise add to cart
     * appears together with buy now or the wallet button.
     */
    private void setAddToCartListeners() {
        createProductRenderer();
        // A CYO product URL has its ":ps_platform" placeholder replaced by "android" and loads in
        // the holder. commitAllowingStateLoss lets the swap go ahead even after state has been
        // saved.
        if (!TextUtils.isEmpty(product.getCYOProductUrl())) {
            cyoWebViewFragment = WebViewFragment.makeInstance(product.getCYOProductUrl().replace(":ps_platform", "android"));

            cyoWebFragmentHolder.setVisibility(View.VISIBLE);

            if (getActivity() != null && getActivity().getSupportFragmentManager() != null && PSUtils.isActivityAlive(getActivity())) {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.cyo_fragment_holder, cyoWebViewFragment)
                        .commitAllowingStateLoss();
            }

            addToCartButton.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            cyoWebFragmentHolder.setVisibility(View.GONE);
        }


        // The scroll helper points at the variant element, so prompts about unselected options can
        // scroll the user to it.
        if (productLayoutRenderer != null && productLayoutRenderer.getProductVariantElement() != null) {
            ProductVariantElement variantElement = productLayoutRenderer.getProductVariantElement();
            scrollToViewHelper = new ScrollToViewHelper(productDetailsV2Frame, variantElement);
        }

        PDPV2Properties pdpv2Properties = layoutUiOptions.getPdpv2Properties();
        if (getActivity() != null) {
            // Invalidating makes the activity rebuild its options menu against the current state.
            getActivity().invalidateOptionsMenu();
        }
        if (pdpv2Properties.showAddToDeliveriesButton() || pdpv2Properties.showAddToSubscriptionsButton()) {
            deliverySubscriptionBottomBar.setVisibility(View.VISIBLE);
        } else {
            deliverySubscriptionBottomBar.setVisibility(View.GONE);
        }

        // Add-to-delivery appears only with no pending subscription, an existing delivery request
        // and no subscription id in the arguments. Add-to-subscription mirrors this, using the
        // pending delivery, the subscription request and the delivery id. A page opened with a
        // subscription id therefore never offers the delivery button, and the reverse also holds.
        if (pdpv2Properties.showAddToDeliveriesButton()) {
            if (!deliverySubscriptionFacade.hasPendingSubscription()
                    && deliverySubscriptionFacade.getDeliveryRequest() != null
                    && TextUtils.isEmpty(subscriptionId)) {
                addToDeliveryCTA.setVisibility(View.VISIBLE);
            } else {
                addToDeliveryCTA.setVisibility(View.GONE);
            }
        } else {
            addToDeliveryCTA.setVisibility(View.GONE);
        }

        if (pdpv2Properties.showAddToSubscriptionsButton()) {
            if (!deliverySubscriptionFacade.hasPendingDelivery()
                    && deliverySubscriptionFacade.getOrderSubscriptionRequest() != null
                    && TextUtils.isEmpty(deliveryId)) {
                addToSubscriptionCTA.setVisibility(View.VISIBLE);
            } else {
                addToSubscriptionCTA.setVisibility(View.GONE);
            }
        } else {
            addToSubscriptionCTA.setVisibility(View.GONE);
        }

        // The raffle bar receives the selection helper, scroll helper and facade. It then sets its
        // own visibility from the raffle status, the matched entry and the raffle product's size.
        if (raffle != null){
            raffleBottomBar.setProductOptionsHelper(optionsHelper);
            raffleBottomBar.setScrollToViewHelper(scrollToViewHelper);
            raffleBottomBar.setRaffleFacade(raffleFacade);
            raffleBottomBar.changeViewVisibilityBaseOnState(raffle.getRaffleStatus(), raffleEntry, raffle.getId(), raffleProduct != null? raffleProduct.getSize(): null, false);

        }

        if (raffleBottomBar.getVisibility() != View.GONE){
            if (notifyMeButton!=null){
                notifyMeButton.setVisibility(View.GONE);
            }
            addToCartButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
        else if (isStoreOrOnlineInventoryZeroOrProductHasNotDropped()) {
                hideAndroidPayButton();
                addToCartButton.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                if (notifyMeButton != null) {
                    notifyMeButton.setVisibility(View.VISIBLE);
                    // When the layout turns notify-me off, the button becomes a disabled "no
                    // product found" label. Otherwise it subscribes on click. When subscriptions
                    // are keyed by variant group, the user's subscriptions are fetched to mark one
                    // that already exists.
                    if (layoutUiOptions.getPdpv2Properties() != null && !layoutUiOptions.getPdpv2Properties().isNotifyMe()) {
                        notifyMeButton.setText(getString(R.string.no_product_found));
                        notifyMeButton.setEnabled(false);
                    } else {
                        notifyMeButton.setEnabled(true);
                        notifyMeButton.setText(R.string.notify_me_when_available);
                        if (layoutUiOptions.getPdpv2Properties().isNotifyMeVariantGroupId()) {
                            notifyMeFacade.getMasterList(UserAccountController.getUserCustomerIdOrBlank(), new ActivityViewListenerWrapper<>(getActivity(), notifyMeSubscribedListResponse -> {
                                if (null != product && product.getVariantGroupId() != null) {
                                    boolean isSubscribed = false;
                                    for (NotifyMeSubscribed subscribedProdcut : notifyMeSubscribedListResponse.getSubscribedNotifications()) {
                                        if (product.getVariantGroupId().equals(subscribedProdcut.getVariantGroupId())) {
                                            isSubscribed = true;
                                            break;
                                        }
                                    }
                                    if (isSubscribed) {
                                        // already subscribed: disable the button and show a checkmark
                                        notifyMeButton.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyMeButton.setEnabled(false);
                                                // Runs in a posted task so the button's height and
                                                // width are measured. The checkmark side is the
                                                // height minus height/1.7, about 41% of it: a
                                                // 100-pixel button gives 100 - 58.8 = 41.2, cast to
                                                // 41.
                                                int checkMarkHeightWidth = (int)(notifyMeButton.getHeight() - (notifyMeButton.getHeight() / 1.7));
                                                Drawable drawable = getResources().getDrawable(R.drawable.checkmark_custom);
                                                drawable.mutate();
                                                drawable.setBounds(0, 0, checkMarkHeightWidth, checkMarkHeightWidth);
                                                DrawableCompat.setTint(drawable, 0xFFFFFFFF);
                                                notifyMeButton.setCompoundDrawables(null, null, drawable, null);
                                                Rect bounds = new Rect();
                                                notifyMeButton.getPaint().getTextBounds(notifyMeButton.getText().toString(), 0, notifyMeButton.getText().length(), bounds);
                                                // Side padding is half the width minus the text
                                                // width. For example, a 600-pixel button with
                                                // 200-pixel text gets 100 pixels on each side.
                                                int sidePadding = notifyMeButton.getWidth()/2 - bounds.width();
                                                notifyMeButton.setPadding(sidePadding, 0, sidePadding, 0);
                                            }
                                        });
                                    }
                                }
                            }), new PSErrorListener());
                        }
                    }
                }
        }
        else {
            // The layout can hide add to cart, and with it the bottom bar.
            if (layoutUiOptions != null && layoutUiOptions.getPdpv2Properties().hideAddToCartButton()) {
                addToCartButton.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
            } else {
                addToCartButton.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);

                // Buy now is offered only for native or native-hybrid checkout, and not for CYO or
                // virtual gift card products. It replaces the wallet button and adds a divider
                // between the two bottom-bar buttons.
                if (pdpv2Properties.hasBuyNowButton() && (getMobileConfig().getCheckoutType() == CheckoutType.NATIVEHYBRID || getMobileConfig().getCheckoutType() == CheckoutType.NATIVE) && !product.isCYOProduct() && !product.isVirtualGiftCard()) {
                    hideAndroidPayButton();
                    buyNowButton.setVisibility(View.VISIBLE);
                    buyNowButton.setOnClickListener(view -> {
                        getAnalyticsHelper().sendEvent(new AnalyticsEvent("PRODUCT_DETAIL", Category.PRODUCT, Action.BUY_NOW_CLICK, product.getProductID(), 0));

                        // With options still unselected, the first one is named in an alert and
                        // the page scrolls to the variants. Otherwise a missing session starts
                        // sign-in, replayed through REQUEST_CODE_BUY_NOW, and a signed-in user
                        // gets the buy-now sheet.
                        if (CalvaFenSettings.hasProductVariants() && optionsHelper.getVariantSelectionState() == ProductSelectionState.OPTIONS_UNSELECTED) {
                            ErrorHelper.alertUser(getString(R.string.ui_product_detail_variant_unselected_err, PSUtils.getUnSelectedVariantText(optionsHelper.getUnselectedOptions().get(0))));
                            if (scrollToViewHelper != null) {
                                scrollToViewHelper.scrollToView();
                            }
                        } else {
                            if (!BackendSessionController.hasValidBackendSession()) {
                                startActivityForResult(MerchantSignInActivity.makeSignInIntentToLaunchSignUp(getActivity(), false), REQUEST_CODE_BUY_NOW);
                            } else {
                                PSUtils.showDialogFragment(getChildFragmentManager(), BuyNowBottomSheetDialogFragment.newInstance(), "BuyNowBottomSheetDialogFragment");
                            }
                        }

                    });
                    bottomBar.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                } else if (hasGoogleAndroidPayButton && !androidPayBuyButtonFrame.shouldHideAndroidPayButton()) {
                    androidWalletPayButton.setVisibility(View.VISIBLE);
                    buyNowButton.setVisibility(View.GONE);
                } else {
                    hideAndroidPayButton();
                }
                if (notifyMeButton != null) {
                    notifyMeButton.setVisibility(View.GONE);
                }

                // Java precedence groups this as (visible quantity view) or (product quantity and
                // cart quantity both below the configured maximum). With a visible quantity view
                // the listener is always built. Without one, and with a maximum of 10, a cart
                // already holding 10 shows the max-quantity label and disables the button.
                Product cartProduct = CartManager.getProductInCart(product, true);
                if (getQuantityView() != null && getQuantityView().getVisibility() == View.VISIBLE
                        || (product.getQuantity() < getMobileConfig().getMaxProductCount() && (cartProduct == null || cartProduct.getQuantity() < getMobileConfig().getMaxProductCount()))) {
                    AddToCartClickListener setCustomFieldValuesListener = getAddToCartListenerBaseBuilder()
                            .setListener(new Response.Listener<Boolean>() {
                                @Override
                                public void onResponse(Boolean wasAdded) {
                                    // After each add the label is recomputed. On success, the
                                    // custom field values and inline gift card inputs are cleared
                                    // and the listeners are rebuilt, so the next add starts
                                    // without them.
                                    showPreOrderButton();
                                    if (wasAdded != null && wasAdded) {
                                        if (productLayoutRenderer != null) {
                                            productLayoutRenderer.clearGiftCardEmailSummary();
                                        }

                                        customFieldValuePairs = null;
                                        product.setCustomFieldsForRequest(null);
                                        if (productLayoutRenderer != null) {
                                            productLayoutRenderer.resetInlineEgiftFieldValues();
                                        }
                                        setAddToCartListeners();
                                    }
                                }
                            })
                            .setOnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Runs as part of the click. The hook returns early when the
                                    // inline e-gift fields fail validation. With cart sync on and
                                    // no earlier sync error, it shows "..." as a pending label.
                                    if (productLayoutRenderer != null && !productLayoutRenderer.validateInlineEgiftFieldValues()) {
                                        return;
                                    }
                                    if (getMobileConfig().hasSyncCart() && !CalvaFenApplication.getInstance().hadCartSyncError) {
                                        addToCartButton.setText("...");
                                    }
                                }
                            }).build();
                    // Kept so the renderer callback can push new custom field values into this
                    // listener.
                    this.setCustomFieldValuesListener = setCustomFieldValuesListener;
                    addToCartButton.setOnClickListener(setCustomFieldValuesListener);
                } else {
                    addToCartButton.setText(R.string.max_quantity_reached);
                    addToCartButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Returns false until the layout options and their properties have loaded.
     */
    public boolean showSocialShareButton(){
        if(layoutUiOptions == null )
            return false;
        else if(layoutUiOptions.getPdpv2Properties() == null)
            return false;
        else
            return layoutUiOptions.getPdpv2Properties().enableSocialShareButton();
    }

    /**
     * The pre-order label replaces the normal state when the layout enables pre-order and the
     * product qualifies; otherwise the cart-based state is recomputed.
     */
    private void showPreOrderButton() {
        PDPV2Properties pdpv2Properties = layoutUiOptions == null ? null : layoutUiOptions.getPdpv2Properties();
        if (pdpv2Properties != null && pdpv2Properties.isPreorderButtonEnabled() && pdpv2Properties.canPreorder(product)) {
            addToCartButton.setText(pdpv2Properties.getPreorderButtonText());
        } else {
            updateCartButtonAndQuantityView(product);
        }
    }

    /**
     * Placeholder that fills the width with zero height, used when the layout yields no section
     * view.
     */
    private View renderZeroHeightView() {
        if (!PSUtils.isActivityAlive(getContext())) {
            return null;
        }
        TextView test = new TextView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        test.setLayoutParams(params);
        return test;
    }

    private void startProductRatingRequest() {
        // The rating id comes from a configured property of the product. A null response is logged
        // and ignored. An empty review list hides the read-reviews button when the layout contains
        // one.
        productReviewFacade.getProductReviews(getMobileConfig().getProductRatingsIdProperty(product), 0
                , new ActivityViewListenerWrapper<>(getActivity(), productReviewsResponse -> {
                    if (productReviewsResponse == null) {
                        log.e("Reviews response came null for product " + product.getProductID());
                        return;
                    }
                    if (createProductRenderer()) {
                        productLayoutRenderer.updateProductReviews(productReviewsResponse);
                    }
                    View readReviewButton = productDetailsV2Frame.findViewById(R.id.read_reviews_button);
                    if ((productReviewsResponse.getReviews() == null || productReviewsResponse.getReviews().isEmpty())
                            && readReviewButton != null) {
                        readReviewButton.setVisibility(View.GONE);
                    }
                }), new PSErrorListener());
    }

    /**
     * The wallet fragment is removed only while this fragment is added to an activity. The
     * add-to-cart button then gets weight 1 and no dividers, so it takes the freed space.
     */
    private void hideAndroidPayButton() {
        if (androidPayBuyButtonFrame != null && getActivity() != null && isAdded()) {
            getChildFragmentManager().beginTransaction().remove(androidPayBuyButtonFrame).commitAllowingStateLoss();
        }
        bottomBar.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        ((LinearLayout.LayoutParams) addToCartButton.getLayoutParams()).weight = 1;
        androidWalletPayButton.setVisibility(View.GONE);
    }

    private PdpQuantityView getQuantityView() {
        return productLayoutRenderer == null ? null : productLayoutRenderer.getPdpQuantityView();
    }

    private void updateCartButtonAndQuantityView(Product selectedProduct) {
        if (selectedProduct == null) {
            return;
        }

        // The cart line for this product sets the quantity view, which shows 1 when the product is
        // not in the cart.
        Product cartProduct = CartManager.getProductInCart(selectedProduct, true);
        if (getQuantityView() != null) {
            getQuantityView().setQuantity((cartProduct == null ? 1 : cartProduct.getQuantity()));
        }

        boolean isQtySelectorHidden = false;

        // For a variant with a max allowed count
        // We cannot add more than what we already have
        if (cartProduct != null && (selectedProduct.getMaxAllowedCount() != null && cartProduct.getQuantity() == selectedProduct.getMaxAllowedCount()
                // Without a quantity selector, the cart count is capped by the configured max product count
                || (getQuantityView() == null || getQuantityView().getVisibility() == View.GONE) && cartProduct.getQuantity() >= getMobileConfig().getMaxProductCount())) {

            // For example, a variant with a maximum allowed count of 3 that the cart already holds
            // 3 times disables the button with the max-quantity label.
            addToCartButton.setText(R.string.max_quantity_reached);
            addToCartButton.setEnabled(false);
            isQtySelectorHidden = true;
        }

        // Otherwise the button is re-enabled with the layout's label, undoing any earlier
        // max-quantity state.
        if (!isQtySelectorHidden) {
            addToCartButton.setEnabled(true);
            addToCartButton.setText(addtoCartText);
        }
    }

    /**
     * Reports the page view once per product, and only when the product has an ID. The category
     * prop separates bundle pages (bundleId set) from plain detail pages. The primary category is
     * added when present, and the previous middle page fills the referral fields. When that
     * analytics setting is false, the page name gets a "PRODUCT_DETAIL:" prefix and the product is
     * added to the data. productViewed is set last.
     */
    private void sendViewEvent() {
        if (productViewed || product == null || TextUtils.isEmpty(product.getProductID())) {
            return;
        }

        Map<Object, Object> map = CategoryBrowseActivity.constructCategoryAnalytic(categoriesFacade, null,true);
        if (!TextUtils.isEmpty(bundleId)) {
            map.put(Property.CATEGORY_PROP1, "Product Detail The Look");
        } else {
            map.put(Property.CATEGORY_PROP1, "Product Detail");
        }
        if (product.getPrimaryCategory().isPresent() && !product.getPrimaryCategory().get().isEmpty()) {
            String categoryID = product.getPrimaryCategory().get();
            map.put(Property.CATEGORY_ID_PROP, categoryID);
            map.put(Variable.CATEGORY_ID_VAR, categoryID);
        }

        map.put(Property.STORE_STYLE, product.getVariantGroupId());

        // The page name defaults to "PRODUCT_DETAIL" and is replaced by the constructed page name
        // when the product has a name.
        String productName = "PRODUCT_DETAIL";
        map.put(Variable.PAGENAME_VAR, "");

        AnalyticsHelper analyticsHelper = CalvaFenApplication.getInstance().getAnalyticsHelper();
        map.put(Property.PDP_PAGE_NAME_WITHOUT_PATH, product.getName());
        if (!TextUtils.isEmpty(product.getName())) {
            productName = AbstractLoggingActivity.constructPDPPageName(product.getName());
        }

        if (!TextUtils.isEmpty(AbstractLoggingActivity.MIDDLE_PAGE)) {
            map.put(Property.PREV_PAGEVIEW_PROP, AbstractLoggingActivity.MIDDLE_PAGE);
            map.put(Property.PDP_PAGE_CATEGORY, AbstractLoggingActivity.MIDDLE_PAGE);
            map.put(Variable.PRODUCT_CATEGORY,AbstractLoggingActivity.MIDDLE_PAGE);
        }

        if (!CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.HAS_ADOBE_ANALYTICS)) {
            productName = "PRODUCT_DETAIL" + ":" + productName;
            List<Product> productList = new ArrayList<>();
            productList.add(product);
            analyticsHelper.addProductsToAnalyticsData(map, productList, null);
        }
        map.put(Property.PAGE_NAME_TYPE, "product");
        analyticsHelper.setCurrentScreenWithData(getContext(), productName, map);
        analyticsHelper.sendProductEventWithData(
                new AnalyticsEvent(productName, Category.PRODUCT, Action.DETAIL, product.getProductID(), 0)
                , map, product, sourceProduct);
        productViewed = true;
    }

    /**
     * Bound as optional so a layout without the button still binds. With an email prompt
     * configured, a dialog prefilled from the profile asks for the address, shown once by tag;
     * otherwise the subscription is sent directly. Configuration decides whether the product ID,
     * the variant group id or both identify it. For group subscriptions the controls are rebuilt
     * so the checkmark appears.
     */
    @butterknife.Optional
    @OnClick(R.id.notify_me_btn)
    public void notifyMeOnClick() {
        PDPV2Properties pdpv2Properties = layoutUiOptions.getPdpv2Properties();
        if (pdpv2Properties.isNotifyMeEmailPrompt()) {
            if (getFragmentManager() != null && getFragmentManager().findFragmentByTag("NotifyProductDialogFragment") == null) {
                NotifyProductDialogFragment fragment = NotifyProductDialogFragment.newInstance(UserAccountController.getEmailFromProfile(), pdpv2Properties.isNotifyMeProductId() ? product.getProductID() : null, pdpv2Properties.isNotifyMeVariantGroupId() ? product.getVariantGroupId() : null);
                PSUtils.showDialogFragment(getFragmentManager(), fragment, "NotifyProductDialogFragment");
            }
        } else {
            showProgressView(R.string.subscribing_product_notify_me);
            notifyMeFacade.callNotifyProduct(null, pdpv2Properties.isNotifyMeProductId() ? product.getProductID() : null, pdpv2Properties.isNotifyMeVariantGroupId() ? product.getVariantGroupId() : null, product -> {
                ErrorHelper.alertUser(R.string.subscribed_product_notify_me);
                hideProgressView();
                if (pdpv2Properties.isNotifyMeVariantGroupId()) {
                    setAddToCartListeners();
                }
            }, new SimplePSErrorListener() {
                @Override
                public void onResponse() {
                    hideProgressView();
                }
            });
        }
    }

    /**
     * Sends the current product, with the quantity view's value (or a null quantity when there is
     * no view), to a delivery for the preferred address. A response carrying a delivery id opens a
     * non-cancelable confirmation dialog, and the menu is invalidated. The progress view is hidden
     * on both success and error.
     */
    @OnClick(R.id.add_to_delivery_button_CTA)
    public void addToDelivery() {
        showProgressView();

        Integer quantity = getQuantityView() == null ? null : Integer.valueOf(getQuantityView().getQuantity());
        deliverySubscriptionFacade.addProductToDelivery(UserAccountController.getUserCustomerIdOrBlank(), addressFacade.getPreferredAddress().getAddressId(), getMobileConfig().areDeliveriesCoupledWithPreferredAddress(), product, quantity, new Response.Listener<DeliveryRequest>() {
            @Override
            public void onResponse(DeliveryRequest createDeliveryRequest) {
                if (getActivity() != null) {
                    if (!TextUtils.isEmpty(createDeliveryRequest.getDeliveryId())) {
                        DialogFragment orderSubscriptionProductAddedDialog = DeliveryProductAddedDialog.Companion.newInstance(createDeliveryRequest.getDeliveryId(), createDeliveryRequest.getDeliveryDate());
                        orderSubscriptionProductAddedDialog.setCancelable(false);
                        PSUtils.showDialogFragment(getChildFragmentManager(), orderSubscriptionProductAddedDialog, "DeliveryProductAddedDialog");
                    }
                    getActivity().invalidateOptionsMenu();
                }
                hideProgressView();
            }
        }, new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                log.e("Error getting subscription details");
                hideProgressView();
            }
        });
    }


    /**
     * Same flow as addToDelivery, but for order subscriptions. The confirmation dialog appears
     * only when the response carries a subscription id.
     */
    @OnClick(R.id.add_to_subscription_button_CTA)
    public void setAddToSubscription() {
        showProgressView();

        Integer quantity = getQuantityView() == null ? null : Integer.valueOf(getQuantityView().getQuantity());
        deliverySubscriptionFacade.addToOrderSubscription(UserAccountController.getUserCustomerIdOrBlank(), addressFacade.getPreferredAddress().getAddressId(), getMobileConfig().areDeliveriesCoupledWithPreferredAddress(), product, quantity, new Response.Listener<OrderSubscriptionRequest>() {
            @Override
            public void onResponse(OrderSubscriptionRequest createOrderSubscriptionRequest) {
                if (getActivity() != null) {
                    if (!TextUtils.isEmpty(createOrderSubscriptionRequest.getSubscriptionId())) {
                        DialogFragment subscriptionProductAddedDialog = SubscriptionProductAddedDialog.Companion.newInstance(createOrderSubscriptionRequest.getSubscriptionId());
                        subscriptionProductAddedDialog.setCancelable(false);
                        PSUtils.showDialogFragment(getChildFragmentManager(), subscriptionProductAddedDialog, "SubscriptionProductAddedDialog");
                    }
                    getActivity().invalidateOptionsMenu();
                    hideProgressView();
                }
            }
        }, new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                hideProgressView();
            }
        });
    }

    /**
     * Before the last entry, it saves the current quantity and advances. It copies the checkbox
     * state onto the outgoing product, loads the next entry and clears productViewed so that
     * entry's view is reported. On the last entry, each checked entry goes into the local cart
     * with its quantity and store; with none checked, an alert stops it. The cart is then sent
     * through prepare order, and on success each checked entry is reported and the activity
     * finishes with RESULT_OK.
     */
    @OnClick(R.id.product_bundle_details_bottom_next)
    public void onPbNextClick() {
        createProductRenderer();
        if (currentPositionForPB < pbProductList.size() - 1) {
            // changePBTotals runs before the index moves, so the quantity lands on the outgoing
            // entry. It also clears the variants flag, so the incoming entry's variants are
            // fetched.
            changePBTotals();
            currentPositionForPB++;
            pbSpace.setVisibility(View.VISIBLE);
            pbPrevButton.setVisibility(View.VISIBLE);

            if (productLayoutRenderer != null) {
                product.setPbBuyItem(productLayoutRenderer.isPbChecked());
            }
            updateProductViewWithSelectedVariant(pbProductList.get(currentPositionForPB));

            updateUIPBTotals();
            scrollToTop();
            productViewed = false;
        } else {
            int totalItems = 0;
            for (Product p : pbProductList) {
                if (p.isPbBuyItem()) {
                    CartManager.addProductToLocalCartWithQuantity(p, p.getQuantity(), p.getStoreId());
                    totalItems++;
                }
            }
            if (totalItems == 0) {
                ErrorHelper.alertUser(R.string.look_zero_products);
                return;
            }
            // The cart id is null when no cart model exists yet.
            String cartId = CartManager.getCartModel() != null ? CartManager.getCartModel().getCartId() : null;

            CartRequestV2 preparedCartReq = checkoutFacade.buildCartRequestBase(getMobileConfig(), null, null)
                    .setCartId(cartId)
                    .setCartItemList(CartManager.getProducts())
                    .setDeviceFingerPrint(null)
                    .build();
            showProgressView(R.string.product_bundle_adding_items);

            checkoutFacade.callPrepareOrder(getMobileConfig(), UserAccountController.getUserCustomerIdOrBlank(), false, preparedCartReq,
                    response -> {
                        for (Product p : pbProductList) {
                            if (p.isPbBuyItem()) {
                                String productName = AbstractLoggingActivity.constructPDPPageName(p.getName());
                                analyticsProductHelper.sendAddProduct(p, p.getQuantity(), null, isFromChat, productName, bundleId);
                            }
                        }
                        ErrorHelper.alertUser(R.string.product_bundle_adding_items_success);
                        hideProgressView();
                        if (PSUtils.isActivityAlive(getActivity())) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }
                    , new SimplePSErrorListener() {
                @Override
                public void onResponse() {
                    hideProgressView();
                }
            });
        }
    }

    /**
     * Moves back one entry. At position 0 the previous button and spacer hide, and the next button
     * returns to its "next" label.
     */
    @OnClick(R.id.product_bundle_details_bottom_prev)
    public void onPbPrevClick() {
        if (currentPositionForPB > 0) {
            changePBTotals();
            currentPositionForPB--;
            // The variant-complete flag is cleared again after the index moves so the earlier
            // item's variants are fetched.
            isVariantRequestComplete = false;
            updateProductViewWithSelectedVariant(pbProductList.get(currentPositionForPB));

            if (currentPositionForPB == 0) {
                pbSpace.setVisibility(View.GONE);
                pbPrevButton.setVisibility(View.GONE);
            }
            if (currentPositionForPB < pbProductList.size() - 1) {
                pbNextButton.setText(getString(R.string.product_bundle_pdp_next));
            }

            updateUIPBTotals();
            scrollToTop();
        }
    }

    private void scrollToTop() {
        // Posted so the scroll runs after the layout pass caused by the content change.
        productDetailsV2Frame.post(new Runnable() {
            @Override
            public void run() {
                productDetailsV2Frame.scrollTo(0, 0);
                productDetailsV2Frame.pageScroll(View.FOCUS_UP);
                productDetailsV2Frame.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Saves the current entry's quantity only when the entry is checked and a quantity view
     * exists. The variants flag is cleared in every case.
     */
    private void changePBTotals() {
        createProductRenderer();
        if (productLayoutRenderer != null && productLayoutRenderer.isPbChecked() && productLayoutRenderer.getPdpQuantityView() != null) {

            pbProductList.get(currentPositionForPB).setQuantity(productLayoutRenderer.getPdpQuantityView().getQuantity());
        }
        isVariantRequestComplete = false;
    }

    /**
     * Sums price times quantity, and quantity alone, over checked entries. For example, A at 10.0
     * × 2 and B at 5.0 × 1 both checked give 25.0 and 3. On the last position the next button
     * shows the add-to-bag label with the quantity. It is set on each pass, so the final pass
     * leaves the full total.
     */
    private void updateUIPBTotals() {
        createProductRenderer();
        double amountTotal = 0l;
        int quantityTotal = 0;
        for (int i = 0; i < pbProductList.size(); i++) {
            Product p = pbProductList.get(i);
            if (p.isPbBuyItem()) {
                amountTotal += p.getPriceDouble() * p.getQuantity();
                quantityTotal += p.getQuantity();
            }
            if (currentPositionForPB == pbProductList.size() - 1) {
                pbNextButton.setText(getString(R.string.product_bundle_pdp_add_to_bag, quantityTotal));
            }
        }
        if (productLayoutRenderer != null) {
            productLayoutRenderer.updatePbAmountTotal(product.getFormatted(amountTotal), quantityTotal);
        }
    }

    /**
     * The bundle checkbox is accepted only when the variant selection is complete; otherwise the
     * renderer unticks it.
     */
    @Override
    public void onCheckChangedBuyThisItem(boolean check) {
        createProductRenderer();
        boolean allSelected = checkVariantSelection(false);
        if (allSelected) {
            pbProductList.get(currentPositionForPB).setPbBuyItem(check);
            changePBTotals();

            updateUIPBTotals();
        } else if (productLayoutRenderer != null) {
            productLayoutRenderer.updatePbCheckBox(false);
        }
    }

    /**
     * The stock lookup uses the current product's ID. With select-all configuration, every option
     * must be chosen first, and the first selected variant's ID is used instead. The analytics
     * event still reports product's ID.
     */
    private void onFindInStoreClicked() {
        String productId = product.getProductID();
        if (MobileConfigManager.getInstance().getMobileConfig().hasSelectAllVariants()) {
            if (!optionsHelper.areAllVariantsSelected()) {
                checkVariantSelection(false);
                return;
            }

            if (optionsHelper.getSelectedVariants().size() > 0 && optionsHelper.getSelectedVariants().get(0) != null) {
                productId = optionsHelper.getSelectedVariants().get(0).getProductID();
            }
        }

        Map<Object, Object> data = new HashMap<>();
        data.put(Variable.PAGENAME_VAR, "");
        CalvaFenApplication.getInstance().getAnalyticsHelper().sendProductEventWithData(
                new AnalyticsEvent("PRODUCT_DETAIL", Category.PRODUCT, Action.FIND_IN_STORE, product.getProductID(), 0)
                , data, product, sourceProduct);
        startActivity(StoresActivity.makeProductStockIntent(getActivity(), productId));
    }

    /**
     * Asks the helper to validate and report the selection. The flag tells it whether the gift
     * card field already holds text, and the message template names the missing option.
     */
    private boolean checkVariantSelection(boolean checkCustomFields) {
        createProductRenderer();
        return optionsHelper.checkVariantSelection(checkCustomFields, productLayoutRenderer != null && productLayoutRenderer.getGiftCardEditText() != null
                        && !productLayoutRenderer.getGiftCardEditText().getText().toString().isEmpty()
                , getResources().getString(R.string.ui_product_detail_variant_unselected_err));
    }

    public void giftcardCustomFieldsSave(List<Product.CustomFieldValuePair> customFieldValuePairs) {
        // Forwarded only when a renderer exists.
        if (createProductRenderer()) {
            productLayoutRenderer.giftcardCustomFieldsSave(customFieldValuePairs);
        }
    }

    /**
     * True when the product has readable custom fields, the selection including custom fields is
     * complete, and no values have been entered for the request yet. The user is therefore asked
     * for values until some are set.
     */
    private boolean showCustomLayout() {
        return (product.getCustomFieldsForReading() != null
                && product.getCustomFieldsForReading().size() > 0
                && checkVariantSelection(true)
                && (product.getCustomFieldsForRequest() == null
                || product.getCustomFieldsForRequest().length == 0));
    }

    private void showLayoutDialog() {
        // The tag check keeps a second dialog from stacking. Readable fields are passed in string
        // form, together with the values already entered.
        if (getFragmentManager().findFragmentByTag("LayoutDialogFragment") == null) {
            LayoutDialogFragment layoutDialogFragment = LayoutDialogFragment.newInstance(product.getCustomFieldsForReading().toString(), product.getCustomFieldsForRequest());
            PSUtils.showDialogFragment(getFragmentManager(), layoutDialogFragment, "LayoutDialogFragment");
        }
    }

    /**
     * Returns true while a raffle's drop time is still in the future. Otherwise configuration
     * decides which inventory counts. With both checks the product is available when either count
     * is above zero; with one check only that count matters; with neither it is treated as
     * available. A null count counts as zero, so online 0 and store 3 with both checks returns
     * false.
     */
    private boolean isStoreOrOnlineInventoryZeroOrProductHasNotDropped() {
        if (raffle != null) {
            if (raffle.getProductDropTime() > System.currentTimeMillis()) {
                return true;
            }
        }
        if (getMobileConfig().hasOnlineInventory() &&
                getMobileConfig().shouldShowStoreInventory()) {
                if ((product.getOnlineInventory() != null && product.getOnlineInventory() > 0)
                        || (product.getStoreInventory() != null && product.getStoreInventory() > 0)) {
                    return false;
                } else {
                    return true;
                }
        } else if (getMobileConfig().hasOnlineInventory()) {
            if (product.getOnlineInventory() != null && product.getOnlineInventory() > 0) {
                return false;
            } else {
                return true;
            }
        } else if (getMobileConfig().shouldShowStoreInventory()) {
            if (product.getStoreInventory() != null && product.getStoreInventory() > 0) {
                return false;
            } else {
                return true;
            }
        }


        return false;
    }

    /**
     * Builds from the fields at call time, so it must run after the product, custom fields, CYO
     * fragment and scroll helper are up to date. Callers add their own listener and call build.
     */
    private AddToCartClickListener.Builder getAddToCartListenerBaseBuilder() {
        return new AddToCartClickListener.Builder()
                .setActivity((AbstractStyledActivity) getActivity())

                .setProduct(product)
                .setOptOptionsHelper(optionsHelper)
                .setQuantityView(getQuantityView())

                // gift cards, cyo, custom fields
                .setGiftCardEdittext(productLayoutRenderer == null ? null : productLayoutRenderer.getGiftCardEditText())
                .setFromChat(isFromChat)
                .setBundleId(bundleId)
                .setCustomAttributes(customAttributesForGiftCard)
                .setCustomFieldValuePairs(customFieldValuePairs)
                .setWebViewFragment(cyoWebViewFragment)
                .setShowingQuantity(getQuantityView() != null && getQuantityView().getVisibility() == View.VISIBLE)
                .setScrollToViewHelper(scrollToViewHelper)

                .setCheckoutFacade(checkoutFacade);
    }

    /**
     * The buy-now sheet reads this; once a variant is resolved it is the selected variant.
     */
    @Override
    public Product getSelectedProduct() {
        return product;
    }
}
