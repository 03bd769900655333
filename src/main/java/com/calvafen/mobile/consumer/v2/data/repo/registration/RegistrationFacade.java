/*
 * Registers the device with the backend, or refreshes its stored settings, and gives the caller
 * only a success signal. registerDevice first fetches the Firebase instance token. It then goes
 * straight to registerOrUpdate, or first runs a safety-net attestation whose result, or failure,
 * also ends in registerOrUpdate. registerOrUpdate builds a DeviceRegistrationRequest and chooses
 * between the device and appsettings endpoints. On success, DeviceRegistrationListener stores the
 * push token and installation id, records that an attestation was sent, marks a fresh install, and
 * then notifies the caller.
 */
package com.calvafen.mobile.consumer.v2.data.repo.registration;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.common.base.Optional;
import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.controllers.GoogleCloudMessagingController;
import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.DeviceRegistrationRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.DeviceRegistrationResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.RegistrationHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.SafetyNetFacade;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RegistrationFacade {

    final PsLog log = new PsLog(RegistrationFacade.class);

    private final SafetyNetFacade safetyNetFacade;
    private final RegistrationRepo registrationRepo;
    private final NotificationController notificationController;
    private final FirebaseInstanceId firebaseInstanceId;

    @Inject
    public RegistrationFacade(
            final SafetyNetFacade safetyNetFacade,
            final RegistrationRepo registrationRepo,
            final NotificationController notificationController,
            final FirebaseInstanceId firebaseInstanceId) {
        this.safetyNetFacade = safetyNetFacade;
        this.registrationRepo = registrationRepo;
        this.notificationController = notificationController;
        this.firebaseInstanceId = firebaseInstanceId;
    }

    /**
     * forceRegister makes the attestation run even when the flag says it has succeeded before.
     * forceRegisterCall is passed to registerOrUpdate as its forceRegister, which forces the
     * device endpoint even when an installation id exists.
     */
    public void registerDevice(final Optional<String> backSessionId,
            final Response.Listener<Void> listener, PSErrorListener errorListener,
            boolean forceRegister, boolean forceRegisterCall) {
        // Runs when the token task finishes. A failed task or a null result gives a null token,
        // and registration still goes ahead without one.
        OnCompleteListener<InstanceIdResult> registrationIDTask = task -> {
            String registrationId;
            if (task.isSuccessful() && task.getResult() != null) {
                registrationId = task.getResult().getToken();
            } else {
                registrationId = null;
            }

            // The attestation is skipped only when an earlier successful call that carried an
            // attestation has set this flag, and the caller has not forced it.
            if (CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.HAS_CALLED_SAFETY_NET)
                    &&
                    !forceRegister) {
                registerOrUpdate(registrationId,
                        forceRegisterCall,
                        null,
                        backSessionId,
                        listener,
                        errorListener);

            } else {

                // The current time in milliseconds, written as decimal text, is the nonce; for
                // example 12345 ms becomes "12345".
                String nonce = System.currentTimeMillis() + "";
                safetyNetFacade.makeCall(nonce,
                        PSUtils.deviceVerification(),
                        signedAttestation -> registerOrUpdate(registrationId,
                                forceRegisterCall,
                                signedAttestation,
                                backSessionId,
                                listener,
                                errorListener),
                        new PSErrorListener() {
                            @Override
                            public void onError(final PSErrorResponse response) {
                                // A failed attestation is not fatal. After a warning, registration
                                // continues with a null attestation, which lets registerOrUpdate
                                // take the appsettings path.
                                String msg = "";
                                if (response != null && response.getErrorMessage() != null) {
                                    msg = response.getErrorMessage();
                                }
                                log.w("Failed on safety net call" + msg);
                                registerOrUpdate(registrationId,
                                        forceRegisterCall,
                                        null,
                                        backSessionId,
                                        listener,
                                        errorListener);
                            }
                        });

            }
        };

        // The token lookup is asynchronous, so registerDevice returns before any network call; all
        // the work happens in the listener above.
        firebaseInstanceId.getInstanceId().
                addOnCompleteListener(registrationIDTask);
    }

    /**
     * Builds a request with neither a push token nor an attestation and sends it to appsettings.
     * The raw response goes straight to the caller's listener, so none of the token or
     * installation id storage in DeviceRegistrationListener happens.
     */
    public void updateSettings(final Optional<String> backSessionId,
            final Response.Listener<DeviceRegistrationResponse> listener,
            PSErrorListener errorListener) {
        DeviceRegistrationRequest req = generateDeviceRegistrationRequest(null, null);

        registrationRepo.callUpdateDeviceSettings(req, backSessionId, null, listener, errorListener);
    }

    public void updateDevice(final String regId, final Optional<String> backSessionId,
            final Response.Listener<Void> listener, PSErrorListener errorListener) {
        // With no stored installation id there is nothing to update: the listener is told it
        // succeeded at once and no request is sent.
        String installId = RegistrationHelper.getInstallationID();

        DeviceRegistrationRequest request
                = generateDeviceRegistrationRequest(regId, null);
        log.d("updateDevice reg ");
        if (TextUtils.isEmpty(installId)) {
            log.d("updateDevice not calling update settings do not have install id ");
            listener.onResponse(null);
        } else {
            log.d("updateDevice calling appsettings ");
            // Wrapping the listener stores regId, and any installation id the backend returns, on
            // success. The null attestation leaves the attestation flag untouched.
            registrationRepo.callUpdateDeviceSettings(request,
                    backSessionId,
                    null,
                    new DeviceRegistrationListener(regId, installId, null, listener),
                    errorListener);
        }
    }

    /**
     * Collects device, app and user details into one request. regId and attestation are optional
     * and may be null or empty.
     */
    private DeviceRegistrationRequest generateDeviceRegistrationRequest(String regId,
            String attestation) {
        DeviceRegistrationRequest request = new DeviceRegistrationRequest();
        String installId = RegistrationHelper.getInstallationID();
        // The installation id is left unset when none is stored, which is the case on first
        // registration.
        if (installId != null) {
            request.setInstallationId(installId);
        }

        // Notification flags are sent as the strings "TRUE" or "FALSE". New and expiring
        // notifications are always "TRUE"; nearby notifications follow the geofence setting.
        request.setNewNotifications("TRUE");
        request.setAppVersion(CalvaFenApplication.getInstance().getAppVersionName());
        request.setVersionCode(CalvaFenApplication.getInstance().getAppVersionCode());
        request.setAndroidDeviceId(CalvaFenApplication.getInstance().getAndroidID());
        request.setAppAvailableMemory(CalvaFenApplication.getInstance().getAvailableMemoryMB());
        request.setScreenWidth(LayoutUtils.getScreenWidth());
        request.setDeviceModel(CalvaFenApplication.getInstance().getDeviceModel());
        request.setAndroidSDKVersion(CalvaFenApplication.getInstance().getSdkVersion());
        request.setExpiringNotifications("TRUE");
        request.setMerchantID(CalvaFenApplication.getInstance().merchantId);
        request.setTimeZone(CalvaFenApplication.getInstance().getTimeZone());
        request.setDeviceOSVersion(CalvaFenApplication.getInstance().getOSVersion());
        request.setDeviceManufacturer(CalvaFenApplication.getInstance().getDeviceManufacturer());
        request.setScreenHeight(LayoutUtils.getScreenHeight());
        String isNearbyEnabled
                = boolToString(CalvaFenApplication.getInstance().isGeofenceEnabled());
        request.setNearbyNotifications(isNearbyEnabled);
        // An empty or null token is not added to the request.
        if (!TextUtils.isEmpty(regId)) {
            request.setPushRegistrationID(regId);
        }
        request.setApiVersion(1);
        if (!TextUtils.isEmpty(attestation)) {
            request.setSignedAttestation(attestation);
        }

        request.setSignedAttestation(attestation);

        // The email is added only when the profile email is non-empty.
        if (!UserAccountController.getEmailFromProfile().isEmpty()) {
            request.setEmail(UserAccountController.getEmailFromProfile());
        }

        request.setDeviceTotalMemory(CalvaFenApplication.getInstance().getTotalRAM());
        return request;
    }

    /**
     * With an existing installation id, no attestation and no force, the device is updated through
     * appsettings; in every other case it is registered through device.
     */
    final void registerOrUpdate(final String regId,
            final boolean forceRegister,
            final String attestation,
            final Optional<String> backSessionId,
            final Response.Listener<Void> listener,
            PSErrorListener errorListener) {
        log.d("registerOrUpdate device reg ");
        String installId = RegistrationHelper.getInstallationID();

        DeviceRegistrationRequest request =
                generateDeviceRegistrationRequest(regId, attestation);

        DeviceRegistrationListener delegateListener
                = new DeviceRegistrationListener(regId,
                installId,
                attestation,
                listener);

        // For example, installId "abc" with a null attestation and forceRegister false goes to
        // appsettings. The same call with an attestation, with forceRegister true, or with no
        // installId goes to device.
        if (!TextUtils.isEmpty(installId) && attestation == null && !forceRegister) {
            log.d("registerOrUpdate calling appsettings ");

            registrationRepo.callUpdateDeviceSettings(request,
                    backSessionId,
                    null,
                    delegateListener,
                    errorListener);
        } else {
            log.d("registerOrUpdate calling register ");

            // Headers stay empty unless an attestation is present. In that case the SHA-256 digest
            // of its UTF-8 bytes, as lowercase hex from HashCode.toString, goes in
            // CalvaFen-DeviceHash.
            final Map<String, String> headers = new HashMap<>();
            if (attestation != null) {
                HashFunction sha256 = Hashing.sha256();
                HashCode sha256Hash
                        = sha256.hashString(attestation, StandardCharsets.UTF_8);
                headers.put("CalvaFen-DeviceHash", sha256Hash.toString());
            }
            registrationRepo.callRegisterDevice(request, backSessionId,
                    headers,
                    delegateListener,
                    errorListener);
        }
    }

    /**
     * Produces the uppercase string form that the request's flag fields use.
     */
    private String boolToString(boolean b) {
        return b ? "TRUE" : "FALSE";
    }

    /**
     * Adapts the backend's DeviceRegistrationResponse into the caller's Void listener. It keeps
     * the values the request was built from so it can store them once the call succeeds.
     */
    private class DeviceRegistrationListener
            implements Response.Listener<DeviceRegistrationResponse> {

        private final String regId;
        private final String installationId;
        private final String signedAttestation;
        private final Response.Listener<Void> listener;

        DeviceRegistrationListener(String regId,
                String installationId,
                String signedAttestation,
                Response.Listener<Void> listener) {
            this.regId = regId;
            this.installationId = installationId;
            this.signedAttestation = signedAttestation;
            this.listener = listener;
        }

        @Override
        public void onResponse(final DeviceRegistrationResponse response) {
            // The push token is stored on every success, even when it is null.
            GoogleCloudMessagingController.storeRegistrationId(regId);

            // The flag that lets registerDevice skip later attestations is set only after a call
            // carrying a non-empty attestation succeeds.
            if (!TextUtils.isEmpty(signedAttestation)) {
                CalvaFenSettings.setBoolean(CalvaFenSettings.Setting.HAS_CALLED_SAFETY_NET,
                        true);
            }
            if (response.getInstallationId() != null) {
                RegistrationHelper.storeInstallationId(response.getInstallationId());
                // A new install is recognised when no installation id existed before the call and
                // the backend returned a non-empty one. That case sets the new-user and
                // first-login flags and sends a NEW_INSTALL analytics event.
                if (TextUtils.isEmpty(installationId)) {
                    if (!response.getInstallationId().isEmpty()) { // Is New
                        CalvaFenApplication.getInstance().setNewUser(true);
                        CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(new AnalyticsEvent("LOGIN_OPTIONS",
                                Category.NAVIGATION,
                                Action.NEW_INSTALL,
                                "",
                                0));

                        CalvaFenApplication.getInstance().setFirstTimeLogin(true);
                    }
                }
            }

            // The caller's listener may be null. When present it receives null, because only
            // success is passed on, not the response payload.
            if (listener != null) {
                listener.onResponse(null);
            }
        }
    }
}
