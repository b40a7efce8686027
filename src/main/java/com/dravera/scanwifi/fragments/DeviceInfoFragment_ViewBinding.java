/*
 * Connects DeviceInfoFragment to its layout. The constructor looks up the ad view, three detail
 * TextViews and the how-to button into the fragment's fields. It also puts debounced click
 * listeners on six views that call the matching fragment handlers. Each clicked view is kept in
 * its own field so unbind can detach exactly those listeners. unbind nulls target first, so a
 * second call throws, then clears the fragment fields and every listener.
 */
package com.dravera.scanwifi.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.dravera.scanwifi.R;

// Generated code from Butter Knife. Do not modify!
public class DeviceInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbound. This also guards against unbinding twice.
   */
  private DeviceInfoFragment target;

  /**
   * These six view fields exist only for unbind. The copy and share views are never stored on the
   * fragment.
   */
  private View howToBlock;

  private View copyAll;

  private View copyIpAddress;

  private View copyMacAddress;

  private View copyVendor;

  private View shareButton;

  @UiThread
  public DeviceInfoFragment_ViewBinding(final DeviceInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at once if the id is missing or the view has another type,
    // leaving later fields unset.
    target.mAdPlaceHolder = Utils.findRequiredViewAsType(source, R.id.adPlaceHolder, "field 'mAdPlaceHolder'", AdView.class);
    target.mDeviceIp = Utils.findRequiredViewAsType(source, R.id.device_ip_address, "field 'mDeviceIp'", TextView.class);
    target.mDeviceMac = Utils.findRequiredViewAsType(source, R.id.device_mac_address, "field 'mDeviceMac'", TextView.class);
    target.mDeviceVendor = Utils.findRequiredViewAsType(source, R.id.device_vendor, "field 'mDeviceVendor'", TextView.class);
    // how_to_block is both a field and a click target. It is looked up once here and then cast
    // below, with no second lookup.
    view = Utils.findRequiredView(source, R.id.how_to_block, "field 'mHowToBlock' and method 'onHowToClick'");
    // castView checks that the view just found is a Button before it is stored on the fragment.
    target.mHowToBlock = Utils.castView(view, R.id.how_to_block, "field 'mHowToBlock'", Button.class);
    howToBlock = view;
    // Butter Knife's debouncing listener drops rapid repeated clicks, so a double tap normally
    // calls onHowToClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHowToClick();
      }
    });
    // From here on, views are bound only as click targets, each kept in a field solely for unbind.
    view = Utils.findRequiredView(source, R.id.copy_all, "method 'copyAll'");
    copyAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_ip_address, "method 'copyIPAddress'");
    copyIpAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyIPAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_mac_address, "method 'copyMacAddress'");
    copyMacAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyMacAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_vendor, "method 'copyVendor'");
    copyVendor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyVendor();
      }
    });
    // The share listener is the last of the six; unbind detaches all six in the same order they
    // are set here.
    view = Utils.findRequiredView(source, R.id.share_button, "method 'share'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdPlaceHolder = null;
    target.mDeviceIp = null;
    target.mDeviceMac = null;
    target.mDeviceVendor = null;
    target.mHowToBlock = null;

    // Detaching matters because each anonymous listener holds the fragment through the captured
    // final target.
    howToBlock.setOnClickListener(null);
    howToBlock = null;
    copyAll.setOnClickListener(null);
    copyAll = null;
    copyIpAddress.setOnClickListener(null);
    copyIpAddress = null;
    copyMacAddress.setOnClickListener(null);
    copyMacAddress = null;
    copyVendor.setOnClickListener(null);
    copyVendor = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
  }
}
