package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the feedback call: the user's text and e-mail with a snapshot of the device.
 */
public class FeedbackRequest {
    /**
     * Serialized as a nested "device" object. With default settings, Gson leaves out a device that
     * was never set.
     */
    @SerializedName("device")
    private InstallationInformationModel device;

    @SerializedName("email")
    private String email;

    @SerializedName("feedback")
    private String feedback;

    public void setDevice(InstallationInformationModel device) {
        this.device = device;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
