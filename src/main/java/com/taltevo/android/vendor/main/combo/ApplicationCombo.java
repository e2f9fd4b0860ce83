package com.taltevo.android.vendor.main.combo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.fragment.ApplicationTabFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.indexconfigjson.Application;

public class ApplicationCombo extends BaseCombo {

    private Application mConfig;

    private Fragment mFragment;

    @Override
    public void setData(String data) {
        super.setData(data);
        mFragment = null;
        try {
            if (!Utils.isNullString(data)) {
                mConfig = GsonHelper.fromJson(data, Application.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Fragment getFragment() {
        if (mFragment == null) {
            try {
                mFragment = ApplicationTabFragment.newInstance(data, name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mFragment;
    }

    @Override
    public String getFragmentClassName() {
        Fragment fragment = getFragment();
        return fragment != null ? fragment.getClass().getName() : "";
    }

    @Override
    public Bundle getArguments() {
        Fragment fragment = getFragment();
        return fragment != null ? fragment.getArguments() : new Bundle();
    }

    @Override
    public int getDefaultSelectorResId() {
        return super.getDefaultSelectorResId();
    }
}
