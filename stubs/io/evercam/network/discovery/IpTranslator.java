/*
 * Stand-in for io.evercam.network.discovery.IpTranslator (Evercam's network discovery library),
 * which no registry here serves: converts between dotted IPv4 addresses and unsigned longs.
 */
package io.evercam.network.discovery;

public class IpTranslator {

    public static String getIpFromLongUnsigned(long ip) {
        return ((ip >> 24) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + (ip & 0xFF);
    }

    /**
     * Throws IllegalArgumentException unless the text is four numbers from 0 to 255 joined by dots.
     */
    public static long getUnsignedLongFromIp(String ip) {
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4) {
            throw new IllegalArgumentException("Not an IPv4 address: " + ip);
        }
        long value = 0;
        for (String part : parts) {
            int octet = Integer.parseInt(part);
            if (octet < 0 || octet > 255) {
                throw new IllegalArgumentException("Not an IPv4 address: " + ip);
            }
            value = (value << 8) | octet;
        }
        return value;
    }
}
