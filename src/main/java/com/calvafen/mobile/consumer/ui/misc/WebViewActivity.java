/*
 * Shows a single URL in a web view fragment inside a full-screen activity. Static factories pack
 * the URL, a Gson-encoded cookie array, flags, the cart's coupon codes and an analytics screen
 * name into an Intent, and onCreate reads them back. When login cookies must be refreshed,
 * onCreate may first send the user to a login screen; the REQUEST_CODE_LOGIN result then either
 * adds the fragment or finishes. The fragment's close callback also finishes the activity.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CookieModel;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.userprofile.UserProfileManager;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends AbstractStyledActivity implements WebViewFragment.WebViewCloseListener {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_COOKIE_LIST = "cookieList";
    private static final String EXTRA_ANALYTICS_SCREEN = "analyticsScreen";
    private static final String EXTRA_CLEAR_COOKIES = "clearCookies";
    private static final String EXTRA_PROMO_CODES_LIST = "promotionCodes";

    private static final String EXTRA_UPDATE_LOGIN_COOKIES = "updateLoginCookies";
    private static final String EXTRA_HIDE_DEFAULT_UTM = "hideDefaultUTM";
    private static final String EXTRA_ENABLE_LOGO_TO_MAIN_CLICK = "EXTRA_ENABLE_LOGO_TO_MAIN_CLICK";
    private static final PsLog log = new PsLog(WebViewActivity.class);
    /**
     * Request code passed to both login prompts and matched in onActivityResult, where an OK
     * result resumes fragment setup.
     */
    private static final int REQUEST_CODE_LOGIN = 1;
    private String url;
    private boolean shouldClearCookies;
    private boolean shouldUpdateLoginCookies;
    private boolean shouldHideDefaultUTM;
    /**
     * Starts as the cookies decoded from the intent, but addWebViewFragment replaces it with
     * account cookies when shouldUpdateLoginCookies is set.
     */
    private List<CookieModel> cookies;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misc_web_view);

        Bundle extras = getIntent().getExtras();

        url = extras.getString(EXTRA_URL);
        // Without a URL there is nothing to load, so the user is alerted, the activity finishes,
        // and the return keeps the rest of onCreate from running with a null url.
        if (url == null) {
            String msg = "Expected URL param but got none!";
            log.e(msg, new IllegalArgumentException());
            ErrorHelper.alertUser(getApplicationContext());
            finish();
            return;
        } else {
            log.d(url);
        }

        // The makeViewUrlIntent overloads always write this extra, as "[]" when no cookies were
        // given, so a null result here means the extra was missing or could not be parsed.
        CookieModel[] cookies = getGsonArrayExtraOrPanic(EXTRA_COOKIE_LIST, CookieModel[].class);
        if (cookies == null) {
            ErrorHelper.alertUser();
            return;
        }
        this.cookies = Arrays.asList(cookies);
        this.shouldClearCookies = extras.getBoolean(EXTRA_CLEAR_COOKIES);
        this.shouldUpdateLoginCookies = extras.getBoolean(EXTRA_UPDATE_LOGIN_COOKIES);
        this.shouldHideDefaultUTM = extras.getBoolean(EXTRA_HIDE_DEFAULT_UTM);
        // Unlike the other flags, this one defaults to true when the extra is absent.
        this.enableLogoToMainClick = extras.getBoolean(EXTRA_ENABLE_LOGO_TO_MAIN_CLICK, true);

        if (shouldUpdateLoginCookies && CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.HAS_MERCHANT_LOGIN)) {
            // A true result means the login screen was started, so fragment setup is deferred to
            // onActivityResult.
            if (UserProfileManager.maybePromptForLogin(this, this::finish, REQUEST_CODE_LOGIN)) {
                // We got kicked out to the login page
                return;
            }
        }

        // An expired session shows the "expired" login dialog; declining finishes the activity,
        // and a successful login comes back through onActivityResult.
        if (shouldUpdateLoginCookies && !BackendSessionController.isAuth0BackendSessionIsValid()) {
            UserProfileManager.promptForLogin(this, R.string.ui_login_check_login_dlg_expired, this::finish, REQUEST_CODE_LOGIN);
            return;
        }

        // After recreation, such as a rotation, the restored fragment manager already holds the
        // fragment, and this check prevents adding a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.webview_fragment_area) == null) {
            addWebViewFragment();
        }

        // Track the impression
        Map<Object, Object> propertiesMap = new HashMap<>();
        propertiesMap.put(Property.WEB_LINK, url);

        // Runs on every onCreate that reaches this point, recreations included, and uses the URL
        // both as the event label and as a property.
        CalvaFenApplication.getInstance().getAnalyticsHelper().sendEventWithData(new AnalyticsEvent(
                "WEB",
                Category.NAVIGATION,
                Action.WEB_LINK,
                url,
                0
        ), propertiesMap);
    }

    private void addWebViewFragment() {
        // Guards against building a fragment for an activity that is already closing, for example
        // when a login result arrives after finish().
        if (isFinishing()) {
            return;
        }

        // If the login cookies need updating, call those out now so that they're fresh
        if (shouldUpdateLoginCookies) {
            // makeLoggedInUrlIntent passes null cookies, so the intent carries an empty array;
            // here the account cookies are fetched right before the fragment is built so they are
            // current after a login.
            this.cookies = UserAccountController.getAccountManagementCookies();
        }

        try {
            WebViewFragment fragment = WebViewFragment.makeInstance(url, shouldClearCookies, cookies, shouldUpdateLoginCookies, shouldHideDefaultUTM);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.webview_fragment_area, fragment)
                    .commit();
        } catch (IllegalStateException e) {
            // Somehow, the fragment could not be added due to the state of the app.
            // Do nothing, and let the app handle the activity lifecycle.
        }
    }

    public static Intent makeViewUrlIntent(Context context, String url, boolean shouldClearCookies, List<CookieModel> cookies, String analyticsScreenName, boolean shouldUpdateLoginCookies, boolean enableLogoToMainClick) {

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CLEAR_COOKIES, shouldClearCookies);
        Gson gson = new Gson();
        // A null list becomes empty, which Gson encodes as an empty JSON array rather than "null",
        // so onCreate's decode does not fail on it.
        cookies = (cookies == null) ? new LinkedList<>() : cookies;
        intent
                .putExtra(EXTRA_COOKIE_LIST, gson.toJson(cookies.toArray(new CookieModel[cookies.size()])))
                .putExtra(EXTRA_ANALYTICS_SCREEN, analyticsScreenName)
                .putExtra(EXTRA_UPDATE_LOGIN_COOKIES, shouldUpdateLoginCookies)
                .putExtra(EXTRA_PROMO_CODES_LIST, gson.toJson(CartManager.getCouponCodes().toArray(new String[CartManager.getCouponCodes().size()])))
                .putExtra(EXTRA_ENABLE_LOGO_TO_MAIN_CLICK, enableLogoToMainClick);

        return intent;
    }

    public static Intent makeLoggedInUrlIntent(Context context, String url, String analyticsScreenName) {

        // A logged-in view clears existing cookies, sends none, and relies on addWebViewFragment
        // to load fresh account cookies because shouldUpdateLoginCookies is true.
        return makeViewUrlIntent(context, url,
                true,
                null,
                analyticsScreenName,
                true,
                true);
    }

    @Override
    protected String getCurrentScreen() {
        // A custom screen name is returned unchanged. With the default "WEB" and url "/help" the
        // result is "WEB:/help", and with an empty or null url it is just "WEB".
        String analyticsScreen = getIntent().getExtras().getString(EXTRA_ANALYTICS_SCREEN, "WEB");
        if (!analyticsScreen.equals("WEB")) {
            return analyticsScreen;
        }

        return (url == null || url.isEmpty()) ? analyticsScreen : analyticsScreen + ":" + url;
    }

    public static Intent makeViewUrlIntent(Context context, String url) {
        return makeViewUrlIntent(context, url, false, null, "WEB", false, true);
    }

    public static Intent makeViewUrlIntent(Context context, String url, boolean shouldHideDefaultUTM) {
        Intent i = makeViewUrlIntent(context, url);
        // The main factory never writes this extra, so it is added afterwards; when it is absent
        // onCreate reads false.
        i.putExtra(EXTRA_HIDE_DEFAULT_UTM, shouldHideDefaultUTM);
        return i;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the login request is handled here: RESULT_OK adds the fragment and any other
        // result, such as a cancelled login, closes the activity.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                addWebViewFragment();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCalvaFenClose() {
        // Called by WebViewFragment when the page asks to close, which ends this activity.
        finish();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
