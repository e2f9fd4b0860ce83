/*
 * Shows the records page titled by the displayName argument, listens on the default EventBus from
 * onCreate to onDestroy, and sets the title again on each RecordUpdateEvent.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.reservation.RecordUpdateEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's resource orders; shown again when an order changes.
 */
public class OrderRecordFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so the check keeps this
        // call from throwing when this fragment is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_simple_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    /**
     * Shows the page's title (its displayName).
     */
    private void refresh() {
        // Arguments may be absent; then, as when displayName is missing, the title is not touched.
        String displayName = getArguments() == null ? null : getArguments().getString("displayName");
        if (displayName != null) {
            setTitle(displayName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordUpdateEvent(RecordUpdateEvent event) {
        refresh();
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
