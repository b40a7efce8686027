/*
 * Feeds a RecyclerView with one header row followed by one row per scanned device. Position 0 is
 * always the header showing the total count, and position p for p ≥ 1 shows mDevices index p-1. A
 * row click goes from the binding's listener to DevicesViewHolder.itemClicked and then to the
 * ScanEventsListener, carrying the Device last bound to that row. setDevices and setTotalDevices
 * only replace fields and nothing here calls a notify method, so the list redraws only when the
 * caller notifies the adapter.
 */
package com.dravera.scanwifi.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravera.scanwifi.R;
import com.dravera.scanwifi.fragments.ScanFragment;
import com.dravera.scanwifi.models.Device;

import java.util.ArrayList;

public class DevicesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SCAN_HEADER = 0x01;
    private static final int DEVICE_ITEM = 0x02;
    /**
     * The number shown in the header. It is set separately from the list, so it need not equal
     * mDevices.size().
     */
    private int mTotalDevices = 0;

    private ArrayList<Device> mDevices;

    private ScanFragment.ScanEventsListener mListner;

    public DevicesRecyclerViewAdapter(ArrayList<Device> devices, int allDevices, ScanFragment.ScanEventsListener listener) {
        mDevices = devices;
        mTotalDevices = allDevices;
        mListner = listener;
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so 3 devices give 4 items. A null list gives 0, so not even the
        // header is shown.
        return mDevices == null ? 0 : mDevices.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Device rows are shifted by the header: position 1 reads mDevices.get(0).
        if (holder.getItemViewType() == DEVICE_ITEM) {
            ((DevicesViewHolder)holder).bindData(mDevices.get(position -1));
        }else if (holder.getItemViewType() == SCAN_HEADER){
            ((StateViewHolder)holder).bindData();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DEVICE_ITEM){
            View devicesView=
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item_list, parent, false);
                    // Forces each row to the parent's current width, overriding the width from the
                    // inflated layout.
                    devicesView.getLayoutParams().width = parent.getWidth();
                    return new DevicesViewHolder(this, devicesView);
        }else {
            View scanState = LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_state, parent, false);
                    scanState.getLayoutParams().width = parent.getWidth();
            return new StateViewHolder(this, scanState);
        }
    }

    public void setDevices(ArrayList<Device> devices){
        mDevices = devices;
    }

    public void setTotalDevices(int total){
        mTotalDevices = total;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header. This must stay in step with the +1 in getItemCount and the
        // -1 in onBindViewHolder.
        return position == 0 ? SCAN_HEADER: DEVICE_ITEM;
    }

    /**
     * Header holder. It reads the count from the enclosing adapter at bind time instead of storing
     * it.
     */
    class StateViewHolder extends RecyclerView.ViewHolder{
        final DevicesRecyclerViewAdapter adapter;
        @BindView(R.id.connected_devices_count) TextView mCount;

        StateViewHolder(DevicesRecyclerViewAdapter devicesRecyclerViewAdapter, View itemView) {
            super(itemView);
            adapter = devicesRecyclerViewAdapter;
            ButterKnife.bind(this, itemView);
        }

        public void bindData() {
            mCount.setText(String.valueOf(adapter.mTotalDevices));
        }
    }
    public class DevicesViewHolder extends RecyclerView.ViewHolder {
        final DevicesRecyclerViewAdapter devicesRecyclerViewAdapter;
        @BindView(R.id.device_icon) ImageView mDeviceIcon;
        @BindView(R.id.device_ip) TextView mDeviceIp;
        @BindView(R.id.device_mac) TextView mDeviceMac;
        @BindView(R.id.device_description) TextView mDeviceDescripton;

        /**
         * The Device last bound to this row. A recycled holder overwrites it, so a click reports
         * whatever the row currently shows.
         */
        Device device;

        DevicesViewHolder(DevicesRecyclerViewAdapter devicesRecyclerViewAdapter, View itemView) {
            super(itemView);
            this.devicesRecyclerViewAdapter = devicesRecyclerViewAdapter;
            ButterKnife.bind(this, itemView);
        }

        void bindData(Device device){
            mDeviceIcon.setImageResource(device.mIconTypeResources);
            mDeviceIp.setText(device.mLocalIP);
            mDeviceMac.setText(device.mMacAddress);
            mDeviceDescripton.setText(device.mDescription);

            this.device = device;
        }

        /**
         * Reached through the debounced listener that the binding puts on device_item. It requires
         * a non-null listener from the constructor.
         */
        @OnClick(R.id.device_item) void itemClicked(View view){
            devicesRecyclerViewAdapter.mListner.onItemClicked(device);
        }
    }
}
