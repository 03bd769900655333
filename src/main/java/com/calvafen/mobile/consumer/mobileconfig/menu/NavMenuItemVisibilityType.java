/*
 * Visibility values from menu JSON, keyed to sign-in state; NavMenuItem defaults to ALWAYS.
 */
package com.calvafen.mobile.consumer.mobileconfig.menu;

import com.google.gson.annotations.SerializedName;

public enum NavMenuItemVisibilityType {
  @SerializedName("signedIn")
  SIGNED_IN,
  @SerializedName("signedOut")
  SIGNED_OUT,
  @SerializedName("always")
  ALWAYS
}
