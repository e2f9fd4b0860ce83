package com.chad.library.adapter.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

/**
 * Stands in for BaseRecyclerViewAdapterHelper's MultipleItemRvAdapter: a BaseQuickAdapter whose rows take
 * their layout and binding from the item provider (BaseItemProvider) registered for each item's view type.
 * The subclass registers its providers in registerItemProvider(), which finishInitialize() calls.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected abstract int getViewType(T item);

    public abstract void registerItemProvider();

    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected int layoutFor(int viewType) {
        return mProviderDelegate.get(viewType).layout();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(V helper, T item) {
        // Only binds the row; the library's adapter also passes row clicks to the provider's
        // onClick and onLongClick, which this stub lacks.
        mProviderDelegate.get(helper.getItemViewType()).convert(helper, item, helper.getLayoutPosition());
    }
}
