/*
 * Provides application-wide objects to the Dagger graph, each derived from the Application given
 * to the constructor or taken from a library singleton. @Singleton providers yield one instance
 * per component, while @Reusable ones may be cached or rebuilt. The notification manager provider
 * also registers two notification channels on Android O and later before returning the manager.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;

import androidx.biometric.BiometricManager;
import androidx.preference.PreferenceManager;
import androidx.work.WorkManager;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LoyaltyLayoutFactory;
import com.calvafen.mobile.consumer.models.NotificationType;
import com.calvafen.mobile.consumer.v2.data.repo.SafetyNetFacade;

import dagger.Module;
import dagger.Provides;
import dagger.Reusable;

import javax.inject.Singleton;

/**
 * Application level Dagger {@link Module}
 *
 * Provides application wide dependencies for the Dagger dependency graph.
 */
@Module
public class AppModule {

    /**
     * Every provider reads this one Application, so it must be non-null when the module is handed
     * to the component.
     */
    private Application app;

    public AppModule(Application app) {
        this.app = app;
    }

    @Provides
    @Singleton
    public Application provideApp() {
        return app;
    }
    /**
     * Returns the application context, which outlives activities, so singletons that hold it do
     * not keep an activity alive.
     */
    @Provides
    @Singleton
    public Context providesContext() {
        return app.getApplicationContext();
    }

    @Provides
    @Singleton
    public Resources providesResources() {
        return app.getResources();
    }

    @Provides
    @Singleton
    public SharedPreferences providesSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Provides
    @Singleton
    public Gson providesGson() {
        return new Gson();
    }

    /**
     * Takes the Application from the graph through provideApp, which is the same object as the
     * field that this parameter shadows.
     */
    @Provides
    @Reusable
    public BiometricManager providesBiometricManager(Application app) {
        return BiometricManager.from(app);
    }

    @Provides
    @Reusable
    public LoyaltyLayoutFactory providesLayoutFactory(Context c, Resources resources) {
        return new LoyaltyLayoutFactory(
                c.getAssets(),
                CalvaFenApplication.getInstance().getCurrency(null),
                resources);
    }

    @Provides
    @Reusable
    SafetyNetFacade providesSafetyNetFacade(Context context) {
        return new SafetyNetFacade(SafetyNet.getClient(context));
    }

    @Provides
    @Singleton
    public NotificationManager providesNotificationManager() {
        // Instantiate notification channels
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns early, without creating channels, when the service is absent or the OS predates
        // Android O, where NotificationChannel does not exist.
        if (notificationManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return notificationManager;
        }
        NotificationChannel geoChannel = new NotificationChannel(NotificationType.GEOFENCE.toString(), app.getString(R.string.notification_channel_geo), NotificationManager.IMPORTANCE_DEFAULT);
        NotificationChannel gcmChannel = new NotificationChannel(NotificationType.GCM.toString(), app.getString(R.string.notification_channel_push), NotificationManager.IMPORTANCE_DEFAULT);
        // Creating a channel whose id already exists does not duplicate it and only updates its
        // name, so repeated calls are harmless.
        notificationManager.createNotificationChannel(gcmChannel);
        notificationManager.createNotificationChannel(geoChannel);
        return notificationManager;
    }

    /**
     * The no-argument getInstance requires WorkManager to be initialized already and throws
     * otherwise.
     */
    @Provides
    @Singleton
    public WorkManager providesWorkManager() {
        return WorkManager.getInstance();
    }

    @Provides
    @Singleton
    public FirebaseCrashlytics providesFirebaseCrashlytics() {
        return FirebaseCrashlytics.getInstance();
    }

}
