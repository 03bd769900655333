package com.dalsalio.TrustDefender.internal;

import android.content.Context;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What the collectors get of the app: its context and, where one is connected, the Play services
 * API client that attestation requests go through.
 */
final class AppContext {

    @Nonnull
    final Context context;
    /**
     * Held as Object because Play services types are reached by reflection; null when no client is
     * connected.
     */
    @Nullable
    Object proxy;

    AppContext(@Nonnull Context context) {
        this.context = context;
    }
}
