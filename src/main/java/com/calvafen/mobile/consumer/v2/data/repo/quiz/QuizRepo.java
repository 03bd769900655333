package com.calvafen.mobile.consumer.v2.data.repo.quiz;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * This class is responsible for exclusive Network calls for quiz response related to Personalization
 */

public class QuizRepo {

    /**
     * Tags are appended on every call and never removed, so these lists grow for the life of the
     * repo.
     */
    private final List<String> requestSaveQuizSet = new ArrayList<>();
    private final List<String> requestGetQuizIdSet = new ArrayList<>();

    private final AsyncNetworkManager asyncNetworkManager;

    @Inject
    public QuizRepo(AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    /**
     * Personalization: This function use to get quiz object response of customer from back end.
     *
     * @param customerId    The customer ID
     * @param quizId        The quiz ID
     * @param listener      The client code listener to process success.
     * @param errorListener The error listener when there is error to get response.
     */
    public void getQuizResponse(String customerId,
                                String quizId,
                                Response.Listener<QuizRequestResponse> listener,
                                PSErrorListener errorListener) {
        // Ids are inserted without URL encoding, so values containing '&' or '=' would change the
        // query.
        String endPoint = String.format("v1/personalization/quizResponse?customerId=%s" +
                "&quizId=%s", customerId, quizId);
        // The endpoint string doubles as the request tag argument; the returned id is what
        // cancellation uses.
        String requestId = asyncNetworkManager.doGsonGet(endPoint, new HashMap<>(), endPoint,
                listener, errorListener, QuizRequestResponse.class, true, Optional.absent());
        requestGetQuizIdSet.add(requestId);
    }

    /**
     * For Personalization feature -- save Quiz response customer has entered
     *
     * @param customerId    The customer ID
     * @param quizId        The quiz ID
     * @param orderId       The order ID
     * @param questionList  The list of question to be saved
     */
    public void saveQuizResponse(final String customerId,
                           final String quizId,
                           @Nullable final String orderId,
                           final List<Question> questionList,
                           Response.Listener<QuizRequestResponse> listener,
                           PSErrorListener errorListener) {
        QuizRequestResponse quizRequestResponse = new QuizRequestResponse(customerId, quizId,
                orderId, questionList);
        String endPoint = "v1/personalization/quizResponse";
        // The POST carries the backend session id; the get request passes Optional.absent()
        // instead.
        String requestTag = asyncNetworkManager.doGsonPost(endPoint, quizRequestResponse, endPoint,
                listener, errorListener, QuizRequestResponse.class, true,
                BackendSessionController.getBackendSessionId());
        requestSaveQuizSet.add(requestTag);
    }


    /**
     * Tags for finished requests are cancelled too; that relies on cancelRequestWithTag tolerating
     * them.
     */
    public void cancelAllNetworkRequests() {
        for (String requestTag : requestSaveQuizSet) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }

        for (String requestTag : requestGetQuizIdSet) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }
    }


}
