/*
 * Shows the timeline page titled by the displayName argument; actionActivity packs what the page
 * is given into its arguments and opens it as a screen of its own.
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
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.portal.RentalInstanceConfig;

/**
 * The reservation timeline of one resource type.
 */
public class ResourceTimelinePageFragment extends BaseFragment {

    public static void actionActivity(Context context, String displayName, RentalInstanceConfig instanceConfig, long appId) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", displayName);
        // The config goes into the Bundle as a JSON string from GsonHelper, so anything that reads
        // it must parse that string back.
        bundle.putString("instanceConfig", GsonHelper.toJson(instanceConfig));
        // Of the three arguments, only displayName is read in this fragment, by refresh.
        bundle.putLong("appId", appId);
        FragmentLaunch.launch(context, ResourceTimelinePageFragment.class.getName(), bundle);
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
        // Runs once the view is created; without arguments or a displayName the title is left
        // unchanged.
        String displayName = getArguments() == null ? null : getArguments().getString("displayName");
        if (displayName != null) {
            setTitle(displayName);
        }
    }
}
