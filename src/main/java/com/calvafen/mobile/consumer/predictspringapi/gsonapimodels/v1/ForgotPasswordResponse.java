/*
 * Carries the message text that the forgot-password call returns under the key Message.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordResponse {

  @SerializedName("Message")
  private String message;

  public String getMessage() {
    return message;
  }
}
