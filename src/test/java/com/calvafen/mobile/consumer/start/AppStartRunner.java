package com.calvafen.mobile.consumer.start;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;

/**
 * Robolectric's runner with one change: its test environment is {@link StartEnvironment}, which
 * points the app at the stand-in backend just before Android calls the Application's onCreate.
 * The Application itself is still the one the manifest names.
 */
public class AppStartRunner extends RobolectricTestRunner {

    /**
     * Binds the test environment to StartEnvironment for every sandbox this runner creates. The
     * rest of the injector keeps Robolectric's defaults.
     */
    public AppStartRunner(Class<?> testClass) throws InitializationError {
        super(testClass, defaultInjector()
                .bind(AndroidSandbox.TestEnvironmentSpec.class,
                        new AndroidSandbox.TestEnvironmentSpec(StartEnvironment.class))
                .build());
    }
}
