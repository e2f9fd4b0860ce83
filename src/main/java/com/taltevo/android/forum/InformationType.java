/*
 * An immutable pair: both values are set once in the constructor and only read afterwards through
 * the getters.
 */
package com.taltevo.android.forum;

/**
 * A category of posts to filter the forum by: its category id (0 for all) and its title.
 */
public class InformationType {

    private long type;
    private String title;

    public InformationType(long type, String title) {
        this.type = type;
        this.title = title;
    }

    public long getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
