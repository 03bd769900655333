/*
 * Holds one product review as Gson reads it and fills in missing values on read. The headline and
 * text come back as empty strings instead of null, the user id and review date are wrapped in
 * Guava Optional, and a missing rating reads as 1. The other getters, including the photo URL list
 * and the millisecond date, can return null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Product review model.
 */

public class ProductReviewModel {

    @SerializedName("userName")
    private String userName;

    @SerializedName("userId")
    private String userId;

    @SerializedName("productSize")
    private String productSize;

    @SerializedName("productColor")
    private String productColor;

    @SerializedName("reviewDate")
    private String reviewDate;

    @SerializedName("reviewDateMillis")
    private Long reviewDateMillis;

    @SerializedName("reviewHeadline")
    private String reviewHeadline;

    /**
     * Read from the JSON key reviewText and exposed as getText.
     */
    @SerializedName("reviewText")
    private String text;

    /**
     * Boxed so that absence can be detected; getRating turns null into 1.
     */
    @SerializedName("rating")
    private Integer rating;

    /**
     * Read from the JSON key userFit; the field and getter use a lowercase f.
     */
    @SerializedName("userFit")
    private String userfit;

    @SerializedName("overallFit")
    private String overallFit;

    @SerializedName("photos")
    private List<String> photosUrlList;

    /**
     * Read from the JSON key id.
     */
    @SerializedName("id")
    private String reviewId;

    /**
     * Boxed, so it is null when the payload lacks the value; check before unboxing.
     */
    public Long getReviewDateMillis() {
        return reviewDateMillis;
    }

    public Optional<String> getUserId() {
        return Optional.fromNullable(userId);
    }

    public Optional<String> getReviewDate() {
        return Optional.fromNullable(reviewDate);
    }

    public String getReviewHeadline() {
        return Strings.nullToEmpty(reviewHeadline);
    }

    public String getText() {
        return Strings.nullToEmpty(text);
    }

    /**
     * e.g. a null rating gives 1 and a rating of 4 gives 4; no range check is made.
     */
    public int getRating() {
        return rating == null ? 1 : rating;
    }

    public List<String> getPhotosUrlList() {
        return photosUrlList;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserfit() {
        return userfit;
    }

    public String getProductSize() {
        return productSize;
    }

    public String getProductColor() {
        return productColor;
    }

    public String getOverallFit() {
        return overallFit;
    }

    public String getReviewId() {
        return reviewId;
    }

    /**
     * The only setter, so the id can be assigned after deserialization.
     */
    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }
}
