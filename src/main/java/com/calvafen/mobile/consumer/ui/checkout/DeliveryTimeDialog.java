/*
 * Lets the user pick a delivery date and time from two expandable lists and reports the choice to
 * the host activity. newInstance formats the dates with the default locale's medium date style and
 * stores them with the time strings in the arguments bundle. onCreateDialog reads both lists back
 * and wires a toggling option panel to each picker button. On save it parses the chosen date text
 * back with the same format. The host must implement Listener, checked in onAttach, and receives
 * the date and time on save, or null for both on reset.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeliveryTimeDialog extends DialogFragment {


    /**
     * Argument keys under which newInstance stores the formatted date strings and the time strings
     * that onCreateDialog reads back.
     */
    private static final String DATES_LIST_KEY = "DATES_LIST_KEY";
    private static final String TIMES_LIST_KEY = "TIMES_LIST_KEY";
    /**
     * Set in onAttach from the host activity; the save and reset buttons report through it.
     */
    private Listener listener;


    public interface Listener {
        void onDeliveryTimeSaveClicked(Date date, String time);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checks the activity rather than the passed context, so a host that doesn't implement
        // Listener fails at attach time instead of on the first button press.
        if (!(getActivity() instanceof Listener)) {
            throw new IllegalStateException("Host must implement listener");
        }
        listener = (Listener) getActivity();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.dialog_delivery_date_time, null);
        builder.setView(dialogView);
        final Dialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The dialog must be created through newInstance, which sets these arguments; without them
        // the reads below fail.
        Bundle bundle = getArguments();


        ArrayList<String> dates = bundle.getStringArrayList(DATES_LIST_KEY);
        ArrayList<String> times = bundle.getStringArrayList(TIMES_LIST_KEY);

        ScrollView datesScrollView = (ScrollView) dialogView.findViewById(R.id.dialog_date_time_dates);
        ScrollView timesScrollView = (ScrollView) dialogView.findViewById(R.id.dialog_date_time_times);

        View datesButton = dialogView.findViewById(R.id.dialog_date_time_dates_button);
        View timesButton = dialogView.findViewById(R.id.dialog_date_time_times_button);

        TextView datePickerDialogTextView = (TextView) dialogView.findViewById(R.id.dialog_date_time_dates_textview);
        TextView timePickerDialogTextView = (TextView) dialogView.findViewById(R.id.dialog_date_time_times_textview);

        // Each picker button toggles its own scroll view, and a tapped option is written into the
        // matching text view that the save button later reads.
        setOnClickListenerForPickers(datesButton, datePickerDialogTextView, datesScrollView, dates);
        setOnClickListenerForPickers(timesButton, timePickerDialogTextView, timesScrollView, times);

        View saveButton = dialogView.findViewById(R.id.dialog_date_time_save);
        saveButton.setOnClickListener(v -> {
            String selectedDateString = datePickerDialogTextView.getText().toString();
            String selectedTimeString = timePickerDialogTextView.getText().toString();
            // If either text is empty or still shows the placeholder that reset restores, the
            // dialog closes without notifying the listener.
            if (selectedDateString.isEmpty() || selectedDateString.equals(getString(R.string.datepicker_dialog_date)) ||
                    selectedTimeString.isEmpty() || selectedTimeString.equals(getString(R.string.datepicker_dialog_time))) {
                dismissAllowingStateLoss();
            } else {
                // Uses the same locale and MEDIUM style that newInstance used to format, so a date
                // picked from the list parses back into a Date.
                DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

                try {
                    Date selectedDate = formatter.parse(selectedDateString);
                    listener.onDeliveryTimeSaveClicked(selectedDate, selectedTimeString);
                } catch (ParseException e) {
                    //no op
                }
                dismissAllowingStateLoss();
            }
        });

        View resetButton = dialogView.findViewById(R.id.dialog_date_time_reset);
        // Reset restores both placeholders and tells the listener with a null date and time, but
        // leaves the dialog open.
        resetButton.setOnClickListener(v -> {
            datePickerDialogTextView.setText(R.string.datepicker_dialog_date);
            timePickerDialogTextView.setText(R.string.datepicker_dialog_time);
            listener.onDeliveryTimeSaveClicked(null, null);
        });

        View cancelButton = dialogView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        return dialog;
    }


    private void setOnClickListenerForPickers(View pickerButton, TextView textView, ScrollView scrollView, List<String> pickerValuesList) {
        pickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty scroll view means the list is open, so this tap closes it; otherwise
                // the options are rebuilt from scratch.
                if (scrollView.getChildCount() > 0) {
                    clear();
                } else {
                    LinearLayout layout = createLinearLayout();
                    // A divider goes before every option except the first, so n options get n - 1
                    // dividers.
                    boolean renderDivider = false;
                    for (String value : pickerValuesList) {
                        if (renderDivider) {
                            View divider = createDivider();
                            //will be null if context is null
                            if (divider != null) {
                                layout.addView(divider);
                            }
                        } else {
                            renderDivider = true;
                        }
                        final TextView newTextView = createTextView(value);
                        layout.addView(newTextView);
                        newTextView.setOnClickListener(view -> {
                            textView.setText(newTextView.getText().toString());
                            clear();
                        });

                        //this is setting the margin on the text view
                        if (getContext() != null) {
                            // The cast holds because addView gave the text view default
                            // LinearLayout params; this adds 5 dp of space above and below each
                            // option.
                            int px = LayoutUtils.dpToPx(5, getContext());
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newTextView.getLayoutParams();
                            params.setMargins(0, px, 0, px);
                        }
                    }

                    //this is some magic math to make the height related to the button height
                    ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                    // Height is the button's measured height per option, capped at five so longer
                    // lists scroll; with a 100 px button, 3 options give 299 px and 8 options give
                    // 500 px.
                    if (pickerValuesList.size() > 5) {
                        layoutParams.height = pickerButton.getMeasuredHeight() * 5;
                    } else {
                        layoutParams.height = (pickerButton.getMeasuredHeight() * pickerValuesList.size()) - 1;
                    }
                    scrollView.setLayoutParams(layoutParams);
                    scrollView.addView(layout);
                }
            }

            // Closes the list by removing its content and collapsing the scroll view to zero
            // height, so the next button tap builds it again.
            private void clear() {
                scrollView.removeAllViews();
                ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                layoutParams.height = 0;
                scrollView.setLayoutParams(layoutParams);
            }
        });
    }


    private View createDivider() {
        // Stays null when the fragment has no context, which the caller checks; otherwise it
        // becomes a full-width 1 dp black line.
        View divider = null;
        if (getContext() != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(1, getContext()));
            divider = new View(getContext());
            divider.setLayoutParams(layoutParams);
            divider.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.black));
        }
        return divider;
    }

    /**
     * Creates one centred option row; its text is copied unchanged into the picker's text view
     * when tapped.
     */
    private TextView createTextView(String titleAndBody) {
        TextView textView = new TextView(getContext());
        textView.setText(titleAndBody);
        textView.setTextSize(19f);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private LinearLayout createLinearLayout() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        LinearLayout newLayout = new LinearLayout(getContext());
        newLayout.setOrientation(LinearLayout.VERTICAL);
        newLayout.setLayoutParams(layoutParams);
        return newLayout;
    }

    /**
     * Dates become strings here because the bundle holds string lists; the save handler reverses
     * this with the same formatter settings.
     */
    public static DeliveryTimeDialog newInstance(ArrayList<Date> availableDates, ArrayList<String> availableTimes) {
        ArrayList<String> dates = new ArrayList<>();
        DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        for (Date date : availableDates) {
            dates.add(formatter.format(date));
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(DATES_LIST_KEY, dates);
        bundle.putStringArrayList(TIMES_LIST_KEY, availableTimes);
        DeliveryTimeDialog dialog = new DeliveryTimeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


}
