package com.chad.library.adapter.base;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Stands in for BaseRecyclerViewAdapterHelper's short name of BaseItemDraggableAdapter, a BaseQuickAdapter
 * (BaseQuickAdapter); its callers use only the one-layout adapter, not the dragging.
 */
public abstract class a_2<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public a_2(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
