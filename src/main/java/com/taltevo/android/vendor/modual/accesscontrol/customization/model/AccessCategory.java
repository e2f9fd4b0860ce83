/*
 * A plain serializable holder for a door category, with a selection flag kept alongside its id,
 * name and owner type.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.model;

import java.io.Serializable;

/**
 * A place that doors belong to (a community or an enterprise, a door group): its id, name, and
 * owner type (community or enterprise code).
 */
public class AccessCategory implements Serializable {

    private long id;

    private String name;

    /**
     * Boxed, so it is null when no owner type has been set.
     */
    private Byte owerType;

    /**
     * Defaults to false until setSelect changes it.
     */
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getOwerType() {
        return owerType;
    }

    public void setOwerType(Byte owerType) {
        this.owerType = owerType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
