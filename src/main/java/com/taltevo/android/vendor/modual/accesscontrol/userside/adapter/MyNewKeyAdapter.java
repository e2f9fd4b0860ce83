/*
 * A RecyclerView adapter that shows AclinkModel items using four different row layouts. The base
 * class asks getViewType for each item's type and hands it to whichever registered provider
 * handles that type.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.userside.adapter.provider.NearItemProvider;
import com.taltevo.android.vendor.modual.accesscontrol.userside.adapter.provider.OtherItemProvider;
import com.taltevo.android.vendor.modual.accesscontrol.userside.adapter.provider.TopItemProvider;
import com.taltevo.android.vendor.modual.accesscontrol.userside.adapter.provider.TopNearItemProvider;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.AclinkModel;

import java.util.List;

public class MyNewKeyAdapter extends MultipleItemRvAdapter<AclinkModel, BaseViewHolder> {

    public MyNewKeyAdapter(List<AclinkModel> data) {
        super(data);
        // This must run after super(data) so the providers from registerItemProvider are
        // registered before binding.
        finishInitialize();
    }

    @Override
    protected int getViewType(AclinkModel item) {
        // Each item's type must match the view type of one of the registered providers, or the
        // base class has no provider to bind that row.
        return item.getItemType();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TopItemProvider());
        mProviderDelegate.registerProvider(new NearItemProvider());
        mProviderDelegate.registerProvider(new OtherItemProvider());
        mProviderDelegate.registerProvider(new TopNearItemProvider());
    }
}
