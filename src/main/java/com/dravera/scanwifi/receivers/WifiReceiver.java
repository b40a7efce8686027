package com.dravera.scanwifi.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Registered by the activities for CONNECTIVITY_ACTION; passes each change on as the local
 * "wifi_change_notify" broadcast, which refreshes their menu and panes.
 */
public class WifiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("wifi_change_notify"));
    }
}
