/*
 * Describes a sign-up form received as JSON: text fields, check boxes, pickers, button labels,
 * consent text and link, and two-step settings. The getters replace missing values with defaults
 * so callers need no null checks: empty lists, empty strings or fixed button labels.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;


import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;

import java.util.ArrayList;
import java.util.List;

public class SignUpLayoutModel {

    @SerializedName("fields")
    private List<FormField> fields;
    @SerializedName("cBoxes")
    private List<FormCheckBox> cBoxes;
    /**
     * Read from the key "lists".
     */
    @SerializedName("lists")
    private List<FormPicker> pickers;
    @SerializedName("sButtonText")
    private String signUpButtonText;
    @SerializedName("consentText")
    private String consentText;
    @SerializedName("consentLink")
    private String consentLink;
    /**
     * Read from the key "html"; false when absent.
     */
    @SerializedName("html")
    private boolean isConsentHTML;
    @SerializedName("twoStepSignUp")
    private boolean twoStepSignUp;
    @SerializedName("partialSButtonText")
    private String partialSignUpButtonText;
    @SerializedName("partialSignUpCheckField")
    private String partialSignUpCheckField;

    /**
     * A missing list yields a new empty ArrayList on each call, which is not stored, so items
     * added to it are lost. A list that is present is returned as is, so changes to it persist.
     */
    public List<FormField> getFields() {
        if(fields == null) {
            return new ArrayList<>();
        } else {
            return fields;
        }
    }

    public List<FormCheckBox> getcBoxes() {
        if(cBoxes == null) {
            return new ArrayList<>();
        } else {
            return cBoxes;
        }
    }

    public List<FormPicker> getPickers() {
        if(pickers == null) {
            return new ArrayList<>();
        } else {
            return pickers;
        }
    }

    /**
     * With no label sent, falls back to a string resource looked up through the application
     * instance on every call.
     */
    public String getSignUpButtonText() {
        return signUpButtonText == null ? CalvaFenApplication.getInstance().getString(R.string.ui_login_merchant_sign_up_continue_button) : signUpButtonText;
    }
    /**
     * Unlike the sign-up label, the fallback here is the literal "CONTINUE", not a resource.
     */
    public String getContinueButtonText() {
        return partialSignUpButtonText == null ? "CONTINUE" : partialSignUpButtonText;
    }

    public String getConsentText() {
        return consentText == null ? "" : consentText;
    }

    public String getConsentLink() {
        return consentLink == null ? "" : consentLink;
    }

    public boolean isConsentHTML() {
        return isConsentHTML;
    }

    public boolean isTwoStepSignUp() {
        return twoStepSignUp;
    }

    public String getPartialSignUpCheckField() {
        return partialSignUpCheckField == null ? "" : partialSignUpCheckField;
    }
}
