/*
 * Carries device and app details for an analytics event, each as a string that Gson serializes
 * under the key named in its annotation. The nested builder stores values set through chained
 * setters. Build then passes all eleven values to the constructor in declaration order, so any
 * value never set reaches the Device as null. All fields are final, so a Device cannot change
 * after it is constructed.
 */
package com.calvafen.mobile.consumer.util.analytics.ps.model;

import com.google.gson.annotations.SerializedName;

/**
 * POJO used to model Device information
 */
@SuppressWarnings("unused")
public class Device {
    @SerializedName("deviceId")
    private final String deviceId;
    @SerializedName("brand")
    private final String brand;
    @SerializedName("deviceOS")
    private final String deviceOS;
    /**
     * The Java field is deviceOSVersion, but the JSON key is "deviceOSversion" with a lowercase v.
     * The output uses the serialized name, not the field name.
     */
    @SerializedName("deviceOSversion")
    private final String deviceOSVersion;
    /**
     * Serialized as "installationId", although the field and its setter spell it installationID.
     */
    @SerializedName("installationId")
    private final String installationID;
    @SerializedName("language")
    private final String language;
    @SerializedName("ip")
    private final String ip;
    @SerializedName("appVersion")
    private final String appVersion;
    @SerializedName("model")
    private final String model;
    /**
     * Screen height and width are kept as strings, so callers must format the numbers before
     * setting them, and Gson writes them as JSON strings rather than numbers.
     */
    @SerializedName("screenHeight")
    private final String screenHeight;
    @SerializedName("screenWidth")
    private final String screenWidth;


    /**
     * Argument order must match the call in build. All eleven parameters are strings, so swapping
     * two of them still compiles but puts the values under the wrong JSON keys.
     */
    public Device(String deviceId, String brand, String deviceOS, String deviceOSVersion, String installationID, String language, String ip, String appVersion, String model, String screenHeight, String screenWidth) {
        this.deviceId = deviceId;
        this.brand = brand;
        this.deviceOS = deviceOS;
        this.deviceOSVersion = deviceOSVersion;
        this.installationID = installationID;
        this.language = language;
        this.ip = ip;
        this.appVersion = appVersion;
        this.model = model;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    public static class Builder {
        private String deviceId;
        private String brand;
        private String deviceOS;
        private String deviceOSVersion;
        private String installationID;
        private String language;
        private String ip;
        private String appVersion;
        private String model;
        private String screenHeight;
        private String screenWidth;

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setDeviceOS(String deviceOS) {
            this.deviceOS = deviceOS;
            return this;
        }

        public Builder setDeviceOSVersion(String deviceOSVersion) {
            this.deviceOSVersion = deviceOSVersion;
            return this;
        }

        public Builder setInstallationID(String installationID) {
            this.installationID = installationID;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setScreenHeight(String screenHeight) {
            this.screenHeight = screenHeight;
            return this;
        }

        public Builder setScreenWidth(String screenWidth) {
            this.screenWidth = screenWidth;
            return this;
        }

        /**
         * Each call creates a new Device from the builder's current values. The builder can be
         * reused, and later setter calls do not affect Devices already built.
         */
        public Device build(){
            return new Device(deviceId, brand, deviceOS, deviceOSVersion, installationID, language, ip, appVersion, model, screenHeight, screenWidth);
        }
    }
}
