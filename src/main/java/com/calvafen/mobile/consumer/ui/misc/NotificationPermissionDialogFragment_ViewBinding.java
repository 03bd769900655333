/*
 * Connects NotificationPermissionDialogFragment's notificationText field to the TextView with id
 * notification_text under the given root view, and nulls it again on unbind. The target reference
 * is cleared by the first unbind, so a second call throws IllegalStateException.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class NotificationPermissionDialogFragment_ViewBinding implements Unbinder {
  private NotificationPermissionDialogFragment target;

  public NotificationPermissionDialogFragment_ViewBinding(NotificationPermissionDialogFragment target,
      View source) {
    this.target = target;

    target.notificationText = Utils.findRequiredViewAsType(source, R.id.notification_text, "field 'notificationText'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationPermissionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationText = null;
  }
}
