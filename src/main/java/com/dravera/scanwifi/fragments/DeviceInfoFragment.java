/*
 * Shows details of one Device passed in the arguments under "device_detail": its IP, MAC and
 * vendor. Buttons copy one field or all of them to the clipboard, share them through a chooser, or
 * ask the hosting activity for blocking help. onCreateView binds the views, reads the Device,
 * fills the views, then starts a banner ad load. Every click handler reads mDevice, so each one
 * depends on onCreateView having run with that argument present.
 */
package com.dravera.scanwifi.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dravera.scanwifi.R;
import com.dravera.scanwifi.interfaces.Response;
import com.dravera.scanwifi.models.Device;

public class DeviceInfoFragment extends Fragment {
    /**
     * Read from the fragment arguments in onCreateView, and null when that key is absent.
     */
    private Device mDevice;

    @BindView(R.id.device_ip_address) TextView mDeviceIp;
    @BindView(R.id.device_mac_address) TextView mDeviceMac;
    @BindView(R.id.device_vendor) TextView mDeviceVendor;

    @BindView(R.id.how_to_block) Button mHowToBlock;

    @BindView(R.id.adPlaceHolder) AdView mAdPlaceHolder;

    /**
     * With no Device, the views keep their layout defaults.
     */
    private void bindData() {
        if (mDevice != null) {
            mDeviceIp.setText(mDevice.mLocalIP);
            mDeviceMac.setText(mDevice.mMacAddress);
            mDeviceVendor.setText(mDevice.mVendor);

            // INVISIBLE rather than GONE, so the button keeps its space and the layout does not
            // shift.
            if (!mDevice.needBlock) {
                mHowToBlock.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick(R.id.copy_all)
    public void copyAll(){
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // copy_all_message is filled in order with IP, MAC and vendor. "Device Info" is the clip's
        // label, not its content.
        ClipData clip = ClipData.newPlainText("Device Info", String.format(getString(R.string.copy_all_message),
                mDevice.mLocalIP, mDevice.mMacAddress, mDevice.mVendor));
        clipboard.setPrimaryClip(clip);
        displayToast();
    }

    @OnClick(R.id.copy_ip_address)
    public void copyIPAddress(){
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("IP Address", mDevice.mLocalIP);
        clipboard.setPrimaryClip(clip);
        displayToast();
    }

    @OnClick(R.id.copy_mac_address)
    public void copyMacAddress(){
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("MAC Address", mDevice.mMacAddress);
        clipboard.setPrimaryClip(clip);
        displayToast();
    }

    @OnClick(R.id.copy_vendor)
    public void copyVendor(){
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Vendor", mDevice.mVendor);
        clipboard.setPrimaryClip(clip);
        displayToast();
    }

    public void displayToast() {
        // The shared confirmation shown after each of the four copy actions.
        Toast.makeText(getActivity(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View deviceDetail = inflater.inflate(R.layout.fragment_device_detail, container, false);
        ButterKnife.bind(this, deviceDetail);

        mDevice = getArguments().getParcelable("device_detail");

        // Must come after ButterKnife.bind, because bindData writes to the bound views.
        bindData();

        // Runs on every view creation, before the ad request below.
        MobileAds.initialize(getActivity(), getString(R.string.banner_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdPlaceHolder.loadAd(adRequest);

        return deviceDetail;
    }

    /**
     * The hosting activity must implement Response, or this cast throws ClassCastException.
     */
    @OnClick(R.id.how_to_block)
    public void onHowToClick() {
        ((Response) getActivity()).launchHowTo(mDevice);
    }

    @OnClick(R.id.share_button)
    public void share(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // share_message gets the same three fields in the same order as copyAll.
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.share_message),
                mDevice.mLocalIP, mDevice.mMacAddress, mDevice.mVendor));
        sendIntent.setType("text/plain");
        // createChooser lets the user pick the receiving app each time, under the send_to title.
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
    }
}
