package com.dalsalio.TrustDefender.internal;

import java.util.Arrays;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

class AttributeKey {

    final String name;
    /**
     * A positive value marks the key with "r", otherwise "i" in {@link #appendTo(StringBuilder, short[])}.
     */
    final int mode;
    /**
     * Sorted values looked up with a binary search.
     */
    private final short[] keys;
    final String source;
    private final long pid;

    /**
     * Appends the mode marker and name, then, when {@code data} is given, the zero-padded hex
     * index of every entry of {@code data} that is one of the {@link #keys}.
     */
    final void appendTo(@Nonnull StringBuilder it, @Nullable short[] data) {
        // The mode marker always comes first, even when both name and data are null, so output
        // starts with "r:" or "i:" at minimum.
        it.append(this.mode > 0 ? "r" : "i").append(':');
        String name = this.name;
        if (name != null) {
            it.append(name);
        }
        if (data != null) {
            it.append(':');
            if (this.keys != null) {
                // Digit width comes from data.length, not the largest index, so every index gets
                // the same width; e.g. length 300 needs 9 bits, giving 3 hex digits, so index 5 is
                // written "005".
                int w = 32 - Integer.numberOfLeadingZeros(data.length);
                // hex digits needed for the largest index
                final int len = (0x4 + w - 1) / 4;
                // With empty data, len is 0 and the loop never runs, so only the trailing ':' is
                // added.
                for (int j = 0; j < data.length; ++j)
                    if (Arrays.binarySearch(this.keys, data[j]) >= 0) {
                        String c = Integer.toHexString(j);
                        it.append("00000000".substring(0, len - c.length())).append(c);
                    }
            }
        }
    }

    /**
     * Number of hex digits needed to write {@code length}.
     */
    static int hexDigitCount(int length) {
        // Same width rule as appendTo; e.g. 256 has 9 bits, so 3 digits, and 0 gives 0.
        return (32 - Integer.numberOfLeadingZeros(length) + 0x4 - 1) / 4;
    }

    public AttributeKey(String name, String src, short[] keys, long pid, int mode) {
        super();
        this.name = name;
        this.mode = mode;
        this.keys = keys;
        this.source = src;
        this.pid = pid;
    }

    @Nonnull
    @Override
    public String toString() {
        StringBuilder a = new StringBuilder();
        a.append(name);
        a.append(":n;");
        a.append(source);
        a.append(":s;");
        a.append(pid);
        a.append(':');
        a.append('p');
        // When the encoder returns null, no key entries follow the "p" marker.
        String[] aaUpdateFiles = ArrayEncoder.getInstance().toStringArray(keys);
        if (aaUpdateFiles != null)
            for (String key : aaUpdateFiles) {
                a.append(';');
                a.append(key);
            }
        return a.toString();
    }
}
