/*
 * Renders one form field either as an Android Spinner over a list of options or as a text view
 * that opens a month/day or full-date picker dialog, chosen from the config's date format and
 * value map. init builds everything once from the config. The picker dialogs and the spinner's
 * selection listener write the shared value field, notify the registered listeners and clear the
 * error state. valueFields wraps value under the config's field key and drives isValid, while
 * setDefaultValue and resetField reapply the configured default. Saved instance state holds the
 * config alongside the superclass state.
 */
package com.calvafen.mobile.consumer.views.form.spinner;

import static com.calvafen.mobile.consumer.views.form.spinner.SpinnerConfig.DATE_FORMAT_DAY;
import static com.calvafen.mobile.consumer.views.form.spinner.SpinnerConfig.DATE_FORMAT_DAY_MONTH;
import static com.calvafen.mobile.consumer.views.form.spinner.SpinnerConfig.DATE_FORMAT_FULL;
import static com.calvafen.mobile.consumer.views.form.spinner.SpinnerConfig.DATE_FORMAT_MONTH;
import static com.calvafen.mobile.consumer.views.form.spinner.SpinnerConfig.DATE_FORMAT_MONTH_DAY;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.views.form.FormElement;
import com.calvafen.mobile.consumer.views.form.FormElementValidator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpinnerFormElement extends RelativeLayout implements FormElementValidator {

    /**
     * Replaced on restore, but the views built from the earlier config stay as they are.
     */
    private SpinnerConfig config;
    private Spinner spinner;
    private TextView selectedValueTextView;
    /**
     * Submitted string: a value-map key, a month number, a formatted date or the option text; null
     * means nothing is chosen.
     */
    private String value;
    private final List<FormElement.ValueSetListener> valueSetListenerList = new ArrayList<>();
    /**
     * Texts shown by the spinner; with a label, the label is prepended, so each option's position
     * shifts up by one.
     */
    List<String> options = null;

    private static String SUPER_STATE_KEY = "SUPER_STATE_KEY";
    private static String CONFIG_KEY = "CONFIG_KEY";

    public SpinnerFormElement(Context context, SpinnerConfig config, int parentHighlightedColor) {
        super(context);
        this.config = config;
        init(parentHighlightedColor);
    }

    /**
     * Creates the month and day pickers up front so every dialog opening reuses them and keeps the
     * last choice.
     */
    private void init(int parentHighlightedColor) {
        int padding = LayoutUtils.dpToPx(5, getContext());
        setPadding(padding, padding, padding, padding);
        NumberPicker monthPicker =
                createNumberPicker(getResources().getStringArray(R.array.spinner_months_array));
        NumberPicker dayPicker =
                createNumberPicker(getResources().getStringArray(R.array.spinner_days_array));
        final String format = config.getDateFormat();
        // A value map wins over the format; the month and day arrays are used only when no map is
        // given, otherwise options stays null.
        if (config.getValues() != null) {
            options = new ArrayList<>(config.getValues().values());
        } else if (DATE_FORMAT_MONTH.equalsIgnoreCase(format)) {
            options = Arrays.asList(getResources().getStringArray(R.array.spinner_months_array));
        } else if (DATE_FORMAT_DAY.equalsIgnoreCase(format)) {
            options = Arrays.asList(getResources().getStringArray(R.array.spinner_days_array));
        }

        selectedValueTextView = new AppCompatTextView(getContext());
        selectedValueTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Bordered fields get a border and inner padding; the others get an underline with text at
        // the bottom.
        if (config.getCommonInputConfig() != null && config.getCommonInputConfig().hasBorder()) {
            selectedValueTextView.setBackground(AppCompatResources
                    .getDrawable(getContext(), R.drawable.border_form_element));
            selectedValueTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            selectedValueTextView.setPadding(padding + padding, 0, 0, 0);
        } else {
            selectedValueTextView.setPadding(0, 0, 0, 0);
            selectedValueTextView.setGravity(Gravity.START | Gravity.BOTTOM);
            selectedValueTextView.setBackground(
                    AppCompatResources.getDrawable(getContext(), R.drawable.underline_form_element));
        }

        // Runs before the branches so a resolved default is already in value before any picker or
        // spinner exists.
        String defaultValue = getDefaultStringAndAssignValue();
        // The text view is added only for date formats; the spinner branch leaves it unattached.
        if (DATE_FORMAT_MONTH_DAY.equalsIgnoreCase(format) || DATE_FORMAT_DAY_MONTH.equalsIgnoreCase(format)
                || DATE_FORMAT_FULL.equalsIgnoreCase(format)) {
            setDefaultValue(defaultValue);
            addView(selectedValueTextView);
        }
        if (DATE_FORMAT_MONTH_DAY.equalsIgnoreCase(format) || DATE_FORMAT_DAY_MONTH.equalsIgnoreCase(format)) {
            // Each click builds a fresh layout, so the reused pickers are first detached from the
            // previous dialog's layout, because addView throws IllegalStateException for a view
            // that still has a parent.
            selectedValueTextView.setOnClickListener(view -> {
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setLayoutParams(layoutParams);
                removeViewFromParent(monthPicker);
                removeViewFromParent(dayPicker);
                if (DATE_FORMAT_DAY_MONTH.equalsIgnoreCase(format)) {
                    layout.addView(dayPicker);
                    layout.addView(monthPicker);
                } else {
                    layout.addView(monthPicker);
                    layout.addView(dayPicker);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getContext()).setView(layout).setPositiveButton(android.R.string.ok,
                        (dialog, which) -> {
                            if (DATE_FORMAT_DAY_MONTH.equalsIgnoreCase(format)) {
                                // Picker values are zero-based indexes, so +1 is applied; day
                                // index 4 and month index 1 give "05-02".
                                value = String.format("%02d-%02d", dayPicker.getValue() + 1,
                                        monthPicker.getValue() + 1);
                            } else {
                                value = String.format("%02d-%02d", monthPicker.getValue() + 1,
                                        dayPicker.getValue() + 1);
                            }
                            selectedValueTextView.setText(value);
                            for (FormElement.ValueSetListener listener : valueSetListenerList) {
                                listener.valueSet(valueFields());
                            }
                            // Clears the error styling only when a value exists.
                            if (valueFields() != null && !valueFields().isEmpty()) {
                                unsetErrorState();
                            }
                        }).setNegativeButton(android.R.string.cancel, null);

                if (config.getLabel() != null) {
                    builder.setTitle(config.getLabel());
                }
                builder.show();
            });
            if (!TextUtils.isEmpty(defaultValue)) {
                selectedValueTextView.setText(defaultValue);
            }
        } else if (DATE_FORMAT_FULL.equalsIgnoreCase(format)) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // The end bound is exclusive, so the list runs from 100 years back to 49 years ahead
            // of the current year, 150 entries in all.
            int beginningYear = year - 100;
            int endingYear = year + 50;
            String[] yearValues = new String[endingYear - beginningYear];
            for (int i = beginningYear; i < endingYear; i++) {
                int index = i - beginningYear;
                yearValues[index] = Integer.toString(i);
            }
            NumberPicker yearPicker = createNumberPicker(yearValues);
            selectedValueTextView.setOnClickListener(view -> {
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setLayoutParams(layoutParams);
                removeViewFromParent(monthPicker);
                removeViewFromParent(dayPicker);
                removeViewFromParent(yearPicker);
                layout.addView(monthPicker);
                layout.addView(dayPicker);
                layout.addView(yearPicker);
                final AlertDialog dialog = new AlertDialog.Builder(getContext())
                        .setView(layout)
                        .setPositiveButton(android.R.string.ok, null)
                        .setNegativeButton(android.R.string.cancel, null)
                        .create();
                // The positive button is rebound so the dialog stays open when the date is invalid
                dialog.setOnShowListener(dialogInterface -> {
                    Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setOnClickListener(buttonView -> {
                        // The year picker's value is an index, so the year text is read from its
                        // displayed values.
                        final String selectedYear = yearPicker.getDisplayedValues()[yearPicker.getValue()];
                        try {
                            String dateString = String.format("%04d-%02d-%02d",
                                    Integer.parseInt(selectedYear),
                                    monthPicker.getValue() + 1,
                                    dayPicker.getValue() + 1);
                            // Non-lenient parsing rejects impossible combinations: month index 1
                            // and day index 30 give day 31 of month 2, which throws
                            // ParseException.
                            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            sdf.setLenient(false);
                            sdf.parse(dateString);
                            value = dateString;
                            selectedValueTextView.setText(value);
                            for (FormElement.ValueSetListener listener : valueSetListenerList) {
                                listener.valueSet(valueFields());
                            }
                            if (valueFields() != null && !valueFields().isEmpty()) {
                                unsetErrorState();
                            }
                            dialog.dismiss();
                        } catch (ParseException e) {
                            // Because the default dismissing handler was replaced, the dialog
                            // stays open here and value is unchanged.
                            ErrorHelper.alertUser(R.string.invalid_date);
                        }
                    });
                });
                dialog.show();
            });
            if (!TextUtils.isEmpty(defaultValue)) {
                selectedValueTextView.setText(defaultValue);
            }
        } else if (options != null && options.size() > 0) {
            if (config.getLabel() != null) {
                // The list is copied before inserting the label, since Arrays.asList is fixed-size
                // and add would throw UnsupportedOperationException.
                options = new ArrayList<>(options);
                options.add(0, config.getLabel());
            }
            RelativeLayout.LayoutParams spinnerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT
                    , LayoutParams.MATCH_PARENT);
            spinnerLayoutParams.addRule(ALIGN_PARENT_LEFT);

            spinner = new Spinner(getContext());
            ArrayAdapter<String> arrayAdapter =
                    new CustomArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item,
                            options,
                            config.getLabel() != null,
                            (config != null && config.getCommonInputConfig() != null && config.getCommonInputConfig().hasBorder()));
            spinner.setAdapter(arrayAdapter);
            spinner.setLayoutParams(spinnerLayoutParams);

            // Here the spinner carries the border or underline; the unattached text view's
            // background is cleared, and that null background is how the error methods later pick
            // the spinner.
            if (config.getCommonInputConfig() != null && config.getCommonInputConfig().hasBorder()) {
                spinner.setBackground(
                        AppCompatResources.getDrawable(getContext(), R.drawable.border_form_element));
                selectedValueTextView.setPadding(padding, 0, 0, 0);
                selectedValueTextView.setBackground(null);
            } else {
                selectedValueTextView.setPadding(0, 0, 0, 0);
                selectedValueTextView.setBackground(null);
                spinner.setBackground(AppCompatResources
                        .getDrawable(getContext(), R.drawable.underline_form_element));
            }
            // Effectively final copy so the anonymous listener can capture the list, including the
            // label entry.
            final List<String> finalOptions = options;
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Skips the initial selection callback when the label occupies position 0
                int initializationCheck = 0;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    // When a label is present, the spinner's first callback reports the label's
                    // own selection as it is laid out; it is skipped so value and the listeners
                    // stay untouched.
                    if (initializationCheck == 0 && config.getLabel() != null) {
                        initializationCheck++;
                        return;
                    }

                    if (config.getLabel() != null && position == 0) {
                        value = null;
                    } else if (config.getValues() != null) {
                        // Reverse lookup from shown text to key; the loop does not break, so if
                        // several keys share that text, the last one wins.
                        for (Map.Entry<String, String> entry : config.getValues().entrySet()) {
                            if (entry.getValue().equals(finalOptions.get(position))) {
                                value = entry.getKey();
                            }
                        }
                    } else if (DATE_FORMAT_MONTH.equalsIgnoreCase(format)) {
                        // With no label, position 0 is the first month, so one is added; with a
                        // label at position 0, position 3 gives "3".
                        if (config.getLabel() == null) {
                            value = Integer.toString(position + 1);
                        } else {
                            value = Integer.toString(position);
                        }
                    } else {
                        value = finalOptions.get(position);
                    }

                    // Choosing the label row sets value to null but fires no listeners and keeps
                    // the error state.
                    if (position != 0 || config.getLabel() == null) {
                        for (FormElement.ValueSetListener listener : valueSetListenerList) {
                            listener.valueSet(valueFields());
                        }
                        if (valueFields() != null && !valueFields().isEmpty()) {
                            unsetErrorState();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            setBackgroundColor(parentHighlightedColor);

            addView(spinner);
            // Called after addView; the selection it sets is posted so it runs once the spinner is
            // attached.
            setDefaultValue(defaultValue);
        }
    }

    /**
     * In spinner mode a value-map key is first turned into its shown text, and the selection is
     * then found by a case-insensitive search of options; value itself is not changed. In text
     * mode the default is shown, or the label when there is none.
     */
    private void setDefaultValue(String defaultValueString) {
        if (spinner != null) {
            if (!TextUtils.isEmpty(defaultValueString)) {
                // With values {"a":"Alpha"} and a label, default "a" becomes "Alpha" and is
                // selected at position 1.
                if (config.getValues() != null && !TextUtils.isEmpty(config.getValues().get(defaultValueString))) {
                    defaultValueString = config.getValues().get(defaultValueString);
                }
                int pos = -1;
                for (int i = 0; i < options.size(); ++i) {
                    if (defaultValueString.equalsIgnoreCase(options.get(i))) {
                        pos = i;
                        break;
                    }
                }
                // A default matching no option leaves the selection alone.
                if (pos != -1) {
                    final int selectPos = pos;
                    // The second argument turns off the selection animation.
                    spinner.post(() -> spinner.setSelection(selectPos, false));
                }
            }
        } else {
            if (!TextUtils.isEmpty(defaultValueString)) {
                selectedValueTextView.setText(defaultValueString);
            } else if (config.getLabel() != null) {
                selectedValueTextView.setText(config.getLabel());
            }
        }
    }

    /**
     * Fills inline tags in the configured default; a result still beginning with ":ps_" is
     * discarded and returned as null. value is only ever assigned here, never cleared.
     */
    private String getDefaultStringAndAssignValue() {
        String defaultValueString = null;
        if (!TextUtils.isEmpty(config.getDefaultValue())) {
            defaultValueString =
                    UserAccountController.fillInlineDeeplinkTags(config.getDefaultValue(), this);
            if (!defaultValueString.startsWith(":ps_")) {
                value = defaultValueString;
            } else {
                defaultValueString = null;
            }
        }
        return defaultValueString;
    }

    /**
     * Minimum 0 and maximum length minus one make the picker value an index into the displayed
     * strings; weight 5 on every picker splits the dialog width equally between them.
     */
    private NumberPicker createNumberPicker(String[] pickerValues) {
        LinearLayout.LayoutParams numberPickerLayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        numberPickerLayoutParams.weight = 5;
        NumberPicker monthDayPicker = new NumberPicker(getContext());
        monthDayPicker.setDisplayedValues(pickerValues);
        monthDayPicker.setMinValue(0);
        monthDayPicker.setMaxValue(pickerValues.length - 1);
        monthDayPicker.setLayoutParams(numberPickerLayoutParams);
        // Blocks focus on the picker's inner children.
        monthDayPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        return monthDayPicker;
    }

    /**
     * Greys the label row at position 0 and, for underlined fields, bottom-aligns item text with
     * small left and bottom padding.
     */
    private static class CustomArrayAdapter extends ArrayAdapter<String> {

        private final boolean hasLabel;
        private final boolean hasBorder;

        CustomArrayAdapter(@NonNull Context context, int resource,
                           @NonNull List<String> objects, boolean hasLabel, boolean hasBorder) {
            super(context, resource, objects);
            this.hasLabel = hasLabel;
            this.hasBorder = hasBorder;
        }

        @Nullable
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View returnView = super.getView(position, convertView, parent);
            if (position == 0 && hasLabel && returnView instanceof TextView) {
                ((TextView) returnView).setTextColor(Color.GRAY);
            }
            if (!hasBorder) {
                ((TextView) returnView).setGravity(Gravity.START | Gravity.BOTTOM);
                returnView.setPadding(LayoutUtils.dpToPx(2, getContext()), 0, 0,
                        LayoutUtils.dpToPx(2, getContext()));
            }

            return returnView;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the superclass state with the config under two keys; value is not saved.
        Bundle bundle = new Bundle();
        bundle.putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState());
        bundle.putParcelable(CONFIG_KEY, config);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            config = bundle.getParcelable(CONFIG_KEY);
            state = bundle.getParcelable(SUPER_STATE_KEY);
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public boolean isRequired() {
        return !config.isOptional();
    }

    @Override
    public boolean isValid() {
        // Optional fields always pass; required ones need a non-null, non-empty value map.
        return !isRequired() || (valueFields() != null && !valueFields().isEmpty());
    }

    @Override
    public void resetField() {
        // In text mode value is cleared first, so it ends null unless
        // getDefaultStringAndAssignValue resolves a default.
        if (spinner == null) {
            value = null;
        }
        if (selectedValueTextView != null) {
            setDefaultValue(getDefaultStringAndAssignValue());
        }
        if (spinner != null) {
            // The selection listener then sets value from position 0: null when it is the label,
            // otherwise the first option's value.
            spinner.setSelection(0);
        }
    }

    @Override
    public Map<String, Object> valueFields() {
        if (value != null) {
            Map<String, Object> valueMap = new HashMap<>();
            valueMap.put(config.getField(), value);
            return valueMap;
        }
        return null;
    }

    @Override
    public Object getValue() {
        Map<String, Object> valueMap = valueFields();
        return valueMap != null ? valueMap.get(config.getField()) : null;
    }

    @Override
    public void addOnValueSetListener(FormElement.ValueSetListener valueSetListener) {
        valueSetListenerList.add(valueSetListener);
    }

    @Override
    public void setToErrorState() {
        // A missing config or input config counts as bordered.
        boolean hasBorder = config == null || config.getCommonInputConfig() == null || config.getCommonInputConfig()
                                                                                             .hasBorder();
        Drawable errorDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.error_form_element_border);
        if (!hasBorder) {
            errorDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.error_form_element_underline);
        }
        // Only the text view in date mode keeps a background, so spinner mode falls through to the
        // else branch.
        if (selectedValueTextView != null && selectedValueTextView.getBackground() != null) {
            selectedValueTextView.setError(getContext().getString(R.string.form_element_required_error));
            selectedValueTextView.setBackground(errorDrawable);
        } else {
            spinner.setBackground(errorDrawable);
        }
    }

    @Override
    public void unsetErrorState() {
        // Mirrors setToErrorState and restores the normal border or underline.
        boolean hasBorder = config == null || config.getCommonInputConfig() == null || config.getCommonInputConfig()
                                                                                             .hasBorder();
        Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.border_form_element);
        if (!hasBorder) {
            drawable = AppCompatResources.getDrawable(getContext(), R.drawable.underline_form_element);
        }
        if (selectedValueTextView != null && selectedValueTextView.getBackground() != null) {
            selectedValueTextView.setError(null);
            selectedValueTextView.setBackground(drawable);
        } else {
            spinner.setBackground(drawable);
        }
    }

    @Override
    public String getField() {
        return config.getField();
    }

    @Override
    public void setValueAndDisplay(String value) {
        this.value = value;
        setDefaultValue(value);
    }

    /**
     * Gives the spinner a generated id the first time one is asked for, so other views can refer
     * to it; returns -1 in date mode.
     */
    public int getSpinnerId() {
        if (spinner == null) {
            return -1;
        } else {
            if (spinner.getId() <= 0) {
                spinner.setId(View.generateViewId());
            }
            return spinner.getId();
        }
    }

    @Override
    public String getGroupLabel() {
        return config.getCommonInputConfig() != null ? config.getCommonInputConfig().getGroupLabel() : null;
    }

    @Override
    public String getGroupSublabel() {
        return config.getCommonInputConfig() != null ? config.getCommonInputConfig().getGroupSublabel() : null;
    }

    /**
     * Detaches the view from its current parent, if any, so it can be added to a new layout.
     */
    private void removeViewFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
