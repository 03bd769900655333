/*
 * Looks up ParentTabFragment's eight view fields by id under the inflated root and assigns them.
 * On unbind, it nulls all eight and drops the target. The lookups are required, so a missing view
 * or a wrong type fails during binding rather than later as a null field.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvafen.mobile.consumer.R;

public class ParentTabFragment_ViewBinding implements Unbinder {
  private ParentTabFragment target;

  public ParentTabFragment_ViewBinding(ParentTabFragment target, View source) {
    this.target = target;

    target.iconStart = Utils.findRequiredViewAsType(source, R.id.fragment_parent_icon_1, "field 'iconStart'", FrameLayout.class);
    target.iconEnd = Utils.findRequiredViewAsType(source, R.id.fragment_parent_icon_2, "field 'iconEnd'", FrameLayout.class);
    target.iconSecondEnd = Utils.findRequiredViewAsType(source, R.id.fragment_parent_icon_3, "field 'iconSecondEnd'", FrameLayout.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_parent_viewpager_indicator, "field 'circlePageIndicator'", TabLayout.class);
    // tabContainer is bound as a plain View with no type check, matching its declared field type.
    target.tabContainer = Utils.findRequiredView(source, R.id.fragment_parent_tab_container, "field 'tabContainer'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_parent_tab, "field 'tabLayout'", TabLayout.class);
    // The view with this id must be a CustomSwipeViewPager in the layout, or the type check fails.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_parent_viewpager, "field 'viewPager'", CustomSwipeViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_parent_app_bar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    ParentTabFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconStart = null;
    target.iconEnd = null;
    target.iconSecondEnd = null;
    target.circlePageIndicator = null;
    target.tabContainer = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.appBarLayout = null;
  }
}
