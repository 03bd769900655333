/*
 * Wraps ProductSearchRepo calls and reshapes their results for callers. Most calls add the store
 * id from RequestAttributionFacade before going to the repo. The variant-group lookup sends one
 * request per id and joins the replies with a shared atomic counter, then delivers them once, in
 * request order. The bundle methods turn the "productBundles" JSON into a bundle or into summary
 * products, and several methods reorder results to match the order of the ids passed in. The
 * cancel methods only forward to the repo.
 */
package com.calvafen.mobile.consumer.v2.data.repo.product;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.android.volley.Response;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductRecommendationsRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductRecommendationsResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.products.search.SearchRefinements;
import com.calvafen.mobile.consumer.v2.data.RequestAttributionFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSearchFacade {
    private final ProductSearchRepo productSearchRepo;
    private final RequestAttributionFacade requestAttributionFacade;

    @Inject
    public ProductSearchFacade(RequestAttributionFacade requestAttributionFacade, ProductSearchRepo productSearchRepo) {
        this.productSearchRepo = productSearchRepo;
        this.requestAttributionFacade = requestAttributionFacade;
    }

    /**
     * Retrieves each variant group and delivers one product per group, carrying the min and max variant price and a valid image.
     * @param variantGroupIds
     * 	variantgroup id list.
     * @param listener
     * receives a {@link List} of products, in the order of the variant group ids, once every request has finished.
     */
    public void getProductsForVariantGroupIds(@Nonnull final List<String> variantGroupIds, final String variantId, @Nonnull final Response.Listener<List<Product>> listener) {
        // Every reply counts once, whether it succeeds or fails, so delivery happens when the
        // counter reaches this size; with an empty id list no request is sent and the listener is
        // never called.
        final int NUM_REQUESTS = variantGroupIds.size();
        final AtomicInteger atomicNumRequests = new AtomicInteger(0);
        // Shared by all callbacks of this call; it holds at most one product per successful,
        // non-empty reply, in arrival order, and is reordered only at delivery.
        final List<Product> products = new ArrayList<>();
        Response.Listener<List<Product>> productListener = new Response.Listener<List<Product>>() {
            @Override
            public void onResponse(List<Product> response) {
                // A null or empty reply adds no product but still counts toward completion below.
                if (response != null && response.size() > 0) {
                    Double minVariantPrice = null;
                    Double maxVariantPrice = null;
                    String imageUrl = null;
                    Object[] minMaxImage = minMaxValidImageUrl(response);
                    // minMaxValidImageUrl always returns three entries, so these checks pass; each
                    // entry may still be null.
                    if (minMaxImage.length > 2) {
                        minVariantPrice = (Double)minMaxImage[0];
                    }
                    if (minMaxImage.length > 2) {
                        maxVariantPrice = (Double)minMaxImage[1];
                    }
                    if (minMaxImage.length > 2) {
                        imageUrl = (String)minMaxImage[2];
                    }

                    // The first variant stands for the whole group; the price range and image come
                    // from all variants.
                    Product product = response.get(0);

                    product.nullOutSalesPriceIfNecessary();

                    // Rebuild the product without the ProductID field
                    JSONObject json = product.getJson();
                    if (json.has("ProductID")) {
                        json.remove("ProductID");
                        product = new Product(json);
                    }

                    product.setMinVariantPrice(minVariantPrice);
                    product.setMaxVariantPrice(maxVariantPrice);
                    // The product keeps its own image unless some variant had a URL that passed
                    // the validity check.
                    if (imageUrl != null) {
                        product.setImageURL(imageUrl);
                    }
                    products.add(product);
                }

                // Whichever callback, success or error, brings the count to NUM_REQUESTS triggers
                // the single delivery.
                if (atomicNumRequests.incrementAndGet() == NUM_REQUESTS) {
                    responseWithProducts(variantGroupIds, products, listener);
                }
            }
        };

        PSErrorListener errorListener = new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse psError) {
                errorOccured();
            }

            private void errorOccured() {
                // Errors advance the same counter, so a failed group leaves no product but does
                // not hold back delivery of the others.
                if (atomicNumRequests.incrementAndGet() == NUM_REQUESTS) {
                    responseWithProducts(variantGroupIds, products, listener);
                }
            }
        };

        for (final String eachVGId : variantGroupIds) {
            // Every group is requested with the same variantId and the current store id.
            productSearchRepo.retrieveProductViaVariantId(eachVGId, variantId, requestAttributionFacade.getStoreIdParameter(), productListener, errorListener);
        }
    }

    /**
     * Retrieves a {@link Product} given its ID and passes it to the listener with a JSON copy attached.
     *
     * @param productId the ID of the product to retrieve.
     */
    public void getProductByVariantGroupId(String productId,String storeId, final Response.Listener<Product> listener, PSErrorListener errorListener) {
        // Attaches a Gson serialization of the product as its JSON copy before passing it to the
        // caller's listener.
        Response.Listener<Product> internalListener = new Response.Listener<Product>() {
            @Override
            public void onResponse(Product response) {
                String pJson = new Gson().toJson(response);
                response.setJsonCopy(pJson, null);
                listener.onResponse(response);
            }
        };
        productSearchRepo.getProductByVariantGroupId(productId,storeId, internalListener, errorListener);
    }

    /**
     * Retrieves a {@link List<Product>} of products.
     *
     * @param productIds the IDs of the products to retrieve.
     */
    public void getProductsByVariantGroupIds(List<String> productIds, List<String> storeIds, Response.Listener<List<Product>> listener, PSErrorListener errorListener) {
        // Passes the caller's store ids through unchanged; no store id is taken from
        // RequestAttributionFacade here.
        productSearchRepo.getProductsByVariantGroupIds(productIds, storeIds, listener, errorListener);
    }

    /**
     * Orders products by the requested ids, matching variant group ids without regard to case;
     * products with no group id are dropped, ids with no product are skipped, and an id listed
     * twice repeats its product. Example: ids [A, B] with received [b, a] gives [a, b].
     */
    private void responseWithProducts(@Nonnull List<String> variantBundleIds, @Nonnull List<Product> receivedProducts, Response.Listener<List<Product>> listener) {
        List<Product> products = new ArrayList<>();
        for (String eachVGId : variantBundleIds) {
            for (Product product : receivedProducts) {
                if (product.getVariantGroupId() != null && eachVGId.equalsIgnoreCase(product.getVariantGroupId())) {
                    products.add(product);
                }
            }
        }
        listener.onResponse(products);
    }

    /**
     * Returns {min cart price, max cart price, image URL}, all null for a null list. Example: cart
     * prices 20.0, 35.0 and 25.0 give min 20.0 and max 35.0. The image is the last URL in list
     * order that URLUtil accepts or that matches Patterns.WEB_URL.
     */
    private Object[] minMaxValidImageUrl(List<Product> products) {
        List<Double> prices = new ArrayList<Double>();
        Double minVarintPrice = null;
        Double maxVaraintPrice = null;
        String imageName = null;
        if (products != null) {
            for (Product product : products) {
                prices.add(product.getCartPriceDouble());
                boolean isImageUrlValid = product.getImageUrl() != null && (URLUtil.isValidUrl(product.getImageUrl()) || Patterns.WEB_URL.matcher(product.getImageUrl()).matches());
                if (product.getImageUrl() != null && isImageUrlValid) {
                    imageName = product.getImageUrl();
                }
            }
        }
        if (!prices.isEmpty()) {
            minVarintPrice = Collections.min(prices);
            maxVaraintPrice = Collections.max(prices);
        }
        return new Object[]{minVarintPrice, maxVaraintPrice, imageName};
    }

    /**
     * Returns the repo's boolean. Only the first entry of "productBundles" is delivered; a null
     * response or a missing or empty array gives the listener null.
     */
    public boolean retrieveProductBundle(String pID, String type, final Response.Listener<ProductBundle> listener, PSErrorListener errorListener){
        Response.Listener<JSONObject> jsonListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    listener.onResponse(null);
                    return;
                }

                JSONArray bundleArray = response.optJSONArray("productBundles");
                if (bundleArray != null && bundleArray.length() > 0) {
                    JSONObject json = bundleArray.optJSONObject(0);
                    ProductBundle productBundle = new ProductBundle(json);
                    listener.onResponse(productBundle);
                } else {
                    listener.onResponse(null);
                }

            }

        };
        return productSearchRepo.retrieveProductBundle(pID, requestAttributionFacade.getStoreIdParameter(), type, jsonListener, errorListener);
    }

    /**
     * Delivers an empty list for a null response or a missing or empty "productBundles". A single
     * DISPLAY bundle yields the products inside it; otherwise each bundle becomes one summary
     * product, ordered by the ids in pID.
     */
    public void retrieveProductBundleList(String pID, String type, final Response.Listener<List<Product>> listener, final PSErrorListener errorListener){
        final Response.Listener<JSONObject> jsonListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                List<Product> products = new ArrayList<Product>();
                if (response == null) {
                    listener.onResponse(products);
                    return;
                }
                JSONArray bundleArray = response.optJSONArray("productBundles");
                if (bundleArray != null && bundleArray.length() != 0){
                    // The type check ignores case, and a null type counts as not DISPLAY.
                    boolean isDisplay = "DISPLAY".equalsIgnoreCase(type);
                    if(isDisplay && bundleArray.length() == 1){
                        JSONArray productsArray = bundleArray.optJSONObject(0).optJSONArray("products");
                        if (productsArray != null){
                            for (int i = 0; i < productsArray.length(); i++){
                                JSONObject productObject = productsArray.optJSONObject(i);
                                Product product = new Product(productObject);
                                products.add(product);
                            }
                        }

                        listener.onResponse(products);
                        return;
                    }
                    
					products = new ArrayList<Product>();
                    for (int i = 0; i < bundleArray.length(); i++){
                        JSONObject json = null;
                        try {
                            // An entry that is not a JSON object throws here, and the outer catch
                            // skips that bundle.
                            json = bundleArray.getJSONObject(i);
                            ProductBundle productBundle = new ProductBundle(json);
                      
							
							Object [] minMax = minMaxValidImageUrl(productBundle.getProducts());
                            Double minVariantPrice = null;
                            Double maxVariantPrice = null;
                            try{
                                // Prices in the bundle JSON take precedence. If variantMinPrice is
                                // missing, the throw comes before max is read, so both fall back
                                // to computed values; if only variantMaxPrice is missing, just max
                                // falls back.
                                minVariantPrice = json.getDouble("variantMinPrice");
                                maxVariantPrice = json.getDouble("variantMaxPrice");
                            }catch (JSONException jsonex){

                            }
                            // Fallback: the range computed from the bundle's own products.
                            if(minVariantPrice == null){
                                if (minMax.length > 2) {
                                    minVariantPrice = (Double)minMax[0];
                                }
                            }
                            if(maxVariantPrice == null){
                                if (minMax.length > 2) {
                                    maxVariantPrice = (Double)minMax[1];
                                }
                            }
                            // Each summary product is built from the bundle JSON, and then
                            // takes the bundle's prices, image, title and
                            // bundle id.
                            Product product = new Product(json);
                            product.setMinVariantPrice(minVariantPrice);
                            product.setMaxVariantPrice(maxVariantPrice);
							product.setImageURL(productBundle.getImageUrl());
                            product.setTitle(productBundle.getTitle());
                            product.setProductBundleId(productBundle.getBundleId());
						    products.add(product);
                        }catch (JSONException ex){
                        }
                    }
					
					// pID is a comma-separated list. Each id takes its first summary product whose
					// bundle id matches exactly, case included, and bundles not named in pID are
					// dropped. Example: pID "b2,b1" with products [b1, b2] gives [b2, b1].
					String[] ids = pID.split(",");
                    List<Product> productsInOrder = new ArrayList<>();
                    for(String id : ids) {
                        for (Product product : products) {
                            if (id.equals(product.getProductBundleId())){
                                productsInOrder.add(product);
                                break;
                            }
                        }
                    }
					
					products = productsInOrder;

                }
                // Also reached when the bundle array is missing or empty, delivering the empty
                // list.
                listener.onResponse(products);
            }
        };
        productSearchRepo.retrieveProductBundle(pID, requestAttributionFacade.getStoreIdParameter(), type, jsonListener, errorListener);
    }

    /**
     * Sends a paged request with the given bundle ids and start offset and a fixed page size of
     * 20.
     */
    public void retrieveProductsByBundle(String pId, int start, final Response.Listener<ProductByBundleResponse> listener, final PSErrorListener errorListener) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("bundleIds", pId);
        map.put("start", Integer.toString(start));
        map.put("limit", "20");
        productSearchRepo.retrieveProductsByBundle(map, listener, errorListener);
    }
    /**
     * Fetches the products for pIds in one request and reorders the reply in place to follow pIds,
     * matching product ids without regard to case. Each product fills at most one slot because it
     * is removed once matched. Ids with no product leave no gap, and products matching no id are
     * dropped. Example: pIds [X, Y] with reply [y, x, z] gives [x, y].
     */
    public void retrieveProductsInOrderPassesdIn(final String[] pIds, final Response.Listener<List<Product>> listener, final PSErrorListener errorListener) {
        if(pIds != null && pIds.length > 0) {
            final Response.Listener<List<Product>> finalListener = new Response.Listener<List<Product>>() {
                @Override
                public void onResponse(List<Product> products) {
                    if (listener != null) {
                        // reordering the products in the right order of the product IDS passed in
                        Product[] orderedProducts = new Product[pIds.length];
                        for (int i = 0; i < pIds.length; i++) {
                            Iterator<Product> iterator = products.iterator();
                            while (iterator.hasNext()) {
                                Product product = iterator.next();
                                if (pIds[i].equalsIgnoreCase(product.getProductID())) {
                                    orderedProducts[i] = product;
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        products.clear();
                        for (Product product : orderedProducts) {
                            if (product != null) {
                                products.add(product);
                            }
                        }
                        listener.onResponse(products);
                    }
                }
            };

            String newIds = Joiner.on(',').join(pIds);
            // The joined string can be empty, for example pIds {""} joins to "", and then an empty
            // list is delivered without a request.
            if (!TextUtils.isEmpty(newIds)) {
                productSearchRepo.retrieveMultipleProducts(newIds,requestAttributionFacade.getStoreIdParameter(), finalListener, errorListener);
            } else {
                listener.onResponse(new ArrayList<Product>());
            }
        }else {
            listener.onResponse(new ArrayList<Product>());
        }
    }

    /**
     * Like retrieveProductsInOrderPassesdIn but with no reordering: the listener receives the
     * repo's list as it arrives. A null or empty id list, or ids that join to an empty string,
     * gives an empty list.
     */
    public void retrieveProducts(List<String> pIds, final Response.Listener<List<Product>> listener, PSErrorListener errorListener) {
        if(pIds != null && pIds.size() > 0) {
            String[] arr = pIds.toArray(new String[pIds.size()]);
            String newIds = Joiner.on(',').join(arr);
            if(!TextUtils.isEmpty(newIds)) {
                productSearchRepo.retrieveMultipleProducts(newIds, requestAttributionFacade.getStoreIdParameter(), listener, errorListener);
            } else {
                listener.onResponse(new ArrayList<Product>());
            }
        }
        else {
            listener.onResponse(new ArrayList<Product>());
        }
    }



    /**
     * Adds the current store id to the search and always passes false as the repo's last argument.
     */
    public void productSearch(String facets, int start, boolean infiniteScroll, Integer limit, String sort, final Response.Listener<JSONObject> listener, final PSErrorListener errorListener, SearchRefinements searchRefinements) {
        productSearchRepo.search(facets, start, infiniteScroll, limit, sort, requestAttributionFacade.getStoreIdParameter(), listener, errorListener, searchRefinements,false);
    }

    public void myCloset(String networkId, final Response.Listener<List<Product>> listener, final PSErrorListener errorListener) {
        productSearchRepo.myClosetCall(networkId, listener, errorListener);
    }

    public void getProductRecommendations(ProductRecommendationsRequest request, final Response.Listener<ProductRecommendationsResponse> listener, final PSErrorListener errorListener) {
        productSearchRepo.getProductRecommendations(request, listener, errorListener);
    }

    /**
     * Each cancel method only forwards to the matching call on the repo.
     */
    public void cancelAllRequests() {
        productSearchRepo.cancelAllRequests();
    }

    public void cancelProductBundleRequests() {
        productSearchRepo.cancelProductBundleRequests();
    }

    public void cancelMultipleProductRequests() {
        productSearchRepo.cancelMultipleProductRequests();
    }

    public void cancelMyCloset() {
        productSearchRepo.cancelMyCloset();
    }

    public void cancelProductByBundleRequests() {
        productSearchRepo.cancelProductByBundleRequests();
    }
}
