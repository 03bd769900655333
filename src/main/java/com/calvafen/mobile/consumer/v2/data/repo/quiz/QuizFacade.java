package com.calvafen.mobile.consumer.v2.data.repo.quiz;

import android.text.TextUtils;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.List;

import javax.inject.Inject;

/**
 * This is facade responsible for quiz network all operations
 * We are going to invoke quiz save and get operations here
 */

public class QuizFacade {

    private final QuizRepo quizRepo;

    @Inject
    public QuizFacade(final QuizRepo quiz) {
        quizRepo = quiz;
    }

    /**
     * For Personalization feature - get response for particular quiz
     *
     * @param customerId    The customer ID
     * @param quizId        The quiz ID
     */
    public void getQuiz(final String customerId,
                        final String quizId,
                        final Response.Listener<QuizRequestResponse> listener,
                        final PSErrorListener errorListener) {
        // The wrapper only forwards the response; it exists as a single place to hook
        // post-processing.
        Response.Listener<QuizRequestResponse> quizListener = response -> {
            listener.onResponse(response);
        };
        // A null or empty customer id is sent as "Guest", so anonymous users still reach the
        // backend.
        String cId = (TextUtils.isEmpty(customerId) ? "Guest" : customerId);
        quizRepo.getQuizResponse(cId, quizId, quizListener, errorListener);
    }

    /**
     * For Personalization feature -- save Quiz response customer has entered
     *
     * @param customerId    The customer ID
     * @param quizId        The quiz ID
     * @param orderId       The order ID
     * @param questionList  The list of question to be saved
     */
    public void saveQuiz(final String customerId,
                         final String quizId,
                         final String orderId,
                         final List<Question> questionList,
                         final Response.Listener<QuizRequestResponse> listener,
                         final PSErrorListener errorListener) {
        Response.Listener<QuizRequestResponse> quizListener = response -> {
            listener.onResponse(response);
        };
        String cId = (TextUtils.isEmpty(customerId) ? "Guest" : customerId);
        quizRepo.saveQuizResponse(cId, quizId, orderId, questionList, quizListener,  errorListener);
    }

    /**
     * Cancels every get and save request this repo has ever started, not only pending ones.
     */
    public void cancelNetworkRequests() {
        quizRepo.cancelAllNetworkRequests();
    }

}
