// Stand-in for the Adyen Checkout Android components 3.x (core), which no registry here serves:
// a model that is read from and written to JSON.
package com.adyen.checkout.core.model;

import org.json.JSONObject;

public abstract class ModelObject {

  public interface Serializer<T extends ModelObject> {
    JSONObject serialize(T modelObject);

    T deserialize(JSONObject jsonObject);
  }
}
