// Stand-in for Adyen Checkout 3.x's 3-D Secure 2 component and models (no registry here serves 3.x).
package com.adyen.checkout.base.model.payments.response;

import org.json.JSONObject;

public class Threeds2FingerprintAction extends Action {
  public static final Serializer<Threeds2FingerprintAction> SERIALIZER = serializer(Threeds2FingerprintAction::new);

  public Threeds2FingerprintAction(JSONObject json) {
    super(json);
  }
}
