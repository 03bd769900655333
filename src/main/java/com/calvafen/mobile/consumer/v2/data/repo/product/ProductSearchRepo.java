/*
 * Builds backend product requests (keyword search, bundle details, products by bundle, lookups by
 * variant, group or product id, recommendations and a customer's closet) and queues them through
 * the injected network manager. JSON replies are turned into Product objects or lists before the
 * caller's listener is called. The search path builds its query string in makeQueryParams from the
 * constructor's merchant id and grouping value plus per-call refinements. Most request methods
 * record their request's tag or id in a per-kind list, and the cancel methods later pass those
 * entries to the request queue's cancelAll.
 */
package com.calvafen.mobile.consumer.v2.data.repo.product;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.common.base.Joiner;
import com.google.common.collect.Maps;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductRecommendationsRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ProductRecommendationsResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.JsonObjectRequest;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSListenerWrapper;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.products.search.SearchRefinements;
import com.calvafen.mobile.consumer.util.JSONHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data repository for our product search, bundles, and details.
 */

public class ProductSearchRepo {

  /**
   * Query parameter names used by makeQueryParams; PARAM_STORE_ID is also used by
   * retrieveMultipleProducts, and filter can be sent several times in one query.
   */
  private static final String PARAM_MERCH_ID = "merchantID";
  private static final String PARAM_GROUP = "group";
  private static final String PARAM_PRODUCT_QUERY = "productQuery";
  private static final String PARAM_START = "start";
  private static final String PARAM_LIMIT = "limit";
  private static final String PARAM_SORT = "sort";
  private static final String PARAM_PRODUCT_BUNDLE = "pbStart";
  private static final String PARAM_PRICE_LOW = "priceLow";
  private static final String PARAM_PRICE_HIGH = "priceHigh";
  private static final String PARAM_STORE_ID = "storeId";
  private static final String PARAM_VARIANT_GROUP_ID = "productVariantId";
  private static final String PARAM_FSC = "fsc";
  private static final String PARAM_FILTER = "filter";

  private final AsyncNetworkManager asyncNetworkManager;
  /**
   * Tags or ids of queued requests, one list per request kind; entries are added when a request is
   * queued and read by the cancel methods. These are lists, so the same tag can appear more than
   * once.
   */
  private final List<String> requestSearchIdSet = new ArrayList<>();
  private final List<String> requestProductBundleSet = new ArrayList<>();
  private final List<String> requestProductFromVariantSet = new ArrayList<>();
  private final List<String> requestMultipleProductsSet = new ArrayList<>();
  private final List<String> requestMyCloset = new ArrayList<>();
  private final List<String> requestProductByBundleSet = new ArrayList<>();
  private final List<String> requestGetProductByVariantGroupIdSet = new ArrayList<>();
  private final List<String> requestGetProductsByVariantGroupIdsSet = new ArrayList<>();
  private final List<String> requestGetProductsRecommendations = new ArrayList<>();
  /**
   * merchantId is sent as merchantID on every search and product-details lookup;
   * hasProductVariants is sent unchanged as the group parameter.
   */
  private final String merchantId;
  private final String hasProductVariants;

  @Inject
  public ProductSearchRepo(
      AsyncNetworkManager asyncNetworkManager, String merchantId, String hasProductVariants) {
    this.asyncNetworkManager = asyncNetworkManager;
    this.merchantId = merchantId;
    this.hasProductVariants = hasProductVariants;
  }

