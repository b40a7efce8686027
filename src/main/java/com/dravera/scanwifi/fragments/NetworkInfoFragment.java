/*
 * Shows details of the current Wi-Fi connection. onCreateView binds the views, calls updateData,
 * then starts a banner ad load. When Wi-Fi is enabled, updateData fills every field from a new
 * NetworkInfoHelper. Otherwise it hides only the network name and leaves the other fields as they
 * were. updateData is public and can be called again to refresh the view, and each call with Wi-Fi
 * on also requests an ad.
 */
package com.dravera.scanwifi.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dravera.scanwifi.R;
import com.dravera.scanwifi.helpers.ConnectivityHelper;
import com.dravera.scanwifi.helpers.NetworkInfoHelper;

import java.util.concurrent.TimeUnit;

public class NetworkInfoFragment extends Fragment {
    @BindView(R.id.network_name_big)TextView mNetworkName;
    @BindView(R.id.network_ip)TextView mNetworkIp;
    @BindView(R.id.network_dns1)TextView mNetworkDns1;
    @BindView(R.id.network_dns2) TextView mNetworkDns2;
    @BindView(R.id.network_gateway) TextView mNetworkGateway;
    @BindView(R.id.network_lease_time)TextView mLeaseTime;
    @BindView(R.id.network_net_mask)TextView mNetworkMask;
    @BindView(R.id.network_net_bssid)TextView mNetworkBssid;

    @BindView(R.id.adPlaceHolder) AdView mAdPlaceHolder;

    public void bindData() {
        // Built on each call. Its s_ fields supply every value shown below.
        NetworkInfoHelper networkInfoHelper = new NetworkInfoHelper(getActivity());

        // Restores the name view that updateData hides when Wi-Fi is off.
        mNetworkName.setVisibility(View.VISIBLE);
        mNetworkName.setText(networkInfoHelper.s_SSID);
        mNetworkIp.setText(networkInfoHelper.s_ipAddress);
        mNetworkDns1.setText(networkInfoHelper.s_dns1);
        mNetworkDns2.setText(networkInfoHelper.s_dns2);
        mNetworkGateway.setText(networkInfoHelper.s_gateway);
        long duration = networkInfoHelper.s_leaseDuration;

        // The lease is shown as whole days plus the leftover hours, with minutes dropped. For
        // example, 93,600,000 ms is 26 hours: toDays gives 1, and 26 − 24 gives 2. R.string.time
        // must therefore accept two integer arguments.
        String time = String.format(getString(R.string.time),
                TimeUnit.MILLISECONDS.toDays(duration),
                (TimeUnit.MILLISECONDS.toHours(duration) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(duration))));

        mLeaseTime.setText(time);

        mNetworkMask.setText(networkInfoHelper.s_netmask);
        mNetworkBssid.setText(networkInfoHelper.s_BSSID);

        if (mAdPlaceHolder != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdPlaceHolder.loadAd(adRequest);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View infoView = inflater.inflate(R.layout.fragment_info, container, false);
        ButterKnife.bind(this, infoView);

        // Runs after ButterKnife.bind, because both of its paths write to bound views.
        updateData();

        MobileAds.initialize(getActivity(), getString(R.string.banner_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdPlaceHolder.loadAd(adRequest);

        return infoView;
    }

    public void updateData(){
        if (ConnectivityHelper.isWifiEnabled(getActivity())) {
            bindData();
        }else{
            // Only the name is hidden; the other fields keep any text set by an earlier refresh.
            mNetworkName.setVisibility(View.GONE);
        }
    }
}
