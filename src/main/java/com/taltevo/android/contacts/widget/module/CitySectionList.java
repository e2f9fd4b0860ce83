/*
 * Labels each region with its name; since no children are given, a pick ends the choice.
 */
package com.taltevo.android.contacts.widget.module;

import com.taltevo.rest.region.RegionDTO;

/**
 * Cities or districts to pick one of.
 */
public class CitySectionList extends SectionList<RegionDTO> {

    @Override
    public String getText(RegionDTO item) {
        return item.getName();
    }
}
