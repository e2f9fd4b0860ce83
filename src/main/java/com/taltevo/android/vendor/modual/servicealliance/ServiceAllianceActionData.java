/*
 * Plain data holder with public mutable fields and no behavior; the long fields read 0 and the
 * strings null until set.
 */
package com.taltevo.android.vendor.modual.servicealliance;

/**
 * The action data of a service alliance entry: its title, service type, parent category and how
 * its categories show (displayType: grid, list, tab, icontab, typelist).
 */
public class ServiceAllianceActionData {
    public String title;
    public long type;
    public long parentId;
    public String displayType;
}
