/*
 * Connects ScanFragment's annotated fields and its start button click to the inflated layout, and
 * undoes that link on unbind. The constructor looks up each view by id, checks its type and stores
 * it in the fragment. The start button is also kept here so its listener can be removed later.
 * unbind may run once, after which the fragment's view fields are null.
 */
package com.dravera.scanwifi.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wang.avi.AVLoadingIndicatorView;
import com.dravera.scanwifi.R;

public class ScanFragment_ViewBinding implements Unbinder {
  private ScanFragment target;

  /**
   * The start button view, kept only so unbind can clear its click listener.
   */
  private View view2131230940;

  @UiThread
  public ScanFragment_ViewBinding(final ScanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without any of these views fails at bind time with the field name in the message.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mCountTextView = Utils.findRequiredViewAsType(source, R.id.count_textview, "field 'mCountTextView'", TextView.class);
    target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'mInfoLayout'", LinearLayout.class);
    target.mLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.mNetworkBssid = Utils.findRequiredViewAsType(source, R.id.network_bssid, "field 'mNetworkBssid'", TextView.class);
    target.mNetworkIpAddress = Utils.findRequiredViewAsType(source, R.id.network_ip_address, "field 'mNetworkIpAddress'", TextView.class);
    target.mNetworkNameTextView = Utils.findRequiredViewAsType(source, R.id.network_name, "field 'mNetworkNameTextView'", TextView.class);
    target.mNoWifiImage = Utils.findRequiredViewAsType(source, R.id.no_wifi, "field 'mNoWifiImage'", AppCompatImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", DonutProgress.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.start_scan, "field 'mStartScan' and method 'startScan'");
    target.mStartScan = Utils.castView(view, R.id.start_scan, "field 'mStartScan'", FloatingActionButton.class);
    view2131230940 = view;
    // Clicks go through ButterKnife's debouncing listener and then on to startScan(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startScan(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanFragment target = this.target;
    // A second unbind throws instead of silently doing nothing; target is cleared first so the
    // binding no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorLayout = null;
    target.mCountTextView = null;
    target.mInfoLayout = null;
    target.mLoadingIndicatorView = null;
    target.mNetworkBssid = null;
    target.mNetworkIpAddress = null;
    target.mNetworkNameTextView = null;
    target.mNoWifiImage = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.mStartScan = null;

    view2131230940.setOnClickListener(null);
    view2131230940 = null;
  }
}
