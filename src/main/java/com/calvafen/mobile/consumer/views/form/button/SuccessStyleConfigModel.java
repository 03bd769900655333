/*
 * Pairs a StyleConfigModel with a success-check flag and a success text, and parcels all three as
 * one object. writeToParcel and the Parcel constructor use the same order: the nested style first,
 * then the boolean as a byte, then the text.
 */
package com.calvafen.mobile.consumer.views.form.button;

import android.os.Parcel;
import android.os.Parcelable;

public class SuccessStyleConfigModel implements Parcelable {
    private final StyleConfigModel style;
    private final boolean hasSuccessCheck;
    private final String successText;

    public SuccessStyleConfigModel(StyleConfigModel style, boolean hasSuccessCheck, String successText) {
        this.style = style;
        this.hasSuccessCheck = hasSuccessCheck;
        this.successText = successText;
    }

    public boolean hasSuccessCheck() {
        return hasSuccessCheck;
    }

    public String getSuccessText() {
        return successText;
    }

    public StyleConfigModel getStyle() {
        return style;
    }

    protected SuccessStyleConfigModel(Parcel in) {
        // The StyleConfigModel class loader is passed so that its CREATOR can be found when the
        // nested object is read back. A style written as null by writeParcelable comes back as
        // null.
        style = in.readParcelable(StyleConfigModel.class.getClassLoader());
        hasSuccessCheck = in.readByte() != 0;
        successText = in.readString();
    }

    public static final Creator<SuccessStyleConfigModel> CREATOR = new Creator<SuccessStyleConfigModel>() {
        @Override
        public SuccessStyleConfigModel createFromParcel(Parcel in) {
            return new SuccessStyleConfigModel(in);
        }

        @Override
        public SuccessStyleConfigModel[] newArray(int size) {
            return new SuccessStyleConfigModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(style, flags);
        // A Parcel has no boolean writer here, so true is stored as 1 and false as 0, and reading
        // treats any nonzero byte as true.
        dest.writeByte((byte) (hasSuccessCheck ? 1 : 0));
        dest.writeString(successText);
    }
}
