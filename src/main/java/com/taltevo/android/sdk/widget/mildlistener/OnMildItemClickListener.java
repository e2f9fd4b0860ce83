/*
 * Puts a time gate in front of item clicks and passes only the accepted clicks on to
 * onMildItemClick.
 */
package com.taltevo.android.sdk.widget.mildlistener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Item click listener that drops repeated clicks: an item click within
 * MildClickListener.RESPONSE_GAP_TIME ms of the last accepted one on the same list is ignored.
 */
public abstract class OnMildItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Null until the first click, so the first click always passes. It is set only for accepted
     * clicks, so a stream of fast clicks does not keep pushing the gate forward.
     */
    private Long mLastClickTime;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses time since boot, which does not jump when the wall clock changes. The test is
        // strict, so a click exactly at the gap is still dropped.
        long currentTimeStamp = SystemClock.elapsedRealtime();
        if (mLastClickTime == null || currentTimeStamp - mLastClickTime > MildClickListener.RESPONSE_GAP_TIME) {
            mLastClickTime = currentTimeStamp;
            onMildItemClick(parent, view, position, id);
        }
    }

    public abstract void onMildItemClick(AdapterView<?> parent, View view, int position, long id);
}
