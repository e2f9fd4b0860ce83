/*
 * Shares one static list of guide masks across the process; it stays null until some code assigns
 * it.
 */
package com.taltevo.android.vendor.modual.guide;

import com.taltevo.rest.namespace.MaskDTO;

import java.util.List;

/**
 * The guide masks of the launchpad (which items get a tip, where and with what text), as the
 * namespace's settings give them.
 */
public class GuideConst {
    public static List<MaskDTO> pmMasks;
}
