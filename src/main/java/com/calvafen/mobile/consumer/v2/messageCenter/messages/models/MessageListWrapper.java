/*
 * Carries a list of message responses that Gson fills from a JSON "messages" array and that can
 * pass between Android components as a Parcelable. Before display, updateListWithAttachmentMessage
 * can rebuild the list so that each attachment message is followed by a plain copy. Parcelling
 * moves only the list, and equality and hashing depend on the list alone.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.messages.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.MessageResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MessageListWrapper implements Parcelable{
    @SerializedName("messages")
    private List<MessageResponse> messageResponseList;

    public static final Creator<MessageListWrapper> CREATOR = new Creator<MessageListWrapper>() {
        @Override
        public MessageListWrapper createFromParcel(Parcel in) {
            return new MessageListWrapper(in);
        }

        @Override
        public MessageListWrapper[] newArray(int size) {
            return new MessageListWrapper[size];
        }
    };

    /**
     * Returns the live list, not a copy; it can be null when the JSON had no messages array, which
     * is why the update method checks for null.
     */
    public List<MessageResponse> getMessageResponseList() {
        return this.messageResponseList;
    }

    /**
     * After every message that has an attachment, inserts an extra message with the same id,
     * conversation, date, sender, text and avatar but without the attachment.
     */
    public void updateListWithAttachmentMessage() {
        // A new list is built so the loop never adds to the list it is iterating over; for [A with
        // attachment, B] the result is [A, copy of A, B].
        List<MessageResponse> newMessageList = new ArrayList<>();
        if(messageResponseList != null) {
            for (MessageResponse messageResponse : this.messageResponseList) {
                newMessageList.add(messageResponse);

                if (messageResponse.hasAttachment()) {
                    MessageResponse attachmentMessage = new MessageResponse.Builder()
                            .setMessageId(messageResponse.getId())
                            .setConversationId(messageResponse.getConversationId())
                            .setCreatedOn(messageResponse.getCreatedOn())
                            .setSenderId(messageResponse.getUserId())
                            .setText(messageResponse.getText())
                            .setSenderProfileImage(messageResponse.getUserAvatar())
                            .build();
                    // The builder chain above does not set the sender flag, so it is copied onto
                    // the built message separately.
                    attachmentMessage.setSender(messageResponse.isSender());
                    newMessageList.add(attachmentMessage);
                }
            }
            // Only the reference is swapped, so a list taken earlier from the getter keeps its old
            // contents; a null list is left null.
            this.messageResponseList = newMessageList;
        }
    }

    /**
     * Starts from a new list that readList fills, so the field is non-null after unparcelling; the
     * read order must match writeToParcel, which writes only this list.
     */
    protected MessageListWrapper(Parcel in) {
        this.messageResponseList = new ArrayList<>();
        in.readList(this.messageResponseList, MessageResponse.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.messageResponseList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        MessageListWrapper that = (MessageListWrapper) o;
        return Objects.equals(messageResponseList, that.messageResponseList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(messageResponseList);
    }
}
