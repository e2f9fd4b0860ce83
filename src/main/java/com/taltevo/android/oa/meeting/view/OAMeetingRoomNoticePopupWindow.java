/*
 * Builds the popup once in the constructor from a room detail. The title puts the room name into a
 * string resource, and the content is the bulletin or a fallback text when there is none. show,
 * isShowing and dismiss then act on that one PopupWindow, so the same instance can be shown again
 * after it was closed.
 */
package com.taltevo.android.oa.meeting.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.meeting.MeetingRoomDetailInfoDTO;

/**
 * Shows the notice (bulletin) of a meeting room from the bottom of the screen; a tap on the close
 * button or outside closes it.
 */
public class OAMeetingRoomNoticePopupWindow {

    private final Activity activity;
    private final View parent;
    private final PopupWindow popupWindow;

    public OAMeetingRoomNoticePopupWindow(Activity activity, View parent, MeetingRoomDetailInfoDTO dto) {
        this.activity = activity;
        this.parent = parent;
        View view = LayoutInflater.from(activity).inflate(R.layout.oa_meeting_room_notice_popup, null);
        TextView tvTitle = view.findViewById(R.id.tv_oa_meeting_room_notice_title);
        TextView tvContent = view.findViewById(R.id.tv_oa_meeting_room_notice_content);
        // A null dto or a null name gives an empty name in the title rather than the text null.
        String name = dto == null || dto.getName() == null ? "" : dto.getName();
        tvTitle.setText(activity.getString(R.string.oa_meeting_room_notice_title, name));
        String bulletin = dto == null ? null : dto.getBulletin();
        // Both a null and an empty bulletin get the fallback text.
        tvContent.setText(TextUtils.isEmpty(bulletin) ? activity.getString(R.string.oa_meeting_room_notice_empty) : bulletin);
        // Focusable, so back closes it; the transparent background and outside touch let a tap
        // beside it close it too.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.iv_oa_meeting_room_notice_close).setOnClickListener(v -> dismiss());
    }

    public void show() {
        // Nothing is shown while the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
