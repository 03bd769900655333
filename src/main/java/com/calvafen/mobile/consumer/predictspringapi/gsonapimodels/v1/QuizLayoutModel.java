/*
 * Fonts and labels for a quiz layout. Gson fills them through the no-argument constructor, whose
 * defaults stay in place for any key the payload omits.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class QuizLayoutModel {

    @SerializedName("answerFont")
    private LayoutTextModel answerFont = new LayoutTextModel();

    @SerializedName("noAnswerTextFont")
    private LayoutTextModel noAnswerFont = new LayoutTextModel();

    /**
     * The JSON keys map crosswise: customOptionFont fills customHeadingFont, customAnswerFont
     * fills customOptionFont, and customOptionText fills customHeadingText.
     */
    @SerializedName("customOptionFont")
    private LayoutTextModel customHeadingFont = new LayoutTextModel();

    /**
     * Has no default, so getCustomOptionFont returns null when customAnswerFont is absent.
     */
    @SerializedName("customAnswerFont")
    private LayoutTextModel customOptionFont;

    @SerializedName("pollResultsText")
    private LayoutTextModel pollResultsText;

    @SerializedName("customOptionText")
    private String customHeadingText;

    @SerializedName("noAnswerText")
    private String noAnswerText;

    public LayoutTextModel getAnswerFont() {
        return answerFont;
    }

    public LayoutTextModel getNoAnswerFont() {
        return noAnswerFont;
    }

    public LayoutTextModel getCustomHeadingFont() {
        return customHeadingFont;
    }

    public LayoutTextModel getCustomOptionFont() {
        return customOptionFont;
    }

    /**
     * Returns "Other" whenever the field is null, e.g. after an explicit JSON null has replaced
     * the constructor default.
     */
    public String getCustomHeadingText() {
        return customHeadingText != null ? customHeadingText : "Other";
    }

    public String getNoAnswerText() {
        return noAnswerText != null ? noAnswerText : "None Selected";
    }

    public LayoutTextModel getPollResultsText() {
        return pollResultsText;
    }

    /**
     * Runs after the field initializers, so customHeadingFont is replaced with another new
     * instance. It also sets pollResultsText and the two label texts, which have no initializers.
     */
    public QuizLayoutModel() {
        customHeadingFont = new LayoutTextModel();
        pollResultsText = new LayoutTextModel();
        customHeadingText = "Other";
        noAnswerText = "None Selected";
    }
}
