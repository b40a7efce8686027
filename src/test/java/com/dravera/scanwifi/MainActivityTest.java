/*
 * Robolectric tests of the main screen against the Wi-Fi state that Host sets up. They cover the
 * header following connectivity broadcasts, the Wi-Fi-off snackbar and its settings action, and
 * the network-info pane opened from the menu. They also cover device details with copy and share,
 * the how-to-block screen with and without a gateway, and the privacy, contact and about items.
 * Activities the screen starts are read from its shadow rather than run.
 */
package com.dravera.scanwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dravera.scanwifi.models.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Device.s_arpTable is static and shared by every test in the process. Its path is saved when
     * the test object is built and restored after each test, so a temporary table set by one test
     * does not reach the next.
     */
    private final String mArpTable = Device.s_arpTable;

    @After
    public void restoreArpTable() {
        Device.s_arpTable = mArpTable;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * The tests read this item's visibility to tell the screen's state. It is shown with Wi-Fi on
     * and the scan pane in front, and hidden when Wi-Fi is off or the network-info pane is open.
     */
    static boolean networkInfoOffered(MainActivity main) {
        Toolbar bar = main.findViewById(android.support.v7.appcompat.R.id.action_bar);
        return bar.getMenu().findItem(R.id.network_info).isVisible();
    }

    /**
     * A device that is neither the router nor the phone, with fixed values. needBlock decides
     * whether its details offer the how-to-block button.
     */
    private static Device device(boolean needBlock) {
        Device device = new Device();
        device.mLocalIP = "127.0.0.3";
        device.mMacAddress = "00:00:0c:01:02:03";
        device.mVendor = "Cisco Systems, Inc";
        device.mDescription = device.mVendor;
        device.mIconTypeResources = R.drawable.ic_laptop;
        device.needBlock = needBlock;
        return device;
    }

    @Test
    public void wifiHeaderFollowsConnectivityChanges() throws Exception {
        File arp = File.createTempFile("arp", null);
        Files.write(arp.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "127.0.0.3        0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                + Host.GATEWAY + "        0x1         0x2         00:00:0c:9f:f0:01     *        wlan0\n").getBytes());
        Device.s_arpTable = arp.getPath();
        WifiManager wifiManager = Host.setWifi(true);
        MainActivity main = Host.launch(MainActivity.class, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.info_layout).getVisibility());
        assertEquals(Host.SSID, text(main, R.id.network_name));
        // The header's address field shows the gateway, not the phone's own address.
        assertEquals(Host.GATEWAY, text(main, R.id.network_ip_address));
        assertEquals("00:00:0c:9f:f0:01", text(main, R.id.network_bssid));
        // The all-zero entry counts as no entry, so this address stays unknown.
        assertEquals(main.getString(R.string.unknown_mac), Device.getMacAddress("127.0.0.3", main));
        assertTrue(networkInfoOffered(main));

        // Switching Wi-Fi off changes nothing on screen until the connectivity broadcast arrives.
        // connectivityChanged sends it and runs the looper, so the relayed local broadcast reaches
        // the activity.
        wifiManager.setWifiEnabled(false);
        Host.connectivityChanged(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_wifi).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.info_layout).getVisibility());
        assertEquals(main.getString(R.string.wifi_not_enabled_message), Host.snackbarText(main));
        assertFalse(networkInfoOffered(main));

        // Enable opens Wi-Fi settings where the phone has them, else says that they are missing.
        Host.click(main.findViewById(android.support.design.R.id.snackbar_action));
        // With no app for Wi-Fi settings, the action only replaces the snackbar text.
        assertEquals(main.getString(R.string.wifi_settings_not_found), Host.snackbarText(main));
        Host.installAppFor(new Intent(Settings.ACTION_WIFI_SETTINGS));
        Host.click(main.findViewById(R.id.start_scan));
        // A tap on start while Wi-Fi is off queues no scan service.
        assertNull(shadowOf(main).getNextStartedService());
        Host.click(main.findViewById(android.support.design.R.id.snackbar_action));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void networkInfoFromTheMenu() throws Exception {
        Host.setWifi(true);
        MainActivity main = Host.launch(MainActivity.class, null);
        shadowOf(main).clickMenuItem(R.id.network_info);
        // Running the looper lets the fragment transaction commit before the pane's views are
        // read.
        Host.idle(100);
        assertEquals(Host.SSID, text(main, R.id.network_name_big));
        assertEquals(Host.PHONE_IP, text(main, R.id.network_ip));
        // Host.setWifi sets dns1 to the gateway address, so the same address shows in both fields.
        assertEquals(Host.GATEWAY, text(main, R.id.network_dns1));
        assertEquals("127.0.0.53", text(main, R.id.network_dns2));
        assertEquals(Host.GATEWAY, text(main, R.id.network_gateway));
        // Host's lease of 93600 s becomes 93,600,000 ms in NetworkInfoHelper, which is 26 hours
        // and shows as "1 d 2 h".
        assertEquals("1 d 2 h", text(main, R.id.network_lease_time));
        assertEquals(Host.NETMASK, text(main, R.id.network_net_mask));
        assertEquals(Host.BSSID, text(main, R.id.network_net_bssid));
        // The menu item is hidden while the info pane is open, and it comes back after back is
        // pressed.
        assertFalse(networkInfoOffered(main));

        main.onBackPressed();
        Host.idle(100);
        assertTrue(main.findViewById(R.id.start_scan).isShown());
        assertTrue(networkInfoOffered(main));
    }

    @Test
    public void deviceDetailsCopyAndShare() throws Exception {
        Host.setWifi(true);
        MainActivity main = Host.launch(MainActivity.class, null);
        // Calling onItemClicked directly opens the details as a tap on a list row would, so no
        // scan is needed.
        main.onItemClicked(device(false));
        Host.idle(100);
        assertEquals("127.0.0.3", text(main, R.id.device_ip_address));
        assertEquals("00:00:0c:01:02:03", text(main, R.id.device_mac_address));
        assertEquals("Cisco Systems, Inc", text(main, R.id.device_vendor));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.how_to_block).getVisibility());
        assertFalse(main.findViewById(R.id.start_scan).isShown());

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        Host.click(main.findViewById(R.id.copy_all));
        // copy_all writes IP, MAC and vendor as labelled lines joined by newlines, then shows the
        // copied toast.
        assertEquals("IP: 127.0.0.3\nMAC: 00:00:0c:01:02:03\nVendor: Cisco Systems, Inc",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        Host.click(main.findViewById(R.id.copy_mac_address));
        assertEquals("00:00:0c:01:02:03", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Host.click(main.findViewById(R.id.share_button));
        // Sharing goes through a chooser, so the ACTION_SEND intent is the EXTRA_INTENT of the
        // started activity.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("00:00:0c:01:02:03"));

        main.onBackPressed();
        Host.idle(100);
        assertTrue(main.findViewById(R.id.start_scan).isShown());
    }

    @Test
    public void howToBlockTellsTheRouterAddressWhenWifiIsOn() throws Exception {
        WifiManager wifiManager = Host.setWifi(true);
        MainActivity main = Host.launch(MainActivity.class, null);
        main.onItemClicked(device(true));
        Host.idle(100);
        Host.click(main.findViewById(R.id.how_to_block));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // With Wi-Fi on, the gateway's dotted address travels as "network_info". The how-to screen
        // built from this intent then puts a link to the router in its text.
        assertEquals(Host.GATEWAY, intent.getStringExtra("network_info"));
        HowToBlockActivity howTo = Robolectric.buildActivity(HowToBlockActivity.class, intent).setup().get();
        String text = ((TextView) howTo.findViewById(R.id.how_to_text)).getText().toString();
        assertTrue(text.contains("http://" + Host.GATEWAY) && text.contains("00:00:0c:01:02:03"));

        wifiManager.setWifiEnabled(false);
        // launchHowTo is called directly with no connectivity broadcast. The missing extra shows
        // that Wi-Fi is checked when the how-to screen is launched.
        main.launchHowTo(device(true));
        intent = shadowOf(main).getNextStartedActivity();
        assertFalse(intent.hasExtra("network_info"));
        howTo = Robolectric.buildActivity(HowToBlockActivity.class, intent).setup().get();
        text = ((TextView) howTo.findViewById(R.id.how_to_text)).getText().toString();
        assertTrue(!text.contains(Host.GATEWAY) && text.contains("00:00:0c:01:02:03"));
    }

    @Test
    public void privacyPolicyContactAndAbout() throws Exception {
        Host.setWifi(true);
        MainActivity main = Host.launch(MainActivity.class, null);
        shadowOf(main).clickMenuItem(R.id.menu_privacy);
        // With no browser installed, the privacy item starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        Host.installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.privacy_policy_url))));
        shadowOf(main).clickMenuItem(R.id.menu_privacy);
        Intent page = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.privacy_policy_url), page.getDataString());

        shadowOf(main).clickMenuItem(R.id.menu_contact);
        assertEquals(main.getString(R.string.no_email_client), ShadowToast.getTextOfLatestToast());

        // Registering a handler for this exact action and type makes resolveActivity succeed, so
        // the chooser is started instead of the toast.
        Host.installAppFor(new Intent(Intent.ACTION_SEND).setType("message/rfc822"));
        shadowOf(main).clickMenuItem(R.id.menu_contact);
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(main.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(main).clickMenuItem(R.id.menu_about);
        Host.idle(100);
        assertEquals(main.getString(R.string.copyright), text(main, R.id.copyright));
        // The about pane's e-mail view builds the same message as the contact menu item.
        Host.click(main.findViewById(R.id.email));
        email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
