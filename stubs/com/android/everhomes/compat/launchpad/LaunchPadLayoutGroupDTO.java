package com.android.everhomes.compat.launchpad;

/**
 * Stands in for the compat library's LaunchPadLayoutGroupDTO, one group of a cached launchpad layout as
 * LaunchPadLayoutCache reads it from the groups JSON with Gson. Its callers read none of its members, so it
 * has none; the groups' fields are read through com.taltevo.rest.launchpadbase.ItemGroupDTO.
 */
public class LaunchPadLayoutGroupDTO {
}
