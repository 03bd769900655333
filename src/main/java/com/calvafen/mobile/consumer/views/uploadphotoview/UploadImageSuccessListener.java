/*
 * Callback that reports an uploaded photo's Uri together with its image id.
 */
package com.calvafen.mobile.consumer.views.uploadphotoview;

import android.net.Uri;

public interface UploadImageSuccessListener {
  void photoUploadSuccess(Uri uri,String imageId);
}
