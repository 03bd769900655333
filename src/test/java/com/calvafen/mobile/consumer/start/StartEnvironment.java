package com.calvafen.mobile.consumer.start;

import android.app.Application;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.android.internal.RoboMonitoringInstrumentation;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.manifest.BroadcastReceiverData;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.pluginapi.config.ConfigurationStrategy.Configuration;

/**
 * Robolectric's Android environment, brought closer to what Android does at a process start:
 * the manifest's content providers are installed (Firebase, androidx.startup for WorkManager,
 * PSFileProvider) before the Application's onCreate, and the manifest's broadcast receivers are
 * only created after it (Robolectric would create them before the providers run; Android creates a
 * receiver when a broadcast comes). Its instrumentation also writes the URL overrides of the
 * backend, the in-app analytics and the SDKs' servers (Aldabex, TrustDefender) into the app's
 * settings just before onCreate, as a settings screen would have left them on a device.
 */
public class StartEnvironment extends AndroidTestEnvironment {

    /** OverridableResources' prefs file and CalvaFenSettings.Setting.URL_BACKEND's key. */
    static final String SETTINGS_PREFS = "CalvaFenResources";
    static final String URL_BACKEND_KEY = "url_backend";

    private final List<BroadcastReceiverData> manifestReceivers = new ArrayList<>();

    @Inject
    public StartEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
            ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
        super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
        // Makes the manifest's content providers install during application setup, before
        // onCreate.
        setInstallContentProviders(true);
    }

    @Override
    public void setUpApplicationState(String tmpDirName, Configuration configuration, AndroidManifest appManifest) {
        // The receivers are emptied from the manifest while the parent sets up the application, so
        // it creates none of them. They are put back in finally even if setup throws, and the kept
        // copy is registered after onCreate.
        List<BroadcastReceiverData> receivers = appManifest == null ? null : appManifest.getBroadcastReceivers();
        // The list is rebuilt on each setup, so receivers from an earlier test are not registered
        // twice.
        manifestReceivers.clear();
        if (receivers != null) {
            manifestReceivers.addAll(receivers);
            receivers.clear();
        }
        try {
            super.setUpApplicationState(tmpDirName, configuration, appManifest);
        } finally {
            if (receivers != null) {
                receivers.addAll(manifestReceivers);
            }
        }
    }

    @Override
    protected Instrumentation pickInstrumentation() {
        return new RoboMonitoringInstrumentation() {
            @Override
            public void callApplicationOnCreate(Application app) {
                try {
                    app.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE).edit()
                            .putString(URL_BACKEND_KEY, AppStart.backend().baseUrl())
                            .putString("url_analytics", "http://localhost:" + AppStart.backend().port())
                            .putString("url_aldabex_events", AppStart.aldabexServer().eventsUrl())
                            .putString("url_aldabex_prop", AppStart.aldabexServer().propUrl())
                            .putString("url_aldabex_config", AppStart.aldabexServer().configUrl())
                            .putString("url_fp_server", AppStart.trustDefenderServer().getFPServer())
                            .commit();
                } catch (IOException e) {
                    // The overridden method cannot throw IOException, so the stubs' failure is
                    // rethrown unchecked.
                    throw new UncheckedIOException(e);
                }
                super.callApplicationOnCreate(app);
                // Registered only after onCreate, since Android creates a receiver when a
                // broadcast comes and not at the process start.
                registerManifestReceivers(app);
            }
        };
    }

    private void registerManifestReceivers(Application app) {
        for (BroadcastReceiverData data : manifestReceivers) {
            IntentFilter filter = new IntentFilter();
            for (String action : data.getActions()) {
                filter.addAction(action);
            }
            // A name starting with "." is relative to the package: ".Foo" becomes the package name
            // followed by ".Foo".
            String name = data.getName().startsWith(".") ? app.getPackageName() + data.getName() : data.getName();
            try {
                // Each receiver needs a no-argument constructor. A reflective failure is rethrown
                // with the receiver's name.
                BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(name, true, app.getClassLoader())
                        .getDeclaredConstructor().newInstance();
                // The manifest's exported flag chooses between RECEIVER_EXPORTED and
                // RECEIVER_NOT_EXPORTED.
                app.registerReceiver(receiver, filter,
                        data.isExported() ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("manifest receiver " + name, e);
            }
        }
    }
}
