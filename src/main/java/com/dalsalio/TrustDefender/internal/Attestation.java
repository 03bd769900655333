/*
 * Two interfaces for Play services signals: one binds a service and then reads an advertising id
 * within a timeout, the other takes a nonce and later gives back a token.
 */
package com.dalsalio.TrustDefender.internal;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The device signals that come from Play services.
 */
final class Attestation {

    interface AdvertisingIdSource {
        boolean bindToService(@Nonnull AppContext appContext);

        @Nullable
        String getAdvertisingId(int timeout);
    }

    interface Provider {
        void setNonce(@Nonnull AppContext appContext, @Nonnull String nonce);

        @Nullable
        String getToken();

        @Nullable
        String getNonce();
    }

    private Attestation() {
    }
}
