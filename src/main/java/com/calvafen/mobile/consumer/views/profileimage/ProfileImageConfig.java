/*
 * Holds the display style for a profile image and carries it across Android Parcel boundaries. The
 * outer config writes its style as a nested Parcelable, and the enum writes its own value string.
 * On the way back, the enum's CREATOR turns that string into a constant with valueOf, so a style
 * survives a round trip only while its value string equals its constant name. The Builder just
 * collects a style and passes it to the public constructor.
 */
package com.calvafen.mobile.consumer.views.profileimage;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileImageConfig implements Parcelable {

    /**
     * The framework calls this to rebuild a config from a Parcel; the Parcel constructor does the
     * actual reading.
     */
    public static final Creator<ProfileImageConfig> CREATOR = new Creator<ProfileImageConfig>() {
        @Override
        public ProfileImageConfig createFromParcel(Parcel source) {
            return new ProfileImageConfig(source);
        }

        @Override
        public ProfileImageConfig[] newArray(int size) {
            return new ProfileImageConfig[size];
        }
    };

    /**
     * Null when the Builder was built without calling setDisplayStyle, since the constructor
     * stores its argument as given.
     */
    private DisplayStyle displayStyle;

    public ProfileImageConfig(DisplayStyle displayStyle) {
        this.displayStyle = displayStyle;
    }

    /**
     * Reads exactly what writeToParcel wrote. The DisplayStyle class loader lets the nested
     * CREATOR be found when the style is read back.
     */
    public ProfileImageConfig(Parcel source) {
        this.displayStyle = source.readParcelable(DisplayStyle.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates to DisplayStyle.writeToParcel, which writes only the value string.
        dest.writeParcelable(displayStyle, flags);
    }

    public DisplayStyle getDisplayStyle() {
        return displayStyle;
    }

    public enum DisplayStyle implements Parcelable {
        CIRCLE("CIRCLE"),
        SQUARE("SQUARE");

        /**
         * Must match the constant name, because CREATOR rebuilds the style with valueOf; "SQUARE"
         * maps back to SQUARE.
         */
        private String displayStyleValue;

        DisplayStyle(String displayStyleValue) {
            this.displayStyleValue = displayStyleValue;
        }

        public String getValue() {
            return this.displayStyleValue;
        }

        DisplayStyle(Parcel parcel) {
            this.displayStyleValue = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.displayStyleValue);
        }

        /**
         * valueOf throws IllegalArgumentException for any string that names no constant.
         */
        public static final Creator<ProfileImageConfig.DisplayStyle> CREATOR = new Creator<ProfileImageConfig.DisplayStyle>() {
            @Override
            public ProfileImageConfig.DisplayStyle createFromParcel(Parcel source) {
                return valueOf(source.readString());
            }

            @Override
            public ProfileImageConfig.DisplayStyle[] newArray(int size) {
                return new ProfileImageConfig.DisplayStyle[size];
            }
        };
    }

    /**
     * Calling build without setDisplayStyle gives a config with a null style.
     */
    public static class Builder {

        private DisplayStyle displayStyle;

        public Builder setDisplayStyle(DisplayStyle displayStyle) {
            this.displayStyle = displayStyle;
            return this;
        }

        public ProfileImageConfig build(){
            return new ProfileImageConfig(this.displayStyle);
        }
    }
}
