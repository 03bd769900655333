/*
 * Root of a product reviews response as Gson reads it: the review count, average rating, rating
 * distribution, overall fit, reviews and review photos. The review and photo lists start as empty
 * lists, so an absent key leaves them empty. The count getter turns null into 0. The average
 * rating and fit stay nullable, and the distribution comes wrapped in Guava Optional.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v2.ProductReviewPhoto;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Contains the root response model for product review information
 */

public class ProductReviewsResponse {

    @SerializedName("numReviews")
    @Nullable
    private Integer totalReviewCount;

    @SerializedName("avgRating")
    @Nullable
    private Double avgRating;

    @SerializedName("ratings")
    @Nullable
    private ProductRatingsDistributionModel ratings;


    // don't set this to null to avoid NPE even if the back end returns null for this
    @SerializedName("reviews")
    private List<ProductReviewModel> reviews =  new ArrayList<>();

    @SerializedName("overallFit")
    @Nullable
    private String overallFit;

    /**
     * Starts as an empty list, like reviews, so an absent reviewPhotos key yields an empty list.
     */
    @SerializedName("reviewPhotos")
    private List<ProductReviewPhoto> reviewPhotos =  new ArrayList<>();

    public List<ProductReviewPhoto> getReviewPhotos() {
        return reviewPhotos;
    }

    @Nullable
    public String getOverallFit() {
        return overallFit;
    }

    /**
     * e.g. a missing numReviews gives 0 instead of failing on unboxing.
     */
    public int getTotalReviewCount() {
        return totalReviewCount == null ? 0 : totalReviewCount;
    }

    public Optional<ProductRatingsDistributionModel> getRatings() {
        return Optional.fromNullable(ratings);
    }

    public List<ProductReviewModel> getReviews() {
        return reviews;
    }

    @Nullable
    public Double getAvgRating() {
        return avgRating;
    }
}
