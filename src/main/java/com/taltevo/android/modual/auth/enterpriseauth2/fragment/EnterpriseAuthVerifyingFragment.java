/*
 * Shows a horizontally centred notice that the request to join the named enterprise awaits
 * verification. The view is built in code as one padded TextView, with no layout file.
 * actionActivity puts the name in the arguments and starts the fragment through FragmentLaunch.
 * The fragment registers on the default EventBus once its view exists and unregisters when the
 * view is destroyed. It therefore hears EnterpriseAuthFinishEvent only while its view is alive,
 * and then finishes its hosting activity.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.utils.DensityUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Tells the user that the request to join the enterprise waits for verification; closes with the
 * rest of the flow on the finish event.
 */
public class EnterpriseAuthVerifyingFragment extends BaseFragment {
    private static final String KEY_ENTERPRISE_NAME = "enterpriseName";

    public static void actionActivity(Context context, String enterpriseName) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ENTERPRISE_NAME, enterpriseName);
        FragmentLaunch.launch(context, EnterpriseAuthVerifyingFragment.class.getName(), bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event) {
        // Skips when the fragment is detached or the activity is already finishing, so a repeated
        // event does not call finish twice.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(getContext());
        // Converts 24 dp to pixels for the current screen density; the same value pads all four
        // sides.
        int padding = DensityUtils.dp2px(getContext(), 24);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        // A missing argument bundle or name becomes an empty string, so the text never shows the
        // word null.
        String name = getArguments() == null ? null : getArguments().getString(KEY_ENTERPRISE_NAME);
        textView.setText(getString(R.string.enterprise_auth_verifying, name == null ? "" : name));
        return textView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView ties the subscription to the view
        // lifecycle; EventBus throws if the same object is registered twice without unregistering
        // in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
