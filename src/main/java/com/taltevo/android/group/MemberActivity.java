/*
 * Screen for one club's members: onCreate titles it from the club type and fetches the group by
 * id; onRestComplete fills in the club's name and member count from the reply. A
 * RefreshClubMemberEvent fetches again, and a FinishMemberEvent closes the screen. Every fetch
 * uses mGroupId from the intent, so it must be set before the first getGroup call.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.event.FinishMemberEvent;
import com.taltevo.android.group.event.RefreshClubMemberEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;

import org.greenrobot.eventbus.Subscribe;

/**
 * The members of a club: the club's name and how many members it has, under the club type's
 * title.
 */
public class MemberActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_ROLE = "role";
    private static final String KEY_EDITABLE = "editable";
    private static final String KEY_CLUB_TYPE = "club_type";

    private Long mGroupId;

    /**
     * clubType is sent as a byte and read back with getByteExtra; role and editable travel in the
     * intent too.
     */
    public static void actionActivity(Context context, Long groupId, String role, boolean editable, byte clubType) {
        Intent intent = new Intent(context, MemberActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_ROLE, role);
        intent.putExtra(KEY_EDITABLE, editable);
        intent.putExtra(KEY_CLUB_TYPE, clubType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        mGroupId = (Long) getIntent().getSerializableExtra(KEY_GROUP_ID);
        // A missing club type falls back to NORMAL's code; the title is ClubHelper's title for
        // that type followed by the fixed suffix "成员".
        setTitle(ClubHelper.getTitle(ClubType.fromCode(getIntent().getByteExtra(KEY_CLUB_TYPE, ClubType.NORMAL.getCode()))) + "成员");
        getGroup();
    }

    /**
     * With no threadMode, both handlers run on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(RefreshClubMemberEvent event) {
        getGroup();
    }

    @Subscribe
    public void onEvent(FinishMemberEvent event) {
        // The isFinishing check skips a second finish when the event arrives after the screen has
        // begun closing.
        if (!isFinishing()) {
            finish();
        }
    }

    private void getGroup() {
        GetGroupCommand cmd = new GetGroupCommand();
        cmd.setGroupId(mGroupId);
        GetRequest request = new GetRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast holds because GetRequest is the only request in this class that uses this
        // callback.
        GroupDTO groupDTO = ((GetRestResponse) response).getResponse();
        ((TextView) findViewById(R.id.tv_content)).setText(groupDTO.getName());
        ((TextView) findViewById(R.id.tv_count)).setText(getString(R.string.total_count,
                groupDTO.getMemberCount() == null ? 0 : groupDTO.getMemberCount()));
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
