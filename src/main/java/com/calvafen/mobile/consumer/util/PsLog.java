package com.calvafen.mobile.consumer.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.StringWriter;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logger with a common tag prefix that also forwards messages to Crashlytics.
 */
public class PsLog {

    private static final String TAG_PREFIX = "CalvaFen_";
    /**
     * Because debug is constant false, only d() writes to logcat. The other levels reach
     * Crashlytics alone.
     */
    private final boolean debug = false;
    private final String tag;
    private FirebaseCrashlytics crashlytics;

    public PsLog(String tag) {
        this.tag = TAG_PREFIX + tag;
        // If Crashlytics fails to initialise, forwarding is disabled for this logger and only the
        // null checks below keep logging working.
        try {
            this.crashlytics = FirebaseCrashlytics.getInstance();
        } catch (ExceptionInInitializerError | IllegalStateException error) {
            this.crashlytics = null;
        }
    }

    public PsLog(Class<?> clazz) {
        this(clazz.getSimpleName());
    }

    /**
     * Should be avoided in code.
     * Only 'mostly' useful to debugging output e.g., on presentations.
     *
     * @param message
     */
    public void d(String message) {
        // Always goes to logcat and never to Crashlytics.
        Log.d(tag, message);
    }

    /**
     * Should be avoided in code.
     * Only 'mostly' useful to debugging output e.g., on presentations.
     *
     * @param message
     */
    public void i(String message) {
        if (debug) Log.i(tag, message);

    }

    /**
     * When bug could be triggered by user or somehing happens that we were'nt expectint or
     * prepared about and when if there is a dev
     *
     * @param message
     */
    public void w(String message) {
        if (debug) Log.w(tag, message);
        if (crashlytics != null) {
            // Crashlytics lines take the form "W [CalvaFen_PSUtils]: message". The exception
            // itself is not sent.
            crashlytics.log(bugTrackerLogString("W", message));
        }
    }

    /**
     * When bug could be triggered by user or somehing happens that we were'nt expectint or
     * prepared about and when if there is a dev
     *
     * @param message
     */
    public void w(String message, Exception e) {
        if (debug) Log.w(tag, message, e);
        if (crashlytics != null) {
            crashlytics.log(bugTrackerLogString("W", message));
        }
    }


    /**
     * Bug that should NOT be triggerd from user interaction,
     * Although it does not 'crash' the application or might not indicate an experimental API.
     * Or any other "Hey Dev, please log a bug in our servers since you were'nt expecting this but
     * if you do happen to get it, be mindful this should be avoided / fixed'.
     *
     * @param message
     */
    public void e(String message) {
        // Unlike the other levels, this sends the message plus stack text without the level and
        // tag prefix.
        String fullMessage = String.format("%s\n  Stack: %s",
                message,
                getCurrentStackTrace());

        if (debug) Log.e(tag, fullMessage);
        if (crashlytics != null) {
            crashlytics.log(fullMessage);
        }
    }

    /**
     * Bug that should NOT be triggerd from user interaction,
     * Although it does not 'crash' the application or might not indicate an experimental API.
     * Or any other "Hey Dev, please log a bug in our servers since you were'nt expecting this but
     * if you do happen to get it, be mindful this should be avoided / fixed'.
     * <p>
     * This is a correct overload for exceptions that might indicate an issue.
     * If you already know this exception would prevent the process, be mindful to use wtf() instead.
     *
     * @param message
     */
    public void e(String message, Exception e) {
        if (debug) Log.e(tag, message, e);
        if (crashlytics != null) {
            crashlytics.log(bugTrackerLogString("E", message));
        }
    }

    /**
     * Bug that should NOT be triggerd from user interaction,
     * Although it does not 'crash' the application or might not indicate an experimental API.
     * Or any other "Hey Dev, please log a bug in our servers since you were'nt expecting this but
     * if you do happen to get it, be mindful this should be avoided / fixed'.
     *
     * @param jObject
     * @param e
     */
    public void e(JSONObject jObject, JSONException e) {
        e("Problem parsing json: " + e);
    }

