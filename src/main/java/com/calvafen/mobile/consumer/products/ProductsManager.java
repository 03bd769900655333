/*
 * Hands out Product objects by id, answering from a 20-entry in-memory LRU cache when it can and
 * otherwise sending a "productdetails" GET through the application's async network manager, whose
 * reply is parsed, cached and then passed to the listener. Ids with the "variant==" prefix go to
 * the variant-group lookup, which shares the same cache. Both lookups return a Volley tag that
 * cancelRequest can use, or null when the cache answered at once. A separate set of keys records
 * which product, client and custom-design combinations are marked as gifts; getInstance supplies
 * the one shared instance.
 */
package com.calvafen.mobile.consumer.products;

import android.util.LruCache;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.util.PsLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ProductsManager {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static ProductsManager instance;
    private static final PsLog log = new PsLog(ProductsManager.class);

    /**
     * Each entry is the product id with the client id and the CYO details' toString appended when
     * present; isGift, setProductAsGift and removeProductAsGift build the key the same way, so all
     * three must stay in step.
     */
    private Set<String> giftProducts = new HashSet<>();
    /**
     * Holds at most 20 entries and evicts the least recently used one; product ids and variant
     * group ids are stored as keys side by side.
     */
    private LruCache<String, Product> cache = new LruCache<>(20);

    private ProductsManager() {
    }

    /**
     * Try to get a product from cache. If that fails, go to network.
     *
     * @param id              product id
     * @param listener        listener for product. will be called if successful
     * @param errorListener   error listener. will be called if it fails.
     * @return  string tag for the Volley Request.
     */
    public String getProduct(final String id,
                             final Response.Listener<Product> listener,
                             final PSErrorListener errorListener) {
        // For "variant==ABC" the prefix is stripped and "ABC" is looked up as a variant group id.
        if(id.startsWith("variant==")) {
            return getProductByVariant(id.replaceFirst("variant==", ""), listener, errorListener);
        }
        log.d("Getting product: " + id);

        // check memory cache
        final LruCache<String, Product> cache = this.cache;
        if(cache == null) return null;

        final Product cached = cache.get(id);
        // A cached product without JSON counts as a miss and is fetched again.
        if(cached != null && cached.getJson() != null) {
            log.d("Found in cache: " + id);
            // On a hit the listener runs synchronously before this method returns, and null is
            // returned because no request exists.
            listener.onResponse(cached);
            return null;
        } else {
            log.d("Going to network: " + id);
            Map<String, String> params = new HashMap<>();
            params.put("merchantID", CalvaFenApplication.getInstance().merchantId);

            // if there is a selected store id, include it
            final String selectedStoreId = CalvaFenApplication.getInstance().getSelectedStoreId();
            if(selectedStoreId != null && !selectedStoreId.isEmpty()) {
                params.put("storeId", selectedStoreId);
            }

            params.put("productID", id);

            // The tag depends only on the id, so cancelRequest with it cancels every pending
            // request for that id.
            String tag = "ProductsManager_" + id;
            CalvaFenApplication.getInstance().getAsyncNetworkManager().doJsonGet(
                    tag, // tag
                    false,
                    params,
                    "productdetails",
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            // Parsing, caching and notifying happen in the network callback; a
                            // failed request goes to errorListener and nothing is cached.
                            Product p = new Product(jsonObject);
                            //Put in cache
                            cache.put(id, p);
                            listener.onResponse(p);
                        }
                    },
                    errorListener);
            return tag;
        }
    }

    /**
     * Same cache-then-network flow as getProduct, keyed by variant group id and sending
     * variantGroupID instead of productID; any cached entry counts as a hit here.
     */
    public String getProductByVariant(final String id,
            final Response.Listener<Product> listener,
            final PSErrorListener errorListener){

        log.d("Getting product by variant: " + id);

        final LruCache<String, Product> cache = this.cache;
        if(cache == null) return null;

        final Product cached = cache.get(id);
        if(cached != null){
            log.d("Found in cache: " + id);
            listener.onResponse(cached);
            return null;
        } else {

            Map<String, String> params = new HashMap<>();
            params.put("merchantID", CalvaFenApplication.getInstance().merchantId);
            params.put("variantGroupID", id);
            String tag = "ProductsManager_" + id;

            // if there is a selected store id, include it
            final String selectedStoreId = CalvaFenApplication.getInstance().getSelectedStoreId();
            if(selectedStoreId != null && !selectedStoreId.isEmpty()) {
                params.put("storeId", selectedStoreId);
            }

            CalvaFenApplication.getInstance().getAsyncNetworkManager().doJsonGet(
                    tag, false, params, "productdetails",
                    new Response.Listener<JSONObject>() {
                        public void onResponse(JSONObject jsonObject) {
                            Product p = new Product(jsonObject);
                            //Put in cache
                            cache.put(id, p);
                            listener.onResponse(p);
                        }
                    },
                    errorListener);
            return tag;
        }
    }

    /**
     * Null tags, as returned for cache hits, are ignored.
     */
    public void cancelRequest(String tag){
        if(tag != null){
            CalvaFenApplication.getInstance().getRequestQueue().cancelAll(tag);
        }
    }

    /**
     * Example: productId "P1" with client id "C9" and no CYO details checks the key "P1C9".
     */
    public boolean isGift(String productId, String fullClientId, Product.CYODetails cyo){
        log.d("checking product as gift with id " + productId);
        if (fullClientId != null) {
            productId += fullClientId;
        }
        if(cyo != null){
            productId += cyo.toString();
        }
        return giftProducts.contains(productId);
    }

    /**
     * Marks a product as a gift or custom gift.
     * @param cyo   Non-null if custom gift. Otherwise, null.
     */
    public void setProductAsGift(String productId, String fullClientId, Product.CYODetails cyo){
        log.d("setting product as gift with id " + productId);
        if (fullClientId != null) {
            productId += fullClientId;
        }
        if(cyo != null){
            productId += cyo.toString();
        }
        giftProducts.add(productId);
    }


    public void removeProductAsGift(String productId, String fullClientId, Product.CYODetails cyo) {
        log.d("removing product as gift with id " + productId);
        if (fullClientId != null) {
            productId += fullClientId;
        }
        if(cyo != null){
            productId += cyo.toString();
        }
        // Removing a key that is not in the set does nothing.
        giftProducts.remove(productId);
    }



    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ProductsManager getInstance() {
        if (instance == null) {
            instance = new ProductsManager();
        }
        return instance;
    }

}
