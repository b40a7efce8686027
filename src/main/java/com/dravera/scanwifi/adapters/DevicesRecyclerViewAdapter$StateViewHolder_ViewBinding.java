/*
 * Binds the header row's count TextView into StateViewHolder.mCount by id, and unbind clears it.
 * unbind may run only once, because target is nulled and a second call throws.
 */
package com.dravera.scanwifi.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravera.scanwifi.R;

// Generated code from Butter Knife. Do not modify!
public class DevicesRecyclerViewAdapter$StateViewHolder_ViewBinding implements Unbinder {
  private DevicesRecyclerViewAdapter.StateViewHolder target;

  @UiThread
  public DevicesRecyclerViewAdapter$StateViewHolder_ViewBinding(
      DevicesRecyclerViewAdapter.StateViewHolder target, View source) {
    this.target = target;

    // Construction fails if the layout lacks connected_devices_count or that view is not a
    // TextView.
    target.mCount = Utils.findRequiredViewAsType(source, R.id.connected_devices_count, "field 'mCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesRecyclerViewAdapter.StateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCount = null;
  }
}
