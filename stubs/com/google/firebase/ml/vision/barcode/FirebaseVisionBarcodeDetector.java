// Stand-in for Firebase ML Kit vision (firebase-ml-vision): reads the barcodes in an NV21 frame
// with zxing, off the main thread. A frame with no barcode gives an empty list.
package com.google.firebase.ml.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseVisionBarcodeDetector implements Closeable {
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private final Map<DecodeHintType, Object> hints =
      Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);

  public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
    return Tasks.call(executor, () -> {
      FirebaseVisionImageMetadata metadata = image.getMetadata();
      int width = metadata.getWidth();
      int height = metadata.getHeight();
      byte[] luminance = image.getData();
      List<FirebaseVisionBarcode> barcodes = new ArrayList<>();
      Result result = decode(luminance, width, height);
      // A frame on its side is read again turned upright, since linear barcodes are read
      // across the rows.
      if (result == null && (metadata.getRotation() == FirebaseVisionImageMetadata.ROTATION_90
          || metadata.getRotation() == FirebaseVisionImageMetadata.ROTATION_270)) {
        result = decode(rotate(luminance, width, height), height, width);
      }
      // At most one barcode is reported per frame, since zxing's MultiFormatReader stops at its
      // first match, unlike ML Kit, which lists every barcode it finds in the image.
      if (result != null) {
        barcodes.add(new FirebaseVisionBarcode(result.getText()));
      }
      return barcodes;
    });
  }

  private Result decode(byte[] luminance, int width, int height) {
    if (width <= 0 || height <= 0 || luminance.length < width * height) {
      return null;
    }
    PlanarYUVLuminanceSource source =
        new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
    try {
      return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
    } catch (ReaderException e) {
      return null;
    }
  }

  /** The Y plane turned a quarter clockwise. */
  private static byte[] rotate(byte[] data, int width, int height) {
    byte[] rotated = new byte[width * height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        rotated[x * height + (height - 1 - y)] = data[y * width + x];
      }
    }
    return rotated;
  }

  @Override
  public void close() throws IOException {
    executor.shutdown();
  }
}
