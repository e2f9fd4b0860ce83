/*
 * Holds the current community the same way AddressHelper holds the address: a static field loaded
 * once from preferences, replaced and saved by setCurrent, which then calls the listeners.
 * setCurrentAndUpdateAddress keeps the two in step by moving the current address into the new
 * community when needed. wrap builds a model from a server DTO.
 */
package com.taltevo.android.modual.address.standard;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.group.GroupMemberStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The community (project) the user currently looks at. It is kept in the preferences, so it
 * survives a restart, and every change is told to the registered listeners.
 */
public class CommunityHelper {
    private static final String KEY_CURRENT_COMMUNITY = "pref_key_current_community";

    /**
     * The community found near the user when it differs from the current one; set by the nearby
     * search service for the switch tip.
     */
    public static volatile CommunityInfoDTO nearbyCommunity;

    private static final List<OnCommunityChangedListener> sListeners = new ArrayList<>();

    private static CommunityModel sCurrent;
    /**
     * As in AddressHelper, this stops preferences being read again when the loaded value is null.
     */
    private static boolean sLoaded;

    public interface OnCommunityChangedListener {
        void onCommunityChanged();
    }

    public static synchronized CommunityModel getCurrent() {
        if (!sLoaded) {
            sCurrent = GsonHelper.fromJson(LocalPreferences.getString(TaltevoApp.getContext(), KEY_CURRENT_COMMUNITY, null), CommunityModel.class);
            sLoaded = true;
        }
        return sCurrent;
    }

    public static Long getCommunityId() {
        CommunityModel current = getCurrent();
        return current == null ? null : current.getId();
    }

    public static String getCommunityName() {
        CommunityModel current = getCurrent();
        // Null when no community is current, or when the model was built from an id alone and has
        // no name.
        return current == null ? null : current.getDisplayName();
    }

    public static Byte getCommunityType() {
        CommunityModel current = getCurrent();
        return current == null ? null : current.getType();
    }

    /**
     * Null clears the current community.
     */
    public static void setCurrent(CommunityModel communityModel) {
        synchronized (CommunityHelper.class) {
            sCurrent = communityModel;
            // Marked loaded so a later getCurrent keeps this value instead of rereading
            // preferences.
            sLoaded = true;
            LocalPreferences.saveString(TaltevoApp.getContext(), KEY_CURRENT_COMMUNITY, communityModel == null ? null : GsonHelper.toJson(communityModel));
        }
        List<OnCommunityChangedListener> listeners;
        synchronized (sListeners) {
            // Snapshot taken so listeners can register or unregister while being called.
            listeners = new ArrayList<>(sListeners);
        }
        for (OnCommunityChangedListener listener : listeners) {
            listener.onCommunityChanged();
        }
    }

    /**
     * Makes the community current and, unless the current address already lies in it, makes the
     * user's address there current: an active one first, else any; none when the user has none.
     */
    public static void setCurrentAndUpdateAddress(Context context, CommunityModel communityModel) {
        // Community listeners run here, before the address below is updated, so they still see the
        // old current address.
        setCurrent(communityModel);
        // A null community, or one without an id, is still made current, but the address is left
        // untouched.
        if (communityModel == null || communityModel.getId() == null) {
            return;
        }
        List<AddressModel> addressModels = AddressCache.getAddressesByCommunity(communityModel.getId());
        AddressModel current = AddressHelper.getCurrent();
        // If the current address already belongs to this community, nothing more changes.
        if (current != null) {
            for (AddressModel addressModel : addressModels) {
                if (current.getId() != null && current.getId().equals(addressModel.getId())) {
                    return;
                }
            }
        }
        AddressModel target = null;
        // Example: for [A pending, B active], A is held and then replaced by B; for [A, C] with
        // none active, A stays; an empty list gives null.
        for (AddressModel addressModel : addressModels) {
            if (addressModel.getStatus() == GroupMemberStatus.ACTIVE.getCode()) {
                target = addressModel;
                break;
            }
            if (target == null) {
                target = addressModel;
            }
        }
        // Reached whenever there was no match, so address listeners run even when target is null,
        // which clears the current address.
        AddressHelper.setCurrent(target);
    }

    /**
     * As above, for the community of the given id; a community that is not cached is taken with
     * its id alone.
     */
    public static void setCurrentAndUpdateAddress(Context context, Long communityId) {
        // An uncached community gets a model holding only its id, with no name to show; a null id
        // makes it current but leaves the address alone.
        CommunityModel communityModel = CommunityCache.getCommunityModelById(context, communityId);
        if (communityModel == null) {
            communityModel = new CommunityModel();
            communityModel.setId(communityId);
        }
        setCurrentAndUpdateAddress(context, communityModel);
    }

    /**
     * A model of the community, named from the community cache when it is cached there.
     */
    public static CommunityModel wrap(CommunityInfoDTO communityInfoDTO) {
        // communityInfoDTO must not be null. Only the name comes from the cache, and displayName
        // stays unset, so getDisplayName falls back to that name; an uncached community has none.
        CommunityModel communityModel = new CommunityModel();
        communityModel.setId(communityInfoDTO.getId());
        communityModel.setType(communityInfoDTO.getCommunityType());
        CommunityModel cached = CommunityCache.getCommunityModelById(TaltevoApp.getContext(), communityInfoDTO.getId());
        if (cached != null) {
            communityModel.setName(cached.getName());
        }
        return communityModel;
    }

    public static void addOnCommunityChangedListener(OnCommunityChangedListener listener) {
        synchronized (sListeners) {
            // Null and duplicate listeners are ignored.
            if (listener != null && !sListeners.contains(listener)) {
                sListeners.add(listener);
            }
        }
    }

    public static void removeOnCommunityChangedListener(OnCommunityChangedListener listener) {
        synchronized (sListeners) {
            sListeners.remove(listener);
        }
    }
}
