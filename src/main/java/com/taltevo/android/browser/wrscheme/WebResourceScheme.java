/*
 * Maps a requested URL to the strategy class that should handle it. fromScheme first tries
 * narIntercept, then walks the enum values in declaration order and returns the class of the first
 * value whose prefix starts the URL and whose switcher is on. BILIBILI's switcher is false, so its
 * prefix never matches. narIntercept accepts a URL only when WhiteListUtils.isValid passes it and
 * its first path segment is "nar", ignoring case.
 */
package com.taltevo.android.browser.wrscheme;

import android.net.Uri;

import com.taltevo.android.browser.wrscheme.impl.AppSchemeRedirectWRScheme;
import com.taltevo.android.browser.wrscheme.impl.BaiduMapWRScheme;
import com.taltevo.android.browser.wrscheme.impl.ImageWRScheme;
import com.taltevo.android.browser.wrscheme.impl.NarWRScheme;
import com.taltevo.android.browser.wrscheme.impl.OfflineWRSchemeCompat;
import com.taltevo.android.browser.wrscheme.impl.ResourceWRScheme;
import com.taltevo.android.browser.wrscheme.impl.UnsupportWRScheme;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.WhiteListUtils;

import java.util.List;

/**
 * 根据scheme来区分截取web资源请求
 */
public enum WebResourceScheme {

    /**
     * 默认
     */
    UNSUPPORT(1, "--", UnsupportWRScheme.class, true),

    /**
     * 兼容，打开指定web截取everhomes_injection
     */
    ZL_WEB_COMPAT(2, "taltevo_injection", OfflineWRSchemeCompat.class, true),

    /**
     * resourceid
     */
    ZL_RESOURCE(3, "zl://resourceid/", ResourceWRScheme.class, true),

    /**
     * nar资源
     */
    ZL_NAR(4, "zl://nar", NarWRScheme.class, true),

    /**
     * 图片截取
     */
    IMAGE(5, "content-server", ImageWRScheme.class, true),

    /**
     * 百度地图
     */
    BAIDUMAP(6, "baidumap://", BaiduMapWRScheme.class, true),

    BILIBILI(7, "bilibili://", AppSchemeRedirectWRScheme.class, false),
    ;

    /**
     * 唯一标识
     */
    private int code;

    /**
     * scheme
     */
    private String scheme;

    /**
     * 实现类
     */
    private Class<? extends WebResourceSchemeStrategyBase> clazz;

    /**
     * Turns prefix matching on for this value in fromScheme; when it is false, the value is never
     * returned there.
     */
    private boolean switcher = false;
    WebResourceScheme(int code, String scheme, Class<? extends WebResourceSchemeStrategyBase> clazz, boolean switcher) {
        this.code = code;
        this.scheme = scheme;
        this.clazz = clazz;
        this.switcher = switcher;
    }

    public String getScheme(){
        return scheme;
    }

    public static Class<? extends WebResourceSchemeStrategyBase> fromScheme(String url){
        if (Utils.isNullString(url)) {
            return UnsupportWRScheme.class;
        }
        if (narIntercept(url)) {
            return NarWRScheme.class;
        }

        for (WebResourceScheme item : WebResourceScheme.values()) {
            if(url.startsWith(item.scheme) && item.switcher){
                return item.clazz;
            }

            if (url.contains(ZL_WEB_COMPAT.scheme)) {
                return OfflineWRSchemeCompat.class;
            }
        }
        return UNSUPPORT.clazz;
    }

    public static boolean narIntercept(String url) {
        if (Utils.isNullString(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }

        List<String> pathSegmentList = uri.getPathSegments();
        if (WhiteListUtils.isValid(url) && pathSegmentList != null && pathSegmentList.size() > 0) {
            String match = pathSegmentList.get(0);
            if (match.equalsIgnoreCase("nar")) {
                return true;
            }
        }

        return false;
    }
}
