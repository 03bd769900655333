/*
 * Finds camera_view under a root view and assigns it to the activity's cameraView field, failing
 * through findRequiredViewAsType if it is missing or not a CameraView. The one-argument
 * constructor uses the window's decor view as the root. unbind clears the field and the stored
 * target, so a second unbind throws.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;
import com.calvafen.mobile.consumer.R;

public class CardScanActivity_ViewBinding implements Unbinder {
  private CardScanActivity target;

  public CardScanActivity_ViewBinding(CardScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardScanActivity_ViewBinding(CardScanActivity target, View source) {
    this.target = target;

    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
  }

  @Override
  public void unbind() {
    CardScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
  }
}
