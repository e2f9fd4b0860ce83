/*
 * Reached through the router or through newInstance, this screen reads display settings from its
 * arguments and embeds a child fragment chosen by displayType. parseArguments fills the shared
 * fields parentId, type, displayType, displayName and mIndex. onCreateView then uses them to set
 * up the toolbar and to build the child. In index mode it shows a titled toolbar and pads the view
 * below the status bar; otherwise the toolbar is hidden.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceActionData;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * The router maps the route's key_index, type, parentId, displayType and displayName parameters
 * into the arguments that parseArguments reads.
 */
@Router(value = { "service-alliance/index" }, booleanParams = {"key_index"}, longParams = {"type", "parentId"},
        stringParams = {"displayType", "displayName"})
public class NewServiceAllianceFragment extends BaseFragment {
    private static final String TAG = "NewServiceAllianceFragment";

    // When this key is missing it counts as true (index mode). newInstance always stores false.
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_PARAM = "param";

    private View mView;
    private Toolbar mToolbar;

    private boolean mIndex;
    
    private long parentId;
    private long type;
    private String displayType;
    private String displayName;

    // Used for embedding. The toolbar stays hidden, and param is a JSON string whose parentId,
    // type and displayType override any bundle values.
    public static Fragment newInstance(String param) {
        Fragment fragment = new NewServiceAllianceFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, false);
        args.putString(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    // Maps displayType to a child screen and passes each the same type and parentId. The match is
    // exact and case-sensitive, so "tab" gives ServiceAllianceTabFragment, while "Tab", an empty
    // string or null falls back to ServiceAllianceCategoryListFragment.
    private Fragment generateServiceAllianceFragment() {
        BaseFragment fragment = null;
        if (!TextUtils.isEmpty(displayType)) {
            switch (displayType) {
                case "grid":
                    fragment = ServiceAllianceGridFragment.newInstance(type, parentId);
                    break;
                case "list":
                    fragment = ServiceAllianceListFragment.newInstance(type, parentId);
                    break;
                case "tab":
                    fragment = ServiceAllianceTabFragment.newInstance(type, parentId);
                    break;
                case "typelist":
                    fragment = ServiceAllianceCategoryListFragment.newInstance(type, parentId);
                    break;
                case "icontab":
                    fragment = ServiceAllianceIconTabFragment.newInstance(type, parentId);
                    break;
                default:
                    break;
            }
        }
        if (fragment == null) {
            fragment = ServiceAllianceCategoryListFragment.newInstance(type, parentId);
        }
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_new_service_alliance, null);
        // This has to run before the toolbar title and the child choice below, since both read
        // fields that it sets.
        parseArguments();
        mToolbar = mView.findViewById(R.id.toolbar);

        if (mIndex) {
            // On API 19 and later the top padding equals the status bar height, so the content
            // begins below the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
            }
            mToolbar.setVisibility(View.VISIBLE);
            mToolbar.setTitle(displayName);
        } else {
            mToolbar.setVisibility(View.GONE);
        }
        Fragment fragment = generateServiceAllianceFragment();
        // The child goes through this fragment's child manager, and is
        // committed allowing state loss so a late call does not throw.
        getChildFragmentManager().beginTransaction().replace(R.id.frame_service_alliance_container, fragment).commitAllowingStateLoss();
        return mView;
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        displayName = bundle.getString("displayName");
        // A missing key reads as true, so router launches without it show the toolbar.
        mIndex = bundle.getBoolean(KEY_INDEX, true);
        parentId = bundle.getLong("parentId");
        type = bundle.getLong("type");
        displayType = bundle.getString("displayType");
        String params = bundle.getString(KEY_PARAM);
        // The JSON replaces parentId, type and displayType but never displayName, so the toolbar
        // title always comes from the bundle.
        if (!TextUtils.isEmpty(params)) {
            ServiceAllianceActionData actionData = GsonHelper.fromJson(params, ServiceAllianceActionData.class);

            if (!StaticUtils.isDebuggable()) { // 防止服务器改动数据错误导致的异常
                // Outside debuggable builds, a JSON that fails to parse leaves the bundle values
                // in place.
                if (actionData != null) {
                    parentId = actionData.parentId;
                    type = actionData.type;
                    displayType = actionData.displayType;
                }
            } else {
                parentId = actionData.parentId;
                type = actionData.type;
                displayType = actionData.displayType;
            }
        }
    }
}
