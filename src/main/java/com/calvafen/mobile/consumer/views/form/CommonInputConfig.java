/*
 * Holds the settings shared by every form input (field key, display text, optional flag, group
 * label and sublabel, border flag) so they can be passed between Android components as a
 * Parcelable. FormDeserializer builds it from JSON, and the Parcel constructor and writeToParcel
 * must handle the six values in the same order.
 */
package com.calvafen.mobile.consumer.views.form;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonInputConfig implements Parcelable {

    private final String field;
    private final String display;
    private final boolean isOptional;
    private final String groupLabel;
    private final String groupSublabel;
    private final boolean hasBorder;

    public CommonInputConfig(String field, String display, boolean isOptional, String groupLabel,
                             String groupSublabel, boolean hasBorder) {
        this.field = field;
        this.display = display;
        this.isOptional = isOptional;
        this.groupLabel = groupLabel;
        this.groupSublabel = groupSublabel;
        this.hasBorder = hasBorder;
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. Reordering either side
     * alone shifts every later value into the wrong field. Each boolean arrives as one byte, and
     * any nonzero byte means true.
     */
    protected CommonInputConfig(Parcel in) {
        field = in.readString();
        display = in.readString();
        isOptional = in.readByte() != 0;
        groupLabel = in.readString();
        groupSublabel = in.readString();
        hasBorder = in.readByte() != 0;
    }

    /**
     * Android rebuilds instances and arrays through this public static CREATOR, so its name and
     * modifiers must stay as they are.
     */
    public static final Creator<CommonInputConfig> CREATOR = new Creator<CommonInputConfig>() {
        @Override
        public CommonInputConfig createFromParcel(Parcel in) {
            return new CommonInputConfig(in);
        }

        @Override
        public CommonInputConfig[] newArray(int size) {
            return new CommonInputConfig[size];
        }
    };

    public String getField() {
        return field;
    }

    public String getDisplay() {
        return display;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public String getGroupSublabel() {
        return groupSublabel;
    }

    public boolean hasBorder() {
        return hasBorder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(field);
        dest.writeString(display);
        // Booleans are written as 1 or 0 because the Parcel constructor reads them back with
        // readByte.
        dest.writeByte((byte) (isOptional ? 1 : 0));
        dest.writeString(groupLabel);
        dest.writeString(groupSublabel);
        dest.writeByte((byte) (hasBorder ? 1 : 0));
    }
}
