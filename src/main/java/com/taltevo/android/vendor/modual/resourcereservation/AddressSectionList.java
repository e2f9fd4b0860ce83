package com.taltevo.android.vendor.modual.resourcereservation;

import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.rest.rentalv2.CommunityDTO;

/**
 * The communities a resource list can be narrowed to, as a column of a SectionSelectView.
 */
public class AddressSectionList extends SectionList<CommunityDTO> {

    @Override
    public String getText(CommunityDTO item) {
        // Labels each community by its name and gives an empty label for a null item.
        return item == null ? "" : item.getCommunityName();
    }
}
