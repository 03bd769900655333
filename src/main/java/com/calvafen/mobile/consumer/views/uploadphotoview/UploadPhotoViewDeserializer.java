/*
 * Parses a JSON config with Gson into a private raw class keyed by optional, field and maxPhotos.
 * It then copies those values into an UploadPhotoViewConfig.Builder, and callers must call build
 * themselves.
 */
package com.calvafen.mobile.consumer.views.uploadphotoview;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class UploadPhotoViewDeserializer {

  private final Gson gson;

  public UploadPhotoViewDeserializer() {
    this.gson = new Gson();
  }

  /**
   * Keys missing from the JSON keep Gson's defaults in the raw object, so they reach the builder
   * as false, null or 0.
   */
  public UploadPhotoViewConfig.Builder deserializeUploadPhotoView(String json) {
    RAWRatingViewConfig rawUploadPhotoViewConfig =
        gson.fromJson(json, RAWRatingViewConfig.class);
    return new UploadPhotoViewConfig.Builder().withOptional(rawUploadPhotoViewConfig.optional)
        .withField(rawUploadPhotoViewConfig.field)
        .withMaxPhotos(rawUploadPhotoViewConfig.maxPhotos);
  }

  private class RAWRatingViewConfig {
    @SerializedName("optional")
    private boolean optional;

    @SerializedName("field")
    private String field;

    @SerializedName("maxPhotos")
    private int maxPhotos;
  }
}
