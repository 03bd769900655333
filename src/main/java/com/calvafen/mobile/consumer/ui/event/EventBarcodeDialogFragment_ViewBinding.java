/*
 * Binds an EventBarcodeDialogFragment to its inflated view. The constructor fills the fragment's
 * eleven view fields by id, casting where a type is declared, and attaches debounced click
 * listeners that call dateOnClick, mapOnClick and cancelOnClick. unbind nulls those fields,
 * removes the listeners and may run only once.
 */
package com.calvafen.mobile.consumer.ui.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class EventBarcodeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null means the bindings are already cleared.
   */
  private EventBarcodeDialogFragment target;

  /**
   * Add-to-calendar view, kept so unbind can remove its listener.
   */
  private View target3;

  /**
   * View-map view, kept so unbind can remove its listener.
   */
  private View target2;

  /**
   * Close view, kept so unbind can remove its listener.
   */
  private View target1;

  @UiThread
  public EventBarcodeDialogFragment_ViewBinding(final EventBarcodeDialogFragment target,
      View source) {
    this.target = target;

    // Any missing id or wrong view type throws at bind time, so every bound id must stay in the
    // layout.
    target.barcodeImageView = Utils.findRequiredViewAsType(source, R.id.event_dialog_detail_image, "field 'barcodeImageView'", ImageView.class);
    target.titleHeaderView = Utils.findRequiredView(source, R.id.event_dialog_detail_title_header, "field 'titleHeaderView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.event_dialog_detail_title, "field 'titleTv'", TextView.class);
    target.dateHeaderContainer = Utils.findRequiredView(source, R.id.dateHeader, "field 'dateHeaderContainer'");
    View view;
    // One lookup serves both the addToCalender field and the dateOnClick handler; castView then
    // checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.event_detail_add_to_calendar, "field 'addToCalender' and method 'dateOnClick'");
    target.addToCalender = Utils.castView(view, R.id.event_detail_add_to_calendar, "field 'addToCalender'", TextView.class);
    target3 = view;
    // Debounced, so a rapid second tap on the calendar link is ignored until the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateOnClick();
      }
    });
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.event_detail_date, "field 'dateTv'", TextView.class);
    target.locationHeaderContainer = Utils.findRequiredView(source, R.id.locationHeader, "field 'locationHeaderContainer'");
    // The map link is likewise both a field and the mapOnClick trigger.
    view = Utils.findRequiredView(source, R.id.event_detail_view_map, "field 'viewMap' and method 'mapOnClick'");
    target.viewMap = Utils.castView(view, R.id.event_detail_view_map, "field 'viewMap'", TextView.class);
    target2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapOnClick();
      }
    });
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.event_detail_location, "field 'locationTv'", TextView.class);
    target.aboutHeader = Utils.findRequiredView(source, R.id.event_detail_about_header, "field 'aboutHeader'");
    target.aboutTv = Utils.findRequiredViewAsType(source, R.id.event_detail_about, "field 'aboutTv'", TextView.class);
    // The close view has only a handler and no field, so it is looked up as a plain View.
    view = Utils.findRequiredView(source, R.id.event_dialog_cancel, "method 'cancelOnClick'");
    target1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    EventBarcodeDialogFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that reads these fields sees null.
    target.barcodeImageView = null;
    target.titleHeaderView = null;
    target.titleTv = null;
    target.dateHeaderContainer = null;
    target.addToCalender = null;
    target.dateTv = null;
    target.locationHeaderContainer = null;
    target.viewMap = null;
    target.locationTv = null;
    target.aboutHeader = null;
    target.aboutTv = null;

    // Removing the listeners keeps late taps from calling handlers on the unbound fragment.
    target3.setOnClickListener(null);
    target3 = null;
    target2.setOnClickListener(null);
    target2 = null;
    target1.setOnClickListener(null);
    target1 = null;
  }
}
