/*
 * Immutable description of how a loyalty progress bar is drawn: its maximum and current value, the
 * bar and track colors, an optional track image reference, the corner style and whether the value
 * label is shown. A config is made either through the seven-argument constructor or through the
 * nested Builder, whose build call passes its collected values to that constructor in the same
 * order. All fields are final and only read through getters, so a view that receives a config
 * cannot change it.
 */
package com.calvafen.mobile.consumer.views.loyalty.loyaltyProgressbar;

public class LoyaltyProgressbarConfig {
    /**
     * Upper bound of the bar; the view passes it to ProgressBar.setMax and divides by it when
     * placing the label, where zero is treated as no progress.
     */
    private final int maxForProgressbar;
    private final int currentProgress;
    /**
     * Packed color ints, boxed so that a missing color can be null; the view leaves the track
     * layer untinted when the track color is null.
     */
    private final Integer progressbarColor;
    private final Integer progressbarTrackColor;
    /**
     * Passed to Glide as the load model for the track image; a null or empty value means the track
     * keeps its tint color instead.
     */
    private final String progressbarTrackDrawable;
    private final boolean hasRoundCorners;
    private final boolean showProgressValue;

    /**
     * Stores the arguments as given with no range checks, so current progress may exceed the max
     * unless the caller clamps it, as the deserializer does.
     */
    public LoyaltyProgressbarConfig(
            int maxForProgressbar,
            int currentProgress,
            Integer progressbarColor,
            Integer progressbarTrackColor,
            String progressbarTrackDrawable,
            boolean hasRoundCorners,
            boolean showProgressValue
    ) {
        this.maxForProgressbar = maxForProgressbar;
        this.currentProgress = currentProgress;
        this.progressbarColor = progressbarColor;
        this.progressbarTrackColor = progressbarTrackColor;
        this.progressbarTrackDrawable = progressbarTrackDrawable;
        this.hasRoundCorners = hasRoundCorners;
        this.showProgressValue = showProgressValue;
    }

    public int getMaxForProgressbar() {
        return maxForProgressbar;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public Integer getProgressbarColor() {
        return progressbarColor;
    }

    public Integer getProgressbarTrackColor() {
        return progressbarTrackColor;
    }

    public String getProgressbarTrackDrawable() {
        return progressbarTrackDrawable;
    }

    public boolean hasRoundCorners() {
        return hasRoundCorners;
    }

    public boolean showProgressValue() {
        return showProgressValue;
    }

    /**
     * Mutable accumulator whose fields default to 0, null or false when their setter is never
     * called; each setter returns this same instance so calls can be chained.
     */
    public static class Builder {
        private int maxForProgress;
        private int currentProgress;
        private Integer progressbarColor;
        private Integer progressbarTrackColor;
        private String progressbarTrackDrawable;
        private boolean hasRoundCorners;
        private boolean showProgressValue;
        private String startLabel;
        private String endLabel;

        public Builder setMaxForProgress(int maxForProgress) {
            this.maxForProgress = maxForProgress;
            return this;
        }

        public Builder setCurrentProgress(int currentProgress) {
            this.currentProgress = currentProgress;
            return this;
        }

        public Builder setProgressbarColor(Integer progressbarColor) {
            this.progressbarColor = progressbarColor;
            return this;
        }

        public Builder setProgressbarTrackColor(Integer progressbarTrackColor) {
            this.progressbarTrackColor = progressbarTrackColor;
            return this;
        }

        public Builder setProgressbarTrackDrawable(String progressbarTrackDrawable) {
            this.progressbarTrackDrawable = progressbarTrackDrawable;
            return this;
        }

        public Builder setHasRoundCorners(boolean hasRoundCorners) {
            this.hasRoundCorners = hasRoundCorners;
            return this;
        }

        public Builder setShowProgressValue(boolean showProgressValue) {
            this.showProgressValue = showProgressValue;
            return this;
        }

        public Builder setStartLabel(String startLabel) {
            this.startLabel = startLabel;
            return this;
        }

        public Builder setEndLabel(String endLabel) {
            this.endLabel = endLabel;
            return this;
        }

        /**
         * Creates a new config from the builder's current values, so later setter calls on the
         * same builder do not change configs already built.
         */
        public LoyaltyProgressbarConfig build() {
            return new LoyaltyProgressbarConfig(
                    maxForProgress,
                    currentProgress,
                    progressbarColor,
                    progressbarTrackColor,
                    progressbarTrackDrawable,
                    hasRoundCorners,
                    showProgressValue
            );
        }
    }
}
