/*
 * Menu item kinds from JSON: submenu, deep link, or the UNKNOWN fallback.
 */
package com.calvafen.mobile.consumer.mobileconfig.menu;

import com.google.gson.annotations.SerializedName;

public enum NavMenuItemType {
  @SerializedName("menu")
  SUB_MENU,
  @SerializedName("deeplink")
  DEEP_LINK,
  UNKNOWN
}
