package com.github.mikephil.charting.highlight;

/**
 * Stands in for MPAndroidChart's Highlight: the entry picked by a tap (its data set and entry index)
 * and where it is drawn.
 */
public class Highlight {
    private final int dataSetIndex;
    /**
     * MPAndroidChart's Highlight has no entry index; it locates the entry by x value.
     */
    private final int entryIndex;
    private final float drawX;
    private final float drawY;

    public Highlight(int dataSetIndex, int entryIndex, float drawX, float drawY) {
        this.dataSetIndex = dataSetIndex;
        this.entryIndex = entryIndex;
        this.drawX = drawX;
        this.drawY = drawY;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public int getEntryIndex() {
        return entryIndex;
    }

    public float getDrawX() {
        return drawX;
    }

    public float getDrawY() {
        return drawY;
    }
}
