/*
 * Holds one row of a letter-grouped list. BrandAdapter reads only type and text; parentId is
 * carried along for callers.
 */
package com.taltevo.android.vendor.modual.park.model;

/**
 * One row of a list grouped by initial letter: type 0 a letter header (text), type 1 an entry
 * (text and the id of what it stands for).
 */
public class Item {

    public int type;

    public String text;

    public long parentId;
}
