/*
 * Models one chat message as parsed by Gson, carrying sender details, creation time, an optional
 * image attachment and a list of attached items with prices. It implements the app's Message type
 * and the chat library's image content type, which expose it through getters such as getId,
 * getUser, getCreatedAt and getImageUrl. The three price getters compute the lowest, highest and
 * summed non-zero item prices on first use and keep them in fields, which are written to and read
 * back from a Parcel alongside the JSON-backed fields. Equality is based on message id and
 * creation time.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.models.Message;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public class MessageResponse implements Message, MessageContentType.Image, Parcelable {

    @SerializedName("conversationId")
    private String conversationId;
    @SerializedName("text")
    private String text;
    @SerializedName("senderProfileImage")
    private String senderProfileImage;
    @SerializedName("userProfileLink")
    private String userProfileLink;
    @SerializedName("createdOn")
    private Long createdOn;
    @SerializedName("isSender")
    private boolean isSender;
    @SerializedName("messageId")
    private String messageId;
    @SerializedName("senderId")
    private String senderId;
    @SerializedName("link")
    private String link;
    @SerializedName("attachmentImage")
    private String attachmentImage;
    @SerializedName("attachmentCaption")
    private String attachmentCaption;
    @SerializedName("attachmentItems")
    private List<AttachmentItem> attachmentItems;

    // for caching
    private Double lowestPrice, highestPrice, overallPrice;

    /**
     * Leaves every field at its default, so isSender starts false and all references start null.
     */
    public MessageResponse(){

    }

    /**
     * isSender is not a parameter here, so messages made this way have isSender false until
     * setSender is called.
     */
    public MessageResponse(String conversationId,
                    String text,
                    String senderProfileImage,
                    String userProfileLink,
                    Long createdOn,
                    String messageId,
                    String senderId,
                    String link,
                    String attachmentImage,
                    String attachmentCaption,
                    List<AttachmentItem> attachmentItems) {
        this.conversationId = conversationId;
        this.text = text;
        this.senderProfileImage = senderProfileImage;
        this.userProfileLink = userProfileLink;
        this.createdOn = createdOn;
        this.messageId = messageId;
        this.senderId = senderId;
        this.link = link;
        this.attachmentImage = attachmentImage;
        this.attachmentCaption = attachmentCaption;
        this.attachmentItems = attachmentItems;
    }

    /**
     * Must read in the same order writeToParcel writes, including the three cached prices at the
     * end; each nullable number is preceded by a flag byte where 0 means null.
     */
    protected MessageResponse(Parcel in) {
        conversationId = in.readString();
        text = in.readString();
        senderProfileImage = in.readString();
        userProfileLink = in.readString();
        if (in.readByte() == 0) {
            createdOn = null;
        } else {
            createdOn = in.readLong();
        }
        // The boolean travels as one byte, 1 for true and 0 for false.
        isSender = in.readByte() != 0;
        messageId = in.readString();
        senderId = in.readString();
        link = in.readString();
        attachmentImage = in.readString();
        attachmentCaption = in.readString();
        attachmentItems = in.createTypedArrayList(AttachmentItem.CREATOR);
        if (in.readByte() == 0) {
            lowestPrice = null;
        } else {
            lowestPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            highestPrice = null;
        } else {
            highestPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            overallPrice = null;
        } else {
            overallPrice = in.readDouble();
        }
    }

    public static final Creator<MessageResponse> CREATOR = new Creator<MessageResponse>() {
        @Override
        public MessageResponse createFromParcel(Parcel in) {
            return new MessageResponse(in);
        }

        @Override
        public MessageResponse[] newArray(int size) {
            return new MessageResponse[size];
        }
    };

    @Nullable
    public Double getLowestPrice() {
        // Computed only while the cache is null; once a value is found it is returned without
        // looking at attachmentItems again, so later changes to that list are not reflected.
        if(lowestPrice == null) {
            for (AttachmentItem item : attachmentItems) {
                Double itemPrice = item.getPrice();
                // Skips null prices and prices equal to zero; the BigDecimal comparison is by
                // numeric value, so both 0.0 and -0.0 count as zero.
                if (itemPrice != null && BigDecimal.ZERO.compareTo(new BigDecimal(itemPrice)) != 0) {
                    // Keeps the smallest price seen; for item prices 0.0, 25.5, null and 10.0 the
                    // zero and the null are skipped and the result is 10.0.
                    if (lowestPrice == null || itemPrice < lowestPrice) {
                        lowestPrice = itemPrice;
                    }
                }
            }
        }

        return lowestPrice;
    }

    @Nullable
    public Double getHighestPrice() {
        if(highestPrice == null) {
            for (AttachmentItem item : attachmentItems) {
                Double itemPrice = item.getPrice();
                if (itemPrice != null && BigDecimal.ZERO.compareTo(new BigDecimal(itemPrice)) != 0) {
                    // Same filtering as getLowestPrice but keeps the largest; prices 0.0, 25.5,
                    // null and 10.0 give 25.5.
                    if (highestPrice == null || itemPrice > highestPrice) {
                        highestPrice = itemPrice;
                    }
                }
            }
        }

        return highestPrice;
    }

    public Double getOverallPrice() {
        if(overallPrice == null) {
            for (AttachmentItem item : attachmentItems) {
                Double itemPrice = item.getPrice();
                if (itemPrice != null && BigDecimal.ZERO.compareTo(new BigDecimal(itemPrice)) != 0) {
                    // Sums every non-zero price, starting from the first one rather than from
                    // zero; prices 0.0, 25.5, null and 10.0 give 35.5, and a list with no usable
                    // price leaves the result null.
                    overallPrice = overallPrice == null ? itemPrice : overallPrice + itemPrice;
                }
            }
        }
        return overallPrice;
    }

    public List<AttachmentItem> getAttachmentItemsList(){
        return attachmentItems;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @Override
    public Long getCreatedOn() {
        return createdOn;
    }

    @Override
    public String getUserId() {
        return senderId;
    }

    @Override
    @Nullable
    public String getUserAvatar() {
        return senderProfileImage;
    }

    @Override
    @Nullable
    public String getLink() {
        return link;
    }

    @Override
    public boolean isSender() {
        return isSender;
    }

    @Override
    public String getId() {
        return messageId;
    }

    @Override
    public String getText() {
        return text;
    }

    /**
     * The only setter for isSender; neither the field constructor nor the Builder passes it in.
     */
    public void setSender(boolean sender) {
        isSender = sender;
    }

    /**
     * Builds a new user on each call whose id and name are "true" or "false" from isSender, so
     * every message from the same side reports the same user id.
     */
    @Override
    public IUser getUser() {
        return new IUser() {
            @Override
            public String getId() {
                return Boolean.toString(isSender);
            }

            @Override
            public String getName() {
                return Boolean.toString(isSender);
            }

            @Override
            public String getAvatar() {
                return senderProfileImage == null ? "" : senderProfileImage;
            }
        };
    }

    @Override
    public Date getCreatedAt() {
        // Unboxes createdOn, so it must be set before this is called.
        return new Date(createdOn);
    }

    @Override
    public String getImageUrl() {
        return attachmentImage;
    }

    public String getAttachmentCaption() {
        return attachmentCaption;
    }

    @Override
    public boolean hasAttachment() {
        // True only when attachmentImage is neither null nor empty.
        return !TextUtils.isEmpty(attachmentImage);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        MessageResponse that = (MessageResponse) o;
        // Equal only when both messageId and createdOn match, a null on both sides counting as a
        // match.
        return !(!Objects.equals(messageId, that.messageId) || !Objects.equals(createdOn, that.createdOn));
    }

    @Override
    public int hashCode() {
        // Uses messageId alone, which stays consistent with equals because equal messages always
        // share a messageId.
        return Objects.hashCode(messageId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here defines the Parcel layout that the Parcel constructor reads, so
     * adding or moving a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        dest.writeString(text);
        dest.writeString(senderProfileImage);
        dest.writeString(userProfileLink);
        if (createdOn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(createdOn);
        }
        dest.writeByte((byte) (isSender ? 1 : 0));
        dest.writeString(messageId);
        dest.writeString(senderId);
        dest.writeString(link);
        dest.writeString(attachmentImage);
        dest.writeString(attachmentCaption);
        dest.writeTypedList(attachmentItems);
        // The cached prices travel with the message, so a copy read back from the Parcel does not
        // need to recompute them.
        if (lowestPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(lowestPrice);
        }
        if (highestPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(highestPrice);
        }
        if (overallPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(overallPrice);
        }
    }

    /**
     * Fluent builder whose setters each return the same Builder; build passes the collected values
     * to the eleven-argument constructor, so a built message has isSender false and no cached
     * prices.
     */
    public static class Builder {
        private String conversationId;
        private String text;
        private String senderProfileImage;
        private String userProfileLink;
        private Long createdOn;
        private boolean isSender;
        private String messageId;
        private String senderId;
        private String link;
        private String attachmentImage;
        private String attachmentCaption;
        private List<AttachmentItem> attachmentItems;

        public Builder setConversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setSenderProfileImage(String senderProfileImage) {
            this.senderProfileImage = senderProfileImage;
            return this;
        }

        public Builder setUserProfileLink(String userProfileLink) {
            this.userProfileLink = userProfileLink;
            return this;
        }

        public Builder setCreatedOn(Long createdOn) {
            this.createdOn = createdOn;
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setSenderId(String senderId) {
            this.senderId = senderId;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setAttachmentImage(String attachmentImage) {
            this.attachmentImage = attachmentImage;
            return this;
        }

        public Builder setAttachmentCaption(String attachmentCaption) {
            this.attachmentCaption = attachmentCaption;
            return this;
        }

        public Builder setAttachmentItems(List<AttachmentItem> attachmentItems) {
            this.attachmentItems = attachmentItems;
            return this;
        }

        public MessageResponse build() {
            return new MessageResponse(
                    conversationId,
                    text,
                    senderProfileImage,
                    userProfileLink,
                    createdOn,
                    messageId,
                    senderId,
                    link,
                    attachmentImage,
                    attachmentCaption,
                    attachmentItems
            );
        }
    }
}
