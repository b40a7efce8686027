/*
 * Shows the connected Wi-Fi network and runs a device scan through ScanService, turning the
 * service's callbacks into progress and a device list. startScan checks that Wi-Fi is on. If it
 * is, startScan starts the service and hands it mScanResultsReceiver; if not, it offers a snackbar
 * leading to the Wi-Fi settings. The service reports back through LocalReceiver, which updates the
 * count text and DonutProgress while the scan runs and hands the final Device list to the adapter.
 * The hosting activity must implement ScanEventsListener: it hears when a scan starts and
 * finishes, and the adapter gets it for item clicks.
 */
package com.dravera.scanwifi.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wang.avi.AVLoadingIndicatorView;
import com.dravera.scanwifi.R;
import com.dravera.scanwifi.adapters.DevicesRecyclerViewAdapter;
import com.dravera.scanwifi.helpers.ConnectivityHelper;
import com.dravera.scanwifi.helpers.NetworkInfoHelper;
import com.dravera.scanwifi.models.Device;
import com.dravera.scanwifi.receivers.ScanResultsReceiver;
import com.dravera.scanwifi.services.ScanService;

import java.util.ArrayList;

public class ScanFragment extends Fragment {

    @BindView(R.id.info_layout)
    LinearLayout mInfoLayout;
    @BindView(R.id.no_wifi)
    AppCompatImageView mNoWifiImage;
    @BindView(R.id.network_name)
    TextView mNetworkNameTextView;
    @BindView(R.id.network_bssid)
    TextView mNetworkBssid;
    @BindView(R.id.network_ip_address)
    TextView mNetworkIpAddress;
    @BindView(R.id.progress_bar)
    DonutProgress mProgressBar;
    @BindView(R.id.count_textview)
    TextView mCountTextView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.start_scan)
    FloatingActionButton mStartScan;
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView mLoadingIndicatorView;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    /**
     * The layout manager and adapter are created once in onCreateView and are only attached to
     * mRecyclerView when UpdateListTask runs after a finished scan.
     */
    private LinearLayoutManager mManager;
    private DevicesRecyclerViewAdapter mAdapter;
    /**
     * Root view of the inflated layout; the YoYo animations look their targets up through it.
     */
    private View view;

    /**
     * Passed to ScanService in the start intent so the service can report back; setupReceivers
     * connects it to a LocalReceiver.
     */
    public ScanResultsReceiver mScanResultsReceiver;

    /**
     * The hosting activity, cast in onCreateView; a host that does not implement
     * ScanEventsListener fails there with a ClassCastException.
     */
    public ScanEventsListener mListner;

    /**
     * Bundle keys shared with the scan service: the receiver travels under SCAN_RECEIVER, and
     * results carry RECEIVER_STATE, TOTAL, PROGRESS or AVAILABLE_DEVICES_LIST.
     */
    public static final String AVAILABLE_DEVICES_LIST = "available_devices";
    public static final String SCAN_RECEIVER = "scan_service_receiver";
    public static final String RECEIVER_STATE = "receiver_state";
    public static final String TOTAL = "progress_total";
    public static final String PROGRESS = "progress";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scan, container, false);
        // Binding must come first, because hidProgressbar and the other helpers use the bound
        // views; view must also be set before any findViewById in the animations.
        ButterKnife.bind(this, view);

        setupReceivers();
        hidProgressbar();
        // mListner is assigned before the adapter is built because the adapter receives it and
        // would otherwise get null. The adapter starts with no devices and a total of 0.
        mListner = (ScanEventsListener) getActivity();
        mManager = new LinearLayoutManager(getActivity());
        mAdapter = new DevicesRecyclerViewAdapter(null, 0, mListner);
        return view;
    }

    @OnClick(R.id.start_scan)
    public void startScan(View view) {
        startScan();
    }

    /**
     * Entry point for the button and for outside callers; without Wi-Fi no service starts and the
     * user is offered the settings screen instead.
     */
    public void startScan() {
        if (ConnectivityHelper.isWifiEnabled(getActivity())) {
            startScanService();
        } else {
            displayGoToSettings();
        }
    }

    public void displayGoToSettings() {
        Snackbar.make(mCoordinatorLayout, R.string.wifi_not_enabled_message, Snackbar.LENGTH_SHORT)
                .setAction(R.string.enable_action, new OnSnackBarButtonClick(this))
                .show();
    }

    private void displaySnackBar(int msgId) {
        Snackbar.make(mCoordinatorLayout, msgId, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Switches to scan mode: the start button and the device list are hidden, and the spinner,
     * donut and count are shown. All fades use duration 0, so the change is immediate. It runs on
     * every progress update, and the caller replaces the "0 / 0" it writes straight after.
     */
    private void displayProgress() {
        YoYo.with(Techniques.FadeOut)
                .duration(0)
                .repeat(0)
                .playOn(view.findViewById(R.id.start_scan));
        mStartScan.setVisibility(View.GONE);
        mLoadingIndicatorView.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn)
                .duration(0)
                .repeat(0)
                .playOn(view.findViewById(R.id.loading_view));
        mProgressBar.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn)
                .duration(0)
                .repeat(0)
                .playOn(view.findViewById(R.id.progress_bar));
        mCountTextView.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn)
                .duration(0)
                .repeat(0)
                .playOn(view.findViewById(R.id.count_textview));
        mCountTextView.setText("0 / 0");
        YoYo.with(Techniques.FadeOut)
                .duration(0)
                .repeat(0)
                .playOn(view.findViewById(R.id.recyclerView));
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Reverses displayProgress with half-second fades but leaves the device list as it is;
     * UpdateListTask handles the list. It is also called from onCreateView, so a fresh view starts
     * with only the start button.
     */
    private void hidProgressbar() {
        mStartScan.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn)
                .duration(500)
                .repeat(0)
                .playOn(view.findViewById(R.id.start_scan));
        YoYo.with(Techniques.FadeOut)
                .duration(500)
                .repeat(0)
                .playOn(view.findViewById(R.id.loading_view));
        mLoadingIndicatorView.setVisibility(View.GONE);
        YoYo.with(Techniques.FadeOut)
                .duration(500)
                .repeat(0)
                .playOn(view.findViewById(R.id.progress_bar));
        mProgressBar.setVisibility(View.GONE);
        YoYo.with(Techniques.FadeOut)
                .duration(500)
                .repeat(0)
                .playOn(view.findViewById(R.id.count_textview));
        mCountTextView.setVisibility(View.GONE);
    }

    private void setupReceivers() {
        // new Handler() takes the looper of the calling thread, here the main thread during
        // onCreateView, so results can touch views directly.
        mScanResultsReceiver = new ScanResultsReceiver(new Handler());
        mScanResultsReceiver.setReceiver(new LocalReceiver(this));
    }

    /**
     * Holds its own reference to the fragment instead of using the outer instance; both are the
     * same object, since setupReceivers passes this.
     */
    public class LocalReceiver implements ScanResultsReceiver.Receiver {
        final ScanFragment scanFragment;

        public LocalReceiver(ScanFragment scanFragment) {
            this.scanFragment = scanFragment;
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // A failed result ends the scan view here, and the listener hears scanFinished.
            if (resultCode != Activity.RESULT_OK) {
                scanFragment.displaySnackBar(R.string.wifi_problem_system);
                scanFragment.hidProgressbar();
                scanFragment.mListner.scanFinished();
                return;
            }
            int receiverState = resultData.getInt(RECEIVER_STATE);
            // State 1 is a progress update; anything else carries the final results
            if (receiverState == 1) {
                int total = resultData.getInt(TOTAL);
                int progress = resultData.getInt(PROGRESS);
                scanFragment.displayProgress();
                // Integer percent, e.g. progress 100 of total 254 gives 10000 / 254 = 39.
                int percent = (progress * 100) / total;
                scanFragment.mCountTextView.setText(progress + " / " + total);
                // Within ten steps of the end the donut shows full: with total 254, a progress of
                // 244 or more gives 100 instead of 96.
                if (total - 10 <= progress) {
                    scanFragment.mProgressBar.setProgress(100);
                } else {
                    scanFragment.mProgressBar.setProgress(percent);
                }
            } else {
                // A missing list counts as a system problem; either way the listener hears
                // scanFinished so the host can leave its scanning state.
                ArrayList<Device> availableDevices =
                        resultData.getParcelableArrayList(AVAILABLE_DEVICES_LIST);
                if (availableDevices != null) {
                    scanFragment.mAdapter.setDevices(availableDevices);
                    scanFragment.mAdapter.setTotalDevices(availableDevices.size());
                    scanFragment.updateRecyclerView();
                } else {
                    scanFragment.displaySnackBar(R.string.wifi_problem_system);
                }
                scanFragment.mListner.scanFinished();
            }
        }
    }

    /**
     * The service reads the receiver back from the SCAN_RECEIVER extra; scanStarted is sent as
     * soon as the start is requested, before any result arrives.
     */
    private void startScanService() {
        Intent intent = new Intent(getActivity(), ScanService.class);
        intent.putExtra(SCAN_RECEIVER, mScanResultsReceiver);
        getActivity().startService(intent);
        mListner.scanStarted();
    }

    class OnSnackBarButtonClick implements View.OnClickListener {
        final ScanFragment scanFragment;

        OnSnackBarButtonClick(ScanFragment scanFragment) {
            this.scanFragment = scanFragment;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // Checking resolveActivity first avoids ActivityNotFoundException on devices without a
            // Wi-Fi settings screen; those devices get a message instead.
            if (intent.resolveActivity(scanFragment.getActivity().getPackageManager()) != null) {
                scanFragment.startActivity(intent);
            } else {
                Snackbar.make(scanFragment.mCoordinatorLayout,
                        R.string.wifi_settings_not_found,
                        Snackbar.LENGTH_SHORT)
                        .show();
            }
        }
    }

    public void bindNetworkInfo() {
        NetworkInfoHelper networkInfoHelper = new NetworkInfoHelper(getActivity());
        // The IP field shows the gateway address, and the BSSID field shows what
        // Device.getMacAddress returns for that gateway.
        mNetworkNameTextView.setText(networkInfoHelper.s_SSID);
        mNetworkIpAddress.setText(networkInfoHelper.s_gateway);
        mNetworkBssid.setText(Device.getMacAddress(networkInfoHelper.s_gateway, getActivity()));
    }

    /**
     * Picks between the two network states; noWifi also raises the go-to-settings snackbar each
     * time it runs.
     */
    public void updateWifi() {
        if (ConnectivityHelper.isWifiEnabled(getActivity())) {
            wifiConnected();
        } else {
            noWifi();
        }
    }

    public void wifiConnected() {
        mNoWifiImage.setVisibility(View.GONE);
        bindNetworkInfo();
        mInfoLayout.setVisibility(View.VISIBLE);
    }

    public void noWifi() {
        // The no-Wi-Fi image stays hidden while a device list is on screen, so earlier results
        // remain visible.
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            mNoWifiImage.setVisibility(View.VISIBLE);
        }
        mInfoLayout.setVisibility(View.GONE);
        displayGoToSettings();
    }

    /**
     * The Handler is bound to the calling thread, and the list appears half a second after the
     * results arrive.
     */
    private void updateRecyclerView() {
        new Handler()
                .postDelayed(new UpdateListTask(this), 500L);
    }

    class UpdateListTask implements Runnable {
        final ScanFragment scanFragment;

        UpdateListTask(ScanFragment scanFragment) {
            this.scanFragment = scanFragment;
        }

        @Override
        public void run() {
            scanFragment.hidProgressbar();
            // Dropping the layout manager and adapter and then setting them again makes the
            // RecyclerView discard its current rows and rebuild them from the adapter's new
            // devices.
            scanFragment.mRecyclerView.setLayoutManager(null);
            scanFragment.mRecyclerView.setAdapter(null);
            scanFragment.mRecyclerView.setLayoutManager(scanFragment.mManager);
            scanFragment.mRecyclerView.setAdapter(scanFragment.mAdapter);
            scanFragment.mRecyclerView.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn)
                    .duration(500)
                    .repeat(0)
                    .playOn(scanFragment.view.findViewById(R.id.recyclerView));
        }
    }

    /**
     * Implemented by the hosting activity: scanStarted and scanFinished bracket one scan, and
     * onItemClicked is passed to the adapter for taps on a device.
     */
    public interface ScanEventsListener {
        void scanStarted();

        void scanFinished();

        void onItemClicked(Device device);
    }
}
