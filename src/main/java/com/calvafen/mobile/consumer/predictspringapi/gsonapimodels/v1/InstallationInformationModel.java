/*
 * Record with final fields describing the device, the app and notification settings, serialized by
 * Gson under the key named on each field. Callers fill a Builder with chained setters and then
 * call build, which passes every value in order to the one public constructor. Values never set on
 * the Builder stay null for strings and zero for ints. The operating system is not a parameter:
 * the constructor fixes it as "Android" for every instance.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class InstallationInformationModel {

    /**
     * Every field is final and assigned once in the constructor, so changing a value means
     * building a new instance.
     */
    @SerializedName("installationId")
    private final String installationId;
    @SerializedName("pushRegistrationId")
    private final String pushRegistrationId;
    /**
     * The JSON key is deviceOs while the field is deviceOS; only the SerializedName key appears in
     * the JSON.
     */
    @SerializedName("deviceOs")
    private final String deviceOS;
    @SerializedName("deviceOSVersion")
    private final String deviceOSVersion;
    @SerializedName("appVersion")
    private final String appVersion;
    /**
     * Sent as a JSON number; it stays 0 when setApiVersion is not called on the Builder.
     */
    @SerializedName("apiVersion")
    private final int apiVersion;
    /**
     * Screen width and height are ints stored as passed, 0 when the Builder setter is skipped.
     */
    @SerializedName("screenWidth")
    private final int screenWidth;
    @SerializedName("screenHeight")
    private final int screenHeight;
    @SerializedName("deviceModel")
    private final String deviceModel;
    @SerializedName("deviceManufacturer")
    private final String deviceManufacturer;
    /**
     * Both memory values are plain ints from the caller; no conversion happens here.
     */
    @SerializedName("appAvailableMemory")
    private final int appAvailableMemory;
    @SerializedName("deviceTotalMemory")
    private final int deviceTotalMemory;
    /**
     * Device identifiers are plain strings; the model neither checks nor formats them.
     */
    @SerializedName("androidDeviceId")
    private final String androidDeviceId;
    @SerializedName("androidTelephonyDeviceId")
    private final String androidTelephonyDeviceId;
    /**
     * SDK level as an int, 0 when setAndroidSdkVersion is skipped.
     */
    @SerializedName("androidSdkVersion")
    private final int androidSdkVersion;
    /**
     * Included in this payload as well; the Builder sends null unless setAppleAdvertisingId is
     * called.
     */
    @SerializedName("appleAdvertisingId")
    private final String appleAdvertisingId;
    /**
     * The three notification values are strings passed through as given, with no parsing here.
     */
    @SerializedName("newNotifications")
    private final String newNotifications;
    @SerializedName("expiringNotifications")
    private final String expiringNotifications;
    @SerializedName("nearbyNotifications")
    private final String nearbyNotifications;
    /**
     * The time zone string goes out exactly as given; nothing here parses or validates it.
     */
    @SerializedName("timeZone")
    private final String timeZone;
    @SerializedName("status")
    private final String status;
    /**
     * status and notes are free strings set through the Builder, null when not set.
     */
    @SerializedName("notes")
    private final String notes;

    /**
     * Parameters are positional and many adjacent ones are Strings, so swapped arguments still
     * compile and fill the wrong keys; Builder.build passes them in this exact order.
     */
    public InstallationInformationModel(String installationId, String pushRegistrationId, String deviceOSVersion, String appVersion, int apiVersion, int screenWidth, int screenHeight, String deviceModel, String deviceManufacturer, int appAvailableMemory, int deviceTotalMemory, String androidDeviceId, String androidTelephonyDeviceId, int androidSdkVersion, String appleAdvertisingId, String newNotifications, String expiringNotifications, String nearbyNotifications, String timeZone, String status, String notes) {
        // Not a constructor argument: every instance reports Android regardless of what the caller
        // passes.
        this.deviceOS = "Android";
        this.installationId = installationId;
        this.pushRegistrationId = pushRegistrationId;
        this.deviceOSVersion = deviceOSVersion;
        this.appVersion = appVersion;
        this.apiVersion = apiVersion;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.deviceModel = deviceModel;
        this.deviceManufacturer = deviceManufacturer;
        this.appAvailableMemory = appAvailableMemory;
        this.deviceTotalMemory = deviceTotalMemory;
        this.androidDeviceId = androidDeviceId;
        this.androidTelephonyDeviceId = androidTelephonyDeviceId;
        this.androidSdkVersion = androidSdkVersion;
        this.appleAdvertisingId = appleAdvertisingId;
        this.newNotifications = newNotifications;
        this.expiringNotifications = expiringNotifications;
        this.nearbyNotifications = nearbyNotifications;
        this.timeZone = timeZone;
        this.status = status;
        this.notes = notes;
    }

    /**
     * Mutable holder for the constructor arguments; it starts with nulls and zeros and has no
     * required fields, so build never fails for missing values.
     */
    public static class Builder {
        private String installationId;
        private String pushRegistrationId;
        private String deviceOSVersion;
        private String appVersion;
        private int apiVersion;
        private int screenWidth;
        private int screenHeight;
        private String deviceModel;
        private String deviceManufacturer;
        private int appAvailableMemory;
        private int deviceTotalMemory;
        private String androidDeviceId;
        private String androidTelephonyDeviceId;
        private int androidSdkVersion;
        private String appleAdvertisingId;
        private String newNotifications;
        private String expiringNotifications;
        private String nearbyNotifications;
        private String timeZone;
        private String status;
        private String notes;

        /**
         * Each setter overwrites one value and returns this builder, so calls chain and the last
         * call for a field wins.
         */
        public Builder setInstallationId(String installationId) {
            this.installationId = installationId;
            return this;
        }

        public Builder setPushRegistrationId(String pushRegistrationId) {
            this.pushRegistrationId = pushRegistrationId;
            return this;
        }

        /**
         * The OS version set here is separate from deviceOS, which the Builder cannot change.
         */
        public Builder setDeviceOSVersion(String deviceOSVersion) {
            this.deviceOSVersion = deviceOSVersion;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setApiVersion(int apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        public Builder setScreenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
            return this;
        }

        public Builder setScreenHeight(int screenHeight) {
            this.screenHeight = screenHeight;
            return this;
        }

        public Builder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder setDeviceManufacturer(String deviceManufacturer) {
            this.deviceManufacturer = deviceManufacturer;
            return this;
        }

        public Builder setAppAvailableMemory(int appAvailableMemory) {
            this.appAvailableMemory = appAvailableMemory;
            return this;
        }

        public Builder setDeviceTotalMemory(int deviceTotalMemory) {
            this.deviceTotalMemory = deviceTotalMemory;
            return this;
        }

        public Builder setAndroidDeviceId(String androidDeviceId) {
            this.androidDeviceId = androidDeviceId;
            return this;
        }

        public Builder setAndroidTelephonyDeviceId(String androidTelephonyDeviceId) {
            this.androidTelephonyDeviceId = androidTelephonyDeviceId;
            return this;
        }

        public Builder setAndroidSdkVersion(int androidSdkVersion) {
            this.androidSdkVersion = androidSdkVersion;
            return this;
        }

        public Builder setAppleAdvertisingId(String appleAdvertisingId) {
            this.appleAdvertisingId = appleAdvertisingId;
            return this;
        }

        public Builder setNewNotifications(String newNotifications) {
            this.newNotifications = newNotifications;
            return this;
        }

        public Builder setExpiringNotifications(String expiringNotifications) {
            this.expiringNotifications = expiringNotifications;
            return this;
        }

        public Builder setNearbyNotifications(String nearbyNotifications) {
            this.nearbyNotifications = nearbyNotifications;
            return this;
        }

        public Builder setTimeZone(String timeZone) {
            this.timeZone = timeZone;
            return this;
        }

        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }

        public Builder setNotes(String notes) {
            this.notes = notes;
            return this;
        }

        /**
         * Creates a new model from the current values on each call; the builder stays usable, and
         * later setter calls do not affect models already built.
         */
        public InstallationInformationModel build() {
            return new InstallationInformationModel(this.installationId, this.pushRegistrationId, this.deviceOSVersion, this.appVersion, this.apiVersion, this.screenWidth, this.screenHeight, this.deviceModel, this.deviceManufacturer, this.appAvailableMemory, this.deviceTotalMemory, this.androidDeviceId, this.androidTelephonyDeviceId, this.androidSdkVersion, this.appleAdvertisingId, this.newNotifications, this.expiringNotifications, this.nearbyNotifications, this.timeZone, this.status, this.notes);
        }
    }
}
