/*
 * Static helpers for the WebView. One stores the session id as a JSESSIONID cookie, another wipes
 * cookies with the API that matches the SDK level, and two keep accepted disclaimers in
 * LocalPreferences as one comma-separated string of hash codes. setDisclaimerAccepted appends to
 * that string and isDisclaimerAccepted searches it.
 */
package com.taltevo.android.browser.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;

import java.util.Arrays;
import java.util.List;

public class WebUtils {

    private static void setCookie(Context context) {
        // 创建cookie流程
        CookieSyncManager.createInstance(context).sync();
        // 获取到cookieManager实例
        CookieManager cookieManager = CookieManager.getInstance();
        // 设置是否保存cookie
        cookieManager.setAcceptCookie(true);
        // 设置cookie
        cookieManager.setCookie("/", "JSESSIONID=" + StaticUtils.getSessionId());
        // 保持同步
        CookieSyncManager.getInstance().sync();
    }

    public static void clearCookies(Context context) {
        try {
            // From API 22 the CookieManager calls are used directly; older releases go through
            // CookieSyncManager. Any exception is printed and not rethrown, so callers get no
            // failure signal.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
                cookieSyncMngr.startSync();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieSyncMngr.stopSync();
                cookieSyncMngr.sync();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Compares the decimal text of url.hashCode() with the stored entries. For example, with
     * "12,-345" stored, the result is true only when the hash is 12 or -345.
     */
    public static boolean isDisclaimerAccepted(String url){
        boolean result = false;
        String disclaimerAcceptedUrls = LocalPreferences.getString(TaltevoApp.getContext(), BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");
        if(!Utils.isNullString(disclaimerAcceptedUrls)){
            List<String> arr = Arrays.asList(disclaimerAcceptedUrls.split(","));
            if(arr.contains(String.valueOf(url.hashCode()))){
                result = true;
            }
        }

        return result;
    }

    public static void setDisclaimerAccepted(String disclaimer){
        String disclaimerAcceptedUrls = LocalPreferences.getString(TaltevoApp.getContext(), BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");
        if(!Utils.isNullString(disclaimerAcceptedUrls)){
            // The comma goes in only when Utils.isNullString does not flag the stored text, so the
            // first entry has no leading separator. Accepting the same text again appends a
            // duplicate.
            disclaimerAcceptedUrls += ",";
        }
        disclaimerAcceptedUrls += disclaimer.hashCode();
        LocalPreferences.saveString(TaltevoApp.getContext(), BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, disclaimerAcceptedUrls);
    }
}
