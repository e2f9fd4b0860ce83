package com.taltevo.android.modual.workbench;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The organization the workbench currently shows. It is kept in the preferences, so it survives a
 * restart, and every change is told to the registered listeners.
 */
public class WorkbenchHelper {
    private static final String KEY_CURRENT_ORGANIZATION = "pref_key_workbench_current_organization";

    /**
     * Listeners are held weakly: a fragment that registers again with each new view is kept once
     * and is not held after it is gone.
     */
    private static final Set<OnOrganizationChangedListener> sListeners =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<OnOrganizationChangedListener, Boolean>()));

    private static AddressModel sCurrent;
    private static boolean sLoaded;

    public interface OnOrganizationChangedListener {
        void onOrganizationChanged();
    }

    public static synchronized AddressModel getCurrent() {
        if (!sLoaded) {
            sCurrent = GsonHelper.fromJson(LocalPreferences.getString(TaltevoApp.getContext(), KEY_CURRENT_ORGANIZATION, null), AddressModel.class);
            sLoaded = true;
        }
        return sCurrent;
    }

    /**
     * Null clears the current organization.
     */
    public static void setCurrent(AddressModel addressModel) {
        synchronized (WorkbenchHelper.class) {
            sCurrent = addressModel;
            sLoaded = true;
            LocalPreferences.saveString(TaltevoApp.getContext(), KEY_CURRENT_ORGANIZATION, addressModel == null ? null : GsonHelper.toJson(addressModel));
        }
        for (OnOrganizationChangedListener listener : listeners()) {
            listener.onOrganizationChanged();
        }
    }

    /**
     * The id of the current organization, 0 when there is none.
     */
    public static Long getOrgId() {
        AddressModel current = getCurrent();
        return current == null || current.getId() == null ? 0L : current.getId();
    }

    public static void addOrganizationListener(OnOrganizationChangedListener listener) {
        if (listener != null) {
            sListeners.add(listener);
        }
    }

    public static void removeOrganizationListener(OnOrganizationChangedListener listener) {
        sListeners.remove(listener);
    }

    private static ArrayList<OnOrganizationChangedListener> listeners() {
        synchronized (sListeners) {
            return new ArrayList<>(sListeners);
        }
    }
}
