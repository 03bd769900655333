package com.calvafen.mobile.consumer.controllers;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.util.PsLog;

/**
 * Manages the active dev mode settings in the app.
 */
public class DevSettingsController {

    private static final PsLog log = new PsLog(DevSettingsController.class);

    // Preference keys
    private static final String PREF_KEY_MOBILE_CONFIG_TOKEN = "DevSettingsController.mcToken";

    /**
     * Staging is stored separately from the token, so either can be set without the other.
     */
    private static final String PREF_KEY_STAGING_MODE = "DevSettingsController.stagingMode";
    public static final String LOCALE_STRING = "DevSettingsController.locale";
    public static final String REGION_STRING = "DevSettingsController.region";


    private DevSettingsController() {
    }

    /**
     * Returns true if dev mode is enabled.
     *
     * There is no separate 'dev mode' flag; having the
     * mobile config token beginning with "psdev" is enough to enable
     * dev mode.
     *
     * @return is dev mode enabled
     */
    public static boolean isDevModeEnabled() {
        Optional<String> currentToken = getMobileConfigToken();
        // Dev mode depends only on the token prefix; an absent token means it is off.
        return (currentToken.isPresent() && currentToken.get().startsWith("psdev"));
    }

    /**
     * @return is staging mode explicitly set to enabled?
     */
    public static boolean isStagingModeEnabled() {
        return CalvaFenApplication.getPreferences().getBoolean(PREF_KEY_STAGING_MODE, false);
    }

    /**
     * Returns the current mobile config token if present
     *
     * @return The current mobile config token stored in preferences
     */
    public static Optional<String> getMobileConfigToken() {
        return Optional.fromNullable(CalvaFenApplication.getPreferences().getString(
                PREF_KEY_MOBILE_CONFIG_TOKEN, null));
    }

    /**
     * Sets the staging mode flag and mobile config token
     *
     * @param useStaging True if staging mode should be enabled
     * @param token      The mobile config token, or null to clear
     */
    public static void setModeAndToken(boolean useStaging, String token) {
        // The token is written to the log in full.
        log.i("Dev mode change: staging is " + useStaging + ", token is " + token);
        // putString with a null token removes the key, so the token then reads as absent.
        CalvaFenApplication.getPreferences().edit()
                .putBoolean(PREF_KEY_STAGING_MODE, useStaging)
                .putString(PREF_KEY_MOBILE_CONFIG_TOKEN, token)
                .apply();
    }

    /**
     * Resets dev mode settings to default values.
     */
    public static void resetModeAndToken() {
        log.i("Dev mode is reset");
        CalvaFenApplication.getPreferences().edit()
                .remove(PREF_KEY_STAGING_MODE)
                .remove(PREF_KEY_MOBILE_CONFIG_TOKEN)
                .apply();
        // Writes staging false and removes the token again, so the end state matches the removals.
        setModeAndToken(false, null);
    }

}
