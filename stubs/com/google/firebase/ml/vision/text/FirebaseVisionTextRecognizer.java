// Stand-in for Firebase ML Kit vision (firebase-ml-vision). No served library recognizes text, so
// every frame answers that no text was found.
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.Closeable;
import java.io.IOException;

public class FirebaseVisionTextRecognizer implements Closeable {
  public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
    return Tasks.forResult(new FirebaseVisionText(""));
  }

  @Override
  public void close() throws IOException {
  }
}
