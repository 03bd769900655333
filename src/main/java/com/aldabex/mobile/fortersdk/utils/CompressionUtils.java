package com.aldabex.mobile.fortersdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class CompressionUtils {

    /**
     * Gzips the UTF-8 bytes of the text and returns them Base64-encoded, so they fit in a JSON
     * string.
     */
    public static String compress(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(text.getBytes("UTF-8"));
        // Closing writes the gzip trailer; without it the bytes below would be incomplete.
        gzip.close();
        // NO_WRAP gives one line with no line breaks, which is what a JSON string needs.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
