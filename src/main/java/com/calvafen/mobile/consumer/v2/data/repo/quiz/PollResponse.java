/*
 * Holds one option's poll result as Gson reads it from answerId and percentageResponse.
 * Question.getPollingResultforOptionId returns the entry whose answerId equals the option id.
 */
package com.calvafen.mobile.consumer.v2.data.repo.quiz;

import com.google.gson.annotations.SerializedName;

/**
 * This class to store polling response
 *
 * "response": [
 *              {
 *           "questionId": "1256",
 * "pollResponse": [
 *          {
 *          "answerId": "12",
 * "percentageResponse": "20%"
 * },
 * {
 *          "answerId": "13",
 * "percentageResponse": "80%"
 * }
 * ]
 * }
 * ]
 */
public class PollResponse {

    @SerializedName("answerId")
    private String answerId;

    @SerializedName("percentageResponse")
    private String percentageResponse;

    public PollResponse() {

    }

    public String getAnswerId() {
        return answerId;
    }

    /**
     * Returned as the raw string, for example "20%", with no parsing to a number.
     */
    public String getPercentageResponse() {
        return percentageResponse;
    }
}
