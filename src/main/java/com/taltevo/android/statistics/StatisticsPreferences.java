/*
 * Keeps statistics state in one private SharedPreferences file: the session id, the upload
 * strategy JSON, a running log id and a JSON map of upload records. The instance is created lazily
 * from the application context and then reused. Each writer changes one key with apply, which
 * stores asynchronously.
 */
package com.taltevo.android.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class StatisticsPreferences {
    /**
     * Set lazily by getSharedPreferences; read it only through that method.
     */
    private static SharedPreferences mSharedPreferences;
    private static final String FILE_NAME = "shared_statistics";
    public static final String KEY_SESSION_ID = "pref_key_session_id";
    public static final String KEY_UPLOAD_STRATEGY = "pref_key_upload_strategy";
    public static final String KEY_LOG_ID = "pref_key_log_id";
    // 日志上传策略记录
    // key: [log type],[非立即上传策略的 environment hashcode]
    // value: [非立即上传策略 记录]，因为策略不同value记录的意义也不同
    public static final String KEY_LOG_UPLOAD_RECORD = "pref_key_log_upload_record";


    /**
     * The outer synchronized block makes the null check and the creation happen once across
     * threads.
     */
    public static SharedPreferences getSharedPreferences() {
        synchronized (StatisticsPreferences.class) {
            if (mSharedPreferences == null) {
                synchronized (StatisticsPreferences.class) {
                    mSharedPreferences = TaltevoApp.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
                }
            }
        }

        return mSharedPreferences;
    }

    public static String getSessionId() {
        SharedPreferences sharedPref = StatisticsPreferences.getSharedPreferences();
        // "0" is returned until a session id has been saved.
        return sharedPref.getString(KEY_SESSION_ID, "0");
    }

    public static String getUploadStrategy() {
        SharedPreferences sharedPref = StatisticsPreferences.getSharedPreferences();
        return sharedPref.getString(KEY_UPLOAD_STRATEGY, "");
    }

    /**
     * 生成新日志ID
     */
    public static synchronized long getNewLogId() {
        SharedPreferences sharedPref = StatisticsPreferences.getSharedPreferences();
        long id = sharedPref.getLong(KEY_LOG_ID, 0);
        ++id;
        sharedPref.edit().putLong(KEY_LOG_ID, id).apply();
        return id;
    }

    /**
     * 重设日志ID(每次DeviceInfo登记成功都要重置)
     */
    public static void resetLogId() {
        SharedPreferences sharedPref = StatisticsPreferences.getSharedPreferences();
        sharedPref.edit().putLong(KEY_LOG_ID, 0).apply();
    }

    /**
     * 获取上传记录
     */
    public static Map<String, String> getLogUploadRecord(){
        // An empty or unreadable record gives a new empty HashMap, so callers may put into the
        // result.
        String recordStr = StatisticsPreferences.getSharedPreferences().getString(KEY_LOG_UPLOAD_RECORD, "");
        Map<String, String> record = null;
        try {
            record = GsonHelper.fromJson(recordStr, new TypeToken<Map<String, String>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return record == null ? new HashMap<>() : record;
    }

    /**
     * 保存上传记录
     */
    public static void saveLogUploadRecord(String key, String value) {
        // Reads the whole map, replaces only this key and writes the map back, so other keys are
        // kept.
        Map<String, String> record = getLogUploadRecord();
        record.put(key, value);
        StatisticsPreferences.getSharedPreferences().edit().putString(KEY_LOG_UPLOAD_RECORD, GsonHelper.toJson(record)).apply();
    }
}
