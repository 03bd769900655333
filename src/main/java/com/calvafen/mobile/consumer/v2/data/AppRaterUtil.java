/*
 * Decides when to show an in-app rating dialog, and shows it. Counters for launches, checkouts and
 * other screens live in the injected SharedPreferences. The limits they are compared with are held
 * in fields set by the constructor or replaced by newValues. Callers report events through
 * appLaunched, incrementCheckoutCount and incrementOtherScreenCount, then ask one of the
 * shouldShowDialogAfter methods before calling showRateDialog. The dialog's buttons write the
 * shown date and two stop flags back to the same preferences, and shouldShowAppRater reads them to
 * block or allow a later prompt. Feedback text goes out through the application's facade.
 */
package com.calvafen.mobile.consumer.v2.data;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.GoogleCloudMessagingController;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.FeedbackRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.InstallationInformationModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.util.RegistrationHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Counts are not held in memory: every read goes to sp, so they survive restarts and are shared by
 * any instance built on the same preferences.
 */
public class AppRaterUtil {

    /**
     * These are the keys under which values persist on the device, so changing a key's string
     * leaves the counts and flags already stored under the old key unread.
     */
    private static final String SP_COUNT_APP_LAUNCHES = "SP_COUNT_APP_LAUNCHES";
    private static final String SP_COUNT_CHECKOUT = "SP_COUNT_CHECKOUT";
    private static final String SP_COUNT_OTHER_SCREENS = "SP_COUNT_OTHER_SCREENS";
    private static final String SP_DATE_FIRST_LAUNCHED = "date_firstlaunch";
    private static final String SP_HAS_BEEN_SHOWN = "do_not_show_again";
    private static final String SP_SHOWN_DATE = "APP_RATER_SHOWN_DATE_PREF";
    private static final String SP_DO_NOT_REPROMPT = "APP_RATER_DO_NOT_REPROMPT";
    private long daysToReprompt;
    private final SharedPreferences sp;
    private boolean isEnabled;
    private long showAfterXCheckouts;
    private long showAfterXLaunches;
    private long showAfterXOtherScreens;
    /**
     * Number of checkouts needed before launches and other screens start being counted.
     */
    private long countScreensAfterXCheckouts;
    /**
     * Whole days after the first launch before launches and other screens start being counted.
     */
    private long countAfterXDays;

    /**
     * Only stores the limits and touches no preferences, so building an instance changes no stored
     * count or flag.
     */
    @Inject
    public AppRaterUtil(final SharedPreferences sharedPreferences, final boolean mIsEnabled,
            final long mCountScreensAfterXCheckouts,
            final long mCountAfterXDays, final long mShowAfterXCheckouts,
            final long mShowAfterXLaunches, final long mShowAfterXOtherScreens,
            final long mDaysToReprompt){
        this.sp = sharedPreferences;
        this.isEnabled = mIsEnabled;
        this.countScreensAfterXCheckouts = mCountScreensAfterXCheckouts;
        this.countAfterXDays = mCountAfterXDays;
        this.showAfterXCheckouts = mShowAfterXCheckouts;
        this.showAfterXLaunches = mShowAfterXLaunches;
        this.showAfterXOtherScreens = mShowAfterXOtherScreens;
        this.daysToReprompt = mDaysToReprompt;
    }

    /**
     * Replaces every limit but leaves the stored counters and flags as they are, so a lowered
     * limit can make a dialog due on the next check.
     */
    public void newValues(final boolean mIsEnabled, final long mCountScreensAfterXCheckouts,
            final long mCountAfterXDays, final long mShowAfterXCheckouts,
            final long mShowAfterXLaunches, final long mShowAfterXOtherScreens,
            final long mDaysToReprompt) {
        this.isEnabled = mIsEnabled;
        this.countScreensAfterXCheckouts = mCountScreensAfterXCheckouts;
        this.countAfterXDays = mCountAfterXDays;
        this.showAfterXCheckouts = mShowAfterXCheckouts;
        this.showAfterXLaunches = mShowAfterXLaunches;
        this.showAfterXOtherScreens = mShowAfterXOtherScreens;
        this.daysToReprompt = mDaysToReprompt;
    }

    public void appLaunched() {

        // One editor stages both the first-launch date and the launch count, so both writes go out
        // in the single apply at the end.
        final SharedPreferences.Editor editor = sp.edit();

        // Get date of first launch
        long dateFirstLaunch = sp.getLong(SP_DATE_FIRST_LAUNCHED, 0);

        // 0 is the default when the key is absent, so this branch runs only until a date has been
        // stored; later calls keep the first date.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong(SP_DATE_FIRST_LAUNCHED, dateFirstLaunch);
        }

