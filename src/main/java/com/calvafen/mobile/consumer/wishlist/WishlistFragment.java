/*
 * Shows the user's saved wishlist products and saved promotions, or a sign-in prompt when guest
 * wishlists are off and there is no backend session. On each resume, reload picks the layout to
 * show, and renderUI asks the wishlist facade for the master list, keyed by customer id or loyalty
 * id. The response listener built in onViewCreated refills savedProducts and rebuilds the product
 * rows. Each row comes from renderAsWishlistItem, whose buttons move a product to the cart or
 * toggle its wishlist state, and re-render through renderUI when the facade calls back. A hosting
 * Context that implements Host receives cart badge updates and product detail navigation.
 */
package com.calvafen.mobile.consumer.wishlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.layouts.LayoutUiOptions;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.WishlistResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.promotions.PromotionDetails;
import com.calvafen.mobile.consumer.promotions.PromotionsFacade;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsProductHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.views.PromotionView;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WishlistFragment extends AbstractBaseFragment {
    /**
     * Holds the products from the latest wishlist response. Each response replaces the whole
     * content, and renderProductList and getShareText read it.
     */
    private final List<Product> savedProducts = new ArrayList<>();
    /**
     * Request code given to startActivityForResult when the sign-in screen is launched.
     */
    private static final int REQUEST_CODE_SIGN_IN = 1;
    private static final PsLog log = new PsLog(WishlistFragment.class);

    /**
     * Cached in onAttach and again in onCreateView. It is the Context for intents, asset lookups
     * and promotion views.
     */
    private Activity activity;
    /**
     * Stays null when the attaching Context does not implement Host, so every use below checks it
     * first.
     */
    private Host host;
    private View rootView;
    /**
     * Built in onViewCreated, so renderUI must not run before the view exists. reload from
     * onResume and sign-in results both come after that point.
     */
    private ActivityViewListenerWrapper<WishlistResponse> activityViewListenerWrapper;
    private AnalyticsHelper analyticsHelper;

    /**
     * The four injected fields are filled by AndroidSupportInjection in onAttach through
     * WishlistFragment_MembersInjector, which writes them directly. That is why they are not
     * private.
     */
    @Inject
    ProductWishListFacade productWishListFacade;
    @Inject
    PromotionsFacade promotionsFacade;
    @Inject
    CheckoutFacade checkoutFacade;
    @Inject
    AnalyticsProductHelper analyticsProductHelper;

    @BindView(R.id.layout_unsign) LinearLayout layoutUnsigned;
    @BindView(R.id.layout_signed_wishlist) LinearLayout layoutSigned;
    @BindView(R.id.progress_view) View progressView;
    @BindView(R.id.empty_wishlist_label) View emptyWishlistlabel;
    @BindView(R.id.empty_wishlist_tv) TextView emptyWishlistTv;
    /**
     * Resource flag. When false, the color and size lines are hidden on every row, whatever data
     * the product carries.
     */
    @BindBool(R.bool.showSizeAndColorInWishList) boolean showSizeAndColor;

    @Override
    protected PsLog getLog() {
        return WishlistFragment.log;
    }

    @Override
    public void onAttach(final Context context) {
        // Injection runs first, so the facades are set before any later lifecycle callback uses
        // them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);

        if (context instanceof Host) {
            host = (Host) context;
        }
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        log.i("Creating view");

        rootView = inflater.inflate(R.layout.fragment_wishlist, container, false);
        // Binding must follow inflation, because ButterKnife resolves the @BindView ids and the
        // btnShopNow click inside rootView.
        ButterKnife.bind(this, rootView);

        activity = getActivity();
        analyticsHelper = CalvaFenApplication.getInstance().getAnalyticsHelper();
        // The progress view stays hidden until sign-in is launched, and onActivityResult hides it
        // again.
        progressView.setVisibility(View.GONE);
        rootView.findViewById(R.id.sign_in).setOnClickListener(v -> onClickSignIn());

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Styling and the custom font apply only when the root is a ViewGroup. The font name comes
        // from the mobile config's menu font style and is used only if FontManager finds it among
        // the assets.
        if (rootView instanceof ViewGroup) {
            MobileConfigManager.getInstance().getViewGroupStyler().applyStyles((ViewGroup)rootView);

            Optional<String> font = MobileConfigManager.getInstance().getMobileConfig().getMenuFontTextStyle().getFont();
            if (font.isPresent()) {
                String mCurrentFontName = font.get();
                AssetManager assets = activity.getAssets();
                if (FontManager.isAvailableCustomFont(assets, mCurrentFontName)) {
                    emptyWishlistTv.setTypeface(FontManager.getCustomFont(assets, mCurrentFontName), Typeface.NORMAL);
                }
            }
        }
        // Activities that style a transparent navigation bar pad both the signed and unsigned
        // layouts, so whichever one is visible clears the bar.
        if (getActivity() instanceof AbstractStyledActivity) {
            List<View> views = new ArrayList<>();
            views.add(layoutSigned);
            views.add(layoutUnsigned);
            ((AbstractStyledActivity) getActivity()).updateLayoutWithCorrectPaddingForTransparentNav(views, new LayoutUiOptions(getMobileConfig(), null));
        }

        // The callback replaces savedProducts wholesale. It renders only while the fragment is
        // added and not detached, because renderProductList inflates views and reads resources,
        // which needs an attached fragment.
        activityViewListenerWrapper = new ActivityViewListenerWrapper<>(getActivity(),
                response -> {
                    savedProducts.clear();
                    savedProducts.addAll(response.getProducts());
                    if (!isDetached() && isAdded()) {
                        renderProductList(rootView);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        progressView.setVisibility(View.GONE);
        // A successful sign-in switches straight to the signed layout and fetches the list,
        // without waiting for the next onResume.
        if (resultCode == REQUEST_CODE_SIGN_IN || resultCode == Activity.RESULT_OK) {
            layoutUnsigned.setVisibility(View.GONE);
            layoutSigned.setVisibility(View.VISIBLE);
            renderUI();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up sign-in state and wishlist changes made while another
        // screen was in front.
        reload();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending wishlist requests are cancelled when the fragment stops, and the next onResume
        // fetches again.
        productWishListFacade.cancelNetworkRequests();
    }

    @OnClick(R.id.btnShopNow)
    public void onClickShop() {
        // Opens MainActivity with TabNumber 0.
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("TabNumber", 0);
        startActivity(intent);
    }

    /**
     * Builds share text by appending a name string and a link string, both from resources, for
     * each saved product. A product missing either its name or its URL is skipped entirely. For
     * example, two products where one has no URL yield only the other product's two strings, and
     * an empty list yields an empty string.
     */
    public String getShareText() {
        StringBuilder shareText = new StringBuilder();
        for (Product product : savedProducts) {
            final boolean skipProduct = TextUtils.isEmpty(product.getName()) || TextUtils.isEmpty(product.getProductUrl());

            if (skipProduct) {
                continue;
            }

            final String nameShare =
                    CalvaFenApplication.getInstance().getString(R.string.product_name_share,
                            product.getName());
            shareText.append(nameShare);

            final String productLinkShare =
                    CalvaFenApplication.getInstance().getString(R.string.product_link_share,
                            product.getProductUrl());
            shareText.append(productLinkShare);
        }
        return shareText.toString();
    }

    /**
     * Factory with no arguments. All state comes from lifecycle callbacks and injection.
     */
    public static WishlistFragment createInstance() {
        return new WishlistFragment();
    }

    /**
     * When user didn't sign in
     * Show the sign in layout
     */
    private void reload() {
        // Guests may keep a wishlist when the mobile config allows it, so a backend session is
        // required only otherwise.
        if (getMobileConfig().hasGuestWishlist() || BackendSessionController.hasValidBackendSession()) {
            renderUI();
            layoutSigned.setVisibility(View.VISIBLE);
            layoutUnsigned.setVisibility(View.GONE);
        } else {
            layoutSigned.setVisibility(View.GONE);
            layoutUnsigned.setVisibility(View.VISIBLE);
        }
    }

    private void renderUI() {
        // Facade callbacks can re-enter renderUI after the screen closes, so a missing, destroyed
        // or finishing activity stops it here.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        // A signed-in customer id takes priority. Otherwise the stored loyalty id setting is used.
        String customerIdOrLoyaltyId = UserAccountController.getUserCustomerId().isPresent() ?
                UserAccountController.getUserCustomerId().get()
                : CalvaFenSettings.getString(CalvaFenSettings.Setting.LOYALTY_ID);

        // The product list arrives asynchronously through activityViewListenerWrapper. Promotions
        // are rendered in this same call, without waiting for it.
        productWishListFacade.getMasterList(customerIdOrLoyaltyId, activityViewListenerWrapper, new PSErrorListener());
        renderPromotionList(rootView);
        progressView.setVisibility(View.GONE);
        // renderUI can run before onCreateView has set rootView, hence the null check before
        // styling.
        if (rootView != null && rootView instanceof ViewGroup) {
            MobileConfigManager.getInstance().getViewGroupStyler().applyStyles((ViewGroup)rootView);
        }
    }

    private void onClickSignIn() {
        // Shown until onActivityResult hides it after the sign-in screen returns.
        progressView.setVisibility(View.VISIBLE);
        startActivityForResult(
                MerchantSignInActivity.makeSignInIntentToLaunchSignUp(activity), REQUEST_CODE_SIGN_IN);
    }

    private void renderPromotionList(View view) {
        log.d("render promotion list");

        // A null view means no layout yet, so there is nothing to fill.
        if (view == null) {
            return;
        }
        LinearLayout promotionsList = view.findViewById(R.id.promotionsList);
        // Clearing first keeps repeated renders from stacking duplicate rows.
        promotionsList.removeAllViews();

        List<PromotionDetails> promotions = promotionsFacade.getSavedPromotions();
        for (int i = 0; i < promotions.size(); i++) {
            log.d("Adding promotion");
            final PromotionDetails finalPromotion = promotions.get(i);

            // The second flag comes from isPromotionSaved for this promotion id.
            PromotionView promotionView = new PromotionView(activity, false,
                    promotionsFacade.isPromotionSaved(finalPromotion.getId()));
            promotionView.setOnClickListener(v -> {
                // Logs a promotion detail event with source WISHLIST before opening the
                // promotion's detail screen.
                analyticsHelper.sendEvent(new AnalyticsEvent("WISHLIST", Category.PROMOTION, Action.DETAIL,
                        finalPromotion.getId(), 0));
                Intent intent = PromotionDetailActivity.createIntent(activity, finalPromotion);
                startActivity(intent);
            });
            promotionView.setPromotion(finalPromotion);
            promotionsList.addView(promotionView);
        }

        View tvHeader = view.findViewById(R.id.promotionsHeader);
        // The header shows only when at least one promotion was added.
        tvHeader.setVisibility(promotions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void renderProductList(View view) {
        log.d("render product list");

        if (view == null) {
            return;
        }
        LinearLayout productsList = view.findViewById(R.id.productsList);
        // Rows are rebuilt from scratch on every response, so stale rows never remain.
        productsList.removeAllViews();

        for (int i = 0; i < savedProducts.size(); i++) {
            log.d("Adding product");
            final Product product = savedProducts.get(i);

            // The showSizeAndColor flag is passed on so each row can hide its color and size
            // lines.
            View productView = renderAsWishlistItem(product, showSizeAndColor);
            productView.setOnClickListener(v -> {
                // products carrying JSON or an item type open the variant selection screen,
                // the others open their exact variant
                if (product.getJson() != null || product.getItemType() != null) {
                    startActivity(ProductDetailActivity
                            .makeViewProductVariantIntent(activity, product));
                } else {
                    startActivity(ProductDetailActivity
                            .makeViewProductExactVariantIntent(activity, product));
                }
            });
            productsList.addView(productView);
        }

        View productHeader = view.findViewById(R.id.productsHeader);
        // The header and the empty-wishlist label are always in opposite states, based on whether
        // savedProducts is empty.
        productHeader.setVisibility(savedProducts.isEmpty() ? View.GONE : View.VISIBLE);
        emptyWishlistlabel.setVisibility(savedProducts.isEmpty() ? View.VISIBLE : View.GONE);

        if (getActivity() != null) {
            // Rebuilds the activity's options menu now that the product list has changed.
            getActivity().invalidateOptionsMenu();
        }

        MobileConfigManager.getInstance().getViewGroupStyler().applyStyles(productsList);
    }

    private View renderAsWishlistItem(final Product product, boolean isShownSizeAndColor) {
        // Inflated with a null parent because the caller adds the view to productsList itself.
        View productView = getLayoutInflater().inflate(R.layout.wishtlist_item_product, null);
        TextView productName = productView.findViewById(R.id.product_name);
        TextView productPrice = productView.findViewById(R.id.product_price);
        ImageView productImage = productView.findViewById(R.id.productImage);
        TextView productPromoHasLabel = productView.findViewById(R.id.hasPromo);
        TextView productColor = productView.findViewById(R.id.product_color);
        TextView productSize = productView.findViewById(R.id.product_size);
        TextView productBrand = productView.findViewById(R.id.product_brand);

        // pre-setup views
        final TextView addBagButton = productView.findViewById(R.id.add_bag_button);
        final TextView removeButton = productView.findViewById(R.id.remove_button);

        // Hidden up front when the flag is off. The branches below can also hide these views but
        // never show them again, so any text set later stays invisible.
        if (!isShownSizeAndColor) {
            productColor.setVisibility(View.GONE);
            productSize.setVisibility(View.GONE);
        }

        // check if only either product color or size is available,
        // hide by default if not available to avoid whitespace
        String colorLabel = "";
        String sizeLabel = "";
        // Color source, first match wins: item type VARIANT (any case) shows "not selected", then
        // a Color key in the JSON, then the product's color field, and otherwise the line is
        // hidden. For example, a "variant" item with JSON Color Red still shows "not selected".
        if ("VARIANT".equalsIgnoreCase(product.getItemType())) {
            colorLabel = getResources().getString(R.string.view_product_color_label, getResources()
                    .getString(R.string.not_selected));
        } else if (product.getJson() != null && product.getJson().has("Color")) {
            colorLabel = getResources().getString(R.string.view_product_color_label, product.getJson()
                    .optString("Color"));
        } else if (!TextUtils.isEmpty(product.getColor())) {
            colorLabel = getResources().getString(R.string.view_product_color_label, product.getColor());
        } else {
            productColor.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(colorLabel)) {
            productColor.setText(colorLabel);
        }

        // Size uses the same order as color. The plain-size branch sets the text directly and
        // leaves sizeLabel empty, so the setText below is skipped for it.
        if ("VARIANT".equalsIgnoreCase(product.getItemType())) {
            sizeLabel = getResources().getString(R.string.view_product_size_label, getString(R
                    .string.not_selected));
        } else if (product.getJson() != null && product.getJson().has("Size")) {
            sizeLabel = getResources().getString(R.string.view_product_size_label, product.getJson()
                    .optString("Size"));
        } else if (!TextUtils.isEmpty(product.getSize())) {
            productSize.setText(getResources().getString(R.string.view_product_size_label, product
                    .getSize()));
        } else {
            productSize.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(sizeLabel)) {
            productSize.setText(sizeLabel);
        }

        // The brand is an Optional that may itself be null. It is shown only when present, and
        // otherwise keeps the layout's default visibility.
        if (product.getBrand() != null && product.getBrand().isPresent()) {
            productBrand.setText(product.getBrand().get());
            productBrand.setVisibility(View.VISIBLE);
        }

        productName.setText(product.getName());
        productPrice.setText(product.getFormattedSalesPrice());

        // Glide is bound to this fragment, so the image load follows the fragment's lifecycle.
        Glide.with(this).load(product.getImageUrl()).into(productImage);

        // When the JSON carries a PromotionID, the whole JSON is parsed into PromotionDetails, and
        // only its title is used for the promo label.
        if (product.getJson() != null && product.getJson().has("PromotionID")) {
            String jsonString = product.getJson().toString();
            PromotionDetails promotionDetails = new Gson().fromJson(jsonString, PromotionDetails.class);
            productPromoHasLabel.setText(promotionDetails.getTitle());
            productPromoHasLabel.setVisibility(View.VISIBLE);
        } else {
            productPromoHasLabel.setVisibility(View.GONE);
        }

        // setup buttons
        Product productInCart = CartManager.getProductInCart(product, false);
        // The add-to-bag button appears only for products not already in the cart. INVISIBLE keeps
        // its space in the row, and a missing price is filled from the sales price first.
        if (productInCart == null) {
            if (product.getPrice() == null) {
                product.setPrice(product.getSalesPriceDouble());
            }

            addBagButton.setVisibility(View.VISIBLE);
            // Button text comes from the PDP layout config when one exists, and otherwise from the
            // default string.
            if (MobileConfigManager.getInstance().getMobileConfig().getPdpLayoutJson() != null) {
                addBagButton.setText(MobileConfigManager.getInstance().getMobileConfig()
                        .getPdpLayoutJson().getAddToCartButtonText());
            } else {
                addBagButton.setText(R.string.ui_product_detail_add_to_cart_button);
            }
        } else {
            addBagButton.setVisibility(View.INVISIBLE);
        }

        // The same button acts as a toggle, so its label follows the current saved state.
        if (productWishListFacade.isProductSaved(product.getProductID(), product.getVariantGroupId())) {
            removeButton.setText(R.string.view_product_remove_from_wishlist_button);
        } else {
            removeButton.setText(R.string.view_product_add_to_wishlist_button);
        }

        // This local helper shadows the field of the same name and is captured by both click
        // handlers.
        final AnalyticsHelper analyticsHelper = CalvaFenApplication.getInstance().getAnalyticsHelper();
        addBagButton.setOnClickListener(v -> {
            // variants open the product details screen instead
            if ("VARIANT".equalsIgnoreCase(product.getItemType()) && host != null) {
                host.navigateToProductDetailsScreen(product);
                return;
            }

            // Removal from the wishlist and the cart add below are both issued without waiting for
            // each other. A successful removal re-renders through renderUI, and an error hides the
            // progress view.
            productWishListFacade.removeFromWishList(product, analyticsHelper, response -> renderUI(), new SimplePSErrorListener() {
                @Override
                public void onResponse() {
                    hideProgressView();
                }
            });
            // Null when the product has no store. The error path below uses an empty string
            // instead.
            String storeId = product.getStore() != null ? product.getStore().getStoreId() : null;

            product.setVariantGroupID(product.getVariantGroupId());
            product.setProductID(product.getProductID());

            // move the product into the cart
            Response.Listener<CartResponse> reloadListener = response -> {
                if (isAdded() && !isDetached()) {
                    if (response != null) {

                        // show a banner message on the cart screen
                        if (PSUtils.isActivityAlive(getActivity()) && getActivity()
                                instanceof AbstractStyledActivity
                                && getMobileConfig().hasShowAddedToBagBelowCart()) {

                            (((AbstractStyledActivity) getActivity())).showAddToBagView();

                        } else {
                            String message = getResources().getString(R.string
                                    .ui_product_detail_added_to_cart_msg, product.getName());
                            ErrorHelper.alertUser(message);
                        }
                    } else {
                        String message = getResources().getString(R.string
                                .ui_wishlist_product_detail_added_to_cart_msg);
                        ErrorHelper.alertUser(message);
                    }
                }

                // an unset quantity counts as 1
                if (product.getQuantity() == 0) {
                    product.setQuantity(1);
                }

                analyticsProductHelper.sendAddProduct(product, product.getQuantity(), storeId, false,
                        "WISHLIST", null);

                if (host != null) {
                    host.updateCartBadge();
                }
            };

            // Only the exact message "Method not implemented yet" falls back to the local cart. It
            // sets the app's cart-sync error flag and adds the product with its quantity (0
            // becomes 1) and storeId (empty when there is no store). Any other error is shown to
            // the user.
            PSErrorListener errorListener = new PSErrorListener() {
                @Override
                public void onError(PSErrorResponse error) {
                    String message = error.getErrorMessage();
                    String storeId = product.getStore() != null ? product.getStore().getStoreId() : "";

                    if (message.equals("Method not implemented yet")) {
                        CalvaFenApplication.getInstance().hadCartSyncError = true;
                        CartManager.addProductToLocalCartWithQuantity(product,
                                product.getQuantity() == 0 ? 1 : product.getQuantity(), storeId);
                    } else {
                        ErrorHelper.alertUser(error.getErrorMessage());
                    }
                }
            };
            // A fixed single unit is added per tap, whatever quantity the product carries.
            int quantity = 1;
            checkoutFacade.addProductToCart(getMobileConfig(),
                    UserAccountController.getUserCustomerIdOrBlank(),
                    product,
                    quantity,
                    storeId,
                    reloadListener,
                    errorListener);
            // Set right after the requests are issued, before any response arrives.
            CalvaFenApplication.getInstance().refreshProfileLayout = true;
        });

        removeButton.setOnClickListener(v -> {
            // Saved products are removed, and the removed message shows only when
            // removeFromWishList returns true. Unsaved products are added, and the added message
            // shows only if the facade reports the product saved once the response arrives.
            if (productWishListFacade.isProductSaved(product.getProductID(), product.getVariantGroupId())) {
                if (productWishListFacade.removeFromWishList(product, analyticsHelper, response -> renderUI(), new SimplePSErrorListener() {
                    @Override
                    public void onResponse() {
                    }
                })) {
                    ErrorHelper.alertUser(getString(R.string.ui_wishlist_removed_from_wishlist_msg, product.getName()));
                }
            } else {
                productWishListFacade.addToWishList(product, analyticsHelper, "WISHLIST", response -> {
                    if (productWishListFacade.isProductSaved(product.getProductID(), product.getVariantGroupId())) {
                        ErrorHelper.alertUser(CalvaFenApplication.getInstance().getString(R.string.ui_wishlist_added_to_wishlist_msg, product.getName()));
                    }
                }, new SimplePSErrorListener() {
                    @Override
                    public void onResponse() {
                    }
                });
            }
            // The badge and profile flag update immediately on tap, not after the wishlist
            // response.
            if (host != null) {
                host.updateCartBadge();
            }
            CalvaFenApplication.getInstance().refreshProfileLayout = true;
        });

        return productView;
    }

    /**
     * Implemented by the Context the fragment attaches to, and found by the instanceof check in
     * onAttach.
     */
    public interface Host {
        void updateCartBadge();

        void navigateToProductDetailsScreen(Product productsInfo);
    }

}
