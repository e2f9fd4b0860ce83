/*
 * A single stateless static helper picks the title text by falling back through three sources in
 * turn. It only reads the current address and community from their helpers.
 */
package com.taltevo.android.vendor.main.view;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;

/**
 * The address the main pages' titles show: the current address (its display name, else its
 * name), else the current community, else a prompt to choose one.
 */
public class AddressSwitchDialog {

    public static String getAddressTitle(Context context) {
        AddressModel address = AddressHelper.getCurrent();
        if (address != null) {
            // An address whose names are both empty falls through to the community name instead of
            // giving a blank title.
            if (!TextUtils.isEmpty(address.getDisplayName())) {
                return address.getDisplayName();
            }
            if (!TextUtils.isEmpty(address.getName())) {
                return address.getName();
            }
        }
        // This is reached both when there is no current address and when its names are empty.
        String communityName = CommunityHelper.getCommunityName();
        if (!TextUtils.isEmpty(communityName)) {
            return communityName;
        }
        // Reached only when no address name and no community name is set, so the prompt resource
        // is the last fallback.
        return context.getString(R.string.address_switch_choose);
    }
}
