package com.chad.library.adapter.base;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Stands in for BaseRecyclerViewAdapterHelper's BaseItemDraggableAdapter, a BaseQuickAdapter; its callers
 * use only the one-layout adapter, not the dragging.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseItemDraggableAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
