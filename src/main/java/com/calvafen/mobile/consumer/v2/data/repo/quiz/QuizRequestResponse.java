package com.calvafen.mobile.consumer.v2.data.repo.quiz;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  This model will contains quiz save and get request/response.
 *  For any change in the backend format, kindly update this object accordingly
 *
 *  Below is the sample get/post json format
 *  {
 "customerId": "125696",
 "quizId": "w2456",
 "orderId": "test210827",
 "response": [
 {
 "questionId": "1",
 "answerMetadata": [
 {
 "answerId": "3",
 "answer": "Test",
 "selectedImageURL": "test/test.png",
 "unselectedImageURL": "test/test.png"
 }
 ],
 "pollResponse": [
 {
 "answerId": "12",
 "percentageResponse": "20%"
 },
 {
 "answerId": "13",
 "percentageResponse": "80%"
 }
 ],
 "otherText": "test"
 }
 ]
 }
 */

public class QuizRequestResponse {

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("orderId")
    private String orderId;

    @SerializedName("quizId")
    private String quizId;

    @SerializedName("response")
    private List<Question> questionList;


    // This map not provided by json, we need to convert list of questions to map.
    // No need to send this map to network call. Accordingly set it to transient
    private transient Map<String, Question> questionMap = new HashMap<>();


    public QuizRequestResponse() {

    }

    public QuizRequestResponse(String customerId, String quizId, String orderId,
                               List<Question> questionList) {
        this.customerId = customerId;
        this.quizId = quizId;
        this.orderId = orderId;
        this.questionList = questionList;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public Map<String, Question> getQuestionMap() {
        return questionMap;
    }

    /**
     * When we get the response. We need to convert list of question to Map of questions for easy access
     * to quiz internally.
     *
     * After converting questions to Map, we need update the selection and map from answer metadata.
     */
    public void updateQuestionHashMap() {

        // No questions leaves the map empty, so every lookup then returns null.
        if (questionList == null) {
            return;
        }

        // Selections are rebuilt before the question is indexed, and a later duplicate questionId
        // replaces the earlier entry.
        for (Question question: questionList) {
            // update the selections from meta data
            question.updateSelectionsMaps();
            questionMap.put(question.getQuestionId(), question);
        }
    }



    public Question getQuestionWithId(String questionId) {
        if (questionMap.containsKey(questionId)) {
            return questionMap.get(questionId);
        }
        return null;
    }

    /**
     * Merges into an existing question: new selections are added, and other text replaces the old
     * one only if non-empty.
     */
    public void addQuizQuestion(String questionId, Question question) {
        if (questionMap.containsKey(questionId)) {
            Question question1 = questionMap.get(questionId);
            // An existing question with no answer list takes the incoming one; otherwise the
            // incoming answer metadata is dropped.
            if (question.getSelections() != null && !question.getSelections().isEmpty()) {
                question1.addSelections(question.getSelections(), question.getSelectedOptionMap(),
                        question.getAnswerList());
            }
            if (!TextUtils.isEmpty(question.getOtherText())) {
                question1.setOtherText(question.getOtherText());
            }
            questionMap.put(questionId, question1);
        } else {
            questionMap.put(questionId, question);
        }
    }


    /**
     * Stores customText on the question, creating the question here if it is not present yet.
     */
    public void addCustomText(String customText, String questionId) {
        Question question = questionMap.containsKey(questionId) ? questionMap.get(questionId) :
                new Question(questionId, new ArrayList<Answer>(), customText);
        question.setOtherText(customText);
        questionMap.put(questionId, question);
    }

    /**
     * True only when quizId, customerId and the question list are all empty; the question map is
     * not checked.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(quizId) && TextUtils.isEmpty(customerId) && (getQuestionList() == null
                || getQuestionList().isEmpty());
    }
}
