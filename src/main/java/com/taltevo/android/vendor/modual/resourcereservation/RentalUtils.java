/*
 * Static helpers that read the current address from AddressHelper and the login state, and that
 * search a list for an organization or a family by id.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

import android.content.Context;

import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.family.GroupMembersAndFamilyInfoDTO;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.List;

/**
 * The reservations' view of the user's address: the address chosen now (a company or a family)
 * and finding it among the user's companies or families.
 */
public class RentalUtils {

    /**
     * The id of the current address; 0 when there is none.
     */
    public static long getSelectedId() {
        Long id = AddressHelper.getAddressId();
        // Null becomes 0, so callers cannot tell "no address" from an id of 0.
        return id == null ? 0 : id;
    }

    /**
     * Whether the user is logged on and has an address.
     */
    public static boolean isAuth(Context context) {
        return LocalPreferences.isLoggedIn(context) && AddressHelper.getCurrent() != null;
    }

    /**
     * The organization of this id in the list; null when it is not there.
     */
    public static OrganizationDTO getOrganizationById(long id, List<OrganizationDTO> organizations) {
        if (organizations != null) {
            for (OrganizationDTO organization : organizations) {
                // Null entries and entries without an id are skipped. The Long is unboxed before
                // the comparison, so equal values match even outside the Long cache range.
                if (organization != null && organization.getId() != null && organization.getId() == id) {
                    return organization;
                }
            }
        }
        // Also returned for a null list.
        return null;
    }

    /**
     * The family of this id in the list; null when it is not there.
     */
    public static GroupMembersAndFamilyInfoDTO getFamilyInfoDTOById(long id, List<GroupMembersAndFamilyInfoDTO> families) {
        if (families != null) {
            for (GroupMembersAndFamilyInfoDTO family : families) {
                // Same rule as for organizations, matched on the family id.
                if (family != null && family.getFamilyId() != null && family.getFamilyId() == id) {
                    return family;
                }
            }
        }
        return null;
    }
}
