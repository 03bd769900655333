/*
 * Decides what a tap on an add-to-cart control does for one product page. When checkout is
 * enabled, onClick looks up any existing cart entry, resolves the chosen variant, validates
 * quantity and gift card input, records store-pickup analytics, removes the item from the wish
 * list and passes it to callAddProduct, either directly or after a web view supplies CYO details.
 * callAddProduct sends an add or change-quantity request through the checkout facade and reports
 * the outcome through the Boolean response listener. When checkout is disabled, the product's web
 * page opens instead. Instances are created only through the nested Builder, which may run an
 * extra click listener first.
 */
package com.calvafen.mobile.consumer.products;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.products.variants.ProductOptionsHelper;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.ui.misc.WebViewFragment;
import com.calvafen.mobile.consumer.ui.product.v2.ProductSetCustomFieldsListener;
import com.calvafen.mobile.consumer.userprofile.UserProfileManager;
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
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.calvafen.mobile.consumer.views.PdpQuantityView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is a click listener which holds the logic required to determine if a product should be added to a cart.</br>
 *
 * @see #product  product to add to the cart.
 *
 */
public class AddToCartClickListener implements View.OnClickListener, ProductSetCustomFieldsListener {
    private static final PsLog log = new PsLog(AddToCartClickListener.class);
    /**
     * Holds the variant picker, if one was supplied; when absent, onClick skips variant resolution
     * and adds the base product.
     */
    private final Optional<ProductOptionsHelper> optOptionsHelper;
    private final AbstractStyledActivity activity;
    private final Product product;
    /**
     * When visible and attached, its value replaces the computed quantity and blocks a request
     * that would repeat the quantity already in the cart.
     */
    private PdpQuantityView quantityView;
    /**
     * Gift card amount field; a non-empty value also lets a product whose only unselected option
     * is denomination pass the variant checks.
     */
    private EditText giftCardEdittext;
    /**
     * Receives true after a successful add or quantity change, and false on several rejection and
     * failure paths.
     */
    private Response.Listener<Boolean> listener;
    /**
     * A non-null value marks a store pickup add; it scopes the cart lookup, triggers pickup
     * analytics and is passed with both kinds of cart request.
     */
    private String storeIdForClickAndCollect;
    private boolean isFromChat;
    private String bundleId;
    private final ProductVariantsResponse.ProductCustomAttributes customAttributes;
    /**
     * Custom field values pushed onto the product before validation; setCustomFieldValues can
     * replace them between clicks.
     */
    private Product.CustomFieldValuePair[] customFieldValuePairs;
    private boolean addedCyoJavascriptInterface = false;
    /**
     * Only when this is true and a quantity view exists does the view's quantity override the
     * computed one.
     */
    private final boolean isShowingQuantity;
    /**
     * Optional; scrolled to when the user leaves a variant option unselected.
     */
    private final ScrollToViewHelper scrollToViewHelper;
    /**
     * When set and the product is a CYO product, the add waits for this fragment to return CYO
     * details.
     */
    private final WebViewFragment cyoWebViewFragment;
    /**
     * Performs the cart requests; when it is null, callAddProduct sends nothing.
     */
    private final CheckoutFacade checkoutFacade;

    /**
     * Private, so Builder.build is the only caller; a null options helper is wrapped as an absent
     * Optional.
     */
    private AddToCartClickListener(ProductOptionsHelper optOptionsHelper, AbstractStyledActivity activity,
                                   Product product, String storeIdForClickAndCollect,
                                   boolean isFromChat, String bundleId, PdpQuantityView quantityView,
                                   EditText giftCardEdittext,
                                   ProductVariantsResponse.ProductCustomAttributes customAttributes,
                                   Product.CustomFieldValuePair[] customFieldValuePairs,
                                   Response.Listener<Boolean> listener,
                                   boolean isShowingQuantity,
                                   ScrollToViewHelper scrollToViewHelper, WebViewFragment cyoWebViewFragment,
                                   CheckoutFacade checkoutFacade) {

        this.optOptionsHelper = Optional.fromNullable(optOptionsHelper);
        this.activity = activity;
        this.product = product;
        this.quantityView = quantityView;
        this.giftCardEdittext = giftCardEdittext;
        this.isFromChat = isFromChat;
        this.listener = listener;
        this.bundleId = bundleId;
        this.customAttributes = customAttributes;
        this.customFieldValuePairs = customFieldValuePairs;
        this.isShowingQuantity = isShowingQuantity;
        this.scrollToViewHelper = scrollToViewHelper;
        this.storeIdForClickAndCollect = storeIdForClickAndCollect;
        this.cyoWebViewFragment = cyoWebViewFragment;

        this.checkoutFacade = checkoutFacade;
    }

