/*
 * Holds one step of a picker's path as values that the constructor sets once and that are only
 * read afterwards; there are no setters, so a changed step needs a new object.
 */
package com.taltevo.android.oa.contacts.bean;

/**
 * One step of the path shown above a contact picker: a department (type 1) or a label (type 2),
 * by id and name.
 */
public class OAContactsLevelPath {
    private long id;
    private int type;
    private String name;

    public OAContactsLevelPath(long id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
