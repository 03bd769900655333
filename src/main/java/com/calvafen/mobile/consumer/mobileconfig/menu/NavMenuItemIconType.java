/*
 * Icon kinds parsed from menu JSON; UNKNOWN has no JSON name and is NavMenuItem's fallback.
 */
package com.calvafen.mobile.consumer.mobileconfig.menu;

import com.google.gson.annotations.SerializedName;

public enum NavMenuItemIconType {
  @SerializedName("none")
  NONE,
  @SerializedName("default")
  DEFAULT,
  @SerializedName("custom")
  CUSTOM,
  UNKNOWN
}
