/*
 * Holds the current organization in a static field and derives what the screens read from it.
 * Every method locks on the class, so readers see the latest setCurrent. Each getter returns null
 * while no organization is set.
 */
package com.taltevo.android.vendor.modual.park.util;

import android.content.Context;

import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationMemberStatus;
import com.taltevo.rest.ui.user.SceneType;

/**
 * The company that the parking and reservation screens act for (chosen among the user's
 * companies), and what they read of it.
 */
public class OrganizationHelper {

    private static OrganizationDTO sCurrent;

    public static synchronized void setCurrent(OrganizationDTO organizationDTO) {
        sCurrent = organizationDTO;
    }

    public static synchronized String getName() {
        return sCurrent == null ? null : sCurrent.getName();
    }

    /**
     * The user's contact name in the company: the name of the user's member entry in the company.
     */
    public static synchronized String getContactName() {
        // Despite the method comment, the loop below does not compare members with the user. It
        // returns the contact name of the first member in the list that has one.
        if (sCurrent == null || sCurrent.getMemberList() == null) {
            return null;
        }
        for (OrganizationMemberDetailDTO member : sCurrent.getMemberList()) {
            if (member != null && member.getContactName() != null) {
                return member.getContactName();
            }
        }
        return null;
    }

    public static synchronized Byte getMemberStatus() {
        // The raw member status code, which getSceneType compares with ACTIVE.
        return sCurrent == null ? null : sCurrent.getMemberStatus();
    }

    /**
     * The scene the user is in for the company: an enterprise member once the membership is active,
     * else an unauthenticated enterprise user; null when no company is chosen.
     */
    public static synchronized String getSceneType(Context context) {
        if (sCurrent == null) {
            return null;
        }
        Byte status = sCurrent.getMemberStatus();
        // The Byte is unboxed and compared with the ACTIVE code; a null status gives the no-auth
        // scene. For example, an ACTIVE status gives ENTERPRISE's code, and any other or missing
        // status gives ENTERPRISE_NOAUTH's code.
        return status != null && status == OrganizationMemberStatus.ACTIVE.getCode()
                ? SceneType.ENTERPRISE.getCode() : SceneType.ENTERPRISE_NOAUTH.getCode();
    }
}
