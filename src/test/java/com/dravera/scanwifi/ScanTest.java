/*
 * Robolectric tests of the scan flow: a subnet is set through DhcpInfo, start is tapped, and the
 * ScanService the screen queued is run. They then check the progress display, the device list, the
 * ad-loading pause and what happens on failure. Reachability is tried for real against this
 * machine's loopback addresses.
 */
package com.dravera.scanwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravera.scanwifi.fragments.ScanFragment;
import com.dravera.scanwifi.services.ScanService;
import com.github.lzyzsd.circleprogress.DonutProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** Starts the screen on the given subnet, taps start and runs the service it asked for. */
    static <T extends Activity> T scan(Class<T> screen, String gateway, String netmask) throws Exception {
        WifiManager wifiManager = Host.setWifi(true);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // Only the gateway and netmask are replaced. The phone's address and MAC from Host.setWifi
        // stay, so the phone is still recognised in the results.
        dhcpInfo.gateway = Host.toInt(gateway);
        dhcpInfo.netmask = Host.toInt(netmask);
        shadowOf(wifiManager).setDhcpInfo(dhcpInfo);
        T main = Host.launch(screen, null);
        Host.click(main.findViewById(R.id.start_scan));
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(ScanService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records a started service, so the test builds ScanService with the
        // queued intent and runs handleIntent itself. Idling the looper afterwards delivers the
        // bundles that the receiver posted to its Handler.
        Robolectric.buildIntentService(ScanService.class, service).create().handleIntent();
        Host.idle(1000);
        return main;
    }

    /** Runs the main looper until the activity has swapped the ad-loading pane out again, or 2 s. */
    static Fragment waitForTheAdPause(FragmentActivity activity) throws Exception {
        Fragment adLoading = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.AD_LOADING_FRAGMENT);
        for (int i = 0; i < 100 && !adLoading.isHidden(); i++) {
            // Sleeping lets real time pass as well as the looper's clock, so work that waits on
            // wall-clock time can finish within the 100 rounds.
            Thread.sleep(20);
            Host.idle(100);
        }
        return adLoading;
    }

    /** Taps start, then keeps the window hidden, as Android does while the screen is left, until the pause is over. */
    static <T extends FragmentActivity> T leaveDuringTheAdPause(Class<T> screen) throws Exception {
        Host.setWifi(true);
        T activity = Host.launch(screen, null);
        activity.findViewById(R.id.start_scan).performClick();
        // Hiding the decor view imitates the screen being left during the pause. The activity must
        // still restore the scan pane once it is visible again.
        activity.getWindow().getDecorView().setVisibility(View.INVISIBLE);
        Host.idle(100);
        waitForTheAdPause(activity);
        activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
        Host.idle(100);
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h960dp")
    public void scanListsTheDevicesThatAnswerOnTheSubnet() throws Exception {
        MainActivity main = scan(MainActivity.class, "127.0.0.1", "255.255.255.248");
        assertTrue(waitForTheAdPause(main).isHidden());
        assertEquals("6 / 6", text(main.getWindow().getDecorView(), R.id.count_textview));

        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Seven items: a header row at position 0 holding the count, then the six devices.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("6", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.connected_devices_count));

        View router = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("127.0.0.1", text(router, R.id.device_ip));
        // The router has no usable ARP entry here, so its MAC and vendor are unknown, yet its icon
        // is still the router icon because that is chosen by address.
        assertEquals(main.getString(R.string.unknown_mac), text(router, R.id.device_mac));
        assertEquals(main.getString(R.string.unknown_vendor), text(router, R.id.device_description));
        assertEquals(R.drawable.ic_router, shadowOf(((ImageView) router.findViewById(R.id.device_icon)).getDrawable()).getCreatedFromResId());

        View phone = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(Host.PHONE_IP, text(phone, R.id.device_ip));
        assertEquals(Host.PHONE_MAC, text(phone, R.id.device_mac));
        // The phone's MAC comes from Host, and its prefix finds the vendor in the vendor table,
        // which also selects the icon.
        assertEquals("Apple, Inc.", text(phone, R.id.device_description));
        assertEquals(R.drawable.ic_idevice, shadowOf(((ImageView) phone.findViewById(R.id.device_icon)).getDrawable()).getCreatedFromResId());

        // Only the other devices can be blocked: their details offer the how-to.
        Host.click(phone);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.how_to_block).getVisibility());
        main.onBackPressed();
        Host.idle(100);
        Host.click(list.findViewHolderForAdapterPosition(3).itemView);
        assertEquals("127.0.0.3", text(main.getWindow().getDecorView(), R.id.device_ip_address));
        assertEquals(View.VISIBLE, main.findViewById(R.id.how_to_block).getVisibility());
    }

    @Test
    public void scanWithoutAGatewayShowsTheProblem() throws Exception {
        MainActivity main = scan(MainActivity.class, "0.0.0.0", "255.255.255.0");
        assertEquals(main.getString(R.string.wifi_problem_system), Host.snackbarText(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.start_scan).getVisibility());
        // The failure ends the scan for the activity too, whenever the ad pause ends.
        waitForTheAdPause(main);
        // isScanning is read by reflection because the activity has no accessor for it.
        assertFalse(ReflectionHelpers.<Boolean>getField(main, "isScanning"));
    }

    @Test
    public void leavingDuringTheAdPauseStillBringsTheScanPaneBack() throws Exception {
        MainActivity main = leaveDuringTheAdPause(MainActivity.class);
        assertTrue(main.findViewById(R.id.start_scan).isShown());
        assertTrue(MainActivityTest.networkInfoOffered(main));
    }

    @Test
    public void progressShowsTheCountAndSnapsToFullNearTheEnd() throws Exception {
        Host.setWifi(true);
        MainActivity main = Host.launch(MainActivity.class, null);
        ScanFragment scanFragment = (ScanFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.SCAN_FRAGMENT);
        DonutProgress donut = main.findViewById(R.id.progress_bar);
        // Pairs of sent progress and expected donut percentage out of 254. 37 gives 14 (14.57
        // truncated) and 243 gives 95 (95.67 truncated). 244 would be 96.06, but the donut snaps
        // to 100.
        int[][] progressAndShown = {{37, 14}, {243, 95}, {244, 100}};
        for (int[] step : progressAndShown) {
            Bundle progress = new Bundle();
            progress.putInt(ScanFragment.RECEIVER_STATE, 1);
            progress.putInt(ScanFragment.TOTAL, 254);
            progress.putInt(ScanFragment.PROGRESS, step[0]);
            // Bundles go straight through the fragment's receiver with no service running. Idling
            // the looper delivers them on the main thread.
            scanFragment.mScanResultsReceiver.send(Activity.RESULT_OK, progress);
            Host.idle(10);
            assertEquals(step[0] + " / 254", text(main.getWindow().getDecorView(), R.id.count_textview));
            assertEquals(step[1], donut.getProgress());
        }
        // Progress bundles alone switch the pane to the progress view, so the start button stays
        // hidden even though no scan was requested.
        assertFalse(main.findViewById(R.id.start_scan).getVisibility() == View.VISIBLE);
    }
}
