package com.dravera.scanwifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

/**
 * Test helper that does Android's part: gives Robolectric's Wi-Fi shadows the state that Android
 * would, pointed at this machine's loopback (each value can be changed with a -D property), starts
 * screens, delivers the connectivity broadcast and runs the main looper.
 */
public class Host {
    public static final String SSID = System.getProperty("wifi.ssid", "HomeNet");
    public static final String BSSID = System.getProperty("wifi.bssid", "00:00:0c:12:34:56");
    public static final String PHONE_IP = System.getProperty("wifi.ip", "127.0.0.2");
    public static final String PHONE_MAC = System.getProperty("wifi.mac", "00:03:93:ab:cd:ef");
    public static final String GATEWAY = System.getProperty("wifi.gateway", "127.0.0.1");
    public static final String NETMASK = System.getProperty("wifi.netmask", "255.255.255.252");
    public static final int LEASE_SECONDS = Integer.getInteger("wifi.lease", 93600);

    public static WifiManager setWifi(boolean enabled) throws Exception {
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(enabled);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID(SSID);
        shadowOf(wifiInfo).setBSSID(BSSID);
        shadowOf(wifiInfo).setMacAddress(PHONE_MAC);
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName(PHONE_IP));
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.ipAddress = toInt(PHONE_IP);
        dhcpInfo.gateway = toInt(GATEWAY);
        dhcpInfo.netmask = toInt(NETMASK);
        dhcpInfo.dns1 = toInt(GATEWAY);
        dhcpInfo.dns2 = toInt("127.0.0.53");
        dhcpInfo.leaseDuration = LEASE_SECONDS;
        shadowOf(wifiManager).setDhcpInfo(dhcpInfo);
        return wifiManager;
    }

    /** Starts the screen and sends the connectivity broadcast that Android sends on registration. */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        connectivityChanged(activity);
        return activity;
    }

    public static void connectivityChanged(Activity activity) {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(1000);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Taps the view, then runs the looper: ButterKnife's click listeners ignore every tap until
     * the looper has run after the last one.
     */
    public static void click(View view) {
        view.performClick();
        idle(100);
    }

    /** The text of the snackbar on screen, or null. */
    public static String snackbarText(Activity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Installs an app that can handle the intent. */
    public static void installAppFor(Intent intent) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.handler";
        app.activityInfo.name = "Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /** DhcpInfo holds an address with its first byte lowest. */
    public static int toInt(String ip) throws Exception {
        return ByteBuffer.wrap(InetAddress.getByName(ip).getAddress()).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }
}