    /**
     * Critical error that should NOT be triggered by user interaction
     * Process will become unstable after this, unless it is killed.
     *
     * @param message
     */
    public void wtf(String message) {
        if (debug) Log.wtf(tag, message);
        if (crashlytics != null) {
            crashlytics.log(bugTrackerLogString("WTF", message));
        }
    }


    /**
     * Critical error that should NOT be triggered by user interaction
     * Process will become unstable after this, unless it is killed.
     *
     * @param message
     * @param exception
     */
    public void wtf(String message, Exception exception) {
        if (debug) Log.wtf(tag, message, exception);
        if (crashlytics != null) {
            crashlytics.log(bugTrackerLogString("WTF", message));
        }
    }

    /**
     * Critical error that should NOT be triggered by user interaction
     * Process will become unstable after this, unless it is killed.
     *
     * @param exception
     */
    public void wtf(Exception exception) {
        if (debug) Log.wtf(tag, "What a Terrible Failure", exception);
        if (crashlytics != null) {
            // This is the only method that records the exception object itself rather than a text
            // line.
            crashlytics.recordException(exception);
        }
    }

    /**
     * Produces "intent{action}[...extras]". A null intent gives just "null", and missing action or
     * extras show as "{null}" and "[null]".
     */
    public static String prettyPrint(Intent i) {
        StringBuilder builder = new StringBuilder();
        builder.append(i == null ? "null" : "intent");
        builder.append(getIntentActionString(i));
        builder.append(getIntentExtrasString(i));

        return builder.toString();
    }


    private static String getIntentExtrasString(Intent i) {
        if (i == null) return "";
        if (i.getExtras() == null) return "[null]";

        Bundle b = i.getExtras();
        return prettyPrint(b, 1);
    }

    /**
     * Each key appears on its own line as "key:value (type)," and is indented one tab deeper than
     * its bracket. Nested bundles recurse with the next indent level.
     */
    private static String prettyPrint(Bundle b, int indentLevel) {
        StringBuilder builder = new StringBuilder();
        builder.append('[');

        for (String key : b.keySet()) {
            Object val = b.get(key);
            String valStr = "null";
            String typeStr = "null";
            if (val == null) {
                // value and type both stay "null"
            } else if (val instanceof Bundle) {
                valStr = prettyPrint((Bundle) val, indentLevel + 1);
                typeStr = val.getClass().getName();
            } else {
                valStr = val.toString();
                typeStr = val.getClass().getName();
            }
            builder.append('\n');
            for (int i = 0; i < indentLevel + 1; i++)
                builder.append('\t');
            builder.append(String.format("%s:%s (%s),", key, valStr, typeStr));
        }

        builder.append('\n');
        for (int i = 0; i < indentLevel; i++)
            builder.append('\t');
        builder.append(']');

        return builder.toString();
    }

    private static String getIntentActionString(Intent i) {
        if (i == null) return "";
        if (i.getAction() == null) return "{null}";
        return "{" + i.getAction() + "}";
    }

    private String bugTrackerLogString(String prefix, String message) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(" [");
        builder.append(tag);
        builder.append("]");
        builder.append(": ");
        builder.append(message);
        return builder.toString();
    }

    private static String getStackTraceAsString() {
        final StringWriter sw = new StringWriter();
        return sw.toString();
    }

    private static String getCurrentStackTrace() {
        return getStackTraceAsString();
    }

    public static void setUserId(String trackingId) {
        // These static helpers call Crashlytics directly, without the initialisation guard used by
        // instances.
        FirebaseCrashlytics.getInstance().setUserId(trackingId);
    }

    public static void setInt(String key, int value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    public static void setString(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    public static void leaveBreadcrum(String message) {
        logToCrashlytics(message);
    }

    public static void logToCrashlytics(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }
}
