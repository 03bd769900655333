/*
 * Implements the attribution wrapper interface with no behaviour: the constructor discards its
 * DeeplinkFacade argument, and both initialize and startListeningToDeeplink return at once without
 * reading their context, key, host or feed arguments.
 */
package com.calvafen.mobile.consumer.v2.attribution;

import android.content.Context;

import com.calvafen.mobile.consumer.v2.data.repo.attribution.AttributionLibraryHost;
import com.calvafen.mobile.consumer.v2.data.repo.attribution.AttributionLibraryWrapper;
import com.calvafen.mobile.consumer.v2.data.repo.deeplink.DeeplinkFacade;

public class AppsFlyerWrapper implements AttributionLibraryWrapper {
    public AppsFlyerWrapper(DeeplinkFacade deeplinkFacade) {

    }

    @Override
    public void initialize(Context context, String appsFlyerKey) {
        return;
    }

    @Override
    public void startListeningToDeeplink(AttributionLibraryHost host,
                                         String referringFeed) {
        return;
    }
}
