/*
 * Builds a new, styled BuildingSectionList on each call, taking every colour from app resources
 * through the given activity.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.util;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.BuildingSectionList;

/**
 * The project column of the rents filters, in the app's colours.
 */
public class EnterpriseUtil {

    /**
     * Uses the same colour set as CityUtil: unselected rows blend into the background, while the
     * selected row gets its own fill and a theme-coloured dot, with the same text colour in both
     * states.
     */
    public static BuildingSectionList createSectionListRank(Activity activity) {
        BuildingSectionList list = new BuildingSectionList();
        list.listBackgroundColor = ContextCompat.getColor(activity, R.color.sdk_color_001);
        list.defaultItemColor = ContextCompat.getColor(activity, R.color.sdk_color_001);
        list.defaultTextColor = ContextCompat.getColor(activity, R.color.sdk_color_008);
        list.selectedItemColor = ContextCompat.getColor(activity, R.color.sdk_color_003);
        list.selectedTextColor = ContextCompat.getColor(activity, R.color.sdk_color_008);
        list.selectedDotColor = ContextCompat.getColor(activity, R.color.sdk_color_theme);
        return list;
    }
}
