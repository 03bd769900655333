/*
 * Holds one navigation menu node read from JSON through Gson's SerializedName keys; the children
 * list makes it a tree of the same type. Its getters never return null: missing enums fall back to
 * UNKNOWN or ALWAYS, missing strings come back as Optional.absent(), and a missing child list
 * comes back empty, so callers can walk the tree without null checks.
 */
package com.calvafen.mobile.consumer.mobileconfig.menu;

import android.net.Uri;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;

import java.util.LinkedList;
import java.util.List;

public class NavMenuItem {
  @SerializedName("type")
  private NavMenuItemType type;

  @SerializedName("iconType")
  private NavMenuItemIconType iconType;

  @SerializedName("visibility")
  private NavMenuItemVisibilityType visibility;

  @SerializedName("icon")
  private String iconUrl;

  @SerializedName("menuName")
  private String text;

  @SerializedName("deeplink")
  private String deepLink;

  @SerializedName("children")
  private List<NavMenuItem> children;

  public NavMenuItemType getType() {
    // Gson leaves the field null when the key is missing or when its value matches no
    // SerializedName, so both cases read as UNKNOWN.
    return type != null ? type : NavMenuItemType.UNKNOWN;
  }

  public void setType(NavMenuItemType type) {
    this.type = type;
  }

  public NavMenuItemIconType getIconType() {
    return iconType != null ? iconType : NavMenuItemIconType.UNKNOWN;
  }

  public void setIconType(NavMenuItemIconType iconType) {
    this.iconType = iconType;
  }

  public void setVisibilityType(NavMenuItemVisibilityType visibility) {
    this.visibility = visibility;
  }

  public NavMenuItemVisibilityType getVisibilityType() {
    // The default is ALWAYS rather than UNKNOWN because the visibility enum has no unknown member.
    return visibility != null ? visibility : NavMenuItemVisibilityType.ALWAYS;
  }

  public Optional<String> getIconUrl() {
    if (iconUrl != null && !iconUrl.isEmpty()) {
      return Optional.of(iconUrl);
    }

    return Optional.absent();
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public Optional<String> getText() {
    // Unlike the icon URL and the deep link, an empty menu name is returned as present; only null
    // becomes absent.
    return Optional.fromNullable(text);
  }

  public void setText(String text) {
    this.text = text;
  }

  public Optional<String> getDeepLinkUri() {
    if (deepLink != null && !deepLink.isEmpty()) {
      return Optional.of(deepLink);
    }

    return Optional.absent();
  }

  public void setDeepLink(String deepLink) {
    this.deepLink = deepLink;
  }

  public Optional<DeepLink> getDeepLink() {
    if (getDeepLinkUri().isPresent()) {
      return Optional.of(DeepLink.fromUri(Uri.parse(getDeepLinkUri().get())));
    }

    return Optional.absent();
  }

  public List<NavMenuItem> getChildren() {
    // The fallback list is new on every call and is not stored, so adding to it does not change
    // this item; use setChildren instead.
    return children != null ? children : new LinkedList<>();
  }

  public void setChildren(List<NavMenuItem> children) {
    this.children = children;
  }
}
