/*
 * Collects device, app and notification details for a registration call. It is write-only: callers
 * fill it through setters, and Gson reads it when writing the capitalised keys shown. An unset int
 * goes out as 0, while an unset string stays null, and Gson leaves null fields out of the JSON by
 * default.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class DeviceRegistrationRequest {

  @SerializedName("MerchantID")
  private String merchantID;

  @SerializedName("InstallationID")
  private String installationId;

  @SerializedName("PushRegistrationID")
  private String pushRegistrationID;

  @SerializedName("AppVersion")
  private String appVersion;

  /**
   * The version, memory and screen fields are primitives, so an unset value cannot be told apart
   * from a real zero.
   */
  @SerializedName("ApiVersion")
  private int apiVersion;

  @SerializedName("AndroidSDKVersion")
  private int androidSDKVersion;

  @SerializedName("AndroidDeviceID")
  private String androidDeviceId;

  @SerializedName("AndroidTelephonyDeviceID")
  private String androidTelephonyDeviceId;

  @SerializedName("DeviceModel")
  private String deviceModel;

  @SerializedName("DeviceOSVersion")
  private String deviceOSVersion;

  @SerializedName("DeviceManufacturer")
  private String deviceManufacturer;

  @SerializedName("AppAvailableMemory")
  private int appAvailableMemory;

  @SerializedName("DeviceTotalMemory")
  private int deviceTotalMemory;

  @SerializedName("ScreenWidth")
  private int screenWidth;

  @SerializedName("ScreenHeight")
  private int screenHeight;

  @SerializedName("TimeZone")
  private String timeZone;

  @SerializedName("Email")
  private String email;

  /**
   * The notification preferences are sent as strings, not booleans; callers decide their values.
   */
  @SerializedName("NewNotifications")
  private String newNotifications;

  @SerializedName("NearbyNotifications")
  private String nearbyNotifications;

  @SerializedName("ExpiringNotifications")
  private String expiringNotifications;

  /**
   * Final and initialised here, so every request reports ANDROID. Gson still writes final instance
   * fields.
   */
  @SerializedName("DeviceOS")
  private final String deviceOS = "ANDROID";

  /**
   * There is no setter, so this stays true for every request built through this class.
   */
  @SerializedName("usesFCM")
  private boolean usesFCM = true;

  @SerializedName("versionCode")
  private int versionCode;

  /**
   * When setSignedAttestation is never called, this key is left out of the JSON.
   */
  @SerializedName("signedAttestation")
  private String signedAttestation;

  public void setSignedAttestation(String signedAttestation) {
    this.signedAttestation = signedAttestation;
  }

  public void setMerchantID(String merchantID) {
    this.merchantID = merchantID;
  }

  public void setInstallationId(String installationId) {
    this.installationId = installationId;
  }

  public void setPushRegistrationID(String pushRegistrationID) {
    this.pushRegistrationID = pushRegistrationID;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setApiVersion(int apiVersion) {
    this.apiVersion = apiVersion;
  }

  public void setAndroidSDKVersion(int androidSDKVersion) {
    this.androidSDKVersion = androidSDKVersion;
  }

  public void setAndroidDeviceId(String androidDeviceId) {
    this.androidDeviceId = androidDeviceId;
  }

  public void setAndroidTelephonyDeviceId(String androidTelephonyDeviceId) {
    this.androidTelephonyDeviceId = androidTelephonyDeviceId;
  }

  public void setDeviceModel(String deviceModel) {
    this.deviceModel = deviceModel;
  }

  public void setDeviceOSVersion(String deviceOSVersion) {
    this.deviceOSVersion = deviceOSVersion;
  }

  public void setDeviceManufacturer(String deviceManufacturer) {
    this.deviceManufacturer = deviceManufacturer;
  }

  public void setAppAvailableMemory(int appAvailableMemory) {
    this.appAvailableMemory = appAvailableMemory;
  }

  public void setDeviceTotalMemory(int deviceTotalMemory) {
    this.deviceTotalMemory = deviceTotalMemory;
  }

  public void setScreenWidth(int screenWidth) {
    this.screenWidth = screenWidth;
  }

  public void setScreenHeight(int screenHeight) {
    this.screenHeight = screenHeight;
  }

  public void setTimeZone(String timeZone) {
    this.timeZone = timeZone;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setNewNotifications(String newNotifications) {
    this.newNotifications = newNotifications;
  }

  public void setNearbyNotifications(String nearbyNotifications) {
    this.nearbyNotifications = nearbyNotifications;
  }

  public void setExpiringNotifications(String expiringNotifications) {
    this.expiringNotifications = expiringNotifications;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }
}
