/*
 * Plain per-item state for one layout entry: position, login, rendering, refresh and expansion
 * flags, deep-link strings and the raw layout JSON. Every field is public and mutable, with no
 * checks.
 */
package com.calvafen.mobile.consumer.layouts;

import org.json.JSONObject;

public class LayoutItem {
    public int index = -1;
    public boolean loggedIn = false;
    public boolean renderingComplete = false;
    public boolean profileRefreshNeeded = false;
    public boolean expanded = false;
    public String deepLinkType;
    public String secondaryDeeplinkString;
    public JSONObject layout;

    public LayoutItem(int index, String secondaryDeeplinkString) {
        this.index = index;
        this.secondaryDeeplinkString = secondaryDeeplinkString;
    }
}
