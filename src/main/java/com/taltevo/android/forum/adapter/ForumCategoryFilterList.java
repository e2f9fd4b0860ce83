/*
 * Lists the post categories shown in a filter column, labelling each InformationType row with its
 * title.
 */
package com.taltevo.android.forum.adapter;

import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.android.forum.InformationType;

/**
 * The post categories to filter the forum by.
 */
public class ForumCategoryFilterList extends SectionList<InformationType> {

    @Override
    public String getText(InformationType item) {
        return item.getTitle();
    }
}
