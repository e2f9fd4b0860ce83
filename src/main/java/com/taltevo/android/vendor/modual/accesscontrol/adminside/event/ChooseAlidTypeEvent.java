/*
 * Event carrying a single chosen type code as a byte.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.event;

public class ChooseAlidTypeEvent {

    public byte id;


    public ChooseAlidTypeEvent(byte id) {
        this.id = id;

    }


}
