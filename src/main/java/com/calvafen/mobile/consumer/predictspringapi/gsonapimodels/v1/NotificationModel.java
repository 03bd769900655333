/*
 * Represents one push or inbox notification parsed by Gson. The getters fill in defaults for
 * missing text fields and turn the raw status string into a MessageStatus constant by name.
 * setStatus writes the constant's string back, so a status changed locally reads back the same way
 * as one that came from JSON. isValid passes id, campaignId, title and deepLink to the inherited
 * notNull check, and getDeepLink depends on deepLink being set.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import android.net.Uri;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.util.AbstractValidatedModel;

import java.util.List;

public class NotificationModel extends AbstractValidatedModel {

    @SerializedName("notificationId")
    private String notificationId;
    @SerializedName("id")
    private String id;
    @SerializedName("campaignId")
    private String campaignId;
    @SerializedName("message")
    private String message;
    @SerializedName("subTitle")
    private String subTitle;
    @SerializedName("status")
    private String status;
    @SerializedName("largeImageUrl")
    private String largeImageUrl;
    @SerializedName("attachmentUrl")
    private String attachmentUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("smallImageIcon")
    private String icon;
    @SerializedName("sentTimeStamp")
    private String sentTimeStamp;
    @SerializedName("deepLink")
    private String deepLink;
    @SerializedName("deepLinkLabel")
    private String deeplinkLabel;
    @SerializedName("actions")
    private List<NotificationActionModel> actions;

    /**
     * Each constant's string equals its own name, so the value stored by setStatus is matched
     * again by MessageStatus.valueOf in getMessageStatus and isUnread.
     */
    public enum MessageStatus {
        SENT("SENT"),
        UNREAD("UNREAD"),
        READ("READ");

        private final String messageStatus;

        MessageStatus(String messageStatus) {
            this.messageStatus = messageStatus;
        }

        public String getStatus() {
            return messageStatus;
        }
    }

    public String getSentTimeStamp() {
        return sentTimeStamp;
    }

    @Override
    public boolean isValid() {
        return notNull(id, campaignId, title, deepLink);
    }

    public String getId() {
        return id;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return Strings.nullToEmpty(message);
    }

    public String getIcon() {
        return icon;
    }

    public String getDeeplinkString() {
        return deepLink == null ? "" : deepLink;
    }

    /**
     * Unlike getDeeplinkString, this parses the raw field with no null default, so callers should
     * only use it on a model whose isValid check passed.
     */
    public Uri getDeepLink() {
        return Uri.parse(deepLink);
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public String getAttachmentUrl() {
        return attachmentUrl == null ? "" : attachmentUrl;
    }

    public Optional<String> getLargeImageUrl() {
        return Optional.fromNullable(largeImageUrl);
    }

    /**
     * A missing list is replaced with a new empty list and stored in the field, so later calls
     * return the same instance and items added through it stay in the model.
     */
    public List<NotificationActionModel> getActions() {
        if (actions == null) {
            actions = Lists.newArrayList();
        }
        return actions;
    }

    /**
     * With no label in the JSON, the button text falls back to "Show".
     */
    public String getDeeplinkLabel() {
        return deeplinkLabel == null ? "Show" : deeplinkLabel;
    }

    /**
     * A missing status counts as SENT; any other value must match a constant name exactly, since
     * Enum.valueOf throws IllegalArgumentException otherwise, for example on "read" in lower case.
     */
    public MessageStatus getMessageStatus() {
        return status == null ? MessageStatus.SENT : MessageStatus.valueOf(status);
    }

    /**
     * The argument must be non-null because its getStatus is called directly.
     */
    public void setStatus(MessageStatus status) {
        this.status = status.getStatus();
    }

    /**
     * Only READ counts as read; a null status, UNREAD or SENT all give true, and an unknown status
     * string throws from valueOf as in getMessageStatus.
     */
    public boolean isUnread() {
        return status == null || MessageStatus.valueOf(status) == MessageStatus.UNREAD
                || MessageStatus.valueOf(status) == MessageStatus.SENT;
    }

    public String getNotificationId() {
        return notificationId;
    }
}
