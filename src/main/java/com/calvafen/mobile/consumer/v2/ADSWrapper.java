package com.calvafen.mobile.consumer.v2;

import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;

/**
 * Wrapper around the ADS loyalty board SDK (configured by AdsEnvType, AdsRetailerName and
 * AdsAndroidRetailerKey). Stand-in: the ADS SDK is not available to this build, so no board is
 * ever shown and the board never claims a back press.
 */
public class ADSWrapper {
    /**
     * True only when the config names a retailer and the SDK is present; the SDK is absent here.
     */
    public boolean isAvailable(MobileConfig mobileConfig) {
        // Ignores the config and always returns false, so callers never show the board.
        return false;
    }

    /**
     * True when the board has consumed a back press at its own root, which closes the host
     * screen. Without a board showing there is nothing to sense.
     */
    public boolean adsSensedBackPress() {
        // Always false, so back presses stay with the host screen.
        return false;
    }
}
