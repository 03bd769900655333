// Stand-in for the Adyen Checkout Android components 3.x (base), which no registry here serves.
package com.adyen.checkout.base.model.payments.response;

import org.json.JSONObject;

public class RedirectAction extends Action {
  public static final Serializer<RedirectAction> SERIALIZER = serializer(RedirectAction::new);

  public RedirectAction(JSONObject json) {
    super(json);
  }
}
