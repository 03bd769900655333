/*
 * Records analytics for a tapped layout cell and then opens the screen its deep link points to. On
 * each click it first sends a pixel event built from the URI and image link, and only then parses
 * the URI into a DeepLink. It dispatches on the DeepLink subtype: home, back, sign-up, sign-out,
 * or a generic intent. After navigating it may store a default customer brand, then sends either
 * query-parameter analytics or a quiz-start event. A parse failure reported as
 * IllegalArgumentException is logged and swallowed, after the pixel has already been sent.
 */
package com.calvafen.mobile.consumer.layouts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.deeplinks.BackDeeplink;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.deeplinks.HomeDeeplink;
import com.calvafen.mobile.consumer.deeplinks.QuizDeeplink;
import com.calvafen.mobile.consumer.deeplinks.SignOutDeepLink;
import com.calvafen.mobile.consumer.deeplinks.SignUpDeepLink;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.layout.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.ui.login.LogoutDialogFragment;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.GoogleAnalyticsService;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;

import java.util.HashMap;
import java.util.Map;

/**
 * The context, URI and image link are fixed at construction, and each click re-runs the whole
 * analytics and dispatch sequence.
 */
public class DeepLinkClickListener implements View.OnClickListener {
    private final Uri uri;
    /**
     * Typed as Context but cast to Activity, FragmentActivity or LayoutActivityNoActionbar by the
     * branches below; the home and back branches cast without checking, so they expect an
     * Activity.
     */
    private final Context activity;
    private final String imageLink;
    private static final PsLog log = new PsLog(DeepLinkClickListener.class);

    public DeepLinkClickListener(Context activity, Uri uri, String imageLink) {
        this.uri = uri;
        this.activity = activity;
        this.imageLink = imageLink != null ? imageLink : "";
    }

    @Override
    public void onClick(View v) {
        final AnalyticsHelper analyticsHelper = CalvaFenApplication.getInstance().getAnalyticsHelper();

        // The same map is sent with the pixel and the go-home events, and it is cleared before the
        // quiz event so that event carries no extra data.
        Map<Object, Object> data = new HashMap<>();
        data.put(GoogleAnalyticsService.propPrefix + "prop29", uri.toString());
        data.put(GoogleAnalyticsService.varPrefix + "var20", this.imageLink + "::" + uri.toString());
        data.put(GoogleAnalyticsService.propPrefix + "prop30", this.imageLink);
        AnalyticsEvent pixelEvent =
                new AnalyticsEvent(
                        "LAYOUT",
                        Category.NAVIGATION,
                        Action.PIXEL_FIRED,
                        uri.toString(),
                        0);
        // Sent before parsing, so the pixel is recorded even when fromUri rejects the URI.
        analyticsHelper.sendEventWithData(pixelEvent, data);

        try {
            // If fromUri throws IllegalArgumentException, control jumps to the catch block, so no
            // navigation, brand update or further analytics happen.
            DeepLink deepLink = DeepLink.fromUri(uri);
            String label = deepLink.getUri().toString();
            if (deepLink instanceof HomeDeeplink) {
                // When the click comes from MainActivity itself, nothing is started, but the
                // go-home event is still sent below. Otherwise FLAG_ACTIVITY_CLEAR_TOP brings an
                // existing MainActivity forward by dropping the activities above it, and the
                // current screen is finished.
                if (!(activity instanceof MainActivity)) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    ((Activity) activity).finish();
                }

                analyticsHelper.sendEventWithData(
                        new AnalyticsEvent(
                                "",
                                Category.NAVIGATION,
                                Action.GO_HOME,
                                label.toString(),
                                0), data);
            } else if (deepLink instanceof BackDeeplink) {
                ((Activity) activity).finish();
            } else if (deepLink instanceof SignUpDeepLink) {
                // The intent is built up front but is only used in the else branch.
                Intent intent = deepLink.getIntent(activity);
                // When opened for a result from ProductDetailActivity, RESULT_CLICKED_SIGN_UP is
                // returned instead of opening sign-up, so that caller handles it.
                if (activity instanceof LayoutActivityNoActionbar
                        && ((LayoutActivityNoActionbar) activity).getCallingActivity() != null
                        && ProductDetailActivity.class.getName()
                        .equals(((LayoutActivityNoActionbar) activity).getCallingActivity().getClassName())) {
                    ((LayoutActivityNoActionbar) activity).setResult(MerchantSignInActivity.RESULT_CLICKED_SIGN_UP);
                    ((LayoutActivityNoActionbar) activity).finish();
                } else {
                    activity.startActivity(intent);
                }
            } else if (deepLink instanceof SignOutDeepLink) {
                Intent intent = deepLink.getIntent(activity);
                // The confirmation dialog needs both the config flag and a context that can host
                // fragments, and it receives the raw URI. In every other case the sign-out intent
                // starts right away.
                if (MobileConfigManager.getInstance().getMobileConfig().showLogoutConfirmation()
                        && activity instanceof FragmentActivity) {
                    LogoutDialogFragment fragment =
                            LogoutDialogFragment.newInstance(uri.toString(), false);
                    PSUtils.showDialogFragment(
                            ((FragmentActivity) activity).getSupportFragmentManager(),
                            fragment,
                            "LogoutDialogFragment");
                } else {
                    // The sign-out target is started before finishAffinity, so the new activity
                    // survives while the rest of the task is finished.
                    activity.startActivity(intent);
                    if (activity instanceof Activity) {
                        // Completely clear all existing activities on logout
                        ((Activity) activity).finishAffinity();
                    }
                }
            } else {
                Intent intent = deepLink.getIntent(activity);
                // A null intent means this link type has no destination, so the click only
                // produces analytics.
                if (activity != null && intent != null) {
                    activity.startActivity(intent);
                }
            }

            // Store the brand from the "ap" query parameter as the default
            String customerId = uri.getQueryParameter("ap");
            // Runs for every deep link type that parsed, including back and sign-up, whenever the
            // URI has a non-empty "ap" parameter.
            if (!TextUtils.isEmpty(customerId)) {
                MobileConfigManager.getInstance()
                        .getMobileConfig()
                        .setCustomerBrandDefault(customerId);
            }

            // Quiz links skip the generic query-parameter analytics and use their own event
            // instead.
            if (!(deepLink instanceof QuizDeeplink)) {
                PSUtils.sendAnalyticsFromUriQueryParameter(analyticsHelper, uri);
            } else {
                data.clear();
                QuizDeeplink quizDeeplink = (QuizDeeplink) deepLink;
                Action action = null;

                // Only a quiz-start link produces an action, so any other quiz link sends no event
                // here.
                if (quizDeeplink.isQuizStart()) {
                    action = Action.START_QUIZ;
                }

                if (action != null) {
                    // Track the start of the quiz
                    analyticsHelper.sendEventWithData(
                            new AnalyticsEvent(
                                    "Style Quiz > Start",
                                    Category.NAVIGATION,
                                    action,
                                    label,
                                    0), data);
                }
            }
        } catch (IllegalArgumentException e) {
            // Only the URI is logged, and the exception goes no further than this log call.
            log.e("Caught illegal argument exception trying to parse deep link uri: " + uri.toString(), e);
        }
    }
}
