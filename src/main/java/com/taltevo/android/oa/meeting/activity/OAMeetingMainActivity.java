/*
 * Builds its layout in code: a row of two text tabs above a fragment container. select switches
 * between the meeting room fragment and the my meetings fragment. It adds each fragment the first
 * time it is needed, then shows one and hides the other, so both keep their state. The container
 * id and the fragment tags survive recreation, so restored fragments are found again rather than
 * added twice.
 */
package com.taltevo.android.oa.meeting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.meeting.fragment.OAMeetingRoomFragment;
import com.taltevo.android.oa.meeting.fragment.OAMyMeetingFragment;

/**
 * The meeting home: two tabs, the meeting rooms to book and my meetings. The fragments read the
 * organizationId of this screen's extras.
 */
public class OAMeetingMainActivity extends BaseFragmentActivity {

    private TextView mTvRoomTab;
    private TextView mTvMyMeetingTab;
    /**
     * Generated at runtime and saved in onSaveInstanceState.
     */
    private int mContainerId;
    private Fragment mRoomFragment;
    private Fragment mMyMeetingFragment;
    private static final String KEY_CONTAINER_ID = "oa_meeting_container_id";
    private static final String TAG_ROOM = "oa_meeting_room";
    private static final String TAG_MY_MEETING = "oa_meeting_mine";

    public static void actionActivity(Context context, Bundle extras) {
        if (context == null) return;
        Intent intent = new Intent(context, OAMeetingMainActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        mTvRoomTab = tab(tabs, R.string.oa_meeting_tab_room);
        mTvMyMeetingTab = tab(tabs, R.string.oa_meeting_tab_mine);
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.oa_meeting_tab_height)));
        FrameLayout container = new FrameLayout(this);
        // After recreation the fragment manager puts restored fragments back into the container id
        // they were added to, so that id is reused; a freshly generated id would leave them with
        // no container.
        mContainerId = savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTAINER_ID)
                ? savedInstanceState.getInt(KEY_CONTAINER_ID) : View.generateViewId();
        container.setId(mContainerId);
        // Height 0 with weight 1 lets the container take all the space below the tabs.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setTitle(R.string.oa_meeting_title);

        mTvRoomTab.setOnClickListener(v -> select(true));
        mTvMyMeetingTab.setOnClickListener(v -> select(false));
        // Restored fragments are found by tag, so select shows them instead of adding new copies.
        if (savedInstanceState != null) {
            mRoomFragment = getSupportFragmentManager().findFragmentByTag(TAG_ROOM);
            mMyMeetingFragment = getSupportFragmentManager().findFragmentByTag(TAG_MY_MEETING);
        }
        // The room tab is always selected at start, also after recreation.
        select(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    /**
     * Each tab gets width 0 and weight 1, so the two tabs split the row equally.
     */
    private TextView tab(LinearLayout tabs, int text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        tabs.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return textView;
    }

    private void select(boolean room) {
        mTvRoomTab.setSelected(room);
        mTvMyMeetingTab.setSelected(!room);
        // The selected tab gets sdk_color_114 and the other gets sdk_color_008.
        mTvRoomTab.setTextColor(getResources().getColor(room ? R.color.sdk_color_114 : R.color.sdk_color_008));
        mTvMyMeetingTab.setTextColor(getResources().getColor(room ? R.color.sdk_color_008 : R.color.sdk_color_114));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (room) {
            // Added on the first selection only; later selections just show it.
            if (mRoomFragment == null) {
                mRoomFragment = new OAMeetingRoomFragment();
                transaction.add(mContainerId, mRoomFragment, TAG_ROOM);
            }
            transaction.show(mRoomFragment);
            if (mMyMeetingFragment != null) {
                transaction.hide(mMyMeetingFragment);
            }
        } else {
            if (mMyMeetingFragment == null) {
                mMyMeetingFragment = new OAMyMeetingFragment();
                transaction.add(mContainerId, mMyMeetingFragment, TAG_MY_MEETING);
            }
            transaction.show(mMyMeetingFragment);
            if (mRoomFragment != null) {
                transaction.hide(mRoomFragment);
            }
        }
        // commitNow applies the transaction before select returns, so the fragments are added and
        // shown at once.
        transaction.commitNow();
    }

    /**
     * Null when the base activity has no action bar.
     */
    public Toolbar getToolbar() {
        return getBaseActionBar() == null ? null : getBaseActionBar().getToolbar();
    }
}
