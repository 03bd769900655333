package com.calvafen.mobile.consumer.predictspringapi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.util.RegistrationHelper;
import com.calvafen.mobile.consumer.v2.data.repo.Call;
import com.google.common.base.Optional;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class PSErrorListenerWrapperTest {

    /**
     * When err is given, its first element is used in place of the Call's own err listener;
     * headers goes to doGsonRequest unchanged, and no body or extra headers are sent.
     */
    private static <T> Call<T> get(String path, Class<T> type, PSErrorListener[] err, boolean headers) {
        Call<T> c = new Call<>();
        CalvaFenApplication.getInstance().getAsyncNetworkManager().doGsonRequest(Request.Method.GET, path,
                Optional.absent(), path, c.ok, err == null ? c.err : err[0], type, headers, Optional.absent());
        return c;
    }

    @Test
    public void backendErrorsReachTheListenerAndOtherFailuresAreNetworkErrors() {
        // Expects the backend's own ACCOUNT_ERROR code for customer id "nobody" to reach the
        // listener unchanged.
        assertEquals("ACCOUNT_ERROR", get("v1/customer/nobody/order", Object.class, null, true).finish().getErrorCode());
        // A path the backend does not serve is expected to surface as NETWORK_ERROR rather than as
        // a backend code.
        PSErrorResponse missing = get("v9/no/such/endpoint", Object.class, null, true).finish();
        assertEquals("NETWORK_ERROR", missing.getErrorCode());
    }

    @Test
    public void invalidInstallationReRegistersTheDevice() {
        Call.mobileConfig();
        // This precondition matters: the test needs a state where the mobile config is loaded but
        // no installation ID is stored yet.
        assertNull(RegistrationHelper.getInstallationID());
        // Sent without headers, the guest request fails. The caller gets the generic message while
        // the device registers again, so an installation ID exists afterwards.
        Call<Object> c = get("v2/guest/wishlist", Object.class, null, false);
        assertEquals(CalvaFenApplication.getInstance().getString(R.string.ui_misc_generic_err), c.finish().getErrorMessage());
        assertNotNull(RegistrationHelper.getInstallationID());
    }

    @Test
    public void expiredSessionWithStoredCredentialsSignsInAgain() throws Exception {
        String email = Call.newEmail();
        String customerId = Call.signUp(email, "secret1").getProfile().get().getCustomerId();
        JSONObject config = Call.mobileConfig();
        // Auto-login is turned on by rewriting the MobileConfigJSON string inside the config, with
        // AutoLogin set to "true", and then installing the result as the current config.
        JSONObject options = new JSONObject(config.getString("MobileConfigJSON")).put("AutoLogin", "true");
        MobileConfigManager.getInstance().setCurrentConfig(config.put("MobileConfigJSON", options.toString()));
        // Robolectric has no Android keystore, so the password is left as an install whose
        // move to the encrypted key is still pending: the legacy copy beside an unreadable one
        CalvaFenSettings.storePreference("myproperty1", email);
        CalvaFenSettings.storePreference("myproperty2", "secret1");
        CalvaFenSettings.storePreference("myproperty3", "pending");
        // With the session cleared, the order request below cannot use the old session; the test
        // expects the wrapper to sign in again from the stored email and password.
        BackendSessionController.clearBackendSession();

        Call<Object> c = new Call<>();
        // Forwards every error to c's err so that c.finish() below reads it; the Call that get
        // returns is not used.
        PSErrorListener allowsAutoLogin = new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse e) { c.err.onError(e); }
        };
        get("v1/customer/" + customerId + "/order", Object.class,
                new PSErrorListener[]{allowsAutoLogin}, true);
        // signed in again: the caller is told to retry with a generic message
        assertEquals(CalvaFenApplication.getInstance().getString(R.string.ui_misc_generic_err), c.finish().getErrorMessage());
        // The new sign-in must have left a valid session for the same customer who signed up.
        assertTrue(BackendSessionController.hasValidBackendSession());
        assertEquals(customerId, UserAccountController.getUserCustomerIdOrBlank());
    }
}
