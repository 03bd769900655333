/*
 * Runs an OAuth2 authorization-code sign-in. onCreate builds the authorize URL from the mobile
 * config and loads it in a web view, and the web view's client watches for the configured redirect
 * URL to pull the code out of it. requestToken posts that code to the token URL. onTokenResponse
 * turns the JSON reply into a token map and hands it to the account facade. After a successful
 * backend login the activity may offer fingerprint enrollment before finishSignedIn either reports
 * a result or opens the main screen. A failed redirect, token request or token JSON alerts the
 * user and finishes; a failed backend login hides the progress and finishes.
 */
package com.calvafen.mobile.consumer.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import com.android.volley.toolbox.StringRequest
import com.calvafen.mobile.consumer.CalvaFenSettings
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.controllers.DevSettingsController
import com.calvafen.mobile.consumer.controllers.UserAccountController
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity
import com.calvafen.mobile.consumer.util.ErrorHelper
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade
import dagger.android.AndroidInjection
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

/**
 * Signs in with the merchant's OAuth2 provider: its authorization page runs in a web view, the
 * code from the redirect is exchanged for tokens, and the tokens sign the customer in to the
 * backend.
 */
class OAuthLoginActivity : AbstractStyledActivity() {

    @Inject
    lateinit var accountMgmtFacade: AccountMgmtFacade

    @Inject
    lateinit var biometricManager: BiometricManager

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so both injected fields are set before the base
        // class's onCreate starts.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oauth_login)
        val config = mobileConfig
        val redirectUrl = config.oAuthRedirectUrl
        // appendQueryParameter encodes each value. With the scopes [openid, profile] the scope
        // parameter becomes "openid profile"; a null scope list sends an empty scope parameter.
        val authorizeUri = Uri.parse(config.oAuth2AuthUrl).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", config.oAuth2ConsumerKey)
                .appendQueryParameter("redirect_uri", redirectUrl)
                .appendQueryParameter("scope", config.oAuth2AccessScope?.joinToString(" ") ?: "")
                .build()
        val webView = findViewById<WebView>(R.id.oauth_webview)
        // The provider's page loads with JavaScript on; the SuppressLint on onCreate silences the
        // lint warning this line raises.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Matching is by prefix, so the redirect URL with any query string after it, such
                // as redirectUrl?code=abc, is caught here. Any other URL returns false and the web
                // view loads it as usual.
                if (!url.startsWith(redirectUrl)) {
                    return false
                }
                val code = Uri.parse(url).getQueryParameter("code")
                // A redirect without a code parameter, such as one that carries only an OAuth
                // error, counts as a failed login.
                if (code.isNullOrEmpty()) {
                    ErrorHelper.alertUser(R.string.ui_login_merchant_sign_in_invalid_login_err)
                    finish()
                } else {
                    requestToken(code)
                }
                // Returning true stops the web view from loading the redirect URL in both
                // branches.
                return true
            }
        }
        webView.loadUrl(authorizeUri.toString())
    }

    private fun requestToken(code: String) {
        // The progress view stays up until the success or error path below hides it.
        showProgressView(R.string.ui_login_merchant_sign_in_signing_in_msg)
        val config = mobileConfig
        val request = object : StringRequest(Request.Method.POST, config.oAuth2AccessTokenUrl,
                Response.Listener { body -> onTokenResponse(body) },
                Response.ErrorListener {
                    hideProgressView()
                    ErrorHelper.alertUser(R.string.ui_login_merchant_sign_in_invalid_login_err)
                    finish()
                }) {
            // Volley sends these as a form-encoded POST body, the token request of the
            // authorization-code grant. redirect_uri must match the one sent with the authorize
            // request.
            override fun getParams(): MutableMap<String, String> = hashMapOf(
                    "grant_type" to "authorization_code",
                    "code" to code,
                    "client_id" to config.oAuth2ConsumerKey,
                    "client_secret" to config.oAuth2ConsumerSecret,
                    "redirect_uri" to config.oAuthRedirectUrl)
        }
        // A cache-less queue is built and started for this single request; by default Volley
        // delivers its callbacks on the main thread.
        RequestQueue(NoCache(), BasicNetwork(HurlStack())).apply { start() }.add(request)
    }

    private fun onTokenResponse(body: String) {
        val token = HashMap<String, Any>()
        try {
            val json = JSONObject(body)
            // optString returns an empty string for a missing field. Only a missing access_token
            // (getString) or a body that is not JSON reaches the catch below.
            token[MerchantSignInActivity.OAUTH_LOGIN_TOKEN_TYPE_PARAMETER] = json.optString("token_type")
            token[MerchantSignInActivity.OAUTH_LOGIN_TOKEN_PARAMETER] = json.getString("access_token")
            token[MerchantSignInActivity.OAUTH_LOGIN_SCOPE_PARAMETER] = json.optString("scope")
            token[MerchantSignInActivity.OAUTH_LOGIN_ID_PARAMETER] = json.optString("id_token")
        } catch (e: JSONException) {
            hideProgressView()
            ErrorHelper.alertUser(R.string.ui_login_merchant_sign_in_invalid_login_err)
            finish()
            return
        }
        // The dev-settings mobile config token is passed when set, otherwise null.
        accountMgmtFacade.login(token, DevSettingsController.getMobileConfigToken().orNull(), Response.Listener { response ->
            hideProgressView()
            // The response is parsed before the branches below, which read the email through
            // getEmailFromProfile.
            UserAccountController.parseLoginResponse(response, true)
            // With auto-login on, the token is stored at once. Otherwise, if biometrics are
            // usable, a dialog offers to store it. With neither, the token is not stored and
            // sign-in just finishes.
            when {
                mobileConfig.hasAutoLogin() -> {
                    UserAccountController.store(UserAccountController.getEmailFromProfile(), null, token, false)
                    finishSignedIn()
                }
                biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS -> AlertDialog.Builder(this)
                        .setPositiveButton(R.string.fingerprint_enrollment_confirm) { _, _ ->
                            UserAccountController.store(UserAccountController.getEmailFromProfile(), null, token, false)
                            // The enrollment flag is set only on confirm; the cancel button stores
                            // neither the token nor the flag.
                            CalvaFenSettings.setBoolean(CalvaFenSettings.Setting.IS_FINGERPRINT_ENROLLED, true)
                        }
                        .setNegativeButton(R.string.fingerprint_enrollment_cancel, null)
                        .setView(R.layout.dialog_fingerprint_enrollment)
                        .setCancelable(false)
                        .setOnDismissListener { finishSignedIn() }
                        .show()
                else -> finishSignedIn()
            }
        }, object : SimplePSErrorListener() {
            // A failed backend login closes the screen without setting a result.
            override fun onResponse() {
                hideProgressView()
                finish()
            }
        })
    }

    private fun finishSignedIn() {
        // The extra defaults to true, so an intent built without newInstance reports
        // RESULT_USER_SIGNED_IN to its caller.
        if (intent.getBooleanExtra(EXTRA_RETURN_RESULT, true)) {
            setResult(MerchantSignInActivity.RESULT_USER_SIGNED_IN)
        } else {
            UserAccountController.goToMain(this)
        }
        finish()
    }

    override fun getCurrentScreen() = "SIGN_IN"

    companion object {
        private const val EXTRA_RETURN_RESULT = "EXTRA_RETURN_RESULT"

        /**
         * @param returnResult report the sign-in to the caller; false opens the main screen instead
         */
        fun newInstance(context: Context, returnResult: Boolean): Intent =
                Intent(context, OAuthLoginActivity::class.java).putExtra(EXTRA_RETURN_RESULT, returnResult)
    }
}