    @Override
    public void onClick(View view) {
        // See if we are trying to change the quantity of this item.  If so, do that rather
        // than the normal "add to bag" process.
        final String productId = product.getProductID();
        final String storeId = this.storeIdForClickAndCollect;
        final List<Product> allProductsInCart = CartManager.getProducts();
        final boolean isEditingProductQuantity = true;
        // Finds the cart entry for this product and pickup store among the current cart products;
        // the true flag is passed as the lookup's editing-quantity argument.
        final Product productInCart = CartManager.getProductInCart(productId, null, storeId, isEditingProductQuantity, allProductsInCart);
        final boolean isProductInCart = productInCart != null;

        // The selected quantity is already the quantity in the cart, nothing to change
        if (quantityView != null && quantityView.getVisibility() == View.VISIBLE
                && quantityView.getParent() != null && productInCart != null && quantityView.getQuantity() == productInCart.getQuantity()) {
            listener.onResponse(false);
            ErrorHelper.alertUser(R.string.add_to_cart_same_quantity);
            return;
        }

        final AnalyticsHelper analyticsHelper = CalvaFenApplication.getInstance().getAnalyticsHelper();

        // The mobile config flag chooses between the in-app cart flow and opening the product's
        // web page.
        final boolean checkoutIsEnabled = MobileConfigManager.getInstance().getMobileConfig().isCheckoutEnabled();
        if (checkoutIsEnabled) {
            final Product selectedProduct;
            // Variant resolution runs only when variants are enabled app-wide, a helper was
            // supplied and the product is not CYO.
            if (CalvaFenSettings.hasProductVariants() && optOptionsHelper.isPresent() && !product.isCYOProduct()) {

                // Check if we have the valid variant group we selected
                switch (optOptionsHelper.get().getVariantSelectionState()) {
                    // Variants are still loading, so the user is alerted and nothing is added.
                    case VARIANTS_NOT_SET:
                        log.d("User tried to add item to cart without variants being loaded");
                        ErrorHelper.alertUser(R.string.ui_product_detail_data_loading_err);
                        return;
                    case VARIANT_SELECTED:
                        // The first selected variant is the one sent to the cart.
                        selectedProduct = optOptionsHelper.get().getSelectedVariants().get(0);
                        break;
                    case TOO_MANY_MATCHES:
                        // Several variants still match, so the base product is added.
                        selectedProduct = product;
                        break;
                    case OPTIONS_UNSELECTED:
                        final List<String> unselectedOptions = optOptionsHelper.get().getUnselectedOptions();
                        // A gift card whose only unselected option is denomination may proceed
                        // with the base product if an amount was typed.
                        boolean hasDenominationOnly = unselectedOptions.size() == 1
                                && "denomination".equalsIgnoreCase(optOptionsHelper.get().getUnselectedAttribute().get(0));
                        if (!(hasDenominationOnly &&
                                giftCardEdittext != null && !giftCardEdittext.getText().toString().isEmpty())) {
                            // The alert names only the first unselected option; the gift card
                            // wording is chosen when custom attributes are present.
                            final String unSelectedVariantText = PSUtils.getUnSelectedVariantText(unselectedOptions.get(0));
                            if (customAttributes != null
                                    ) {
                                ErrorHelper.alertUser(activity.getApplicationContext(), view.getResources().getString(R.string.ui_giftcard_detail_variant_unselected_err, unSelectedVariantText));
                            } else {
                                ErrorHelper.alertUser(activity.getApplicationContext(), view.getResources().getString(R.string.ui_product_detail_variant_unselected_err, unSelectedVariantText));
                            }

                            listener.onResponse(false);
                            if (scrollToViewHelper != null) {
                                scrollToViewHelper.scrollToView();
                            }
                            return;
                        } else {
                            selectedProduct = product;
                            break;
                        }

                    default:
                        // Any other state is logged as unexpected, reported as failure and shown
                        // as a generic alert.
                        log.wtf("Unknown variant selection state: " + optOptionsHelper.get().getVariantSelectionState());
                        listener.onResponse(false);
                        ErrorHelper.alertUser();
                        return;
                }


            } else {
                // No variants
                selectedProduct = product;
            }

            // Quantity example: with no cart entry the product's current quantity is set to 0 and
            // qtyToAdd stays 1; with an entry holding 2, the current quantity is set to 2 and
            // qtyToAdd becomes 3.
            int qtyToAdd = 1;
            if (productInCart == null) {
                // This is a new item in the cart.  The current qty of this product in the cart is 0.
                selectedProduct.setQuantity(0);
            } else {
                // This item exists in the cart.  The current qty of this product in the cart is productInCart.getQty().
                // Keep that as the product's quantity and add one to it.
                qtyToAdd = productInCart.getQuantity() + qtyToAdd;
                selectedProduct.setQuantity(productInCart.getQuantity());
            }

         if (isShowingQuantity && quantityView != null) {
                // With a shown quantity view reading 5, qtyToAdd becomes 5 whatever the cart held.
                qtyToAdd = quantityView.getQuantity();
            }
            //if the item is a store pickup product, then an Analytics Event is sent when adding it to the cart
            String mPageName = AbstractLoggingActivity.constructPDPPageName(this.product.getName());
            if (storeIdForClickAndCollect != null) {
                // Pickup analytics clear the page name and three category properties, and carry
                // the page name as the page category value.
                Map<Object, Object> analyticsMap = new HashMap<Object, Object>();
                analyticsMap.put(Variable.PAGENAME_VAR, "");
                analyticsMap.put(Property.CATEGORY_PROP1, "");
                analyticsMap.put(Property.CATEGORY_PROP2, "");
                analyticsMap.put(Property.CATEGORY_PROP3, "");
                analyticsMap.put(Property.PAGE_CATEGORY_VALUE, mPageName);
                // The product string uses the listing's own product ID and cart price with
                // qtyToAdd.
                String prodString = AnalyticsHelper.getProductString(this.product.getProductID(), qtyToAdd, this.product.getCartPriceDouble());

                // merchant specific store product add to cart
                if (!TextUtils.isEmpty(prodString) &&
                        CalvaFenSettings.getString(CalvaFenSettings.Setting.MERCHANT_ID).startsWith("EXAMPLEMERCHANT")) {
                    prodString += ";;eVar57=" + this.storeIdForClickAndCollect;
                    analyticsMap.put(Property.PRODUCTS_TAG, prodString);
                }


                // Stores the pickup store on the product for later analytics.
                product.setStoreIdForAnalytics(this.storeIdForClickAndCollect);

                AnalyticsEvent evtCategory = new AnalyticsEvent(mPageName,
                        Category.PRODUCT,
                        Action.ADD_TO_BAG_STOREPICKUP,
                        this.product.getProductID(),
                        0);

                CalvaFenApplication
                        .getInstance()
                        .getAnalyticsHelper()
                        .sendProductEventWithData(evtCategory, analyticsMap, product, null);
            }


            // Sending the GiftCard Price for the Product
            if (giftCardEdittext != null && customAttributes != null
                    ) {
                // there is a price field, which means we need to verify and pass the amount
                if (customFieldValuePairs != null) {
                    // Pushes the latest custom field values onto the listing's product, which
                    // areCustomFieldsFilled then checks.
                    product.setCustomFieldsForRequest(customFieldValuePairs);
                }
                if (product.areCustomFieldsFilled()) {
                    try {
                        double addToCartPrice;

                        // fall back to the product's gift card price when nothing was entered
                        String enteredAmount = giftCardEdittext.getText().toString();
                        // Amount resolution: an empty field with a preset gift card price uses
                        // that price; an empty field without one alerts and stops; otherwise the
                        // text is parsed, so "25" gives 25.0 and "abc" lands in the
                        // NumberFormatException catch.
                        if (enteredAmount.isEmpty() && product.getGiftCardPrice() != null) {
                            addToCartPrice = product.getGiftCardPrice();
                        } else if (enteredAmount.isEmpty()) {
                            ErrorHelper.alertUser(R.string.gift_card_not_a_number);
                            return;
                        } else {
                            addToCartPrice = Double.valueOf(enteredAmount);
                            // Only a typed amount swaps in the custom product ID and variant group
                            // ID, each only when non-empty.
                            if (!TextUtils.isEmpty(customAttributes.getCustomProductId())) {
                                selectedProduct.setProductID(customAttributes.getCustomProductId());
                            }
                            if (!TextUtils.isEmpty(customAttributes.getCustomVariantGroupId())) {
                                selectedProduct.setVariantGroupID(customAttributes.getCustomVariantGroupId());
                            }

                        }
                        // Price and custom fields are copied onto selectedProduct, which may be a
                        // variant object distinct from the listing's product.
                        selectedProduct.setGiftCardPrice(addToCartPrice);
                        selectedProduct.setCustomFieldsForRequest(product.getCustomFieldsForRequest());
                    } catch (NumberFormatException e) {
                        ErrorHelper.alertUser(R.string.gift_card_not_a_number);
                        return;
                    }
                } else {
                    ErrorHelper.alertUser(R.string.gift_card_fields_not_filled);
                    return;
                }

            }

            // This check applies to every product, not only gift cards, so unfilled custom fields
            // block any add.
            if (!product.areCustomFieldsFilled()) {
                ErrorHelper.alertUser(R.string.gift_card_fields_not_filled);
                return;
            }

            // The product actually sent carries the listing product's custom fields for all
            // product types.
            selectedProduct.setCustomFieldsForRequest(product.getCustomFieldsForRequest());

            // Set the order item id of the existing cart item on the product, in case the user
            // changed its variant selection
            if (productInCart != null) {
                selectedProduct.setOrderItemId(productInCart.getOrderItemId());
            }

            //remove the current product from the wishlist
            CalvaFenApplication.getInstance().getProductWishListFacade().
                    removeFromWishList(selectedProduct, analyticsHelper, null, new PSErrorListener() {
                        @Override
                        public void onError(PSErrorResponse error) {
                        }
                    });

            if (!product.isCYOProduct() || cyoWebViewFragment == null) {
                // without a CYO product or without the cyoWebViewFragment the product is added directly,
                // otherwise the CYO details are fetched from the cyoWebViewFragment first
				callAddProduct(selectedProduct, qtyToAdd, isProductInCart);
            } else {
                Product productToAddToCart = selectedProduct;
                // qtyToAdd is reassigned above, so it is copied into a local that the anonymous
                // callback can capture.
                int countFinal = qtyToAdd;
                boolean updateQuantity = isProductInCart;
                // The add continues only when cyoDetails arrives with the CYO XML; cyoError
                // reports false and no cart request is sent.
                cyoWebViewFragment.addViaCyo(new WebViewFragment.AddCYOListener() {
                    @Override
                    public void cyoDetails(String cyoXml) {
                        productToAddToCart.setCYODetails(cyoXml);
						callAddProduct(productToAddToCart, countFinal, updateQuantity);
                    }

                    @Override
                    public void cyoError() {
                        listener.onResponse(false);
                    }
                });
            }

        } else {
            // With checkout off, a navigation analytics event carrying the product URL is sent and
            // the product page opens in WebViewActivity; the cart is not changed.
            Map<Object, Object> productAddToCartProperties = new HashMap<>();
            productAddToCartProperties.put(Property.WEB_LINK, product.getProductUrl());
            AnalyticsEvent productEvent = new AnalyticsEvent(
                    "PRODUCT_DETAIL",
                    Category.NAVIGATION,
                    Action.WEB_LINK,
                    product.getProductUrl(),
                    0
            );
            analyticsHelper.sendProductEventWithData(productEvent, productAddToCartProperties, product, null);
            activity.startActivity(WebViewActivity.makeViewUrlIntent(activity, product.getProductUrl(), false, null, "PRODUCT_WEB_VIEW", false, true));
        }
    }

