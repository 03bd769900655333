// Stand-in for Adyen Checkout 3.x's 3-D Secure 2 component and models (no registry here serves 3.x).
// An error reported by a component.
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
