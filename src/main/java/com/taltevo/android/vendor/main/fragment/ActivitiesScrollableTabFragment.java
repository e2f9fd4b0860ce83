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

/**
 * The activities by tag, one scrollable tab per tag (router "activity/list-by-tags").
 */
public class ActivitiesScrollableTabFragment extends BaseFragment {

    public static void actionActivity(Context context, String displayName, String actionData) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", displayName);
        bundle.putString("actionData", actionData);
        FragmentLaunch.launch(context, ActivitiesScrollableTabFragment.class.getName(), bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        String displayName = getArguments() == null ? null : getArguments().getString("displayName");
        if (displayName != null) {
            setTitle(displayName);
        }
    }
}
