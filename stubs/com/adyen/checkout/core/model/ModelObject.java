// Stand-in for Adyen Checkout 3.x's 3-D Secure 2 component and models (no registry here serves 3.x).
// A model that is read from and written to JSON.
package com.adyen.checkout.core.model;

import org.json.JSONObject;

public abstract class ModelObject {

  public interface Serializer<T extends ModelObject> {
    JSONObject serialize(T modelObject);

    T deserialize(JSONObject jsonObject);
  }
}
