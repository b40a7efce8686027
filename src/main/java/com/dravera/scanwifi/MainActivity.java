/*
 * Hosts one fragment container in which a scan pane, a hidden ad-loading pane and overlay panes
 * for network info, device details and about are swapped by hide, show and add transactions. When
 * a scan starts, the scan pane is hidden behind the ad-loading pane and a background thread sleeps
 * three seconds. It then switches to the UI thread, tries to show an interstitial ad and swaps the
 * scan pane back. The flags isScanning, isScanFinished and isInfoShown are shared by these
 * callbacks, the ad listener and the options menu. Connectivity broadcasts and the local
 * "wifi_change_notify" broadcast are received only between onResume and onPause.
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
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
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

public class MainActivity extends AppCompatActivity
        implements ScanFragment.ScanEventsListener, Response {

    /**
     * Tags let onCreate find fragments the fragment manager restored after recreation, so it does
     * not add duplicates; DETAIL_DEVICE is the argument key for the device handed to the detail
     * pane.
     */
    public static final String DETAIL_FRAGMENT = "detail_fragment";
    public static final String INFO_FRAGMENT = "info_fragment";
    public static final String SCAN_FRAGMENT = "scan_fragment";
    public static final String ABOUT_FRAGMENT = "about_fragment";
    public static final String AD_LOADING_FRAGMENT = "ad_loading_fragment";
    public static final String DETAIL_DEVICE = "device_detail";

    /**
     * isConnected is a Wi-Fi snapshot taken in onCreate; isInfoShown is true while an overlay or
     * the ad-loading pane covers the scan pane, and onCreateOptionsMenu reads it to hide the
     * network info item.
     */
    public boolean isConnected = false;
    public boolean isInfoShown = false;
    /**
     * Registered for system connectivity changes in onResume and unregistered in onPause; the two
     * calls must stay paired or unregisterReceiver throws.
     */
    public WifiReceiver mReceiver = new WifiReceiver();

    private FragmentManager mFragmentManager;
    private ScanFragment mScanFragment;
    private AdLoadingFragment mAdLoadingFragment;
    private NetworkInfoFragment mNetworkInfoFragment;

    private InterstitialAd mContentAd;
    /**
     * isScanning turns true only in DisplayAdTask after the delay, and CustomAdListener shows a
     * newly loaded ad only while it is true; scanFinished sets isScanFinished so that a delayed
     * task arriving later sets isScanning false.
     */
    private boolean isScanning = false;
    private boolean isScanFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFragmentManager = getSupportFragmentManager();
        // Looks each fragment up by tag first, because after a configuration change the manager
        // has already restored them; a fragment is created only when the lookup returns null.
        mScanFragment = (ScanFragment) getSupportFragmentManager().findFragmentByTag(SCAN_FRAGMENT);
        mNetworkInfoFragment = (NetworkInfoFragment) getSupportFragmentManager().findFragmentByTag(INFO_FRAGMENT);
        mAdLoadingFragment = (AdLoadingFragment) getSupportFragmentManager().findFragmentByTag(AD_LOADING_FRAGMENT);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");

        // The info pane is only instantiated here; loadNetworkInfoFragment adds it on demand.
        if (mNetworkInfoFragment == null) mNetworkInfoFragment = new NetworkInfoFragment();

        if (mScanFragment == null) {
            mScanFragment = new ScanFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragments_container, mScanFragment, SCAN_FRAGMENT);
            fragmentTransaction.commitAllowingStateLoss();
        }

        // The ad-loading pane is added already hidden, so scanStarted and DisplayAdTask only
        // toggle visibility and never add or remove it.
        if (mAdLoadingFragment == null) {
            mAdLoadingFragment = new AdLoadingFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragments_container, mAdLoadingFragment, AD_LOADING_FRAGMENT);
            fragmentTransaction.hide(mAdLoadingFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

        mContentAd = new InterstitialAd(this);
        mContentAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mContentAd.loadAd(new AdRequest.Builder().build());
        mContentAd.setAdListener(new CustomAdListener(this));
        
        // Taken once here; the menu checks Wi-Fi state afresh each time it is built.
        isConnected = ConnectivityHelper.isWifiEnabled(this);
        // AppRate may offer the rate dialog from the first day once the app has launched three
        // times, and reminds again after two days when the user picks later.
        AppRate.with(this)
            .setInstallDays(0)
            .setLaunchTimes(3)
            .setRemindInterval(2)
            .setShowLaterButton(true)
            .setDebug(false)
            .monitor();
        AppRate.showRateDialogIfMeetsConditions(this); // Show a dialog if meets conditions
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The item is shown only when Wi-Fi is on and no overlay is up; for example, Wi-Fi on with
        // isInfoShown true gives true && false, so the item is hidden.
        boolean enable = ConnectivityHelper.isWifiEnabled(this);
        menu.findItem(R.id.network_info)
                .setEnabled(enable && !isInfoShown)
                .setVisible(enable && !isInfoShown);
        // The about item stays hidden and disabled whatever the state.
        menu.findItem(R.id.menu_about).setEnabled(false).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // There is no default case, so any other id goes straight to the superclass.
        switch (item.getItemId()){
            case R.id.menu_about:
                loadAboutFragment();
                break;
            case R.id.menu_privacy:
                lunchPrivacyPolicy();
                break;
            case R.id.menu_contact:
                contactUs();
                break;
            case R.id.network_info:
                loadNetworkInfoFragment();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //we send information to Fragment so i can refresh proprely all active devices
    private BroadcastReceiver mLocalReceiver = new LocalBroadCastReceiver(this);

    /**
     * When the local Wi-Fi change broadcast arrives, rebuilds the menu so the network info item
     * follows the current Wi-Fi state, then has the scan pane refresh its device list.
     */
    class LocalBroadCastReceiver extends BroadcastReceiver {
        final MainActivity mainActivity;

        LocalBroadCastReceiver(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            mainActivity.supportInvalidateOptionsMenu();
            mainActivity.mScanFragment.updateWifi();
        }
    }

    /**
     * Shows the interstitial as soon as a load completes, but only during a scan that has passed
     * the delay and while the window is visible; otherwise the loaded ad waits for displayAd.
     */
    class CustomAdListener extends AdListener {
        final MainActivity mainActivity;

        CustomAdListener(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (this.mainActivity.mContentAd.isLoaded() && mainActivity.isScanning && mainActivity.isRunning()) mainActivity.mContentAd.show();
        }
    }

    public boolean isRunning() {
        // isShown is true only when the decor view and every ancestor are visible and attached,
        // which serves here as a test that the screen is in the foreground.
        return getWindow().getDecorView().isShown();
    }

    /**
     * If no ad is ready, starts a new load; CustomAdListener then shows it only if isScanning is
     * still true when the load completes.
     */
    public void displayAd() {
        if (mContentAd.isLoaded()) {
            mContentAd.show();
        } else mContentAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Zero elevation removes the action bar shadow so it sits flush with the fragment
        // container.
        getSupportActionBar().setElevation(0f);
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, new IntentFilter("wifi_change_notify"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
    }

    @Override
    public void onBackPressed() {
        // Clears the overlay flag before the superclass pops the back stack, so the rebuilt menu
        // shows the network info item again, and refreshes the scan list that becomes visible.
        if (isInfoShown) isInfoShown = false;
        mScanFragment.updateWifi();
        invalidateOptionsMenu();
        super.onBackPressed();
    }

    /**
     * Same overlay pattern as loadAboutFragment and onItemClicked: set the flag, rebuild the menu,
     * hide the scan pane, add the overlay and record it on the back stack so Back removes it.
     * commitAllowingStateLoss permits committing after state is saved, at the cost of the change
     * being lost on restore.
     */
    private void loadNetworkInfoFragment() {
        if (isFinishing()) return;
        isInfoShown = true;
        supportInvalidateOptionsMenu();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.hide(mScanFragment);
        // The same info fragment instance is reused; popping the back stack removes it, so it can
        // be added again on the next open.
        fragmentTransaction.add(R.id.fragments_container, mNetworkInfoFragment, INFO_FRAGMENT);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }
    
    private void loadAboutFragment() {
        if (isFinishing()) return;
        isInfoShown = true;
        supportInvalidateOptionsMenu();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.hide(mScanFragment);
        fragmentTransaction.add(R.id.fragments_container, new AboutFragment(), ABOUT_FRAGMENT);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void lunchPrivacyPolicy() {
        openWebPage(getString(R.string.privacy_policy_url));
    }

    public void openWebPage(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // The resolveActivity check avoids ActivityNotFoundException when no browser exists; in
        // that case nothing happens.
        if (intent.resolveActivity(getPackageManager()) != null) startActivity(Intent.createChooser(intent, getString(R.string.privacy_policy)));
    }

    private void contactUs() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to email apps, and EXTRA_EMAIL must be a
        // String array.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ getString(R.string.email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        if (emailIntent.resolveActivity(getPackageManager()) != null) startActivity(Intent.createChooser(emailIntent, getString(R.string.send_using)));
        else Toast.makeText(this, R.string.no_email_client, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClicked(Device device) {
        if (isFinishing()) return;
        isInfoShown = true;
        supportInvalidateOptionsMenu();
        Bundle args = new Bundle();
        // The device travels as a Parcelable in the arguments, so it survives fragment recreation
        // and is read back under DETAIL_DEVICE.
        args.putParcelable(DETAIL_DEVICE, device);
        Fragment fragment = new DeviceInfoFragment();
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.hide(mScanFragment);
        fragmentTransaction.add(R.id.fragments_container, fragment, DETAIL_FRAGMENT);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Runs on a plain thread started by scanStarted, so the sleep does not block the UI; the ad
     * and the fragment swap are posted back through runOnUiThread because both must run on the
     * main thread.
     */
    class ShowProgressTask implements Runnable {
        final MainActivity mainActivity;

        ShowProgressTask(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void run() {
            // Keeps the ad-loading pane up for three seconds before anything else happens.
            SystemClock.sleep(3000);
            mainActivity.runOnUiThread(new DisplayAdTask(this));
        }

        class DisplayAdTask implements Runnable {
            final ShowProgressTask showProgressTask;

            DisplayAdTask(ShowProgressTask showProgressTask) {
                this.showProgressTask = showProgressTask;
            }

            @Override
            public void run() {
                if (this.showProgressTask.mainActivity.isRunning()) {
                    // isScanning is set only after the delay, and only if the scan has not
                    // finished yet, so ads appear from then until scanFinished clears it.
                    showProgressTask.mainActivity.isScanning = !showProgressTask.mainActivity.isScanFinished;
                    // Shows a loaded ad at once whether or not the scan has ended; if the ad is
                    // not ready, it starts a load. For example, with the scan still running at
                    // three seconds and no ad loaded, isScanning becomes true and the ad appears
                    // when it loads, unless scanFinished runs first.
                    showProgressTask.mainActivity.displayAd();
                }
                // The scan pane comes back even when the screen was left during the delay.
                showProgressTask.mainActivity.isInfoShown = false;
                showProgressTask.mainActivity.supportInvalidateOptionsMenu();
                // No back stack entry is added, so Back never returns to the loading pane.
                FragmentTransaction fragmentTransaction = showProgressTask.mainActivity.mFragmentManager.beginTransaction();
                fragmentTransaction.hide(showProgressTask.mainActivity.mAdLoadingFragment);
                fragmentTransaction.show(showProgressTask.mainActivity.mScanFragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void launchHowTo(Device device) {
        // The gateway extra is added only when Wi-Fi is enabled, so the receiving screen may get
        // no "network_info" extra.
        Intent intent = new Intent(this, HowToBlockActivity.class);
        if (ConnectivityHelper.isWifiEnabled(this)) {
            NetworkInfoHelper networkInfoHelper = new NetworkInfoHelper(this);
            intent.putExtra("network_info", networkInfoHelper.s_gateway);
        }
        intent.putExtra("device_intent", device);
        startActivity(intent);
    }

    @Override
    public void scanStarted() {
        // Resets isScanFinished so that the upcoming delayed task can mark the scan as running;
        // isInfoShown hides the network info item while the loading pane is up.
        if (isFinishing()) return;
        isScanFinished = false;
        isInfoShown = true;
        supportInvalidateOptionsMenu();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.hide(mScanFragment);
        fragmentTransaction.show(mAdLoadingFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        fragmentTransaction.commitAllowingStateLoss();
        new Thread(new ShowProgressTask(this)).start();
    }

    @Override
    public void scanFinished() {
        // Stops CustomAdListener from showing ads and preloads the next interstitial. For example,
        // if a scan ends at one second, the delayed task at three seconds sets isScanning to false
        // and this new load is not shown when it completes.
        isScanning = false;
        isScanFinished = true;
        mContentAd.loadAd(new AdRequest.Builder().build());
    }
}
