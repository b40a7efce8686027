/*
 * Checks how a device's maker and icon are chosen: the maker comes from the MAC prefix, and the
 * icon comes from a preset resource or else from the maker description.
 */
package com.dravera.scanwifi.helpers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dravera.scanwifi.R;
import com.dravera.scanwifi.models.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VendorHelperTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Builds a device with only the fields under test set; null and 0 mark the fields a test
     * leaves unset.
     */
    private static Device device(String mac, String description, int icon) {
        Device device = new Device();
        device.mMacAddress = mac;
        device.mDescription = description;
        device.mIconTypeResources = icon;
        return device;
    }

    @Test
    public void looksTheMakerUpByTheFirstThreeBytes() {
        assertEquals("Apple, Inc.", VendorHelper.getVendorFromDevice(mContext, device("00:03:93:01:02:03", null, 0)));
        assertEquals("Samsung Electronics Co.,Ltd", VendorHelper.getVendorFromDevice(mContext, device("00:00:f0:aa:bb:cc", null, 0)));
        // A prefix with no known maker gives the app's unknown_vendor string rather than null.
        assertEquals(mContext.getString(R.string.unknown_vendor),
                VendorHelper.getVendorFromDevice(mContext, device("02:00:00:00:00:01", null, 0)));
    }

    @Test
    public void picksThePresetIconFirstThenByDescription() {
        // A nonzero preset icon wins, even over a description that would pick a different one.
        assertEquals(R.drawable.ic_router, VendorHelper.getIconFromDevice(mContext, device(null, "Apple, Inc.", R.drawable.ic_router)));
        // With icon 0 the description decides, so the same Apple description now gives ic_idevice.
        assertEquals(R.drawable.ic_idevice, VendorHelper.getIconFromDevice(mContext, device(null, "Apple, Inc.", 0)));
        assertEquals(R.drawable.ic_smartphone, VendorHelper.getIconFromDevice(mContext, device(null, "Samsung Electronics Co.,Ltd", 0)));
        assertEquals(R.drawable.ic_laptop, VendorHelper.getIconFromDevice(mContext, device(null, "Dell Inc.", 0)));
    }
}
