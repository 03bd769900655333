/*
 * Keeps the wish list as a cached WishlistResponse inherited from CachingFacade and serves
 * lookups, local edits and server calls against it. Adds and removes log an analytics event and
 * build the request from the product's item type. They then send it through a ProductWishListRepo
 * obtained from the inherited cachingRepoFactory, using member or guest endpoints depending on
 * whether a customer id is present. When the server answers with a response, that response
 * replaces the cache and its product list goes to the caller's listener. The add, remove, list and
 * like-count methods first create an empty WishlistResponse when the cache is null.
 */
package com.calvafen.mobile.consumer.v2.data.repo.product;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.WishlistRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.WishlistResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingFacade;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ProductWishListFacade extends CachingFacade<WishlistResponse> {

    @Inject
    public ProductWishListFacade(CachingRepoFactory cachingRepoFactory) {
        super(cachingRepoFactory);
    }

    public void addToWishList(Product product,
                              AnalyticsHelper analyticsHelper,
                              String productListCategory,
                              final Response.Listener<List<Product>> listener,
                              final PSErrorListener errorListener) {

        // An empty response lets the success callback and later reads work before any wish list
        // has been loaded.
        if (cachedResponse == null) {
            cachedResponse = new WishlistResponse();
        }

        // Wraps the caller's listener: a non-null server response becomes the new cache and its
        // products are passed on, while a null response yields an empty list and leaves the cache
        // as it was. When the caller gave no listener, nothing runs and the cache is not updated
        // either.
        final Response.Listener<WishlistResponse> wishListResponseListener =
                new Response.Listener<WishlistResponse>() {
                    @Override
                    public void onResponse(WishlistResponse response) {
                        if (listener != null) {
                            if (response != null) {
                                cachedResponse = response;
                                listener.onResponse(cachedResponse.getProducts());
                            } else {
                                listener.onResponse(new ArrayList<Product>());
                            }
                        }
                    }
                };

        // Forwards errors only when a caller error listener was supplied, so a null errorListener
        // is tolerated on the add path.
        final PSErrorListener localErrorListener = new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse error) {
                if (errorListener != null) {
                    errorListener.onError(error);
                }
            }
        };

        // The override map blanks the three category properties and the page name and sets the
        // page category to productListCategory. The event is built from productListCategory, the
        // product category, the add action and the product id.
        if (analyticsHelper != null) {
            Map<Object, Object> overrideObjects = new HashMap<>();
            overrideObjects.put(Property.CATEGORY_PROP1, "");
            overrideObjects.put(Property.CATEGORY_PROP2, "");
            overrideObjects.put(Property.CATEGORY_PROP3, "");
            overrideObjects.put(Variable.PAGENAME_VAR, "");
            overrideObjects.put(Property.PAGE_CATEGORY_VALUE, productListCategory);

            AnalyticsEvent addToWishListEvent = new AnalyticsEvent(productListCategory, Category.PRODUCT, Action.ADD_TO_WISHLIST, product.getProductID(), 0);
            analyticsHelper.sendProductEventWithData(addToWishListEvent, overrideObjects, product, null);
        }

        WishlistRequest wishlistRequest;
        // Variant items are saved by variant group and sub variant group with no product id, and
        // every other item type by product id alone. For example, a VARIANT product with group V1
        // and sub group S1 sends (null, V1, S1).
        if ("VARIANT".equals(product.getItemType())) {
            wishlistRequest = new WishlistRequest(null, product.getVariantGroupId(), product.getSubVariantGroupId());
        } else {
            wishlistRequest = new WishlistRequest(product.getProductID(), null, null);
        }

        String customerId = UserAccountController.getUserCustomerId().isPresent() ? UserAccountController.getUserCustomerId().get() : null;

        // The repo is requested without a customer id, and the member call passes the customer id
        // per request instead. If the factory returns anything other than a ProductWishListRepo,
        // no request is sent and no listener is called.
        MasterListRepo repo = cachingRepoFactory.createMasterListRepo(null, null, null, getClass());

        if (repo instanceof ProductWishListRepo) {
            // Signed-in users go to the customer endpoint and also mark the profile layout for
            // refresh, while guests use the guest endpoint and leave that flag alone.
            if (UserAccountController.getUserCustomerId().isPresent()) {
                ((ProductWishListRepo) repo).addToWishList(UserAccountController.getUserCustomerId().get(),
                        wishlistRequest,
                        wishListResponseListener,
                        localErrorListener);
                CalvaFenApplication.getInstance().refreshProfileLayout = true;
            } else {
                ((ProductWishListRepo) repo).addToWishListGuest(wishlistRequest,
                        wishListResponseListener,
                        localErrorListener);
            }
        }
    }

    /**
     * Finds the first cached entry matching the product, removes it from the cache, asks the
     * server to delete it and returns true. When nothing matches, it returns false without any
     * call. A match is an equal product id, or an exactly equal variant group id when the cached
     * entry is a VARIANT. Because the method returns inside the loop, removing at index i never
     * skips an element.
     */
    public boolean removeFromWishList(Product product,
                                      AnalyticsHelper analyticsHelper,
                                      final Response.Listener<List<Product>> listener,
                                      final PSErrorListener errorListener) {

        if (cachedResponse == null) {
            cachedResponse = new WishlistResponse();
        }

        for (int i = 0; i < cachedResponse.getProducts().size(); i++) {

            Product existingProduct = cachedResponse.getProducts().get(i);

            if (existingProduct.getProductID().equals(product.getProductID()) ||
                    (existingProduct.getVariantGroupId().equals(product.getVariantGroupId()) && "VARIANT".equals(existingProduct.getItemType()))) {

                if (analyticsHelper != null) {
                    Map<Object, Object> overrideObjects = new HashMap<>();
                    overrideObjects.put(Property.CATEGORY_PROP1, "");
                    overrideObjects.put(Property.CATEGORY_PROP2, "");
                    overrideObjects.put(Property.CATEGORY_PROP3, "");
                    overrideObjects.put(Variable.PAGENAME_VAR, "");

                    // The event uses the fixed WISHLIST category and the cached entry's data
                    // rather than the passed product's.
                    AnalyticsEvent removeFromWishListEvent = new AnalyticsEvent("WISHLIST", Category.PRODUCT, Action.REMOVE_FROM_WISHLIST, existingProduct.getProductID(), 0);
                    analyticsHelper.sendProductEventWithData(removeFromWishListEvent, overrideObjects, existingProduct, null);
                }

                // Removes the entry from the cached product list before the server replies; a
                // non-null server response later replaces the whole cache.
                cachedResponse.getProducts().remove(i);

                final Response.Listener<WishlistResponse> wishListResponseListener =
                        new Response.Listener<WishlistResponse>() {
                            @Override
                            public void onResponse(WishlistResponse response) {
                                if (listener != null) {
                                    if (response != null) {
                                        cachedResponse = response;
                                        listener.onResponse(cachedResponse.getProducts());
                                    } else {
                                        listener.onResponse(new ArrayList<Product>());
                                    }
                                }
                            }
                        };

                String customerId = UserAccountController.getUserCustomerId().isPresent() ? UserAccountController.getUserCustomerId().get() : null;

                MasterListRepo repo = cachingRepoFactory.createMasterListRepo(null, null, null, getClass());

                if (repo instanceof ProductWishListRepo) {
                    // Deletion follows the cached entry's type: VARIANT entries go by variant and
                    // sub variant group, others by product id. The Optional customer id is passed
                    // through so the repo picks member or guest URLs. Errors go straight to the
                    // caller's errorListener without the null check used on the add path.
                    if ("VARIANT".equals(existingProduct.getItemType())) {
                        ((ProductWishListRepo) repo).removeVariantFromWishList(
                                UserAccountController.getUserCustomerId(),
                                existingProduct.getVariantGroupId(),
                                existingProduct.getSubVariantGroupId(),
                                wishListResponseListener,
                                errorListener);
                    } else {
                        ((ProductWishListRepo) repo).removeProductFromWishList(
                                UserAccountController.getUserCustomerId(),
                                existingProduct.getProductID(),
                                wishListResponseListener,
                                errorListener);
                    }
                }

                // Unlike the add path, this flag is set for guests as well as signed-in users.
                CalvaFenApplication.getInstance().refreshProfileLayout = true;
                return true;
            }
        }
        return false;
    }

    public List<Product> getSavedProducts() {
        if (cachedResponse == null) {
            cachedResponse = new WishlistResponse();
        }
        return cachedResponse.getProducts();
    }

    /**
     * Reports membership without creating a cache; with no cache it answers false. Variant group
     * ids are compared ignoring case here, unlike in removeFromWishList. So a cached VARIANT with
     * group ab12 matches a query for AB12 even when the product ids differ.
     */
    public boolean isProductSaved(String productId, String variantGroupId) {
        if (cachedResponse == null) {
            return false;
        }

        for (Product product : cachedResponse.getProducts()) {
            if (product.getProductID().equals(productId) || (product.getVariantGroupId().equalsIgnoreCase(variantGroupId) && "VARIANT".equals(product.getItemType()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the cached product list and then notifies through the inherited callListeners with
     * the whole response.
     */
    public void setSavedProducts(List<Product> products) {
        if (cachedResponse == null) {
            cachedResponse = new WishlistResponse();
        }

        cachedResponse.setProducts(products);
        callListeners(cachedResponse);
    }

    /**
     * Updates every cached product whose variant group matches ignoring case, whatever its item
     * type; an unmatched id changes nothing.
     */
    public void setLikeCountInSavedProducts(String variantGroupId, Integer likeCount) {
        if (cachedResponse == null) {
            cachedResponse = new WishlistResponse();
        }

        for (Product product : cachedResponse.getProducts()) {
            if (product.getVariantGroupId().equalsIgnoreCase(variantGroupId)) {
                product.setLikeCount(likeCount);
            }
        }
    }

    /**
     * Returns the like count of the first cached product whose variant group matches ignoring
     * case, or null when none matches or the cache is empty.
     */
    public Integer getLikeCountInSavedProducts(String variantGroupId) {
        if (cachedResponse == null) {
            cachedResponse = new WishlistResponse();
        }

        for (Product product : cachedResponse.getProducts()) {
            if (product.getVariantGroupId().equalsIgnoreCase(variantGroupId)) {
                return product.getLikeCount();
            }
        }
        return null;
    }

    /**
     * Unlike the add and remove paths, this asks the factory for a repo with the current customer
     * id (null for guests) and cancels through the base MasterListRepo without a type check.
     */
    public void cancelNetworkRequests() {
        String customerId = UserAccountController.getUserCustomerId().isPresent() ? UserAccountController.getUserCustomerId().get() : null;
        MasterListRepo repo = cachingRepoFactory.createMasterListRepo(customerId, null, null, getClass());
        repo.cancelAllRequests();
    }
}
