/*
 * Applies configured styling to a view group's views, plus a separate override pass.
 */
package com.calvafen.mobile.consumer.mobileconfig.uiconfig;

import android.view.ViewGroup;

public interface ViewGroupStyler {
  void applyStyles(ViewGroup viewGroup);

  void applyOverridenStyles(ViewGroup viewGroup);
}
