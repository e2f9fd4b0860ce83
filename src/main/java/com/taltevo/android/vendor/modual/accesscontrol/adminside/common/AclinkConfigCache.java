/*
 * Stores access-control data as JSON strings in local preferences and reads it back, with one
 * fixed key for each kind of data. Every cache method serializes its object with GsonHelper and
 * saves it under its key, replacing whatever was stored there before. The door key, QR key,
 * parkbus key, Wanglong and tikong loaders compare the stored user id with the logged-in user from
 * UserCacheSupport, and they return null on a mismatch, so entries saved under one account are not
 * returned after a switch. Capability, RSA key and WiFi config are returned without any user
 * check.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.common;

import android.content.Context;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.WifiConfig;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.AccessCapability;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.QrKey;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.QrkeyCache;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.UserKey;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model.DefaultModel;
import com.taltevo.android.vendor.modual.accesscontrol.temp.RsaKey;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.aclink.DoorAccessGroupResp;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;

public class AclinkConfigCache {
	/**class for cache data**/
	private static final String PREF_RSA_KEY = "pref_rsa_key";
	/**
	 * Each key names one slot, so a later save overwrites the earlier JSON. Renaming a value
	 * leaves data saved under the old name unreadable.
	 */
	private static final String PREF_KEY_BTKEY = "pref_key_btkey";
	private static final String PREF_KEY_QRKEY = "pref_key_qrkey";
	private static final String PREF_KEY_PARKBUS_KEY = "pref_key_parkbus";
	private static final String PREF_TIKONG_CACHE = "pref_tikong_cache";
	private static final String PREF_DATA_WANGLONG = "pref_data_wanglong";
	private static final String PREF_ACCESS_CAPAPILITY = "pref_access_capapility";
	/**
	 * 缓存自己的门禁蓝牙数据
	 */
	public static void cacheDoorkey(Context context, UserKey key) {
		// A null key returns early, so the previously cached door key stays in place.
		if (null == key) {
			return;
		}

		String json = GsonHelper.toJson(key);
		// Writes only when serialization produced a string, so a failed conversion cannot
		// overwrite the old entry.
		if (null != json) {
			LocalPreferences.saveString(context, PREF_KEY_BTKEY, json);
		}
	}

	/**
	 * Returns the cached key only if its user id is non-zero and equals the logged-in user's id.
	 * For example, with a stored userId of 42, a current user of 42 gets the key and a current
	 * user of 7 gets null.
	 */
	public static UserKey loadCacheDoorkey(Context context) {
		UserKey userkey = null;

		String json = LocalPreferences.getString(context, PREF_KEY_BTKEY, null);
		if (null != json) {
			userkey = GsonHelper.fromJson(json, UserKey.class);
			if (null != userkey) {
				// A user id of 0 is treated as having no owner, so the entry is never returned.
				if (0L == userkey.getUserId())
					return null;

				UserInfo userInfo = com.taltevo.android.cache.UserCacheSupport.get(context);
				if (null != userInfo && userInfo.getId().longValue() == userkey.getUserId()) {
					return userkey;
				}
			}
		}
		return null;
	}

	/**
	 * 缓存自己的门禁二维码数据
	 */
	public static void cacheQrkey(Context context, ArrayList<QrKey> dataList, String introUrl) {
		// A null list is ignored, but an empty list is still saved and replaces earlier QR data.
		if (null == dataList) {
			return;
		}

		//检查登录用户ID是否有效
		UserInfo userInfo = UserCacheSupport.get(context);
		// The id of the logged-in user is stamped into the cache, so nothing is saved without it.
		if (null == userInfo || null == userInfo.getId()) {
			return;
		}

		// The list, the owner id and the intro URL are wrapped together, so the loader can check
		// the owner before handing back the list.
		QrkeyCache cache = new QrkeyCache();
		cache.setDataList(dataList);
		cache.setUserId(userInfo.getId());
		cache.setIntroUrl(introUrl);

		String json = GsonHelper.toJson(cache);
		if (null != json) {
			LocalPreferences.saveString(context, PREF_KEY_QRKEY, json);
		}
	}

	/**
	 * The user check runs before the preference read, so with no logged-in user this returns null
	 * without parsing anything.
	 */
	public static QrkeyCache loadCacheQrkey(Context context) {
		QrkeyCache cache = null;

		//检查登录用户ID是否有效
		UserInfo userInfo = UserCacheSupport.get(context);
		if (null == userInfo || null == userInfo.getId()) {
			return null;
		}

		String json = LocalPreferences.getString(context, PREF_KEY_QRKEY, null);
		if (null != json) {
			cache = GsonHelper.fromJson(json, QrkeyCache.class);
			// A stored owner of 0 fails here, as it does in loadCacheDoorkey.
			if (null != cache && 0L != cache.getUserId()) {
				if (cache.getUserId() == userInfo.getId()) {
					return cache;
				}
			}
		}

		return null;
	}

	/**
	 * Parkbus钥匙信息
	 */
	public static void cacheParkbusQrkey(Context context, ArrayList<QrKey> dataList, String introUrl) {
		// Same flow as cacheQrkey but under its own key, so parkbus keys and ordinary QR keys do
		// not overwrite each other.
		if (null == dataList) {
			return;
		}

		//检查登录用户ID是否有效
		UserInfo userInfo = UserCacheSupport.get(context);
		if (null == userInfo || null == userInfo.getId()) {
			return;
		}

		QrkeyCache cache = new QrkeyCache();
		cache.setDataList(dataList);
		cache.setUserId(userInfo.getId());
		cache.setIntroUrl(introUrl);

		String json = GsonHelper.toJson(cache);
		if (null != json) {
			LocalPreferences.saveString(context, PREF_KEY_PARKBUS_KEY, json);
		}
	}

	/**
	 * Mirrors loadCacheQrkey and reads only the parkbus slot.
	 */
	public static QrkeyCache loadParkbusQrkey(Context context) {
		QrkeyCache cache = null;

		//检查登录用户ID是否有效
		UserInfo userInfo = UserCacheSupport.get(context);
		if (null == userInfo || null == userInfo.getId()) {
			return null;
		}

		String json = LocalPreferences.getString(context, PREF_KEY_PARKBUS_KEY, null);
		if (null != json) {
			cache = GsonHelper.fromJson(json, QrkeyCache.class);
			if (null != cache && 0L != cache.getUserId()) {
				if (cache.getUserId() == userInfo.getId()) {
					return cache;
				}
			}
		}

		return null;
	}

	/**
	 * 缓存二维码 & 蓝牙门禁配置参数
	 */
	public static void cacheAccessCapapility(Context context, String json) {
		// Stores the caller's JSON exactly as given, with no parsing and no owner id, so any user
		// reads the same value back.
		if (null == json)
			return;

		LocalPreferences.saveString(context, PREF_ACCESS_CAPAPILITY, json);
	}

	/**
	 * Returns null when nothing is stored, or whatever GsonHelper produces from the stored text.
	 */
	public static AccessCapability loadAccessCapapility(Context context) {
		AccessCapability capability = null;

		String json = LocalPreferences.getString(context, PREF_ACCESS_CAPAPILITY, null);
		if (null != json) {
			capability = GsonHelper.fromJson(json, AccessCapability.class);
		}
		return capability;
	}

	/**
	 * Saves the object as it is, and its own userId becomes the owner that the matching loader
	 * checks.
	 */
	public static void cacheWanglongDoorkey1(Context context, DoorAccessGroupResp obj) {
		if (null == obj) {
			return;
		}

		String json = GsonHelper.toJson(obj);
		if (null != json) {
			LocalPreferences.saveString(context, PREF_DATA_WANGLONG, json);
		}
	}

	public static DoorAccessGroupResp loadCacheWanglongDoorkey1(Context context) {
		DoorAccessGroupResp userkey = null;

		String json = LocalPreferences.getString(context, PREF_DATA_WANGLONG, null);
		if (null != json) {
			userkey = GsonHelper.fromJson(json, DoorAccessGroupResp.class);
			if (null != userkey) {
				// An entry whose userId is 0 is discarded.
				if (0L == userkey.getUserId())
					return null;

				UserInfo userInfo = com.taltevo.android.cache.UserCacheSupport.get(context);
				if (null != userInfo && userInfo.getId().longValue() == userkey.getUserId()) {
					return userkey;
				}
			}
		}
		return null;
	}

	/**
	 * 读取当前用户的梯控配置缓存
	 */
	public static DefaultModel loadTikongSetting(Context context) {
		DefaultModel model = null;

		String json = LocalPreferences.getString(context, PREF_TIKONG_CACHE, null);
		if (null != json) {
			model = GsonHelper.fromJson(json, DefaultModel.class);
			if (null != model && 0L != model.getUserId()) {
				UserInfo userInfo = com.taltevo.android.cache.UserCacheSupport.get(context);
				if (null != userInfo && userInfo.getId().longValue() == model.getUserId()) {
					return model;
				}
			}
		}
		return null;
	}

	/**
	 * 缓存梯控配置信息
	 */
	public static void cacheTikongSetting(Context context, DefaultModel model) {
		// A null model leaves the existing tikong cache unchanged.
		if (null == model) {
			return;
		}

		String json = GsonHelper.toJson(model);
		if (null != json) {
			LocalPreferences.saveString(context, PREF_TIKONG_CACHE, json);
		}
	}

	/**
	 * 缓存RSA密钥
	 */
	public static void cacheRsaKey(Context context, RsaKey obj) {
		// Not tied to a user, so a key saved here is returned to whoever calls loadRsaKey next.
		if (null == obj) {
			return;
		}

		// The toJson result is passed straight to saveString, without the null check used by the
		// other cache methods.
		LocalPreferences.saveString(context, PREF_RSA_KEY, GsonHelper.toJson(obj));
	}

	public static RsaKey loadRsaKey(Context context) {
		String json = LocalPreferences.getString(context, PREF_RSA_KEY, null);
		if (null != json) {
			// No owner comparison, unlike the key loaders above.
			return GsonHelper.fromJson(json, RsaKey.class);
		}
		return null;
	}

	/*****************************************************管理员******************************/
	private static final String PREF_WIFI_CONFIG = "wifi_config";
	/**
	 * 缓存Aclink设备WiFi信息
	 * 
	 * @param context
	 *            caller's context
	 * @param obj
	 *            WiFi config of Aclink
	 */
	public static void cacheWifiConfig(Context context, WifiConfig obj) {
		if (null == obj) {
			return;
		}

		// Overwrites any previous WiFi config stored under this key.
		LocalPreferences.saveString(context, PREF_WIFI_CONFIG, GsonHelper.toJson(obj));
	}
	/**
	 * 读取Aclink设备WiFi配置缓存数据
	 * 
	 * @param context
	 *            caller's context
	 * @return WiFi config of Aclink
	 */
	public static WifiConfig loadWifiConfig(Context context) {
		String json = LocalPreferences.getString(context, PREF_WIFI_CONFIG, null);
		if (null != json) {
			// Returns the parsed config, or null when nothing has been cached.
			return GsonHelper.fromJson(json, WifiConfig.class);
		}
		return null;
	}
}
