/*
 * Shows a week of store opening hours as seven label-and-value rows, binding both sets of text
 * views at construction. setStoreHours fills each day's row from the given list, leaving the
 * per-day formatting to PSUtils. It then marks the current day by turning its label and hours
 * black and bold. A null or empty list hides the whole view instead.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreHoursModel;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;

import java.util.Calendar;
import java.util.List;

public class StoreHoursView extends FrameLayout {

    private static final PsLog log = new PsLog(StoreHoursView.class);

    /**
     * One hours text view per day, Sunday through Saturday, each filled by setStoreHours.
     */
    @BindView(R.id.sunday_hours)
    TextView sundayHoursTextView;

    @BindView(R.id.monday_hours)
    TextView mondayHoursTextView;

    @BindView(R.id.tuesday_hours)
    TextView tuesdayHoursTextView;

    @BindView(R.id.wednesday_hours)
    TextView wednesdayHoursTextView;

    @BindView(R.id.thursday_hours)
    TextView thursdayHoursTextView;

    @BindView(R.id.friday_hours)
    TextView fridayHoursTextView;

    @BindView(R.id.saturday_hours)
    TextView saturdayHoursTextView;

    /**
     * Matching day-name labels; this class changes them only to highlight the current day.
     */
    @BindView(R.id.sunday_hours_label)
    TextView sundayHoursLabel;

    @BindView(R.id.monday_hours_label)
    TextView mondayHoursLabel;

    @BindView(R.id.tuesday_hours_label)
    TextView tuesdayHoursLabel;

    @BindView(R.id.wednesday_hours_label)
    TextView wednesdayHoursLabel;

    @BindView(R.id.thursday_hours_label)
    TextView thursdayHoursLabel;

    @BindView(R.id.friday_hours_label)
    TextView fridayHoursLabel;

    @BindView(R.id.saturday_hours_label)
    TextView saturdayHoursLabel;

    public StoreHoursView(Context context) {
        super(context);
        init();
    }

    public StoreHoursView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_store_hours, this);
        // Binds against getRootView(). While the view is still unattached in its constructor, that
        // root is this view itself, so the ids are found in the layout just inflated.
        ButterKnife.bind(this, getRootView());
    }

    /**
     * The same list is searched once for each of the seven days, identified to PSUtils by its
     * Calendar day constant.
     */
    public void setStoreHours(List<StoreHoursModel> storeHours) {
        // Null and empty are treated alike: no text is set and the view is hidden.
        if (storeHours != null && !storeHours.isEmpty()) {
            sundayHoursTextView.setText(PSUtils.getStoreHoursStringForDay(Calendar.SUNDAY,
                    storeHours, getResources()));

            mondayHoursTextView.setText(PSUtils.getStoreHoursStringForDay(Calendar.MONDAY,
                    storeHours, getResources()));

            tuesdayHoursTextView.setText(PSUtils.getStoreHoursStringForDay(Calendar.TUESDAY,
                    storeHours, getResources()));

            wednesdayHoursTextView.setText(PSUtils.getStoreHoursStringForDay(Calendar.WEDNESDAY,
                    storeHours, getResources()));

            thursdayHoursTextView.setText(PSUtils.getStoreHoursStringForDay(Calendar.THURSDAY,
                    storeHours, getResources()));

            fridayHoursTextView.setText(PSUtils.getStoreHoursStringForDay(Calendar.FRIDAY,
                    storeHours, getResources()));

            saturdayHoursTextView.setText(PSUtils.getStoreHoursStringForDay(Calendar.SATURDAY,
                    storeHours, getResources()));

            // Today is taken from the device's default time zone and locale, so the highlighted
            // row follows the device's clock.
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

            // DAY_OF_WEEK is always one of the seven constants, so exactly one case runs. For
            // example, on a Wednesday only the Wednesday label and hours change.
            switch (currentDay) {
                case Calendar.SUNDAY:
                    sundayHoursTextView.setTextColor(Color.BLACK);
                    // Passing the current typeface keeps its font family and adds bold.
                    sundayHoursTextView.setTypeface(sundayHoursTextView.getTypeface(), Typeface.BOLD);
                    sundayHoursLabel.setTextColor(Color.BLACK);
                    sundayHoursLabel.setTypeface(sundayHoursLabel.getTypeface(), Typeface.BOLD);
                    break;
                case Calendar.MONDAY:
                    mondayHoursTextView.setTextColor(Color.BLACK);
                    mondayHoursTextView.setTypeface(mondayHoursTextView.getTypeface(), Typeface.BOLD);
                    mondayHoursLabel.setTextColor(Color.BLACK);
                    mondayHoursLabel.setTypeface(mondayHoursLabel.getTypeface(), Typeface.BOLD);
                    break;
                case Calendar.TUESDAY:
                    tuesdayHoursTextView.setTextColor(Color.BLACK);
                    tuesdayHoursTextView.setTypeface(tuesdayHoursTextView.getTypeface(), Typeface.BOLD);
                    tuesdayHoursLabel.setTextColor(Color.BLACK);
                    tuesdayHoursLabel.setTypeface(tuesdayHoursLabel.getTypeface(), Typeface.BOLD);
                    break;
                case Calendar.WEDNESDAY:
                    wednesdayHoursTextView.setTextColor(Color.BLACK);
                    wednesdayHoursTextView.setTypeface(wednesdayHoursTextView.getTypeface(), Typeface.BOLD);
                    wednesdayHoursLabel.setTextColor(Color.BLACK);
                    wednesdayHoursLabel.setTypeface(wednesdayHoursLabel.getTypeface(), Typeface.BOLD);
                    break;
                case Calendar.THURSDAY:
                    thursdayHoursTextView.setTextColor(Color.BLACK);
                    thursdayHoursTextView.setTypeface(thursdayHoursTextView.getTypeface(), Typeface.BOLD);
                    thursdayHoursLabel.setTextColor(Color.BLACK);
                    thursdayHoursLabel.setTypeface(thursdayHoursLabel.getTypeface(), Typeface.BOLD);
                    break;
                case Calendar.FRIDAY:
                    fridayHoursTextView.setTextColor(Color.BLACK);
                    fridayHoursTextView.setTypeface(fridayHoursTextView.getTypeface(), Typeface.BOLD);
                    fridayHoursLabel.setTextColor(Color.BLACK);
                    fridayHoursLabel.setTypeface(fridayHoursLabel.getTypeface(), Typeface.BOLD);
                    break;
                case Calendar.SATURDAY:
                    saturdayHoursTextView.setTextColor(Color.BLACK);
                    saturdayHoursTextView.setTypeface(saturdayHoursTextView.getTypeface(), Typeface.BOLD);
                    saturdayHoursLabel.setTextColor(Color.BLACK);
                    saturdayHoursLabel.setTypeface(saturdayHoursLabel.getTypeface(), Typeface.BOLD);
                    break;
            }

        } else {
            // GONE collapses the view so it takes no layout space.
            this.setVisibility(View.GONE);
        }
    }

}
