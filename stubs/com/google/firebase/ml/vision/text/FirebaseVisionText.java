// Stand-in for Firebase ML Kit vision (firebase-ml-vision): the text recognized in a frame.
package com.google.firebase.ml.vision.text;

public class FirebaseVisionText {
  private final String text;

  public FirebaseVisionText(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
