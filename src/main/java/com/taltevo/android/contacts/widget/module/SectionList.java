/*
 * Holds a column's items in the public dtoList, the index of its selected item and the colours
 * SectionSelectView draws it with. Subclasses label items through getText and may override
 * getChildren and newChildSection to open a further column. size, get and getSelected treat a null
 * list or an out-of-range index as empty.
 */
package com.taltevo.android.contacts.widget.module;

import android.graphics.Color;

import java.util.List;

/**
 * One column of a SectionSelectView: its items, the selected one and its colours. An item with
 * children (getChildren) opens the next column when it is picked.
 */
public abstract class SectionList<T> {

    public List<T> dtoList;
    /**
     * Index into dtoList of the selected item. It starts at 0; -1 or any value out of range means
     * none is selected, and getSelected returns null.
     */
    public int currentSelectedPosition;

    public int listBackgroundColor = Color.WHITE;
    public int defaultItemColor = Color.WHITE;
    public int defaultTextColor = Color.DKGRAY;
    public int selectedItemColor = Color.rgb(0xF2, 0xF2, 0xF2);
    public int selectedTextColor = Color.BLACK;
    public int selectedDotColor = Color.rgb(0x3A, 0x8E, 0xE6);

    public abstract String getText(T item);

    /**
     * The items of the next column under item, or null when picking it ends the choice.
     */
    public List<T> getChildren(T item) {
        return null;
    }

    /**
     * The column that shows the children of an item of this one.
     */
    public SectionList<T> newChildSection() {
        return null;
    }

    public int size() {
        return dtoList == null ? 0 : dtoList.size();
    }

    public T get(int position) {
        return dtoList == null || position < 0 || position >= dtoList.size() ? null : dtoList.get(position);
    }

    public T getSelected() {
        return get(currentSelectedPosition);
    }

    /**
     * Copies all six colours so that a child column looks like its parent.
     */
    void copyColorsTo(SectionList<T> other) {
        other.listBackgroundColor = listBackgroundColor;
        other.defaultItemColor = defaultItemColor;
        other.defaultTextColor = defaultTextColor;
        other.selectedItemColor = selectedItemColor;
        other.selectedTextColor = selectedTextColor;
        other.selectedDotColor = selectedDotColor;
    }
}
