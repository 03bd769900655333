/*
 * Checks two parts of notification handling. The first test walks from the main screen's drawer to
 * Settings and then Notifications, turns on Vibrate, and reads the stored preference values. The
 * second test hands a push with an unreachable large image straight to the notification controller
 * and waits until the system notification manager holds a notification.
 */
package com.calvafen.mobile.consumer.ui.misc;

import static com.calvafen.mobile.consumer.ui.ShopScreens.await;
import static com.calvafen.mobile.consumer.ui.ShopScreens.loadConfig;
import static com.calvafen.mobile.consumer.ui.ShopScreens.shows;
import static com.calvafen.mobile.consumer.ui.ShopScreens.start;
import static com.calvafen.mobile.consumer.ui.ShopScreens.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.view.GravityCompat;
import androidx.preference.PreferenceManager;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.models.Notification;
import com.calvafen.mobile.consumer.models.NotificationType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.NotificationModel;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppStartRunner.class)
public class SettingsActivityTest {

    @Test
    public void settingsFromTheDrawerTurnVibrationOnForNotifications() throws Exception {
        loadConfig();
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app, null, null));
        // The drawer opens without animation so its Settings entry can be found; await still polls
        // in case the text appears later.
        main.getDrawerLayout().openDrawer(GravityCompat.START, false);
        await("drawer", () -> shows(main, "Settings"));
        tap(main, "Settings");
        // Tapping Settings launches SettingsActivity, which is built here from the intent that tap
        // started.
        SettingsActivity settings = Screens.start(Screens.nextStarted(SettingsActivity.class));
        assertTrue(shows(settings, "Licenses"));

        tap(settings, "Notifications");
        NotificationPreferenceActivity preferences = Screens.start(Screens.nextStarted(NotificationPreferenceActivity.class));
        await("switches", () -> shows(preferences, "Sound") && shows(preferences, "Light"));
        tap(preferences, "Vibrate");
        // stored where NotificationController reads it; sound and light stay off
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(app);
        // A default of false means this passes only if true was actually stored.
        assertTrue(stored.getBoolean("pref_key_notifications_vibrate", false));
        // The defaults here are true, so the check passes only if sound and light were stored as
        // false, not merely left unset.
        assertFalse(stored.getBoolean("pref_key_notifications_sounds", true) || stored.getBoolean("pref_key_notifications_lights", true));
    }

    @Test
    public void aPushWhoseLargeImageFailsToLoadIsStillPosted() throws Exception {
        loadConfig();
        // A file name that does not exist on the backend makes the large-image request fail.
        String missingImage = CalvaFenSettings.getString(CalvaFenSettings.Setting.URL_BACKEND) + "no-such-image.jpg";
        // The model is parsed from JSON in the same way a push payload is, including the image
        // URL.
        NotificationModel model = new Gson().fromJson("{\"id\":\"n1\",\"campaignId\":\"c1\",\"title\":\"Sale\","
                + "\"message\":\"Now on\",\"deepLink\":\"com.example.mobile://home\",\"largeImageUrl\":\"" + missingImage + "\"}",
                NotificationModel.class);
        CalvaFenApplication.getInstance().getNotificationController().showNotification(new Notification(NotificationType.GCM, model));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // posted with the text style once the image request has failed
        await("notification posted", () -> !shadowOf(manager).getAllNotifications().isEmpty());
    }
}
