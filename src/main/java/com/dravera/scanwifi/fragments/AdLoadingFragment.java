/*
 * Displays the ads_loading layout as a fragment and binds it with Butter Knife. It keeps no state
 * of its own.
 */
package com.dravera.scanwifi.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dravera.scanwifi.R;

public class AdLoadingFragment extends Fragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View adLoading = inflater.inflate(R.layout.ads_loading, container, false);
        ButterKnife.bind(this, adLoading);
        return adLoading;
    }
}
