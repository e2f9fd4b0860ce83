package com.taltevo.android.modual.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;

/**
 * Chooses a category; the choice comes back as "key_category_id" and "key_category_name".
 */
public class CategoryChoosenFragment extends BaseFragment {
    private static final String KEY_TYPE = "type";
    private static final String KEY_PARENT_ID = "parentId";
    private static final String KEY_CATEGORY_ID = "key_category_id";
    private static final String KEY_SHOW_ALL = "showAll";

    public static Intent buildIntent(Context context, int type, long parentId, Long categoryId, boolean showAll) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putLong(KEY_PARENT_ID, parentId);
        bundle.putLong(KEY_CATEGORY_ID, categoryId == null ? 0L : categoryId);
        bundle.putBoolean(KEY_SHOW_ALL, showAll);
        return FragmentLaunch.newIntent(context, CategoryChoosenFragment.class.getName(), bundle);
    }
}
