// Stand-in for Google Analytics (play-services-analytics-impl): an enhanced-ecommerce product
// action.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {
  public static final String ACTION_ADD = "add";
  public static final String ACTION_CHECKOUT = "checkout";
  public static final String ACTION_DETAIL = "detail";
  public static final String ACTION_PURCHASE = "purchase";
  public static final String ACTION_REMOVE = "remove";

  private final Map<String, String> fields = new HashMap<>();

  public ProductAction(String action) {
    fields.put("&pa", action);
  }

  private ProductAction put(String key, String value) {
    fields.put(key, value);
    return this;
  }

  public ProductAction setCheckoutStep(int step) {
    return put("&cos", Integer.toString(step));
  }

  public ProductAction setTransactionId(String transactionId) {
    return put("&ti", transactionId);
  }

  public ProductAction setTransactionRevenue(double revenue) {
    return put("&tr", Double.toString(revenue));
  }

  public ProductAction setTransactionShipping(double shipping) {
    return put("&ts", Double.toString(shipping));
  }

  public ProductAction setTransactionTax(double tax) {
    return put("&tt", Double.toString(tax));
  }

  public Map<String, String> build() {
    return new HashMap<>(fields);
  }
}
