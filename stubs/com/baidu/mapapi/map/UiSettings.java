package com.baidu.mapapi.map;

/** Stands in for the Baidu map SDK's UiSettings: whether the map follows touch gestures. */
public final class UiSettings {
    boolean allGesturesEnabled = true;

    /**
     * Only stored here, because this stub's map view handles no touch gestures.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        this.allGesturesEnabled = enabled;
    }
}
