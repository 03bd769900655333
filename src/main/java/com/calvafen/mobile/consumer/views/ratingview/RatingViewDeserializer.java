/*
 * Parses a rating-view JSON snippet with Gson and returns a Builder, not a finished config, so the
 * caller calls build itself. Keys missing from the JSON leave field and fillColor null and
 * optional false.
 */
package com.calvafen.mobile.consumer.views.ratingview;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ColorModel;

public class RatingViewDeserializer {
    private final Gson gson = new Gson();

    /**
     * The returned Builder is already filled in, so calling build is the only step left.
     */
    public RatingViewConfig.Builder deserializeRatingView(String creatorJson) {
        RAWRatingViewConfig rawRatingViewConfig = gson.fromJson(creatorJson, RAWRatingViewConfig.class);

        return new RatingViewConfig.Builder()
                .withOptional(rawRatingViewConfig.optional)
                .withField(rawRatingViewConfig.field)
                .withFillColor(rawRatingViewConfig.fillColor);
    }

    private class RAWRatingViewConfig {
        @SerializedName("field")
        private String field;

        /**
         * A missing key leaves the primitive at false.
         */
        @SerializedName("optional")
        private boolean optional;

        @SerializedName("fillColor")
        private ColorModel fillColor;
    }
}
