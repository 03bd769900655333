/*
 * Connects a StoreDetailsFragment to the views under a root view, using ButterKnife helpers. The
 * constructor looks up each required view by resource id and stores it in the fragment's fields.
 * It also attaches debouncing click listeners that forward taps to the fragment's handler methods.
 * unbind() reverses this by nulling the fragment fields and detaching the listeners, so the
 * constructor must run first and unbind succeeds only once. The four private view fields keep the
 * clickable views so their listeners can still be removed, including the address container, which
 * has no fragment field.
 */
package com.calvafen.mobile.consumer.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.views.StoreHoursView;
import com.calvafen.mobile.consumer.views.basic.StyleableCirclePageIndicatorView;

public class StoreDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private StoreDetailsFragment target;

  /**
   * Held apart from the fragment's hoursSection field so unbind can still clear this view's click
   * listener after the fragment fields are nulled.
   */
  private View view7f0a03fd;

  private View view7f0a0540;

  private View view7f0a081e;

  private View view7f0a0091;

  /**
   * Each lookup throws if source has no view with that id, or if the view is not of the requested
   * class; the quoted description names the field or method in that error message.
   */
  public StoreDetailsFragment_ViewBinding(final StoreDetailsFragment target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressTextView'", TextView.class);
    target.aptOrSuiteTextView = Utils.findRequiredViewAsType(source, R.id.apt_or_suite, "field 'aptOrSuiteTextView'", TextView.class);
    target.cityStateZipTextView = Utils.findRequiredViewAsType(source, R.id.city_state_zip, "field 'cityStateZipTextView'", TextView.class);
    target.storeEventsTextView = Utils.findRequiredViewAsType(source, R.id.store_events, "field 'storeEventsTextView'", TextView.class);
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", ViewPager2.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.image_page_indicator, "field 'circlePageIndicator'", StyleableCirclePageIndicatorView.class);
    // mapSmall and mapBig are bound as plain View, so no type check is made on them.
    target.mapSmall = Utils.findRequiredView(source, R.id.store_minimap, "field 'mapSmall'");
    target.mapBig = Utils.findRequiredView(source, R.id.store_minimap_big, "field 'mapBig'");
    // One view serves as both the hoursSection field and the click target for hoursSectionOnClick,
    // which is why the description names both.
    view7f0a03fd = Utils.findRequiredView(source, R.id.hours_section, "field 'hoursSection' and method 'hoursSectionOnClick'");
    target.hoursSection = view7f0a03fd;
    ((View) view7f0a03fd).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // hoursSectionOnClick takes no argument, so the clicked view is not passed on, unlike the
        // other three handlers.
        target.hoursSectionOnClick();
      }
    });
    target.storeHoursRegular = Utils.findRequiredViewAsType(source, R.id.store_hours, "field 'storeHoursRegular'", StoreHoursView.class);
    target.storeHoursHeader = Utils.findRequiredViewAsType(source, R.id.store_hours_header, "field 'storeHoursHeader'", TextView.class);
    target.hoursDivider = Utils.findRequiredView(source, R.id.hours_section_divider, "field 'hoursDivider'");
    target.hoursChevron = Utils.findRequiredViewAsType(source, R.id.hours_chevron, "field 'hoursChevron'", ImageView.class);
    target.storeHoursContainer = Utils.findRequiredView(source, R.id.store_hours_container, "field 'storeHoursContainer'");
    view7f0a0540 = Utils.findRequiredView(source, R.id.phone_section, "field 'phoneSection' and method 'phoneOnClick'");
    target.phoneSection = view7f0a0540;
    ((View) view7f0a0540).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.phoneOnClick(v);
      }
    });
    target.phoneSectionDivider = Utils.findRequiredView(source, R.id.phone_section_divider, "field 'phoneSectionDivider'");
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneTV'", TextView.class);
    target.storeAddrLayout = Utils.findRequiredViewAsType(source, R.id.store_address_container_layout, "field 'storeAddrLayout'", LinearLayout.class);
    view7f0a081e = Utils.findRequiredView(source, R.id.website_section, "field 'websiteSection' and method 'storeWebSiteOnClick'");
    target.websiteSection = view7f0a081e;
    ((View) view7f0a081e).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.storeWebSiteOnClick(v);
      }
    });
    target.websiteSectionDivider = Utils.findRequiredView(source, R.id.website_section_divider, "field 'websiteSectionDivider'");
    // The address container is looked up only for its click handler and no fragment field receives
    // it, so view7f0a0091 is the only reference kept for unbinding.
    view7f0a0091 = Utils.findRequiredView(source, R.id.address_view_container, "method 'addressOnClick'");
    ((View) view7f0a0091).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addressOnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is copied locally and the field is nulled before clearing, so a repeated call hits
    // the IllegalStateException instead of running again on an already cleared fragment.
    StoreDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.addressTextView = null;
    target.aptOrSuiteTextView = null;
    target.cityStateZipTextView = null;
    target.storeEventsTextView = null;
    target.imagePager = null;
    target.circlePageIndicator = null;
    target.mapSmall = null;
    target.mapBig = null;
    target.hoursSection = null;
    target.storeHoursRegular = null;
    target.storeHoursHeader = null;
    target.hoursDivider = null;
    target.hoursChevron = null;
    target.storeHoursContainer = null;
    target.phoneSection = null;
    target.phoneSectionDivider = null;
    target.phoneTV = null;
    target.storeAddrLayout = null;
    target.websiteSection = null;
    target.websiteSectionDivider = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // target; the stored views are then released.
    view7f0a03fd.setOnClickListener(null);
    view7f0a03fd = null;
    view7f0a0540.setOnClickListener(null);
    view7f0a0540 = null;
    view7f0a081e.setOnClickListener(null);
    view7f0a081e = null;
    view7f0a0091.setOnClickListener(null);
    view7f0a0091 = null;
  }
}
