/*
 * Binds thirteen MainActivity view fields, from the view pager and toolbar to the tab and bottom
 * navigation containers, to views found by id under a root view. unbind clears them again. The
 * binding keeps the target only until unbind, which nulls every field it set and refuses a second
 * call.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvafen.mobile.consumer.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the window decor view as the search root, so the activity's content view must already be
   * set when this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // and the quoted field name appears in that error message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", CustomSwipeViewPager.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", ViewGroup.class);
    target.leftDrawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'leftDrawer'", LinearLayout.class);
    target.tabLayoutContainer = Utils.findRequiredViewAsType(source, R.id.tabs_container_top, "field 'tabLayoutContainer'", FrameLayout.class);
    target.tabLayoutContainerFullBleed = Utils.findRequiredViewAsType(source, R.id.tabs_container_full_bleed, "field 'tabLayoutContainerFullBleed'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.tabParentLayout = Utils.findRequiredViewAsType(source, R.id.tab_parent_layout, "field 'tabParentLayout'", LinearLayout.class);
    target.containerBottomNavDefault = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_container_default, "field 'containerBottomNavDefault'", LinearLayout.class);
    target.containerBottomNavFullBleed = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_container_full_bleed, "field 'containerBottomNavFullBleed'", LinearLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", CustomFontBottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A null target marks the binding as already cleared, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.viewPager = null;
    target.mainContent = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.leftDrawer = null;
    target.tabLayoutContainer = null;
    target.tabLayoutContainerFullBleed = null;
    target.tabLayout = null;
    target.tabParentLayout = null;
    target.containerBottomNavDefault = null;
    target.containerBottomNavFullBleed = null;
    target.bottomNavigationView = null;
  }
}
