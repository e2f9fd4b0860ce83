/*
 * Static state shared across the admin side: the current type code, its two byte values, and one
 * scene model.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.common;

import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.SceneModel;

public class TypeConst {
    /**
     * Starts at 0, which equals TYPE_COMMUNITY.
     */
    public static int curType = 0;

    public static final byte TYPE_COMMUNITY = 0;

    public static final byte TYPE_ORG = 1;

    public static SceneModel sceneModel;
}
