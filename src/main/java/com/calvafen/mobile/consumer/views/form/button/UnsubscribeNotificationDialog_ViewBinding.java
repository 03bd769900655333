/*
 * Connects the dialog to its layout. The constructor finds the close icon, content container and
 * CTA by id, assigns the two fields, and installs click listeners that call onCloseClicked and
 * onCTAClicked. unbind reverses this by clearing the fields and listeners, and it may run only
 * once.
 */
package com.calvafen.mobile.consumer.views.form.button;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class UnsubscribeNotificationDialog_ViewBinding implements Unbinder {
  private UnsubscribeNotificationDialog target;

  private View closeIconView;

  private View ctaView;

  public UnsubscribeNotificationDialog_ViewBinding(UnsubscribeNotificationDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in its message, if the id is missing
    // from the layout, so a removed or renamed view fails when binding rather than on first use.
    view = Utils.findRequiredView(source, R.id.dialog_notification_unsubscribe_close_icon, "field 'closeIcon' and method 'onCloseClicked'");
    target.closeIcon = Utils.castView(view, R.id.dialog_notification_unsubscribe_close_icon, "field 'closeIcon'", ImageView.class);
    closeIconView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap on the CTA does not start two delete calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClicked();
      }
    });
    target.contentContainer = Utils.findRequiredView(source, R.id.dialog_notification_unsubscribe_content_container, "field 'contentContainer'");
    view = Utils.findRequiredView(source, R.id.dialog_notification_unsubscribe_cta, "method 'onCTAClicked'");
    ctaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCTAClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UnsubscribeNotificationDialog target = this.target;
    // A second unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIcon = null;
    target.contentContainer = null;

    // The click listeners capture the dialog, so clearing them removes the views' references to it
    // once binding ends.
    closeIconView.setOnClickListener(null);
    closeIconView = null;
    ctaView.setOnClickListener(null);
    ctaView = null;
  }
}
