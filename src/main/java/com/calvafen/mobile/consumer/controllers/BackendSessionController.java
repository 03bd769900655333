/*
 * Keeps login state in static fields: an in-memory backend session that expires after a period of
 * inactivity, and an Auth0 expiry time that is also saved in preferences so it survives restarts.
 * setBackendSession creates the session, updateActivityTime extends it while it is still valid,
 * and clearBackendSession drops both and clears customer groups. The mobile config changes the
 * validity checks: with auto-login on, any present backend session counts as valid, and a loaded
 * config without OAuth makes the Auth0 check pass. Auto-login and fingerprint decisions combine a
 * config flag with stored credentials.
 */
package com.calvafen.mobile.consumer.controllers;

import android.os.SystemClock;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.models.BackendSession;

import java.util.concurrent.TimeUnit;

public class BackendSessionController {

    private static Optional<BackendSession> backendSession = Optional.absent();
    private static final String AUTH0_KEY="AUTH0_KEY";
    /**
     * Epoch milliseconds; null means not yet read from preferences, which
     * isAuth0BackendSessionIsValid does lazily.
     */
    private static Long auth0ExpireAt=null;

    private BackendSessionController() {
    }

    /**
     * Sets the Auth0 backend session expiry and stores it in preferences
     */
    public static void setAuth0BackendSession(Long expAt){
        if(expAt != null) {
            auth0ExpireAt = expAt;
            CalvaFenApplication.getPreferences().edit()
                    .putLong(AUTH0_KEY, auth0ExpireAt).apply();

        }
    }

    /**
     * Checks if Auth0 token is expired or not
     * @return true if session is still valid (not
     * expired)
     */
    public static boolean isAuth0BackendSessionIsValid(){
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        // A null config falls through to the expiry check, so only a loaded config without OAuth
        // skips it.
        if(mobileConfig != null && !mobileConfig.hasAuthOAuth()){
            return true;
        }
        if( auth0ExpireAt == null){
            // -1 marks nothing stored, which counts as invalid; a stored value is cached so later
            // checks skip preferences.
            long temp =  CalvaFenApplication.getPreferences().getLong(AUTH0_KEY, -1L);
            if(temp != -1L){
                auth0ExpireAt = temp;
            }else{
                return false;
            }
        }
        // Strictly later than now: an expiry of 5000 is valid at 4999 but not at 5000.
        return auth0ExpireAt > System.currentTimeMillis();

    }

    public static Optional<String> getBackendSessionId() {
        if (getBackendSession().isPresent()) {
            return Optional.of(getBackendSession().get().getId());
        } else {
            return Optional.absent();
        }
    }

    public static boolean hasValidBackendSession() {
        Optional<BackendSession> sessionOptional = getBackendSession();
        return (sessionOptional.isPresent() && backendSessionIsValid(sessionOptional.get()));
    }

    public static boolean hasExpiredBackendSession() {
        return (getBackendSession().isPresent() && !backendSessionIsValid(getBackendSession().get()));
    }

    private static Optional<BackendSession> getBackendSession() {
        if (backendSession == null) {
            backendSession = Optional.absent();
        }
        return backendSession;
    }

    /**
     * Has the session had activity within its lifetime?
     *
     * @param session The mobile session
     * @return Is the session valid?
     */
    private static boolean backendSessionIsValid(BackendSession session) {
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        if (mobileConfig != null && mobileConfig.hasAutoLogin()) {
            return true;
        }
        long now = SystemClock.elapsedRealtime();
        // Inactivity timeout on the monotonic boot clock, so wall-clock changes don't affect it;
        // with last activity 10000 and lifetime 300000, it stays valid while now is below 310000.
        return session.getLastActivityTimeInMillis() + session.getLifetimeInMillis() > now;
    }

    public static void setBackendSession(String sessionID, long lifetimeInMillis) {
        if (sessionID != null && lifetimeInMillis > 0L) {
            // The lifetime arrives in seconds, so 1800 becomes 1800000 ms; a null id or
            // non-positive lifetime leaves any existing session untouched.
            long lifetimeInMillisFromApi = TimeUnit.SECONDS.toMillis(lifetimeInMillis);
            backendSession = Optional.of(new BackendSession(sessionID, lifetimeInMillisFromApi,
                    SystemClock.elapsedRealtime()));
        }
    }

    public static void clearBackendSession() {
        backendSession = Optional.absent();
        auth0ExpireAt = null;
        CalvaFenApplication.getPreferences().edit().remove(AUTH0_KEY).apply();
        CalvaFenApplication.getInstance().clearCustomerGroups();
    }

    public static void updateActivityTime() {
        // An expired session is not revived here; only a still-valid session gets its activity
        // time moved forward.
        if (hasValidBackendSession()) {
            getBackendSession().get().setLastActivityMillis(SystemClock.elapsedRealtime());
        }
    }

    public static boolean hasInvalidBackendSessionButAutologin() {
        return !hasValidBackendSession() && shouldTryToAutoLogin();
    }

    public static boolean shouldTryToAutoLogin() {
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        return (mobileConfig != null && mobileConfig.hasAutoLogin() && hasCreds());
    }

    public static boolean shouldTryFingerPrintToLogin() {
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        // Requires auto-login to be off, so this and shouldTryToAutoLogin never both return true.
        return (mobileConfig != null && !mobileConfig.hasAutoLogin() && hasCreds());
    }

    /*** Check if previously saved login credentials
     *   (password or token) are available
     */
    private static boolean hasCreds(){
        // Any one of the three stored values is enough.
        return !CalvaFenSettings.retrievePassword().isEmpty()
                || !CalvaFenSettings.retrievePasswordV2().isEmpty()
                || !CalvaFenSettings.retrieveToken().isEmpty();
    }
}
