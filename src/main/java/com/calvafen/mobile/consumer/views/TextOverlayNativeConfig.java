/*
 * Carries the text, background color and two layout models for a text overlay, assembled through
 * the nested Builder because the constructor is private. Instances have no setters. build() passes
 * the builder's fields through without checks, so anything never set comes back null.
 */
package com.calvafen.mobile.consumer.views;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.OverlayCellPropertiesModel;

public class TextOverlayNativeConfig {

    private String text;
    /**
     * An Integer, not an int, so an unset color stays null instead of becoming 0.
     */
    private Integer backgroundColor;
    private LayoutTextModel layoutTextModel;
    private OverlayCellPropertiesModel overlayCellPropertiesModel;

    private TextOverlayNativeConfig(String text, Integer backgroundColor,
            LayoutTextModel layoutTextModel,
            OverlayCellPropertiesModel overlayCellPropertiesModel) {
        this.text = text;
        this.backgroundColor = backgroundColor;
        this.layoutTextModel = layoutTextModel;
        this.overlayCellPropertiesModel = overlayCellPropertiesModel;
    }

    public String getText() {
        return text;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public LayoutTextModel getLayoutTextModel() {
        return layoutTextModel;
    }

    public OverlayCellPropertiesModel getOverlayCellPropertiesModel() {
        return overlayCellPropertiesModel;
    }

    /**
     * Each with method returns the same builder so calls chain. build() can be called more than
     * once, each time making a new config from the current values.
     */
    public static class Builder {

        private String text;
        private Integer backgroundColor;
        private LayoutTextModel layoutTextModel;
        private OverlayCellPropertiesModel overlayCellPropertiesModel;

        public Builder withText(String text) {
            this.text = text;
            return this;
        }

        public Builder withBackgroundColor(Integer backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder withLayoutTextModel(LayoutTextModel layoutTextModel) {
            this.layoutTextModel = layoutTextModel;
            return this;
        }

        public Builder withOverlayPropertiesModel(OverlayCellPropertiesModel overlayCellPropertiesModel) {
            this.overlayCellPropertiesModel = overlayCellPropertiesModel;
            return this;
        }

        /**
         * Lets a caller read the text set so far before building.
         */
        public String getText() {
            return text;
        }

        public TextOverlayNativeConfig build() {
            return new TextOverlayNativeConfig(text, backgroundColor, layoutTextModel,
                    overlayCellPropertiesModel);
        }
    }
}
