/*
 * Opens a list of the user's own or favourite posts in a container activity through
 * FragmentLaunch, with the type and title as fragment arguments. When its view is created, the
 * fragment sets the title and fills an empty frame with the forum's post list for the chosen kind.
 * Both router entries fix the type and take only the title from the incoming bundle.
 */
package com.taltevo.android.modual.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.fragment.PostShotsFragment;

/**
 * The user's own posts (type 1) or the posts the user keeps as favourites (type 2), under the
 * given title; the list itself is the forum's post list of that kind.
 */
public class PostAndActivityOfMineFragment extends BaseFragment {
    private static final String KEY_TYPE = "type";
    private static final String KEY_TITLE = "displayName";
    private static final int TYPE_MINE = 1;
    private static final int TYPE_FAVOURITE = 2;

    /**
     * These keys are read back in onViewCreated, so the names and value types must match there.
     */
    public static void actionActivity(Context context, int type, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_TITLE, title);
        FragmentLaunch.launch(context, PostAndActivityOfMineFragment.class.getName(), bundle);
    }

    /**
     * A null bundle gives a null title, and onViewCreated then leaves the title alone.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        actionActivity(context, TYPE_MINE, bundle == null ? null : bundle.getString(KEY_TITLE));
    }

    public static void actionFavActivity(Context context, Bundle bundle) {
        actionActivity(context, TYPE_FAVOURITE, bundle == null ? null : bundle.getString(KEY_TITLE));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The frame gets its id in code because the child transaction in onViewCreated looks the
        // container up by that id.
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        frameLayout.setId(R.id.layout_mine_post_list);
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment may be launched with no arguments. The empty bundle then gives the default
        // type (mine) and no title.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        if (arguments.getString(KEY_TITLE) != null) {
            setTitle(arguments.getString(KEY_TITLE));
        }
        // After recreation the child fragment manager restores the post list by itself. Adding it
        // again would stack a second list in the frame.
        if (savedInstanceState == null) {
            // Only type 2 selects favourites. Any other value, including a missing key or 0, falls
            // back to the user's own posts. For example, type 3 shows mine.
            int postShotsType = arguments.getInt(KEY_TYPE, TYPE_MINE) == TYPE_FAVOURITE
                    ? PostShotsFragment.ACTION_TYPE_FAVORITE : PostShotsFragment.ACTIOIN_TYPE_MINE;
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.layout_mine_post_list, PostShotsFragment.newInstance(postShotsType))
                    .commit();
        }
    }
}
