/*
 * Holds a backend session's id, lifetime and login time plus a mutable last-activity timestamp,
 * and round-trips the whole object through JSON with Gson so it can be stored as a string.
 */
package com.calvafen.mobile.consumer.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class BackendSession {

    @SerializedName("id")
    private final String id;
    @SerializedName("lifetimeInMillis")
    private final long lifetimeInMillis;
    @SerializedName("loginTimeInMillis")
    private final long loginTimeInMillis;

    private long lastActivityMillis;

    public BackendSession(String id, long lifetimeInMillis, long loginTimeInMillis) {
        this.id = id;
        this.lifetimeInMillis = lifetimeInMillis;
        this.loginTimeInMillis = loginTimeInMillis;
        // Activity starts at login time, so a fresh session counts as just active.
        this.lastActivityMillis = loginTimeInMillis;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Gson fills fields straight from the JSON without running the constructor, so
     * lastActivityMillis is whatever was serialized, or 0 if that key is absent.
     */
    public static BackendSession fromJson(String json) {
        return new Gson().fromJson(json, BackendSession.class);
    }

    public String getId() {
        return id;
    }

    public long getLifetimeInMillis() {
        return lifetimeInMillis;
    }

    public long getLastActivityTimeInMillis() {
        return lastActivityMillis;
    }

    public void setLastActivityMillis(long lastActivityMillis) {
        this.lastActivityMillis = lastActivityMillis;
    }
}
