/*
 * Filters clicks before they reach onMildClick. The last accepted time for each view id is kept
 * per listener instance, on the elapsed-realtime clock, which does not jump when the wall clock is
 * changed. Separate instances keep separate maps and never block each other.
 */
package com.taltevo.android.sdk.widget;

import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Click listener that drops repeated clicks: a click on a view within RESPONSE_GAP_TIME ms of the
 * last accepted click on a view with the same id is ignored, so a double tap opens one screen or
 * sends one request.
 */
public abstract class MildClickListener implements View.OnClickListener {
    /**
     * Static and public: changing it affects every instance.
     */
    public static int RESPONSE_GAP_TIME = 500;
    /**
     * Keyed by view id, so views without an id (View.NO_ID) that share one listener also share one
     * entry. The map gains an entry for each distinct id and is never pruned.
     */
    private Map<Integer, Long> mClickTimeMap = new HashMap<>();

    @Override
    public void onClick(View v) {
        long currentTimeStamp = SystemClock.elapsedRealtime();
        Long lastTimestamp = mClickTimeMap.get(v.getId());

        // Only accepted clicks are stored, so rapid taps are measured from the last accepted one.
        if (lastTimestamp == null || currentTimeStamp - lastTimestamp > RESPONSE_GAP_TIME) {
            mClickTimeMap.put(v.getId(), currentTimeStamp);
            onMildClick(v);
        }
    }

    public abstract void onMildClick(View v);
}
