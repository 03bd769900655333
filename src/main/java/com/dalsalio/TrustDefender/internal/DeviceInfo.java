package com.dalsalio.TrustDefender.internal;

import android.os.Build;

final class DeviceInfo {

    static final class SdkInfo {
        /**
         * TLSv1.2 exists from API 16 but is on by default only from API 20, so devices in between
         * get the TLSv1.2 socket factory.
         */
        static final boolean sslEnabled = Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 20;
    }

    private DeviceInfo() {
    }
}
