/*
 * Contract a tab view fulfills: a selected flag plus callbacks for gaining and losing the
 * selection.
 */
package com.taltevo.android.sdk.widget.zltablayout.tabview;

/**
 * A tab's custom view in ZLTabLayout, told when its tab gains or loses the selection.
 */
public interface BaseTabView {
    boolean isSelected();

    void setSelected(boolean selected);

    void onSelected();

    void onUnselected();
}