  /**
   * Queues a search and returns its request id, which is also the request's tag and can be passed
   * to cancelRequest. With retrieveProductBundles true the request goes to v1/productbundle with
   * no query parameters, so start, pbStart, storeId and refinements are not sent; otherwise they
   * all become productsearch query parameters.
   */
  public String search(
      String query,
      int start,
      boolean retrieveProductBundles,
      @Nullable Integer pbStart,
      @Nullable String searchCookie,
      @Nullable String storeId,
      Response.Listener<JSONObject> listener,
      PSErrorListener errorResponseListener,
      SearchRefinements refinements,
      boolean uniqueVariantGroupIDIdentifiedByGroupID) {
    String url;
    Uri.Builder params = null;
    if (retrieveProductBundles) {
      url = AsyncNetworkManager.getBackendUrl("v1/productbundle");
    } else {
      url = AsyncNetworkManager.getBackendUrl("productsearch");
      params = makeQueryParams(
          Uri.parse(url).buildUpon(),
          query,
          start,
          pbStart,
          storeId,
          refinements,
          uniqueVariantGroupIDIdentifiedByGroupID);
    }

    // The id is the query text followed by the listener's hash code, e.g. query "shoes" and hash
    // 12345 give "shoes12345". The same query with the same listener gives the same id, so
    // cancelling one cancels both.
    final String requestId = query + listener.hashCode();

    JsonObjectRequest request =
        new JsonObjectRequest(
            (params != null) ? params.toString() : url,
            null,
            new PSListenerWrapper(requestId, listener),
            new PSErrorListenerWrapper(requestId, errorResponseListener));

    // The search cookie is only set as a header when one is given.
    if (searchCookie != null) {
      request.setSearchCookieHeader(searchCookie);
    }

    // Tagging with the id is what lets cancelAll(requestId) find this request later.
    request.setTag(requestId);
    asyncNetworkManager.getRequestQueue().add(request);
    requestSearchIdSet.add(requestId);
    return requestId;
  }

  /**
   * Appends the search parameters to builder and returns the same builder. merchantID, group,
   * productQuery, start and limit are always sent. The rest are added only when set: fsc when
   * non-empty, productVariantId (carrying the query text) when the flag is true, sort when it
   * differs from the default facet, pbStart when non-null, then the filters, the price bounds,
   * storeId, a category filter and a hot filter.
   */
  private Uri.Builder makeQueryParams(
      Uri.Builder builder,
      String query,
      int start,
      @Nullable Integer pbStart,
      @Nullable String storeId,
      SearchRefinements searchRefinements,
      boolean uniqueVariantGroupIdIdentifyByGroupId) {


    builder
        .appendQueryParameter(PARAM_MERCH_ID, merchantId)
        .appendQueryParameter(PARAM_GROUP, hasProductVariants)
        .appendQueryParameter(PARAM_PRODUCT_QUERY, query)
        .appendQueryParameter(PARAM_START, Integer.toString(start))
        .appendQueryParameter(PARAM_LIMIT, Integer.toString(searchRefinements.limit));

    if (!TextUtils.isEmpty(searchRefinements.getFsc())) {
      builder.appendQueryParameter(PARAM_FSC, searchRefinements.getFsc());
    }

    if (uniqueVariantGroupIdIdentifyByGroupId) {
      builder.appendQueryParameter(PARAM_VARIANT_GROUP_ID, query);
    }

    String sortBy = searchRefinements.getSortFacet().getFieldId();
    // The comparison ignores case, so a facet whose id differs from the default only in case is
    // also left out.
    if (!sortBy.equalsIgnoreCase(SearchRefinements.DEFAULT_SORT_FACET.getFieldId())) {
      builder.appendQueryParameter(PARAM_SORT, sortBy);
    }

    if (pbStart != null) {
      builder.appendQueryParameter(PARAM_PRODUCT_BUNDLE, Integer.toString(pbStart));
    }

    // Each refinement entry becomes its own filter=key:value parameter, e.g. key color with values
    // red and blue give filter=color:red and filter=color:blue.
    for (Map.Entry<String, String> entry : searchRefinements.getReadOnlyFiltersMap().entries()) {
      builder.appendQueryParameter(PARAM_FILTER, entry.getKey() + ":" + entry.getValue());
    }

    if (searchRefinements.getPriceLow().isPresent() || searchRefinements.getPriceHigh().isPresent()) {
      // Send both price bounds, defaulting whichever one is missing
      builder.appendQueryParameter(PARAM_PRICE_LOW, (searchRefinements.getPriceLow().or(0)).toString());
      // For example, only a high bound of 50 sends priceLow=0 and priceHigh=50, and only a low
      // bound of 20 sends priceLow=20 and priceHigh=99999.
      builder.appendQueryParameter(PARAM_PRICE_HIGH, (searchRefinements.getPriceHigh().or(99999)).toString());
    }

    if (storeId != null && !storeId.isEmpty()) {
      builder.appendQueryParameter(PARAM_STORE_ID, storeId);
    }

    String masterCategory = searchRefinements.getMasterCategory();
    // The master category is sent as a MerchantCategoryComponents filter only when no category
    // filter is already set, so a category the user picked takes precedence.
    if (!searchRefinements.hasCategoryFilter() && masterCategory != null && !masterCategory.isEmpty()) {
      try {
        String merchantCategoryComponentsFilter = "MerchantCategoryComponents" + ":" + masterCategory;
        builder.appendQueryParameter(PARAM_FILTER, merchantCategoryComponentsFilter);
      } catch (Exception ignore) {
      }
    }

    // A hot filter adds one more key:value filter, even if the same key was already sent above.
    SearchRefinements.HotFilter hotFilter = searchRefinements.getHotFilter();
    if (hotFilter != null) {
      String merchantCategoryComponentsFilter = hotFilter.getKey() + ":" + hotFilter.getValue();
      builder.appendQueryParameter(PARAM_FILTER, merchantCategoryComponentsFilter);
    }

    return builder;
  }

