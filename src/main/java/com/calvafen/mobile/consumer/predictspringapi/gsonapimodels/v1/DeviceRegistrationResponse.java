/*
 * Reads back the installation id returned under the key InstallationID.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class DeviceRegistrationResponse {

  @SerializedName("InstallationID")
  private String installationId;

  public String getInstallationId() {
    return installationId;
  }
}
