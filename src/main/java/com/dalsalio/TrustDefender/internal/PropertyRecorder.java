package com.dalsalio.TrustDefender.internal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Checks and formats the values that go into a profile.
 */
final class PropertyRecorder {
    /**
     * Lower-case hex only; isValidHardwareAddress lower-cases its input first.
     */
    private static final Pattern MAC = Pattern.compile("([0-9a-f]{2}:){5}[0-9a-f]{2}");

    static boolean isValid(@Nullable String value) {
        // Whitespace-only values count as not valid, e.g. "  ".
        return value != null && !value.trim().isEmpty();
    }

    /**
     * A MAC in "aa:bb:cc:dd:ee:ff" form that is neither all zeros nor the fixed 02:00:00:00:00:00
     * that Android reports in place of the real one.
     */
    static boolean isValidMac(@Nullable String mac) {
        return mac != null && MAC.matcher(mac).matches()
                && !mac.equals("00:00:00:00:00:00") && !mac.equals("02:00:00:00:00:00");
    }

    static boolean isValidHardwareAddress(@Nullable String address) {
        // Example: "AA:BB:CC:DD:EE:FF" passes here after lower-casing, though isValidMac alone
        // rejects it.
        return address != null && isValidMac(address.toLowerCase(Locale.US));
    }

    @Nonnull
    static String macToString(@Nonnull byte[] mac) {
        StringBuilder builder = new StringBuilder();
        for (byte b : mac) {
            // A separator goes before every byte except the first.
            if (builder.length() > 0) {
                builder.append(':');
            }
            // Masking gives 0 to 255, so byte -1 prints as "ff".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /**
     * "key=value" entries joined with commas, in the map's order.
     */
    @Nonnull
    static String mapToString(@Nonnull TreeMap<String, String> map) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    @Nonnull
    static String encode(@Nonnull String value) {
        try {
            // Spaces become "+"; UTF-8 is always available, so the empty fallback is not expected
            // to be reached.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Puts the value under key unless skip is set or the value is not valid.
     */
    @SuppressWarnings("unchecked")
    static void record(@Nullable String value, boolean skip, String key, HashMap map) {
        // A valid value is stored as it is, without trimming.
        if (!skip && isValid(value)) {
            map.put(key, value);
        }
    }

    private PropertyRecorder() {
    }
}
