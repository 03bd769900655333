/*
 * Carries the conversation list of the overview reply. Gson fills it from the JSON, and the Parcel
 * constructor rebuilds it. writeToParcel and the Parcel constructor handle the same single field
 * in the same form, so CREATOR rebuilds an equivalent wrapper.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.overview.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.ConversationResponse;

import java.util.List;

/**
 * Holds the "conversations" array of the overview response; null when the key is absent.
 */
public class ConversationOverviewWrapper implements Parcelable {
    @SerializedName("conversations")
    private List<ConversationResponse> conversationResponseList;

    public static final Creator<ConversationOverviewWrapper> CREATOR = new Creator<ConversationOverviewWrapper>() {
        @Override
        public ConversationOverviewWrapper createFromParcel(Parcel in) {
            return new ConversationOverviewWrapper(in);
        }

        @Override
        public ConversationOverviewWrapper[] newArray(int size) {
            return new ConversationOverviewWrapper[size];
        }
    };

    /**
     * Reads the list back in the typed-list form that writeToParcel writes it. A list written as
     * null comes back as null.
     */
    protected ConversationOverviewWrapper(Parcel in) {
        conversationResponseList = in.createTypedArrayList(ConversationResponse.CREATOR);
    }

    public List<ConversationResponse> getConversationResponseList() {
        return conversationResponseList;
    }

    /**
     * Unread messages over all conversations; 0 when there are none.
     */
    public int getUnreadCount() {
        // Starts at zero, so a null list yields 0.
        int unreadCount = 0;
        if (conversationResponseList != null) {
            for (ConversationResponse conversation : conversationResponseList) {
                // Each conversation adds its own count, so conversations with 2 and 3 unread give
                // 5.
                unreadCount += conversation.getUnreadCount();
            }
        }
        return unreadCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(conversationResponseList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
