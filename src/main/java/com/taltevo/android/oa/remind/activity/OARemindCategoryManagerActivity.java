/*
 * Loads the categories for the organization id in the intent with one request and shows them in a
 * RecyclerView through an inline adapter. The response replaces the backing list as a whole before
 * the adapter is told to redraw. An OARemindSortEvent, delivered on the main thread, repeats the
 * same request so the rows follow an order changed elsewhere.
 */
package com.taltevo.android.oa.remind.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.remind.bean.OARemindCategoryBean;
import com.taltevo.android.oa.remind.event.OARemindSortEvent;
import com.taltevo.android.oa.remind.holder.OARemindCategoryHolder;
import com.taltevo.android.oa.remind.rest.ListRemindCategoriesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.ListRemindCategoriesCommand;
import com.taltevo.rest.remind.ListRemindCategoriesRestResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the reminder categories: lists them (colour, name, with whom shared), again when an order
 * changed.
 */
public class OARemindCategoryManagerActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * The adapter's only data; it is changed only in onRestComplete and read on every bind and
     * count.
     */
    private final List<OARemindCategoryBean> mCategories = new ArrayList<>();
    private final RecyclerView.Adapter<OARemindCategoryHolder> mAdapter = new RecyclerView.Adapter<OARemindCategoryHolder>() {
        @NonNull
        @Override
        public OARemindCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OARemindCategoryHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull OARemindCategoryHolder holder, int position) {
            holder.bindDTO(mCategories.get(position));
            // Every row except the last gets a divider; with 3 categories, positions 0 and 1 show
            // one and position 2 does not.
            holder.showDivider(position < mCategories.size() - 1);
        }

        @Override
        public int getItemCount() {
            return mCategories.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_remind_list);
        setTitle(R.string.oa_remind_category_manage);
        RecyclerView list = findViewById(R.id.rv_oa_remind_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        listCategories();
    }

    private void listCategories() {
        ListRemindCategoriesCommand cmd = new ListRemindCategoriesCommand();
        // With no organizationId extra, 0 is sent.
        cmd.setOrganizationId(getIntent().getLongExtra("organizationId", 0));
        ListRemindCategoriesRequest request = new ListRemindCategoriesRequest(this, cmd);
        // This activity is the callback, so the response arrives in onRestComplete below.
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast relies on the list request being the only request whose callback is this
        // activity.
        List<OARemindCategoryBean> categories = ((ListRemindCategoriesRestResponse) response).getResponse();
        // The list is cleared before adding, so a reload never duplicates rows; a null list from
        // the server leaves the screen empty.
        mCategories.clear();
        if (categories != null) {
            mCategories.addAll(categories);
        }
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error the list keeps whatever it showed before.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * Delivered on the main thread, so the reload and the later adapter update run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOARemindSortEvent(OARemindSortEvent event) {
        listCategories();
    }
}
