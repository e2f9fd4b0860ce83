/*
 * Serializable holder for one selectable entry: a nullable id, its display text, a chosen flag and
 * an untyped payload.
 */
package com.taltevo.android.vendor.modual.propertyrepair.model;

import java.io.Serializable;

/**
 * One choice of a property repair list (a category or a group): its id and text, whether it is chosen, and what it carries (object, e.g. its task count).
 */
public class ChooseType implements Serializable {
    private Long id;
    private String type;
    private boolean choosen;
    /**
     * Any value; callers cast it back. It must itself be serializable for the whole holder to
     * serialize.
     */
    private Object object;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChoosen() {
        return choosen;
    }

    public void setChoosen(boolean choosen) {
        this.choosen = choosen;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

}
