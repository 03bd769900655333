/*
 * Holds the shopping cart as static, process-wide state: the product lines, coupon and one-time
 * promo codes, gift cards, dollar and cash rewards, the last server CartResponse, cookies and
 * checkout details such as shipping address and payment data. Product lines are written to shared
 * preferences as a JSON array after most changes, and initFromCache reads them back at startup
 * through setProductsFromLoginOrCache. Lines from the backend either replace the local list or are
 * merged into it by reconcileLocalProductsWithBackend. A merge then calls readProductsFromBackend,
 * which refetches full product data, drops lines the fetch did not return, persists again and may
 * call prepare order. Totals, installments and price adjustments are read from the local lines and
 * the cached CartResponse, and since every member is static, all callers share one cart.
 */
package com.calvafen.mobile.consumer.cart;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.CheckoutProcessController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.gifts.GiftManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.loyalty.LoyaltyCashRewards;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CookieModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.DollarReward;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.GiftCard;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PaymentDataModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductPriceAdjustment;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.Promotions;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreSearchResponseEntry;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.products.ProductsManager;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Cart Manager.
 * This class consolidates all of the local order information stored in memory and persistence.
 */
public class CartManager {

    private static final PsLog log = new PsLog(CartManager.class);

    /**
     * Both cookie lists start non-null and are only cleared in place, so the setters below append
     * to them rather than replace them.
     */
    private static List<CookieModel> cookieList = new ArrayList<>();
    private static List<CookieModel> webViewCookieList = new ArrayList<>();

    /**
     * Shared Gson instance used to persist the product list and to parse CYO payload strings.
     */
    private static Gson gson = new Gson();

    /**
     * Kept free of duplicates by saveCouponCode, but addCouponCodeToList replaces the contents
     * wholesale from the server promotions, and clearCart swaps in a new list.
     */
    private static List<String> couponCodes = new ArrayList<>();
    private static List<String> oneTimePromoCodes = new ArrayList<>();
    private static List<GiftCard> giftCards = new ArrayList<>();
    /**
     * Applied dollar rewards; clearCart uses this list to take the matching codes out of the
     * loyalty profile before resetting it.
     */
    private static List<DollarReward> rewards = new ArrayList<>();

    /**
     * Final and only ever cleared or refilled in place, so a list obtained from
     * getAppliedCashRewards stays the live list across setAppliedCashRewards and clearCart.
     */
    private static final List<LoyaltyCashRewards> appliedCashRewards = new ArrayList<>();

    /**
     * Both stay null until set and go back to null in clearCart, so null means nothing applied
     * rather than zero.
     */
    private static Integer rewardPointsApplied;
    private static Double storeCreditApplied;

    /**
     * Last cart returned by the server; null until setCartModel runs and again after emptyCart, in
     * which case getDiscounts and getRewardTotal report zero and getCartId reports an empty
     * string.
     */
    private static CartResponse cartResponse = null;

    // TODO: accessing/mutating the cart should be synchronized.
    // - add to cart
    // - lock when reading from backend (can't change cart while products are re-loading
    //   or we lose information)
    private static List<Product> products = new ArrayList<>();

    /**
     * Returns the live list itself, so a caller that changes it changes the cart, but the stored
     * copy is only updated on the next storeProductsInPersistentCache call.
     */
    public static List<Product> getProducts() {
        return products;
    }

