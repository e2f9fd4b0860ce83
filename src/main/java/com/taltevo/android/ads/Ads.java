/*
 * Decides whether the preloaded launch ad may be shown now, and builds the route that shows it.
 * get reads the ad JSON that saveAds stored under REALM, checks that the unpacked files exist
 * under getTargetDir, and resets the counters when the content URL path or the calendar day
 * changes. It then applies the per-day and interval limits, records the display, and routes to the
 * poster or video screen with a local file path. The display state is kept in preference keys
 * shared by initAdsCache, tooOften and displayOnce, so their order inside get matters.
 */
package com.taltevo.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Route;
import com.taltevo.android.utils.TimeUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.launchad.LaunchAdDTO;
import com.taltevo.rest.launchad.LaunchAdType;

import java.io.File;

public class Ads {

    public static final String ADS_LATEST_DISPLAY_AT = "ads_latest_display_at_time";
    public static final String ADS_LATEST_CONTENT_URL = "ads_latest_content_url";
    public static final String ADS_DISPLAY_TIMES_TODAY = "ads_display_times_today";
    /**
     * REALM is both the preference key that holds the ad JSON and the name of the subdirectory
     * that holds the unpacked ad files.
     */
    public static final String REALM = "adsPreload";
    private static final String TAG = Ads.class.getSimpleName();

