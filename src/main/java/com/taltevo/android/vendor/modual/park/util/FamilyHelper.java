/*
 * Keeps one process-wide current family in a static field, replaced under the class lock by
 * setCurrent.
 */
package com.taltevo.android.vendor.modual.park.util;

import com.taltevo.rest.family.GroupMembersAndFamilyInfoDTO;

/**
 * The family (apartment) that the reservation screens act for.
 */
public class FamilyHelper {

    private static GroupMembersAndFamilyInfoDTO sCurrent;

    public static synchronized void setCurrent(GroupMembersAndFamilyInfoDTO familyInfoDTO) {
        sCurrent = familyInfoDTO;
    }
}
