/*
 * Holds the timer styling that Gson maps from JSON, and hands colours back to callers as Android
 * colour ints. The getters convert each ColorModel to an int and fall back to a default when it is
 * missing. Builder assembles an instance in code and always leaves both boolean flags false. The
 * nested DisplayRule pairs a text with an enable time.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

public class LayoutTimerModel {
    @SerializedName("bgColor")
    private ColorModel bgColor;
    /**
     * The JSON key is "expiryTime", not the field name, so renaming the field is safe but changing
     * the annotation breaks parsing.
     */
    @SerializedName("expiryTime")
    private Long expireTime;
    @SerializedName("androidFont")
    private String font;
    @SerializedName("color")
    private ColorModel fontColor;
    @SerializedName("fontSize")
    private Integer fontSize;
    @SerializedName("displayTextFormat")
    private String displayTextFormat;
    /**
     * Filled from the "timerIsExpiredText" key.
     */
    @SerializedName("timerIsExpiredText")
    private String expiredText;
    /**
     * Primitive flags stay false when their keys are absent from the JSON.
     */
    @SerializedName("isBold")
    private boolean isBold;
    @SerializedName("hasTimerBottomLabel")
    private boolean timerBottomLabel;

    /**
     * Stores every argument as given, with no null checks, so any colour or number may be null.
     */
    public LayoutTimerModel(ColorModel bgColor, Long expireTime, String font, ColorModel fontColor, Integer fontSize,
                            String displayTextFormat, String expiredText, boolean isBold, boolean timerBottomLabel) {
        this.bgColor = bgColor;
        this.expireTime = expireTime;
        this.font = font;
        this.fontColor = fontColor;
        this.fontSize = fontSize;
        this.displayTextFormat = displayTextFormat;
        this.expiredText = expiredText;
        this.isBold = isBold;
        this.timerBottomLabel = timerBottomLabel;
    }

    /** Needed for GSON serialization */
    @SuppressWarnings("unused")
    public LayoutTimerModel() {}

    /**
     * When no background colour was sent, this returns 0, which as an ARGB int is fully
     * transparent.
     */
    public Integer getBgColor() {
        return bgColor != null ? bgColor.toAndroidColor() : 0;
    }
    public Long getExpireTime() { return expireTime; }
    public String getFont() { return font; }
    /**
     * A missing font colour falls back to opaque black, unlike the transparent fallback for the
     * background.
     */
    public Integer getFontColor() { return fontColor != null ? fontColor.toAndroidColor() : Color.BLACK; }
    /**
     * Can return null when "fontSize" was absent, so unboxing the result to int without a check
     * throws NullPointerException.
     */
    public Integer getFontSize() { return fontSize; }
    public String getExpiredText() { return expiredText; }
    public String getDisplayTextFormat() { return displayTextFormat; }
    public boolean isBold() { return isBold; }
    public boolean getTimerBottomLabel() { return timerBottomLabel; }

    /**
     * Has no setters for the bold or bottom-label flags, so built models always carry false for
     * both.
     */
    public static class Builder {
        private ColorModel bgColor;
        private Long expireTime;
        private String font;
        private ColorModel fontColor;
        private Integer fontSize;
        private String displayTextFormat;
        private String expiredText;

        public Builder setBgColor(ColorModel bgColor) {
            this.bgColor = bgColor;
            return this;
        }
        public Builder setExpireTime(Long expireTime) {
            this.expireTime = expireTime;
            return this;
        }
        public Builder setFont(String font) {
            this.font = font;
            return this;
        }
        public Builder setFontColor(ColorModel fontColor) {
            this.fontColor = fontColor;
            return this;
        }
        public Builder setFontSize(Integer fontSize) {
            this.fontSize = fontSize;
            return this;
        }
        public Builder setDisplayTextFormat(String displayTextFormat) {
            this.displayTextFormat = displayTextFormat;
            return this;
        }
        public Builder setExpiredText(String expiredText) {
            this.expiredText = expiredText;
            return this;
        }

        /**
         * Each call makes a new model, but the models share the ColorModel objects last passed to
         * the setters.
         */
        public LayoutTimerModel build() {
            return new LayoutTimerModel(bgColor, expireTime, font, fontColor, fontSize, displayTextFormat, expiredText,
                    false, false);
        }
    }

    /**
     * One display text with the time at which it applies, both read from JSON by Gson.
     */
    public static class DisplayRule {
        @SerializedName("displayText")
        private String displayText;
        @SerializedName("enableTime")
        private Long enableTime;

        public String getDisplayText() { return displayText; }
        /**
         * A missing "enableTime" reads as 0 instead of null, so callers can unbox safely.
         */
        public long getEnableTime() { return enableTime == null ? 0 : enableTime; }

        public DisplayRule(String displayText, Long enableTime) {
            this.displayText = displayText;
            this.enableTime = enableTime;
        }

        /** Needed for GSON serialization */
        @SuppressWarnings("unused")
        public DisplayRule() {}
    }
}
