/*
 * Builds a TimeSlotSectionList with its colours filled from the app's colour resources; a fresh
 * instance is made on every call.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.TimeSlotSectionList;

/**
 * Makes the column of time slots of the exception warning filter in the app's colours.
 */
public class TimeSlotUtil {

    public static TimeSlotSectionList createSectionListRank(Context context) {
        TimeSlotSectionList sectionList = new TimeSlotSectionList();
        // The list background and unselected rows share sdk_color_001, so an unselected row blends
        // into the list.
        sectionList.listBackgroundColor = ContextCompat.getColor(context, R.color.sdk_color_001);
        sectionList.defaultItemColor = ContextCompat.getColor(context, R.color.sdk_color_001);
        sectionList.defaultTextColor = ContextCompat.getColor(context, R.color.sdk_color_008);
        // A selected row gets sdk_color_002, and its text and dot use the theme colour.
        sectionList.selectedItemColor = ContextCompat.getColor(context, R.color.sdk_color_002);
        sectionList.selectedTextColor = ContextCompat.getColor(context, R.color.sdk_color_theme);
        sectionList.selectedDotColor = ContextCompat.getColor(context, R.color.sdk_color_theme);
        return sectionList;
    }
}
