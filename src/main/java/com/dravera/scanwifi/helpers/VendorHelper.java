/*
 * Picks a drawable for a device from its description and looks up its vendor by MAC prefix through
 * the SQLite helper.
 */
package com.dravera.scanwifi.helpers;

import android.content.Context;
import android.util.Base64;

import com.dravera.scanwifi.R;
import com.dravera.scanwifi.models.Device;

import java.util.Arrays;
import java.util.List;

public class VendorHelper {
	/**
	 * Brand substrings, matched case-insensitively against the description.
	 */
	private static final List<String> mobileNames = Arrays.asList("SAMSUNG",
			"OPPO", "SONY", "XIAOMI", "LG", "NOKIA", "HUAWEI", "LENOVO",
			"APPLE", "ASUS", "HTC", "VIVO", "ITEL", "MOBELL", "PHILIPS",
			"MOTOROLA", "BPHONE");

	public static String getContent(String base) {
		// Builds the String with the platform default charset.
		return new String(Base64.decode(base, Base64.DEFAULT));
	}

	public static int getIconFromDevice(Context context, Device device) {
		// A nonzero preset icon takes priority over name matching.
		if (device.mIconTypeResources != 0) {
			return device.mIconTypeResources;
		}
		boolean isSmartPhone = false;
		for (String company : mobileNames) {
			if (device.mDescription.toLowerCase().contains(company.toLowerCase())) {
				isSmartPhone = true;
				break;
			}
		}

		// Apple gets its own icon, other listed brands the smartphone icon, and unmatched devices
		// the laptop icon.
		if (isSmartPhone) {
			if (device.mDescription.toLowerCase().contains("APPLE".toLowerCase()))
				return R.drawable.ic_idevice;
			else
				return R.drawable.ic_smartphone;
		} else
			return R.drawable.ic_laptop;
	}

	public static String getStripedMacAddress(String mac) {
		if (!mac.contains(":"))
			return mac;

		// E.g. "AA:BB:CC:DD:EE:FF" becomes "AABBCC"; a string without colons is returned
		// unchanged.
		String playload = mac.replace(":", "");
		playload = playload.substring(0, Math.min(6, playload.length()));

		return playload;
	}

	public static String getVendorFromDevice(Context context, Device device) {
		SQLiteOperationsHelper helper = new SQLiteOperationsHelper(context);
		return helper.getVendorFromMac(getStripedMacAddress(device.mMacAddress));
	}
}
