package com.aldabex.mobile.fortersdk.api;

import com.aldabex.mobile.fortersdk.models.AldabexSDKConfiguration;

/**
 * Holds the configuration of the current initialisation; null until the SDK is initialised.
 */
public class AldabexClient {
    private static final AldabexClient instance = new AldabexClient();

    /**
     * Volatile, so a configuration set by init on one thread is seen by threads that send events.
     */
    private volatile AldabexSDKConfiguration configuration;

    public static AldabexClient getInstance() {
        return instance;
    }

    public AldabexSDKConfiguration getCurrentConfiguration() {
        return configuration;
    }

    public void setCurrentConfiguration(AldabexSDKConfiguration configuration) {
        this.configuration = configuration;
    }
}
