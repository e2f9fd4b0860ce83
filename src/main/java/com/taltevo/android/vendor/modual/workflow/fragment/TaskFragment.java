/*
 * Shows a community's task page on the simple-page layout and takes its title from the displayName
 * argument. It reads that title again whenever an UpdateSupervisorEvent is posted, and stays
 * registered with EventBus from onCreate until onDestroy.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.oa.approval.event.UpdateSupervisorEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The workflow tasks of a community; shown again when a supervisor changes.
 */
public class TaskFragment extends BaseFragment {

    public static void actionActivity(Context context, Long communityId) {
        Bundle bundle = new Bundle();
        // Only communityId goes into the arguments, and a null id is stored as 0.
        bundle.putLong("communityId", communityId == null ? 0 : communityId);
        FragmentLaunch.launch(context, TaskFragment.class.getName(), bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering the same fragment twice.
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
        // When the arguments are absent, the title is left unset.
        String displayName = getArguments() == null ? null : getArguments().getString("displayName");
        if (displayName != null) {
            setTitle(displayName);
        }
    }

    @Subscribe
    public void updateSupervisorEvent(UpdateSupervisorEvent event) {
        refresh();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
