/*
 * Shows a titled, divided list of the users selected in a form field. actionActivity puts the
 * title and a JSON string of the user list in the argument bundle and opens this fragment through
 * FragmentLaunch. When the view is created, parseArguments restores both and initViews wires a
 * RecyclerView to FormSelectedUsersAdapter. parseArguments has to come first because the adapter
 * is built from mUsers.
 */
package com.taltevo.android.modual.form.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.form.adapter.FormSelectedUsersAdapter;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.PostGeneralFormValueUser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FormSelectedUsersFragment extends BaseFragment {

    private String mPageTitle;
    private RecyclerView mRecyclerView;
    private FormSelectedUsersAdapter mAdapter;
    private List<PostGeneralFormValueUser> mUsers;

    /**
     * Users are passed as a JSON string under the users key; that key and pageTitle must match
     * what parseArguments reads.
     */
    public static void actionActivity(Context context, String pageTitle, List<PostGeneralFormValueUser> users) {
        Bundle bundle = new Bundle();
        bundle.putString("pageTitle", pageTitle);
        bundle.putString("users", GsonHelper.toJson(users));
        FragmentLaunch.launch(context, FormSelectedUsersFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_form_selected_users, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        initViews();
    }

    /**
     * Decodes the user list with a Gson TypeToken for List<PostGeneralFormValueUser>; a decoding
     * exception is printed and ignored, and the page still opens.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mPageTitle = bundle.getString("pageTitle");
            String json = bundle.getString("users");
            if (!Utils.isNullString(json)) {
                try {
                    mUsers = GsonHelper.fromJson(json, new TypeToken<List<PostGeneralFormValueUser>>(){}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Whenever the bundle, the JSON string or its parsing yields nothing, mUsers becomes an
        // empty list, so the adapter always receives a list and simply shows no rows.
        if (mUsers == null) {
            mUsers = new ArrayList<>();
        }
    }

    private void initViews() {
        setTitle(mPageTitle);
        mRecyclerView = findViewById(R.id.recycler_view);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1,
                ContextCompat.getDrawable(getContext(), R.drawable.layer_list_divider_with_margin_xl), false);
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter is created once with the decoded list; nothing in this fragment updates it
        // afterwards.
        mAdapter = new FormSelectedUsersAdapter(mUsers);
        mRecyclerView.setAdapter(mAdapter);
    }
}
