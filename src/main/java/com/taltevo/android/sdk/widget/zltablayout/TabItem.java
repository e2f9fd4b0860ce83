/*
 * Plain data holder for one tab: an id and a position kept apart, a display name and two icon
 * URLs, one for the unselected look and one for the selected. Fields stay 0 or null until set, and
 * no setter checks its value.
 */
package com.taltevo.android.sdk.widget.zltablayout;

/**
 * One tab of ZLTabLayout; the setters return the item so a tab can be built in one expression.
 */
public class TabItem {
    private int id;
    private int position;
    private String name;
    private String normalIconUrl;
    private String selectedIconUrl;

    public int getId() {
        return id;
    }

    public TabItem setId(int id) {
        this.id = id;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public TabItem setPosition(int position) {
        this.position = position;
        return this;
    }

    public String getName() {
        return name;
    }

    public TabItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getNormalIconUrl() {
        return normalIconUrl;
    }

    public TabItem setNormalIconUrl(String normalIconUrl) {
        this.normalIconUrl = normalIconUrl;
        return this;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public TabItem setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
        return this;
    }
}
