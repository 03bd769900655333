/*
 * Holds the settings for one dropdown or date-picking form field: a shared input config that
 * supplies the field key, label and optional flag, plus a default value, an ordered map of values
 * and a date format string. Instances are built through the nested Builder or the public
 * constructor, then read by the form element through the getters. For Android parceling,
 * writeToParcel writes the input config, default value, date format and value map, and the Parcel
 * constructor reads them back in that same order.
 */
package com.calvafen.mobile.consumer.views.form.spinner;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvafen.mobile.consumer.views.form.CommonInputConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpinnerConfig implements Parcelable {

    /**
     * These format strings are only compared case-insensitively as keys by the form element to
     * pick a picker layout; they are not passed to a date parser.
     */
    public static final String DATE_FORMAT_FULL = "mm-dd-yyyy";
    public static final String DATE_FORMAT_MONTH_DAY = "mm-dd";
    public static final String DATE_FORMAT_DAY_MONTH = "dd-mm";
    public static final String DATE_FORMAT_DAY = "dd";
    public static final String DATE_FORMAT_MONTH = "mm";

    private final CommonInputConfig commonInputConfig;
    private final String defaultValue;

    /**
     * Insertion order is kept: the element lists the map's values in this order and submits the
     * matching key.
     */
    private final LinkedHashMap<String, String> values;
    private final String dateFormat;

    public SpinnerConfig(CommonInputConfig commonInputConfig, String defaultValue, LinkedHashMap<String, String> values, String dateFormat) {
        this.commonInputConfig = commonInputConfig;
        this.defaultValue = defaultValue;
        this.values = values;
        this.dateFormat = dateFormat;
    }

    /**
     * Delegates to commonInputConfig without a null check, so this and the next two getters throw
     * NullPointerException when it is null.
     */
    public String getField() {
        return commonInputConfig.getField();
    }

    public String getLabel() {
        return commonInputConfig.getDisplay();
    }

    public boolean isOptional() {
        return commonInputConfig.isOptional();
    }

    /**
     * Returns the stored map itself, so callers see and share any changes made to it.
     */
    public Map<String, String> getValues() {
        return values;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public CommonInputConfig getCommonInputConfig() {
        return commonInputConfig;
    }

    /**
     * Must read in exactly the order writeToParcel writes; the cast of the deserialized map is
     * unchecked.
     */
    protected SpinnerConfig(Parcel in) {
        commonInputConfig = in.readParcelable(CommonInputConfig.class.getClassLoader());
        defaultValue = in.readString();
        dateFormat = in.readString();
        values = (LinkedHashMap) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor; the map goes through Java
        // serialization, so its entries must be serializable.
        dest.writeParcelable(commonInputConfig, flags);
        dest.writeString(defaultValue);
        dest.writeString(dateFormat);
        dest.writeSerializable(values);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SpinnerConfig> CREATOR = new Parcelable.Creator<SpinnerConfig>() {
        @Override
        public SpinnerConfig createFromParcel(Parcel in) {
            return new SpinnerConfig(in);
        }

        @Override
        public SpinnerConfig[] newArray(int size) {
            return new SpinnerConfig[size];
        }
    };

    /**
     * Any property left unset stays null, and build does no checks.
     */
    public static class Builder {
        private CommonInputConfig commonInputConfig;
        private LinkedHashMap<String, String> values;
        private String defaultValue;
        private String dateFormat;

        public Builder withCommonInputConfig(CommonInputConfig commonInputConfig) {
            this.commonInputConfig = commonInputConfig;
            return this;
        }

        public Builder withValues(LinkedHashMap<String, String> values) {
            this.values = values;
            return this;
        }

        public Builder withDateFormat(String dateFormat) {
            this.dateFormat = dateFormat;
            return this;
        }

        public Builder withDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public SpinnerConfig build() {
            return new SpinnerConfig(commonInputConfig, defaultValue, values, dateFormat);
        }
    }
}
