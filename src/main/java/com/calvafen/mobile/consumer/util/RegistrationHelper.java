/*
 * Persists and reads one installation ID string in the app's default shared preferences, under a
 * single fixed key.
 */
package com.calvafen.mobile.consumer.util;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.calvafen.mobile.consumer.CalvaFenApplication;

public class RegistrationHelper {

    private static final PsLog log = new PsLog(RegistrationHelper.class);

    private static final String INSTALLATION_ID_KEY = "InstallationID";

    public static String getInstallationID() {
        SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(CalvaFenApplication.getInstance());
        // Returns null until storeInstallationId has saved a value.
        return storage.getString(INSTALLATION_ID_KEY, null);
    }

    public static void storeInstallationId(String installationId) {
        log.i("Saving installation ID: " + installationId);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CalvaFenApplication.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(INSTALLATION_ID_KEY, installationId);
        // commit writes synchronously before returning, so a later getInstallationID sees the new
        // value; its boolean result is ignored.
        editor.commit();
    }
}
