/*
 * A form element that collects uploaded photo ids up to a configured maximum. Tapping the add
 * button only forwards to the ReviewPhotoUploadListener, and whoever handles the upload then calls
 * photoUploadSuccess. That method adds a thumbnail with a delete button and records the id. When
 * the count reaches the maximum, it disables the button and pushes valueFields to the
 * ValueSetListener. The count, the id list and the thumbnail container are kept in step by that
 * method, the delete handler and resetField. The config must be passed to the constructor because
 * init reads the maximum from it, and the field name is read from it later.
 */
package com.calvafen.mobile.consumer.views.uploadphotoview;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.form.FormElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadPhotoView extends FrameLayout implements FormElement, UploadImageSuccessListener {

  private AppCompatButton addPhotoButton;
  private TextView appPhotoHintView;
  private int maxPhotoCount;
  private ReviewPhotoUploadListener reviewPhotoUploadListener;
  private LinearLayout uploadPhotoLayout;
  /**
   * Number of thumbnails currently shown; it is compared with maxPhotoCount to lock or unlock the
   * add button.
   */
  private int totalPhotoCount;
  /**
   * Ids of uploaded photos in upload order; this list object itself is what valueFields exposes as
   * the form value.
   */
  private List<String> reviewPhotoList = new ArrayList<>();
  private ValueSetListener valueSetListener;

  private UploadPhotoViewConfig uploadPhotoViewConfig;

  public UploadPhotoView(Context context, UploadPhotoViewConfig uploadPhotoViewConfig) {
    super(context);
    this.uploadPhotoViewConfig = uploadPhotoViewConfig;
    init();
  }

  @Override
  public void resetField() {
    // Clears the count, the thumbnails and the stored ids, and allows adding again.
    totalPhotoCount = 0;
    uploadPhotoLayout.removeAllViews();
    reviewPhotoList.clear();
    addPhotoButton.setEnabled(true);
    addPhotoButton.setTextColor(getResources().getColor(R.color.black));
  }

  @Override public Map<String, Object> valueFields() {
    Map<String, Object> fields = new HashMap<>();
    // The list goes in by reference, so a map returned earlier still reflects later adds and
    // deletes.
    fields.put(uploadPhotoViewConfig.getField(), reviewPhotoList);
    return fields;
  }

  @Override public String getGroupLabel() {
    return null;
  }

  @Override public String getGroupSublabel() {
    return null;
  }

  @Override public Object getValue() {
    Map<String, Object> fieldValues = valueFields();
    // Unwraps the single entry, yielding the same list instance as reviewPhotoList.
    return fieldValues != null ? fieldValues.get(uploadPhotoViewConfig.getField()) : null;
  }

  @Override public void setValueAndDisplay(String s) {
    //NA
  }

  @Override public String getField() {
    return uploadPhotoViewConfig.getField();
  }

  @Override public void addOnValueSetListener(ValueSetListener valueSetListener) {
    this.valueSetListener = valueSetListener;
  }

  private void init() {
    inflate(getContext(), R.layout.upload_photo_view, this);
    addPhotoButton = findViewById(R.id.add_photo_button);
    appPhotoHintView = findViewById(R.id.photo_hint);
    uploadPhotoLayout = findViewById(R.id.upload_photo_layout);
    maxPhotoCount = uploadPhotoViewConfig.getMaxPhotos();
    // With a maximum of 1 the hint is hidden; otherwise the maximum is formatted into it, e.g. a
    // maximum of 3 fills the hint string with 3.
    if (maxPhotoCount == 1) {
      appPhotoHintView.setVisibility(GONE);
    } else {
      appPhotoHintView.setText(getResources().getString(R.string.add_photo_hint, maxPhotoCount));
      appPhotoHintView.setVisibility(VISIBLE);
    }
    // The view does no picking or uploading itself; without a ReviewPhotoUploadListener a click
    // does nothing.
    addPhotoButton.setOnClickListener(v -> {
      if (reviewPhotoUploadListener != null) {
        reviewPhotoUploadListener.onAddPhotoClick();
      }
    });
  }

  public void setReviewPhotoUploadListener(ReviewPhotoUploadListener reviewPhotoUploadListener) {
    this.reviewPhotoUploadListener = reviewPhotoUploadListener;
  }

  @Override public void photoUploadSuccess(Uri uri, String photoId) {
    FrameLayout photoLayoutView =
        (FrameLayout) inflate(getContext(), R.layout.photo_view, null);
    ImageView photo = photoLayoutView.findViewById(R.id.review_photo);
    Glide.with(getContext()).asBitmap().load(uri).into(photo);
    // The delete handler removes the first equal id, so if the same id arrives twice, each delete
    // drops one entry.
    reviewPhotoList.add(photoId);
    AppCompatButton deleteReviewPhoto = photoLayoutView.findViewById(R.id.delete_review_photo);
    uploadPhotoLayout.addView(photoLayoutView);
    // Delete undoes this upload's id, view and count and re-enables the button; it does not notify
    // valueSetListener.
    deleteReviewPhoto.setOnClickListener(v -> {
      reviewPhotoList.remove(photoId);
      uploadPhotoLayout.removeView(photoLayoutView);
      totalPhotoCount--;
      addPhotoButton.setEnabled(true);
      addPhotoButton.setTextColor(getResources().getColor(R.color.black));
    });
    totalPhotoCount++;
    // An equality test: with a maximum of 3, the third success greys out and disables the button
    // and reports the value. Earlier additions never notify the listener.
    if (totalPhotoCount == maxPhotoCount) {
      addPhotoButton.setTextColor(getResources().getColor(R.color.LightGrey));
      addPhotoButton.setEnabled(false);
      if (valueSetListener != null) {
        valueSetListener.valueSet(valueFields());
      }
    }
  }

  public interface ReviewPhotoUploadListener {
    void onAddPhotoClick();
  }
}
