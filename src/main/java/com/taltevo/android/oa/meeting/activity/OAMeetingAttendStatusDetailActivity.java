/*
 * Loads the attend statuses of one meeting and shows each one as a tab labelled with its name and
 * member count, with that status's invitations listed below. onCreate wires the tab listener and
 * fires the request; onRestComplete stores the statuses in mStatuses and only then builds the
 * tabs. Selecting a tab indexes into mStatuses by tab position, so tab order must match list
 * order. Tapping a member opens their leave reason in a popup, and the meeting-gone error codes
 * close the screen with a result.
 */
package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.meeting.adapter.OAMeetingAttendStatusAdapter;
import com.taltevo.android.oa.meeting.rest.ListAttendStatusRequest;
import com.taltevo.android.oa.meeting.view.OAMeetingLeaveReasonPopupWindow;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.meeting.ListAttendStatusCommand;
import com.taltevo.rest.meeting.ListAttendStatusRestResponse;
import com.taltevo.rest.meeting.MeetingAttendStatusDTO;

import java.util.List;

/**
 * The members of a meeting by attend status, a tab a status (the given one chosen, else the first);
 * a member with a leave reason shows it. Hands back "attend_edit_status" 3 when the meeting is gone.
 */
public class OAMeetingAttendStatusDetailActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * One adapter serves every tab; each tab selection replaces its data.
     */
    private final OAMeetingAttendStatusAdapter mAdapter = new OAMeetingAttendStatusAdapter();
    private TabLayout mTabs;
    /**
     * Filled by onRestComplete; tab i shows the invitations of element i.
     */
    private List<MeetingAttendStatusDTO> mStatuses;

    public static void actionActivityForResult(Activity activity, int requestCode, long organizationId, long meetingReservationId, long attendStatus) {
        Intent intent = new Intent(activity, OAMeetingAttendStatusDetailActivity.class);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("meetingReservationId", meetingReservationId);
        // attendStatus is the status id whose tab starts selected.
        intent.putExtra("attendStatus", attendStatus);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_attend_status_detail);
        mTabs = findViewById(R.id.tl_oa_meeting_attend_status);
        RecyclerView list = findViewById(R.id.rv_oa_meeting_attend_status);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(dto -> {
            if (!TextUtils.isEmpty(dto.getAskForLeaveReason())) {
                // The popup is anchored to the list's parent; a member without a reason gets no
                // popup.
                new OAMeetingLeaveReasonPopupWindow(this, (ViewGroup) list.getParent(), dto).show();
            }
        });
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Also runs when addTab selects the starting tab, which fills the list for it;
                // mStatuses is already assigned by then.
                mAdapter.setData(mStatuses.get(tab.getPosition()).getMeetingInvitationDTOS());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        ListAttendStatusCommand cmd = new ListAttendStatusCommand();
        // Missing extras default to 0.
        cmd.setOrganizationId(getIntent().getLongExtra("organizationId", 0));
        cmd.setMeetingReservationId(getIntent().getLongExtra("meetingReservationId", 0));
        ListAttendStatusRequest request = new ListAttendStatusRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mStatuses = ((ListAttendStatusRestResponse) response).getResponse().getMeetingAttendStatusDTOS();
        long attendStatus = getIntent().getLongExtra("attendStatus", 0);
        // Falls back to the first tab when no id matches, and the last match wins when several do.
        // Example: ids 1, 2, 3 with attendStatus 3 give selected 2.
        int selected = 0;
        for (int i = 0; i < mStatuses.size(); i++) {
            // The null check keeps a status without an id from unboxing into a
            // NullPointerException.
            if (mStatuses.get(i).getId() != null && mStatuses.get(i).getId() == attendStatus) {
                selected = i;
            }
        }
        // Rebuilds the tabs from scratch rather than appending to any already shown.
        mTabs.removeAllTabs();
        for (int i = 0; i < mStatuses.size(); i++) {
            MeetingAttendStatusDTO status = mStatuses.get(i);
            // A null count shows as 0: a status named X with no count is labelled X(0).
            int count = status.getCount() == null ? 0 : status.getCount();
            // Only the tab at selected is added as selected, which fires onTabSelected once, for
            // that tab.
            mTabs.addTab(mTabs.newTab().setText(status.getName() + "(" + count + ")"), i == selected);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // As for the meeting's own detail, these codes mean the meeting is gone: its detail closes too.
        if (errorCode == 100002 || errorCode == 100010 || errorCode == 100012) {
            ToastManager.show(this, errorDescription);
            // RESULT_OK with attend_edit_status 3, which the caller can tell apart from the edit
            // screen's 1.
            setResult(RESULT_OK, new Intent().putExtra("attend_edit_status", 3));
            finish();
            return true;
        }
        // Any other error leaves the screen open with whatever tabs it already has.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
