package com.dravera.scanwifi.helpers;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

/**
 * The current Wi-Fi connection and its DHCP lease, read once at construction; addresses are in
 * dotted form.
 */
public class NetworkInfoHelper {
    public String s_SSID;
    public String s_BSSID;
    public String s_macAddress;
    public String s_ipAddress;
    public String s_gateway;
    public String s_netmask;
    public String s_dns1;
    public String s_dns2;
    /**
     * Lease duration in milliseconds; DhcpInfo gives it in seconds.
     */
    public long s_leaseDuration;

    public NetworkInfoHelper(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();

        // Android quotes an SSID that it could decode as text.
        s_SSID = wifiInfo.getSSID().replace("\"", "");
        s_BSSID = wifiInfo.getBSSID();
        s_macAddress = wifiInfo.getMacAddress();
        s_ipAddress = Formatter.formatIpAddress(wifiInfo.getIpAddress());
        s_gateway = Formatter.formatIpAddress(dhcpInfo.gateway);
        s_netmask = Formatter.formatIpAddress(dhcpInfo.netmask);
        s_dns1 = Formatter.formatIpAddress(dhcpInfo.dns1);
        s_dns2 = Formatter.formatIpAddress(dhcpInfo.dns2);
        s_leaseDuration = dhcpInfo.leaseDuration * 1000L;
    }
}
