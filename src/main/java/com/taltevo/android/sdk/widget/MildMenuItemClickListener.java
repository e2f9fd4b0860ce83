/*
 * Toolbar menu listener that drops repeat taps on the same item arriving within RESPONSE_GAP_TIME
 * milliseconds, keeping the last accepted time for each item id.
 */
package com.taltevo.android.sdk.widget;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

public abstract class MildMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    /**
     * Public and non-final, so changing it affects every instance.
     */
    public static int RESPONSE_GAP_TIME = 200;
    private Map<Integer, Long> mClickTimeMap;

    public MildMenuItemClickListener() {
        mClickTimeMap = new HashMap<>();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        long currentTimeStamp = System.currentTimeMillis();
        long lastTimestamp = 0L;

        if (mClickTimeMap.containsKey(menuItem.getItemId()) && mClickTimeMap.get(menuItem.getItemId()) != null) {
            lastTimestamp = mClickTimeMap.get(menuItem.getItemId());
        }

        // An item never clicked has lastTimestamp 0, so its first click passes; a click 150 ms
        // after the last accepted one is refused and returns false without updating the stored
        // time.
        if (currentTimeStamp - lastTimestamp > RESPONSE_GAP_TIME) {
            mClickTimeMap.put(menuItem.getItemId(), currentTimeStamp);
            onMildClick(menuItem);
            return true;
        } else {
            return false;
        }
    }

    public abstract void onMildClick(MenuItem item);
}
