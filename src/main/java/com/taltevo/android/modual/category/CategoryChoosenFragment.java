/*
 * Lists the child categories of a parent for single choice and returns the pick to the caller as
 * an activity result. buildIntent packs the parent id, the current category id and a show-all flag
 * into the arguments. onCreateView makes a single-choice ListView, and onViewCreated requests the
 * children of the parent. onRestComplete fills mCategories, optionally starting with an entry of
 * id 0, then checks the row that matches the current id. A tap looks up the tapped row in
 * mCategories by position, so the adapter's names must keep the same order as that list.
 */
package com.taltevo.android.modual.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.rest.category.ListChildrenCategoriesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.category.CategoryDTO;
import com.taltevo.rest.category.ListCategoriesRestResponse;
import com.taltevo.rest.category.ListChildrenCategoriesCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a category among the children of the given parent, the current one checked; the choice
 * comes back as "key_category_id" and "key_category_name".
 */
public class CategoryChoosenFragment extends BaseFragment implements RestCallback {
    private static final String KEY_TYPE = "type";
    private static final String KEY_PARENT_ID = "parentId";
    /**
     * Serves both as the argument key for the current category and as the result extra key for the
     * chosen one.
     */
    private static final String KEY_CATEGORY_ID = "key_category_id";
    private static final String KEY_CATEGORY_NAME = "key_category_name";
    private static final String KEY_SHOW_ALL = "showAll";

    /**
     * Backs the list by position: entry i here is row i of the adapter built in onRestComplete.
     */
    private final List<CategoryDTO> mCategories = new ArrayList<>();
    private ListView mListView;

    public static Intent buildIntent(Context context, int type, long parentId, Long categoryId, boolean showAll) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putLong(KEY_PARENT_ID, parentId);
        // A null current id is stored as 0, which is also the id of the show-all entry. With
        // showAll set, that entry is therefore checked when no category was given.
        bundle.putLong(KEY_CATEGORY_ID, categoryId == null ? 0L : categoryId);
        bundle.putBoolean(KEY_SHOW_ALL, showAll);
        return FragmentLaunch.newIntent(context, CategoryChoosenFragment.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ListView(inflater.getContext());
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mCategories directly; this holds because the adapter's names
                // were built from it in the same order, with the show-all entry at 0.
                CategoryDTO category = mCategories.get(position);
                Intent data = new Intent();
                data.putExtra(KEY_CATEGORY_ID, category.getId());
                data.putExtra(KEY_CATEGORY_NAME, category.getName());
                // The result carries the chosen id (0 for the show-all entry) and its name under
                // the same keys the caller reads.
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
        return mListView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListChildrenCategoriesCommand cmd = new ListChildrenCategoriesCommand();
        // Only the parent id goes into the request; the current id and the show-all flag are
        // applied locally when the response arrives.
        cmd.setParentId(getArguments().getLong(KEY_PARENT_ID));
        ListChildrenCategoriesRequest request = new ListChildrenCategoriesRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Cleared first, so a repeated response replaces the list rather than appending to it.
        mCategories.clear();
        if (getArguments().getBoolean(KEY_SHOW_ALL)) {
            CategoryDTO all = new CategoryDTO();
            all.setId(0L);
            // Label of the show-all entry, which has no counterpart on the server.
            all.setName("全部");
            mCategories.add(all);
        }
        List<CategoryDTO> categories = ((ListCategoriesRestResponse) response).getResponse();
        // A null list from the server leaves only the show-all entry, or no rows at all.
        if (categories != null) {
            mCategories.addAll(categories);
        }
        List<String> names = new ArrayList<>();
        for (CategoryDTO category : mCategories) {
            names.add(category.getName());
        }
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, names));
        // Example: current id 12, showAll set and children with ids 5, 12 and 40 give rows [0, 5,
        // 12, 40], so row 2 is checked.
        long current = getArguments().getLong(KEY_CATEGORY_ID);
        for (int i = 0; i < mCategories.size(); i++) {
            // The null check avoids unboxing a missing id; == then compares the unboxed Long with
            // the primitive current value rather than object identity.
            if (mCategories.get(i).getId() != null && mCategories.get(i).getId() == current) {
                mListView.setItemChecked(i, true);
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Reports the error as not handled here; no adapter is set, so the list stays empty.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
