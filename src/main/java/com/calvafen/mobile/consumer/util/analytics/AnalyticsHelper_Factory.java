/*
 * Creates AnalyticsHelper instances for Dagger injection. Each get() reads the merchant ID and
 * region from their providers at that moment and builds a new helper, which in turn creates its
 * Google Analytics service. create builds the factory, and newInstance constructs a helper
 * directly from plain strings without providers.
 */
package com.calvafen.mobile.consumer.util.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsHelper_Factory implements Factory<AnalyticsHelper> {
    private final Provider<String> merchantIdProvider;

    private final Provider<String> regionProvider;

    public AnalyticsHelper_Factory(Provider<String> merchantIdProvider,
            Provider<String> regionProvider) {
        this.merchantIdProvider = merchantIdProvider;
        this.regionProvider = regionProvider;
    }

    @Override
    public AnalyticsHelper get() {
        return newInstance(merchantIdProvider.get(), regionProvider.get());
    }

    public static AnalyticsHelper_Factory create(Provider<String> merchantIdProvider,
            Provider<String> regionProvider) {
        return new AnalyticsHelper_Factory(merchantIdProvider, regionProvider);
    }

    public static AnalyticsHelper newInstance(String merchantId,
            String region) {
        return new AnalyticsHelper(merchantId, region);
    }
}
