/*
 * Keeps the kind of launchpad showing as one static value and builds, on every request, the ids
 * that kind speaks for: organization for the workbench, community for the community launchpad, and
 * community plus family otherwise. The ids are read fresh from the helpers on each call, so a
 * change of community or address shows up at once. The url form is built from the same AppContext.
 */
package com.taltevo.android.app;

import android.text.TextUtils;

import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.rest.launchpadbase.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the user is in the app: which launchpad shows (set by the launchpad pages as they come into
 * view) and so which community, family or organization the server calls speak for.
 */
public class ContextHelper {
    /**
     * The workbench: the user's current organization.
     */
    public static final int LAUNCHPAD_TYPE_WORKBENCH = 0;
    /**
     * The community launchpad: the current community.
     */
    public static final int LAUNCHPAD_TYPE_COMMUNITY = 1;
    /**
     * The standard launchpad: the current community and the user's address (family) in it.
     */
    public static final int LAUNCHPAD_TYPE_STANDARD = 2;

    /**
     * Static and shared by every page; it stays standard until a launchpad page sets another kind.
     */
    private static int sCurrentLaunchpadType = LAUNCHPAD_TYPE_STANDARD;

    public static boolean isStandardApp() {
        return TaltevoApp.getBaseConfig().isStandardApp();
    }

    public static int getCurrentLaunchpadType() {
        return sCurrentLaunchpadType;
    }

    public static void setCurrentLaunchpadType(int launchpadType) {
        sCurrentLaunchpadType = launchpadType;
    }

    public static AppContext getAppContext() {
        return getAppContext(sCurrentLaunchpadType);
    }

    /**
     * Returns a new object on every call, so callers may change it freely. Any value other than 0
     * or 1 takes the standard branch; 5, for example, gives community and family.
     */
    public static AppContext getAppContext(int launchpadType) {
        AppContext appContext = new AppContext();
        switch (launchpadType) {
            case LAUNCHPAD_TYPE_WORKBENCH:
                appContext.setOrganizationId(WorkbenchHelper.getOrgId());
                break;
            case LAUNCHPAD_TYPE_COMMUNITY:
                appContext.setCommunityId(CommunityHelper.getCommunityId());
                break;
            default:
                appContext.setCommunityId(CommunityHelper.getCommunityId());
                appContext.setFamilyId(AddressHelper.getAddressId());
                break;
        }
        return appContext;
    }

    /**
     * The current context as url parameters, e.g. "communityId=1&familyId=2" (only the ids that are
     * set); "" when none is.
     */
    public static String getAppContextUrlParams() {
        AppContext appContext = getAppContext();
        List<String> params = new ArrayList<>();
        // Ids are joined in a fixed order: community, organization, family. For example, the
        // workbench with organization 7 gives "organizationId=7".
        if (appContext.getCommunityId() != null) {
            params.add("communityId=" + appContext.getCommunityId());
        }
        if (appContext.getOrganizationId() != null) {
            params.add("organizationId=" + appContext.getOrganizationId());
        }
        if (appContext.getFamilyId() != null) {
            params.add("familyId=" + appContext.getFamilyId());
        }
        return TextUtils.join("&", params);
    }
}
