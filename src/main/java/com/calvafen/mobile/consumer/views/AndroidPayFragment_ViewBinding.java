/*
 * Links AndroidPayFragment's two view fields to views found by id in its layout, and clears them
 * again on unbind.
 */
package com.calvafen.mobile.consumer.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class AndroidPayFragment_ViewBinding implements Unbinder {
  private AndroidPayFragment target;

  public AndroidPayFragment_ViewBinding(AndroidPayFragment target, View source) {
    this.target = target;

    // Both lookups are required, so a layout without either id fails here rather than leaving a
    // null field.
    target.androidPayFrameViewGroup = Utils.findRequiredViewAsType(source, R.id.wallet_instant_buy_area, "field 'androidPayFrameViewGroup'", TouchInterceptingFrameViewGroup.class);
    target.googlePayButton = Utils.findRequiredView(source, R.id.googlepay_button, "field 'googlePayButton'");
  }

  @Override
  public void unbind() {
    AndroidPayFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.androidPayFrameViewGroup = null;
    target.googlePayButton = null;
  }
}
