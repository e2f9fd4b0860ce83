/*
 * Hosts OAMeetingRoomFragment alone, in a container created in code; the fragment takes its data
 * from the extras that actionActivity copied onto this screen's intent.
 */
package com.taltevo.android.oa.meeting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.meeting.fragment.OAMeetingRoomFragment;

/**
 * Picks another meeting room for an existing meeting: the meeting room list of
 * OAMeetingRoomFragment, which reads organizationId and MeetingReservationDetailDTO from this
 * screen's extras.
 */
public class OAMeetingUpdateRoomActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        if (context == null) return;
        Intent intent = new Intent(context, OAMeetingUpdateRoomActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fixed id, unlike the generated one in OAMeetingMainActivity, so a restored fragment
        // finds its container without anything being saved.
        container.setId(android.R.id.custom);
        setContentView(container);
        setTitle(R.string.oa_meeting_update_room_title);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding another here would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new OAMeetingRoomFragment()).commitNow();
        }
    }

    /**
     * Null when the base activity has no action bar.
     */
    public Toolbar getToolbar() {
        return getBaseActionBar() == null ? null : getBaseActionBar().getToolbar();
    }
}
