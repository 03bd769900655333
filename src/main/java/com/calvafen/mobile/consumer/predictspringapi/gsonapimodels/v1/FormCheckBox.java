/*
 * Gson model for one consent checkbox in a form: its text, type code, optional flag, object name
 * and screen. The string getters turn a missing value into an empty string, or into "main" for the
 * screen, so callers need no null checks. The linked AppCompatCheckBox is set by the caller after
 * the view is built and stays null until then.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.gson.annotations.SerializedName;

/**
 * classes to store info on form
 */

public class FormCheckBox {
    @SerializedName("text")
    private String consentText;

    @SerializedName("cType")
    private String cType;

    @SerializedName("optional")
    private boolean optional;

    @SerializedName("objectName")
    private String objectName;

    @SerializedName("screen")
    private String screenName;

    // transient so it isn't serialized
    private transient AppCompatCheckBox associatedCheckBox;

    public String getConsentText() {
        if (consentText == null) {
            return "";
        }
        return consentText;
    }

    public String getcType() {
        if (cType == null) {
            return "";
        }
        return cType;
    }

    public boolean getOptional() {return optional; }

    public void setAssociatedCheckBox(AppCompatCheckBox associatedCheckBox) {
        this.associatedCheckBox = associatedCheckBox;
    }

    public AppCompatCheckBox getAssociatedCheckBox() {
        return this.associatedCheckBox;
    }

    public String getObjectName() {
        if (objectName == null) {
            return "";
        }
        return objectName;
    }

    /**
     * Checkboxes without a screen key count as part of the "main" screen.
     */
    public String getScreenName() {
        if (screenName == null) {
            return "main";
        }
        return screenName;
    }

}
