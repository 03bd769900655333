/*
 * Fetches JSON layouts by ID, checking an in-memory LRU cache before making a network GET. Each
 * successful response is written to the LRU cache and to SharedPreferences. A network failure
 * falls back to the copy stored in SharedPreferences. getLayout returns a request tag that
 * cancelRequest uses to cancel the pending request.
 */
package com.calvafen.mobile.consumer.v2.data.repo;

import android.content.SharedPreferences;
import android.util.LruCache;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.util.PsLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LayoutRepo {
  private static final String PREFERENCES_KEY_PREFIX = "Layout_";

  private final AsyncNetworkManager asyncNetworkManager;
  private final SharedPreferences sharedPreferences;
  private final LruCache<String, JSONObject> cache;
  private final String merchantId;
  private final boolean hasProductVariants;
  private final PsLog log;

  public LayoutRepo(AsyncNetworkManager asyncNetworkManager, SharedPreferences sharedPreferences,
                    LruCache<String, JSONObject> cache, String merchantId,
                    boolean hasProductVariants, PsLog log) {
    this.asyncNetworkManager = asyncNetworkManager;
    this.sharedPreferences = sharedPreferences;
    this.cache = cache;
    this.merchantId = merchantId;
    this.hasProductVariants = hasProductVariants;
    this.log = log;
  }

  /**
   * Returns null on a cache hit because no request was queued. In that case the listener is called
   * before this method returns, not asynchronously.
   */
  public String getLayout(final String layoutId,
                          final Response.Listener<JSONObject> listener) {
    log.d("Getting layout: " + layoutId);
    JSONObject layout = cache.get(layoutId);
    if (layout != null) {
      log.d("Found in cache: " + layoutId);
      if (listener != null) {
        listener.onResponse(layout);
      }
      return null;
    }


    HashMap<String, String> params = new HashMap<>();
    params.put("merchantID", merchantId);
    params.put("layoutID", layoutId);
    // The group flag is sent as the text "true" or "false".
    params.put("group", Boolean.toString(hasProductVariants));
    // The tag combines a fixed prefix with the layout ID, so concurrent requests for the same
    // layout share one tag and are cancelled together.
    String requestTag = "LayoutManager_" + layoutId;
    asyncNetworkManager.doJsonGet(requestTag, false, params, "layout",
      new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
          // The cache is filled before the listener runs, so a getLayout call made from inside the
          // listener is served from memory.
          addLayoutToCache(response);

          if (listener != null) {
            listener.onResponse(response);
          }
        }
      }, new PSErrorListener() {
        @Override
        public void onError(PSErrorResponse psErrorResponse) {
          log.w("Failed to fetch landing layout from network: "
            + psErrorResponse.getErrorMessage());

          // The network call failed, return the saved layout if there is one
          JSONObject storedLayout = loadStoredLayout(layoutId);
          if (storedLayout != null) {
            if (listener != null) {
              listener.onResponse(storedLayout);
              return;
            }
          }

          log.e("Failed to load landing layout from cache");

        }
      });
    return requestTag;
  }

  /**
   * Keys both stores by the response's own LayoutID field, not by the ID that was requested. If
   * the field is missing, optString gives an empty string, which becomes the key.
   */
  public void addLayoutToCache(JSONObject layout) {
    String layoutId = layout.optString("LayoutID");
    cache.put(layoutId, layout);
    // commit() writes to disk synchronously on the calling thread. For example, ID "home" is
    // stored under "Layout_home".
    sharedPreferences.edit().putString(
      PREFERENCES_KEY_PREFIX + layoutId,
      layout.toString()).commit();
  }

  public void cancelRequest(String requestTag) {
    // Accepts null so that callers can pass the result of a cache hit straight through.
    if (requestTag != null) {
      asyncNetworkManager.getRequestQueue().cancelAll(requestTag);
    }
  }

  public JSONObject loadStoredLayout(String layoutId) {
    final String key = PREFERENCES_KEY_PREFIX + layoutId;
    if (sharedPreferences.contains(key)) {
      try {
        // The contains check comes first, so the "{}" default is used only if the key disappears
        // between the two calls.
        return new JSONObject(sharedPreferences.getString(key, "{}"));
      } catch (JSONException e) {
        // Malformed stored JSON is logged and the method falls through to return null, so callers
        // treat it as no stored layout.
        log.wtf("Problem with stored layout json", e);
      }
    }
    return null;
  }
}
