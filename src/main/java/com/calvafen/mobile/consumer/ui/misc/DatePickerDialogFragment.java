/*
 * Date picker dialog fragment. newInstance keeps the listener in a field and stores the start date
 * as epoch millis in the arguments. onCreateDialog opens a DatePickerDialog on that date, or on
 * today when none was given. onDateSet turns the picked year, month and day into a Date at local
 * midnight and passes it to the listener.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker that reports the picked day to its listener; it opens on the given date, or on today
 * when none is given.
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private static final String ARG_DATE = "ARG_DATE";

    private DatePickerFragmentListener listener;

    public interface DatePickerFragmentListener {
        void onDateSet(Date date);
    }

    public static DatePickerDialogFragment newInstance(DatePickerFragmentListener listener, Date date) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        // Arguments survive recreation but this field does not, which is why onCreateDialog can
        // fall back to the activity.
        fragment.listener = listener;
        Bundle args = new Bundle();
        // A null date leaves ARG_DATE out, and onCreateDialog then keeps the Calendar at the
        // current time.
        if (date != null) {
            args.putLong(ARG_DATE, date.getTime());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the listener is the host activity, which is what newInstance is given.
        if (listener == null && getActivity() instanceof DatePickerFragmentListener) {
            listener = (DatePickerFragmentListener) getActivity();
        }
        Calendar calendar = Calendar.getInstance();
        if (getArguments() != null && getArguments().containsKey(ARG_DATE)) {
            calendar.setTimeInMillis(getArguments().getLong(ARG_DATE));
        }
        return new DatePickerDialog(requireContext(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field first, so the Date is midnight local time on the picked day
        // rather than carrying the current time of day. month is zero-based, as DatePicker reports
        // it.
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        // With no listener, the picked date is dropped.
        if (listener != null) {
            listener.onDateSet(calendar.getTime());
        }
    }
}
