/*
 * Hosts the page of one main-index container inside an empty FrameLayout. The launch arguments are
 * turned into a Container config, serialized to JSON and handed to a ContainerCombo together with
 * the display name. The combo's fragment is then added as a child into the frame.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.main.combo.ContainerCombo;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.indexconfigjson.Container;

/**
 * A container page opened by the router ("container/index"): it shows the page that a main index
 * container entry of the same kind (containerType, with its layoutId / layoutName) shows.
 */
public class ContainerFragment extends BaseFragment {

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, ContainerFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        // The id lets the child transaction below find this frame as its container.
        frameLayout.setId(R.id.container_fragment_content);
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a restore the child fragment manager brings back the earlier child, so a child is
        // built only on first creation.
        if (savedInstanceState != null) {
            return;
        }
        // Missing arguments read as an empty bundle, giving type 0, no layout id and a null layout
        // name and display name.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Container config = new Container();
        // The int is narrowed to a byte, so only its low 8 bits remain, e.g. 300 becomes 44.
        config.setLayoutType((byte) args.getInt("containerType"));
        long layoutId = args.getLong("layoutId");
        // A layoutId of 0, which getLong also returns when the key is absent, is stored as null,
        // so the config carries no layout id.
        config.setLayoutId(layoutId == 0 ? null : layoutId);
        config.setLayoutName(args.getString("layoutName"));
        ContainerCombo combo = new ContainerCombo();
        combo.setName(args.getString("displayName"));
        combo.setData(GsonHelper.toJson(config));
        Fragment fragment = combo.getFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.container_fragment_content, fragment).commit();
    }
}
