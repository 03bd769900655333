package com.calvafen.mobile.consumer.v2.data.repo.quiz;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QuizUtil {

    /*
    This is to parse the JSON with key "qId"
     */
    public static String getQuizQuestionId(JSONObject json) {
        return json.optString("qId");
    }

    /*
        This is to parse the JSON with key "optionId"
     */
    public static String getQuizOptionId(JSONObject json) {
        return json.optString("optionId");
    }

    /*
        This is to parse the JSON with key "optionText"
     */
    public static String getQuizOptionText(JSONObject json) {
        return json.optString("optionText");
    }

    /*
        This is to parse the JSON with key "selectedMediaUrl"
     */
    public static String getQuizSelectedImageUrl(JSONObject json) {
        return json.optString("selectedMediaUrl");
    }

    /*
   Returns true if the quiz option selection/single choice is allowed (only one selection allowed)
 */
    public static boolean isQuizSingleChoice(JSONObject json) {
        return json.optString("answerType")
                .equalsIgnoreCase("SINGLE_CHOICE");
    }
    public static boolean isQuestionPollingType(final JSONObject questionJson) {
        return questionJson.optString("answerType").equalsIgnoreCase(
                "POLL");
    }

    /**
     * This function use to check if particular question has customer text saved
     * @param questionId the question id to check customer text
     * @param quizRequestResponse the quiz object from which we need to get the text
     * @return true if the question has non-empty custom text
     */
    public static boolean isCustomTextAvailable(String questionId, QuizRequestResponse quizRequestResponse) {
        // Needs updateQuestionHashMap or addQuizQuestion first, since only the question map is
        // searched.
        boolean available = false;
        if (quizRequestResponse != null) {
            if (quizRequestResponse.getQuestionMap().containsKey(questionId)) {
                Question question = quizRequestResponse.getQuestionMap().get(questionId);
                if (question != null && !TextUtils.isEmpty(question.getOtherText())) {
                    available = true;
                }
            }
        }
        return available;
    }

    /**
     * Returns "" when the response is null, the question is unknown or the text is empty.
     */
    public static String getCustomText(String questionId, QuizRequestResponse quizRequestResponse) {
        String customText = "";
        if (isCustomTextAvailable(questionId, quizRequestResponse)) {
            customText = quizRequestResponse.getQuestionMap().get(questionId).getOtherText();
        }
        return customText;
    }


    /**
     * This function will return the list of answers metadata will have been selected
     * @param questionId the question id
     * @param quizRequestResponse the quiz object holding the question
     * @return the question's answer list, or an empty list if there is none
     */
    public static List<Answer> getAnswersMetada(String questionId, QuizRequestResponse quizRequestResponse) {
        List<Answer> ans = new ArrayList<>();
        if (quizRequestResponse != null) {
            if (quizRequestResponse.getQuestionMap().containsKey(questionId) && quizRequestResponse
                    .getQuestionMap().get(questionId).getAnswerList() != null) {
                ans =  quizRequestResponse.getQuestionMap().get(questionId).getAnswerList();
            }
        }
        return ans;
    }

    /**
     * Copies the list so callers can modify it without touching the question's answers.
     */
    public static List<Answer> getAnswersMetaDataAsList(String questionId, QuizRequestResponse quizRequestResponse) {
        List<Answer> ans = getAnswersMetada(questionId, quizRequestResponse);
        return new ArrayList<>(ans);
    }
}
