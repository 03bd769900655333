/*
 * Colours the support action bar of an activity with the action bar colour from the current mobile
 * config, which is read again on each call.
 */
package com.calvafen.mobile.consumer.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

/**
 * Applies the mobile config's action bar colour to an activity.
 */
public class ActivityColorHelper {

    public static void setActivityColors(Activity activity) {
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        // Nothing changes while no config is loaded or when the activity is not an
        // AppCompatActivity, because only that type offers getSupportActionBar.
        if (mobileConfig == null || !(activity instanceof AppCompatActivity)) {
            return;
        }
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(mobileConfig.getActionBarColor()));
        }
    }
}
