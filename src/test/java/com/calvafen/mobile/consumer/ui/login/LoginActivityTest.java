/*
 * Covers signing in and signing up with the local backend. The tests cover the demo account's
 * session, the errors shown for a malformed email and a wrong password, and an OAuth redirect code
 * that the token URL refuses. Sign-up fields that share an objectName must be sent nested under
 * that name. The last two tests change the MobileConfigManager singleton's config and put the
 * shop's config back in a finally block.
 */
package com.calvafen.mobile.consumer.ui.login;

import static com.calvafen.mobile.consumer.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.android.volley.Response;

import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SignUpResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppStartRunner.class)
public class LoginActivityTest {

    @Test
    public void demoAccountSignsInAndKeepsSession() throws Exception {
        Activity signIn = Screens.submitSignIn(Screens.DEMO_EMAIL, Screens.DEMO_PASSWORD);
        Screens.finishSignIn(signIn);
        // The screen's result code tells the caller that the sign-in succeeded.
        assertEquals(MerchantSignInActivity.RESULT_USER_SIGNED_IN, shadowOf(signIn).getResultCode());
        assertTrue(UserAccountController.getUserCustomerId().isPresent());
        assertTrue(BackendSessionController.hasValidBackendSession());
    }

    @Test
    public void badEmailAndWrongPasswordAreShown() throws Exception {
        // A malformed email is rejected with a toast before any request is made.
        Activity signIn = Screens.submitSignIn("not-an-email", "x");
        assertEquals(signIn.getString(R.string.ui_invalid_email), ShadowToast.getTextOfLatestToast());
        // Idling the main looper settles pending UI work before the same form is filled in again.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) signIn.findViewById(R.id.email)).setText(Screens.DEMO_EMAIL);
        ((EditText) signIn.findViewById(R.id.password)).setText("wrong");
        signIn.findViewById(R.id.sign_in).performClick();
        // This text comes from the backend's answer, so the test waits for it.
        await(() -> "The email or password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signIn.isFinishing());
        // A failed sign-in must leave no customer id behind.
        assertFalse(UserAccountController.getUserCustomerId().isPresent());
    }

    @Test
    public void oAuthRedirectCodeGoesToTheTokenUrlWhichRefusesIt() throws Exception {
        Screens.loadConfig();
        JSONObject shopConfig = MobileConfigManager.getInstance().getMobileConfig().getJson();
        JSONObject config = new JSONObject(shopConfig.toString());
        JSONObject options = new JSONObject(config.getString("MobileConfigJSON"));
        String backend = CalvaFenSettings.getString(CalvaFenSettings.Setting.URL_BACKEND);
        // The authorize and token URLs both point at the backend. The redirect URL is on the
        // shop's host, and that is the URL the web view's client watches for.
        options.put("OAuthConfigs", new JSONArray().put(new JSONObject().put("providerName", "SALESFORCE_IDENTITY")
                .put("clientId", "app").put("clientSecret", "secret").put("authorizeUrl", backend + "oauth/authorize")
                .put("accessTokenUrl", backend + "oauth/token").put("redirectUrl", "https://shop.example/oauth")));
        MobileConfigManager.getInstance().setCurrentConfig(config.put("MobileConfigJSON", options.toString()));
        try {
            OAuthLoginActivity oAuth = Screens.start(OAuthLoginActivity.Companion.newInstance(RuntimeEnvironment.getApplication(), true));
            WebView page = oAuth.findViewById(R.id.oauth_webview);
            // This acts as if the provider had redirected the browser back with a code. The client
            // takes the code to the token URL, which refuses "made-up".
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://shop.example/oauth?code=made-up");
            await(oAuth::isFinishing);
            // The refusal ends the screen and shows the invalid-login message.
            assertEquals(oAuth.getString(R.string.ui_login_merchant_sign_in_invalid_login_err), ShadowToast.getTextOfLatestToast());
        } finally {
            MobileConfigManager.getInstance().setCurrentConfig(shopConfig);
        }
    }

    @Test
    public void signUpFieldsConfiguredUnderOneObjectNameAreSentUnderThatName() throws Exception {
        Screens.loadConfig();
        JSONObject shopConfig = MobileConfigManager.getInstance().getMobileConfig().getJson();
        JSONObject config = new JSONObject(shopConfig.toString());
        // Both fields carry objectName "credentials", so they must end up inside one nested object
        // in the payload.
        config.getJSONObject("SpecialActions").put("SignUpLayout", new JSONObject().put("LayoutJSON",
                "{\"fields\":[{\"fType\":\"email\",\"tType\":\"email\",\"objectName\":\"credentials\"},"
                        + "{\"fType\":\"password\",\"tType\":\"password\",\"objectName\":\"credentials\"}],\"sButtonText\":\"SIGN UP\"}"));
        MobileConfigManager.getInstance().setCurrentConfig(config);
        try {
            MerchantSignUpActivity signUp = Screens.start(MerchantSignUpActivity.createIntent(RuntimeEnvironment.getApplication()));
            JSONObject[] sent = new JSONObject[1];
            // The facade is replaced with one that only records the payload, so no request goes
            // out and the payload can be inspected.
            signUp.accountMgmtFacade = new AccountMgmtFacade(null) {
                @Override
                public void callSignUpV1(JSONObject payload, Response.Listener<SignUpResponse> ok, PSErrorListener err) {
                    sent[0] = payload;
                }
            };
            // The layout's children follow the order of the fields in LayoutJSON: 0 is the email,
            // 1 is the password.
            ViewGroup fields = signUp.findViewById(R.id.dynamic_signup_layout);
            ((EditText) fields.getChildAt(0)).setText("new.shopper@example.com");
            ((EditText) fields.getChildAt(1)).setText("secret1");
            signUp.findViewById(R.id.sign_up).performClick();
            // the server takes the credentials under their object name, as SignUpRequest writes them
            assertEquals("secret1", sent[0].getJSONObject("credentials").getString("password"));
            // The email field is sent under the key "userId", not "email".
            assertEquals("new.shopper@example.com", sent[0].getJSONObject("credentials").getString("userId"));
        } finally {
            MobileConfigManager.getInstance().setCurrentConfig(shopConfig);
        }
    }
}
