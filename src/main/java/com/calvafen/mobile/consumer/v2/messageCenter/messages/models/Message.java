/*
 * Describes a chat message as the chat library's message type plus the conversation, timing,
 * sender, link and attachment details that message views read.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.messages.models;

import com.stfalcon.chatkit.commons.models.IMessage;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface Message extends IMessage {
    /**
     * Equals the string "true", the text of Boolean.TRUE.
     */
    String SENDER_USER_ID = Boolean.TRUE.toString();

    @Nonnull
    String getConversationId();

    @Nonnull
    Long getCreatedOn();

    @Nonnull String getUserId();

    boolean isSender();

    @Nullable
    String getUserAvatar();

    @Nullable
    String getLink();

    boolean hasAttachment();
}
