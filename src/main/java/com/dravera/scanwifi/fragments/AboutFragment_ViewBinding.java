package com.dravera.scanwifi.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravera.scanwifi.R;

// Generated code from Butter Knife. Do not modify!
public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * Held only so unbind can detach the listener set on it.
   */
  private View email;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.mCopyright = Utils.findRequiredViewAsType(source, R.id.copyright, "field 'mCopyright'", TextView.class);
    // Only the click is bound. The email view itself is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.email, "method 'emailUs'");
    email = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailUs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCopyright = null;

    email.setOnClickListener(null);
    email = null;
  }
}
