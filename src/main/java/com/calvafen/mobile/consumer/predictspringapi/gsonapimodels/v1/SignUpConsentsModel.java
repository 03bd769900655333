/*
 * An outgoing record of six sign-up consent flags that Gson serializes under the annotated keys.
 * Each setter replaces one flag, and flags never set are sent as false. There are no getters, so
 * the values are only read through serialization.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class SignUpConsentsModel {

    @SerializedName("smsSignUp")
    private boolean smsSignUp;
    @SerializedName("newsLetterSignUp")
    private boolean newsLetterSignUp;
    @SerializedName("directMailSignUp")
    private boolean directMailSignUp;
    /**
     * This key uses a lowercase "u", unlike its neighbours; renaming it changes the field name
     * that is sent.
     */
    @SerializedName("phoneSignup")
    private boolean phoneSignup;
    @SerializedName("agreeToTc")
    private boolean agreeToTc;
    @SerializedName("inStoreSignUp")
    private boolean inStoreSignUp;

    public void setSmsSignUp(boolean smsSignUp) {
        this.smsSignUp = smsSignUp;
    }

    public void setNewsLetterSignUp(boolean newsLetterSignUp) {
        this.newsLetterSignUp = newsLetterSignUp;
    }

    public void setDirectMailSignUp(boolean directMailSignUp) {
        this.directMailSignUp = directMailSignUp;
    }

    public void setPhoneSignup(boolean phoneSignup) {
        this.phoneSignup = phoneSignup;
    }

    public void setAgreeToTc(boolean agreeToTc) {
        this.agreeToTc = agreeToTc;
    }

    public void setInStoreSignUp(boolean inStoreSignUp) {
        this.inStoreSignUp = inStoreSignUp;
    }
}