    /**
     * Returns null whenever the ad must not be shown; the display counters change only once every
     * check before displayOnce has passed.
     */
    public static AdsRepo get(Activity activity) {
        String json = LocalPreferences.getString(activity, REALM, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        LaunchAdDTO adDTO = GsonHelper.fromJson(json, LaunchAdDTO.class);
        if (adDTO == null) {
            return null;
        }

        // Missing files also clear the saved JSON through resetPreferences, so the next call stops
        // at the empty-JSON check.
        if(!fileExist(activity)){
            ELog.d(TAG, "Ads file not exist");
            return null;
        }

        if (adDTO.getTimesPerDay() == null || adDTO.getDisplayInterval() == null) {
            return null;
        }

        // This must run before tooOften, so that a new ad or a new day is judged from zero counts.
        initAdsCache(activity, adDTO);

        if(tooOften(activity, adDTO.getTimesPerDay(), adDTO.getDisplayInterval())) {
            ELog.d(TAG, "Ads display too often");
            return null;
        }

        // Only an explicit status of 0 closes the ad; a null status lets it through.
        if(adDTO.getStatus() != null && adDTO.getStatus() == 0) {
            ELog.d(TAG, "Ads status to close(0)");
            return null;
        }

        // The display is counted here, before the content type is checked, so an unknown type
        // below still uses up one display.
        displayOnce(activity, adDTO);

        //构造跳转
        String route = "";
        // With a null content type the route stays the empty string and the builder still runs.
        if(adDTO.getContentType() != null) {
            LaunchAdType launchAdType = LaunchAdType.fromCode(adDTO.getContentType());
            switch (launchAdType) {
                case IMAGE:// 图片
                    route = "zl://internal/ads/poster";
                    break;
                case VIDEO:// 视频
                    route = "zl://internal/ads/video";
                    break;
                default:
                    //无效类型
                    return null;
            }
        }

        Route.Builder builder = new Route.Builder(activity)
                .path(route)
                .withParam("url", convertUrlToLocal(activity, adDTO.getContentUrl()))
                .withParam("uri", adDTO.getContentUri())
                .withParam("action", adDTO.getActionType())
                .withParam("actionData", adDTO.getActionData())
                .withParam("timeout", adDTO.getDurationTime() == null ? 0 : adDTO.getDurationTime())
                .withParam("supportSkip", adDTO.getSkipFlag() == TrueOrFalseFlag.TRUE.getCode());

        return new AdsRepo(builder.build(), LaunchAdType.fromCode(adDTO.getContentType()));
    }

    /**
     * Uses the first entry of the target directory listing, and falls back to the remote URL when
     * the directory is missing or empty. File.list gives no guaranteed order, so with several
     * files the one chosen is not fixed.
     */
    private static String convertUrlToLocal(Context context, String contentUrl) {
        String targetPath = getTargetDir(context);
        ELog.e(TAG, "targetPath = " + targetPath);

        File targetFile = new File(targetPath);
        if (targetFile.exists()) {
            String[] names = targetFile.list();
            if (names != null && names.length > 0) {
                String localPath = targetPath + "/" + names[0];//默认使用第一个文件
                ELog.e(TAG, "localPath = " + localPath);
                return localPath;
            }
        }
        return contentUrl;
    }

    private static boolean fileExist(Context context) {
        String targetPath = getTargetDir(context);
        File targetFile = new File(targetPath);
        if (targetFile.exists()) {
            // File.list returns null when the path is not a readable directory, and that case
            // still counts as existing; only a missing path or an empty directory fails.
            if (targetFile.list() == null || targetFile.list().length != 0) {
                return true;
            }
        }
        resetPreferences(context);
        return false;
    }

    /**
     * Returns true to block the ad. expired compares whole elapsed seconds with displayInterval,
     * and overTimes is true while today's count is still below timesPerDay. Example: timesPerDay
     * 3, interval 60, count 2, last display 30 s ago gives overTimes true and expired false, so
     * the ad is blocked. At 61 s it is allowed, and at 60.9 s it is still blocked, because 60 > 60
     * is false.
     */
    private static boolean tooOften(Context context, int timesPerDay, int displayInterval) {
        long now = System.currentTimeMillis();

        long latestDisplayAt = LocalPreferences.getLong(context, ADS_LATEST_DISPLAY_AT, 0L);
        int displayTimesToday = LocalPreferences.getInt(context, ADS_DISPLAY_TIMES_TODAY, 0);

        boolean expired = (now - latestDisplayAt) / 1000 > displayInterval;
        boolean overTimes = displayTimesToday < timesPerDay;

        //如果时间次数两个条件都不限制
        if (timesPerDay == 0 && displayInterval == 0) {
            return false;
        }

        //如果次数不限制，只要时间过了就可以
        if (timesPerDay == 0 && expired) {
            return false;
        }

        //如果时间不限制，只要次数没有超过就可以
        if (overTimes && displayInterval == 0) {
            return false;
        }

        //其余情况下，必须次数未满且间隔已过才可展示
        return !overTimes || !expired;
    }

    /**
     * Zeroes the counters when the stored URL path differs from the new one or the stored display
     * time falls on another calendar day. An empty stored URL on a first run counts as different.
     */
    private static void initAdsCache(Context context, LaunchAdDTO adDTO) {
        long now = System.currentTimeMillis();
        long latestDisplayAt = LocalPreferences.getLong(context, ADS_LATEST_DISPLAY_AT, 0L);
        String latestUrl = LocalPreferences.getString(context, ADS_LATEST_CONTENT_URL, "");

        if (latestUrl == null || !isSameUrlPath(latestUrl, adDTO.getContentUrl())) {//url的路径不同，表明文件更换
            SharedPreferences sp = context.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(ADS_LATEST_DISPLAY_AT, 0L);
            editor.putInt(ADS_DISPLAY_TIMES_TODAY, 0);
            editor.apply();
        } else if (!TimeUtils.getDateFromMill(context, now, true).equals(TimeUtils.getDateFromMill(context, latestDisplayAt, true))) {// 跨天到了，重置次数
            SharedPreferences sp = context.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(ADS_LATEST_DISPLAY_AT, 0L);
            editor.putInt(ADS_DISPLAY_TIMES_TODAY, 0);
            editor.apply();

        }

        // The URL is stored after the comparison, so the next call compares against this ad.
        LocalPreferences.saveString(context, ADS_LATEST_CONTENT_URL, adDTO.getContentUrl());
    }

    /**
     * Compares only the part of each URL before '?'. URLs without a query string are compared
     * whole.
     */
    private static boolean isSameUrlPath(String latestUrl, String contentUrl) {
        // An empty URL on either side counts as different; "a/b.zip?v=1" and "a/b.zip?v=2" count
        // as the same.
        if (TextUtils.isEmpty(latestUrl) || TextUtils.isEmpty(contentUrl))
            return false;

        String latest = latestUrl.contains("?") ? latestUrl.substring(0, latestUrl.indexOf("?")) : latestUrl;
        String content = contentUrl.contains("?") ? contentUrl.substring(0, contentUrl.indexOf("?")) : contentUrl;
        if (latest.equals(content)) {
            return true;
        }

        return false;
    }

    /**
     * Stamps the display time. For an unlimited ad (timesPerDay null or 0) it keeps the count at 0
     * instead of incrementing it.
     */
    private static void displayOnce(Context context, LaunchAdDTO adDTO) {
        long now = System.currentTimeMillis();
        int displayTimesToday = LocalPreferences.getInt(context, ADS_DISPLAY_TIMES_TODAY, 0);

        SharedPreferences sp = context.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putLong(ADS_LATEST_DISPLAY_AT, now);

        //无限次数不保存
        if (adDTO.getTimesPerDay() == null || adDTO.getTimesPerDay() == 0) {
            editor.putInt(ADS_DISPLAY_TIMES_TODAY, 0);
        } else {
            displayTimesToday = displayTimesToday + 1;
            editor.putInt(ADS_DISPLAY_TIMES_TODAY, displayTimesToday);
        }

        editor.apply();
    }

    /**
     * AdsPreloadService calls this only after the ad files unzip successfully, so the stored JSON
     * always refers to files already placed.
     */
    public static void saveAds(Context context, LaunchAdDTO adDTO) {
        if (adDTO == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(REALM, GsonHelper.toJson(adDTO));
        editor.apply();
    }

    /**
     * Clears only the ad JSON; the display time and count keys stay as they are.
     */
    public static void resetPreferences(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(REALM, "");
        editor.apply();
    }


    public static String getTargetDir(Context context) {
        return FileManager.getWebFileDir(context).getAbsolutePath() + "/" + REALM;
    }

}
