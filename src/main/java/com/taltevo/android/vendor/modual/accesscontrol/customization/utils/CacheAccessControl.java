/*
 * Keeps access-control keys and settings as JSON strings in local preferences, one fixed
 * preference name per kind of data. Each cache method serialises with GsonHelper and overwrites
 * the previous value, and the matching load method parses it back. Most loaders compare a stored
 * user id with the currently cached user and return null on a mismatch, so data saved under
 * another id reads as absent. The capability, new-key and RSA loaders return whatever was last
 * stored. The QR and park-bus savers stamp the data with the cached user's id at save time.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.utils;

import android.content.Context;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.AccessCapability;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.QrKey;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.QrkeyCache;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.UserKey;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.WanglongUserKey;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model.DefaultModel;
import com.taltevo.android.vendor.modual.accesscontrol.temp.RsaKey;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.UserNewKey;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.aclink.DoorAccessGroupResp;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;

public class CacheAccessControl {

    /**
     * Each name holds a single value, so a second cache call replaces the first rather than adding
     * to it.
     */
    private static final String PREF_KEY_BTKEY = "pref_key_btkey";
    private static final String PREF_KEY_QRKEY = "pref_key_qrkey";
    private static final String PREF_DATA_WANGLONG = "pref_data_wanglong";
    private static final String PREF_ACCESS_CAPAPILITY = "pref_access_capapility";
    private static final String PREF_KEY_WANGLONG = "pref_key_wanglong";
    private static final String PREF_KEY_PARKBUS_KEY = "pref_key_parkbus";
    private static final String PREF_KEY_NEWKEY = "pref_key_newkey";
    private static final String PREF_TEMPAUTH_SWITCH = "pref_tempauth_switch";
    private static final String PREF_TIKONG_CACHE = "pref_tikong_cache";
    private static final String PREF_RSA_KEY = "pref_rsa_key";

    public static void cacheDoorkey(Context ctx, UserKey key){
        // A null key is ignored, which leaves any earlier cached key in place.
        if(key==null) return;
        String json = GsonHelper.toJson(key);
        if(json!=null){
            LocalPreferences.saveString(ctx, PREF_KEY_BTKEY, json);
        }
    }

    public static UserKey loadCacheDoorkey(Context ctx){
        String json = LocalPreferences.getString(ctx, PREF_KEY_BTKEY, null);
        if(json!=null){
            UserKey k = GsonHelper.fromJson(json, UserKey.class);
            // A missing or zero user id counts as no cache. Otherwise the key comes back only for
            // the matching cached user: a key stored for user 7 reads as null while user 8 is
            // cached.
            if(k==null || 0L==k.getUserId()) return null;
            UserInfo userInfo = UserCacheSupport.get(ctx);
            if(userInfo != null && userInfo.getId()== k.getUserId()){
                return k;
            }
        }
        return null;
    }

    public static void cacheQrkey(Context ctx, ArrayList<QrKey> k, String introUrl){
        if(k==null) return;

        UserInfo userInfo = UserCacheSupport.get(ctx);
        // Nothing is saved without a cached user id, because the cache is stamped with that id and
        // loadCacheQrkey returns it only when the ids match.
        if(null==userInfo || null==userInfo.getId()) return;

        QrkeyCache cache = new QrkeyCache();
        cache.setDataList(k);
        cache.setUserId(userInfo.getId());
        cache.setIntroUrl(introUrl);

        String json = GsonHelper.toJson(cache);
        if(json!=null){
            LocalPreferences.saveString(ctx, PREF_KEY_QRKEY, json);
        }
    }

    public static QrkeyCache loadCacheQrkey(Context ctx){
        UserInfo userInfo = UserCacheSupport.get(ctx);
        // The user is checked before preferences are read, so with no cached user the stored JSON
        // is not parsed at all.
        if(null==userInfo || null==userInfo.getId()) return null;

        String json = LocalPreferences.getString(ctx, PREF_KEY_QRKEY, null);
        if(json!=null){
            QrkeyCache cache = GsonHelper.fromJson(json, QrkeyCache.class);
            if(cache==null || 0L==cache.getUserId()) return null;
            if(cache.getUserId()==userInfo.getId()){
                return cache;
            }
        }
        return null;
    }

    public static void cacheWanglongDoorkey(Context ctx, WanglongUserKey key){
        if(key==null) return;
        String json = GsonHelper.toJson(key);
        if(json!=null){
            LocalPreferences.saveString(ctx, PREF_KEY_WANGLONG, json);
        }
    }

    public static WanglongUserKey loadCacheWanglongDoorkey(Context ctx){
        String json = LocalPreferences.getString(ctx, PREF_KEY_WANGLONG, null);
        if(json!=null){
            WanglongUserKey k = GsonHelper.fromJson(json, WanglongUserKey.class);
            if(k==null || 0L==k.getUserId()) return null;
            UserInfo userInfo = UserCacheSupport.get(ctx);
            if(userInfo != null && userInfo.getId()== k.getUserId()){
                return k;
            }
        }
        return null;
    }

    /**
     * Works like cacheQrkey but under a separate preference name, so park-bus codes and ordinary
     * QR keys never overwrite each other.
     */
    public static void cacheParkbusQrkey(Context ctx, ArrayList<QrKey> k, String introUrl){
        if(k==null) return;

        UserInfo userInfo = UserCacheSupport.get(ctx);
        if(null==userInfo || null==userInfo.getId()) return;

        QrkeyCache cache = new QrkeyCache();
        cache.setDataList(k);
        cache.setUserId(userInfo.getId());
        cache.setIntroUrl(introUrl);

        String json = GsonHelper.toJson(cache);
        if(json!=null){
            LocalPreferences.saveString(ctx, PREF_KEY_PARKBUS_KEY, json);
        }
    }

    public static QrkeyCache loadParkbusQrkey(Context ctx){
        UserInfo userInfo = UserCacheSupport.get(ctx);
        if(null==userInfo || null==userInfo.getId()) return null;

        String json = LocalPreferences.getString(ctx, PREF_KEY_PARKBUS_KEY, null);
        if(json!=null){
            QrkeyCache cache = GsonHelper.fromJson(json, QrkeyCache.class);
            if(cache==null || 0L==cache.getUserId()) return null;
            if(cache.getUserId()==userInfo.getId()){
                return cache;
            }
        }
        return null;
    }

    /**
     * The capability JSON is stored exactly as given; a malformed string only shows up when
     * loadAccessCapapility tries to parse it.
     */
    public static void cacheAccessCapapility(Context ctx, String capabilityJson){
        if(capabilityJson==null) return;
        LocalPreferences.saveString(ctx, PREF_ACCESS_CAPAPILITY, capabilityJson);
    }

    public static AccessCapability loadAccessCapapility(Context ctx){
        String json = LocalPreferences.getString(ctx, PREF_ACCESS_CAPAPILITY, null);
        if(json!=null){
            // No user check here: the last saved capability is returned whoever is signed in.
            return GsonHelper.fromJson(json, AccessCapability.class);
        }
        return null;
    }

    public static void cacheNewDoorkey(Context ctx, UserNewKey key){
        if(key==null) return;
        String json = GsonHelper.toJson(key);
        if(json!=null){
            LocalPreferences.saveString(ctx, PREF_KEY_NEWKEY, json);
        }
    }

    public static UserNewKey loadUserNewKey(Context ctx){
        String json = LocalPreferences.getString(ctx, PREF_KEY_NEWKEY, null);
        if(json!=null){
            // Also returned without comparing any user id.
            return GsonHelper.fromJson(json, UserNewKey.class);
        }
        return null;
    }

    public static void cacheTempAuthTipHaveShow(Context ctx, boolean isHaveShow) {
        // A plain boolean rather than JSON, not tied to a user, and read as false until first
        // saved.
        LocalPreferences.saveBoolean(ctx, PREF_TEMPAUTH_SWITCH, isHaveShow);
    }

    public static boolean loadTempAuthTipHaveShow(Context ctx){
        return LocalPreferences.getBoolean(ctx, PREF_TEMPAUTH_SWITCH, false);
    }


    /**
     * The whole group response is stored under its own name, separate from cacheWanglongDoorkey,
     * so both entries can exist at once.
     */
    public static void cacheWanglongDoorkey1(Context ctx, DoorAccessGroupResp resp){
        if(resp==null) return;
        String json = GsonHelper.toJson(resp);
        if(json!=null){
            LocalPreferences.saveString(ctx, PREF_DATA_WANGLONG, json);
        }
    }

    public static DoorAccessGroupResp loadCacheWanglongDoorkey1(Context ctx){
        String json = LocalPreferences.getString(ctx, PREF_DATA_WANGLONG, null);
        if(json!=null){
            DoorAccessGroupResp k = GsonHelper.fromJson(json, DoorAccessGroupResp.class);
            // The ids are compared through longValue, so equal ids match even when they are held
            // in distinct Long objects.
            if(k==null || 0L==k.getUserId().longValue()) return null;
            UserInfo userInfo = UserCacheSupport.get(ctx);
            if(userInfo != null && userInfo.getId().longValue()== k.getUserId().longValue()){
                return k;
            }
        }
        return null;
    }
    /**
     * Reads what cacheTikongSetting stored, with the same zero-id and current-user checks as the
     * door-key loaders.
     */
    public static  DefaultModel loadTikongSetting(Context ctx){
        String json = LocalPreferences.getString(ctx, PREF_TIKONG_CACHE, null);
        if(json!=null){
            DefaultModel k = GsonHelper.fromJson(json, DefaultModel.class);
            if(k==null || 0L==k.getUserId()) return null;
            UserInfo userInfo = UserCacheSupport.get(ctx);
            if(userInfo != null && userInfo.getId()== k.getUserId()){
                return k;
            }
        }
        return null;
    }

    public static void cacheTikongSetting(Context ctx, DefaultModel model) {
        if(model==null) return;
        String json = GsonHelper.toJson(model);
        if(json!=null){
            LocalPreferences.saveString(ctx, PREF_TIKONG_CACHE, json);
        }
    }

    public static void cacheRsaKey(Context ctx, RsaKey model) {
        if(model==null) return;
        LocalPreferences.saveString(ctx, PREF_RSA_KEY, GsonHelper.toJson(model));
    }

    public static RsaKey loadRsaKey(Context ctx){
        String json = LocalPreferences.getString(ctx, PREF_RSA_KEY, null);
        if(json!=null){
            // Returned without checking which user saved it.
            return GsonHelper.fromJson(json, RsaKey.class);
        }
        return null;
    }
}
