/*
 * Holds the settings of one initialisation. init replaces the whole object on each call; only the
 * account id can change after that.
 */
package com.aldabex.mobile.fortersdk.models;

/**
 * Settings of one initialisation: the site, the device's mobile UID and the account it acts for.
 */
public class AldabexSDKConfiguration {
    private final String siteId;
    private final String mobileUid;
    private final String defaultUserAgent;
    /**
     * volatile, so an id set by setAccountUID on one thread is seen by any thread that reads it
     * afterwards; null until it is set.
     */
    private volatile String currentAccountId;

    /**
     * These four are fixed when the object is built and have no setters, so every configuration
     * carries the same values: no event compression, no forced GET, gzip on, a timeout of 15000.
     */
    private final boolean compressEvents = false;
    private final boolean forceGETRequests = false;
    private final boolean gzipEnabled = true;
    private final int networkInitialSocketTimeout = 15000;

    public AldabexSDKConfiguration(String siteId, String mobileUid, String defaultUserAgent) {
        this.siteId = siteId;
        this.mobileUid = mobileUid;
        this.defaultUserAgent = defaultUserAgent;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getMobileUid() {
        return mobileUid;
    }

    public String getDefaultUserAgent() {
        return defaultUserAgent;
    }

    public String getCurrentAccountId() {
        return currentAccountId;
    }

    public void setCurrentAccountId(String currentAccountId) {
        this.currentAccountId = currentAccountId;
    }

    public boolean shouldCompressEvents() {
        return compressEvents;
    }

    public boolean shouldForceGETRequests() {
        return forceGETRequests;
    }

    public boolean isGZIPEnabled() {
        return gzipEnabled;
    }

    public int getNetworkInitialSocketTimeout() {
        return networkInitialSocketTimeout;
    }
}
