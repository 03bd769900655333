// Stand-in for Adyen Checkout 3.x's 3-D Secure 2 component and models (no registry here serves 3.x).
package com.adyen.checkout.core.exception;

public class CheckoutException extends RuntimeException {
  public CheckoutException(String errorMessage) {
    super(errorMessage);
  }
}
