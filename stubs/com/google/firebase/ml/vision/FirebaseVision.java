// Stand-in for Firebase ML Kit vision (firebase-ml-vision), which no registry here serves. Hands
// out a barcode detector that reads barcodes with zxing and a text recognizer that finds no text.
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

public class FirebaseVision {
  private static final FirebaseVision INSTANCE = new FirebaseVision();

  private FirebaseVision() {
  }

  public static FirebaseVision getInstance() {
    return INSTANCE;
  }

  public FirebaseVisionBarcodeDetector getVisionBarcodeDetector() {
    return new FirebaseVisionBarcodeDetector();
  }

  public FirebaseVisionTextRecognizer getOnDeviceTextRecognizer() {
    return new FirebaseVisionTextRecognizer();
  }
}
