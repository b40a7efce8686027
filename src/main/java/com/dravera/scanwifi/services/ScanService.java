/*
 * Runs on IntentService's worker thread. It reads the Wi-Fi addresses once, asks ScanRangeHelper
 * for the subnet's addresses and tries each one with a reachability check. Each address that
 * answers becomes a Device, built from the network info, the ARP table and VendorHelper. The
 * receiver gets a state-1 bundle after every address tried and a state-2 bundle with the list at
 * the end. Any exception cancels the scan instead.
 */
package com.dravera.scanwifi.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.dravera.scanwifi.R;
import com.dravera.scanwifi.fragments.ScanFragment;
import com.dravera.scanwifi.helpers.NetworkInfoHelper;
import com.dravera.scanwifi.helpers.ScanRangeHelper;
import com.dravera.scanwifi.helpers.VendorHelper;
import com.dravera.scanwifi.models.Device;

import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Probes every address of the Wi-Fi subnet, reporting progress after each one, then sends the
 * devices that answered to the ScanResultsReceiver in the intent.
 */
public class ScanService extends IntentService {
    /**
     * Milliseconds allowed for each isReachable call. Silent addresses can each hold the loop this
     * long, so the 254 hosts of a /24 can take up to about 76 s.
     */
    private static final int PING_TIMEOUT = 300;

    public ScanService() {
        super("ScanService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(ScanFragment.SCAN_RECEIVER);
        NetworkInfoHelper networkInfo = new NetworkInfoHelper(this);
        ArrayList<Device> devices = new ArrayList<>();
        try {
            ArrayList<String> addresses = new ScanRangeHelper(networkInfo.s_gateway, networkInfo.s_netmask).getAllIpAddresses();
            for (int i = 0; i < addresses.size(); i++) {
                String ip = addresses.get(i);
                if (InetAddress.getByName(ip).isReachable(PING_TIMEOUT)) {
                    devices.add(buildDevice(ip, networkInfo));
                }
                Bundle progress = new Bundle();
                progress.putInt(ScanFragment.RECEIVER_STATE, 1);
                progress.putInt(ScanFragment.TOTAL, addresses.size());
                // Progress counts addresses tried, not devices found: a six-address range sends 1
                // through 6 out of a total of 6.
                progress.putInt(ScanFragment.PROGRESS, i + 1);
                receiver.send(Activity.RESULT_OK, progress);
            }
        } catch (Exception e) {
            // No partial list is sent. A failure while building the range, resolving an address or
            // probing it ends the scan with RESULT_CANCELED and null data.
            receiver.send(Activity.RESULT_CANCELED, null);
            return;
        }
        Bundle result = new Bundle();
        result.putInt(ScanFragment.RECEIVER_STATE, 2);
        result.putParcelableArrayList(ScanFragment.AVAILABLE_DEVICES_LIST, devices);
        receiver.send(Activity.RESULT_OK, result);
    }

    private Device buildDevice(String ip, NetworkInfoHelper networkInfo) {
        Device device = new Device();
        device.mLocalIP = ip;
        boolean isRouter = ip.equals(networkInfo.s_gateway);
        boolean isThisPhone = ip.equals(networkInfo.s_ipAddress);
        // The ARP table lists neighbours, not this phone itself, so the phone's own MAC comes from
        // the Wi-Fi connection info. Every other address is looked up in the ARP table.
        device.mMacAddress = isThisPhone ? networkInfo.s_macAddress : Device.getMacAddress(ip, this);
        device.mVendor = VendorHelper.getVendorFromDevice(this, device);
        device.mDescription = device.mVendor;
        // The router icon is chosen by address alone, so it shows even when the vendor lookup
        // fails.
        device.mIconTypeResources = isRouter ? R.drawable.ic_router : VendorHelper.getIconFromDevice(this, device);
        // Neither the router nor this phone can be marked for blocking.
        device.needBlock = !isRouter && !isThisPhone;
        return device;
    }
}
