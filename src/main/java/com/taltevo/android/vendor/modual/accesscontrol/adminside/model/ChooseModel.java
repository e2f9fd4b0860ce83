/*
 * A plain bean for one choice row: an id, a display name and an untyped payload. Readers must cast
 * the payload back to the type the list was filled with. Because the class is Serializable, an
 * instance serializes only when data is null or holds a serializable value.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.model;

import java.io.Serializable;

/**
 * One entry of a choice list (community, enterprise, building, floor ...): its id, the name shown, and
 * the entry's own value (an owner type, a floor number, a DTO) in data.
 */
public class ChooseModel implements Serializable {

    private long id;

    private String name;

    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
