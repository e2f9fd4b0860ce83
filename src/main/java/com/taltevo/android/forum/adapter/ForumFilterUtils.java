/*
 * Builds the scope and category filter lists with their colours already set from the app's colour
 * resources, so both filter columns look the same. Each factory creates a fresh list and passes it
 * through one shared painter, which returns the same instance.
 */
package com.taltevo.android.forum.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.SectionList;

/**
 * Makes the filter columns of the forum in the app's colours.
 */
public class ForumFilterUtils {

    public static ForumScopeFilterList createScopeFilterSectionList(Context context) {
        return paint(context, new ForumScopeFilterList());
    }

    public static ForumCategoryFilterList createCategoryFilterSectionList(Context context) {
        return paint(context, new ForumCategoryFilterList());
    }

    /**
     * Generic over the list type so each factory gets its own subclass back without a cast. It
     * writes the list's public colour fields directly. The background and the default item share
     * one colour, and the selected text and the selected dot share the theme colour.
     */
    private static <S extends SectionList<?>> S paint(Context context, S sectionList) {
        sectionList.listBackgroundColor = ContextCompat.getColor(context, R.color.sdk_color_001);
        sectionList.defaultItemColor = ContextCompat.getColor(context, R.color.sdk_color_001);
        sectionList.defaultTextColor = ContextCompat.getColor(context, R.color.sdk_color_008);
        sectionList.selectedItemColor = ContextCompat.getColor(context, R.color.sdk_color_002);
        sectionList.selectedTextColor = ContextCompat.getColor(context, R.color.sdk_color_theme);
        sectionList.selectedDotColor = ContextCompat.getColor(context, R.color.sdk_color_theme);
        return sectionList;
    }
}
