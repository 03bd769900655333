/*
 * Error listener that shows a non-empty error message to the user and then always calls
 * onResponse. Subclasses therefore run one completion step for every error, whether or not a
 * message was shown.
 */
package com.calvafen.mobile.consumer.predictspringapi.util;

import android.text.TextUtils;

import com.calvafen.mobile.consumer.util.ErrorHelper;

public abstract class SimplePSErrorListener extends PSErrorListener {

    public abstract void onResponse();

    @Override
    public void onError(PSErrorResponse error) {
        if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
            ErrorHelper.alertUser(error.getErrorMessage());
        }
        onResponse();
    }
}
