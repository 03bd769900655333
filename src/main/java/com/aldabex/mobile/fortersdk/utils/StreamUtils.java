package com.aldabex.mobile.fortersdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    /**
     * Reads the stream to its end as UTF-8 text. A null stream gives null; closing stays with the
     * caller.
     */
    public static String readFully(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in chunks of 4096 bytes; the whole body is kept in memory.
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // The bytes are decoded only once they have all been read, so a character split across two
        // chunks stays intact.
        return out.toString("UTF-8");
    }
}
