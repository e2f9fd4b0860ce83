package com.taltevo.android.vendor.main.combo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.fragment.AccountFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.launchpadbase.indexconfigjson.Me;

public class AccountCombo extends BaseCombo {

    private Me meConfig;

    @Override
    public void setData(final String data) {
        super.setData(data);
        meConfig = null;
        if (!Utils.isNullString(data)) {
            try {
                meConfig = GsonHelper.fromJson(data, Me.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Fragment getFragment() {
        Fragment fragment = new AccountFragment();
        fragment.setArguments(getArguments());
        return fragment;
    }

    @Override
    public String getFragmentClassName() {
        return AccountFragment.class.getName();
    }

    @Override
    public Bundle getArguments() {
        if (meConfig != null && meConfig.getMyPublishFlag() != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("post_of_mine_enable", meConfig.getMyPublishFlag().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue());
            return bundle;
        }
        return null;
    }
}