    /**
     * Refreshes the options menu, then either shows a text alert naming the product or, when the
     * config asks for the view below the cart, shows the add-to-bag view, the latter only while
     * the activity is alive.
     */
    private void onProductAdded(Product product) {
        activity.invalidateOptionsMenu();
        if (!activity.getMobileConfig().hasShowAddedToBagBelowCart()) {
            ErrorHelper.alertUser(activity.getString(R.string.ui_product_detail_added_to_cart_msg, product.getName()));
        } else {
            if (PSUtils.isActivityAlive(activity)) {
                activity.showAddToBagView();
            }
        }
    }

    /**
     * Stores the values that the next click pushes onto the product before checking custom fields.
     */
    @Override
    public void setCustomFieldValues(Product.CustomFieldValuePair[] customFieldValuePairs) {
        this.customFieldValuePairs = customFieldValuePairs;
    }


    /**
     * Builds the success and error callbacks, then asks the checkout facade either to add a new
     * line or to change the quantity of an existing one; updateQuantity only chooses which
     * analytics event follows a success.
     */
    @SuppressWarnings("ConstantConditions")
    private void callAddProduct(final Product productToAddToCart,
                                final int newQuantity,
                                final boolean updateQuantity) {

        // On success: UI update, then add-product or quantity analytics using the listener's own
        // product rather than productToAddToCart, then true.
        Response.Listener<CartResponse> addToCartResponseListener = response -> {
                onProductAdded(productToAddToCart);

                // send analytics
                AnalyticsProductHelper productHelper = CalvaFenApplication.getInstance().getAnalyticsProductHelper();
                if (!updateQuantity) {
                    productHelper.sendAddProduct(product, newQuantity, storeIdForClickAndCollect, isFromChat, "PRODUCT_DETAIL", bundleId);
                } else {
                    // updating quantity for a product
                    productHelper.sendProductQuantityAnalytics(product, newQuantity, storeIdForClickAndCollect);
                }

                this.listener.onResponse(true);
            };

        PSErrorListener addToCartErrorListener = new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse error) {
                final String errorMessage = error.getErrorMessage();

                // An expired session prompts for login and reports false without showing the
                // server message.
                if (error.getErrorCode() != null && error.getErrorCode().equals("SESSION_EXPIRED")) {
                    UserProfileManager.promptForExpiredLogin(activity);
                    listener.onResponse(false);
                    return;
                }
                // For this server message the item is kept locally: the app-wide sync error flag
                // is set, the current cart quantity is recorded as the old quantity, the product
                // is added to the local cart with newQuantity, and the attempt counts as success.
                if ("Method not implemented yet".equalsIgnoreCase(errorMessage)) {
                    CalvaFenApplication.getInstance().hadCartSyncError = true;
                    onProductAdded(productToAddToCart);
                    //Add to local cart when we get this error from the server
                    productToAddToCart.setOldQuantity(productToAddToCart.getQuantity());
                    CartManager.addProductToLocalCartWithQuantity(productToAddToCart, newQuantity, storeIdForClickAndCollect);

                    AddToCartClickListener.this.listener.onResponse(true);
                } else {
                    // Any other error shows its non-empty message, records a non-fatal exception
                    // with the product ID when one exists, and reports false.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ErrorHelper.alertUser(errorMessage);
                    }

                    final boolean hasEmptyProductId = TextUtils.isEmpty(product.getProductID());
                    String crashlyticsMessageWithProductId = "failed adding product: " + (hasEmptyProductId ? "" : product.getProductID());
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(crashlyticsMessageWithProductId));

