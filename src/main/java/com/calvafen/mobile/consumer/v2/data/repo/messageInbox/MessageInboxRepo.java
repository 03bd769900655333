/*
 * Talks to the message inbox endpoints for the current app installation: it reads the inbox, sets
 * one message's status and deletes a batch of messages, each sent through AsyncNetworkManager with
 * the installation id from RegistrationHelper. Each request call stores the value the network
 * manager returns in one of three sets, grouped by request kind. cancelAllRequests later passes
 * every stored value to cancelRequestWithTag. That lets a caller stop all pending inbox traffic
 * with one call, whichever method started it.
 */
package com.calvafen.mobile.consumer.v2.data.repo.messageInbox;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.MessageInboxGetResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.MessageInboxUpdateResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.NotificationModel;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.util.RegistrationHelper;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Inbox list loading goes through the MasterListRepo contract via getMasterList, while status and
 * delete calls are extra operations kept in this class.
 */
public class MessageInboxRepo extends MasterListRepo<MessageInboxGetResponse> {
    private final String PARAM_NOTIFICATION_ID = "notificationId";
    private final String PARAM_STATUS = "status";
    private final String PARAM_INSTALLATION_ID = "installationId";

    private final AsyncNetworkManager asyncNetworkManager;

    /**
     * Each set holds the values returned by the network manager for one kind of request, to be
     * cancelled by cancelAllRequests; as HashSets, equal values are kept once.
     */
    private Set<String> requestSetStatusSet = new HashSet<>();
    private Set<String> requestDeleteMessagesSet = new HashSet<>();
    private Set<String> requestGetMessagesSet = new HashSet<>();

    public MessageInboxRepo(String merchantId, AsyncNetworkManager asyncNetworkManager) {
        super(merchantId);

        this.asyncNetworkManager = asyncNetworkManager;
    }

    /**
     * Sends a PUT whose body carries the notification id, the status and the installation id. The
     * success listener does nothing and failures go to a fresh PSErrorListener, so callers get no
     * result back.
     */
    public void setMessageStatus(final String notificationId, final NotificationModel.MessageStatus status) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(PARAM_NOTIFICATION_ID, notificationId);
        requestParams.put(PARAM_STATUS, status);
        requestParams.put(PARAM_INSTALLATION_ID, RegistrationHelper.getInstallationID());

        String setStatusTag = "v1/message/status";
        requestSetStatusSet.add(asyncNetworkManager
                .doGsonPut("v1/message/status", requestParams, setStatusTag,
                        new Response.Listener<MessageInboxUpdateResponse>() {
                            @Override
                            public void onResponse(MessageInboxUpdateResponse response) {
                            }
                        }, new PSErrorListener(), MessageInboxUpdateResponse.class, true, Optional.<String>absent()));
    }

    /**
     * Joins the ids into one query value, each followed by a comma, and issues a DELETE with no
     * body; for example ids a and b give notificationId=a,b, in the URL. The URL itself is also
     * passed as the request tag.
     */
    public void deleteMessages(final List<String> messageIdList,
            Response.Listener<MessageInboxUpdateResponse> listener, PSErrorListener errorListener) {
        StringBuilder notificationIdBuilder = new StringBuilder();
        for (String messageId : messageIdList) {
            notificationIdBuilder.append(messageId);
            notificationIdBuilder.append(',');
        }

        String getUrl = String.format("v1/message?installationId=%s&notificationId=%s",
                RegistrationHelper.getInstallationID(), notificationIdBuilder.toString());
        requestDeleteMessagesSet.add(asyncNetworkManager
                .doGsonRequest(Request.Method.DELETE, getUrl, Optional.<Object>absent(), getUrl, listener, errorListener, MessageInboxUpdateResponse.class, true, Optional.<String>absent()));
    }

    /**
     * Fetches the inbox for this installation with no extra parameters, using the request URL as
     * its tag, and returns the parsed response to the listener.
     */
    @Override
    public void getMasterList(Response.Listener<MessageInboxGetResponse> listener,
            PSErrorListener errorListener) {
        String getUrl = String.format("/v1/messages?installationId=%s",
                RegistrationHelper.getInstallationID());
        requestGetMessagesSet.add(asyncNetworkManager.doGsonGet(getUrl, new HashMap<String, String>(), getUrl,
                listener, errorListener, MessageInboxGetResponse.class, true, Optional.<String>absent()));
    }

    /**
     * Goes through all three sets in turn, status, delete, then get, and cancels each stored tag.
     */
    @Override
    public void cancelAllRequests() {
        for (String requestTag : requestSetStatusSet) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }

        for (String requestTag : requestDeleteMessagesSet) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }

        for (String requestTag : requestGetMessagesSet) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }
    }
}
