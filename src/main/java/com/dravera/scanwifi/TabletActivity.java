/*
 * Runs a two-pane tablet screen: a scan list on the left, and network info, device detail or about
 * content on the right, switched by hiding, showing and adding fragments. Starting a scan swaps
 * the scan list for an ad-loading pane for three seconds, then swaps it back on the UI thread and
 * may show an interstitial. The flags isScanning and isScanFinished are shared by scanStarted,
 * scanFinished, the delayed task and the ad listener, and they decide whether a freshly loaded
 * interstitial may pop up. isInfoShown records whether the network info pane is the right-hand
 * content, and it drives both the menu and back navigation.
 */
package com.dravera.scanwifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.dravera.scanwifi.fragments.AboutFragment;
import com.dravera.scanwifi.fragments.AdLoadingFragment;
import com.dravera.scanwifi.fragments.DeviceInfoFragment;
import com.dravera.scanwifi.fragments.NetworkInfoFragment;
import com.dravera.scanwifi.fragments.ScanFragment;
import com.dravera.scanwifi.helpers.ConnectivityHelper;
import com.dravera.scanwifi.helpers.NetworkInfoHelper;
import com.dravera.scanwifi.interfaces.Response;
import com.dravera.scanwifi.models.Device;
import com.dravera.scanwifi.receivers.WifiReceiver;

import hotchemi.android.rate.AppRate;

import java.util.List;

/**
 * Main activity for tab display
 */
public class TabletActivity extends AppCompatActivity implements ScanFragment.ScanEventsListener, Response {

    /**
     * Tags used both to add fragments and to find them again after recreation; hideAllFragment
     * compares against SCAN_FRAGMENT to leave the scan list visible.
     */
    public static final String SCAN_FRAGMENT = "scan_fragment";
    public static final String INFO_FRAGMENT = "info_fragment";
    public static final String AD_LOADING_FRAGMENT = "ad_loading_fragment";
    public static final String DETAIL_FRAGMENT = "detail_fragment";
    public static final String ABOUT_FRAGMENT = "about_fragment";

    /**
     * Bundle key under which onItemClicked passes the Device parcelable to DeviceInfoFragment.
     */
    public static final String DETAIL_DEVICE = "device_detail";
    public boolean isConnected = false;
    /**
     * Registered with LocalBroadcastManager only between onResume and onPause.
     */
    private BroadcastReceiver mLocalReceiver = new LocalBroadCastReceiver(this);

    /**
     * True while the network info pane is the right-hand content. The menu hides the network info
     * item while it is true, and onBackPressed uses it to choose between popping every entry and
     * restoring the info pane.
     */
    public boolean isInfoShown = false;
    /**
     * Set only by the delayed ad task and cleared by scanFinished; CustomAdListener shows a newly
     * loaded interstitial only while this is true.
     */
    private boolean isScanning = false;
    /**
     * Lets the delayed task see that a scan ended within its three-second wait, so isScanning is
     * not turned back on afterwards.
     */
    private boolean isScanFinished = false;

    //interested fragments
    private ScanFragment mScanFragment;
    private NetworkInfoFragment mNetworkInfoFragment;
    private AdLoadingFragment mAdLoadingFragment;

    private FragmentManager mFragmentManager;

