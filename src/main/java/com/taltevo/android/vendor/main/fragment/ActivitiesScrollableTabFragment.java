/*
 * Opens a titled page that hosts an ActivitiesFragment and hands it the action data the page was
 * launched with. actionActivity packs the display name and the raw JSON action data into the
 * launch arguments. onViewCreated sets the title from those arguments, parses the JSON into an
 * ActivityActionData and places the child list into the page's own root view.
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
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.ActivityActionData;

/**
 * The activities by tag (router "activity/list-by-tags"): the activities list of the scope and
 * category that its actionData gives.
 */
public class ActivitiesScrollableTabFragment extends BaseFragment {

    /**
     * Both values travel as strings in the launch bundle; actionData stays JSON text until the
     * page's view is made.
     */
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
        View view = inflater.inflate(R.layout.activity_simple_page, container, false);
        // The inflated root gets this id so that the child transaction below can use it as its
        // container.
        view.setId(R.id.layout_container);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
        // On a restore the child fragment manager brings back the earlier ActivitiesFragment by
        // itself, so a child is added only on first creation and no second copy is stacked.
        if (savedInstanceState == null) {
            ActivityActionData actionData = GsonHelper.fromJson(getArguments().getString("actionData"), ActivityActionData.class);
            ActivitiesFragment activities = new ActivitiesFragment();
            // The first argument to newArguments is null here; the scope and category come only
            // from the parsed action data.
            activities.setArguments(ActivitiesFragment.newArguments(null, actionData));
            getChildFragmentManager().beginTransaction().replace(R.id.layout_container, activities).commit();
        }
    }

    /**
     * Shows the page's title (its displayName).
     */
    private void refresh() {
        // Runs before the child is added; with no arguments or no displayName no title is set.
        String displayName = getArguments() == null ? null : getArguments().getString("displayName");
        if (displayName != null) {
            setTitle(displayName);
        }
    }
}
