/*
 * Wires a device row's views into its holder. The constructor looks up four required child views
 * by id and stores them in the holder's fields. It also puts a debounced click listener on the row
 * container that forwards to the holder's itemClicked. unbind undoes this once: it nulls the
 * holder fields and detaches the listener, and a second call throws because target is cleared
 * first.
 */
package com.dravera.scanwifi.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravera.scanwifi.R;

// Generated code from Butter Knife. Do not modify!
public class DevicesRecyclerViewAdapter$DevicesViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is null after unbind, which marks the binding as spent.
   */
  private DevicesRecyclerViewAdapter.DevicesViewHolder target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View deviceItem;

  @UiThread
  public DevicesRecyclerViewAdapter$DevicesViewHolder_ViewBinding(
      final DevicesRecyclerViewAdapter.DevicesViewHolder target, View source) {
    this.target = target;

    View view;
    target.mDeviceDescripton = Utils.findRequiredViewAsType(source, R.id.device_description, "field 'mDeviceDescripton'", TextView.class);
    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'mDeviceIcon'", ImageView.class);
    target.mDeviceIp = Utils.findRequiredViewAsType(source, R.id.device_ip, "field 'mDeviceIp'", TextView.class);
    target.mDeviceMac = Utils.findRequiredViewAsType(source, R.id.device_mac, "field 'mDeviceMac'", TextView.class);
    // The quoted description goes into the error raised when the row layout has no device_item
    // view.
    view = Utils.findRequiredView(source, R.id.device_item, "method 'itemClicked'");
    deviceItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesRecyclerViewAdapter.DevicesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above rather
    // than touching released views.
    this.target = null;

    target.mDeviceDescripton = null;
    target.mDeviceIcon = null;
    target.mDeviceIp = null;
    target.mDeviceMac = null;

    deviceItem.setOnClickListener(null);
    deviceItem = null;
  }
}
