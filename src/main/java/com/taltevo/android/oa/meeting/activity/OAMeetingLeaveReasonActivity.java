/*
 * Collects a typed leave reason and submits it as an ask-for-leave request for one meeting. The
 * submit menu item runs askForLeave, which checks the text, builds the command from the typed text
 * and the extras, and starts the request behind a progress indicator. The callbacks hide the
 * indicator and either hand the reason back or, on the listed error codes, hand back a flag and
 * close.
 */
package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.meeting.rest.AskForLeaveRequest;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.meeting.AskForLeaveCommand;
import com.taltevo.rest.meeting.MeetingLeaveType;

/**
 * Asks for leave from a meeting with a reason the user types (the OTHER leave type); hands back
 * "ask_for_leave_reason", or, when the meeting changed meanwhile, "is_request_reservation_detail"
 * or "is_not_need_attend_meeting".
 */
public class OAMeetingLeaveReasonActivity extends BaseFragmentActivity implements RestCallback {

    private EditText mEtReason;

    /**
     * Both ids are read back in askForLeave and default to 0 when absent.
     */
    public static void actionActivityForResult(int requestCode, Activity activity, long meetingReservationId, long organizationId) {
        Intent intent = new Intent(activity, OAMeetingLeaveReasonActivity.class);
        intent.putExtra("meetingReservationId", meetingReservationId);
        intent.putExtra("organizationId", organizationId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_leave_reason);
        setTitle(R.string.oa_meeting_leave_reason_title);
        mEtReason = findViewById(R.id.et_oa_meeting_leave_reason);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Only the submit item is handled here; any other item goes to the base class.
        if (item.getItemId() == R.id.menu_action_submit) {
            askForLeave();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void askForLeave() {
        // Trimmed, so a reason made only of spaces counts as empty: the hint toast shows and no
        // request is sent.
        String reason = mEtReason.getText().toString().trim();
        if (Utils.isNullString(reason)) {
            ToastManager.show(this, R.string.oa_meeting_leave_reason_hint);
            return;
        }
        AskForLeaveCommand command = new AskForLeaveCommand();
        command.setReason(reason);
        // The typed text fills both the reason and the leave type name, under the OTHER leave
        // type.
        command.setLeaveTypeName(reason);
        command.setLeaveType(MeetingLeaveType.OTHER.getCode());
        command.setMeetingReservationId(getIntent().getLongExtra("meetingReservationId", 0));
        command.setOrganizationId(getIntent().getLongExtra("organizationId", 0));
        AskForLeaveRequest request = new AskForLeaveRequest(this, command);
        request.setRestCallback(this);
        // Shown before the request starts; onRestComplete and onRestError both hide it, whatever
        // the outcome.
        showProgress();
        executeRequest(request.call());
    }

    /**
     * Every path that closes the screen ends here: RESULT_OK with a single extra, then finish.
     */
    private void handBack(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        ToastManager.show(this, "请假成功");
        // The reason is read back from the command that was sent, which is the trimmed text.
        handBack(new Intent().putExtra("ask_for_leave_reason", ((AskForLeaveCommand) request.getCommand()).getReason()));
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        hideProgress();
        // The codes on which the meeting's detail itself reloads, or closes (100023).
        switch (errorCode) {
            case 100010:
            case 100011:
            case 100015:
            case 100022:
                ToastManager.show(this, errorDescription);
                handBack(new Intent().putExtra("is_request_reservation_detail", true));
                return true;
            case 100023:
                ToastManager.show(this, errorDescription);
                handBack(new Intent().putExtra("is_not_need_attend_meeting", true));
                return true;
        }
        // Any other code keeps the screen open with the reason still typed, so the user can submit
        // again.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
