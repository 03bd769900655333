package com.aldabex.mobile.fortersdk.utils;

import android.util.Log;

/**
 * The SDK's log output, written to the Android log under the caller's tag.
 */
public class SDKLogger {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * The exception's stack trace is written along with the message.
     */
    public static void info(String tag, String msg, Exception e) {
        Log.i(tag, msg, e);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }

    /**
     * Verbose is the lowest Android log level.
     */
    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }
}
