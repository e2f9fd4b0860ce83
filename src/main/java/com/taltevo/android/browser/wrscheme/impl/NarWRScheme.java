/*
 * Maps an intercepted url to a file under the app's web file directory and streams it back.
 * fromUrl builds the local path from the url's encoded path. webResourceIntercept returns null
 * when that file is missing or resolves outside the directory, and otherwise opens it through
 * WebOfflineCache with a MIME type taken from the url.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.cache.WebOfflineCache;
import com.taltevo.android.browser.wrscheme.IWebResourceSchemeStrategy;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class NarWRScheme extends WebResourceSchemeStrategyBase implements IWebResourceSchemeStrategy {

    private static final String TAG = NarWRScheme.class.getSimpleName();

    public NarWRScheme(Activity context, WebResourceResponse response, String overrideUrl) {
        super(context, response, overrideUrl);
    }

    @Override
    public WebResourceResponse webResourceIntercept() {
        String path = fromUrl(context, url);

        // The existence and containment checks run only when fromUrl produced a path, which it
        // does for any non-empty url.
        if (path != null) {
            File file = new File(path);
            if (!file.exists()) {
                ELog.d(TAG, "No-Nar-Cache: " + url);
                return null;
            }
            // Comparing canonical paths catches paths that leave the web file directory through
            // ".." or links; such requests get null, as a missing file does.
            if (!isInsideDir(new File(FileManager.getWebFileDir(context) + File.separator), file)) {
                return null;
            }
        }

        InputStream asset = WebOfflineCache.loadInputStream(path);
        response = new WebResourceResponse(FileUtils.getMimeType(url), "utf-8", asset);
        return response;
    }

    /**
     * 根据网址路径获取对应本地文件全路径：
     * 网页文件目录 + 去掉前 5 个字符后的网址路径
     */
    private String fromUrl(Context context, String url) {
        if(Utils.isNullString(url)){
            return null;
        }

        Uri uri = Uri.parse(url);
        StringBuilder builder = new StringBuilder();
        builder.append(FileManager.getWebFileDir(context) + File.separator);
        // Drops the first five characters of the encoded path, so "/abcd/js/app.js" becomes
        // "js/app.js". The encoded path must be non-null and at least five characters long, or
        // this throws.
        builder.append(uri.getEncodedPath().substring(5));
        ELog.v(TAG, "url = " + url + ", redirect to -> " + builder.toString());
        return builder.toString();
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // Appending the separator stops a sibling such as "/data/web2" from passing as inside
            // "/data/web"; a target equal to the base counts as inside.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            // Any failure to resolve either path counts as outside.
            return false;
        }
    }
}
