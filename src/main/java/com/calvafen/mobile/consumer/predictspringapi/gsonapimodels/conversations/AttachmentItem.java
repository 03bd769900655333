/*
 * Carries one product attached to a conversation message. Gson fills it from JSON through the
 * annotated keys, and Android moves it between components as a Parcelable. writeToParcel and the
 * Parcel constructor are a pair: they must write and read the same fields in the same order, and
 * CREATOR is how the platform reaches that constructor. After it is built, the values can only be
 * read, through the getters.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One product attached to a chat message: Gson model and Parcelable.
 */
public class AttachmentItem implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;
    @SerializedName("description")
    private String description;
    @SerializedName("sku")
    private String sku;
    @SerializedName("color")
    private String color;
    @SerializedName("price")
    private Double price;

    /**
     * Read order must match writeToParcel; the price is preceded by a presence byte.
     */
    protected AttachmentItem(Parcel in) {
        title = in.readString();
        image = in.readString();
        description = in.readString();
        sku = in.readString();
        color = in.readString();
        // A byte of 0 means the price was null, and any other byte is followed by the double. So a
        // price of 19.99 is written as 1 then 19.99.
        price = in.readByte() == 0 ? null : in.readDouble();
    }

    public static final Creator<AttachmentItem> CREATOR = new Creator<AttachmentItem>() {
        @Override
        public AttachmentItem createFromParcel(Parcel in) {
            return new AttachmentItem(in);
        }

        @Override
        public AttachmentItem[] newArray(int size) {
            return new AttachmentItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getSku() {
        return sku;
    }

    public String getColor() {
        return color;
    }

    public Double getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(description);
        dest.writeString(sku);
        dest.writeString(color);
        // writeDouble takes a primitive and cannot carry a null Double. The flag lets a missing
        // price come back as null instead of 0.0.
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(price);
        }
    }
}
