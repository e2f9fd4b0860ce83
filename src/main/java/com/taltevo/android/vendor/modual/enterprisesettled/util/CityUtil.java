/*
 * Builds a new, styled CitySectionList on each call, taking every colour from app resources
 * through the given activity.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.util;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.CitySectionList;

/**
 * The city (or area) column of the settling filters, in the app's colours.
 */
public class CityUtil {

    /**
     * Unselected rows share the list's background colour, so only the selected row stands out,
     * with its own fill and a theme-coloured dot; the text colour is the same in both states.
     */
    public static CitySectionList createSectionListRank(Activity activity) {
        CitySectionList list = new CitySectionList();
        list.listBackgroundColor = ContextCompat.getColor(activity, R.color.sdk_color_001);
        list.defaultItemColor = ContextCompat.getColor(activity, R.color.sdk_color_001);
        list.defaultTextColor = ContextCompat.getColor(activity, R.color.sdk_color_008);
        list.selectedItemColor = ContextCompat.getColor(activity, R.color.sdk_color_003);
        list.selectedTextColor = ContextCompat.getColor(activity, R.color.sdk_color_008);
        list.selectedDotColor = ContextCompat.getColor(activity, R.color.sdk_color_theme);
        return list;
    }
}
