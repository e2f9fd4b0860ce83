/*
 * Settings page that shows the installed version name, opens account settings and logs the user
 * off after a confirmation. It registers on the default EventBus in onCreate and unregisters in
 * onDestroy, so an AppVersionCheckerEvent posted while it lives can show or hide the new-version
 * marker. The marker view is only looked up in onViewCreated, so the event handler checks it for
 * null. Log off runs LocalPreferences.offLine, posts LogoffEvent and then finishes the hosting
 * activity.
 */
package com.taltevo.android.vendor.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The settings page: account and security, the app's version (marked when a newer one is out),
 * and log off.
 */
public class SettingsFragment extends BaseFragment {
    /**
     * Null until onViewCreated finds it; the version event handler checks for that.
     */
    private TextView mTvNewVersion;

    /**
     * The title travels under the "displayName" key, the same key onViewCreated reads.
     */
    public static void actionActivity(Activity activity, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", title);
        FragmentLaunch.launch(activity, SettingsFragment.class.getName(), bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a repeated onCreate on the same instance from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String title = getArguments() == null ? null : getArguments().getString("displayName");
        // Falls back to the settings title string when the page was launched without a
        // displayName.
        setTitle(title == null ? getString(R.string.settings_title) : title);
        ((TextView) view.findViewById(R.id.tv_settings_version)).setText(StaticUtils.getVersionName());
        mTvNewVersion = view.findViewById(R.id.tv_settings_new_version);
        view.findViewById(R.id.layout_settings_account).setOnClickListener(mMildClickListener);
        View logoff = view.findViewById(R.id.btn_settings_logoff);
        // The log off button is shown only when LocalPreferences reports a logged-in user; that
        // state is read once, when the view is made.
        logoff.setVisibility(LocalPreferences.isLoggedIn(getContext()) ? View.VISIBLE : View.GONE);
        logoff.setOnClickListener(mMildClickListener);
    }

    /**
     * One listener serves both clickable views and tells them apart by view id.
     */
    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.layout_settings_account) {
                SettingsAccountFragment.actionActivity(getContext());
            } else if (v.getId() == R.id.btn_settings_logoff) {
                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.settings_logoff_confirm)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, (dialog, which) -> {
                            // Order matters: offLine runs before LogoffEvent is posted, so every
                            // subscriber runs after it; the activity is then finished only if the
                            // fragment is still attached.
                            LocalPreferences.offLine(getContext());
                            EventBus.getDefault().post(new LogoffEvent());
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        })
                        .show();
            }
        }
    };

    /**
     * Delivered on the main thread because it changes a view's visibility; hasUpgradle decides
     * from the event's versionDTO whether the marker shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppVersionCheckerEvent(AppVersionCheckerEvent event) {
        if (mTvNewVersion != null) {
            mTvNewVersion.setVisibility(StaticUtils.hasUpgradle(event.versionDTO) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; events posted after this no longer reach the
        // page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
