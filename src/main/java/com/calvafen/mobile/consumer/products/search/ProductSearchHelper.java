/*
 * Fetches one variant group from the "v2/variantgroup/<id>" endpoint and turns the JSON reply into
 * a ProductVariantsResponse. doProductVariantsSearch builds the query parameters and URL and
 * queues a tagged JsonObjectRequest whose replies reach ProductListListenerWrapper, which calls
 * the private parseProductsJson with the Products, Variants, ProductCustomAttributes and Raffle
 * parts. That parser builds the product list, Gson-parsed attribute models, a multimap from
 * attribute name to selectable options and optional custom price settings. The public
 * parseProductsJson overload parses a bare product array. Elements that fail JSON parsing are
 * logged and skipped rather than failing the whole reply.
 */
package com.calvafen.mobile.consumer.products.search;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.base.Optional;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.raffle.RaffleRawToViewModelFactory;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.JsonObjectRequest;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSListenerWrapper;
import com.calvafen.mobile.consumer.products.ColorSwatch;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.products.ProductVariantsResponse;
import com.calvafen.mobile.consumer.products.VariantsOptionsAttributes;
import com.calvafen.mobile.consumer.products.variants.VariantOption;
import com.calvafen.mobile.consumer.util.PsLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSearchHelper {

    private static final PsLog log = new PsLog(ProductSearchHelper.class);

    /**
     *
     * @param storeId Optional; when present, the store id and the storeAssociate flag are sent
     * @param listener  listener to respond with the response
     * @param errorListener listener to respond with errors
     * @return The tag of the Volley request
     */
    public static String doProductVariantsSearch(final AsyncNetworkManager networkManager,
            final String variantgroupId,
            final Optional<String> storeId,
            boolean storeAssociate,
            final Response.Listener<ProductVariantsResponse> listener,
                                           final PSErrorListener errorListener) {

        // Build JSON for the request
        Map<String, String> rootNode = Maps.newHashMap();
        //Set merchant ID
        rootNode.put("merchantID", CalvaFenApplication.getInstance().merchantId);
        // set variant group ID
        rootNode.put("variantGroupID", variantgroupId);

        // storeId must be a non-null Optional; storeAssociate is sent only together with a
        // non-empty store id, so an absent or empty store drops both parameters.
        if(storeId.isPresent() && !TextUtils.isEmpty(storeId.get())) {
            rootNode.put("storeId", storeId.get());
            rootNode.put("storeAssociate", Boolean.toString(storeAssociate));
        }

        // The group id appears both in the path and as the variantGroupID parameter.
        String url = networkManager.buildUrlWithParams("v2/variantgroup/" + variantgroupId, rootNode);
        log.d(url);
        // The listener's hash code makes the tag differ per listener, so two callers asking for
        // the same group can each cancel their own request.
        String tag = "ProductSearchHelper_VariantLookup_" + variantgroupId + "_" + listener.hashCode();
        // Replies pass through PSListenerWrapper to ProductListListenerWrapper, which parses them
        // and calls the caller's listener.
        Response.Listener<JSONObject> jsonListener = new PSListenerWrapper<>(tag, new ProductListListenerWrapper(listener));
        Response.ErrorListener volleyErrorListener = new PSErrorListenerWrapper(tag, errorListener) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }
        };

        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, jsonListener, volleyErrorListener);
        // This tag is the string returned below, so cancelAll(tag) on the same queue removes this
        // request.
        jsonRequest.setTag(tag);
        networkManager.getRequestQueue().add(jsonRequest);
        return tag;
    }

    /**
     * Helper method to take the response from the variant group endpoint and put it into a ProductVariantsResponse.
     */
    private static ProductVariantsResponse parseProductsJson(
            JSONArray productsJson, JSONArray variantsJson, JSONObject customAttributesJson, String raffle){

        List<Product> products = new ArrayList<>();
        List<VariantsOptionsAttributes> variantsAttributes = new ArrayList<>();
        // Products are parsed one by one; an element that throws JSONException is logged and left
        // out, so the list can be shorter than the array.
        for(int i = 0; i < productsJson.length(); i++){
            try {
                Product product = new Product(productsJson.getJSONObject(i));
                products.add(product);
            } catch (final JSONException e) {
                log.e("Some problem with JSON", e);
            }
        }

        Gson variantsParser = new Gson();

        // Variants is read with optJSONArray, so a missing key yields an empty attributes list.
        if(variantsJson != null){
            for(int i = 0; i < variantsJson.length(); i++){
                try {
                    JSONObject jsonBlob = variantsJson.getJSONObject(i);
                    // Each element is serialised back to a string so Gson can map it onto
                    // VariantsOptionsAttributes by its SerializedName keys.
                    VariantsOptionsAttributes variantOptionsAttributes =  variantsParser.fromJson(jsonBlob.toString(), VariantsOptionsAttributes.class);
                    variantsAttributes.add(variantOptionsAttributes);
                }catch (final JSONException e) {
                    log.e("Some problem with JSON", e);
                }
            }
        }

        // Maps attribute name to its options. Non-empty colour swatches win over plain options: a
        // "Color" entry with two swatches yields two options with image URLs, a "Size" entry with
        // Options ["S","M"] yields two options in array order, and an entry with neither adds
        // nothing. A repeated name appends to the same key.
        ArrayListMultimap<String, VariantOption> variantOptions = ArrayListMultimap.create();
        for (VariantsOptionsAttributes variantsAttr : variantsAttributes) {
            List<VariantOption> variantOptionsModel = new ArrayList<>();
            if (variantsAttr.getColorSwatches() != null && !variantsAttr.getColorSwatches().isEmpty()) {
                for (ColorSwatch colorSwatch : variantsAttr.getColorSwatches()) {
                    variantOptionsModel.add(new VariantOption(colorSwatch.getName(), colorSwatch.getUrl(), true));
                }
                variantOptions.putAll(variantsAttr.getName(), variantOptionsModel);
            } else if(variantsAttr.getOptions() != null) {
                for (int i = 0; i < variantsAttr.getOptions().length; i++) {
                    // Inserting at index i into a list that already holds i items appends, keeping
                    // the array order.
                    variantOptionsModel.add(i, new VariantOption(variantsAttr.getOptions()[i], true));
                }
                variantOptions.putAll(variantsAttr.getName(), variantOptionsModel);
            }

        }
        // Stays null when ProductCustomAttributes is missing. Each price field uses -1 as the
        // not-given marker, so its setter is skipped when the key is absent and also when the JSON
        // holds -1 itself.
        ProductVariantsResponse.ProductCustomAttributes product = null;
        if(customAttributesJson != null){
            product = new ProductVariantsResponse.ProductCustomAttributes();
            int customMaxPrice = customAttributesJson.optInt("CustomMaxPrice", -1);
            int customIncrementAmount = customAttributesJson.optInt("CustomIncrementAmount", -1);
            int customMinPrice = customAttributesJson.optInt("CustomMinPrice", -1);
            if(customMaxPrice != -1){
                product.setCustomMaxPrice(customMaxPrice);
            }

            if(customIncrementAmount != -1){
                product.setCustomIncrementAmount(customIncrementAmount);
            }

            if(customMinPrice != -1){
                product.setCustomMinPrice(customMinPrice);
            }

            // optString yields an empty string, not null, when a key is missing.
            product.setCustomProductId(customAttributesJson.optString("CustomProductId"));
            product.setCustomVariantGroupId(customAttributesJson.optString("VariantGroupId"));

        }
        return new ProductVariantsResponse(
                products, variantsAttributes, variantOptions, product,
                RaffleRawToViewModelFactory.rawToViewModelRaffle(raffle)
        );
    }

    /**
     * A wrapper listener to convert raw JSON responses into ProductVariantsResponse objects.
     */
    private static class ProductListListenerWrapper implements Response.Listener<JSONObject> {

        private final Response.Listener<ProductVariantsResponse> wrapped;

        public ProductListListenerWrapper(Response.Listener<ProductVariantsResponse> wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void onResponse(JSONObject response) {
            // A reply without a Products array leads to no call on the wrapped listener at all.
            if(response.optJSONArray("Products") != null){
                ProductVariantsResponse parsedResponse = parseProductsJson(
                        response.optJSONArray("Products"), response.optJSONArray("Variants"),
                        response.optJSONObject("ProductCustomAttributes"), response.optString("Raffle"));
                wrapped.onResponse(parsedResponse);
            }
        }
    }

    /**
     * Parses a JSON array of products into a list of products.
     */
    public static List<Product> parseProductsJson(JSONArray productsJson) {
        // Sized to the array length up front; skipped elements leave the list shorter than that.
        ArrayList<Product> appServices = new ArrayList<>(productsJson.length());
        for(int i = 0; i < productsJson.length(); i++){
            try {
                Product product = new Product(productsJson.getJSONObject(i));
                appServices.add(product);
            } catch (final JSONException e) {
                log.e("Some problem with JSON", e);
            }
        }
        return appServices;
    }

}
