/*
 * Holds an upload view's field name, optional flag and photo maximum, all read-only from outside
 * and set only through the nested Builder.
 */
package com.calvafen.mobile.consumer.views.uploadphotoview;

public class UploadPhotoViewConfig {

  private final String field;
  private boolean optional;
  private int maxPhotos;

  private UploadPhotoViewConfig(boolean optional, String field, int maxPhotos) {
    this.optional = optional;
    this.field = field;
    this.maxPhotos = maxPhotos;
  }

  public String getField() {
    return field;
  }

  public boolean isOptional() {
    return optional;
  }

  public int getMaxPhotos() {
    return maxPhotos;
  }

  /**
   * The with-methods are package-private, so only code in this package, such as the deserializer,
   * can fill a Builder. Any value left unset stays false, null or 0.
   */
  public static class Builder {

    private boolean optional;
    private String field;
    private int maxPhotos;

    Builder withOptional(boolean optional) {
      this.optional = optional;
      return this;
    }

    Builder withField(String field) {
      this.field = field;
      return this;
    }

    Builder withMaxPhotos(int maxPhotos) {
      this.maxPhotos = maxPhotos;
      return this;
    }

    public UploadPhotoViewConfig build() {
      return new UploadPhotoViewConfig(this.optional, this.field, this.maxPhotos);
    }
  }
}
