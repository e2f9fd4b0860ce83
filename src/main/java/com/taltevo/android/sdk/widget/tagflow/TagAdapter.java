/*
 * Supplies the tag data and views to a TagFlowLayout, which attaches itself through
 * setTagFlowLayout; notifyDataChanged does nothing until that attachment has happened.
 */
package com.taltevo.android.sdk.widget.tagflow;

import android.view.View;

import java.util.List;

/**
 * The tags of a TagFlowLayout: one view per item, and hooks told when a tag is selected or
 * unselected. notifyDataChanged rebuilds the tags from the (shared) list, with none selected.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private TagFlowLayout mTagFlowLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    void setTagFlowLayout(TagFlowLayout tagFlowLayout) {
        mTagFlowLayout = tagFlowLayout;
    }

    public int getCount() {
        // A null list counts as empty, so the layout builds no tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mTagFlowLayout != null) {
            mTagFlowLayout.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
