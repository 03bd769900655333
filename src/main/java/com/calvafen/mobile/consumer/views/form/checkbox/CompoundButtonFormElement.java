/*
 * Wraps one CompoundButton in a FrameLayout and serves it as a validatable form field. init picks
 * a RadioButton, SwitchCompat or checkbox from the config's display type, then applies text, size,
 * typeface, colors and track color. Validation, value reporting and resets all read the button's
 * checked state and compare it with the config. Each click pushes valueFields() to every
 * registered listener. Saved instance state stores the config in a Bundle beside the superclass
 * state.
 */
package com.calvafen.mobile.consumer.views.form.checkbox;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.views.form.FormElement;
import com.calvafen.mobile.consumer.views.form.FormElementValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompoundButtonFormElement extends FrameLayout implements FormElementValidator {
    private CheckboxToggleRadioConfig config;
    /**
     * When the config sets isPsCheckProfile, valueFields stores the element's own field name under
     * this key; getCheckProfileFieldKey exposes the key to callers.
     */
    private static final String PS_CHECK_PROFILE_FIELD = "ps_checkProfile";

    private CompoundButton compoundButton;
    private static String SUPER_STATE_KEY = "SUPER_STATE_KEY";
    private static String CONFIG_KEY = "CONFIG_KEY";
    /**
     * Listeners fire in the order they were added; duplicates are not filtered, so a listener
     * added twice is called twice per click.
     */
    private final List<FormElement.ValueSetListener> valueSetListenerList = new ArrayList<>();

    public CompoundButtonFormElement(Context context, CheckboxToggleRadioConfig config, int textColor, int backGroundColor,
                                     String typefaceName, int defaultTrackColor) {
        super(context);
        this.config = config;
        init(textColor, backGroundColor, typefaceName, defaultTrackColor);
    }

    private void init(int textColor, int backGroundColor, String typefaceName, int defaultTrackColor) {

        // A null or unrecognized display type falls through to AppCompatCheckBox.
        if (CheckboxToggleRadioConfig.DISPLAY_TYPE_RADIO.equalsIgnoreCase(config.getDisplayType())) {
            compoundButton = new RadioButton(getContext());
        } else if (CheckboxToggleRadioConfig.DISPLAY_TYPE_TOGGLE.equalsIgnoreCase(config.getDisplayType())) {
            compoundButton = new SwitchCompat(getContext());
        } else {
            compoundButton = new AppCompatCheckBox(getContext());
        }
        compoundButton.setText(config.getDisplay());

        if (!TextUtils.isEmpty(config.getTextSize())) {
            // The configured string is converted by LayoutUtils.getFontSize, and the
            // single-argument setTextSize interprets the result in sp; an empty or null size falls
            // back to 12sp.
            compoundButton.setTextSize(LayoutUtils.getFontSize(config.getTextSize()));
        } else {
            compoundButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }

        compoundButton.setChecked(config.isDefaultStateSelected());
        compoundButton.setTextColor(textColor);

        // The typeface changes only when the named asset font exists; otherwise the button keeps
        // its default typeface.
        if (FontManager.isAvailableCustomFont(getContext().getAssets(), typefaceName)) {
            Typeface tf = FontManager.getCustomFont(getContext().getAssets(), typefaceName);
            compoundButton.setTypeface(tf, Typeface.NORMAL);
        }

        this.setBackgroundColor(backGroundColor);
        compoundButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        // The hook is on clicks, not on checked changes, so setChecked calls from resetField,
        // unCheck and setValueAndDisplay notify no one. A listener receives null when the element
        // is invalid, for example after a click unchecks a required checkbox.
        compoundButton.setOnClickListener(view -> {
            for (FormElement.ValueSetListener valueSetListener : valueSetListenerList) {
                valueSetListener.valueSet(valueFields());
            }
        });

        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        compoundButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        compoundButton.setGravity(Gravity.CENTER_VERTICAL);

        addView(compoundButton);

        // Only toggles use the configured track bar color
        int trackColor;
        if (CheckboxToggleRadioConfig.DISPLAY_TYPE_TOGGLE.equalsIgnoreCase(config.getDisplayType()) && config.getTrackBarColor() != null) {
            trackColor = config.getTrackBarColor();
        } else {
            trackColor = defaultTrackColor;
        }
        LayoutUtils.styleCheckorRadioButton(compoundButton, trackColor);
    }

    /**
     * The superclass state goes under its own key so that onRestoreInstanceState can unwrap it
     * before passing it on.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState());
        bundle.putParcelable(CONFIG_KEY, config);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that is not a Bundle goes to super untouched. A restored config replaces the field
        // but does not rebuild the button, so the existing widget keeps its type and styling.
        Parcelable coreState = state;
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            config = bundle.getParcelable(CONFIG_KEY);
            coreState = bundle.getParcelable(SUPER_STATE_KEY);
        }
        super.onRestoreInstanceState(coreState);
    }

    public String getDisplayType() {
        return config.getDisplayType();
    }

    public void unCheck() {
        if (compoundButton != null) {
            compoundButton.setChecked(false);
        }
    }

    public boolean isChecked() {
        if (compoundButton != null) {
            return compoundButton.isChecked();
        }
        return false;
    }

    @Override
    public void setToErrorState() {
        if (compoundButton != null) {
            compoundButton.setError(getContext().getString(R.string.form_element_required_error));
        }
    }

    @Override
    public void unsetErrorState() {
        if (compoundButton != null) {
            compoundButton.setError(null);
        }
    }

    @Override
    public boolean isRequired() {
        return !config.isOptional();
    }

    @Override
    public boolean isValid() {
        // An optional element is always valid; a required one is valid only while checked.
        if (!isRequired()) {
            return true;
        }
        return compoundButton != null && compoundButton.isChecked();
    }

    @Override
    public void resetField() {
        if (compoundButton != null) {
            compoundButton.setChecked(config.isDefaultStateSelected());
        }
    }

    @Override
    public Map<String, Object> valueFields() {
        // A required element that is unchecked returns null. For example, an optional radio that
        // is unchecked yields a map with no entry for its field. The same radio checked with radio
        // value "a" yields field → "a". An optional unchecked checkbox yields field → false.
        if (!isValid() || compoundButton == null) {
            return null;
        }
        Map<String, Object> formFieldValue = new HashMap<>();
        boolean isDisplayTypeRadio = CheckboxToggleRadioConfig.DISPLAY_TYPE_RADIO.equalsIgnoreCase(config.getDisplayType());
        // Radios report their value only when checked; other types report the checked state
        if (compoundButton.isChecked() && isDisplayTypeRadio) {
            formFieldValue.put(config.getField(), config.getRadioValue());
        } else if (!isDisplayTypeRadio) {
            formFieldValue.put(config.getField(), compoundButton.isChecked());
        }

        // The profile key is added whenever a map is returned, even for an unchecked radio whose
        // own field has no entry.
        if (config.isPsCheckProfile()) {
            formFieldValue.put(PS_CHECK_PROFILE_FIELD, config.getField());
        }
        return formFieldValue;
    }

    @Override
    public Object getValue() {
        // Returns null both when valueFields is null and when the map lacks the field, which
        // happens for an unchecked radio.
        Map<String, Object> formFieldValue = valueFields();
        if (formFieldValue == null) {
            return null;
        }
        return formFieldValue.get(config.getField());
    }

    @Override
    public void addOnValueSetListener(FormElement.ValueSetListener listener) {
        valueSetListenerList.add(listener);
    }

    @Override
    public String getField() {
        return config.getField();
    }

    public String getValidationMessage() {
        return config.getValidationMessage();
    }

    @Override
    public void setValueAndDisplay(String value) {
        // Boolean.valueOf gives true only for "true", in any letter case, so null or any other
        // text unchecks the button.
        boolean isChecked = Boolean.valueOf(value);
        if (compoundButton != null) {
            compoundButton.setChecked(isChecked);
        }
    }

    @Override
    public String getGroupLabel() {
        // Falls back to null when the config carries no CommonInputConfig, unlike getField, which
        // would throw.
        return config.getCommonInputConfig() != null ? config.getCommonInputConfig().getGroupLabel() : null;
    }

    @Override
    public String getGroupSublabel() {
        return config.getCommonInputConfig() != null ? config.getCommonInputConfig().getGroupSublabel() : null;
    }

    /**
     * Lets callers find the profile entry inside the map returned by valueFields.
     */
    public static String getCheckProfileFieldKey() {
        return PS_CHECK_PROFILE_FIELD;
    }
}
