/*
 * Derives scene data from ContextHelper's current AppContext on every call and keeps no state of
 * its own.
 */
package com.taltevo.android.scene;

import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.AppContext;
import com.taltevo.rest.ui.user.SceneType;

/**
 * The scene the user acts in (ContextHelper's current context): an enterprise, a family (an
 * address) or the community at large. Scene-bound requests name it by its token.
 */
public class SceneHelper {

    /**
     * The token of the current scene: the current context (community, family, organization ids)
     * as JSON.
     */
    public static String getToken() {
        // The whole AppContext is serialized, so any change to it changes the token.
        return GsonHelper.toJson(ContextHelper.getAppContext());
    }

    /**
     * The SceneType code of the current scene.
     */
    public static String getSceneType() {
        AppContext appContext = ContextHelper.getAppContext();
        // The order of checks decides the type: an organization id wins over a family id, so a
        // context with both is ENTERPRISE, and one with neither is DEFAULT.
        if (appContext.getOrganizationId() != null) {
            return SceneType.ENTERPRISE.getCode();
        }
        if (appContext.getFamilyId() != null) {
            return SceneType.FAMILY.getCode();
        }
        return SceneType.DEFAULT.getCode();
    }
}
