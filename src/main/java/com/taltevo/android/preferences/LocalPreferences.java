/*
 * Wraps one private SharedPreferences file with typed getters and setters and builds the session
 * lifecycle on it. logonSuccess writes the user's id, token, servers, account and region together
 * and sets the logged-in flag; isLoggedIn and getUid read them back. offLine clears the session
 * keys but keeps the account, region and content server. Kept server answers are stored as Gson
 * JSON text and parsed back on read, giving null when nothing is stored.
 */
package com.taltevo.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.messaging.BadgeCounterResponse;
import com.taltevo.rest.user.LogonCommandResponse;
import com.taltevo.rest.user.SystemInfoResponse;
import com.taltevo.rest.user.UserInfo;

import java.util.Collections;
import java.util.List;

/**
 * The app's preferences file ("shared_prefs"): the logged-on user and their session, the answers
 * kept for the next start, and the values screens keep under their own keys.
 */
public class LocalPreferences {
    /**
     * Other classes open the same file through this class; WorkbenchPreferences writes into it
     * through saveBoolean.
     */
    public static final String PREF_NAME = "shared_prefs";

    private static final String KEY_LOGGED_IN = "pref_key_logged_in";
    private static final String KEY_UID = "pref_key_uid";
    private static final String KEY_LOGIN_TOKEN = "pref_key_login_token";
    private static final String KEY_ACCOUNT = "pref_key_account";
    private static final String KEY_REGION_CODE = "pref_key_region_code";
    private static final String KEY_CONTENT_SERVER = "pref_key_content_server";
    private static final String KEY_ACCESS_POINTS = "pref_key_access_points";
    private static final String KEY_SIGN_UP_TOKEN = "pref_key_sign_up_token";
    private static final String KEY_USER_SYSTEM_INFO = "pref_key_user_system_info";
    private static final String KEY_USER_BADGE_COUNTER = "pref_key_user_badge_counter";
    private static final String KEY_REMOTE_PRIVACY_PROTOCOL_VERSION = "pref_key_remote_privacy_protocol_version";
    private static final String KEY_REMOTE_SERVICE_PROTOCOL_VERSION = "pref_key_remote_service_protocol_version";
    private static final String KEY_LOCAL_PRIVACY_PROTOCOL_VERSION = "pref_key_local_privacy_protocol_version";
    private static final String KEY_LOCAL_SERVICE_PROTOCOL_VERSION = "pref_key_local_service_protocol_version";

