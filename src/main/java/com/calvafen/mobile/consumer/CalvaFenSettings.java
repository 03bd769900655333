/*
 * Central access point for app configuration and stored user data. Each Setting pairs a
 * preferences key with a bundled resource ID. The getBoolean/getString pair hands both the key and
 * the ID to OverridableResources, while its setters and remover pass only the key. A second group
 * of methods reads and writes the app's SharedPreferences directly, with empty string, false or 0
 * as the default when a key is absent. The credential helpers put the application's encryption
 * utility in front of those preferences, and removeUserCreditials clears the same keys they read.
 */
package com.calvafen.mobile.consumer;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import com.calvafen.mobile.consumer.util.OverridableResources;
import com.calvafen.mobile.consumer.util.PsLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CalvaFenSettings {
    private static PsLog log = new PsLog(CalvaFenSettings.class);

    /**
     * Each constant binds a stored key to a resource ID. Nothing in the enum records whether that
     * resource is a bool or a string, so each caller must choose getBoolean or getString to match
     * the resource's kind.
     */
    public enum Setting {
        // Strings
        APP_NAME("app_name", R.string.app_name),
        APP_SCHEME("scheme_name", R.string.scheme_name),
        URL_BACKEND("url_backend", R.string.url_backend),
        MERCHANT_ID("merchant_id", R.string.merchant_id),
        URL_PRODUCT_IMAGE_BASE("url_product_image_base", R.string.url_product_image_base),
        URL_PLACEHOLDER_IMAGE("url_placeholder_image", R.string.url_placeholder_image),
        URL_ANALYTICS("url_analytics", R.string.url_analytics),
        URL_ALDABEX_EVENTS("url_aldabex_events", R.string.url_aldabex_events),
        URL_ALDABEX_PROP("url_aldabex_prop", R.string.url_aldabex_prop),
        URL_ALDABEX_CONFIG("url_aldabex_config", R.string.url_aldabex_config),
        URL_FP_SERVER("url_fp_server", R.string.url_fp_server),

        // Booleans
        HAS_PRODUCT_VARIENTS("hasProductVarients", R.bool.hasProductVarients),
        HAS_MERCHANT_LOGIN("hasMerchantLogin", R.bool.hasMerchantLogin),
        HAS_TOP_MENU_BAR_IN_LAYOUT("hasTopMenuBarInLayout", R.bool.hasTopMenuBarInLayout),

        HAS_WEB_COOKIES_FOR_HOST_URL("hasWebCookiesForHostUrl", R.bool.hasWebCookiesForHostUrl),
        HAS_ADOBE_ANALYTICS("hasAdobeAnalytics", R.bool.hasAdobeAnalytics),
        HAS_TEALIUM_ANALYTICS("hasTealiumAnalytics", R.bool.hasTealiumAnalytics),
        HAS_FIREBASE_ANALYTICS("hasFirebaseAnalytics", R.bool.hasFirebaseAnalytics),
        HAS_BRAINTREE("hasBraintree", R.bool.hasBraintree),
        HAS_STRIPE_GOOGLEPAY("hasStripeGooglePay", R.bool.stripeGooglePay),
        HAS_LOGIN_VIDEO("hasLoginVideo", R.bool.hasLoginVideo),
        HAS_AUTOLOGIN("hasAutoLogin", R.bool.hasAutoLogin),
        HAS_TRUST_DEFENDER("hasTrustDefender", R.bool.hasTrustDefender),
        HAS_USER_ID("hasUserId", R.bool.hasUserId),
        USE_LOYALTY_ID_AS_LOGIN("shouldUseLoyaltyIdforLogin", R.bool.shouldUseLoyaltyIdforLogin),
        REPORT_ADOBE_LIFECYCYLE_EVENTS("reportAdobeLifeCycleEvents", R.bool.reportAdobeLifeCycleEvents),
        NO_SEARCH_EVENT("noSearchEvent", R.bool.noSearchEvent),
        /**
         * These string-backed constants sit under the Booleans heading, and their keys differ from
         * their resource names, so the key string alone identifies the stored value.
         */
        YOUR_STORE_FOR_SEARCH("YOUR_STORE_FOR_SEARCH", R.string.your_store_for_store_search),
        LOYALTY_ID("LOYALTY_ID", R.string.loyalty_id),
        IS_FINGERPRINT_ENROLLED("IS_FINGERPRINT_ENROLLED", R.bool.isEnrolledInFingerPrint),

        HAS_CALLED_SAFETY_NET("HAS_CALLED_SAFETY", R.bool.hasCalledSafetyNet);


        /**
         * Resource ID passed to OverridableResources by the getters only.
         */
        private final int resourceId;
        /**
         * Key under which a value is stored; it is the only thing the setters and removePreference
         * pass on.
         */
        private final String prefsKey;

        Setting(String prefsKey, int resourceId) {
            this.resourceId = resourceId;
            this.prefsKey = prefsKey;
        }

        public String getPrefsKey() {
            return prefsKey;
        }

        public int getResourceId() {
            return resourceId;
        }
    }

    //<editor-fold desc="Getters and Setters to support overriden variables">
    public static boolean getBoolean(Setting setting) {
        // Passes both key and resource ID, whereas setBoolean below passes only the key.
        return OverridableResources.getBoolean(
                setting.getPrefsKey(),
                setting.getResourceId()
        );
    }

    public static String getString(Setting setting) {
        // String counterpart of getBoolean, sending the same key and resource ID pair.
        return OverridableResources.getString(
                setting.getPrefsKey(),
                setting.getResourceId()
        );
    }

    public static void setBoolean(Setting setting, boolean value) {
        // Only the key is sent, so the resource ID plays no part in writing.
        OverridableResources.setBoolean(
                setting.getPrefsKey(),
                value
        );
    }

    public static void setString(Setting setting, String value) {
        // Writes under the key alone, as setBoolean does.
        OverridableResources.setString(
                setting.getPrefsKey(),
                value
        );
    }

    public static void removePreference(Setting setting) {
        // Clears only the entry stored under the key; resources cannot change at runtime.
        OverridableResources.removePrefrence(
                setting.getPrefsKey()
        );
    }
    //</editor-fold>

    public static boolean hasProductVariants() {
        // Reads the HAS_PRODUCT_VARIENTS setting, whose constant name is spelled differently from
        // this method's name.
        return getBoolean(Setting.HAS_PRODUCT_VARIENTS);
    }

    public static boolean hasBraintree() {
        return getBoolean(Setting.HAS_BRAINTREE);
    }

    public static boolean hasTrustDefender() {
        return getBoolean(Setting.HAS_TRUST_DEFENDER);
    }


    public static String getScheme() {
        // Wraps the scheme_name value, so a value of shop yields com.shop.mobile.
        return "com."+getString(Setting.APP_SCHEME)+".mobile";
    }

    public static final boolean isValidEmail(CharSequence target) {
        // Null is rejected first because Pattern.matcher throws on null; an empty string simply
        // fails the match.
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static void storePreference(String key, String value) {
        // commit writes synchronously and blocks until the write finishes; its boolean result is
        // ignored here.
        SharedPreferences.Editor editor = CalvaFenApplication.getPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void storePreference(String key, boolean value) {
        // Same synchronous commit as the String overload, for a boolean value.
        SharedPreferences.Editor editor = CalvaFenApplication.getPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void storePreference(String key, long value) {
        // Same synchronous commit, for a long value.
        SharedPreferences.Editor editor = CalvaFenApplication.getPreferences().edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void removePreference(String key) {
        // Works on the raw SharedPreferences, unlike the Setting overload, which goes through
        // OverridableResources.
        SharedPreferences.Editor editor = CalvaFenApplication.getPreferences().edit();
        editor.remove(key);
        editor.commit();
    }

    public static String getToday() {
        // Produces eight characters: a four-digit year, then a two-digit month and a two-digit
        // day, each zero-padded. The locale is built from the application's locale string.
        return new SimpleDateFormat("yyyyMMdd", new Locale(CalvaFenApplication.getInstance().getLocaleString()))
                .format(new Date());
    }

    public static String getStringPreference(String key) {
        // An absent key reads as the empty string, so callers cannot tell it apart from a stored
        // empty value.
        return CalvaFenApplication.getPreferences().getString(key, "");
    }

    public static boolean getBooleanPreference(String key) {
        // An absent key reads as false.
        return CalvaFenApplication.getPreferences().getBoolean(key, false);
    }

    public static long getLongPreference(String key) {
        // An absent key reads as 0.
        return CalvaFenApplication.getPreferences().getLong(key, 0);
    }

    public static boolean noSearchEvent() {
        return getBoolean(Setting.NO_SEARCH_EVENT);
    }

    public static String retrievePassword() {
        // Stays empty when myproperty3 is absent or empty, because decryption is then skipped.
        String decryptedPassword = "";
        boolean hasError = false;

        try {
            String encryptedString = getStringPreference("myproperty3");
            if (!TextUtils.isEmpty(encryptedString)){
                decryptedPassword = CalvaFenApplication.getInstance().getEncryptionUtil().decryptData(encryptedString);
            }

        } catch (Exception e) {
            log.e("Failed to retrievePassword", e);
            // Set only when reading or decrypting throws; an empty myproperty3 does not trigger
            // the fallback.
            hasError = true;
        }

        // Fall back to the legacy stored value and migrate it to the encrypted key
        if (hasError) {
            try {
                decryptedPassword = getStringPreference("myproperty2");
                // The encrypted copy is stored before the legacy key is removed. If encryptData
                // throws, myproperty2 stays in place for the next call, yet its plain value has
                // already been assigned and is still returned.
                String passwordEncrypted = CalvaFenApplication.getInstance().getEncryptionUtil().encryptData(decryptedPassword);
                storePreference("myproperty3", passwordEncrypted);
                removePreference("myproperty2");
            } catch (Exception e) {
                log.e("Failed to retrievePassword", e);
            }
        }
        // Returns the decrypted myproperty3 value, the legacy myproperty2 value after an error, or
        // the empty string.
        return decryptedPassword;
    }

    public static String retrievePasswordV2() {
        // Reads myproperty4 the same way retrievePassword reads myproperty3, but with no legacy
        // fallback, so any failure returns the empty string.
        String decryptedPassword = "";

        try {
            String encryptedString = getStringPreference("myproperty4");
            if (!TextUtils.isEmpty(encryptedString)){
                decryptedPassword = CalvaFenApplication.getInstance().getEncryptionUtil().decryptData(encryptedString);
            }

        } catch (Exception e) {
            log.e("Failed to retrievePasswordV2", e);
        }
        return decryptedPassword;
    }

    public static String retrieveToken() {
        // Returns the stored myproperty5 value as is, with no decryption; it is empty when absent.
        return getStringPreference("myproperty5");
    }

    /**
     * Expects the decrypted myproperty4 text to be a JSON object. Returns null when that text is
     * empty, is not valid JSON, or has an empty or missing ps_username field.
     */
    public static String getUsernameBase64(){
        String myProperty4 = retrievePasswordV2();
        if (!TextUtils.isEmpty(myProperty4)) {
            try {
                JSONObject myUserObject = new JSONObject(myProperty4);
                String username = myUserObject.optString("ps_username");
                if (!TextUtils.isEmpty(username)) {
                    // The value of ps_username is used as a second key, and the text stored under
                    // that key is Base64-encoded without line breaks. For example,
                    // {"ps_username":"a","a":"x"} yields eA==; if the second key is missing,
                    // optString gives "" and the result is the empty string.
                    return Base64.encodeToString(myUserObject.optString(username).getBytes(), Base64.NO_WRAP);
                }
            } catch (JSONException e) {
            }
        }
        return null;

    }

    public static void removeUserCreditials(){
        // Clears all four keys read by the credential helpers above, including the legacy one.
        removePreference("myproperty2");
        removePreference("myproperty3");
        removePreference("myproperty4");
        removePreference("myproperty5");

        // Uses the Setting overload, so the fingerprint flag is cleared through
        // OverridableResources rather than raw preferences.
        removePreference(Setting.IS_FINGERPRINT_ENROLLED);
    }

    public static boolean hasStripeGooglePay() {
        return getBoolean(Setting.HAS_STRIPE_GOOGLEPAY);
    }

    public static boolean isGooglePayEnabled() {
        // True when either provider flag is set; the Stripe flag is read first, and if it is true
        // the Braintree flag is not read.
        return hasStripeGooglePay() || hasBraintree();
    }
}
