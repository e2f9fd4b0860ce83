/*
 * The constructor inflates the popup, fills the time row from the cell's own date and times, and
 * wires every dismissal to report isCanSelect. show opens the popup at the bottom of parent and
 * then sends the lookup request with this object as its callback. onRestComplete either fills
 * subject, sponsor and time from the returned meeting or marks the cell selectable, and that flag
 * leaves through the dismiss listener.
 */
package com.taltevo.android.oa.meeting.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.rest.GetMeetingReservationSimpleInfoByTimeUnitRequest;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.meeting.GetMeetingReservationSimpleByTimeUnitCommand;
import com.taltevo.rest.meeting.GetMeetingReservationSimpleInfoByTimeUnitRestResponse;
import com.taltevo.rest.meeting.MeetingReservationSimpleDTO;

/**
 * Shows which meeting holds a booked cell of a meeting room: it asks the server for the meeting of
 * the cell's time and shows its subject, sponsor and time. When the server finds no meeting there
 * any more, the cell can be chosen, which the dismiss listener is told.
 */
public class OAMeetingRoomLockedPopupWindow implements RestCallback {

    public interface OnDismissListener {
        void onDismiss(boolean isCanSelect);
    }

    private final Activity activity;
    private final View parent;
    private final PopupWindow popupWindow;
    private final TextView mTvSubject;
    private final TextView mTvSponsor;
    private final TextView mTvTime;
    /**
     * The cell's date and bounds, sent unchanged in the request and shown until the server
     * answers.
     */
    private final long meetingDate;
    private final long beginTime;
    private final long endTime;
    private final long organizationId;
    private final long meetingRoomId;
    /**
     * Set only when the response holds no meeting; read when the popup closes.
     */
    private boolean isCanSelect;
    private OnDismissListener onDismissListener;

    public OAMeetingRoomLockedPopupWindow(Activity activity, View parent, long meetingDate, long beginTime,
                                          long endTime, long organizationId, long meetingRoomId) {
        this.activity = activity;
        this.parent = parent;
        this.meetingDate = meetingDate;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.organizationId = organizationId;
        this.meetingRoomId = meetingRoomId;
        View view = LayoutInflater.from(activity).inflate(R.layout.oa_meeting_room_locked_popup, null);
        mTvSubject = view.findViewById(R.id.tv_oa_meeting_locked_subject);
        mTvSponsor = view.findViewById(R.id.tv_oa_meeting_locked_sponsor);
        mTvTime = view.findViewById(R.id.tv_oa_meeting_locked_time);
        // Filled before any request, so the popup shows a time even if the lookup is slow or
        // fails.
        mTvTime.setText(DateHelper.getMyMeetingDate(meetingDate, beginTime, endTime));
        // The last argument makes the popup focusable, so it receives key input such as back.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background; together with setOutsideTouchable, a tap outside closes the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // Each way of closing (close button, outside tap, back) reports the flag, which is false
        // unless onRestComplete found no meeting.
        popupWindow.setOnDismissListener(() -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(isCanSelect);
            }
        });
        view.findViewById(R.id.tv_oa_meeting_locked_close).setOnClickListener(v -> popupWindow.dismiss());
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show() {
        // Nothing is shown or requested while the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        // Shown first and filled in when the response arrives.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        GetMeetingReservationSimpleByTimeUnitCommand command = new GetMeetingReservationSimpleByTimeUnitCommand();
        command.setOrganizationId(organizationId);
        command.setMeetingRoomId(meetingRoomId);
        command.setMeetingDate(meetingDate);
        command.setCellBeginTime(beginTime);
        command.setCellEndTime(endTime);
        GetMeetingReservationSimpleInfoByTimeUnitRequest request = new GetMeetingReservationSimpleInfoByTimeUnitRequest(activity, command);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A response of any other type is treated like one with no meeting.
        MeetingReservationSimpleDTO dto = response instanceof GetMeetingReservationSimpleInfoByTimeUnitRestResponse
                ? ((GetMeetingReservationSimpleInfoByTimeUnitRestResponse) response).getResponse() : null;
        // No meeting holds the cell any more: the cell becomes selectable and the subject row says
        // so, while sponsor keeps its layout text and time keeps the cell's time.
        if (dto == null) {
            isCanSelect = true;
            mTvSubject.setText(R.string.oa_meeting_locked_released);
            return true;
        }
        mTvSubject.setText(dto.getSubject());
        mTvSponsor.setText(dto.getSponsorName());
        // Replaces the cell's times with the meeting's expected begin and end, which may differ
        // from the cell bounds.
        mTvTime.setText(DateHelper.getMyMeetingDate(dto.getMeetingDate(), dto.getExpectBeginTime(), dto.getExpectEndTime()));
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // An error changes nothing here: the popup keeps the cell's time and isCanSelect stays
        // false.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
