// Stand-in for Firebase ML Kit vision (firebase-ml-vision): a camera frame (NV21 bytes) with its
// metadata.
package com.google.firebase.ml.vision.common;

import java.nio.ByteBuffer;

public class FirebaseVisionImage {
  private final byte[] data;
  private final FirebaseVisionImageMetadata metadata;

  private FirebaseVisionImage(byte[] data, FirebaseVisionImageMetadata metadata) {
    this.data = data;
    this.metadata = metadata;
  }

  public static FirebaseVisionImage fromByteBuffer(ByteBuffer buffer, FirebaseVisionImageMetadata metadata) {
    ByteBuffer copy = buffer.duplicate();
    copy.rewind();
    byte[] data = new byte[copy.remaining()];
    copy.get(data);
    return new FirebaseVisionImage(data, metadata);
  }

  /**
   * Firebase's public class has no getData; this stub exposes the copied bytes.
   */
  public byte[] getData() {
    return data;
  }

  public FirebaseVisionImageMetadata getMetadata() {
    return metadata;
  }
}
