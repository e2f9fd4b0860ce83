/*
 * Builds its layout in code: a content frame taking all spare height above a row of two
 * equal-width tabs. The frame's id is generated once and kept in the saved state, so child pages
 * restored by the child fragment manager land in the same container. onViewCreated recovers
 * restored pages by tag and then always shows the normal tab. select adds a page on first use and
 * shows it while hiding the other, so each page is created once and kept alive.
 */
package com.taltevo.android.oa.punch.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.oa.base.ui.OABaseFragment;

/**
 * The punch clock: the normal punch and the out-of-office punch as two tabs. Its arguments go on
 * to the normal punch page; it tells its pages whether it is in front (isResume).
 */
public class PunchClockFragment extends OABaseFragment {

    /**
     * Bundle key under which the generated container id survives recreation.
     */
    private static final String KEY_CONTAINER_ID = "punch_container_id";
    private static final String TAG_NORMAL = "punch_normal";
    private static final String TAG_OUT = "punch_out";

    /**
     * True only between onResume and onPause; pages read it through isResume().
     */
    private boolean isResume;
    private int mContainerId;
    private TextView mTvNormal;
    private TextView mTvOut;
    /**
     * Null until the page is first shown, or until it is found again by tag after a restore.
     */
    private Fragment mNormalFragment;
    private Fragment mOutFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(getContext());
        // Reuses the saved id so it matches the container that restored child pages were attached
        // to; with a new id they would have no view to attach to.
        if (savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt(KEY_CONTAINER_ID);
        }
        // 0 means no id was saved. View.generateViewId never returns 0, so a generated id is never
        // taken for a missing one.
        if (mContainerId == 0) {
            mContainerId = View.generateViewId();
        }
        content.setId(mContainerId);
        // Height 0 with weight 1 gives the frame all the height the tab row leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout tabs = new LinearLayout(getContext());
        mTvNormal = tab(tabs, R.string.punch_tab_normal);
        mTvOut = tab(tabs, R.string.punch_tab_out);
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.oa_meeting_tab_height)));
        mTvNormal.setOnClickListener(v -> select(true));
        mTvOut.setOnClickListener(v -> select(false));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a restore the child fragment manager has already recreated the pages; finding them
        // by tag keeps select from adding duplicates on top of them.
        if (mNormalFragment == null) {
            mNormalFragment = getChildFragmentManager().findFragmentByTag(TAG_NORMAL);
        }
        if (mOutFragment == null) {
            mOutFragment = getChildFragmentManager().findFragmentByTag(TAG_OUT);
        }
        // Always opens on the normal tab, even if the out tab was showing before a restore.
        select(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    private TextView tab(LinearLayout tabs, int text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        tabs.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return textView;
    }

    private void select(boolean normal) {
        // The chosen tab gets sdk_color_114 and the other gets sdk_color_008.
        mTvNormal.setTextColor(getResources().getColor(normal ? R.color.sdk_color_114 : R.color.sdk_color_008));
        mTvOut.setTextColor(getResources().getColor(normal ? R.color.sdk_color_008 : R.color.sdk_color_114));
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (normal) {
            if (mNormalFragment == null) {
                mNormalFragment = new PunchNormalFragment();
                // The normal page receives this fragment's own arguments; the out page receives
                // none.
                mNormalFragment.setArguments(getArguments());
                transaction.add(mContainerId, mNormalFragment, TAG_NORMAL);
            }
            transaction.show(mNormalFragment);
            if (mOutFragment != null) {
                transaction.hide(mOutFragment);
            }
        } else {
            if (mOutFragment == null) {
                mOutFragment = new PunchOutFragment();
                transaction.add(mContainerId, mOutFragment, TAG_OUT);
            }
            transaction.show(mOutFragment);
            if (mNormalFragment != null) {
                transaction.hide(mNormalFragment);
            }
        }
        // commit only schedules the transaction; it is applied on a later main-thread pass, not
        // before select returns.
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so anything reading isResume() during the pause already
        // sees false.
        isResume = false;
        super.onPause();
    }

    public boolean isResume() {
        return isResume;
    }
}
