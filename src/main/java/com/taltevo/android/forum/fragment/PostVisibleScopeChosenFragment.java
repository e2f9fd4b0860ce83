/*
 * Shows the region ids passed to buildIntent as a multiple-choice list, with every row checked at
 * first, and lets the user uncheck some. Submitting collects the ids still checked, in their
 * original order, sets them as the activity's OK result under KEY_REGION_IDS, and finishes the
 * activity. Each row shows an id through its text form.
 */
package com.taltevo.android.forum.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Picks the regions a post is visible in, among those given (all checked at first); submit hands
 * the checked region ids back as the result, under KEY_REGION_IDS.
 */
public class PostVisibleScopeChosenFragment extends BaseFragment {

    public static final String KEY_REGION_IDS = "region_ids";

    private ListView mListView;
    private ArrayList<Long> mRegionIds;

    /**
     * The list must not be null, because onCreateView reads its size; it travels as a Serializable
     * argument.
     */
    public static Intent buildIntent(Context context, ArrayList<Long> selectedRegionIds) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_REGION_IDS, selectedRegionIds);
        return FragmentLaunch.newIntent(context, PostVisibleScopeChosenFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.post_editor_visible_scope);
        // Rows keep the order of this list, and the submit loop relies on the same indexes to map
        // checked rows back to ids.
        mRegionIds = (ArrayList<Long>) getArguments().getSerializable(KEY_REGION_IDS);
        mListView = new ListView(getContext());
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, mRegionIds));
        // Every row starts checked, so submitting without changes returns every id given.
        for (int i = 0; i < mRegionIds.size(); i++) {
            mListView.setItemChecked(i, true);
        }
        return mListView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_submit, menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Other menu items return false, so they are left to other handlers.
        if (item.getItemId() != R.id.menu_action_submit) {
            return false;
        }
        ArrayList<Long> chosen = new ArrayList<>();
        // Example: ids [3, 7, 9] with the middle row unchecked give [3, 9].
        for (int i = 0; i < mRegionIds.size(); i++) {
            if (mListView.isItemChecked(i)) {
                chosen.add(mRegionIds.get(i));
            }
        }
        // The result is set on the hosting activity, which closes at once; the caller reads the
        // list from the KEY_REGION_IDS extra.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(KEY_REGION_IDS, chosen));
        getActivity().finish();
        return true;
    }
}
