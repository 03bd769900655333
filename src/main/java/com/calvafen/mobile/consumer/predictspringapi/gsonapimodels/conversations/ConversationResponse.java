/*
 * Models one conversation as read from JSON by Gson, including its messages, outfit identifiers,
 * unread count and timestamps, and lets it be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must stay in step: they write and read the same fields
 * in the same order, and each nullable Long is preceded by a presence byte. isExpired is the only
 * method that derives anything; the rest return fields as stored.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConversationResponse implements Parcelable {

    @SerializedName("conversationId")
    private String conversationId;
    @SerializedName("text")
    private String text;
    @SerializedName("userProfileImage")
    private String userProfileImage;
    @SerializedName("userProfileLink")
    private String userProfileLink;
    @SerializedName("unreadCount")
    private int unreadCount;
    @SerializedName("expirationDate")
    private Long expiryDate;
    @SerializedName("modifiedOn")
    private Long modifiedOn;
    @SerializedName("messages")
    private List<MessageResponse> messageResponseList;
    @SerializedName("outfits")
    private ArrayList<String> outfits;
    @SerializedName("image")
    private String image;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a flag byte of 0 means no long
     * follows and the field is left null.
     */
    protected ConversationResponse(Parcel in) {
        conversationId = in.readString();
        text = in.readString();
        userProfileImage = in.readString();
        userProfileLink = in.readString();
        unreadCount = in.readInt();
        if (in.readByte() == 0) {
            expiryDate = null;
        } else {
            expiryDate = in.readLong();
        }
        if (in.readByte() == 0) {
            modifiedOn = null;
        } else {
            modifiedOn = in.readLong();
        }
        // Uses MessageResponse.CREATOR so each message is rebuilt through its own Parcel
        // constructor, matching writeTypedList on the write side.
        messageResponseList = in.createTypedArrayList(MessageResponse.CREATOR);
        outfits = in.createStringArrayList();
        image = in.readString();
    }

    public static final Creator<ConversationResponse> CREATOR = new Creator<ConversationResponse>() {
        @Override
        public ConversationResponse createFromParcel(Parcel in) {
            return new ConversationResponse(in);
        }

        @Override
        public ConversationResponse[] newArray(int size) {
            return new ConversationResponse[size];
        }
    };

    public int getUnreadCount() {
        return unreadCount;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public Long getModifiedOn() {
        return modifiedOn;
    }

    public List<MessageResponse> getMessageResponseList() {
        return messageResponseList;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getText() {
        return text;
    }

    public String getUserProfileImage() {
        return userProfileImage;
    }

    public String getUserProfileLink() {
        return userProfileLink;
    }

    public List<String> getOutfits() {
        return outfits;
    }

    /**
     * Reads expiryDate as epoch milliseconds; null, zero or a negative value means the
     * conversation never expires, and otherwise it counts as expired only once the current time is
     * strictly after that instant.
     */
    public boolean isExpired() {
        if(expiryDate != null && expiryDate > 0){
            return new Date().after(new Date(expiryDate));
        }
        else{
            return false;
        }
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        dest.writeString(text);
        dest.writeString(userProfileImage);
        dest.writeString(userProfileLink);
        dest.writeInt(unreadCount);
        // Writes 1 and then the value, or just 0, so the reader knows whether a long follows for
        // this nullable field.
        if (expiryDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(expiryDate);
        }
        if (modifiedOn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(modifiedOn);
        }
        dest.writeTypedList(messageResponseList);
        dest.writeStringList(outfits);
        dest.writeString(image);
    }

}
