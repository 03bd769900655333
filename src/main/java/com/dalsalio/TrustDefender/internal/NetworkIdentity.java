/*
 * Gathers the device's network addresses and hardware addresses into three serialized maps, each
 * keyed by address with the owning interface name as value, and holds a four-part identity (device
 * id, interface name, MAC, IP). The constructor takes interface data from ArrayEncoder's entries,
 * and enumerates NetworkInterface directly only when those entries are null or empty. Both paths
 * send each IP through addAddressMapping, which sorts it into the IPv4 or IPv6 map. The identity
 * fields start null and are filled by populate, possibly over several calls; equals compares only
 * those four fields.
 */
package com.dalsalio.TrustDefender.internal;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.TreeMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

class NetworkIdentity {

    private static final String TAG = ClassTags.tagFor(NetworkIdentity.class);

    @Nullable
    String interfaceName = null;
    @Nullable
    String deviceId = null;
    @Nullable
    String ipAddress = null;
    @Nullable
    String macAddress = null;

    // serialized address -> interface name maps, built in the constructor
    @Nullable
    String ipv4Map = null;
    @Nullable
    String ipv6Map = null;
    @Nullable
    String macMap = null;

    @Nullable
    String connectionName = null;

    enum ConnectionType {
        BLUETOOTH("bluetooth tethering"),
        CELLULAR("cellular"),
        MOBILE("mobile"),
        WIFI("wifi"),
        ETHERNET("ethernet");
        final String label;
        ConnectionType(final String label) {
            this.label = label;
        }
    }


    NetworkIdentity() {

        TreeMap<String,String> ipv4 = new TreeMap<String, String>();
        TreeMap<String,String> ipv6 = new TreeMap<String, String>();
        TreeMap<String,String> macs = new TreeMap<String, String>();

        // The encoder's entries come first; the NetworkInterface enumeration below runs only when
        // this gives null or an empty array.
        InterfaceEntry[] entries =
                ArrayEncoder.getInstance().getInterfaceEntries();
        if ((entries != null) && (entries.length > 0)) {
            InterfaceEntry entry;
            for(int ii = 0, jj = entries.length; ii < jj; ii++) {
                entry = entries[ii];
                // A hardware address shared by two interfaces keeps the name of the last one put,
                // since the map keys on the address.
                if (PropertyRecorder.isValidHardwareAddress(entry.hardwareAddress)) {
                    macs.put(entry.hardwareAddress,entry.interfaceName);
                }
                // Interfaces named with a "dummy" prefix still contribute their MAC above but none
                // of their IP addresses.
                if (!entry.interfaceName.startsWith("dummy") &&
                        entry.addresses.length > 0) {
                    for (InetAddress address : entry.addresses) {
                        addAddressMapping(address,entry.interfaceName,ipv4,ipv6);
                    }
                }
            }

        } else {
            // If enumeration throws SocketException partway through, the loop stops, but the maps
            // keep earlier entries and are still serialized below.
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                if (interfaces != null) {
                    NetworkInterface ii;
                    String name;
                    while (interfaces.hasMoreElements()) {
                        ii = interfaces.nextElement();
                        name = ii.getName();
                        if (ii.getHardwareAddress() != null) {
                            String mac = PropertyRecorder.macToString(ii.getHardwareAddress());
                            if (PropertyRecorder.isValidMac(mac)) {
                                macs.put(mac,name);
                            }
                        }
                        if (!name.startsWith("dummy")) {
                            Enumeration<InetAddress> addresses = ii.getInetAddresses();
                            while (addresses.hasMoreElements()) {
                                addAddressMapping(addresses.nextElement(),name,ipv4,ipv6);
                            }
                        }
                    }
                }
            } catch (SocketException e) {
                // keep whatever was collected before the failure
            }
        }
        // Serialization runs on every path, so the maps are set even when no interface was found;
        // TreeMap keys make the output order follow address order, not discovery order.
        ipv4Map = PropertyRecorder.mapToString(ipv4);
        ipv6Map = PropertyRecorder.mapToString(ipv6);
        macMap = PropertyRecorder.mapToString(macs);
    }

    // fills unset values from the array; returns true once all four are set
    final boolean populate(@Nullable final String [] strings) {
        // Slot order is 0 deviceId, 1 interfaceName, 2 macAddress, 3 ipAddress. A null or short
        // array changes nothing, yet the return still reports whether the current fields are
        // complete.
        if ((strings != null) && (strings.length >= 4)) {
            // Only null fields are filled, so the first non-null value wins. E.g. {"d", null, "m",
            // "i"} returns false; a later {"x", "eth0", "y", "z"} keeps "d", sets interfaceName to
            // "eth0" and returns true.
            if ((deviceId == null) && (strings[0] != null)) {
                deviceId = strings[0];
            }
            if ((interfaceName == null) && (strings[1] != null)) {
                interfaceName = strings[1];
            }
            if ((macAddress == null) && (strings[2] != null)){
                macAddress = strings[2];
            }
            if ((ipAddress == null) && (strings[3] != null)){
                ipAddress = strings[3];
            }
        }
        return ((deviceId != null) && (interfaceName != null)
                && (macAddress != null) && (ipAddress != null));
    }

    @Override
    public boolean equals(@Nullable final Object testy) {
        if ((testy == null) || !(testy instanceof NetworkIdentity)) {
            return false;
        }
        if (testy == this) {
            return true;
        }
        final NetworkIdentity dare = (NetworkIdentity)testy;
        boolean retvalue =
                ((interfaceName != null) && interfaceName.equals(dare.interfaceName))
                        || ((interfaceName == null) && (dare.interfaceName == null));
        retvalue = retvalue
                && (((macAddress != null) && macAddress.equals(dare.macAddress))
                        || ((macAddress == null) && (dare.macAddress == null)));
        retvalue = retvalue
                && (((ipAddress != null) && ipAddress.equals(dare.ipAddress))
                        || ((ipAddress == null) && (dare.ipAddress == null)));
        retvalue = retvalue
                && (((deviceId != null) && deviceId.equals(dare.deviceId))
                        || ((deviceId == null) && (dare.deviceId == null)));
        return retvalue;
    }

    private static void addAddressMapping(@Nonnull InetAddress address,
                                          @Nonnull String name,
                                          @Nonnull TreeMap<String,String> sirv4,
                                          @Nonnull TreeMap<String,String> sirv6) {
        // Loopback addresses are never recorded on either path.
        if (!address.isLoopbackAddress()) {
            if (address instanceof Inet4Address) {
                sirv4.put(address.getHostAddress(),name);
            } else if (address instanceof Inet6Address) {
                // strip the scope suffix ("%iface") from IPv6 addresses
                String addr6 = address.getHostAddress();
                // The suffix is cut only when "%" sits after the first character. E.g.
                // "fe80::1%wlan0" is stored as "fe80::1", while a string with no "%" is kept
                // whole.
                int index = addr6.indexOf("%");
                sirv6.put(((index > 0) ? addr6.substring(0,index) : addr6),name);
            }
        }
    }

    /**
     * Holds one interface's name, optional hardware address and IP addresses, as read by the
     * constructor's first path. addresses must be non-null because the constructor reads its
     * length without a check.
     */
    static class InterfaceEntry {

        @Nonnull
        final String interfaceName;
        @Nullable
        final String hardwareAddress;
        @Nonnull
        final InetAddress [] addresses;

        public InterfaceEntry(@Nonnull String in, @Nullable String ha, @Nonnull InetAddress [] ia) {
            interfaceName = in;
            hardwareAddress = ha;
            addresses = ia;
        }
    }
}
