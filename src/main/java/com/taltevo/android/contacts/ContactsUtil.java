/*
 * Builds the colour set of the contact picker's first-level section list from the app's colour
 * resources: one colour for the list and plain items, others for plain text and for the selected
 * item, its text and its dot.
 */
package com.taltevo.android.contacts;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.ContactSectionList;

/**
 * Makes the department columns of the contact picker in the app's colours.
 */
public class ContactsUtil {

    /**
     * Returns a new object on each call, so a caller may change its colours without affecting
     * others.
     */
    public static ContactSectionList createSectionListRank1(Context context) {
        ContactSectionList sectionList = new ContactSectionList();
        sectionList.listBackgroundColor = ContextCompat.getColor(context, R.color.sdk_color_001);
        sectionList.defaultItemColor = ContextCompat.getColor(context, R.color.sdk_color_001);
        sectionList.defaultTextColor = ContextCompat.getColor(context, R.color.sdk_color_008);
        sectionList.selectedItemColor = ContextCompat.getColor(context, R.color.sdk_color_002);
        sectionList.selectedTextColor = ContextCompat.getColor(context, R.color.sdk_color_theme);
        sectionList.selectedDotColor = ContextCompat.getColor(context, R.color.sdk_color_theme);
        return sectionList;
    }
}
