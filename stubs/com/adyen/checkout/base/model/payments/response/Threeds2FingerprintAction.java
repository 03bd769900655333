// Stand-in for the Adyen Checkout Android components 3.x (base), which no registry here serves.
package com.adyen.checkout.base.model.payments.response;

import org.json.JSONObject;

public class Threeds2FingerprintAction extends Action {
  public static final Serializer<Threeds2FingerprintAction> SERIALIZER = serializer(Threeds2FingerprintAction::new);

  public Threeds2FingerprintAction(JSONObject json) {
    super(json);
  }
}
