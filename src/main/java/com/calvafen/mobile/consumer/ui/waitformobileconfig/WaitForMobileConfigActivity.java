package com.calvafen.mobile.consumer.ui.waitformobileconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseActivity;
import com.calvafen.mobile.consumer.v2.data.repo.attribution.AttributionLibraryHost;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Launcher screen: shows a spinner while the presenter loads the mobile config, then the presenter
 * opens the main screen (or the deep link / policy screen) and this activity finishes. Notification
 * taps and config resets come through here too.
 */
public class WaitForMobileConfigActivity extends AbstractBaseActivity implements AttributionLibraryHost {
    private static final String EXTRA_RESET_MOBILE_CONFIG = "EXTRA_RESET_MOBILE_CONFIG";

    @Inject
    NotifyMeFacade notifyMeFacade;
    @Inject
    WaitForMobileConfigPresenter waitForMobileConfigPresenter;
    @Inject
    NotificationController notificationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter reads the launch intent at provision time, so injection comes first.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_for_mobile_config);
        // Retry reads the launch intent again, so a reset launch downloads afresh on every retry.
        findViewById(R.id.wait_retry_button).setOnClickListener(v -> startLoading());
        // A notification tap is acknowledged and its notification closed before anything loads.
        notificationController.maybeDismissNotification(getIntent());
        startLoading();
    }

    private void startLoading() {
        // The spinner is shown and the error hidden before every attempt, including retries.
        showLoading();
        waitForMobileConfigPresenter.loadMobileConfig(
                getIntent().getBooleanExtra(EXTRA_RESET_MOBILE_CONFIG, false));
    }

    @Override
    protected void onDestroy() {
        // Stopping before super.onDestroy makes the presenter drop config, error and navigation
        // callbacks that arrive after this activity is gone.
        waitForMobileConfigPresenter.stop();
        super.onDestroy();
    }

    /**
     * Called by the presenter once the config is in place and the device is registered; refreshes
     * the notify-me subscriptions of the signed-in customer.
     */
    void onMobileConfigLoaded() {
        // No success listener is passed; the call is made for its effect on the facade's list.
        notifyMeFacade.getMasterList(UserAccountController.getUserCustomerIdOrBlank(), null, new PSErrorListener());
    }

    void showLoading() {
        findViewById(R.id.wait_progress).setVisibility(View.VISIBLE);
        findViewById(R.id.wait_error_container).setVisibility(View.GONE);
    }

    /**
     * A null message falls back to the generic error text.
     */
    void showError(String message) {
        findViewById(R.id.wait_progress).setVisibility(View.GONE);
        findViewById(R.id.wait_error_container).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.wait_error_text)).setText(
                message != null ? message : getString(R.string.wait_for_mobile_config_error));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDataReceived(String deeplink) {
        // The presenter drops null or empty links.
        waitForMobileConfigPresenter.onDeeplinkReceived(deeplink);
    }

    @Override
    public Uri getIntentData() {
        return getIntent().getData();
    }

    /**
     * Reloads the config from the backend, replacing the cached one.
     */
    public static Intent makeResetMobileConfigIntent(Context context) {
        // CLEAR_TASK empties the task, so this becomes its only screen and back cannot return to
        // the old ones.
        return new Intent(context, WaitForMobileConfigActivity.class)
                .putExtra(EXTRA_RESET_MOBILE_CONFIG, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * Goes through the start flow again (auto login, deep link) using the cached config if fresh.
     */
    public static Intent makeMobileConfigWithoutResetIntent(Context context) {
        return new Intent(context, WaitForMobileConfigActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * Opens the deep link once the config is loaded, as a notification tap does.
     */
    public static Intent makeDeepLinkIntent(Context context, Uri deepLink) {
        // CLEAR_TOP instead of CLEAR_TASK: screens below an existing instance stay, and only those
        // above it are closed.
        return new Intent(context, WaitForMobileConfigActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .setData(deepLink)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
