/*
 * Reads and writes app settings and session values in one private SharedPreferences file named by
 * SHARED_FILE_NAME. Named methods pair each setting's key with a fixed default, while the generic
 * getters and savers accept any key in the same file, so both share one key space. Every write
 * goes through apply, which updates the in-memory copy at once and writes to disk in the
 * background, so a read right after a save in the same process sees the new value. Methods that
 * check for a null context return null or false, or do nothing; the rest throw on a null context.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.vendor.modual.accesscontrol.userside.model.ShakeConfig;

public class SharedPreferenceManager {

    private static final String TAG = SharedPreferenceManager.class.getSimpleName();

    /**
     * Changing this name points every method at a new, empty file, so all stored values would read
     * as their defaults.
     */
    public static final String SHARED_FILE_NAME = "taltevo_education";

    public static final String SHARED_IS_LOG_IN = "is_log_in";

    public static final String KEY_USER_LOCATION_LATITUDE = "latitude";

    public static final String KEY_USER_LOCATION_LONGITUDE = "longitude";

    public static final String SHARED_SESSION_ID = "session_id";

    public static final String SHARED_SIGN_IN_NAME = "taltevo_sign_in_user_name";

    public static final String SHARED_NOTIFICATION_VOICE = "notification_voice";
    public static final String SHARED_NOTIFICATION_VIBRATION = "notification_vibration";
    public static final String SHARED_CONFIG_SHAKE = "config_shake";
    public static final String SHARED_CONFIG_GUIDE = "config_guide";
    public static final String SHARED_CONFIG_LAUNCHPAD_GUIDE = "config_launchpad_guide";
    public static final String SHARED_CONFIG_SHAKE_ADDRESS = "config_shake_macaddress";


    /**
     * Returns false until true is stored under SHARED_IS_LOG_IN, e.g. through setState.
     */
    public static boolean getLoginState(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(SHARED_FILE_NAME,
                Context.MODE_PRIVATE);
        return settings.getBoolean(SHARED_IS_LOG_IN, false);
    }


    /**
     * Returns an empty string, not null, when no name is stored.
     */
    public static String getLoginName(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        if (settings != null) {
            return settings.getString(SHARED_SIGN_IN_NAME, "");
        } else {
            return "";
        }

    }

    /**
     * Returns "" when no session is stored, so callers test for empty rather than null.
     */
    public static String getSessionId(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        return settings.getString(SHARED_SESSION_ID, "");
    }


    /**
     * Per the Editor contract, a null sessionID removes the key, after which getSessionId returns
     * "".
     */
    public static void saveSessionId(Context mContext, String sessionID) {
        SharedPreferences settings = mContext.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(SHARED_SESSION_ID, sessionID);
        editor.apply();
    }

    public static void saveNotificationVoice(Context mContext, boolean value) {
        SharedPreferences settings = mContext.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(SHARED_NOTIFICATION_VOICE, value);
        editor.apply();
    }

    /**
     * Defaults to true, so notification sound is on until false is saved.
     */
    public static boolean getNotificationVoice(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(SHARED_NOTIFICATION_VOICE, true);
    }

    public static void saveNotificationVibration(Context mContext, boolean value) {
        SharedPreferences settings = mContext.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(SHARED_NOTIFICATION_VIBRATION, value);
        editor.apply();
    }

    /**
     * Defaults to true, like the voice setting, so vibration is on until false is saved.
     */
    public static boolean getNotificationVibraton(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(SHARED_NOTIFICATION_VIBRATION, true);
    }

    /**
     * Both values go through one editor and one apply, so they are stored together; the returned
     * ShakeConfig mirrors the arguments without rereading the file.
     */
    public static ShakeConfig saveShakeConfig(Context context, boolean shake, String address){
        if(context == null)
            return null;
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(SHARED_CONFIG_SHAKE_ADDRESS, address);
        editor.putBoolean(SHARED_CONFIG_SHAKE, shake);
        editor.apply();

        ShakeConfig config = new ShakeConfig();
        config.setShake(shake);
        config.setMacAddress(address);
        return config;
    }

    /**
     * Values never saved read as shake off and a null address, so callers must handle a null MAC
     * address even when a config is returned.
     */
    public static ShakeConfig getShakeConfig(Context context){
        if(context == null)
            return null;
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME,
                Context.MODE_PRIVATE);
        boolean shake = settings.getBoolean(SHARED_CONFIG_SHAKE, false);
        String address = settings.getString(SHARED_CONFIG_SHAKE_ADDRESS, null);
        ShakeConfig config = new ShakeConfig();
        config.setShake(shake);
        config.setMacAddress(address);
        return config;
    }

    /**
     * Stores nothing for a null context, and getGuideConfig then returns false.
     */
    public static void saveGuideConfig(Context context, boolean shakeGuide){
        if(context == null)
            return;
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHARED_CONFIG_GUIDE, shakeGuide);
        editor.apply();
    }

    public static boolean getGuideConfig(Context context){
        if(context == null)
            return false;
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME,
                Context.MODE_PRIVATE);
        return settings.getBoolean(SHARED_CONFIG_GUIDE, false);
    }

    public static void saveLaunchpadSceneConfig(Context context, boolean isEnterLaunchpad){
        if(context == null)
            return;
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHARED_CONFIG_LAUNCHPAD_GUIDE, isEnterLaunchpad);
        editor.apply();
    }

    public static boolean getLaunchpadSceneConfig(Context context){
        if(context == null)
            return false;
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME,
                Context.MODE_PRIVATE);
        return settings.getBoolean(SHARED_CONFIG_LAUNCHPAD_GUIDE, false);
    }

    /**
     * Writes a boolean under any caller-chosen key; reusing a key such as SHARED_CONFIG_GUIDE
     * changes what the named getters return.
     */
    public static void setState(Context context, String fieldName, boolean state){
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(fieldName, state);
        editor.apply();
    }

    /**
     * Storing an int under a key that held a boolean replaces its type, and a later
     * getState(context, key) then throws ClassCastException, as SharedPreferences getters do for a
     * stored value of another type.
     */
    public static void setState(Context context, String fieldName, int state){
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(fieldName, state);
        editor.apply();
    }

    /**
     * Reads a boolean with default false; keys written by the int overload of setState must be
     * read with getInt or the three-argument getState.
     */
    public static boolean getState(Context context, String fieldName){
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME,
                Context.MODE_PRIVATE);
        return settings.getBoolean(fieldName, false);
    }

    /**
     * Same read as getInt; e.g. getState(ctx, "k", 3) returns 3 until an int is stored under "k".
     */
    public static int getState(Context context, String fieldName, int defValue) {
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME,
                Context.MODE_PRIVATE);
        return settings.getInt(fieldName, defValue);
    }

    public static int getInt(Context context, String fieldName, int defValue){
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME,
                Context.MODE_PRIVATE);
        return settings.getInt(fieldName, defValue);
    }


    /**
     * Only a long stored under the key is readable here; an int stored by setState under the same
     * key throws ClassCastException rather than widening.
     */
    public static long getLong(Context context, String fieldName, long defValue){
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME,
                Context.MODE_PRIVATE);
        return settings.getLong(fieldName, defValue);
    }

    public static float getFloat(Context context, String fieldName, float defValue){
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME,
                Context.MODE_PRIVATE);
        return settings.getFloat(fieldName, defValue);
    }

    public static void saveFloat(Context context, String fieldName, float value){
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(fieldName, value);
        editor.apply();
    }

    /**
     * Returns def only when the key is absent; a stored empty string, such as the one ClearCache
     * writes for the JS cache version, comes back as "".
     */
    public static String getString(Context context, String fieldName, String def){
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        return settings.getString(fieldName, def);
    }

    /**
     * As with saveSessionId, a null str removes the key, so later reads return their default.
     */
    public static void saveString(Context context, String fieldName, String str){
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(fieldName, str);
        editor.apply();
    }

    public static boolean getBoolean(Context context, final String fieldName, boolean defValue){
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME,
                Context.MODE_PRIVATE);
        return settings.getBoolean(fieldName, defValue);
    }

    public static final String KEY_JS_CACHE_VERSION = "key_js_cache_version";

    /**
     * FileManager.ClearCache writes an empty string here; this class has no dedicated reader, so
     * the value is read through getString with this key.
     */
    public static void saveJsCacheVersion(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_JS_CACHE_VERSION, value);
        editor.apply();
    }

    /**
     * Keys with no dedicated accessor in this class; their values go through the generic getters
     * and savers, in the same file and under the same type rules.
     */
    public static final String KEY_POINT_RULE_URL = "key_point_rule_url";
    public static final String KEY_REPORT_CONFIG_VERSION = "key_report_config_version";
    public static final String KEY_DEVELOPER_SERVER_BASE = "key_developer_server_base";
    public static final String KEY_CONTACT_UPLOAD_STATUS = "key_contact_upload_status";
    public static final String KEY_NAMESPACE_COMMUNITY_TYPE="key_namespace_community_type";

}
