/*
 * Screen for one club's broadcasts: onCreate reads the group id and the club as JSON from the
 * intent, shows the club's name and asks the server for the club's broadcast list. Each reply
 * arrives in onRestComplete, which writes the broadcast count into mTvCount. A NewBroadcastEvent
 * repeats the request on the main thread, so mGroupId must stay as set in onCreate for every later
 * call.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.android.rest.group.ListBroadcastsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.BroadcastOwnerType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListBroadcastsCommand;
import com.taltevo.rest.group.ListBroadcastsResponse;
import com.taltevo.rest.group.ListBroadcastsRestResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The broadcasts of a club: the club's name and how many broadcasts it has sent.
 */
public class BroadcastActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_CAN_SEND = "can_send";
    private static final String KEY_GROUP_JSON = "group_json";

    /**
     * A boxed Long stored by putExtra as a Serializable, so onCreate reads it back with
     * getSerializableExtra and a cast.
     */
    private Long mGroupId;
    private TextView mTvCount;

    /**
     * groupJson is parsed into a GroupDTO in onCreate to get the club's name.
     */
    public static void actionActivity(Context context, Long groupId, boolean canSend, String groupJson) {
        Intent intent = new Intent(context, BroadcastActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_CAN_SEND, canSend);
        intent.putExtra(KEY_GROUP_JSON, groupJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        mGroupId = (Long) getIntent().getSerializableExtra(KEY_GROUP_ID);
        GroupDTO groupDTO = GsonHelper.fromJson(getIntent().getStringExtra(KEY_GROUP_JSON), GroupDTO.class);
        ((TextView) findViewById(R.id.tv_content)).setText(groupDTO.getName());
        mTvCount = findViewById(R.id.tv_count);
        // First load; later loads come only from NewBroadcastEvent.
        listBroadcasts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewBroadcastEvent(NewBroadcastEvent event) {
        listBroadcasts();
    }

    private void listBroadcasts() {
        ListBroadcastsCommand cmd = new ListBroadcastsCommand();
        cmd.setOwnerId(mGroupId);
        // Owner id and the GROUP owner type together select this club's broadcasts.
        cmd.setOwnerType(BroadcastOwnerType.GROUP.getCode());
        ListBroadcastsRequest request = new ListBroadcastsRequest(this, cmd);
        // Sends the reply to this activity's onRestComplete or onRestError.
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast holds because the list request is the only one in this class that uses this
        // callback.
        ListBroadcastsResponse broadcasts = ((ListBroadcastsRestResponse) response).getResponse();
        // A missing count is shown as 0.
        mTvCount.setText(getString(R.string.broadcast_count, broadcasts.getCount() == null ? 0 : broadcasts.getCount()));
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
