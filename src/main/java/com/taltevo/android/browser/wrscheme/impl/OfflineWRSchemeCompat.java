/*
 * Serves files from the app's root folder on external storage for urls carrying the injection
 * token. webResourceIntercept takes the url text after the token, and getJsFilePath joins it to
 * the external storage root and FileManager.PATH_ROOT. isInsideDir keeps the resolved file under
 * that root, and loadJsInputStream opens it. The response's MIME type comes from the suffix, and
 * its stream is null when the file cannot be opened.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.os.Environment;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.wrscheme.IWebResourceSchemeStrategy;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class OfflineWRSchemeCompat extends WebResourceSchemeStrategyBase implements IWebResourceSchemeStrategy {

    private static final String TAG = OfflineWRSchemeCompat.class.getSimpleName();
    private static final String INJECTION_TOKEN = "**taltevo_injection**";

    public OfflineWRSchemeCompat(Activity context, WebResourceResponse response, String url) {
        super(context, response, url);
    }

    @Override
    public WebResourceResponse webResourceIntercept() {

        int idx = url.indexOf(INJECTION_TOKEN);
        String suffix = url.substring(idx + INJECTION_TOKEN.length(), url.length());
        String filepath = getJsFilePath(suffix);
        if (filepath != null) {
            File file = new File(filepath);
            if (!file.exists()) {
                return null;
            }
            // The root is built the same way getJsFilePath builds its prefix, so the canonical
            // comparison rejects suffixes that climb out with "..".
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + FileManager.PATH_ROOT);
            if (!isInsideDir(root, file)) {
                return null;
            }
        }

        InputStream asset = loadJsInputStream(url, filepath);
        response = new WebResourceResponse(FileUtils.getMimeType(suffix), "utf-8", asset);
        return response;
    }

    private InputStream loadJsInputStream(String url, String folder) {
        InputStream stream = null;

        if (!Utils.isNullString(folder)) {
            File file = new File(folder);
            // A directory at that path is skipped, leaving the stream null.
            if (file.exists() && file.isFile()) {
                try {
                    stream = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        if (stream == null) {
            ELog.e(TAG, "loadJsInputStream null");
        }
        return stream;
    }

    private String getJsFilePath(String url) {
        File path = Environment.getExternalStorageDirectory();
        // The suffix is appended with no separator of its own, so it supplies the slash after
        // PATH_ROOT, as "/js/a.js" does in the example above.
        url = path.getAbsolutePath() + "/" + FileManager.PATH_ROOT + url;
        return url;
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // The trailing separator keeps a sibling folder whose name starts with the root's name
            // from counting as inside; a target equal to the root counts as inside.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
