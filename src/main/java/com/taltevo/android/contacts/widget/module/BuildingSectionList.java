/*
 * Labels each lease project with its name; having no children, a pick in this column ends the
 * choice.
 */
package com.taltevo.android.contacts.widget.module;

import com.taltevo.rest.techpark.expansion.LeaseProjectDTO;

/**
 * Lease projects (buildings) to pick one of.
 */
public class BuildingSectionList extends SectionList<LeaseProjectDTO> {

    @Override
    public String getText(LeaseProjectDTO item) {
        return item.getName();
    }
}
