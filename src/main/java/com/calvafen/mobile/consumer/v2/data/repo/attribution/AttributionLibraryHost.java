/*
 * Callbacks a screen gives wrappers: its activity, its intent data, and delivery of the resolved
 * deeplink.
 */
package com.calvafen.mobile.consumer.v2.data.repo.attribution;

import android.app.Activity;
import android.net.Uri;

public interface AttributionLibraryHost {
    Activity getActivity();
    void onDataReceived(String deeplink);
    Uri getIntentData();
}
