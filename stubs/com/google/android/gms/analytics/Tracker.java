// Stand-in for Google Analytics (play-services-analytics-impl). Keeps the tracker's fields; the
// Google Analytics service cannot be had on this host, so sent hits go nowhere.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
  private final Map<String, String> fields = new HashMap<>();

  Tracker() {
  }

  public void set(String key, String value) {
    fields.put(key, value);
  }

  public String get(String key) {
    return fields.get(key);
  }

  public void setClientId(String clientId) {
    set("&cid", clientId);
  }

  public void setScreenName(String screenName) {
    set("&cd", screenName);
  }

  public void enableAdvertisingIdCollection(boolean enabled) {
    set("&ate", enabled ? "1" : "0");
  }

  /**
   * Empty, like enableExceptionReporting; Google Analytics would track screens or crashes.
   */
  public void enableAutoActivityTracking(boolean enabled) {
  }

  public void enableExceptionReporting(boolean enabled) {
  }

  public void send(Map<String, String> params) {
    Map<String, String> hit = new HashMap<>(fields);
    hit.putAll(params);
    Log.d("GAv4", "Google Analytics not available, hit dropped: " + hit);
  }
}
