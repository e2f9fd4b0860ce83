package com.taltevo.android.vendor.main.combo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.modual.workbench.fragment.WorkbenchFragment;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.preferences.WorkbenchPreferences;
import com.taltevo.android.router.RouterErrorFragment;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.fragment.container.LaunchPadForGangWanOneFragment;
import com.taltevo.android.vendor.main.fragment.container.LucencyNavigatorLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.OpaqueNavigatorLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.OpaqueToolbarAnimationLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.StandardCommunityLaunchpadFragment;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.LayoutType;
import com.taltevo.rest.launchpadbase.indexconfigjson.Container;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;

public class ContainerCombo extends BaseCombo {

    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Type {
        LayoutType value();
    }

    private Container mConfig;

    @Type(LayoutType.WORKPLATFORM)
    private ComboConfig workbench = new ComboConfig(WorkbenchFragment.class, R.drawable.selector_combo_workbench);

    @Type(LayoutType.COMMUNITY)
    private ComboConfig communityLaunchPad = new ComboConfig(StandardCommunityLaunchpadFragment.class, R.drawable.selector_combo_community_launchpad);

    @Type(LayoutType.NAV_LUCENCY)
    private ComboConfig navLucency = new ComboConfig(LucencyNavigatorLaunchpadFragment.class, R.drawable.selector_combo_custom_launchpad);

    @Type(LayoutType.NAV_STATIC)
    private ComboConfig navOpaque = new ComboConfig(OpaqueNavigatorLaunchpadFragment.class, navOpaqueCustom, R.drawable.selector_combo_custom_launchpad);

    @Type(LayoutType.TAB)
    private ComboConfig tab = new ComboConfig(AssociationIndexFragment.class, R.drawable.selector_combo_custom_launchpad);

    @Type(LayoutType.NAV_OPAQUE)
    private ComboConfig opaqueToolbarAnimationLaunchpad = new ComboConfig(OpaqueToolbarAnimationLaunchpadFragment.class, R.drawable.selector_combo_custom_launchpad);

    private static HashMap<Integer, Class> navOpaqueCustom = new HashMap<>();

    static {
        // namespace-specific launchpad override
        navOpaqueCustom.put(999922, LaunchPadForGangWanOneFragment.class);
    }

    @Override
    public void setData(final String data) {
        super.setData(data);
        mConfig = null;
        if (!Utils.isNullString(data)) {
            try {
                mConfig = GsonHelper.fromJson(data, Container.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isVisible() {
        if (mConfig != null && mConfig.getLayoutType() != null && mConfig.getLayoutType() == LayoutType.WORKPLATFORM.getCode()) {
            if (!LocalPreferences.isLoggedIn(TaltevoApp.getContext())) {
                return false;
            } else if (AddressCache.getSupportWorkBenchValidAddressCount(TaltevoApp.getContext()) == 0
                    && WorkbenchHelper.getCurrent() == null) {
                return false;
            }
            WorkbenchPreferences.saveWorkbenchShowed(TaltevoApp.getContext(), true);
        }
        return super.isVisible();
    }

    @Override
    public Fragment getFragment() {
        if (mConfig != null && mConfig.getLayoutType() != null) {
            Class clazz = getFragemtnClass(LayoutType.fromCode(mConfig.getLayoutType()));
            Fragment fragment;
            try {
                fragment = (Fragment) clazz.newInstance();
                fragment.setArguments(getArguments());
                return fragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return new RouterErrorFragment();
    }

    @Override
    public String getFragmentClassName() {
        if (mConfig != null && mConfig.getLayoutType() != null) {
            return getFragemtnClass(LayoutType.fromCode(mConfig.getLayoutType())).getName();
        } else {
            return RouterErrorFragment.class.getName();
        }
    }

    public Class getFragemtnClass(LayoutType type) {
        Field[] declaredFields = this.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            Type typeFlag = field.getAnnotation(Type.class);
            if (typeFlag != null && typeFlag.value() == type) {
                try {
                    ComboConfig config = (ComboConfig) field.get(this);
                    if (config.customClass != null) {
                        if (config.customClass.containsKey(TaltevoApp.getBaseConfig().getNamespace())) {
                            Class clazz = config.customClass.get(TaltevoApp.getBaseConfig().getNamespace());
                            if (clazz != null) {
                                return clazz;
                            }
                        }
                    }
                    return config.clazz;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return RouterErrorFragment.class;
    }

    private class ComboConfig {
        public ComboConfig(Class clazz, int defaultSelectorResId) {
            this.clazz = clazz;
            this.defaultSelectorResId = defaultSelectorResId;
        }

        public ComboConfig(Class clazz, HashMap<Integer, Class> customClass, int defaultSelectorResId) {
            this.clazz = clazz;
            this.customClass = customClass;
            this.defaultSelectorResId = defaultSelectorResId;
        }

        public Class clazz;
        public HashMap<Integer, Class> customClass = new HashMap<>();
        public int defaultSelectorResId;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();

        if (mConfig != null) {
            bundle.putLong("layoutId", mConfig.getLayoutId() == null ? 0 : mConfig.getLayoutId());
            bundle.putString("key_layout_name", mConfig.getLayoutName());
            bundle.putString("layoutName", mConfig.getLayoutName());
            bundle.putBoolean("key_index", true);
            bundle.putString("displayName", name);
        }
        return bundle;
    }

    public Container getConfig() {
        return mConfig;
    }

    @Override
    public int getDefaultSelectorResId() {
        if (mConfig != null && mConfig.getLayoutType() != null) {
            Field[] declaredFields = this.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                Type typeFlag = field.getAnnotation(Type.class);
                if (typeFlag != null && typeFlag.value() == LayoutType.fromCode(mConfig.getLayoutType())) {
                    try {
                        ComboConfig config = (ComboConfig) field.get(this);
                        return config.defaultSelectorResId;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return super.getDefaultSelectorResId();
    }
}
