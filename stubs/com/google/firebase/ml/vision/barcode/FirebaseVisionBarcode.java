// Stand-in for Firebase ML Kit vision (firebase-ml-vision): one barcode found in a frame.
package com.google.firebase.ml.vision.barcode;

public class FirebaseVisionBarcode {
  private final String rawValue;

  public FirebaseVisionBarcode(String rawValue) {
    this.rawValue = rawValue;
  }

  public String getRawValue() {
    return rawValue;
  }

  public String getDisplayValue() {
    return rawValue;
  }
}
