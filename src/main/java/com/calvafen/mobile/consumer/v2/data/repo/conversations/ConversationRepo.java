/*
 * Sends the conversation REST calls through AsyncNetworkManager and keeps each returned request
 * tag in a per-endpoint list, so cancelNetworkRequests can cancel them. Every call except
 * deleteConversation first asks BackendSessionController for a session. Without one, it does
 * nothing, or returns false where the method returns a boolean. The backend session id goes with
 * every request.
 */
package com.calvafen.mobile.consumer.v2.data.repo.conversations;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.AddMessageRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.ConversationResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.CreateConversationRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.MessageResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.models.MessageListWrapper;
import com.calvafen.mobile.consumer.v2.messageCenter.overview.models.ConversationOverviewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ConversationRepo {

    private final AsyncNetworkManager asyncNetworkManager;

    /**
     * Tags are appended once per call and never removed in this class, so the lists grow with each
     * request.
     */
    private final List<String> createConversationSet = new ArrayList<>();
    private final List<String> addMessageSet = new ArrayList<>();
    private final List<String> getMessagesSet = new ArrayList<>();
    private final List<String> getConversationsSet = new ArrayList<>();
    private final List<String> markConversationReadSet = new ArrayList<>();
    private final List<String> deleteConversationList = new ArrayList<>();

    @Inject
    public ConversationRepo(AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    public void createConversation(
            CreateConversationRequest request,
            Response.Listener<ConversationResponse> successListener,
            PSErrorListener errorListener) {
        // With no session, nothing is sent, no tag is recorded and no listener is called.
        if (!BackendSessionController.hasValidBackendSession()) {
            return;
        }

        String personalizationApi = "/v1/personalization/conversations/styleRequest";

        // The request body is serialized by Gson, and the response is parsed as
        // ConversationResponse.
        String gsonPostRequest = asyncNetworkManager.doGsonPost(personalizationApi, request,
                personalizationApi, successListener, errorListener,
                ConversationResponse.class, true, BackendSessionController.getBackendSessionId());

        createConversationSet.add(gsonPostRequest);
    }

    public boolean addMessage(AddMessageRequest addMessageRequest,
                              Response.Listener<MessageResponse> successListener,
                              PSErrorListener errorListener) {

        if (!BackendSessionController.hasValidBackendSession()) {
            return false;
        }

        String personalizationApi = "/v1/personalization/conversations/addMessage";

        String gsonPostRequest = asyncNetworkManager.doGsonPost(personalizationApi, addMessageRequest,
                personalizationApi, successListener, errorListener,
                MessageResponse.class, true, BackendSessionController.getBackendSessionId());

        addMessageSet.add(gsonPostRequest);
        // true only means the request was handed to the network manager, not that it succeeded.
        return true;
    }

    public boolean getMessages(String conversationId, Map<String, String> queryParameters,
                               Response.Listener<MessageListWrapper> successListener,
                               PSErrorListener errorListener) {
        if (!BackendSessionController.hasValidBackendSession()) {
            return false;
        }

        // conversationId is inserted into the path through %s as given. Example: "42" gives
        // /v1/personalization/conversations/42/getMessages.
        String apiPath = String.format("/v1/personalization/conversations/%s/getMessages",
                conversationId);

        String gsonGetRequest = asyncNetworkManager.doGsonGet(apiPath, queryParameters,
                apiPath, successListener, errorListener, MessageListWrapper.class, true, BackendSessionController.getBackendSessionId());

        getMessagesSet.add(gsonGetRequest);

        return true;
    }

    public boolean getConversations(String consumerEmail, String loyaltyId,
                                    Response.Listener<ConversationOverviewWrapper> successListener,
                                    PSErrorListener errorListener) {
        if (!BackendSessionController.hasValidBackendSession()) {
            return false;
        }

        // Email and loyalty go as query parameters on a GET. The caller's values are used without
        // encoding here.
        Map<String, String> queryParameters = new HashMap<>();
        queryParameters.put("customerEmailId", consumerEmail);
        queryParameters.put("loyalty", loyaltyId);

        String apiPath = "/v1/personalization/conversations";

        String gsonPostRequest = asyncNetworkManager.doGsonGet(apiPath, queryParameters,
                apiPath, successListener, errorListener, ConversationOverviewWrapper.class, true, BackendSessionController.getBackendSessionId());

        getConversationsSet.add(gsonPostRequest);

        return true;
    }

    /**
     * Returns nothing, so callers cannot tell whether the call was skipped for lack of a session.
     */
    public void markConversationRead(String conversationId, String consumerEmail, String loyaltyId,
                                     Response.Listener<Void> successListener,
                                     PSErrorListener errorListener) {
        if (!BackendSessionController.hasValidBackendSession()) {
            return;
        }

        // All three identifiers go as query parameters on a PUT whose response type is Void.
        Map<String, String> queryParameters = new HashMap<>();
        queryParameters.put("customerEmailId", consumerEmail);
        queryParameters.put("loyalty", loyaltyId);
        queryParameters.put("conversationId", conversationId);

        String apiPath = "/v1/personalization/conversations/read";

        String gsonMarkConversationRead = asyncNetworkManager.doGsonPut(apiPath, queryParameters,
                apiPath, successListener, errorListener, Void.class, true, BackendSessionController.getBackendSessionId());

        markConversationReadSet.add(gsonMarkConversationRead);
    }

    /**
     * Unlike the other calls this sends without checking for a backend session first. Query values
     * are URL-encoded before being formatted into the URL.
     */
    public void deleteConversation(String conversationId, String consumerEmail, String loyaltyId,
                                   Response.Listener<Void> deleteRequestListener,
                                   PSErrorListener errorListener) {
        String requestUrl = String
                .format("/v1/personalization/conversations?customerEmailId=%s&loyalty=%s&conversationId=%s",
                        Uri.encode(consumerEmail),
                        Uri.encode(loyaltyId), Uri.encode(conversationId));

        // Sends a DELETE with no body (Optional.absent()) and records its tag in
        // deleteConversationList.
        String gsonRequest = asyncNetworkManager.doGsonRequest(Request.Method.DELETE, requestUrl,
                Optional.absent(), requestUrl, deleteRequestListener, errorListener, Void.class, true, BackendSessionController.getBackendSessionId());

        deleteConversationList.add(gsonRequest);
    }


    /**
     * Cancels tags from five lists: create, add-message, get-messages, get-conversations and
     * mark-read. The lists are not cleared, so a later call cancels the same tags again.
     */
    public void cancelNetworkRequests() {

        for (String tag : createConversationSet) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }

        for (String tag : addMessageSet) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }

        for (String tag : getMessagesSet) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }

        for (String tag : getConversationsSet) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }

        for (String tag : markConversationReadSet) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }
    }
}
