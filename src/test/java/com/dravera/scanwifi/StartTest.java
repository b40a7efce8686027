/*
 * Checks how the app starts under Robolectric. The splash must open the phone screen or the tablet
 * screen after its delay, using fade animations, and each screen must fill its network header from
 * the Wi-Fi state that Host sets. splashFor covers the splash half and returns its intent for
 * Host.launch. A separate test counts launches until the rating dialog shows.
 */
package com.dravera.scanwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import hotchemi.android.rate.AppRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the splash for its second and checks the screen that it opened, which it returns. */
    private Intent splashFor(Class<? extends Activity> expected) throws Exception {
        Host.setWifi(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.idle(500);
        // Halfway through the delay, the splash must not yet have started another activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Host.idle(500);
        // After the full delay, it must have started exactly the expected screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertEquals(R.anim.animation_fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.animation_fade_out, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
        // The splash must also be finishing rather than left open under the new screen.
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void splashOpensThePhoneScreenWithTheWifiHeader() throws Exception {
        MainActivity main = Host.launch(MainActivity.class, splashFor(MainActivity.class));
        // On a phone, the header shows the SSID and the gateway address.
        assertEquals(Host.SSID, ((TextView) main.findViewById(R.id.network_name)).getText().toString());
        assertEquals(Host.GATEWAY, ((TextView) main.findViewById(R.id.network_ip_address)).getText().toString());
    }

    @Test
    public void rateDialogComesOnTheThirdLaunch() throws Exception {
        Host.setWifi(true);
        // The library keeps its counts through its first context, which an earlier test may have made.
        AppRate.with(RuntimeEnvironment.getApplication()).clearSettingsParam();
        // No dialog may exist before each of the three launches, so the dialog must come from the
        // third launch and not an earlier one.
        for (int launch = 1; launch <= 3; launch++) {
                assertNull(ShadowAlertDialog.getLatestAlertDialog());
            Host.launch(MainActivity.class, null);
        }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void splashOpensTheTabletScreenWithNetworkInfo() throws Exception {
        TabletActivity tablet = Host.launch(TabletActivity.class, splashFor(TabletActivity.class));
        assertEquals(Host.SSID, ((TextView) tablet.findViewById(R.id.network_name)).getText().toString());
        // The tablet form shows the phone's own address in network_ip, where the phone form shows
        // the gateway.
        assertEquals(Host.PHONE_IP, ((TextView) tablet.findViewById(R.id.network_ip)).getText().toString());
    }
}
