/*
 * Holds a reviewer's first name, last name and email, fixed by the constructor without checks, for
 * Gson to write under the keys firstName, lastName and email.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

/**
 * The reviewer sent with a review.
 */
public class WriteReviewUserModel {
    @SerializedName("firstName")
    private final String firstName;

    @SerializedName("lastName")
    private final String lastName;

    @SerializedName("email")
    private final String email;

    public WriteReviewUserModel(String firstName, String lastName, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }
}
