// Stand-in for Google Analytics (play-services-analytics-impl): builds hits as maps of
// Measurement Protocol parameters.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HitBuilders {

  protected static class HitBuilder<T extends HitBuilder> {
    private final Map<String, String> params = new HashMap<>();
    private final List<Product> products = new ArrayList<>();
    private final Map<String, List<Product>> impressions = new LinkedHashMap<>();
    private ProductAction productAction;

    @SuppressWarnings("unchecked")
    public T set(String name, String value) {
      // A null name is stored here, where Google Analytics drops it with a warning.
      params.put(name, value);
      return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addProduct(Product product) {
      products.add(product);
      return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addImpression(Product product, String impressionList) {
      List<Product> list = impressions.get(impressionList);
      if (list == null) {
        list = new ArrayList<>();
        impressions.put(impressionList, list);
      }
      list.add(product);
      return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setProductAction(ProductAction action) {
      productAction = action;
      return (T) this;
    }

    public Map<String, String> build() {
      Map<String, String> hit = new HashMap<>(params);
      if (productAction != null) {
        hit.putAll(productAction.build());
      }
      for (int i = 0; i < products.size(); i++) {
        hit.putAll(products.get(i).build("&pr" + (i + 1)));
      }
      int listIndex = 1;
      for (Map.Entry<String, List<Product>> entry : impressions.entrySet()) {
        String prefix = "&il" + listIndex;
        hit.put(prefix + "nm", entry.getKey());
        for (int i = 0; i < entry.getValue().size(); i++) {
          hit.putAll(entry.getValue().get(i).build(prefix + "pi" + (i + 1)));
        }
        listIndex++;
      }
      return hit;
    }
  }

  public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
    public ScreenViewBuilder() {
      set("&t", "screenview");
    }
  }

  public static class EventBuilder extends HitBuilder<EventBuilder> {
    public EventBuilder() {
      set("&t", "event");
    }

    public EventBuilder(String category, String action) {
      this();
      set("&ec", category);
      set("&ea", action);
    }

    public EventBuilder setLabel(String label) {
      return set("&el", label);
    }

    public EventBuilder setValue(long value) {
      return set("&ev", Long.toString(value));
    }
  }
}
