/*
 * Gson model for one text entry field in a form, parallel to FormCheckBox but with extra type
 * codes and placeholder text. The getters replace missing strings with empty strings, a missing
 * text type with "text", and a missing screen with "main". The EditText and the show-password flag
 * are view state, neither read from nor written to JSON, and are set by the UI code that builds
 * the field.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import android.widget.EditText;

import com.google.gson.annotations.SerializedName;

public class FormField {
    @SerializedName("placeHolder")
    private String placeHolder;

    @SerializedName("aType")
    private String aType;

    @SerializedName("tType")
    private String tType;

    @SerializedName("fType")
    private String ftype;

    @SerializedName("optional")
    private boolean optional;

    @SerializedName("objectName")
    private String objectName;

    @SerializedName("screen")
    private String screenName;

    /**
     * Transient, so Gson skips it in both directions; it starts false and changes only through
     * setShowPassword.
     */
    private transient boolean showPassword;

    // transient so it isn't serialized
    private transient EditText associatedEText;


    public String getFtype() {
        if (ftype == null) {
            return "";
        }
        return ftype;
    }

    /**
     * A missing tType yields "text", not an empty string like the other type codes.
     */
    public String gettType() {
        if (tType == null) {
            return "text";
        }
        return tType;
    }

    public String getPlaceHolder() {
        if (placeHolder == null) {
            return "";
        }
        return placeHolder;
    }


    public boolean getOptional() {return optional;}

    public void setAssociatedEText(EditText associatedEText) {
        this.associatedEText = associatedEText;
    }

    public EditText getAssociatedEText() {
        return associatedEText;
    }

    public boolean getShowPassword() {
        return showPassword;
    }

    public void setShowPassword(boolean password) {
        showPassword = password;
    }

    public String getObjectName() {
        if (objectName == null) {
            return "";
        }
        return objectName;
    }

    public String getAType() {
        if (aType == null) {
            return "";
        }
        return aType;
    }

    public String getScreenName() {
        if (screenName == null) {
            return "main";
        }
        return screenName;
    }

}
