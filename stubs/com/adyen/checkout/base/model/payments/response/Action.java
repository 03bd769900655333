// Stand-in for Adyen Checkout 3.x's 3-D Secure 2 component and models (no registry here serves 3.x).
// An action from the payments response, kept as its JSON.
package com.adyen.checkout.base.model.payments.response;

import com.adyen.checkout.core.model.ModelObject;

import org.json.JSONObject;

public abstract class Action extends ModelObject {
  private final JSONObject json;

  protected Action(JSONObject json) {
    this.json = json;
  }

  public String getType() {
    return json.optString("type");
  }

  public String getPaymentData() {
    return json.optString("paymentData");
  }

  public JSONObject toJson() {
    return json;
  }

  /** Reads and writes an action of one kind. */
  static <T extends Action> Serializer<T> serializer(java.util.function.Function<JSONObject, T> factory) {
    return new Serializer<T>() {
      @Override
      public JSONObject serialize(T modelObject) {
        return modelObject.toJson();
      }

      @Override
      public T deserialize(JSONObject jsonObject) {
        return factory.apply(jsonObject);
      }
    };
  }
}
