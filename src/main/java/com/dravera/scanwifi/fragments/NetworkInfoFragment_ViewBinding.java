/*
 * Looks up the ad view and eight TextViews of NetworkInfoFragment's layout by id and assigns them
 * to the fragment's fields; there are no click bindings. unbind nulls all nine fields, and a
 * second call throws because target is cleared first.
 */
package com.dravera.scanwifi.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.dravera.scanwifi.R;

// Generated code from Butter Knife. Do not modify!
public class NetworkInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private NetworkInfoFragment target;

  @UiThread
  public NetworkInfoFragment_ViewBinding(NetworkInfoFragment target, View source) {
    this.target = target;

    // Lookups run in this order. The first missing or wrongly typed view throws and stops
    // construction, leaving the later fields unset.
    target.mAdPlaceHolder = Utils.findRequiredViewAsType(source, R.id.adPlaceHolder, "field 'mAdPlaceHolder'", AdView.class);
    target.mLeaseTime = Utils.findRequiredViewAsType(source, R.id.network_lease_time, "field 'mLeaseTime'", TextView.class);
    target.mNetworkBssid = Utils.findRequiredViewAsType(source, R.id.network_net_bssid, "field 'mNetworkBssid'", TextView.class);
    target.mNetworkDns1 = Utils.findRequiredViewAsType(source, R.id.network_dns1, "field 'mNetworkDns1'", TextView.class);
    target.mNetworkDns2 = Utils.findRequiredViewAsType(source, R.id.network_dns2, "field 'mNetworkDns2'", TextView.class);
    target.mNetworkGateway = Utils.findRequiredViewAsType(source, R.id.network_gateway, "field 'mNetworkGateway'", TextView.class);
    target.mNetworkIp = Utils.findRequiredViewAsType(source, R.id.network_ip, "field 'mNetworkIp'", TextView.class);
    target.mNetworkMask = Utils.findRequiredViewAsType(source, R.id.network_net_mask, "field 'mNetworkMask'", TextView.class);
    // network_name_big must be a TextView, since the fragment sets both its text and its
    // visibility.
    target.mNetworkName = Utils.findRequiredViewAsType(source, R.id.network_name_big, "field 'mNetworkName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's fields are null, so bindData and updateData must not run until
    // the view is bound again.
    target.mAdPlaceHolder = null;
    target.mLeaseTime = null;
    target.mNetworkBssid = null;
    target.mNetworkDns1 = null;
    target.mNetworkDns2 = null;
    target.mNetworkGateway = null;
    target.mNetworkIp = null;
    target.mNetworkMask = null;
    target.mNetworkName = null;
  }
}
