/*
 * Holds the immutable settings for one checkbox, toggle or radio form input. Instances are made
 * through the nested Builder and carried across Android parcels. The field name, display text and
 * optional flag are read through the wrapped CommonInputConfig, and every other setting is held
 * directly. writeToParcel and the Parcel constructor must move fields in the same order: the
 * common config, a flag byte with an optional color, three boolean bytes, then four strings.
 */
package com.calvafen.mobile.consumer.views.form.checkbox;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvafen.mobile.consumer.views.form.CommonInputConfig;

public class CheckboxToggleRadioConfig implements Parcelable {

    /**
     * getField, getDisplay and isOptional call into this object without a null check, so they
     * throw NullPointerException if the config was built without one.
     */
    private final CommonInputConfig commonInputConfig;
    private final String validationMessage;
    private final boolean isDefaultStateSelected;
    private final boolean isTwoStepField;
    private final boolean isPsCheckProfile;
    /**
     * Compared case-insensitively against DISPLAY_TYPE_RADIO and DISPLAY_TYPE_TOGGLE by the form
     * element; null or any other value yields a plain checkbox.
     */
    private final String displayType;
    private final String textSize;
    /**
     * Nullable on purpose: null means no configured color, and the form element then falls back to
     * its default track color.
     */
    private final Integer trackBarColor;
    private final String radioValue;

    /**
     * The parameter order differs from the field order, and Builder.build passes its values in
     * this constructor's order, so the two must be kept in step.
     */
    public CheckboxToggleRadioConfig(CommonInputConfig commonInputConfig, Integer trackBarColor, boolean isDefaultStateSelected,
                                     boolean isTwoStepField, boolean isPsCheckProfile, String displayType, String textSize,
                                     String radioValue, String validationMessage) {
        this.commonInputConfig = commonInputConfig;
        this.trackBarColor = trackBarColor;
        this.isDefaultStateSelected = isDefaultStateSelected;
        this.isTwoStepField = isTwoStepField;
        this.isPsCheckProfile = isPsCheckProfile;
        this.displayType = displayType;
        this.textSize = textSize;
        this.radioValue = radioValue;
        this.validationMessage = validationMessage;
    }

    public String getField() {
        return commonInputConfig.getField();
    }

    public String getValidationMessage() {
        return validationMessage;
    }

    public String getDisplay() {
        return commonInputConfig.getDisplay();
    }

    public boolean isOptional() {
        return commonInputConfig.isOptional();
    }

    public boolean isDefaultStateSelected() {
        return isDefaultStateSelected;
    }

    public boolean isTwoStepField() {
        return isTwoStepField;
    }

    public boolean isPsCheckProfile() {
        return isPsCheckProfile;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getTextSize() {
        return textSize;
    }

    public Integer getTrackBarColor() {
        return trackBarColor;
    }

    public CommonInputConfig getCommonInputConfig() {
        return commonInputConfig;
    }

    public String getRadioValue() {
        return radioValue;
    }

    /**
     * Fields left unset stay null or false, and build does no validation. A config built without
     * withCommonInputConfig still builds, but its delegating getters then throw.
     */
    public static class Builder {
        private CommonInputConfig commonInputConfig;
        private String validationMessage;
        private String textSize;
        private Integer trackBarColor;
        private boolean isDefaultStateSelected;
        private boolean isTwoStepField;
        private boolean isPsCheckProfile;
        private String displayType;
        private String radioValue;

        public Builder withCommonInputConfig(CommonInputConfig commonInputConfig) {
            this.commonInputConfig = commonInputConfig;
            return this;
        }


        public Builder withTextSize(String textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder withTrackBarColor(Integer trackBarColor) {
            this.trackBarColor = trackBarColor;
            return this;
        }

        public Builder isDefaultStateSelected(boolean isDefaultStateSelected) {
            this.isDefaultStateSelected = isDefaultStateSelected;
            return this;
        }

        public Builder isTwoStepField(boolean isTwoStepField) {
            this.isTwoStepField = isTwoStepField;
            return this;
        }

        public Builder isPsCheckProfile(boolean isPsCheckProfile) {
            this.isPsCheckProfile = isPsCheckProfile;
            return this;
        }

        public Builder withDisplayType(String displayType) {
            this.displayType = displayType;
            return this;
        }

        public Builder withRadioValue(String radioValue) {
            this.radioValue = radioValue;
            return this;
        }

        public Builder withValidationMessage(String validationMessage) {
            this.validationMessage = validationMessage;
            return this;
        }

        public CheckboxToggleRadioConfig build() {
            return new CheckboxToggleRadioConfig(commonInputConfig, trackBarColor,
                    isDefaultStateSelected, isTwoStepField, isPsCheckProfile,
                    displayType, textSize, radioValue, validationMessage);
        }
    }

    /**
     * Reads must mirror writeToParcel exactly; a reordered or skipped read shifts every later
     * value onto the wrong field.
     */
    protected CheckboxToggleRadioConfig(Parcel in) {
        commonInputConfig = in.readParcelable(CommonInputConfig.class.getClassLoader());
        // A leading flag byte tells whether a track bar color follows
        trackBarColor = in.readByte() != 0 ? in.readInt() : null;
        // Each boolean travels as a single byte, and any nonzero byte reads back as true.
        isDefaultStateSelected = in.readByte() != 0;
        isTwoStepField = in.readByte() != 0;
        isPsCheckProfile = in.readByte() != 0;
        displayType = in.readString();
        textSize = in.readString();
        radioValue = in.readString();
        validationMessage = in.readString();
    }

    /**
     * The parcel machinery uses this to rebuild instances, for example when the form element's
     * saved Bundle is restored through getParcelable.
     */
    public static final Creator<CheckboxToggleRadioConfig> CREATOR = new Creator<CheckboxToggleRadioConfig>() {
        @Override
        public CheckboxToggleRadioConfig createFromParcel(Parcel in) {
            return new CheckboxToggleRadioConfig(in);
        }

        @Override
        public CheckboxToggleRadioConfig[] newArray(int size) {
            return new CheckboxToggleRadioConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(commonInputConfig, flags);
        // The null check has to come before writeInt, since unboxing a null Integer throws. A null
        // color writes the single byte 0; a set color writes 1 followed by the int, which matches
        // the reader's flag test.
        if (trackBarColor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(trackBarColor);
        }
        dest.writeByte((byte) (isDefaultStateSelected ? 1 : 0));
        dest.writeByte((byte) (isTwoStepField ? 1 : 0));
        dest.writeByte((byte) (isPsCheckProfile ? 1 : 0));
        // writeString accepts null and readString returns null for it, so unset strings survive
        // the round trip as null.
        dest.writeString(displayType);
        dest.writeString(textSize);
        dest.writeString(radioValue);
        dest.writeString(validationMessage);
    }

    /**
     * Matched with equalsIgnoreCase, so "Toggle" or "RADIO" select the same widget as the
     * lowercase values.
     */
    public static String DISPLAY_TYPE_TOGGLE = "toggle";
    public static String DISPLAY_TYPE_RADIO = "radio";
}
