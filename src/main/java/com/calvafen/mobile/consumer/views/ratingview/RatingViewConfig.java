/*
 * Settings for a RatingView: the form field key its value is reported under, and an optional star
 * fill color. Instances come only from the Builder, whose setters are package-private, so only
 * code in this package, such as the deserializer, can fill them in.
 */
package com.calvafen.mobile.consumer.views.ratingview;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ColorModel;

public class RatingViewConfig {

    private final String field;
    /**
     * Null means RatingView leaves the filled stars at their default tint.
     */
    private ColorModel fillColor;

    private RatingViewConfig(boolean optional, String field, ColorModel fillColor) {
        this.field = field;
        this.fillColor = fillColor;
    }

    public String getField() {
        return field;
    }

    public ColorModel getFillColor() {
        return fillColor;
    }

    /**
     * Any setter left uncalled yields null for field or fillColor, or false for optional.
     */
    public static class Builder {

        private boolean optional;
        private String field;
        private ColorModel fillColor;

        Builder withOptional(boolean optional) {
            this.optional = optional;
            return this;
        }

        Builder withField(String field) {
            this.field = field;
            return this;
        }

        Builder withFillColor(ColorModel fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public RatingViewConfig build() {
            return new RatingViewConfig(optional, field, fillColor);
        }
    }
}
