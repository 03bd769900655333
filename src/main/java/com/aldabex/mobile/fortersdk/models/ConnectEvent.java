/*
 * Describes the device and host app for a session start. The package name and version are read
 * once in the constructor. The device fields are read from Build each time toJSON runs.
 */
package com.aldabex.mobile.fortersdk.models;

import android.content.Context;
import android.os.Build;

import com.aldabex.mobile.fortersdk.interfaces.IAldabexEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a session: describes the device and the app that hosts the SDK.
 */
public class ConnectEvent implements IAldabexEvent {
    private final String appPackage;
    /**
     * Not final because it is assigned inside the try block; it stays null when the package lookup
     * fails, and toJSON then leaves the key out.
     */
    private String appVersion;
    private final long timestamp = System.currentTimeMillis();

    public ConnectEvent(Context context) {
        appPackage = context.getPackageName();
        try {
            appVersion = context.getPackageManager().getPackageInfo(appPackage, 0).versionName;
        } catch (Exception ignored) {
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            // The type comes from getEventType, so the JSON always carries "connect".
            json.put("type", getEventType());
            json.put("deviceModel", Build.MODEL);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("osVersion", Build.VERSION.RELEASE);
            // Stored as a number, unlike the other device fields, which are strings.
            json.put("apiLevel", Build.VERSION.SDK_INT);
            json.put("appPackage", appPackage);
            json.putOpt("appVersion", appVersion);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getEventType() {
        return "connect";
    }

    @Override
    public String getEventDataJSON() {
        return toJSON().toString();
    }
}