                    AddToCartClickListener.this.listener.onResponse(false);
                }
            }
        };

        // The add path is taken only when the cart lookup finds no entry for productToAddToCart;
        // otherwise changeProductQuantity receives the quantity set in onClick as the old value
        // and newQuantity as the new one. Without a facade neither request is sent and no callback
        // fires.
        boolean shouldAddProduct = CartManager.getProductInCart(productToAddToCart, true) == null && checkoutFacade != null;
        if (shouldAddProduct) {
            checkoutFacade.addProductToCart(MobileConfigManager.getInstance().getMobileConfig(), UserAccountController.getUserCustomerIdOrBlank(), productToAddToCart, newQuantity, storeIdForClickAndCollect, addToCartResponseListener, addToCartErrorListener);
        } else {
            // Update quantity
            if (checkoutFacade != null) {
                checkoutFacade.changeProductQuantity(MobileConfigManager.getInstance().getMobileConfig(), UserAccountController.getUserCustomerIdOrBlank(), productToAddToCart, productToAddToCart.quantity, newQuantity, storeIdForClickAndCollect, false, addToCartResponseListener, addToCartErrorListener);
            }
        }
    }


    /**
     * Collects the collaborators for one listener; any setter left uncalled leaves null or false,
     * which is passed as is to the constructor.
     */
    @SuppressWarnings("unused")
    public static class Builder {
        private ProductOptionsHelper optOptionsHelper;
        private AbstractStyledActivity activity;
        private Product product;
        private EditText giftCardEdittext;
        private Response.Listener<Boolean> listener;
        private String storeIdForClickAndCollect;
        private boolean isFromChat;
        private String bundleId;
        private ProductVariantsResponse.ProductCustomAttributes customAttributes;
        private PdpQuantityView quantityView;
        private Product.CustomFieldValuePair[] customFieldValuePairs;
        private boolean isShowingQuantity;
        private ScrollToViewHelper scrollToViewHelper;
        private View.OnClickListener onClickListener;
        /**
         * Passed to the constructor as the CYO web view fragment.
         */
        private WebViewFragment webViewFragment;
        private CheckoutFacade checkoutFacade;

        public Builder setActivity(AbstractStyledActivity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setOptOptionsHelper(ProductOptionsHelper optOptionsHelper) {
            this.optOptionsHelper = optOptionsHelper;
            return this;
        }

        public Builder setProduct(Product product) {
            this.product = product;
            return this;
        }

        public Builder setGiftCardEdittext(EditText giftCardEdittext) {
            this.giftCardEdittext = giftCardEdittext;
            return this;
        }

        public Builder setListener(Response.Listener<Boolean> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setStoreIdForClickAndCollect(String storeIdForClickAndCollect) {
            this.storeIdForClickAndCollect = storeIdForClickAndCollect;
            return this;
        }

        public Builder setFromChat(boolean fromChat) {
            isFromChat = fromChat;
            return this;
        }

        public Builder setBundleId(String bundleId) {
            this.bundleId = bundleId;
            return this;
        }

        public Builder setCustomAttributes(ProductVariantsResponse.ProductCustomAttributes customAttributes) {
            this.customAttributes = customAttributes;
            return this;
        }

        public Builder setQuantityView(PdpQuantityView quantityView) {
            this.quantityView = quantityView;
            return this;
        }

        public Builder setCustomFieldValuePairs(Product.CustomFieldValuePair[] customFieldValuePairs) {
            this.customFieldValuePairs = customFieldValuePairs;
            return this;
        }

        public Builder setShowingQuantity(boolean showingQuantity) {
            isShowingQuantity = showingQuantity;
            return this;
        }

        public Builder setScrollToViewHelper(ScrollToViewHelper scrollToViewHelper) {
            this.scrollToViewHelper = scrollToViewHelper;
            return this;
        }

        /**
         * This onClickListener will be invoked before the internal one is called, when it is set.
         */
        public Builder setOnClick(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder setWebViewFragment(WebViewFragment webViewFragment) {
            this.webViewFragment = webViewFragment;
            return this;
        }

      public Builder setCheckoutFacade(CheckoutFacade checkoutFacade) {

            this.checkoutFacade = checkoutFacade;

            return this;
        }

        /**
         * Each call returns a new anonymous subclass; because it reads the Builder's
         * onClickListener field at click time, a later setOnClick call still changes what runs
         * first.
         */
        public AddToCartClickListener build() {
            return new AddToCartClickListener(optOptionsHelper,
                    activity,
                    product,
                    storeIdForClickAndCollect,
                    isFromChat,
                    bundleId,
                    quantityView,
                    giftCardEdittext,
                    customAttributes,
                    customFieldValuePairs,
                    listener,
                    isShowingQuantity,
                    scrollToViewHelper,
                    webViewFragment, checkoutFacade) {
                @Override
                public void onClick(View v) {
                    // call the onClickListener first in case this listener is aware of
                    // the cart logic described by AddToCartClickListener
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                    super.onClick(v);
                }
            };
        }
    }
}
