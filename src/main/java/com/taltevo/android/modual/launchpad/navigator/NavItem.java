package com.taltevo.android.modual.launchpad.navigator;

/**
 * How an item shows in a launchpad grid: the columns it spans, its height to width ratio, its
 * icon (with a fallback resource), background colour index, label and scale type, and whether
 * it may be deleted or edited.
 */
public class NavItem {
    public int spans;
    public double hwScale;
    public int defaultIconRes;
    public String iconUrl;
    public int bgColor;
    public String desc;
    public byte scaleType;
    public boolean deletable;
    public boolean editable;

    /**
     * A missing width spans one column.
     */
    public NavItem(Integer itemWidth, double hwScale, int defaultIconRes, String iconUrl, int bgColor, String desc,
                   byte scaleType, boolean deletable, boolean editable) {
        this.spans = itemWidth == null || itemWidth < 1 ? 1 : itemWidth;
        this.hwScale = hwScale;
        this.defaultIconRes = defaultIconRes;
        this.iconUrl = iconUrl;
        this.bgColor = bgColor;
        this.desc = desc;
        this.scaleType = scaleType;
        this.deletable = deletable;
        this.editable = editable;
    }
}
