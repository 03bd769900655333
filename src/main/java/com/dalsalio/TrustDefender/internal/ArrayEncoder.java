package com.dalsalio.TrustDefender.internal;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Encodes names as short codes, each code the name's index in a table that grows as names come,
 * and lists the device's network interfaces.
 */
final class ArrayEncoder {
    private static final String TAG = ClassTags.tagFor(ArrayEncoder.class);
    private static final ArrayEncoder instance = new ArrayEncoder();

    /**
     * The index in this list is the code; entries are never removed, so a code keeps its name for
     * the life of the process.
     */
    private final ArrayList<String> names = new ArrayList<>();

    static ArrayEncoder getInstance() {
        return instance;
    }

    @Nonnull
    synchronized short[] encode(@Nonnull String[] values) {
        // Example: on an empty table, ["a", "b", "a"] encodes to [0, 1, 0].
        short[] codes = new short[values.length];
        for (int i = 0; i < values.length; i++) {
            // indexOf scans the whole table, so each name costs time linear in the table size.
            int index = names.indexOf(values[i]);
            if (index < 0) {
                names.add(values[i]);
                index = names.size() - 1;
            }
            codes[i] = (short) index;
        }
        return codes;
    }

    /**
     * The names of the codes; null for null codes or a code never handed out.
     */
    @Nullable
    synchronized String[] toStringArray(@Nullable short[] codes) {
        if (codes == null) {
            return null;
        }
        String[] values = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            // One unknown code makes the whole result null, not just that entry.
            if (codes[i] < 0 || codes[i] >= names.size()) {
                return null;
            }
            values[i] = names.get(codes[i]);
        }
        return values;
    }

    /**
     * Name, hardware address and addresses of each network interface; null if they cannot be
     * listed.
     */
    @Nullable
    NetworkIdentity.InterfaceEntry[] getInterfaceEntries() {
        // Any failure while listing gives null rather than a partial list.
        try {
            ArrayList<NetworkIdentity.InterfaceEntry> entries = new ArrayList<>();
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces without a hardware address, such as loopback, keep a null MAC.
                entries.add(new NetworkIdentity.InterfaceEntry(ni.getName(),
                        mac == null ? null : PropertyRecorder.macToString(mac),
                        Collections.list(ni.getInetAddresses()).toArray(new InetAddress[0])));
            }
            return entries.toArray(new NetworkIdentity.InterfaceEntry[0]);
        } catch (Exception e) {
            ClassTags.log(TAG, e.toString());
            return null;
        }
    }

    private ArrayEncoder() {
    }
}