    /**
     * Every method below goes through here, so all keys, including those callers pick, share one
     * file.
     */
    public static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Generic accessors for keys chosen by callers. The setters use apply, which updates the
     * in-memory values at once and writes to disk in the background.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return getPref(context).getString(key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        getPref(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPref(context).getInt(key, defaultValue);
    }

    public static void saveInt(Context context, String key, int value) {
        getPref(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getPref(context).getLong(key, defaultValue);
    }

    public static void saveLong(Context context, String key, long value) {
        getPref(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPref(context).getBoolean(key, defaultValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getPref(context).edit().putBoolean(key, value).apply();
    }

    /**
     * This device's id for the server (StaticUtils.getDeviceID).
     */
    public static String getDeviceID(Context context) {
        return StaticUtils.getDeviceID(context);
    }

    /**
     * Keeps the user's session after a logon answered by the server: uid, login token, content
     * server and access points, with the account and region the user logged on with; the user
     * cache (UserCacheSupport) then holds that user with the account as their phone. The session
     * counts only when the answer names a user.
     */
    public static void logonSuccess(Context context, Integer regionCode, String account, LogonCommandResponse response) {
        // An answer without a uid writes nothing, so whatever session is already stored stays as
        // it was.
        if (response == null || response.getUid() == null) {
            return;
        }
        SharedPreferences.Editor editor = getPref(context).edit();
        editor.putLong(KEY_UID, response.getUid());
        editor.putString(KEY_LOGIN_TOKEN, response.getLoginToken());
        editor.putString(KEY_CONTENT_SERVER, response.getContentServer());
        // The access point list is stored as JSON text, the same form saveAccessPoints uses.
        editor.putString(KEY_ACCESS_POINTS, GsonHelper.toJson(response.getAccessPoints()));
        editor.putString(KEY_ACCOUNT, account);
        // A null region falls back to whatever LoginUtils.getRegionCode returns for null.
        editor.putInt(KEY_REGION_CODE, regionCode == null ? LoginUtils.getRegionCode(null) : regionCode);
        editor.putBoolean(KEY_LOGGED_IN, true);
        // commit writes to disk before returning, and so before the user cache is updated, unlike
        // the apply used by the other setters.
        editor.commit();
        UserInfo userInfo = new UserInfo();
        userInfo.setId(response.getUid());
        // The cached user starts with only the id, and the account as its one phone.
        userInfo.setPhones(Collections.singletonList(account));
        UserCacheSupport.update(context, userInfo);
    }

    /**
     * As logonSuccess, for a region given as the text of its calling code ("86").
     */
    public static void logonSuccess(Context context, String regionCode, String account, LogonCommandResponse response) {
        // The text is turned into the numeric code first; everything else follows the Integer
        // overload.
        logonSuccess(context, LoginUtils.getRegionCode(regionCode), account, response);
    }

    public static boolean isLoggedIn(Context context) {
        return getPref(context).getBoolean(KEY_LOGGED_IN, false);
    }

    /**
     * Ends the user's session here: the session and the user's kept answers are dropped; the
     * account stays, to be offered at the next logon.
     */
    public static void offLine(Context context) {
        // The logged-in flag is set to false rather than removed, and the account, region and
        // content server stay. The key UserCacheSupport.PREF_USERINFO is removed from this same
        // file.
        getPref(context).edit()
                .putBoolean(KEY_LOGGED_IN, false)
                .remove(KEY_UID)
                .remove(KEY_LOGIN_TOKEN)
                .remove(KEY_ACCESS_POINTS)
                .remove(KEY_USER_SYSTEM_INFO)
                .remove(KEY_USER_BADGE_COUNTER)
                .remove(UserCacheSupport.PREF_USERINFO)
                .commit();
    }

    /**
     * The logged-on user's id, 0 when no one is logged on.
     */
    public static long getUid(Context context) {
        // 0 is the default when no uid is stored, for example after offLine removes it.
        return getPref(context).getLong(KEY_UID, 0L);
    }

    /**
     * The account (phone) the user last logged on with.
     */
    public static String getAccount(Context context) {
        // Empty when no account was ever saved; offLine leaves it in place.
        return getPref(context).getString(KEY_ACCOUNT, "");
    }

    /**
     * The token of a sign-up in progress, from the server's answer to the sign-up request.
     */
    public static String getToken(Context context) {
        // Empty when no token was saved; offLine does not clear this key.
        return getPref(context).getString(KEY_SIGN_UP_TOKEN, "");
    }

    public static void saveToken(Context context, String token) {
        getPref(context).edit().putString(KEY_SIGN_UP_TOKEN, token).apply();
    }

    /**
     * Access points are usable when there is at least one and none is blank.
     */
    public static boolean checkAccessPoints(List<String> accessPoints) {
        // A null or empty list is rejected. A list of two whose second entry fails
        // Utils.isNullString is also rejected at that entry.
        if (accessPoints == null || accessPoints.isEmpty()) {
            return false;
        }
        for (String accessPoint : accessPoints) {
            if (Utils.isNullString(accessPoint)) {
                return false;
            }
        }
        return true;
    }

    public static void saveAccessPoints(Context context, List<String> accessPoints) {
        // Overwrites the list that logonSuccess stored, in the same JSON form.
        getPref(context).edit().putString(KEY_ACCESS_POINTS, GsonHelper.toJson(accessPoints)).apply();
    }

    public static SystemInfoResponse getUserSystemInfo(Context context) {
        // Null when nothing is stored, for example after offLine removes the key.
        return fromJson(getPref(context).getString(KEY_USER_SYSTEM_INFO, null), SystemInfoResponse.class);
    }

    public static void saveUserSystemInfo(Context context, SystemInfoResponse response) {
        getPref(context).edit().putString(KEY_USER_SYSTEM_INFO, GsonHelper.toJson(response)).apply();
    }

    public static BadgeCounterResponse getUserBadgeCounter(Context context) {
        return fromJson(getPref(context).getString(KEY_USER_BADGE_COUNTER, null), BadgeCounterResponse.class);
    }

    /**
     * Listeners of the preferences hear the key "pref_key_user_badge_counter" change.
     */
    public static void saveUserBadgeCounter(Context context, BadgeCounterResponse response) {
        getPref(context).edit().putString(KEY_USER_BADGE_COUNTER, GsonHelper.toJson(response)).apply();
    }

    public static int getRemotePrivacyProtocolVersion(Context context) {
        // 0 when no remote version has been stored; the same default applies to the service
        // version below.
        return getPref(context).getInt(KEY_REMOTE_PRIVACY_PROTOCOL_VERSION, 0);
    }

    public static int getRemoteServiceProtocolVersion(Context context) {
        return getPref(context).getInt(KEY_REMOTE_SERVICE_PROTOCOL_VERSION, 0);
    }

    /**
     * Marks the privacy agreement of that version as read by the user.
     */
    public static void updateLocalPrivacyProtocolVersion(Context context, int version) {
        // Only the local versions are written here; no method in this class compares them with the
        // remote ones.
        getPref(context).edit().putInt(KEY_LOCAL_PRIVACY_PROTOCOL_VERSION, version).apply();
    }

    public static void updateLocalServiceProtocolVersion(Context context, int version) {
        getPref(context).edit().putInt(KEY_LOCAL_SERVICE_PROTOCOL_VERSION, version).apply();
    }

    private static <T> T fromJson(String json, Class<T> clazz) {
        // This check comes before the parse, so a missing key returns null without reaching Gson.
        if (Utils.isNullString(json)) {
            return null;
        }
        return GsonHelper.fromJson(json, clazz);
    }
}
