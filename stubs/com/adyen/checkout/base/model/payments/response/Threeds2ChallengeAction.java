// Stand-in for the Adyen Checkout Android components 3.x (base), which no registry here serves.
package com.adyen.checkout.base.model.payments.response;

import org.json.JSONObject;

public class Threeds2ChallengeAction extends Action {
  public static final Serializer<Threeds2ChallengeAction> SERIALIZER = serializer(Threeds2ChallengeAction::new);

  public Threeds2ChallengeAction(JSONObject json) {
    super(json);
  }
}
