package com.dravera.scanwifi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dravera.scanwifi.models.Device;

/**
 * Tells how to block the device in "device_intent" at the router, whose address comes in
 * "network_info" only while Wi-Fi is on.
 */
public class HowToBlockActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_block);
        Device device = getIntent().getParcelableExtra("device_intent");
        String gateway = getIntent().getStringExtra("network_info");
        TextView howTo = findViewById(R.id.how_to_text);
        if (gateway != null) {
            howTo.setText(getString(R.string.how_to_block_gateway, gateway, device.mMacAddress, device.mLocalIP));
        } else {
            howTo.setText(getString(R.string.how_to_block_no_gateway, device.mMacAddress, device.mLocalIP));
        }
    }
}
