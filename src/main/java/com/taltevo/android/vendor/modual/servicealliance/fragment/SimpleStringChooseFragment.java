/*
 * Lists choices parsed from the JSON "items" argument. A tap returns the chosen text and id as the
 * hosting activity's result, then finishes that activity. The same list backs the adapter and is
 * read by position in the click handler, so the two always agree on which item a row is.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.modual.servicealliance.adapter.SimpleStringChooseAdapter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing one of a list of strings (the "items" argument, as JSON); the choice goes back as the
 * "string" and "id" extras.
 */
public class SimpleStringChooseFragment extends BaseFragment {

    /**
     * One choice: its text and the id it stands for.
     */
    public static class Item {
        public String string;
        /**
         * Boxed, so an item may have no id; it is put into the result as it is.
         */
        public Long id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new ListView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String json = getArguments() == null ? null : getArguments().getString("items");
        List<Item> items = json == null ? null : GsonHelper.fromJson(json, new TypeToken<List<Item>>() {}.getType());
        // A missing arguments bundle, a missing "items" key or JSON that parses to null all end in
        // an empty list. The screen then shows no rows instead of failing.
        final List<Item> strings = items == null ? new ArrayList<>() : items;
        ListView listView = (ListView) view;
        listView.setAdapter(new SimpleStringChooseAdapter(getContext(), strings));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            Intent data = new Intent();
            data.putExtra("string", strings.get(position).string);
            data.putExtra("id", strings.get(position).id);
            // The result is set on the activity, not the fragment, so whoever started that
            // activity for a result receives the string and id extras.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        });
    }
}
