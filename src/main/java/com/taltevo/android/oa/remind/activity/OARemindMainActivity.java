/*
 * Shows the organization's reminders and sends three kinds of request: a list request, a re-sort
 * request, and a status update that has no id or callback. The request id decides the path in
 * onRestComplete: a list result replaces mReminds, and a confirmed sort posts OARemindSortEvent,
 * which this activity and the category manager both answer by reloading. Rows come in two view
 * types, own and shared. Only own rows can be dragged, started by a long press through the
 * ItemTouchHelper, with swiping off. Each move sends the whole new order. A tap on a row opens
 * either the shared detail screen or the edit screen.
 */
package com.taltevo.android.oa.remind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.remind.adapter.OARemindItemTouchAdapter;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.oa.remind.event.OARemindCategoryChangedEvent;
import com.taltevo.android.oa.remind.event.OARemindSortEvent;
import com.taltevo.android.oa.remind.helper.OnOARemindItemCallbackHelper;
import com.taltevo.android.oa.remind.holder.OARemindSelfHolder;
import com.taltevo.android.oa.remind.holder.OARemindShareHolder;
import com.taltevo.android.oa.remind.rest.ListRemindsRequest;
import com.taltevo.android.oa.remind.rest.ReSortRemindRequest;
import com.taltevo.android.oa.remind.rest.UpdateRemindStatusRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.ListRemindsCommand;
import com.taltevo.rest.remind.ListRemindsRestResponse;
import com.taltevo.rest.remind.ReSortRemindCommand;
import com.taltevo.rest.remind.RemindStatus;
import com.taltevo.rest.remind.UpdateRemindStatusCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The reminders home (route of the reminder module): the user's reminders, and those shared with
 * the user (the ones with a track status), in the user's order. A reminder's done box is sent at
 * once; a long press drags one of the user's own rows to another place, and the new order is sent.
 */
