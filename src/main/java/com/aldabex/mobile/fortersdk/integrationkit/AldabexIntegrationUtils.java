package com.aldabex.mobile.fortersdk.integrationkit;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.aldabex.mobile.fortersdk.utils.CommonUtils;

/**
 * Device and installation identifiers used by the SDK.
 */
public class AldabexIntegrationUtils {
    private static final String PREFS_NAME = "aldabex_sdk";
    private static final String KEY_INSTALLATION_GUID = "installation_guid";

    /**
     * The device's ANDROID_ID, or "failure" when it cannot be read.
     */
    public static String getDeviceUID(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null or empty id also gives "failure", so callers never get null.
            return TextUtils.isEmpty(id) ? "failure" : id;
        } catch (Exception e) {
            return "failure";
        }
    }

    /**
     * A GUID made on first use and kept in the SDK's preferences for the life of the installation.
     */
    public static synchronized String getInstallationGUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String guid = prefs.getString(KEY_INSTALLATION_GUID, null);
        if (guid == null) {
            guid = CommonUtils.generateGuid();
            // apply writes to disk later, but the next getString already sees the value.
            prefs.edit().putString(KEY_INSTALLATION_GUID, guid).apply();
        }
        return guid;
    }
}
