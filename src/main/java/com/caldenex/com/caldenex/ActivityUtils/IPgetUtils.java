/*
 * Finds an address to report for this device by walking its network interfaces; the context
 * argument is not read.
 */
package com.caldenex.com.caldenex.ActivityUtils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IPgetUtils {
    /**
     * The first non-loopback IPv4 address of this device, or "127.0.0.1"; never null.
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces and addresses are taken in the order the system lists them, so the first
            // match wins.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // fall through to the loopback address
        }
        return "127.0.0.1";
    }
}
