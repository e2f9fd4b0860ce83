/*
 * Holds a pager page as an empty FrameLayout and builds the real fragment, by class name and with
 * the given arguments, as a child fragment only once the page becomes visible. onViewCreated and
 * setUserVisibleHint both lead to load, whichever of view and visibility comes last. mLoaded keeps
 * load to one run per view.
 */
package com.taltevo.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;

/**
 * Stands in a pager for a page that is costly to make: the page fragment (named, with its
 * arguments) is made only when the user first comes to it.
 */
public class FragmentDelayer extends Fragment {
    private static final String KEY_FRAGMENT_NAME = "delayed_fragment_name";
    private static final String KEY_FRAGMENT_ARGS = "delayed_fragment_args";

    /**
     * True once the child is placed or already present in the container.
     */
    private boolean mLoaded;

    public static FragmentDelayer newInstance(String fragmentName, Bundle args) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FRAGMENT_NAME, fragmentName);
        bundle.putBundle(KEY_FRAGMENT_ARGS, args);
        FragmentDelayer delayer = new FragmentDelayer();
        delayer.setArguments(bundle);
        return delayer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(R.id.fragment_delayer_container);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a state restore the child fragment manager already holds the child in the
        // container, so it is not built again.
        mLoaded = getChildFragmentManager().findFragmentById(R.id.fragment_delayer_container) != null;
        // The page was made visible before its view existed, when setUserVisibleHint could not
        // load, so it loads here.
        if (getUserVisibleHint()) {
            load();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without a view the container is not there yet; onViewCreated loads later.
        if (isVisibleToUser && getView() != null) {
            load();
        }
    }

    private void load() {
        if (mLoaded) {
            return;
        }
        // Set before committing so a repeated call cannot add a second fragment.
        mLoaded = true;
        Fragment fragment = getChildFragmentManager().getFragmentFactory()
                .instantiate(requireContext().getClassLoader(), requireArguments().getString(KEY_FRAGMENT_NAME));
        fragment.setArguments(requireArguments().getBundle(KEY_FRAGMENT_ARGS));
        // The commit is allowed even after the state was saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_delayer_container, fragment)
                .commitAllowingStateLoss();
    }
}
