/*
 * Lets the user choose which door keys are on top. onCreate binds two RecyclerViews to adapters
 * that share the activity's two lists, then asks the server for the user's keys, all of which
 * start in the common list. ChangeEvents from EventBus move one key between the lists. The save
 * menu item sends the ids of the top list in their current order. The id set on each request tells
 * onRestComplete which answer it holds; after a successful save an UpdateEvent is posted and the
 * screen closes.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.accesscontrol.userside.adapter.CommonKeyAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.userside.adapter.TopKeyAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.userside.event.ChangeEvent;
import com.taltevo.android.vendor.modual.accesscontrol.userside.event.UpdateEvent;
import com.taltevo.android.vendor.modual.accesscontrol.userside.rest.ListUserAuthRequest;
import com.taltevo.android.vendor.modual.accesscontrol.userside.rest.SetTopKeyListRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.rest.aclink.ListUserAuthRestResponse;
import com.taltevo.rest.aclink.SetTopKeyListCommand;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 置顶钥匙: the user's keys in two lists, the ones put on top and the others; the add and remove
 * buttons of the rows move a key between them, Save sends the keys on top and tells the key list
 * to reload.
 */
public class TopKeyActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Set as the id of each request so that onRestComplete can tell the key list from the save
     * answer.
     */
    private static final int REQUEST_LIST = 1;
    private static final int REQUEST_SAVE = 2;

    /**
     * These list instances are handed to the adapters, so the activity changes them in place and
     * then calls notifyDataSetChanged; replacing them would leave the adapters showing the old
     * lists.
     */
    private final List<DoorAuthLiteDTO> mTopKeys = new ArrayList<>();
    private final List<DoorAuthLiteDTO> mCommonKeys = new ArrayList<>();
    private TopKeyAdapter mTopAdapter;
    private CommonKeyAdapter mCommonAdapter;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, TopKeyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_top_key);
        setTitle("置顶钥匙");
        mTopAdapter = new TopKeyAdapter(R.layout.ac_item_top_key, mTopKeys);
        mCommonAdapter = new CommonKeyAdapter(R.layout.ac_item_common_key, mCommonKeys);
        RecyclerView top = findViewById(R.id.recycler_top);
        top.setLayoutManager(new LinearLayoutManager(this));
        mTopAdapter.bindToRecyclerView(top);
        RecyclerView common = findViewById(R.id.recycler_common);
        common.setLayoutManager(new LinearLayoutManager(this));
        mCommonAdapter.bindToRecyclerView(common);
        ListUserAuthRequest request = new ListUserAuthRequest(this);
        request.setId(REQUEST_LIST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeEvent(ChangeEvent event) {
        if (event == null || event.data == null) {
            return;
        }
        // The key is appended, so the top list keeps the order in which keys were moved up, and
        // that order is what Save sends.
        if (event.isTop) {
            mCommonKeys.remove(event.data);
            mTopKeys.add(event.data);
        } else {
            mTopKeys.remove(event.data);
            mCommonKeys.add(event.data);
        }
        // Both adapters are told because each move changes both lists.
        mTopAdapter.notifyDataSetChanged();
        mCommonAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_save) {
            // Collected from the top list in display order; an empty top list sends an empty id
            // list.
            List<Long> authIds = new ArrayList<>();
            for (DoorAuthLiteDTO dto : mTopKeys) {
                authIds.add(dto.getId());
            }
            SetTopKeyListCommand cmd = new SetTopKeyListCommand();
            cmd.setAuthIds(authIds);
            SetTopKeyListRequest request = new SetTopKeyListRequest(this, cmd);
            request.setId(REQUEST_SAVE);
            request.setRestCallback(this);
            // The progress is hidden again in the save branch of onRestComplete or in onRestError.
            showProgress("正在保存");
            executeRequest(request.call());
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REQUEST_LIST) {
            ListUserAuthRestResponse restResponse = (ListUserAuthRestResponse) response;
            // Every returned key goes to the common list and the top list is left as it is, so
            // until a ChangeEvent arrives the top list is empty. A missing response or auths list
            // leaves the common list empty.
            mCommonKeys.clear();
            if (restResponse.getResponse() != null && restResponse.getResponse().getAuths() != null) {
                mCommonKeys.addAll(restResponse.getResponse().getAuths());
            }
            mCommonAdapter.notifyDataSetChanged();
        } else if (request.getId() == REQUEST_SAVE) {
            hideProgress();
            // Screens subscribed to UpdateEvent can reload after the top keys are saved; then this
            // screen closes.
            EventBus.getDefault().post(new UpdateEvent());
            finish();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