    /**
     * Requested in onCreate and again after each finished scan; shown either by displayAd or by
     * CustomAdListener.
     */
    private InterstitialAd mContentAd;
    public WifiReceiver mReceiver = new WifiReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablet);
        mFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores fragments by tag, so they are looked up
        // first; new ones are added only when missing, which avoids stacking duplicate panes.
        mScanFragment = (ScanFragment) getSupportFragmentManager().findFragmentByTag(SCAN_FRAGMENT);
        mNetworkInfoFragment = (NetworkInfoFragment) getSupportFragmentManager().findFragmentByTag(INFO_FRAGMENT);
        mAdLoadingFragment = (AdLoadingFragment) getSupportFragmentManager().findFragmentByTag(AD_LOADING_FRAGMENT);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        if (mNetworkInfoFragment == null) {
            mNetworkInfoFragment = new NetworkInfoFragment();
            //init fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.rightPlaceholder, mNetworkInfoFragment, INFO_FRAGMENT);
            transaction.commitAllowingStateLoss();
        }

        if (mScanFragment == null) {
            mScanFragment = new ScanFragment();
            //init fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.leftPlaceholder, mScanFragment, SCAN_FRAGMENT);
            transaction.commitAllowingStateLoss();
        }

        if (mAdLoadingFragment == null) {
            mAdLoadingFragment = new AdLoadingFragment();
            //init fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Shares the left placeholder with the scan list and starts hidden; scanStarted and
            // ShowAdTask swap the two.
            transaction.add(R.id.leftPlaceholder, mAdLoadingFragment, AD_LOADING_FRAGMENT);
            transaction.hide(mAdLoadingFragment);
            transaction.commitAllowingStateLoss();
        }

        // The first interstitial is requested here so one may be ready by the first scan.
        mContentAd = new InterstitialAd(this);
        mContentAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mContentAd.loadAd(new AdRequest.Builder().build());
        mContentAd.setAdListener(new CustomAdListener(this));

        isConnected = ConnectivityHelper.isWifiEnabled(this);
        // Rating prompt becomes eligible after three launches with no install-day wait;
        // showRateDialogIfMeetsConditions below checks those counters.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .monitor();

        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);
        // The info pane is what the right placeholder shows after creation, so the flag starts
        // true, which also keeps the network info menu item hidden.
        isInfoShown = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        boolean isWifiEnabled = ConnectivityHelper.isWifiEnabled(this);
        // The item is offered only when wifi is enabled and the info pane is not already showing;
        // for example, wifi on with the detail pane open gives enabled and visible.
        menu.findItem(R.id.network_info).setEnabled(isWifiEnabled && !isInfoShown).setVisible(isWifiEnabled && !isInfoShown);
        // The about item is always disabled and hidden here.
        menu.findItem(R.id.menu_about).setEnabled(false).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_contact:
                contactUs();
                break;
            case R.id.menu_privacy:
                lunchPrivacyPolicy();
                break;
            case R.id.menu_about:
                loadAboutFragment();
                break;
            case R.id.network_info:
                loadNetworkInfoFragment();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Load the network information fragment
     */
    private void loadNetworkInfoFragment() {
        if (isFinishing()) {
            return;
        }
        // Set before invalidating so the rebuilt menu hides the network info item.
        isInfoShown = true;
        supportInvalidateOptionsMenu();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // hideAllFragment commits its own separate transaction, which hides the info pane too; the
        // show below then reveals it again.
        hideAllFragment();
        transaction.show(mNetworkInfoFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.commitAllowingStateLoss();
        // Pops down to one entry; with three entries, two pops are queued. The last entry is left
        // for onBackPressed's own default pop.
        clearAllBackStack(1);
    }

    /**
     * Display the about fragment
     */
    private void loadAboutFragment() {
        if (isFinishing()) {
            return;
        }
        isInfoShown = false;
        supportInvalidateOptionsMenu();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // A new AboutFragment is added each time rather than replacing content, and it goes on the
        // back stack so back removes it.
        Fragment aboutFragment = new AboutFragment();
        hideAllFragment();
        transaction.add(R.id.rightPlaceholder, aboutFragment, ABOUT_FRAGMENT);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        //pop the back stack
        if (isInfoShown) {
            // With the info pane visible, a pop is queued for every entry before the default back
            // handling runs.
            clearAllBackStack(0);
        } else {
            isInfoShown = !isInfoShown;
            // Restores the info pane from detail or about. For example, with one detail entry,
            // clearAllBackStack(1) pops nothing and super.onBackPressed then pops that entry,
            // removing the detail fragment.
            loadNetworkInfoFragment();
        }
        super.onBackPressed();
    }

    /**
     * This will hide all fragment except the ScanFragment
     */
    private void hideAllFragment() {
        // Hides every fragment except the scan list, including the ad-loading pane, in a
        // transaction of its own; a null fragment list commits nothing.
        if (isFinishing()) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        List<Fragment> fragmentList = mFragmentManager.getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null && !SCAN_FRAGMENT.equals(fragment.getTag())) {
                    transaction.hide(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Clear all back stack to specific state
     *
     * @param statePos state position to clear back stack to
     */
    private void clearAllBackStack(int statePos) {
        if (isFinishing()) {
            return;
        }
        // Queues stackCount - statePos pops; with statePos at or above the count the loop does not
        // run. popBackStack is asynchronous, so entries are removed later on the main thread.
        int stackCount = mFragmentManager.getBackStackEntryCount();
        for (int i = 0; i < stackCount - statePos; i++) {
            mFragmentManager.popBackStack();
        }
    }

    /**
     * Email developer
     */
    private void contactUs() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // Without a matching app, startActivity would throw ActivityNotFoundException, so a toast
        // is shown instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, getString(R.string.send_using)));
        } else {
            Toast.makeText(this, R.string.no_email_client, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Open privacy policy page
     */
    private void lunchPrivacyPolicy() {
        String url = getString(R.string.privacy_policy_url);
        openWebPage(url);
    }

    /**
     * Open a web page of a specified URL
     *
     * @param url URL to open
     */
    public void openWebPage(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // When no app can open the URL, nothing happens and no message is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, getString(R.string.privacy_policy)));
        }
    }

    @Override
    public void launchHowTo(Device device) {
        Intent intent = new Intent(this, HowToBlockActivity.class);
        // The gateway is added only while wifi is enabled; otherwise HowToBlockActivity receives
        // just the device.
        if (ConnectivityHelper.isWifiEnabled(this)) {
            NetworkInfoHelper info = new NetworkInfoHelper(this);
            intent.putExtra("network_info", info.s_gateway);
        }
        intent.putExtra("device_intent", device);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registrations in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(mReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setElevation(0);
        // The action string must match the one the local broadcast sender uses.
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, new IntentFilter("wifi_change_notify"));
    }

    @Override
    public void scanFinished() {
        // Clearing isScanning stops CustomAdListener from showing the ad requested below. Setting
        // isScanFinished stops the delayed task from re-enabling isScanning if the scan ends
        // within its wait.
        isScanning = false;
        isScanFinished = true;
        //Load new ad
        mContentAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void scanStarted() {
        if (isFinishing()) {
            return;
        }
        // Reset so the delayed task will mark the scan as running.
        isScanFinished = false;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        transaction.hide(mScanFragment);
        transaction.show(mAdLoadingFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.commitAllowingStateLoss();
        // The wait runs on a worker thread so the sleep does not block the UI; each scan start
        // spawns a new thread.
        new Thread(new ShowIPProgressTask(this)).start();
    }

    /**
     * Show the interstitial if it is loaded, otherwise request a new one
     */
    public void displayAd() {
        // If nothing is loaded yet, a new request is made, and CustomAdListener may show it once
        // it loads while a scan is running.
        if (mContentAd.isLoaded()) {
            mContentAd.show();
        } else {
            mContentAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onItemClicked(Device dev) {
        if (isFinishing()) {
            return;
        }

        // The detail pane replaces the info pane, so the flag is cleared and the menu is rebuilt
        // to offer the network info item again.
        isInfoShown = false;
        supportInvalidateOptionsMenu();
        Bundle bundle = new Bundle();

        bundle.putParcelable(DETAIL_DEVICE, dev);
        Fragment deviceDetail = new DeviceInfoFragment();

        deviceDetail.setArguments(bundle);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Add the detail fragment to the right pane and put the transaction
        // on the back stack so the user can navigate back
        hideAllFragment();
        // Each click adds a new detail fragment with its own back stack entry on top of the hidden
        // panes.
        transaction.add(R.id.rightPlaceholder, deviceDetail, DETAIL_FRAGMENT);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.addToBackStack(null);
        // Commit the transaction
        transaction.commitAllowingStateLoss();
    }

    public boolean isRunning() {
        // isShown is true only while the decor view and all its ancestors are visible and attached
        // to a window; it is used as the foreground check before showing an ad.
        return getWindow().getDecorView().isShown();
    }


    /**
     * Catch when Ad is fully loaded
     */
    class CustomAdListener extends AdListener {

        final TabletActivity tabletActivity;

        CustomAdListener(TabletActivity tabletActivity) {
            this.tabletActivity = tabletActivity;
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // A loaded ad pops up only during a scan and while the window is shown, so ads
            // requested in onCreate or after a scan just wait for displayAd.
            if (tabletActivity.mContentAd.isLoaded()) {
                if (tabletActivity.isScanning && tabletActivity.isRunning()) {
                    tabletActivity.mContentAd.show();
                }
            }
        }
    }

    /**
     * Waits briefly in the background, then shows the ad and the scan fragment again
     */
    class ShowIPProgressTask implements Runnable {

        final TabletActivity tabletActivity;

        ShowIPProgressTask(TabletActivity tabletActivity) {
            this.tabletActivity = tabletActivity;
        }

        @Override
        public void run() {
            // Sleeps 3000 ms off the UI thread, then hands over to the main thread, because
            // fragment transactions and ad display must run there.
            SystemClock.sleep(3000);
            tabletActivity.runOnUiThread(new ShowAdTask(this));
        }

        class ShowAdTask implements Runnable {


            final ShowIPProgressTask task;

            ShowAdTask(ShowIPProgressTask task) {
                this.task = task;
            }

            @Override
            public void run() {

                // No ad is shown while the window is not shown, but the scan fragment comes back
                // in place of the ad-loading fragment either way.
                if (task.tabletActivity.isRunning()) {
                    // Set before displayAd so that if no interstitial is loaded yet, the fresh
                    // request can still be shown by CustomAdListener once it loads. It stays false
                    // when the scan already finished, and scanFinished clears it, so an ad that
                    // loads after the scan never pops up.
                    task.tabletActivity.isScanning = !task.tabletActivity.isScanFinished;
                    task.tabletActivity.displayAd();
                }
                // The panes are swapped back even when no ad was attempted, so the scan list
                // always returns after the wait.
                FragmentTransaction transaction = task.tabletActivity.mFragmentManager.beginTransaction();
                transaction.hide(task.tabletActivity.mAdLoadingFragment);
                transaction.show(task.tabletActivity.mScanFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                transaction.commitAllowingStateLoss();

            }
        }

    }

    /**
     * Receive local wifi change event
     */
    class LocalBroadCastReceiver extends BroadcastReceiver {

        final TabletActivity tabletActivity;

        LocalBroadCastReceiver(TabletActivity tabletActivity) {
            this.tabletActivity = tabletActivity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the menu so the network info item follows the new wifi state, then
            // refreshes both panes; this relies on the fragments set up in onCreate.
            tabletActivity.supportInvalidateOptionsMenu();
            tabletActivity.mScanFragment.updateWifi();
            tabletActivity.mNetworkInfoFragment.updateData();
        }
    }
}