public class OARemindMainActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Set on each request so onRestComplete can tell a list result from a sort confirmation.
     */
    private static final int REST_LIST = 1;
    private static final int REST_SORT = 2;

    /**
     * Read once from the intent (0 when absent) and sent with every request and every screen
     * opened from here.
     */
    private long mOrganizationId;
    private final List<OARemindBean> mReminds = new ArrayList<>();
    /**
     * Kept so a long press on an own row can start a drag by hand.
     */
    private ItemTouchHelper mItemTouchHelper;

    private final RemindAdapter mAdapter = new RemindAdapter();

    public static void actionActivity(Context context, Bundle extras) {
        if (context == null) return;
        Intent intent = new Intent(context, OARemindMainActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_remind_list);
        // Falls back to the module title when the base class holds no title.
        setTitle(mActionBarTitle == null ? getString(R.string.oa_remind_title) : mActionBarTitle);
        mOrganizationId = getIntent().getLongExtra("organizationId", 0);
        RecyclerView list = findViewById(R.id.rv_oa_remind_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        // The callback asks the adapter through OARemindItemTouchAdapter which rows may move and
        // hands it each move.
        OnOARemindItemCallbackHelper callback = new OnOARemindItemCallbackHelper(mAdapter);
        // Swiping is off, which is why onSwiped does nothing.
        callback.setItemViewSwipeEnabled(false);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(list);
        listReminds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_oa_remind_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The category menu item opens the category manager for the same organization.
        if (item.getItemId() == R.id.menu_oa_remind_category) {
            startActivity(new Intent(this, OARemindCategoryManagerActivity.class).putExtra("organizationId", mOrganizationId));
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void listReminds() {
        ListRemindsCommand cmd = new ListRemindsCommand();
        cmd.setOrganizationId(mOrganizationId);
        ListRemindsRequest request = new ListRemindsRequest(this, cmd);
        // Marks the response for the list branch in onRestComplete.
        request.setId(REST_LIST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void updateRemindStatus(OARemindBean bean, boolean done) {
        UpdateRemindStatusCommand cmd = new UpdateRemindStatusCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setRemindId(bean.getId());
        // Checked maps to the DONE code and unchecked to UNDO; the local list is not changed here.
        cmd.setStatus(done ? RemindStatus.DONE.getCode() : RemindStatus.UNDO.getCode());
        // Sent with no id and no callback set here.
        executeRequest(new UpdateRemindStatusRequest(this, cmd).call());
    }

    private void reSortReminds() {
        // The ids follow the current list order, shared rows included; for example, dragging C
        // above B in [A, B, C] sends [A, C, B].
        List<Long> ids = new ArrayList<>();
        for (OARemindBean bean : mReminds) {
            ids.add(bean.getId());
        }
        ReSortRemindCommand cmd = new ReSortRemindCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setRemindIds(ids);
        ReSortRemindRequest request = new ReSortRemindRequest(this, cmd);
        // Marks the response for the sort branch in onRestComplete.
        request.setId(REST_SORT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void openRemind(OARemindBean bean, boolean shared) {
        Bundle bundle = new Bundle();
        bundle.putLong("remindId", bean.getId());
        bundle.putLong("organizationId", mOrganizationId);
        // Shared reminders also pass the owner's user id and open the detail screen; own ones open
        // the create screen for editing.
        if (shared) {
            bundle.putLong("remindUserId", bean.getOwnerUserId());
            OARemindShareDetailActivity.actionActivity(this, bundle);
        } else {
            OARemindCreateActivity.actionActivity(this, bundle);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Both branches return true, whichever request completed.
        if (request.getId() == REST_LIST) {
            List<OARemindBean> reminds = ((ListRemindsRestResponse) response).getResponse();
            mReminds.clear();
            if (reminds != null) {
                mReminds.addAll(reminds);
            }
            mAdapter.notifyDataSetChanged();
        } else if (request.getId() == REST_SORT) {
            // The event reaches this activity's own subscriber, which reloads the list, and any
            // other open subscriber such as the category manager.
            EventBus.getDefault().post(new OARemindSortEvent());
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * Reloads from the server after every confirmed sort, so the shown order ends up as the
     * server's order.
     */
    @Subscribe
    public void onOARemindSortEvent(OARemindSortEvent event) {
        listReminds();
    }

    @Subscribe
    public void onOARemindCategoryChangedEvent(OARemindCategoryChangedEvent event) {
        listReminds();
    }

    /**
     * Rows of the user's own reminders (the self holder) and of the shared ones (the share holder);
     * only the former are dragged.
     */
    private class RemindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OARemindItemTouchAdapter {

        @Override
        public int getItemViewType(int position) {
            // A null track status marks an own reminder (type 0); any value marks a shared one
            // (type 1).
            return mReminds.get(position).getTrackStatus() == null ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Shared rows get only a tap handler: no status toggle and no long press, so they
            // never start a drag.
            if (viewType == 1) {
                OARemindShareHolder holder = new OARemindShareHolder(parent.getContext());
                holder.setOnItemClickListener(bean -> openRemind(bean, true));
                return holder;
            }
            OARemindSelfHolder holder = new OARemindSelfHolder(parent.getContext());
            holder.setOnItemClickListener(bean -> openRemind(bean, false));
            holder.setOnRemindStatusChangeListener(OARemindMainActivity.this::updateRemindStatus);
            // The long press starts the drag directly; it returns true, so the press is consumed.
            holder.itemView.setOnLongClickListener(v -> {
                mItemTouchHelper.startDrag(holder);
                return true;
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Every row except the last shows a divider, whichever view type it has.
            boolean divider = position < mReminds.size() - 1;
            if (holder instanceof OARemindShareHolder) {
                ((OARemindShareHolder) holder).bindData(mReminds.get(position));
                ((OARemindShareHolder) holder).showDivider(divider);
            } else {
                ((OARemindSelfHolder) holder).bindData(mReminds.get(position));
                ((OARemindSelfHolder) holder).showDivider(divider);
            }
        }

        @Override
        public int getItemCount() {
            return mReminds.size();
        }

        @Override
        public boolean canDrag(int position) {
            // Rejects negative positions and shared rows, so only own rows move.
            return position >= 0 && getItemViewType(position) == 0;
        }

        @Override
        public void onMove(int fromPosition, int toPosition) {
            // The two entries are swapped in the backing list before the adapter is told, so binds
            // during the move see the new order.
            Collections.swap(mReminds, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            // Sends the full order on every onMove call, so one drag across several rows can send
            // several requests.
            reSortReminds();
        }

        @Override
        public void onSwiped(int position) {
        }
    }
}
