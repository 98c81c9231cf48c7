/*
 * Finds a local IP address by walking the network interfaces and their addresses in the order the
 * system lists them.
 */
package lib.base.device.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkHelper {

    /**
     * 本机第一个非回环地址，useIPv4为true时只取IPv4；没有时为""
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // With useIPv4 false, the first non-loopback address of either family is
                    // returned, so the result may be an IPv6 address.
                    if (!address.isLoopbackAddress() && (!useIPv4 || address instanceof Inet4Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces is only printed, and the method falls through to the
            // empty result.
            e.printStackTrace();
        }
        return "";
    }
}
