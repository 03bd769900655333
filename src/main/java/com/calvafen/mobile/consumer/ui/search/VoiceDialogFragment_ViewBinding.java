/*
 * Binds VoiceDialogFragment's spinner, title and close icon from an inflated view, and routes
 * close-icon taps to onClickClose through a debounced listener. unbind undoes this once: it nulls
 * the three fields and detaches the listener.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.calvafen.mobile.consumer.R;

public class VoiceDialogFragment_ViewBinding implements Unbinder {
  private VoiceDialogFragment target;

  /**
   * Keeps the close view so unbind can still remove its listener after the fragment's
   * dialogCancelButton field has been nulled.
   */
  private View view7f0a01a0;

  public VoiceDialogFragment_ViewBinding(final VoiceDialogFragment target, View source) {
    this.target = target;

    View view;
    target.progressView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'progressView'", SpinKitView.class);
    // The title id comes from butterknife.R rather than the app's R, so the layout must use that
    // id or binding fails.
    target.titleTv = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'dialogCancelButton' and method 'onClickClose'");
    target.dialogCancelButton = Utils.castView(view, R.id.close, "field 'dialogCancelButton'", ImageView.class);
    view7f0a01a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    VoiceDialogFragment target = this.target;
    // A second unbind call throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.titleTv = null;
    target.dialogCancelButton = null;

    view7f0a01a0.setOnClickListener(null);
    view7f0a01a0 = null;
  }
}
