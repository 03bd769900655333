/*
 * Holds button styling values (display style, rounded-corner and underline flags, border width,
 * three optional colors and a text size name) and carries them across Android Parcels. Instances
 * come from the public constructor, from the nested Builder (which substitutes "primary" for a
 * missing display style), or from the Parcel constructor through CREATOR. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them, because a Parcel stores values
 * with no field names. The text size stays a raw string until getTextSize turns it into a Size
 * constant.
 */
package com.calvafen.mobile.consumer.views.form.button;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.Size;

public class StyleConfigModel implements Parcelable {
    private final String displayStyle;
    private final boolean roundedCorners;
    private final boolean underlinedTitle;
    private final double borderWidth;
    /**
     * The color fields are nullable, and null means no color was given. The Parcel format keeps
     * null apart from every int value by writing a presence byte first.
     */
    private final Integer bgColor;
    private final Integer textColor;
    private final Integer borderColor;
    /**
     * Kept as the unparsed name so that any value survives parceling unchanged; only getTextSize
     * maps it to a Size.
     */
    private final String textSize;

    public StyleConfigModel(String displayStyle, boolean roundedCorners, boolean underlinedTitle, double borderWidth, Integer bgColor, Integer textColor, Integer borderColor, String textSize) {
        this.displayStyle = displayStyle;
        this.roundedCorners = roundedCorners;
        this.underlinedTitle = underlinedTitle;
        this.borderWidth = borderWidth;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.borderColor = borderColor;
        this.textSize = textSize;
    }

    public String getDisplayStyle() {
        return displayStyle;
    }

    public boolean isRoundedCorners() {
        return roundedCorners;
    }

    public boolean isUnderlinedTitle() {
        return underlinedTitle;
    }

    public double getBorderWidth() {
        return borderWidth;
    }

    public Integer getBgColor() {
        return bgColor;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public Integer getBorderColor() {
        return borderColor;
    }

    /**
     * A null name returns null, which also avoids the NullPointerException that Size.valueOf
     * throws on null. valueOf matches constant names exactly and is case-sensitive, so any string
     * that names no constant falls back to Size.MEDIUM instead of throwing.
     */
    public Size getTextSize() {
        if (textSize == null) {
            return null;
        }
        try {
            return Size.valueOf(textSize);
        } catch (IllegalArgumentException ex) {
            return Size.MEDIUM;
        }
    }

    /* Builder */

    public static class Builder {
        /**
         * The builder fields start at Java defaults: null strings and colors, false flags and a
         * border width of 0.0. Any setter that is not called leaves that default in the built
         * model.
         */
        private String displayStyle;
        private boolean roundedCorners;
        private boolean underlinedTitle;
        private double borderWidth;
        private Integer bgColor;
        private Integer textColor;
        private Integer borderColor;
        private String textSize;

        public Builder setDisplayStyle(String displayStyle) {
            this.displayStyle = displayStyle;
            return this;
        }

        public Builder setRoundedCorners(boolean roundedCorners) {
            this.roundedCorners = roundedCorners;
            return this;
        }

        public Builder setUnderlinedTitle(boolean underlinedTitle) {
            this.underlinedTitle = underlinedTitle;
            return this;
        }

        public Builder setBorderWidth(double borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public Builder setBgColor(Integer bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setTextColor(Integer textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setBorderColor(Integer borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public Builder setTextSize(String textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * Only displayStyle gets a substitute when null. Every other field passes through as set,
         * including a null textSize. build does not reset the builder, so calling it again reuses
         * the same values.
         */
        public StyleConfigModel build() {
            return new StyleConfigModel(
                    displayStyle == null ? "primary" : displayStyle,
                    roundedCorners,
                    underlinedTitle,
                    borderWidth,
                    bgColor,
                    textColor,
                    borderColor,
                    textSize
            );
        }
    }

    /* Parcelable */
    protected StyleConfigModel(Parcel in) {
        // The field order here is display style, two boolean bytes, border width, then each color
        // as a presence byte followed by an int, and finally text size. This order must match
        // writeToParcel exactly.
        displayStyle = in.readString();
        roundedCorners = in.readByte() != 0;
        underlinedTitle = in.readByte() != 0;
        borderWidth = in.readDouble();
        // A zero byte means the color was null and no int follows. Reading an int anyway would
        // shift every field read after it.
        if (in.readByte() == 0) {
            bgColor = null;
        } else {
            bgColor = in.readInt();
        }
        if (in.readByte() == 0) {
            textColor = null;
        } else {
            textColor = in.readInt();
        }
        if (in.readByte() == 0) {
            borderColor = null;
        } else {
            borderColor = in.readInt();
        }
        textSize = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayStyle);
        dest.writeByte((byte) (roundedCorners ? 1 : 0));
        dest.writeByte((byte) (underlinedTitle ? 1 : 0));
        dest.writeDouble(borderWidth);
        // Writes 0 for a null color, or 1 followed by the int, because writeInt takes a primitive
        // and unboxing a null Integer would throw NullPointerException.
        if (bgColor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bgColor);
        }
        if (textColor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(textColor);
        }
        if (borderColor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(borderColor);
        }
        dest.writeString(textSize);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel, for
     * example from Intent extras or a Bundle.
     */
    public static final Creator<StyleConfigModel> CREATOR = new Creator<StyleConfigModel>() {
        @Override
        public StyleConfigModel createFromParcel(Parcel in) {
            return new StyleConfigModel(in);
        }

        @Override
        public StyleConfigModel[] newArray(int size) {
            return new StyleConfigModel[size];
        }
    };
}
