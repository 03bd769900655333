package com.calvafen.mobile.consumer.start;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;

import javax.inject.Inject;
import javax.inject.Named;

import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.android.internal.RoboMonitoringInstrumentation;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric's Android environment, installing the manifest's content providers as Android does,
 * whose instrumentation writes the backend URL override into the
 * app's settings after the Application is attached (and its content providers installed) and
 * before its onCreate runs, as a settings screen would have left it on a device.
 */
public class StartEnvironment extends AndroidTestEnvironment {

    /** OverridableResources' prefs file and CalvaFenSettings.Setting.URL_BACKEND's key. */
    static final String SETTINGS_PREFS = "CalvaFenResources";
    static final String URL_BACKEND_KEY = "url_backend";

    @Inject
    public StartEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
            ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
        super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
        // Android installs the manifest's content providers (Firebase, androidx.startup for
        // WorkManager, PSFileProvider) before the Application's onCreate; Robolectric only does so
        // when asked.
        setInstallContentProviders(true);
    }

    @Override
    protected Instrumentation pickInstrumentation() {
        return new RoboMonitoringInstrumentation() {
            @Override
            public void callApplicationOnCreate(Application app) {
                app.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE).edit()
                        .putString(URL_BACKEND_KEY, AppStart.backend().baseUrl())
                        .commit();
                super.callApplicationOnCreate(app);
            }
        };
    }
}
