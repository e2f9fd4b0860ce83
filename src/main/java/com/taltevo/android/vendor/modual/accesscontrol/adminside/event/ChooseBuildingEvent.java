/*
 * Event carrying a chosen building's name and id plus a floor number, all set once in the
 * constructor.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.event;

public class ChooseBuildingEvent {

    public String buildingName;

    public long buildingId;

    public long floorNum;

    public ChooseBuildingEvent(String buildingName, long buildingId, long floorNum) {
        this.buildingName = buildingName;

        this.buildingId = buildingId;

        this.floorNum = floorNum;
    }

}
