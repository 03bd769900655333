// Stand-in for the Adyen Checkout Android components 3.x (core), which no registry here serves.
package com.adyen.checkout.core.exception;

public class CheckoutException extends RuntimeException {
  public CheckoutException(String errorMessage) {
    super(errorMessage);
  }
}
