package com.aldabex.mobile.fortersdk.utils;

import android.net.Uri;
import android.os.Build;

import com.aldabex.mobile.fortersdk.AldabexSDK;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Small helpers shared by the SDK.
 */
public class CommonUtils {

    /**
     * Platform, OS release and SDK version, e.g. "android;14;1.0.0".
     */
    public static String getNativeAppInfo() {
        return "android;" + Build.VERSION.RELEASE + ";" + AldabexSDK.SDK_VERSION;
    }

    /**
     * An enum name as a path segment: "CONNECT" becomes "connect".
     */
    public static String toUrlPath(String name) {
        // Locale.US keeps the result the same under every device locale; Turkish, for example,
        // would turn "I" into a dotless "ı".
        return name.toLowerCase(Locale.US);
    }

    /**
     * Appends every field of the JSON object to the URL as an encoded query parameter.
     */
    public static String appendQueryParameters(String url, JSONObject json) {
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            builder.append(separator).append(Uri.encode(key)).append('=')
                    .append(Uri.encode(String.valueOf(json.opt(key))));
            separator = '&';
        }
        return builder.toString();
    }

    /**
     * Gives the same result as computeHash.
     */
    public static String computeSignature(String text) {
        return computeHash(text);
    }

    /**
     * Lower-case hex SHA-256 of the UTF-8 text, or null if it cannot be computed.
     */
    public static String computeHash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask makes the byte non-negative, so every byte becomes exactly two hex
                // digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // A null text also ends up here and gives null.
            return null;
        }
    }

    /**
     * JSON puts drop null values, so null becomes JSONObject.NULL.
     */
    public static Object toJsonValue(Object value) {
        return value == null ? JSONObject.NULL : value;
    }

    public static String getLocalTime() {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. Z writes the
        // offset in the form +0200.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
    }

    public static String generateGuid() {
        return UUID.randomUUID().toString();
    }

    public static String truncate(String text, int maxLength) {
        // A null text is returned as null. A negative maxLength throws from substring.
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength);
    }
}
