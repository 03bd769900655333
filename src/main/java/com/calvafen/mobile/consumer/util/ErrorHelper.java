/*
 * Shows error messages to the user as long Toasts. Every overload ends in alertUser(Context,
 * String), which fills in the application context and a string resource when they are left out,
 * with the generic error message as the default.
 */
package com.calvafen.mobile.consumer.util;

import android.content.Context;
import android.widget.Toast;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;

public class ErrorHelper {
    private ErrorHelper() {
    }

    /**
     * errorCode is a string resource id, resolved through the application context.
     */
    public static void alertUser(int errorCode) {
        Context context = CalvaFenApplication.getInstance();
        alertUser(context, context.getString(errorCode));
    }
    public static void alertUser(String errorDesc) {
        alertUser(CalvaFenApplication.getInstance(), errorDesc);
    }
    public static void alertUser(Context context, String errorDesc) {
        Toast.makeText(context, errorDesc, Toast.LENGTH_LONG)
                .show();
    }

    public static void alertUser(Context context) {
        alertUser(context, context.getString(R.string.ui_misc_generic_err));
    }

    public static void alertUser()
    {
        alertUser(CalvaFenApplication.getInstance());
    }
}
