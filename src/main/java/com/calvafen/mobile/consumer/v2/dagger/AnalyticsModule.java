/*
 * Dagger module supplying two analytics helpers as singletons: AnalyticsHelper is built from the
 * merchant_id string resource and the application's region string, while AnalyticsProductHelper
 * needs no inputs.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.content.res.Resources;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsProductHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AnalyticsModule {
    @Provides
    @Singleton
    public AnalyticsHelper providesAnalyticsHelper(Resources res) {
        // CalvaFenApplication.getInstance() must already be set when this runs.
        return new AnalyticsHelper(res.getString(R.string.merchant_id),
                CalvaFenApplication.getInstance().getRegionString());
    }

    @Provides
    @Singleton
    public AnalyticsProductHelper providesAnalyticsProductHelper() {
        return new AnalyticsProductHelper();
    }
}
