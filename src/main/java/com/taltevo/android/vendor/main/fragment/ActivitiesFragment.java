/*
 * A page for a list of activities that is started through FragmentLaunch, or hosted by another
 * page through newArguments. The arguments carry the display name and the action data as JSON. The
 * fragment registers on the event bus from onCreate to onDestroy, and it reapplies the title when
 * the view is created and after each new post.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.ActivityActionData;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activities of a scope and category (router "activity/list-nearby", "activity/index"); shown again when a post is made.
 */
public class ActivitiesFragment extends BaseFragment {

    public static void actionActivity(Context context, String displayName, int scope, long categoryId) {
        ActivityActionData actionData = new ActivityActionData();
        // The scope is narrowed to a byte, so values above 127 wrap.
        actionData.setScope((byte) scope);
        actionData.setCategoryId(categoryId);
        actionActivity(context, displayName, actionData);
    }

    public static void actionActivity(Context context, String displayName, ActivityActionData actionData) {
        // The page is identified by its class name, and the arguments come from newArguments.
        FragmentLaunch.launch(context, ActivitiesFragment.class.getName(), newArguments(displayName, actionData));
    }

    /**
     * The arguments of the page, as a screen or a page hosting it gives them.
     */
    public static Bundle newArguments(String displayName, ActivityActionData actionData) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", displayName);
        // The action data travels as JSON text.
        bundle.putString("actionData", GsonHelper.toJson(actionData));
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration check avoids registering twice, which the event bus rejects.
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
        // The title is set only once the view exists.
        refresh();
    }

    /**
     * Shows the page's title (its displayName).
     */
    private void refresh() {
        String displayName = getArguments() == null ? null : getArguments().getString("displayName");
        if (displayName != null) {
            setTitle(displayName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        refresh();
    }

    @Override
    public void onDestroy() {
        // This matches the registration in onCreate, so new-post events stop once the fragment is
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
