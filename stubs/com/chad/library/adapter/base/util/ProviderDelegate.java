package com.chad.library.adapter.base.util;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * Stands in for BaseRecyclerViewAdapterHelper's ProviderDelegate: the item providers of a
 * MultipleItemRvAdapter by view type.
 */
public class ProviderDelegate {
    private final SparseArray<BaseItemProvider> providers = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        if (providers.get(provider.viewType()) != null) {
            throw new IllegalStateException("ViewType " + provider.viewType() + " already registered");
        }
        providers.put(provider.viewType(), provider);
    }

    public BaseItemProvider get(int viewType) {
        BaseItemProvider provider = providers.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("ViewType " + viewType + " has no provider");
        }
        return provider;
    }
}
