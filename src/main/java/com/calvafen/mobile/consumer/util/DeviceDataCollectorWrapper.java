package com.calvafen.mobile.consumer.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.exceptions.InvalidArgumentException;

/**
 * Collects Braintree's device data (the fraud-check session data sent with PayPal and card
 * payments) for the hosting activity.
 */
public class DeviceDataCollectorWrapper {

    /**
     * Gets the device session data, or null with the error when it can't be collected.
     */
    public interface DeviceDataCallback {
        /**
         * On success, error is null. On failure, deviceSessionId is null. requestId is echoed back
         * so callers can match replies to requests.
         */
        void onDeviceData(String deviceSessionId, Exception error, String requestId);
    }

    private final Activity activity;

    public DeviceDataCollectorWrapper(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param merchantId Braintree's Kount merchant id, or null for the default
     * @param requestId handed back to the callback unchanged
     * @param tokenizationKey the Braintree client key
     */
    public void getDeviceData(String merchantId, String requestId, DeviceDataCallback callback, String tokenizationKey) {
        // Braintree needs an AppCompatActivity host and a key. Otherwise the callback runs at
        // once, before this method returns.
        if (!(activity instanceof AppCompatActivity) || TextUtils.isEmpty(tokenizationKey)) {
            callback.onDeviceData(null, new IllegalStateException("Braintree is not configured"), requestId);
            return;
        }
        try {
            // A new Braintree client is created on every call.
            BraintreeFragment fragment = BraintreeFragment.newInstance((AppCompatActivity) activity, tokenizationKey);
            // An empty merchant id is treated like null and uses Braintree's default.
            if (TextUtils.isEmpty(merchantId)) {
                DataCollector.collectDeviceData(fragment, deviceData -> callback.onDeviceData(deviceData, null, requestId));
            } else {
                DataCollector.collectDeviceData(fragment, merchantId, deviceData -> callback.onDeviceData(deviceData, null, requestId));
            }
        } catch (InvalidArgumentException e) {
            // A rejected key is passed to the callback instead of being thrown.
            callback.onDeviceData(null, e, requestId);
        }
    }
}
