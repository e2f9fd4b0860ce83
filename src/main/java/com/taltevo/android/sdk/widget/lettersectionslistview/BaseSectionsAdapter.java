/*
 * Maps flat list positions onto sections by walking the section counts from the start, and
 * getCount sums those counts. Each lookup costs one pass over the sections.
 */
package com.taltevo.android.sdk.widget.lettersectionslistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a list split into sections (one per letter) for LetterSectionsListView: the rows of
 * all sections follow each other, and each section has a header view that the list pins on top.
 */
public abstract class BaseSectionsAdapter extends BaseAdapter {

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += getCountForSection(section);
        }
        return count;
    }

    /**
     * The section of the row at this list position; past the last row, the section count.
     */
    public int getSectionForPosition(int position) {
        // E.g. with counts 2 and 3, position 3 is past the first section's 2 rows and below 2 + 3,
        // so it gives section 1.
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int count = getCountForSection(section);
            if (position < start + count) {
                return section;
            }
            start += count;
        }
        return getSectionCount();
    }

    /**
     * The index of the row at this list position within its section.
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int count = getCountForSection(section);
            if (position < start + count) {
                return position - start;
            }
            start += count;
        }
        // Past the end this is the offset beyond the total; e.g. counts 2 and 3 with position 6
        // give 1.
        return position - start;
    }
}
