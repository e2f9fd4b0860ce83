/*
 * Plain holder for one sheet row, with public fields that the dialogs read directly. An item is
 * made with either a string or a resource id for its text; the other stays null or 0, and
 * createRow prefers the string when both are set. The select flag is used by BottomUiDialog, which
 * sets it on a tap and shows it as a check mark.
 */
package com.taltevo.android.sdk.widget.dialog;

/**
 * One row of a BottomDialog or BottomUiDialog: the id handed back on click, its text (a string
 * or a string resource) and its style.
 */
public class BottomDialogItem {
    /** Plain row. */
    public static final int STYLE_NORMAL = 0;
    /** Row for a destructive action, in red. */
    public static final int STYLE_WARNING = 1;
    /** A grey line that explains the rows below it; it takes no click. */
    public static final int STYLE_HINT = 2;

    /**
     * Handed back to the listener unchanged; BottomDialog gives its cancel row CANCEL_ID.
     */
    public int id;
    public String title;
    public int titleResId;
    /**
     * Any value other than warning or hint is drawn as a plain row.
     */
    public int style = STYLE_NORMAL;
    private boolean select;

    public BottomDialogItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public BottomDialogItem(int id, String title, int style) {
        this(id, title);
        this.style = style;
    }

    public BottomDialogItem(int id, int titleResId) {
        this.id = id;
        this.titleResId = titleResId;
    }

    public BottomDialogItem(int id, int titleResId, int style) {
        this(id, titleResId);
        this.style = style;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
