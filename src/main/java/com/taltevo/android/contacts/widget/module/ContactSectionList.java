/*
 * Shows organization tree nodes by name. getChildren returns a node's sub-trees only when there
 * are at least two, so a node with none or one ends the choice. newChildSection makes a
 * ContactSectionList that carries this column's colours.
 */
package com.taltevo.android.contacts.widget.module;

import com.taltevo.rest.organization.OrganizationTreeDTO;

import java.util.List;

/**
 * A level of an organization tree; a department with more than one sub-department opens them in
 * the next column.
 */
public class ContactSectionList extends SectionList<OrganizationTreeDTO> {

    @Override
    public String getText(OrganizationTreeDTO item) {
        return item.getOrganizationName();
    }

    @Override
    public List<OrganizationTreeDTO> getChildren(OrganizationTreeDTO item) {
        List<OrganizationTreeDTO> trees = item.getTrees();
        return trees == null || trees.size() <= 1 ? null : trees;
    }

    @Override
    public SectionList<OrganizationTreeDTO> newChildSection() {
        ContactSectionList child = new ContactSectionList();
        copyColorsTo(child);
        return child;
    }
}
