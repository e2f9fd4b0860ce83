package com.taltevo.android.oa.associates.event;

/**
 * Tells the tag screens that the tags of the moments changed.
 */
public class OAAssociatesTagStatus {
}
