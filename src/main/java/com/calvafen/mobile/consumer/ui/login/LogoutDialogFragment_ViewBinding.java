/*
 * Wires a LogoutDialogFragment to its layout. It assigns the close icon, title and message fields,
 * and routes clicks on the close icon and the logout button to onCloseClick and onLogoutClick. The
 * two clickable views are kept so unbind can detach their listeners along with clearing the
 * fields.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

/**
 * There is no single-argument constructor, so the caller must supply the fragment's root view.
 */
public class LogoutDialogFragment_ViewBinding implements Unbinder {
  private LogoutDialogFragment target;

  private View closeIconView;
  private View logoutCtaView;

  public LogoutDialogFragment_ViewBinding(final LogoutDialogFragment target, View source) {
    this.target = target;

    View view;
    // Used as both a field and a click target. The lookup is required, so a layout without this id
    // throws here.
    view = Utils.findRequiredView(source, R.id.logout_close, "field 'closeIcon' and method 'onCloseClick'");
    target.closeIcon = Utils.castView(view, R.id.logout_close, "field 'closeIcon'", ImageView.class);
    closeIconView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so fast double taps do not dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.logout_title, "field 'titleTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.logout_message, "field 'messageTv'", TextView.class);
    // The logout button is only bound for its click and no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.logout_cta, "method 'onLogoutClick'");
    logoutCtaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  @Override public void unbind() {
    LogoutDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIcon = null;
    target.titleTv = null;
    target.messageTv = null;

    // The listeners are removed as well as the fields, because each anonymous listener holds the
    // fragment.
    closeIconView.setOnClickListener(null);
    closeIconView = null;
    logoutCtaView.setOnClickListener(null);
    logoutCtaView = null;
  }
}
