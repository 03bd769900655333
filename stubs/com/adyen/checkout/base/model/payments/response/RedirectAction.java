// Stand-in for Adyen Checkout 3.x's 3-D Secure 2 component and models (no registry here serves 3.x).
package com.adyen.checkout.base.model.payments.response;

import org.json.JSONObject;

public class RedirectAction extends Action {
  public static final Serializer<RedirectAction> SERIALIZER = serializer(RedirectAction::new);

  public RedirectAction(JSONObject json) {
    super(json);
  }

  public String getUrl() {
    return toJson().optString("url", null);
  }
}
