/*
 * One chosen processor, Serializable so it can be passed in extras, and printed as JSON by
 * toString.
 */
package com.taltevo.android.vendor.modual.workflow.model;

import com.taltevo.util.StringHelper;
import java.io.Serializable;

/**
 * One chosen processor of a flow step: its id, name and entity type.
 */
public class ChoosenStaff implements Serializable {
    private Long id;
    private String name;
    /**
     * Free text; nothing here checks its values.
     */
    private String type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
