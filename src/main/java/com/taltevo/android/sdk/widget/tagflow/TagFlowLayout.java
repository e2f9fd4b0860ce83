/*
 * Builds its children from the adapter and tracks the selection as a set of child positions, which
 * setSelectPosition and tap handling turn back into views with getChildAt. Every rebuild in
 * onChanged clears the set, so positions kept from older children do not carry over.
 */
package com.taltevo.android.sdk.widget.tagflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Flow of tags from a TagAdapter where one tag at a time can be selected: a tap selects a tag
 * (unselecting the one before) or unselects the selected tag; the adapter is told of each change
 * and the tag view's selected state follows.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private final Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // The adapter gets a back reference so that its notifyDataChanged can call onChanged.
        mTagAdapter.setTagFlowLayout(this);
        onChanged();
    }

    @SuppressWarnings("unchecked")
    void onChanged() {
        removeAllViews();
        mSelectedView.clear();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            // Each click listener captures its own position, which matches the child index because
            // the tags are added in adapter order after removeAllViews.
            final int position = i;
            tagView.setOnClickListener(v -> doSelect(v, position));
            addView(tagView);
        }
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the internal selection.
        return new HashSet<>(mSelectedView);
    }

    /**
     * Selects the tag at this position without telling the adapter; -1 clears the selection.
     */
    public void setSelectPosition(int position) {
        for (int selected : mSelectedView) {
            getChildAt(selected).setSelected(false);
        }
        mSelectedView.clear();
        // An out-of-range position, such as -1, leaves nothing selected after the clear.
        if (position >= 0 && position < getChildCount()) {
            mSelectedView.add(position);
            getChildAt(position).setSelected(true);
        }
    }

    private void doSelect(View tagView, int position) {
        // A tap on the selected tag unselects it, so the selection can end up empty.
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
            tagView.setSelected(false);
            mTagAdapter.unSelected(position, tagView);
            return;
        }
        // Copied before clearing so the old tags can still be unselected and reported.
        Set<Integer> previous = new HashSet<>(mSelectedView);
        // The new tag counts as selected before the old one is let go, so the adapter never sees
        // an empty selection in between.
        mSelectedView.clear();
        mSelectedView.add(position);
        for (int selected : previous) {
            View selectedView = getChildAt(selected);
            selectedView.setSelected(false);
            mTagAdapter.unSelected(selected, selectedView);
        }
        tagView.setSelected(true);
        mTagAdapter.onSelected(position, tagView);
    }
}
