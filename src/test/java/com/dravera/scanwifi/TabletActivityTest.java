/*
 * Drives the two-pane tablet form under the sw600dp qualifier. It checks which right-hand pane
 * Back and the menu bring up, how scan results lay out in the left pane, recovery after leaving
 * during the ad pause, and how both panes refresh on a connectivity broadcast. Panes are
 * identified by fragment tag through shown.
 */
package com.dravera.scanwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravera.scanwifi.models.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class TabletActivityTest {

    /**
     * A tag counts as shown only when a fragment with that tag exists and is visible, so a tag
     * that was never added gives false instead of failing.
     */
    private static boolean shown(TabletActivity tablet, String tag) {
        android.support.v4.app.Fragment fragment = tablet.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

    @Test
    public void backFromADeviceOrAboutPaneReturnsToNetworkInfoThenLeaves() throws Exception {
        Host.setWifi(true);
        TabletActivity tablet = Host.launch(TabletActivity.class, null);
        assertTrue(shown(tablet, TabletActivity.INFO_FRAGMENT));

        tablet.onItemClicked(new Device());
        // Gives pending main-thread work, such as the pane change the click started, time to run
        // before the panes are checked.
        Host.idle(100);
        assertTrue(shown(tablet, TabletActivity.DETAIL_FRAGMENT));
        assertFalse(shown(tablet, TabletActivity.INFO_FRAGMENT));
        tablet.onBackPressed();
        Host.idle(100);
        assertTrue(shown(tablet, TabletActivity.INFO_FRAGMENT));
        assertFalse(shown(tablet, TabletActivity.DETAIL_FRAGMENT));

        shadowOf(tablet).clickMenuItem(R.id.menu_about);
        Host.idle(100);
        assertTrue(shown(tablet, TabletActivity.ABOUT_FRAGMENT));
        tablet.onBackPressed();
        Host.idle(100);
        assertTrue(shown(tablet, TabletActivity.INFO_FRAGMENT));
        // Back from a detail or About pane returns to network info and leaves the activity open.
        assertFalse(tablet.isFinishing());

        // Back while network info is already showing finishes the activity.
        tablet.onBackPressed();
        Host.idle(100);
        assertTrue(tablet.isFinishing());
    }

    @Test
    public void scanFillsTheLeftPaneWithFullWidthRows() throws Exception {
        TabletActivity tablet = ScanTest.scan(TabletActivity.class, "127.0.0.1", "255.255.255.248");
        RecyclerView list = tablet.findViewById(R.id.recyclerView);
        assertEquals(7, list.getAdapter().getItemCount());
        View router = list.findViewHolderForAdapterPosition(1).itemView;
        // A positive width stops the next check from passing with both widths at zero before
        // layout.
        assertTrue(list.getWidth() > 0);
        assertEquals(list.getWidth(), router.getWidth());
    }

    @Test
    public void leavingDuringTheAdPauseStillBringsTheScanPaneBack() throws Exception {
        TabletActivity tablet = ScanTest.leaveDuringTheAdPause(TabletActivity.class);
        // The scan button must be back in view and the ad-loading pane gone.
        assertTrue(tablet.findViewById(R.id.start_scan).isShown());
        assertFalse(shown(tablet, TabletActivity.AD_LOADING_FRAGMENT));
    }

    @Test
    public void connectivityChangeRefreshesBothPanes() throws Exception {
        WifiManager wifiManager = Host.setWifi(true);
        TabletActivity tablet = Host.launch(TabletActivity.class, null);
        WifiInfo otherNetwork = ShadowWifiInfo.newInstance();
        shadowOf(otherNetwork).setSSID("OtherNet");
        // Only the connection info changes here, so the new SSID can reach the views only through
        // the broadcast that follows.
        shadowOf(wifiManager).setConnectionInfo(otherNetwork);
        Host.connectivityChanged(tablet);
        assertEquals("OtherNet", ((TextView) tablet.findViewById(R.id.network_name)).getText().toString());
        assertEquals("OtherNet", ((TextView) tablet.findViewById(R.id.network_name_big)).getText().toString());

        wifiManager.setWifiEnabled(false);
        Host.connectivityChanged(tablet);
        // With Wi-Fi off, the big name is hidden and the no-Wi-Fi notice takes its place.
        assertEquals(View.GONE, tablet.findViewById(R.id.network_name_big).getVisibility());
        assertEquals(View.VISIBLE, tablet.findViewById(R.id.no_wifi).getVisibility());
    }
}
