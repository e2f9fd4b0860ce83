/*
 * Lists the filter scopes shown in a filter column, labelling each TopicFilterDTO row with its
 * name.
 */
package com.taltevo.android.forum.adapter;

import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

/**
 * The scopes (parks, communities) to filter the forum by.
 */
public class ForumScopeFilterList extends SectionList<TopicFilterDTO> {

    @Override
    public String getText(TopicFilterDTO item) {
        return item.getName();
    }
}
