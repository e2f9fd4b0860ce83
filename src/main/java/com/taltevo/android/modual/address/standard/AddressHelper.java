/*
 * Holds the current address in a static field backed by preferences. getCurrent reads the saved
 * JSON on first use only, and setCurrent replaces the value, saves it and then calls every
 * listener. The value is guarded by the class monitor and the listener list by its own lock.
 * Listeners run on the caller's thread, outside both locks.
 */
package com.taltevo.android.modual.address.standard;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's current address (family or organization) on the community launchpad. It is kept in
 * the preferences, so it survives a restart, and every change is told to the registered listeners.
 */
public class AddressHelper {
    private static final String KEY_CURRENT_ADDRESS = "pref_key_current_address";

    private static final List<OnAddressChangedListener> sListeners = new ArrayList<>();

    private static AddressModel sCurrent;
    /**
     * Set once loaded, so preferences are read only once even when the result is null.
     */
    private static boolean sLoaded;

    public interface OnAddressChangedListener {
        void onAddressChanged();
    }

    public static synchronized AddressModel getCurrent() {
        if (!sLoaded) {
            sCurrent = GsonHelper.fromJson(LocalPreferences.getString(TaltevoApp.getContext(), KEY_CURRENT_ADDRESS, null), AddressModel.class);
            sLoaded = true;
        }
        return sCurrent;
    }

    /**
     * Null clears the current address.
     */
    public static void setCurrent(AddressModel addressModel) {
        synchronized (AddressHelper.class) {
            sCurrent = addressModel;
            // Marking it loaded stops a later getCurrent from replacing the new value with the
            // saved one.
            sLoaded = true;
            LocalPreferences.saveString(TaltevoApp.getContext(), KEY_CURRENT_ADDRESS, addressModel == null ? null : GsonHelper.toJson(addressModel));
        }
        List<OnAddressChangedListener> listeners;
        synchronized (sListeners) {
            // Listeners run on a copy, outside the lock, so a listener may add or remove listeners
            // while being called.
            listeners = new ArrayList<>(sListeners);
        }
        // Called on every set, even when the value is unchanged.
        for (OnAddressChangedListener listener : listeners) {
            listener.onAddressChanged();
        }
    }

    /**
     * The id of the current address, null when there is none.
     */
    public static Long getAddressId() {
        AddressModel current = getCurrent();
        return current == null ? null : current.getId();
    }

    public static void addAddressListener(OnAddressChangedListener listener) {
        synchronized (sListeners) {
            // Null and duplicate listeners are ignored, so each listener is called once per
            // change.
            if (listener != null && !sListeners.contains(listener)) {
                sListeners.add(listener);
            }
        }
    }

    public static void removeAddressListener(OnAddressChangedListener listener) {
        synchronized (sListeners) {
            sListeners.remove(listener);
        }
    }
}