        // Only count launches once the waiting period has passed
        if (shouldCountLaunchesAndScreens(dateFirstLaunch)) {

            // The count is read from sp, not from the editor, so it sees earlier calls' values.
            // The date just staged in the editor is passed in as a parameter because sp does not
            // hold it until apply.
            final long launchCount = sp.getLong(SP_COUNT_APP_LAUNCHES, 0) + 1;
            editor.putLong(SP_COUNT_APP_LAUNCHES, launchCount);
        }

        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public void incrementCheckoutCount() {
        // Unlike launches and screens, checkouts are counted from the start whenever the feature
        // is enabled. This count is what shouldCountLaunchesAndScreens compares with
        // countScreensAfterXCheckouts.
        if (!isEnabled) {
            return;
        }

        final long checkoutsCount = sp.getLong(SP_COUNT_CHECKOUT, 0);

        sp.edit()
          .putLong(SP_COUNT_CHECKOUT, checkoutsCount + 1)
          .apply();
    }

    public void incrementOtherScreenCount() {
        // If appLaunched has never stored a first-launch date, 0 is passed here and the day test
        // passes at once, leaving only the enabled and checkout tests.
        final boolean countScreens =
                shouldCountLaunchesAndScreens(sp.getLong(SP_DATE_FIRST_LAUNCHED, 0));

        if (countScreens) {
            final long countOtherScreens = sp.getLong(SP_COUNT_OTHER_SCREENS, 0);

            sp.edit()
              .putLong(SP_COUNT_OTHER_SCREENS, countOtherScreens + 1)
              .apply();
        }
    }

    /**
     * Example: with showAfterXCheckouts 2, a stored count of 2 returns true because the test is
     * >=. Nothing in this class resets the counts, so once reached this stays true until
     * shouldShowAppRater turns false.
     */
    public boolean shouldShowDialogAfterCheckout() {
        final long checkoutsCount = sp.getLong(SP_COUNT_CHECKOUT, 0);

        return shouldShowAppRater() && checkoutsCount >= showAfterXCheckouts;
    }

    /**
     * Same pattern with the other-screens counter; a limit of 0 passes even before any screen has
     * been counted.
     */
    public boolean shouldShowDialogAfterOtherScreens() {
        final long otherScreenCount = sp.getLong(SP_COUNT_OTHER_SCREENS, 0);

        return shouldShowAppRater() && otherScreenCount >= showAfterXOtherScreens;
    }

    /**
     * Same pattern with the launch counter, which appLaunched increments only after the waiting
     * period and checkout gate.
     */
    public boolean shouldShowDialogAfterLaunches() {
        final long countLaunches = sp.getLong(SP_COUNT_APP_LAUNCHES, 0);

        return shouldShowAppRater() && countLaunches >= showAfterXLaunches;
    }

    /**
     * Example: with countAfterXDays 3 and a first launch at time T, this is true only from T plus
     * 259,200,000 ms, and then only once the stored checkout count reaches
     * countScreensAfterXCheckouts. With that limit at 0 the checkout test always passes.
     */
    private boolean shouldCountLaunchesAndScreens(final long dateFirstLaunched) {
        // Wait at least countAfterXDays days before incrementing launches and screens
        return isEnabled
               && (System.currentTimeMillis() >= dateFirstLaunched + TimeUnit.DAYS.toMillis(
                countAfterXDays))
               && sp.getLong(SP_COUNT_CHECKOUT, 0) >= countScreensAfterXCheckouts;
    }

    /**
     * Nothing in this class clears this flag; only submitting feedback or choosing to rate sets
     * it.
     */
    private void doNotReprompt() {
        sp.edit()
          .putBoolean(SP_DO_NOT_REPROMPT, true)
          .apply();
    }

    /**
     * Soft stop: after this, the dialog can return only once more than daysToReprompt whole days
     * have passed since SP_SHOWN_DATE.
     */
    private void showNoMore() {
        sp.edit()
          .putBoolean(SP_HAS_BEEN_SHOWN, true)
          .apply();
    }

