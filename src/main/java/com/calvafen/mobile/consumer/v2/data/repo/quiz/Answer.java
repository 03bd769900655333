package com.calvafen.mobile.consumer.v2.data.repo.quiz;

import com.google.gson.annotations.SerializedName;

/**
 * This is the object for answer response and meta data
 *
 * For example of json
 *         "answerMetadata": [
 *                 {
 *                 "answerId": "3",
 * "answer": "Test",
 * "selectedImageURL": "test/test.png",
 * "unselectedImageURL": "test/test.png"
 * }
 * ]
 */
public class Answer {

    @SerializedName("answer")
    private String answer;

    @SerializedName("answerId")
    private String answerId;

    @SerializedName("selectedImageURL")
    private String selectedImageURL;

    @SerializedName("unselectedImageURL")
    private String unselectedImageURL;



    /**
     * Only the id and text are set here; the image URLs stay null unless Gson fills them from the
     * JSON.
     */
    public Answer(String answerId, String answer) {
        this.answer = answer;
        this.answerId = answerId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerId() {
        return answerId;
    }

    /**
     * Null for answers built in code instead of parsed from JSON.
     */
    public String getSelectedImageURL() {
        return selectedImageURL;
    }

    public String getUnselectedImageURL() {
        return unselectedImageURL;
    }
}
