package com.dalsalio.TrustDefender.internal;

import android.os.Build;

/**
 * Switches and platform levels that the collectors check.
 */
final class Config2 {

    static final class Settings {
        /**
         * Switch for the storage encryption check.
         */
        static volatile boolean enabled = true;
    }

    static final class SdkInfo {
        static final class Current {
            /**
             * Fixed when the class loads.
             */
            static final int level = Build.VERSION.SDK_INT;
        }

        static final class Required {
            /**
             * DevicePolicyManager.getStorageEncryptionStatus came with API 11.
             */
            static final int minimum = Build.VERSION_CODES.HONEYCOMB;
        }
    }

    /**
     * Whether the app holds READ_PHONE_STATE, which the SIM details need; set when a session is
     * set up.
     */
    static final class Capabilities {
        /**
         * Volatile because it is set during session set-up and read on worker threads.
         */
        volatile boolean allowed;

        boolean isAllowed() {
            return allowed;
        }
    }

    static final Capabilities capabilities = new Capabilities();

    private Config2() {
    }
}
