/*
 * Assigns StoreHoursView's fourteen annotated text view fields from a source view and nulls them
 * on unbind. ButterKnife.bind in StoreHoursView.init reaches this class through its matching name,
 * passing the root view as source.
 */
package com.calvafen.mobile.consumer.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvafen.mobile.consumer.R;

public class StoreHoursView_ViewBinding implements Unbinder {
  /**
   * Held while bound; unbind clears it and uses it to detect a second call.
   */
  private StoreHoursView target;

  public StoreHoursView_ViewBinding(StoreHoursView target) {
    // The one-argument form searches the target's own children for the ids.
    this(target, target);
  }

  /**
   * Every id must be present in source as a TextView. A missing id or one of another type makes
   * the lookup throw, and the quoted description names the field in that error.
   */
  public StoreHoursView_ViewBinding(StoreHoursView target, View source) {
    this.target = target;

    // Hours fields come first, Sunday through Saturday, in the order they are declared in
    // StoreHoursView.
    target.sundayHoursTextView = Utils.findRequiredViewAsType(source, R.id.sunday_hours, "field 'sundayHoursTextView'", TextView.class);
    target.mondayHoursTextView = Utils.findRequiredViewAsType(source, R.id.monday_hours, "field 'mondayHoursTextView'", TextView.class);
    target.tuesdayHoursTextView = Utils.findRequiredViewAsType(source, R.id.tuesday_hours, "field 'tuesdayHoursTextView'", TextView.class);
    target.wednesdayHoursTextView = Utils.findRequiredViewAsType(source, R.id.wednesday_hours, "field 'wednesdayHoursTextView'", TextView.class);
    target.thursdayHoursTextView = Utils.findRequiredViewAsType(source, R.id.thursday_hours, "field 'thursdayHoursTextView'", TextView.class);
    target.fridayHoursTextView = Utils.findRequiredViewAsType(source, R.id.friday_hours, "field 'fridayHoursTextView'", TextView.class);
    target.saturdayHoursTextView = Utils.findRequiredViewAsType(source, R.id.saturday_hours, "field 'saturdayHoursTextView'", TextView.class);
    // Then the seven day labels, in the same day order.
    target.sundayHoursLabel = Utils.findRequiredViewAsType(source, R.id.sunday_hours_label, "field 'sundayHoursLabel'", TextView.class);
    target.mondayHoursLabel = Utils.findRequiredViewAsType(source, R.id.monday_hours_label, "field 'mondayHoursLabel'", TextView.class);
    target.tuesdayHoursLabel = Utils.findRequiredViewAsType(source, R.id.tuesday_hours_label, "field 'tuesdayHoursLabel'", TextView.class);
    target.wednesdayHoursLabel = Utils.findRequiredViewAsType(source, R.id.wednesday_hours_label, "field 'wednesdayHoursLabel'", TextView.class);
    target.thursdayHoursLabel = Utils.findRequiredViewAsType(source, R.id.thursday_hours_label, "field 'thursdayHoursLabel'", TextView.class);
    target.fridayHoursLabel = Utils.findRequiredViewAsType(source, R.id.friday_hours_label, "field 'fridayHoursLabel'", TextView.class);
    target.saturdayHoursLabel = Utils.findRequiredViewAsType(source, R.id.saturday_hours_label, "field 'saturdayHoursLabel'", TextView.class);
  }

  /**
   * Releases the view references held in the target's fields; binding again needs a new binding
   * object.
   */
  @Override
  public void unbind() {
    StoreHoursView target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer refers to the view.
    this.target = null;

    target.sundayHoursTextView = null;
    target.mondayHoursTextView = null;
    target.tuesdayHoursTextView = null;
    target.wednesdayHoursTextView = null;
    target.thursdayHoursTextView = null;
    target.fridayHoursTextView = null;
    target.saturdayHoursTextView = null;
    target.sundayHoursLabel = null;
    target.mondayHoursLabel = null;
    target.tuesdayHoursLabel = null;
    target.wednesdayHoursLabel = null;
    target.thursdayHoursLabel = null;
    target.fridayHoursLabel = null;
    target.saturdayHoursLabel = null;
  }
}
