/*
 * Builds "TD:"-prefixed log tags from simple class names and passes messages straight to
 * android.util.Log at debug, info, warn and error levels.
 */
package com.dalsalio.TrustDefender.internal;

import android.util.Log;

import javax.annotation.Nonnull;

/**
 * Log tags and log output of the SDK's internal classes.
 */
final class ClassTags {

    @Nonnull
    static String tagFor(@Nonnull Class<?> c) {
        // ReflectionUtil.class gives "TD:ReflectionUtil".
        return "TD:" + c.getSimpleName();
    }

    static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Despite the name, this writes at info level.
     */
    static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    private ClassTags() {
    }
}
