// Stand-in for Adyen Checkout 3.x's 3-D Secure 2 component and models (no registry here serves 3.x).
// The details an action component hands back.
package com.adyen.checkout.base;

import com.adyen.checkout.core.model.ModelObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionComponentData extends ModelObject {
  public static final Serializer<ActionComponentData> SERIALIZER = new Serializer<ActionComponentData>() {
    @Override
    public JSONObject serialize(ActionComponentData modelObject) {
      JSONObject json = new JSONObject();
      try {
        json.putOpt("paymentData", modelObject.paymentData);
        json.putOpt("details", modelObject.details);
      } catch (JSONException e) {
        throw new IllegalStateException(e);
      }
      return json;
    }

    @Override
    public ActionComponentData deserialize(JSONObject jsonObject) {
      ActionComponentData data = new ActionComponentData();
      data.paymentData = jsonObject.optString("paymentData", null);
      data.details = jsonObject.optJSONObject("details");
      return data;
    }
  };

  private String paymentData;
  private JSONObject details;

  public String getPaymentData() {
    return paymentData;
  }

  public JSONObject getDetails() {
    return details;
  }
}
