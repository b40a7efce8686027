/*
 * Inflates the about layout and binds its views with ButterKnife. A tap on the e-mail view builds
 * a prefilled message and offers a chooser of apps that can send it, or shows a short toast when
 * no app on the device can.
 */
package com.dravera.scanwifi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravera.scanwifi.R;

/**
 * Shows the copyright text and an e-mail link that starts the same chooser as the contact item.
 */
public class AboutFragment extends Fragment {
    @BindView(R.id.copyright) TextView mCopyright;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View about = inflater.inflate(R.layout.fragment_about, container, false);
        // Binding must run on the inflated view before it is returned, or mCopyright stays null
        // and the e-mail tap handler is never attached.
        ButterKnife.bind(this, about);
        return about;
    }

    @OnClick(R.id.email)
    void emailUs() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the match to e-mail apps, and the same intent goes
        // through resolveActivity below, so the chooser is started only when at least one such app
        // exists.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) startActivity(Intent.createChooser(emailIntent, getString(R.string.send_using)));
        else Toast.makeText(getActivity(), R.string.no_email_client, Toast.LENGTH_SHORT).show();
    }
}
