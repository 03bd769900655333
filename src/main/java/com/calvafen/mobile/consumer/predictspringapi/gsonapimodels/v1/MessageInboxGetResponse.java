/*
 * Gson model of an inbox fetch: the message list, replaced by a new empty list on each call when
 * absent, and an unread count that setUnread can overwrite locally after parsing.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageInboxGetResponse  {
    @SerializedName("messageList")
    private List<NotificationModel> messages;
    @SerializedName("unreadCount")
    private int unreadCount;

    public List<NotificationModel> getMessages() {
        return messages !=null ? messages : new ArrayList<NotificationModel>();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnread(int unreadCount){
        this.unreadCount = unreadCount;
    }

}
