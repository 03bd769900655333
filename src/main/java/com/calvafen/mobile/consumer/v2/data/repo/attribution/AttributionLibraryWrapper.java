/*
 * Contract for deeplink attribution sources: initialize with a context and key, then start
 * listening for deeplinks.
 */
package com.calvafen.mobile.consumer.v2.data.repo.attribution;

import android.content.Context;

public interface AttributionLibraryWrapper {
    void initialize(Context context, String apiKey);
    void startListeningToDeeplink(AttributionLibraryHost listener, String adobeVisitorId);
}