    private boolean shouldShowAppRater() {
        // When the key is absent, the default 0 makes delta the whole days since the epoch. That
        // only matters once SP_HAS_BEEN_SHOWN is set, and it is set only by buttons of a dialog
        // that has already stored this date.
        long shownDate = sp.getLong(SP_SHOWN_DATE, 0);
        // toDays truncates. With daysToReprompt 30, a dialog shown 30 days and 23 hours ago gives
        // delta 30, which fails the strict >, so the prompt comes back from day 31.
        long delta = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - shownDate);
        // Once SP_DO_NOT_REPROMPT is set, the dialog is never shown again.
        return isEnabled && !sp.getBoolean(SP_DO_NOT_REPROMPT, false)
               && (!sp.getBoolean(SP_HAS_BEEN_SHOWN, false) || delta > daysToReprompt);
    }

    /**
     * Device fields are read from the application object when this runs, so they describe the
     * device as it is when Submit is pressed.
     */
    private void sendFeedback(String feedback, String email, final String clientId) {

        FeedbackRequest request = new FeedbackRequest();
        InstallationInformationModel.Builder builder = new InstallationInformationModel.Builder();
        builder.setInstallationId(clientId)
               .setPushRegistrationId(GoogleCloudMessagingController.getRegistrationId().get())
               .setDeviceOSVersion(
                       CalvaFenApplication.getInstance().getOSVersion())
               .setAppVersion(CalvaFenApplication.getInstance().getAppVersionName())
               .setApiVersion(1)
               .setScreenWidth(LayoutUtils.getScreenWidth())
               .setScreenHeight(LayoutUtils.getScreenHeight())
               .setDeviceModel(CalvaFenApplication.getInstance().getDeviceModel())
               .setDeviceManufacturer(CalvaFenApplication.getInstance().getDeviceManufacturer())
               .setAppAvailableMemory(CalvaFenApplication.getInstance().getAvailableMemoryMB())
               .setDeviceTotalMemory(CalvaFenApplication.getInstance().getTotalRAM())
               .setAndroidDeviceId(CalvaFenApplication.getInstance().getAndroidID())
               .setAndroidSdkVersion(CalvaFenApplication.getInstance().getSdkVersion())
               .setNewNotifications("TRUE")
               .setTimeZone(CalvaFenApplication.getInstance().getTimeZone())
               .setStatus("ACTIVE")
               .setNotes("");

        request.setDevice(builder.build());
        request.setEmail(email);
        request.setFeedback(feedback);

        // The response is not used
        CalvaFenApplication.getInstance()
                                .getPsFacade()
                                .sendFeedback(request, feedbackResponse -> { }, new PSErrorListener());
    }

    /**
     * Builds the dialog from one layout holding three frames: rate-it, feedback and thank-you.
     * Each button logs its own analytics event and then switches frames or closes the dialog.
     * Dismiss and the feedback dismiss set only the soft stop, Submit and Yes set both stops, and
     * Close sets none.
     */
    public void showRateDialog(final Context context) {
        final String appPackageName = context.getPackageName();
        final String clientId = RegistrationHelper.getInstallationID();

        final View dialogContent = View.inflate(context, R.layout.dialog_app_rate, null);
        final Button yesRateIt = (Button) dialogContent.findViewById(R.id.btn_yes_rate_it);
        final Button noLeaveFeedback = (Button) dialogContent.findViewById(R.id.btn_no_leave_feedback);
        final Button dismiss = (Button) dialogContent.findViewById(R.id.btn_dismiss);
        final TextView rateHeader = (TextView) dialogContent.findViewById(R.id.tv_app_rate_header);
        final TextView rateStatement = (TextView) dialogContent.findViewById(R.id.tv_app_rate_statement);
        final ImageView appLogo = (ImageView) dialogContent.findViewById(R.id.app_logo);

        final LinearLayout rateItFrame = (LinearLayout) dialogContent.findViewById(R.id.rate_it_frame);
        final LinearLayout feedbackFrame = (LinearLayout) dialogContent.findViewById(R.id.feedback_frame);
        final LinearLayout thankYouFrame = (LinearLayout) dialogContent.findViewById(R.id.thank_you_frame);

        final Button submit = (Button) dialogContent.findViewById(R.id.btn_submit);
        final Button dismissFeedback = (Button) dialogContent.findViewById(R.id.btn_dismiss_feedback);
        final Button close = (Button) dialogContent.findViewById(R.id.btn_close);
        final EditText feedback = (EditText) dialogContent.findViewById(R.id.et_feedback);
        final EditText email = (EditText) dialogContent.findViewById(R.id.et_email);

        rateHeader.setText(context.getString(R.string.app_rater_header,
                context.getString(R.string.app_name)));
        rateStatement.setText(context.getString(R.string.app_rater_statement,
                context.getString(R.string.app_name),
                context.getString(R.string.recommend_last_part)));

        appLogo.setImageResource(R.drawable.logo);

        final AnalyticsHelper analyticsHelper = CalvaFenApplication.getInstance()
                                                                        .getAnalyticsHelper();

        analyticsHelper.setCurrentScreen(context, "IN_APP_RATING");

        // Styles are applied to the inflated view before it is placed in the dialog.
        MobileConfigManager.getInstance()
                           .getViewGroupStyler()
                           .applyStyles((ViewGroup) dialogContent.getRootView());

        final Dialog rateDialog = new Dialog(context);
        rateDialog.setContentView(dialogContent);

        // One map, holding the installation id, is shared by the analytics event of every button.
        final Map<Object, Object> objectData = new HashMap<>();
        objectData.put(Variable.CLIENTID, clientId);

        // Sent once per call, before any click, with an empty label, whereas the click events
        // carry clientId as their label.
        analyticsHelper.sendEvent(new AnalyticsEvent("IN_APP_RATING_RATE_IT",
                Category.NAVIGATION,
                Action.INAPP_RATING_SHOWN,
                "",
                0));

        yesRateIt.setOnClickListener(v -> onRateItClick(analyticsHelper, context, clientId, objectData, appPackageName, rateDialog, v));
        // Swaps the rate-it frame for the feedback form without closing the dialog or setting any
        // flag; the feedback buttons then decide which flags are set.
        noLeaveFeedback.setOnClickListener(v -> {
            analyticsHelper.sendEventWithData(new AnalyticsEvent("IN_APP_RATING_FEEDBACK",
                            Category.NAVIGATION, Action.NO_FEEDBACK, clientId,
                            0),
                    objectData);
            feedbackFrame.setVisibility(View.VISIBLE);
            rateItFrame.setVisibility(View.GONE);
        });
        dismiss.setOnClickListener(v -> {
            analyticsHelper.sendEventWithData(new AnalyticsEvent("IN_APP_RATING_FEEDBACK",
                            Category.NAVIGATION, Action.INAPP_RATING_DISMISS, clientId,
                            0),
                    objectData);
            showNoMore();
            rateDialog.dismiss();
        });
        submit.setOnClickListener(v -> {
            analyticsHelper.setCurrentScreen(
                    context,
                    "IN_APP_RATING_THANK_YOU");

            analyticsHelper.sendEventWithData(new AnalyticsEvent("IN_APP_RATING_FEEDBACK",
                            Category.NAVIGATION, Action.INAPP_RATING_FEEDBACK_SUBMIT, clientId,
                            0),
                    objectData);
            // Submitting feedback sets both stops, so shouldShowAppRater never passes again.
            doNotReprompt();
            showNoMore();
            sendFeedback(feedback.getText().toString(), email.getText().toString(), clientId);
            thankYouFrame.setVisibility(View.VISIBLE);
            feedbackFrame.setVisibility(View.GONE);
        });
        dismissFeedback.setOnClickListener(v -> {
            analyticsHelper.sendEventWithData(new AnalyticsEvent("IN_APP_RATING_FEEDBACK", Category.NAVIGATION, Action.INAPP_RATING_FEEDBACK_DISMISS, clientId, 0), objectData);
            showNoMore();
            rateDialog.dismiss();
        });

        // Close writes nothing; the flags stay as earlier clicks left them.
        close.setOnClickListener(v -> rateDialog.dismiss());

        // Written as the dialog opens, before any button is pressed. shouldShowAppRater compares
        // it with daysToReprompt only after a button has set SP_HAS_BEEN_SHOWN.
        sp.edit()
          .putLong(SP_SHOWN_DATE, System.currentTimeMillis()).apply();

        rateDialog.show();
    }

    /**
     * Click handler of the rate dialog's "yes, rate it" button; also called by
     * AppRaterUtilRateDialogClickListener.
     */
    void onRateItClick(AnalyticsHelper analyticsHelper, Context context, String clientId, Map objectData, String appPackageName, Dialog rateDialog, View v) {
        analyticsHelper.setCurrentScreen(
                context,
                "IN_APP_RATING");

        // Logs the yes choice with the installation id before leaving the app for the store page.
        analyticsHelper.sendEventWithData(new AnalyticsEvent("IN_APP_RATING_RATE_IT",
                Category.NAVIGATION,
                Action.YES_RATE_IT,
                clientId,
                0), objectData);

        // The market scheme needs an app-store handler. Without one the exception is caught, and
        // the flags below are still set and the dialog still closes.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException ignored) {
            // No app on this device handles market links.
        }
        doNotReprompt();
        // With doNotReprompt set above, shouldShowAppRater never shows
        // the dialog again.
        showNoMore();
        rateDialog.dismiss();
    }
}