  /**
   * Retrieves product bundle details given a list of bundle identifiers.
   *
   * @param bundleList a comma separated string of bundle identifiers
   */
  public boolean retrieveProductBundle(
      String bundleList,
      String storeId,
      String prodBundleTy,
      Response.Listener<JSONObject> l,
      PSErrorListener e) {
    // Queues a bundle-details request and always returns true. The built URL serves as tag, as
    // error-wrapper id and as tracking entry. A type of DISPLAY, in any letter case, switches to
    // the v2 endpoint and also sends type; any other or empty type uses v1 with no type parameter.
    Map<String, String> urlParamMap = new HashMap<>();
    if (storeId != null && !storeId.isEmpty()) {
      urlParamMap.put("storeId", storeId);
    }
    urlParamMap.put("bundleIds", bundleList);

    String url;
    if (!TextUtils.isEmpty(prodBundleTy) && "DISPLAY".equalsIgnoreCase(prodBundleTy)) {
      urlParamMap.put("type", prodBundleTy);
      url = "v2/productbundledetails";
    } else {
      url = "v1/productbundledetails";
    }
    url = asyncNetworkManager.buildUrlWithParams(url, urlParamMap);

    Response.Listener<JSONObject> wrappedListener =
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            if (response == null) {
              l.onResponse(null);
            } else {
              // hand off non-null response
              l.onResponse(response);
            }
          }
        };

    JsonObjectRequest request =
        new JsonObjectRequest(
            url, null, wrappedListener, new PSErrorListenerWrapper(url, e));

    // Because the tag is the full URL, two calls with the same parameters share a tag and are
    // cancelled together.
    request.setTag(url);
    requestProductBundleSet.add(url);
    asyncNetworkManager.getRequestQueue().add(request);
    return true;
  }

  /**
   * Queues a GET to v2/productsbybundle with the caller's params and converts the JSON reply into
   * a ProductByBundleResponse. The id returned by doJsonGet is tracked for
   * cancelProductByBundleRequests.
   */
  public void retrieveProductsByBundle(Map<String, String> params,
                                       Response.Listener<ProductByBundleResponse> l, PSErrorListener e) {

    // Wrap the listener to convert the JSONObject to a ProductByBundleResponse.
    Response.Listener<JSONObject> wrappedListener =
        response -> {
          // The listener always receives a response object. It is empty when the reply is null,
          // and partly filled when parsing stops at a JSONException; e.g. a reply with
          // nextProductBundleStart but no products array keeps the next start but gets no product
          // list.
          ProductByBundleResponse productByBundleResponse = new ProductByBundleResponse();

          if (response != null) {
            try {
              int nextProductBundleStart = response.getInt("nextProductBundleStart");
              productByBundleResponse.setNextProductBundleStart(nextProductBundleStart);

              JSONArray products = response.getJSONArray("products");
              if (products != null) {
                final List<Product> productList = new ArrayList<>(products.length());

                for (int i = 0; i < products.length(); i++) {
                  Product product = new Product(products.getJSONObject(i));
                  productList.add(product);
                }

                productByBundleResponse.setProductList(productList);
              }
            } catch (JSONException error) {
              // no-op
            }
          }

          l.onResponse(productByBundleResponse);
        };

    String restUrl = "v2/productsbybundle";
    String url = restUrl;
    requestProductByBundleSet.add(
        asyncNetworkManager.doJsonGet(restUrl, true, params, url, wrappedListener, e));
  }

  /**
   * Retrieves a product details given a variant id.
   */
  public boolean retrieveProductViaVariantId(
      String variantId, String searchConfigName, String storeId, Response.Listener<List<Product>> l, PSErrorListener e) {
    // Builds a productdetails URL from the merchant id, the variant group id, and the optional
    // search config and store. That URL is both the tracked entry and the tag, so cancelRequest
    // with it cancels the lookup. The method always returns true.
    Map<String, String> params = Maps.newHashMap();
    params.put("merchantID", merchantId);
    params.put("variantGroupID", variantId);

    if (searchConfigName != null) {
      params.put("searchConfigName", searchConfigName);
    }

    if (!TextUtils.isEmpty(storeId)) {
      params.put("storeId", storeId);
    }

    String url = asyncNetworkManager.buildUrlWithParams("productdetails", params);
    requestProductFromVariantSet.add(url);

    JsonObjectRequest request =
        new JsonObjectRequest(
            url,
            null,
            response -> {
              // The reply holds a single product, so the list has one entry, or none when the
              // reply is null.
              List<Product> products = new ArrayList<>();
              if (response != null) {
                products.add(new Product(response));
              }
              l.onResponse(products);
            },
            new PSErrorListenerWrapper(url, e));

    request.setTag(url);
    asyncNetworkManager.getRequestQueue().add(request);
    return true;
  }

  /**
   * The group id is appended as an encoded path segment after the fixed service path, and
   * variantId, when non-empty, is sent as productId; e.g. group G1 and variant V2 give a path
   * ending in getProductByVariantGroupID/G1?productId=V2.
   */
  public void getProductByVariantGroupId(String groupId, String variantId, Response.Listener<Product> l, PSErrorListener e) {
    Uri.Builder uri = new Uri.Builder()
        .appendEncodedPath("service/v1/product/getProductByVariantGroupID")
        .appendPath(groupId);

    if (!TextUtils.isEmpty(variantId)) {
      uri.appendQueryParameter("productId", variantId);
    }

    String path = uri.build().toString();
    HashMap<String, String> map = new HashMap<>();
    // The parameter map is empty because all request data is in the path. The current backend
    // session id is passed along, and the returned id is tracked for cancelAllRequests.
    requestGetProductByVariantGroupIdSet.add(asyncNetworkManager.doGsonGet(
        path, map, path, l, e, Product.class, true, BackendSessionController.getBackendSessionId()));
  }

  public void getProductsByVariantGroupIds(List<String> groupIds, List<String> variantIds,
                                           Response.Listener<List<Product>> l, PSErrorListener e) {

    // An empty variantIds list leaves productIds out entirely, while groupIds is always joined;
    // e.g. groups [A, B] and no variants send only variantGroupIds=A,B.
    String productIds = variantIds.isEmpty() ? null : Joiner.on(',').join(variantIds);

    String variantGroupIds = Joiner.on(',').join(groupIds);

    HashMap<String, String> params = new HashMap<>();
    params.put("variantGroupIds", variantGroupIds);
    if (productIds != null) {
      params.put("productIds", productIds);
    }

    String url = "/service/v1/product/getProductByVariantGroupIDs";
    asyncNetworkManager.doJsonGet(url,
        false, true, params,
        url,
        response -> {
          // A reply without a products array becomes an invalid-model error carrying the raw reply
          // text instead of a listener call. Each callback is skipped when it is null.
          try {
            JSONArray array = response.getJSONArray("products");
            List<Product> productList = new ArrayList<>();

            for (JSONObject jsonObject : JSONHelper.toList(array)) {
              productList.add(new Product(jsonObject));
            }

            if (l != null) {
              l.onResponse(productList);
            }
          } catch (JSONException jex) {
            if (e != null) {
              e.onError(PSErrorResponse.invalidModel(response.toString()));
            }
          }
        },
        e);

  }

  /**
   * Retrieves several product details given a comma separated string of product ids.
   */
  void retrieveMultipleProducts(String commaSeparatedProductIdList, String storeId, Response.Listener<List<Product>> l, PSErrorListener e) {
    // Package-private. Sends the ids unchanged as productIDs, with storeId only when non-empty.
    // The returned id is tracked for cancelMultipleProductRequests and cancelRequest.
    Map<String, String> params = new HashMap<>();
    if (storeId != null && !storeId.isEmpty()) {
      params.put(PARAM_STORE_ID, storeId);
    }
    params.put("productIDs", commaSeparatedProductIdList);
    String url = "v1/productsbyid";

    String id = asyncNetworkManager.doJsonGet(url, false, params, url,
        response -> {
          try {
            JSONArray array = response.getJSONArray("products");
            List<Product> productList = new ArrayList<>();

            for (JSONObject jsonObject : JSONHelper.toList(array)) {
              productList.add(new Product(jsonObject));
            }

            if (l != null) {
              l.onResponse(productList);
            }
          } catch (JSONException jex) {
            if (e != null) {
              e.onError(PSErrorResponse.invalidModel(response.toString()));
            }
          }
        },
        e);

    requestMultipleProductsSet.add(id);
  }

  void getProductRecommendations(ProductRecommendationsRequest request,
                                 Response.Listener<ProductRecommendationsResponse> l, PSErrorListener e) {

    // The trailing question mark is part of the path string handed to doGsonPost, together with
    // the request object, the reply class and the backend session id.
    String url = "v1/recommendations?";

    String id = asyncNetworkManager.doGsonPost(url, request,
        url, l, e, ProductRecommendationsResponse.class, true,
        BackendSessionController.getBackendSessionId());

    requestGetProductsRecommendations.add(id);
  }

  /**
   * Retrieves a user's closet items for the given customer id.
   *
   * @param customerId -- Customer identification number
   * @param listener   -- Callback with closet results
   * @param e          -- Callback with known failure reasons
   */
  public void myClosetCall(String customerId,
                           Response.Listener<List<Product>> listener,
                           PSErrorListener e) {
    // customerId is placed into the path by String.format, e.g. customer 42 gives
    // v1/customer/42/mycloset, and a null id becomes the text null.
    String url = String.format("v1/customer/%s/mycloset", customerId);
    Map<String, String> params = new HashMap<>();

    String id = asyncNetworkManager.doJsonGet(url, false, params, url,
        response -> {
          try {
            // Closet items are read from the array under the key response, not products as in the
            // other lookups.
            JSONArray array = response.getJSONArray("response");
            List<Product> productList = new ArrayList<>();

            for (JSONObject jsonObject : JSONHelper.toList(array)) {
              productList.add(new Product(jsonObject));
            }

            if (listener != null) {
              listener.onResponse(productList);
            }
          } catch (JSONException jex) {
            if (e != null) {
              e.onError(PSErrorResponse.invalidModel(response.toString()));
            }
          }
        },
        e);

    requestMyCloset.add(id);
  }

  /**
   * Cancels all pending requests tagged with the given request id and stops tracking it.
   *
   * @param requestId the id of a pending request
   */
  public void cancelRequest(@Nullable String requestId) {
    // A null id does nothing. cancelAll reaches any queued request tagged with the id, whatever
    // its kind, while only four tracking lists are updated, each losing just its first matching
    // entry.
    if (requestId != null) {
      asyncNetworkManager.getRequestQueue().cancelAll(requestId);
      requestSearchIdSet.remove(requestId);
      requestProductBundleSet.remove(requestId);
      requestProductFromVariantSet.remove(requestId);
      requestMultipleProductsSet.remove(requestId);
    }
  }

  /**
   * Cancels all pending product bundle requests
   */
  public void cancelProductBundleRequests() {
    // The list is left unchanged, so a later call cancels the same tags again.
    for (String prodBundle : requestProductBundleSet) {
      asyncNetworkManager.getRequestQueue().cancelAll(prodBundle);
    }
  }

  /**
   * Cancels all pending multiple product requests
   */
  public void cancelMultipleProductRequests() {
    // Cancelling does not remove entries from the list.
    for (String multipleProducts : requestMultipleProductsSet) {
      asyncNetworkManager.getRequestQueue().cancelAll(multipleProducts);
    }
  }

  /**
   * Cancels a user's pending mycloset requests
   */
  public void cancelMyCloset() {
    // Cancelling does not remove entries from the list.
    for (String myCloset : requestMyCloset) {
      asyncNetworkManager.getRequestQueue().cancelAll(myCloset);
    }
  }

  /**
   * Cancels all pending product by bundle requests
   */
  public void cancelProductByBundleRequests() {
    // Cancelling does not remove entries from the list.
    for (String prodBundle : requestProductByBundleSet) {
      asyncNetworkManager.getRequestQueue().cancelAll(prodBundle);
    }
  }

  /**
   * Cancels all tracked pending requests
   */
  public void cancelAllRequests() {
    // Cancels the tags from eight of the tracking lists without clearing them; products-by-bundle
    // requests are cancelled through cancelProductByBundleRequests instead.
    for (String search : requestSearchIdSet) {
      asyncNetworkManager.getRequestQueue().cancelAll(search);
    }

    for (String prodBundle : requestProductBundleSet) {
      asyncNetworkManager.getRequestQueue().cancelAll(prodBundle);
    }

    for (String productFromVariant : requestProductFromVariantSet) {
      asyncNetworkManager.getRequestQueue().cancelAll(productFromVariant);
    }

    for (String multipleProducts : requestMultipleProductsSet) {
      asyncNetworkManager.getRequestQueue().cancelAll(multipleProducts);
    }

    for (String myCloset : requestMyCloset) {
      asyncNetworkManager.getRequestQueue().cancelAll(myCloset);
    }

    for (String getProductByVariantGroupIdRequest : requestGetProductByVariantGroupIdSet) {
      asyncNetworkManager.getRequestQueue().cancelAll(getProductByVariantGroupIdRequest);
    }

    for (String getProductsByVariantGroupIdRequest : requestGetProductsByVariantGroupIdsSet) {
      asyncNetworkManager.getRequestQueue().cancelAll(getProductsByVariantGroupIdRequest);
    }

    for (String getProductsRecommendations : requestGetProductsRecommendations) {
      asyncNetworkManager.getRequestQueue().cancelAll(getProductsRecommendations);
    }
  }
}
