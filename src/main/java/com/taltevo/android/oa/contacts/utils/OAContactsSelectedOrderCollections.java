/*
 * Sorts selected entries by type in ascending order, then places entries whose isUnDelete is true
 * first, then orders by creation time ascending. Items stamped in sequence by the list builders
 * therefore keep their input order within each group.
 */
package com.taltevo.android.oa.contacts.utils;

import com.taltevo.android.oa.contacts.bean.OAContactsSelected;

import java.util.Comparator;

public class OAContactsSelectedOrderCollections implements Comparator<OAContactsSelected> {
    public static final String TAG = "OAContactsSelectedOrderCollections";

    public int compare(OAContactsSelected lhs, OAContactsSelected rhs) {
        boolean lhsType = lhs.isUnDelete();
        boolean rhsType = rhs.isUnDelete();
        int lhsPosition = lhs.getType();
        int rhsPosition = rhs.getType();
        if (lhsPosition != rhsPosition) {
            return lhsPosition > rhsPosition ? 1: -1;
        }
        if (lhsType != rhsType) {
            return !lhsType ? 1: -1;
        }
        return lhs.getCreateTimes() > rhs.getCreateTimes() ? 1 : (lhs.getCreateTimes() < rhs.getCreateTimes() ? -1 : 0);
    }
}
