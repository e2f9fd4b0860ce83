/*
 * Plain value object whose id and icon resource are fixed at construction, while the label text
 * alone can be changed afterwards through setText.
 */
package com.taltevo.android.sdk.widget.dialog.model;

/**
 * One icon with its label in a BottomGridDialog; the id is handed back on click.
 */
public class Item {
    private int id;
    private int iconRes;
    private String text;

    public Item(int id, int iconRes, String text) {
        this.id = id;
        this.iconRes = iconRes;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