    /**
     * Matching relies on LoyaltyCashRewards.equals; the first equal entry in the applied list ends
     * the search.
     */
    public static boolean isCashRewardApplied(LoyaltyCashRewards cashRewards) {
        for (LoyaltyCashRewards rewards : appliedCashRewards) {
            if (rewards.equals(cashRewards)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private static boolean wasLoggedOut;

    public static void setWasLoggedOut(boolean wasLoggedOut) {
        CartManager.wasLoggedOut = wasLoggedOut;
    }

    public static boolean getWasLoggedOut() {
        return wasLoggedOut;
    }

    public static List<LoyaltyCashRewards> getAppliedCashRewards() {
        return appliedCashRewards;
    }

    /**
     * Empties the final list and copies the given items into it, so the stored order is the
     * caller's order.
     */
    public static void setAppliedCashRewards(List<LoyaltyCashRewards> cashRewards) {
        appliedCashRewards.clear();
        appliedCashRewards.addAll(cashRewards);
    }

    /**
     * Preferences key under which the product list JSON is saved; changing it means carts saved
     * under the old key are no longer read by initFromCache.
     */
    private static final String PRODUCTS_PREFERENCES_KEY = "Product2016";


    /**
     * Marks the given products that have a gift box as gifts.
     *
     * @param gifts list of products that can be marked as gifts
     */
    public static void setGiftProducts(List<Product> gifts) {
        // A null or empty list does nothing; only products whose hasGiftBox is true are marked,
        // keyed by product id, store id and CYO details.
        if (null != gifts && !gifts.isEmpty()) {
            for(Product product : gifts) {
                if(product.hasGiftBox()) {
                    ProductsManager.getInstance().setProductAsGift(product.getProductID(), product.getStoreId(), product.getCyoDetails());
                }
            }
        }
    }

    //Loyalty customer groups are associated with the JSON that prices the products.
    //So, any change to the user login state should reset the JSON, so that...we don't display the wrong price
    public static void resetProductJsonCustomerGroups() {
        // Works on the in-memory lines only; nothing is persisted here.
        for (int i = 0; i < products.size(); i++) {
            products.get(i).setJsonReference(null, null);
        }
    }

    private static void storeProductsInPersistentCache() {
        // Serialises the whole current list and overwrites the stored value, so after a restart
        // initFromCache sees the same lines in the same order.
        CalvaFenSettings.storePreference(PRODUCTS_PREFERENCES_KEY, gson.toJson(products));
    }

    /**
     * Restores the cart only when the application has not yet flagged the cart as initialised and
     * a non-empty JSON string is stored; otherwise the in-memory list is left as it is.
     */
    public static void initFromCache() {
        SharedPreferences preferences = CalvaFenApplication.getPreferences();

        // This local shadows the products field; the empty default means nothing was stored.
        String products = preferences.getString(PRODUCTS_PREFERENCES_KEY, "");
        if (!CalvaFenApplication.getInstance().cartInitialized && !products.isEmpty()) {
            // A fresh empty list is installed first, so a merge in setProductsFromLoginOrCache
            // adds every cached line as new. If the mobile config is not loaded, that call does
            // nothing and the cart stays empty.
            CartManager.products = new ArrayList<>();

            // restore cart from preferences
            try {
                // The TypeToken subclass carries the generic List<Product> type that Gson needs,
                // because List.class alone would lose the element type.
                Type listType = new TypeToken<List<Product>>() {
                }.getType();
                // Passing false means the cached lines replace the cart when the config resets the
                // cart on login, and are merged otherwise. Any exception here, from parsing or
                // from the reconcile it starts, deletes the stored JSON so the same value is not
                // read again on the next start.
                setProductsFromLoginOrCache(gson.fromJson(products, listType), false);
            } catch (Exception e) {
                // catch json deserialize exceptions
                CalvaFenSettings.removePreference(PRODUCTS_PREFERENCES_KEY);
            }
        }
    }

    /**
     * Read and set all of the products in the cart from the
     * product model controller. This will make it possible for us
     * to reference all of the product information
     */
    public static void readProductsFromBackend(final List<Product> oldProducts, final Response.Listener<Product> callback, final boolean callPrepareOrder) {
        // Collects distinct product ids in cart order, so the same product held at two stores or
        // in two lines is fetched once.
        List<String> productIds = new ArrayList<>();

        for (Product product : oldProducts) {
            if (!productIds.contains(product.getProductID())) {
                productIds.add(product.getProductID());
            }
        }

        // Runs when the search facade returns full product data and reconciles it against the
        // static products list as it is at that moment, not against oldProducts.
        Response.Listener<List<Product>> productListener = new Response.Listener<List<Product>>() {
            @Override
            public void onResponse(List<Product> updatedProducts) {

                // An explicit Iterator is used so unmatched lines can be removed during the walk
                // without a ConcurrentModificationException.
                Iterator<Product> iterator = products.iterator();
                while (iterator.hasNext()) {
                    Product product = iterator.next();

                    boolean productWasUpdated = false;
                    for (Product fullUpdatedProduct : updatedProducts) {
                        // A line matches when the product ids are equal, or when the fetched
                        // product is a CYO product whose non-null CYO details equal the line's;
                        // the first match wins.
                        if (fullUpdatedProduct.getProductID().equals(product.getProductID()) ||
                                (fullUpdatedProduct.isCYOProduct() && fullUpdatedProduct.getCyoDetails() != null &&
                                fullUpdatedProduct.getCyoDetails().equals(product.getCyoDetails()))) {

                            // The fetched JSON is applied in one of three ways: with the line's
                            // own Gson form for custom-attribute products, through the CYO payload
                            // for CYO products, or as a plain copy for everything else.
                            if (product.hasProductCustomAttributes()) {
                                try {
                                    // The second argument is the line's own Gson serialisation,
                                    // passed alongside the fresh server JSON.
                                    product.setJsonCopy(fullUpdatedProduct.getJson().toString(), new JSONObject(new Gson().toJson(product)));
                                } catch (JSONException e) {
                                    // should never get here
                                }
                            } else if (product.isCYOProduct()) {
                                // For CYO lines the line's own JSON is patched with price, title,
                                // colour, size and image from the fetched product's CYO payload.
                                setLocalProductFromResponseCyoDetails(product, fullUpdatedProduct);
                            } else {
                                product.setJsonCopy(fullUpdatedProduct.getJson().toString(), null);
                            }

                            productWasUpdated = true;
                            break;
                        }
                    }

                    // Lines that no fetched product matched are dropped. For example, if the cart
                    // holds A, B and C and only A and C come back, B is removed.
                    if (!productWasUpdated) {
                        iterator.remove();
                    }
                }

                // Persists after pruning so the stored cart matches the reconciled list.
                storeProductsInPersistentCache();
                MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
                CheckoutFacade checkoutFacade = CalvaFenApplication.getInstance().getCheckoutFacade();
                // Prepare order runs only when the caller asked for it and the config treats web
                // as master, and the request carries the whole current cart.
                if (callPrepareOrder && mobileConfig != null && mobileConfig.hasTreatWebAsMaster()) {
                    CartRequestV2 cartRequest = checkoutFacade.buildCartRequestBase(mobileConfig, null, null).setCartItemList(products).build();
                    checkoutFacade.callPrepareOrder(mobileConfig, UserAccountController.getUserCustomerIdOrBlank(), false, cartRequest, null, null);
                }

                // The callback receives null rather than a product; it only signals that
                // reconciliation finished. On a failed fetch the PSErrorListener handles the error
                // and this listener does not run.
                if (callback != null) {
                    callback.onResponse(null);
                }
            }
        };

        CalvaFenApplication
                .getInstance()
                .getProductSearchFacade()
                .retrieveProducts(productIds, productListener, new PSErrorListener());
    }

    /**
     * @param newProduct product with GSON properties
     * @param oldProduct Read in from device
     */
    private static void transferCartProperties(Product newProduct, Product oldProduct) {
        // newProduct is the server line and oldProduct the local line that stays in the cart;
        // quantity, order item id and variant group are always overwritten.
        oldProduct.setQuantity(newProduct.getQuantity());
        oldProduct.setOrderItemId(newProduct.getOrderItemId());
        oldProduct.setVariantGroupID(newProduct.getVariantGroupId());
        // The store is copied only when the server line has a store object and a non-empty store
        // id, so a local store choice survives a server line without one.
        if (newProduct.getStore() != null && !newProduct.getStoreId().isEmpty())
        {
            oldProduct.setStore(newProduct.getStore());
        }
        // Requires the mobile config to be loaded. A server quantity above the configured maximum
        // resets the local quantity to 1; for example, with a maximum of 10 and a server quantity
        // of 12, the line ends up with 1.
        int quantityLimit = MobileConfigManager.getInstance().getMobileConfig().getMaxProductCount();
        if (newProduct.getQuantity() > quantityLimit) {
            oldProduct.setQuantity(1);
        }
    }

    /**
     * This method is used to merge local products with products from the backend on login
     * Or, to reset the google analytics JSON so that the prices are set by WC based on customer group
     * login using BOPIS
     *
     * @param serverProducts Products that we got from the backend when we logged in (and call prepare order)
     * @param isLogin        true if the call is from the login method, false if its from the web view intercept
     */
    public static void setProductsFromLoginOrCache(final List<Product> serverProducts, boolean isLogin) {
        // A null list leaves the cart untouched, and so does a missing mobile config.
        if (serverProducts == null) {
            return;
        }

        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();

        log.d("setting products in cart");

        // reset server products with local info
        if (products != null && mobileConfig != null) {
            // Replacement happens when the config resets the cart on login, or when this is a
            // login and the web is treated as master. For example, a cache restore (isLogin false)
            // under treat-web-as-master alone still merges.
            if (mobileConfig.hasCartResetOnLogin() || (isLogin && mobileConfig.hasTreatWebAsMaster())) {
                log.d("resetting products on login");
                reconcileLocalProductsWithBackend(serverProducts, false);
            } else {
                log.d("merging products on login");
                reconcileLocalProductsWithBackend(serverProducts, true);
            }
        }
    }

    /**
     * This method is used to reset the cart products with the given product list.
     *
     * @param serverProducts Products that we got from the backend
     */
    public static void resetProducts(List<Product> serverProducts) {
        // Skips the config checks of setProductsFromLoginOrCache and always replaces the local
        // lines with the given list.
        if (serverProducts == null) {
            return;
        }
        log.d("resetting products on login");
        reconcileLocalProductsWithBackend(serverProducts, false);
    }


    /**
     * This method is used to get local json from Google analytics and
     * Set to the given cart items on the prepareOrder call
     *
     * @param serverProducts Products that we got from the backend (browse with nested product response)
     */
    public static void setLocalJsonToBackend(List<Product> serverProducts) {
        // For each server line, finds the local line with the same id, CYO details and store,
        // copies the local JSON onto the server line, then makes the server lines the cart. Server
        // lines without a local match, or whose match has no JSON, keep their own data.
        if (serverProducts != null) {
            for (Product prdct : serverProducts) {
                Product localProductData = getProductInCart(prdct, true);

                if (localProductData != null && localProductData.getJson() != null) {
                    // Custom attributes on either side select this path, and the server line's own
                    // Gson form goes along with the local JSON.
                    if (localProductData.hasProductCustomAttributes() || prdct.hasProductCustomAttributes()) {
                        try {
                            prdct.setJsonCopy(localProductData.getJson().toString(), new JSONObject(new Gson().toJson(prdct)));
                        } catch (JSONException e) {
                            // should never get here
                        }
                    } else if (localProductData.isCYOProduct()) {
                        // The local JSON is patched from the server line's CYO payload and then
                        // copied onto the server line.
                        setLocalProductFromResponseCyoDetails(localProductData, prdct);
                    } else {
                        prdct.setJsonCopy(localProductData.getJson().toString(), null);
                    }
                }

            }
            // Runs only when serverProducts is non-null, after the JSON transfer, so the cart
            // takes the enriched server lines.
            resetProducts(serverProducts);
        }
    }


    /**
     * Works only when both products are present and prdct has a CYO payload string; otherwise
     * nothing changes.
     */
    private static void setLocalProductFromResponseCyoDetails(Product localProductData, Product prdct) {
        try {
            if ((localProductData != null) && (prdct != null) &&
                    (prdct.getCyoDetails() != null) && (prdct.getCyoDetails().getCyoPayload() != null)) {
                // The payload is a JSON string parsed with Gson into the CYOPayload model.
                Product.CYODetails.CYOPayload productPayload = gson.fromJson(prdct.getCyoDetails().getCyoPayload(), Product.CYODetails.CYOPayload.class);
                if (productPayload != null) {
                    // JSONObject.putOpt skips null values, so any field missing from the payload
                    // keeps its previous value in the local JSON.
                    localProductData.getJson().putOpt("ListPrice", productPayload.getListPrice());
                    localProductData.getJson().putOpt("SalesPrice", productPayload.getSalesPrice());
                    localProductData.getJson().putOpt("Title", productPayload.getTitle());
                    localProductData.getJson().putOpt("Color", productPayload.getColor());
                    localProductData.getJson().putOpt("Size", productPayload.getSize());
                    localProductData.getJson().putOpt("ImageURL", productPayload.getImageUrl());
                }
                // The local JSON is copied onto prdct even when the payload parsed to null, so
                // prdct then carries the unpatched local JSON.
                prdct.setJsonCopy(localProductData.getJson().toString(), null);
            }
        } catch (JSONException e) {
            // should never get here
        }
    }

    /**
     * @param serverProducts The input object from the SIGN prepare-oder
     * @param merge          Should the local products be merged with server products
     */
    private static void reconcileLocalProductsWithBackend(final List<Product> serverProducts, boolean merge) {
        // The stored cart is removed first, and apply writes that removal asynchronously.
        SharedPreferences preferences = CalvaFenApplication.getPreferences();
        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.remove(PRODUCTS_PREFERENCES_KEY);
        prefEditor.apply();

        // When merge is false, the field takes the caller's list object itself, so later cart
        // changes also modify that list.
        if (!merge) {
            // replace all of the local products with the server products
            products = serverProducts;
            // In the replace branch the new list is stored at once. In the merge branch nothing is
            // stored until readProductsFromBackend's response handler runs.
            storeProductsInPersistentCache();
        } else {
            for (Product serverProduct : serverProducts) {
                // A server line matches a local line only on the same id, CYO details and store.
                Product cornerstoneProduct = getProductInCart(serverProduct, true);
                if (cornerstoneProduct != null) {
                    // The server product's quantity, order item ID, variant group and store are
                    // copied onto the local line. The local line stays in the cart.
                    transferCartProperties(serverProduct, cornerstoneProduct);
                } else {
                    // add the server product
                    products.add(serverProduct);
                }
            }
            // After merging, full product data is refetched for every line and prepare order may
            // follow; lines the fetch does not return are pruned.
            readProductsFromBackend(products, null, true);
        }
    }

    /**
     * Get the total count of products in the cart.
     *
     * @return the number of items in the cart
     */
    public static int getDisplayCount() {
        // Sums quantities rather than counting lines; for example, 2 of A and 1 of B gives 3, and
        // an empty cart gives 0.
        int count = 0;

        for (Product product : products) {
            count += product.getQuantity();
        }

        return count;
    }

    /**
     * Returns the first line in searchProductList that matches; null when none does.
     */
    public static Product getProductInCart(String productId, Product.CYODetails cyoDetails, String storeId, boolean checkStoreId, List<Product> searchProductList) {
        for (Product product : searchProductList) {
            // A line without CYO details matches any requested CYO details, while a line with CYO
            // details needs equal ones.
            if (product.getProductID().equals(productId) && (product.getCyoDetails() == null || product.getCyoDetails().equals(cyoDetails))) {
                if (!checkStoreId) { //ignore storeId.  Ideally, do this only when called from getInventory
                    return product;
                }
                else if (product.getStoreId() != null && storeId != null && product.getStoreId().equals(storeId)) { //Even if product exists check if backend product and frontend storeId match
                    // With the store check on, the match needs both store ids non-null and equal,
                    // or both null. For example, a line at store "12" does not match a request
                    // with a null store.
                    return product;
                }
                else if (storeId == null && product.getStoreId() == null) {
                    return product;
                }
            }
        }
        return null;
    }


    /**
     * @param product
     * @param checkStoreId
     * @return the correct product (or null if it doesn't exist) obj from search product list
     */
    public static Product getProductInCart(Product product, boolean checkStoreId) {
        // Searches the live cart using the product's own id, CYO details and store id.
        return getProductInCart(product.getProductID(), product.getCyoDetails(), product.getStoreId(), checkStoreId, products);

    }

    /**
     * Bypass the default add by 1 behavior from the add function to override and set the quantity
     *
     * @param product  product to set locally
     * @param quantity new quantity, 0 will remove
     */
    public static void addProductToLocalCartWithQuantity(Product product, int quantity, String storeId) {
        // The lookup uses product's own store id, not the storeId argument, which is only applied
        // when a new line is added.
        Product cornerstoneProduct = getProductInCart(product, true);

        /// got no product in cart and quantity is non-zero
        if (cornerstoneProduct == null && quantity != 0) {
            // The passed object itself becomes the cart line with the given quantity, and a Store
            // holding storeId is attached only when storeId is non-empty.
            product.setQuantity(quantity);
            if(!TextUtils.isEmpty(storeId))
            {
                Product.Store store = new Product.Store();
                store.setStoreId(storeId);
                product.setStore(store);
            }
            products.add(product);
            storeProductsInPersistentCache();
        }
        // Case 2 - Got a product, but the quantity is zero
        // Or selling two of the same product with a different storeId
        else {
            // This branch also handles quantity 0 with no existing line: removing null changes
            // nothing, the gift mark is still cleared, the cart is persisted and no analytics
            // event is sent.
            Action cartAction = Action.CART_QUANTITY;
            if (quantity == 0) {
                cartAction = Action.REMOVE_FROM_CART;
                // Removal uses Product.equals on the matched line, and the gift mark is cleared
                // using the passed product's keys.
                products.remove(cornerstoneProduct); // remove from the list
                //Reset Gift
                ProductsManager.getInstance().removeProductAsGift(product.getProductID(), product.getStoreId(), product.getCyoDetails());
            } else {
                // This runs only when a line exists, because the first branch took every case with
                // no line and a non-zero quantity.
                cornerstoneProduct.setQuantity(quantity);
            }
            storeProductsInPersistentCache();

            // The event is built from the passed product's JSON with its old quantity. For a
            // removal, the removed line keeps its last quantity, so the event carries that count
            // rather than 0.
            if (product.getJson() != null && cornerstoneProduct != null) {
                Product analyticsProductUpdate = new Product(product.getJson());
                analyticsProductUpdate.setOldQuantity(product.getOldQuantity());
                analyticsProductUpdate.setQuantity(cornerstoneProduct.getQuantity());
                sendProductQuantityAnalytics(product, analyticsProductUpdate, cartAction);
            }
        }
    }

    /**
     * Sends the cart event with the page name and three category properties set to empty strings,
     * labelled with the product id and a value of 0.
     */
    private static void sendProductQuantityAnalytics(Product product, Product analyticsProductUpdate, Action cartAction) {
        AnalyticsHelper analyticsHelper = CalvaFenApplication.getInstance().getAnalyticsHelper();
        Map<Object, Object> overrideData = new HashMap<>();

        String pageName = "";

        String category = "";
        String subCategory1 = "";
        String subCategory2 = "";
        overrideData.put(Variable.PAGENAME_VAR,  pageName);
        overrideData.put(Property.CATEGORY_PROP1, category);
        overrideData.put(Property.CATEGORY_PROP2, subCategory1);
        overrideData.put(Property.CATEGORY_PROP3, subCategory2);

        AnalyticsEvent cartButtonPress = new AnalyticsEvent("CART",  Category.PRODUCT, cartAction, product.getProductID(), 0);
        analyticsHelper.sendProductEventWithData(cartButtonPress , overrideData, analyticsProductUpdate, null);
    }

    /**
     * Clears the gift mark for every current line; emptyCart calls it before clearing the list,
     * because it needs the lines to know which marks to clear.
     */
    private static void resetGiftFlag() {
        ProductsManager productsManagerInstance = ProductsManager.getInstance();
        for(Product p : products) {
            productsManagerInstance.removeProductAsGift(p.getProductID(), p.getStoreId(), p.getCyoDetails());
        }
    }

    /**
     * Empty the cart.
     */
    public static void clearCart() {
        // Codes, promo codes and gift cards get new list objects, so references from the earlier
        // getters keep their old contents; the applied cash rewards are cleared in place.
        log.d("Clearing cart");
        couponCodes = new ArrayList<>();
        giftCards = new ArrayList<>();
        oneTimePromoCodes = new ArrayList<>();
        appliedCashRewards.clear();

        // When a loyalty profile is present, each applied dollar reward removes one profile reward
        // with the same code, and the shortened list is written back to the profile.
        if(CalvaFenApplication.getInstance().getLoyaltyProfile() != null
                && CalvaFenApplication.getInstance().getLoyaltyProfile().isPresent()) {
            List<LoyaltyRewardsModel> rewardsListLocal = CalvaFenApplication.getInstance()
                    .getLoyaltyProfile().get().getRewardsList();
            for (DollarReward reward: rewards) {
                for (LoyaltyRewardsModel model: rewardsListLocal) {
                    if (reward.getRewardId().equals(model.getCode())) {
                        // The inner loop breaks right after the removal, so the list is not
                        // iterated again after it changes, and at most one profile reward goes per
                        // dollar reward.
                        rewardsListLocal.remove(rewardsListLocal.indexOf(model));
                        break;
                    }
                }
            }
            CalvaFenApplication.getInstance().getLoyaltyProfile().get().setRewardsList(rewardsListLocal);
        }

        /////////////////////////////////////////////////////////
        // TODO: Get rid of shipping and payment associations since this is abstracted away now
        /////////////////////////////////////////////////////////
        shippingAddress = null;
        // The shipping address, payment data, rewards, applied points and credit, and device data
        // are reset here; the device fingerprint and the guest fields are left unchanged.
        paymentDataModel = null;
        rewards = new ArrayList<>();

        rewardPointsApplied = null;
        storeCreditApplied = null;
        deviceData = null;
        GiftManager.getInstance().clearGift();

        // Runs last, clearing the lines, the cart response and the stored copy.
        emptyCart();
    }

    /**
     * Unlike clearCart, leaves codes, gift cards, rewards and checkout details alone; the line
     * list is cleared in place and an empty array is persisted.
     */
    public static void emptyCart() {

        resetGiftFlag();
        products.clear();
        cartResponse = null;
        storeProductsInPersistentCache();
    }

    /**
     * Save a coupon code.
     *
     * @param couponCode The code to save.
     */
    public static void saveCouponCode(String couponCode) {
        // Exact, case-sensitive match; a code already saved is not added again.
        log.d("saving coupon code " + couponCode);
        if (!couponCodes.contains(couponCode)) {
            couponCodes.add(couponCode);
        }
    }

    /**
     * Remove a saved coupon code.
     *
     * @param couponCode The coupon code to remove.
     */
    public static void removeCouponCode(String couponCode) {

        // A null code is ignored; otherwise the first equal entry is removed.
        if (couponCode == null) {
            return;
        }

        log.d("removing coupon code " + couponCode);
        if (couponCodes.contains(couponCode)) {
            couponCodes.remove(couponCode);
        }
    }

    /**
     * Save a One Time Promo code.
     *
     * @param oneTimePromoCode The code to save.
     */
    public static void saveOneTimePromoCode(String oneTimePromoCode) {
        // Exact-match duplicates are ignored, as with coupon codes.
        log.d("saving one time promo code " + oneTimePromoCode);
        if (!oneTimePromoCodes.contains(oneTimePromoCode)) {
            oneTimePromoCodes.add(oneTimePromoCode);
        }
    }

    /**
     * Remove a saved One Time Promo code.
     *
     * @param oneTimePromoCode The coupon code to remove.
     */
    public static void removeOneTimePromoCode(String oneTimePromoCode) {
        log.d("removing one time promo code " + oneTimePromoCode);
        if (oneTimePromoCodes.contains(oneTimePromoCode)) {
            oneTimePromoCodes.remove(oneTimePromoCode);
        }
    }

    /**
     * Save a gift card
     *
     * @param giftCard Gift Card to add
     */

    public static void saveGiftCard(GiftCard giftCard) {
        // do nothing if a gift card w/ matching cardnumber is already saved
        log.d("saving gift card");
        // Card numbers are compared ignoring case, so "ab12" and "AB12" count as one card and the
        // first one saved is kept.
        boolean giftCardFound = false;
        for (GiftCard iterGiftCard : giftCards) {
            if (iterGiftCard.getCardNum().equalsIgnoreCase(giftCard.getCardNum())) {
                giftCardFound = true;
                break;
            }
        }

        if (!giftCardFound) {
            giftCards.add(giftCard);
        }
    }

    /**
     * Remove a saved gift card.
     *
     * @param giftCard The gift card to remove.
     */
    public static void removeGiftCard(GiftCard giftCard) {

        if (giftCard == null) {
            return;
        }
        log.d("removing gift card");
        // The loop does not break, so if several entries share a number, only the last one is
        // removed.
        int cardIndexToRemove = -1;

        for (int i = 0; i < giftCards.size(); i++) {
            if (giftCards.get(i).getCardNum().equalsIgnoreCase(giftCard.getCardNum())) {
                cardIndexToRemove = i;
            }
        }

        if (cardIndexToRemove != -1) {
            giftCards.remove(cardIndexToRemove);
        }
    }


    public static GiftCard getGiftCardById(String giftCardId) {
        // A null id returns null; otherwise the first saved card whose number equals the id,
        // ignoring case, is returned.
        if (giftCardId == null) {
            return null;
        }

        for (GiftCard giftCard : giftCards) {
            if (giftCard.getCardNum().equalsIgnoreCase(giftCardId)) {
                return giftCard;
            }
        }

        return null;
    }

    public static void updateGiftCardBalances(CartResponse cartServiceResponse) {
        // Requires a non-null response; a null gift card list in it leaves balances unchanged.
        List<GiftCard> appliedGiftCards = cartServiceResponse.getGiftCardList();

        if (appliedGiftCards == null) {
            return;
        }

        // Only cards already saved locally are updated, and cards in the response that were never
        // saved here are ignored.
        for (GiftCard appliedGiftCard : appliedGiftCards) {
            GiftCard localCard = getGiftCardById(appliedGiftCard.getCardNum());
            if (localCard != null) {
                localCard.setBalance(appliedGiftCard.getBalance());
            }
        }
    }

    /**
     * Get saved coupon codes.
     *
     * @return the list of saved coupon codes
     */
    public static List<String> getCouponCodes() {
        // These getters return the live lists, so changes through them are seen by the whole app.
        return couponCodes;
    }

    public static List<String> getOneTimePromoCodes() {
        return oneTimePromoCodes;
    }

    /**
     * Get saved gift cards
     */
    public static List<GiftCard> getGiftCards() {
        return giftCards;
    }

    public static List<DollarReward> getDollarRewards() {
        return rewards;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public static void setDollarRewards(List<DollarReward> rewards) {
        CartManager.rewards = rewards;
    }


    public static void setRewardPointsApplied(Integer points) {
        rewardPointsApplied = points;
    }

    public static void setStoreCreditApplied(Double storeCredit) {
        storeCreditApplied = storeCredit;
    }

    public static Double getStoreCreditApplied() {
        return storeCreditApplied;
    }

    public static Integer getRewardPointsApplied() {
        return rewardPointsApplied;
    }


    public static CartResponse getCartModel() {
        return cartResponse;
    }

    public static void setCartModel(CartResponse serverCart) {
        cartResponse = serverCart;
        // The session is updated only when the new response has a non-empty one, so a null
        // response or a blank session keeps the previous cartSession.
        if(cartResponse != null && !TextUtils.isEmpty(cartResponse.getSession())) {
            cartSession = cartResponse.getSession();
        }
    }

    /**
     * Set only by setCartModel and read by getCartSession; it is not cleared by clearCart or
     * resetUser.
     */
    public static String cartSession = null;

    //SessionID
    public static Optional<String> getBackendSessionId() {
        return BackendSessionController.getBackendSessionId();
    }

    /**
     * Public fields read and written directly by other code; resetUser nulls storeModel, and
     * isStoreShippingSelected reads shipToStore.
     */
    public static StoreModel storeModel = null;
    public static boolean shipToStore = false;

    /**
     * An address chosen explicitly; when null, getShippingAddress falls back to other sources.
     */
    public static CustomerAddressModel shippingAddress = null;
    public static PaymentDataModel paymentDataModel = null;

    //Cart
    public static BigDecimal getSubTotal() {
        // Multiplies each line's cart price by its quantity and sums in double. For example, 10.5
        // × 2 plus 4.0 × 1 gives 25.0, and an empty cart gives 0.
        Double subTotal = 0.0;
        for (Product product : products) {
            subTotal += (product.getCartPriceDouble() * product.getQuantity());
        }
        return new BigDecimal(subTotal);
    }

    public static BigDecimal getDiscounts() {
        CartResponse cartResponse = CartManager.cartResponse;

        if (cartResponse != null) {
            // The server's discount is returned as it is; with no cached response the result is
            // zero.
            return CartManager.cartResponse.getDiscount();
        }
        return new BigDecimal(BigInteger.ZERO);
    }

    public static BigDecimal getRewardTotal() {
        CartResponse cartResponse = CartManager.cartResponse;
        if (cartResponse != null) {
            // The server's applied reward total, or zero when no response is cached.
            return CartManager.cartResponse.getRewardApplied();
        }
        return new BigDecimal(BigInteger.ZERO);
    }

    public static String cardType = null;
    public static String email = null;

    /**
     * Optional.absent means no value was given; resetUser puts all four back to absent.
     */
    public static Optional<String> firstNameSTS = Optional.absent();
    public static Optional<String> lastNameSTS = Optional.absent();

    public static Optional<String> guestPhone = Optional.absent();
    public static Optional<String> guestEmail = Optional.absent();

    /**
     * deviceData is cleared by clearCart, but deviceFingerPrint is not.
     */
    public static String deviceFingerPrint;
    public static String deviceData;

    public static void setDeviceFingerPrint(String deviceFingerprint) {
        CartManager.deviceFingerPrint = deviceFingerprint;
    }

    public static void setDeviceData(String data) {
        CartManager.deviceData = data;
    }

    /**
     * Clears guest and ship-to-store contact data, the cart id on the cached response (the
     * response itself stays) and the selected store; products are not touched.
     */
    public static void resetUser() {

        CartManager.lastNameSTS = Optional.absent();
        CartManager.firstNameSTS = Optional.absent();
        CartManager.guestEmail = Optional.absent();
        CartManager.guestPhone = Optional.absent();
        if (CartManager.getCartModel() != null) {
            CartManager.getCartModel().setCartId(null);
        }
        storeModel = null;
    }

    public static void addCouponCodeToList(List<Promotions> promotionList) {
        // Replaces the codes in place with the visible promotions' codes in promotion order,
        // without the duplicate check that saveCouponCode uses; invisible promotions are dropped.
        couponCodes.clear();
        for(Promotions promotion: promotionList) {
            if(promotion.isVisible()) {
                couponCodes.add(promotion.getCode());
            }
        }
    }
    /**
     * This method retrieves the saved store in local shared preferences.
     * @return
     */
    public static Optional<StoreModel> getSavedStoreDetails() {

        // The setting holds a Gson-serialised StoreSearchResponseEntry; an empty or missing value
        // yields absent.
        String store = CalvaFenSettings.getString(CalvaFenSettings.Setting.YOUR_STORE_FOR_SEARCH);

        if (TextUtils.isEmpty(store)) {
            return Optional.absent();
        }

        StoreSearchResponseEntry responseEntry =  new Gson().fromJson(store, StoreSearchResponseEntry.class);
        // An entry without a store also yields absent rather than null.
        return Optional.fromNullable(responseEntry.getStore());
    }

    /**
     * This method checks the mobile config store shipping option and whether the user has selected to ship to store
     * (in case of shippingOption:BOTH), to determine whether store shipping is selected or not.
     * @return
     */
    public static boolean isStoreShippingSelected() {
        // Requires a loaded config. SHIP_TO_STORE selects store shipping whatever the user chose;
        // otherwise the user's shipToStore flag counts only when the config has ship-store or
        // offers BOTH. For example, BOTH with shipToStore false gives false.
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        return (shipToStore && (mobileConfig.hasShipStore() || mobileConfig.getShippingOption() == MobileConfig.ShippingOption.BOTH)) ||
                mobileConfig.getShippingOption() == MobileConfig.ShippingOption.SHIP_TO_STORE;
    }

    public static String getCartSession() {
        // The cart's own session is preferred, and the backend session id is used only while
        // cartSession is null.
        if (cartSession == null && getBackendSessionId().isPresent()) {
            return getBackendSessionId().get();
        }
        return cartSession;
    }

    /**
     * Gets the cart Id.
     *
     * @return the cart id.
     */
    public static String getCartId() {
        // Returns an empty string, not null, when no cart response is cached.
        return cartResponse != null ? cartResponse.getCartId() : "";
    }

    /**
     * This method sets the shipping address selected by user.
     * @param customerAddressModel
     */
    public static void setShippingAddress(CustomerAddressModel customerAddressModel) {
        shippingAddress = customerAddressModel;
    }

    /**
     * This method returns the user selected address or the preferred address from the customer address model list.
     * @return
     */
    public static CustomerAddressModel getShippingAddress() {
        // The sources are tried in order: the explicit address, the checkout controller's address,
        // then for a valid session the preferred address or else the first saved address, then the
        // saved store turned into an address. null is returned when none applies.
        if (shippingAddress != null) {
            return shippingAddress;
        }
        else {
            CustomerAddressModel addressModel = null;
            AddressFacade addressFacade = CalvaFenApplication.getInstance().getAddressFacade();
            if (CheckoutProcessController.getOptShippingAddressModel().isPresent()) {
                addressModel = CheckoutProcessController.getOptShippingAddressModel().get();
            } else if(BackendSessionController.hasValidBackendSession() && !addressFacade.getCustomerAddressModelList().isEmpty()) {
                // The fallback result is not written back to shippingAddress, so it is worked out
                // again on each call.
                addressModel = addressFacade.getPreferredAddress() != null ? addressFacade.getPreferredAddress() : addressFacade.getCustomerAddressModelList().get(0);
            }
            else if (CartManager.getSavedStoreDetails().isPresent()) {
                StoreModel storeModel = CartManager.getSavedStoreDetails().get();
                addressModel = new CustomerAddressModel(storeModel);
            }
            return addressModel;
        }
    }

    /**
     * This method returns the cart line items that are eligible for installments.
     * @return
     */
    public static List<Product> getAvailableProductsForInstallmentsInCart() {
        List<Product> productList = new ArrayList<>();
        if (CartManager.products!= null) {
            for(final Product product: CartManager.products) {
                // The eligibility flag is a Boolean, and null counts as not eligible.
                if (product.hasInstallmentEligibility() != null && product.hasInstallmentEligibility()) {
                    productList.add(product);
                }
            }
        }
        return productList;
    }


    /**
     * This method returns the eligible cart line items that are marked to be paid with installments.
     * @return
     */
    public static List<Product> getProductsMarkedForInstallmentsInCart() {
        List<Product> productList = new ArrayList<>();
        if (CartManager.products!= null) {
            for(final Product product: CartManager.products) {
                // A line is returned only when both the eligibility flag and the
                // pay-with-installment flag are non-null and true.
                if (product.hasInstallmentEligibility() != null && product.hasInstallmentEligibility() &&
                        product.shouldPayWithInstallment() != null && product.shouldPayWithInstallment()) {
                    productList.add(product);
                }
            }
        }
        return productList;
    }

    public static CartResponse.PaymentInstallment getPaymentInstallment(String shippingMethodId) {

        // Returns null unless a response is cached and at least one line is marked for
        // installments. Otherwise it returns the installments of the first option list whose
        // shipping method id equals the argument, or null when none does.
        if (null != cartResponse) {
            List<Product> productList = getProductsMarkedForInstallmentsInCart();
            if (!productList.isEmpty()) {
                List<CartResponse.PaymentInstallmentOptionsList> paymentInstallments = cartResponse.getInstallments();
                for (CartResponse.PaymentInstallmentOptionsList paymentInstallmentOptionsListLists : paymentInstallments) {
                    if (paymentInstallmentOptionsListLists.getShippingMethodId() != null
                            && paymentInstallmentOptionsListLists.getShippingMethodId().equals(shippingMethodId)) {
                        return paymentInstallmentOptionsListLists.getInstallments();
                    }
                }
            }
        }
        return null;
    }

    public static PaymentDataModel getPaymentData(){
        return paymentDataModel;
    }

    public static void setPaymentDataModel(PaymentDataModel paymentDataModel) {
        CartManager.paymentDataModel = paymentDataModel;
    }

    public static List<CookieModel> getCookieList() {
        return cookieList;

    }

    /**
     * Appends the given cookies to the existing list without removing duplicates; the field starts
     * non-null and is only cleared in place.
     */
    public static void setCookieList(List<CookieModel> cookieList) {

        if (CartManager.cookieList != null) {
            CartManager.cookieList.addAll(cookieList);
        } else {
            CartManager.cookieList = cookieList;
        }

    }

    public static List<CookieModel> getWebViewCookieList() {
        return webViewCookieList;
    }

    /**
     * Appends to the existing web view list in the same way as setCookieList.
     */
    public static void setWebViewCookieList(List<CookieModel> webViewCookieList) {
        if (CartManager.webViewCookieList != null) {
            CartManager.webViewCookieList.addAll(webViewCookieList);
        } else {
            CartManager.webViewCookieList = webViewCookieList;
        }
    }

    /**
     * Both lists are cleared in place, so references from the getters see them empty.
     */
    public static void clearCookies() {
        if (null != CartManager.cookieList) {
            CartManager.cookieList.clear();
        }
        if (null != CartManager.webViewCookieList) {
            CartManager.webViewCookieList.clear();
        }
    }

    /**
     * For each adjustment with a product id, the first line with that id and no CYO details is
     * updated, whatever its store.
     */
    public static void handlePriceAdjustments(List<ProductPriceAdjustment> priceAdjustments, List<Product> productsList) {
        if (priceAdjustments != null && priceAdjustments.size() > 0) {
            for (ProductPriceAdjustment priceAdjustmentInfo: priceAdjustments) {
                if (priceAdjustmentInfo.getProductId() != null) {

                    // Passing null CYO details restricts the search to lines without CYO details,
                    // and false disables the store check.
                    Product currentProduct = getProductInCart(priceAdjustmentInfo.getProductId(), null, null, false, productsList);
                    // Adjustments for products that are not in the list are skipped.
                    if (currentProduct == null) continue;

                    //Adjusted display count to display availability if requested quantity is more than currently available
                    currentProduct.setAdjustedQuantity(currentProduct.getQuantity());
                    // An empty charges list is stored as null, the same as a missing one.
                    if (priceAdjustmentInfo.getAdditionalCharges() != null && !priceAdjustmentInfo.getAdditionalCharges().isEmpty()) {
                        currentProduct.setAdditionalCharges(priceAdjustmentInfo.getAdditionalCharges());
                    } else {
                        currentProduct.setAdditionalCharges(null);
                    }

                    // Each missing value resets the line's field to null, so an adjustment left
                    // over from an earlier response does not stay on the line.
                    if (priceAdjustmentInfo.getTotalAdjustedPrice() != null) {
                        currentProduct.setTotalAdjustedPrice(priceAdjustmentInfo.getTotalAdjustedPrice());
                    } else {
                        currentProduct.setTotalAdjustedPrice(null);
                    }

                    if (priceAdjustmentInfo.getAdjustedPrice()!= null) {
                        currentProduct.setAdjustedPrice(priceAdjustmentInfo.getAdjustedPrice());
                    } else {
                        currentProduct.setAdjustedPrice(null);
                    }
                }
            }
        } else {
            // A null or empty adjustment list only clears the adjusted price on every line; the
            // total adjusted price and additional charges stay as they were.
            removePriceAdjustments(productsList);
        }
    }

    public static void handlePriceAdjustments(List<ProductPriceAdjustment> priceAdjustments) {
        // Applies the adjustments to the live cart lines.
        handlePriceAdjustments(priceAdjustments, products);
    }

    private static void removePriceAdjustments(List<Product> productsList) {
        // A null list is ignored; only the adjusted price is reset on each line.
        if (productsList == null) {
            return;
        }

        for (Product currProduct: productsList) {
            currProduct.setAdjustedPrice(null);
        }
    }

    public static void removePriceAdjustments() {
        // Clears the adjusted price on every line in the live cart.
        removePriceAdjustments(products);
    }
}
