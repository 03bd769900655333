// Stand-in for the Adyen Checkout Android components 3.x (base), which no registry here serves:
// an error reported by a component.
package com.adyen.checkout.base;

import com.adyen.checkout.core.exception.CheckoutException;

public class ComponentError {
  private final CheckoutException exception;

  public ComponentError(CheckoutException exception) {
    this.exception = exception;
  }

  public String getErrorMessage() {
    return exception.getMessage();
  }

  public CheckoutException getException() {
    return exception;
  }
}
