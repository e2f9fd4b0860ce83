/*
 * Plain holder of activation details: company, type byte, building, owner id and type, floor and
 * enterprise.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.model;

public class ActiveModel {

    public String companyName;

    public String companySite;

    public byte alidType;

    public String buildingName;

    public long ownerId;

    public byte ownerType;

    /**
     * Held as a String here, while ChooseBuildingEvent uses a long.
     */
    public String floorNum;

    public String enterpriseName;
}
