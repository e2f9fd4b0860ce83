package com.taltevo.android.modual.launchpad;

import com.taltevo.android.R;

/**
 * The background colours of metro-style launchpad items, taken in turn.
 */
public class LaunchPadConstant {
    public static final int[] BACKGROUND_COLOR_METRO = {
            R.color.launchpad_metro_0,
            R.color.launchpad_metro_1,
            R.color.launchpad_metro_2,
            R.color.launchpad_metro_3,
            R.color.launchpad_metro_4
    };
}
