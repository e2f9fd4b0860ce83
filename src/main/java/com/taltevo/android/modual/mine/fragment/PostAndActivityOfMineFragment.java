package com.taltevo.android.modual.mine.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;

/**
 * The user's own posts and activities (type 1), or those the user keeps as favourites (type 2).
 */
public class PostAndActivityOfMineFragment extends BaseFragment {
    private static final String KEY_TYPE = "type";
    private static final String KEY_TITLE = "displayName";
    private static final int TYPE_MINE = 1;
    private static final int TYPE_FAVOURITE = 2;

    public static void actionActivity(Context context, int type, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_TITLE, title);
        FragmentLaunch.launch(context, PostAndActivityOfMineFragment.class.getName(), bundle);
    }

    public static void actionActivity(Context context, Bundle bundle) {
        actionActivity(context, TYPE_MINE, bundle == null ? null : bundle.getString(KEY_TITLE));
    }

    public static void actionFavActivity(Context context, Bundle bundle) {
        actionActivity(context, TYPE_FAVOURITE, bundle == null ? null : bundle.getString(KEY_TITLE));
    }
}
