package com.calvafen.mobile.consumer.controllers;

import android.content.SharedPreferences;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.util.PsLog;

/**
 * GoogleCloudMessaging Controller - Google Cloud Messaging controller
 */

public class GoogleCloudMessagingController {

    private static final PsLog log = new PsLog(GoogleCloudMessagingController.class);

    /**
     * No separator is put between the class name and the suffix; changing these keys orphans
     * stored values.
     */
    private static final String PROPERTY_REG_ID = GoogleCloudMessagingController.class.getCanonicalName() + "registration_id";
    private static final String PROPERTY_APP_VERSION = GoogleCloudMessagingController.class.getCanonicalName() + "appVersion";

    private GoogleCloudMessagingController() {
    }

    /**
     * Get the app version
     *
     * @return The app version
     */
    private static int getAppVersionCode() {
        return CalvaFenApplication.getInstance().getAppVersionCode();
    }

    /**
     * Stores the registration ID and app versionCode in the application's
     * preferences
     *
     * @param regId registration ID
     */
    public static void storeRegistrationId(String regId) {
        // A null id still stores the version code, leaving any earlier id in place.
        if (regId != null) {
            CalvaFenApplication.getPreferences().edit()
                    .putString(PROPERTY_REG_ID, regId)
                    .putInt(PROPERTY_APP_VERSION, getAppVersionCode())
                    .apply();
        } else {
            // Without a registration ID only the version code is stored
            CalvaFenApplication.getPreferences().edit()
                    .putInt(PROPERTY_APP_VERSION, getAppVersionCode())
                    .apply();
        }
    }

    /**
     * Get the registration ID
     *
     * @return Optional<String> The registration ID.
     */
    public static Optional<String> getRegistrationId() {

        SharedPreferences prefs = CalvaFenApplication.getPreferences();
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            log.d("Registration ID is missing. This must be a new install");
            return Optional.absent();
        }
        // A registration ID stored by a different app version is treated as missing
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        if (registeredVersion != getAppVersionCode()) {
            log.d("Registration ID is for a previous version. This must be a new version");
            return Optional.absent();
        }
        // The full registration id is written to the debug log.
        log.d("Registration ID is current. Value is: " + registrationId);
        return Optional.of(registrationId);
    }
}
