/*
 * Collects the arguments for one rate-dialog click in its constructor and passes them unchanged to
 * AppRaterUtil.onRateItClick, together with the clicked view, each time the view is clicked. The
 * fields are final and set only in the constructor, so every click forwards the same dialog,
 * client id, attribute map and package name.
 */
package com.calvafen.mobile.consumer.v2.data;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;

import java.util.Map;

// Click listener of the rate dialog; forwards the click to AppRaterUtil
public final class AppRaterUtilRateDialogClickListener implements View.OnClickListener {
    public final AppRaterUtil appRaterUtil;
    public final AnalyticsHelper analyticsHelper;
    public final Context context;
    public final String clientId;
    public final Map attributes;
    public final String appPackageName;
    public final Dialog dialog;

    public AppRaterUtilRateDialogClickListener(AppRaterUtil appRaterUtil, AnalyticsHelper analyticsHelper, Context context, String clientId, Map attributes, String appPackageName, Dialog dialog) {
        this.appRaterUtil = appRaterUtil;
        this.analyticsHelper = analyticsHelper;
        this.context = context;
        this.clientId = clientId;
        this.attributes = attributes;
        this.appPackageName = appPackageName;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view goes last. Any decision about which button was pressed belongs to
        // onRateItClick.
        this.appRaterUtil.onRateItClick(this.analyticsHelper, this.context, this.clientId, this.attributes, this.appPackageName, this.dialog, view);
    }
}
