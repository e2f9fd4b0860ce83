/*
 * Base for launchpad pages that stay on the default EventBus from onCreate to onDestroy and react
 * to the nearby-community tip. When a Tip arrives, the handler reads the nearby community kept in
 * CommunityHelper, clears it and asks the user whether to switch to it.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.services.FindNearbyCommunityService;
import com.taltevo.rest.community.CommunityInfoDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A launchpad page: it gets the events of the bus while it lives, and offers to switch to the
 * nearby community that the location service found.
 */
public abstract class BaseLaunchpadFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNearbyCommunityTip(FindNearbyCommunityService.Tip tip) {
        // The community comes from the shared static field, not from the tip, and is kept in a
        // final local for the dialog's callback.
        final CommunityInfoDTO nearby = CommunityHelper.nearbyCommunity;
        if (nearby == null || getContext() == null || !isVisible()) {
            return;
        }
        // Cleared before the dialog is shown, so the first visible page to handle the tip takes
        // it; any page handling the same tip afterwards finds null and returns.
        CommunityHelper.nearbyCommunity = null;
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.launchpad_nearby_community_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) ->
                        CommunityHelper.setCurrentAndUpdateAddress(getContext(), CommunityHelper.wrap(nearby)))
                .show();
    }
}
