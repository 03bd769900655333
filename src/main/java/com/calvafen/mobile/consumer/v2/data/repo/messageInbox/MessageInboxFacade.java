package com.calvafen.mobile.consumer.v2.data.repo.messageInbox;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.MessageInboxGetResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.MessageInboxUpdateResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.NotificationModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingFacade;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the cached inbox response in step with local edits so the list and unread count change
 * before the server confirms them.
 */
public class MessageInboxFacade extends CachingFacade<MessageInboxGetResponse> {
    public MessageInboxFacade(CachingRepoFactory cachingRepoFactory) {
        super(cachingRepoFactory);
    }

    /**
     * Updates the cached message first, then sends the status change to the server; the server
     * call has no completion callback, so the cache is not rolled back if it fails.
     */
    public void setMessageStatus(final String notificationId, final NotificationModel.MessageStatus status) {
        MessageInboxGetResponse cachedMessageInboxGetResponse = cachedResponse;
        if (cachedMessageInboxGetResponse != null) {
            for (NotificationModel message : cachedMessageInboxGetResponse.getMessages()) {
                // Ids are compared without regard to case, and only the first matching message is
                // updated.
                if (notificationId.equalsIgnoreCase(message.getNotificationId())) {
                    message.setStatus(status);
                    break;
                }
            }

            // The unread count moves by one for each call, even when no cached message matched the
            // id or the message already had this status.
            if (NotificationModel.MessageStatus.READ == status) {
                cachedMessageInboxGetResponse.setUnread(cachedMessageInboxGetResponse.getUnreadCount() - 1);
            } else if (NotificationModel.MessageStatus.UNREAD == status) {
                cachedMessageInboxGetResponse.setUnread(cachedMessageInboxGetResponse.getUnreadCount() + 1);
            }
        }

        // The repo comes from the factory keyed by this class; any other repo type is ignored, so
        // no request is sent.
        MasterListRepo masterListRepo = cachingRepoFactory.createMasterListRepo(null, null, null, getClass());
        if (masterListRepo instanceof MessageInboxRepo) {
            ((MessageInboxRepo) masterListRepo).setMessageStatus(notificationId, status);
        }
    }

    /**
     * The cache is only changed once the server answers; a network error leaves the cached list
     * untouched.
     */
    public void deleteMessages(final List<String> messageIdList, final Response.Listener<Void> listener, final PSErrorListener errorListener) {
        Response.Listener<MessageInboxUpdateResponse> responseListener = new Response.Listener<MessageInboxUpdateResponse>() {
            @Override
            public void onResponse(MessageInboxUpdateResponse response) {
                if (cachedResponse != null) {
                    for (String messageId : messageIdList) {
                        // Each id scans the whole cached list, so an id that appears more than
                        // once removes every match.
                        for (Iterator<NotificationModel> iterator = cachedResponse
                                .getMessages().iterator(); iterator.hasNext();) {
                            NotificationModel message = iterator.next();
                            if (messageId.equalsIgnoreCase(message.getNotificationId())) {
                                iterator.remove();
                            }
                        }
                    }
                    cachedResponse.setUnread(cachedResponse.getUnreadCount() - 1);
                }

                // The caller's error listener only hears about a non-success status when a success
                // listener was also given.
                if (listener != null) {
                    // Any status other than "success" is passed on as an error with a null error
                    // object.
                    if ("success".equalsIgnoreCase(response.getStatus())) {
                        listener.onResponse(null);
                    } else if (errorListener != null) {
                        errorListener.onError(null);
                    }
                }
            }
        };

        // Calls the base handling first, then forwards the same error to the caller's listener if
        // one was given.
        PSErrorListener errorListenerCaller = new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse error) {
                super.onError(error);

                if (errorListener != null) {
                    errorListener.onError(error);
                }
            }
        };

        MasterListRepo masterListRepo = cachingRepoFactory.createMasterListRepo(null, null, null, getClass());
        if (masterListRepo instanceof MessageInboxRepo) {
            ((MessageInboxRepo) masterListRepo).deleteMessages(messageIdList, responseListener, errorListenerCaller);
        }
    }

    /**
     * Wraps a single id in a list so it takes the same delete path as a batch.
     */
    public void deleteMessage(final String messageId, final Response.Listener<Void> listener, final PSErrorListener errorListener) {
        List<String> list = new ArrayList<>();
        list.add(messageId);
        deleteMessages(list, listener, errorListener);
    }

    /**
     * Only cancels when the factory returns a MessageInboxRepo for this class.
     */
    public void cancelAllNetworkRequests() {
        MasterListRepo masterListRepo = cachingRepoFactory.createMasterListRepo(null, null, null, getClass());
        if (masterListRepo instanceof MessageInboxRepo) {
            masterListRepo.cancelAllRequests();
        }
    }
}
