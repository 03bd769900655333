// Stand-in for Adyen Checkout 3.x's 3-D Secure 2 component and models (no registry here serves 3.x).
package com.adyen.checkout.base.model.payments.response;

import org.json.JSONObject;

public class Threeds2ChallengeAction extends Action {
  public static final Serializer<Threeds2ChallengeAction> SERIALIZER = serializer(Threeds2ChallengeAction::new);

  public Threeds2ChallengeAction(JSONObject json) {
    super(json);
  }
}
