/*
 * Serves an intercepted image request from the image loader's caches. webResourceIntercept first
 * has RequestManager.cache(url) run on the UI thread, then tries the memory cache and then the
 * disk cache. The first hit is wrapped in a WebResourceResponse and stored in the inherited
 * response field; when both caches miss it returns null.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.wrscheme.IWebResourceSchemeStrategy;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageWRScheme extends WebResourceSchemeStrategyBase implements IWebResourceSchemeStrategy {

    private static final String TAG = ImageWRScheme.class.getSimpleName();

    public ImageWRScheme(Activity context, WebResourceResponse response, String url) {
        super(context, response, url);
    }

    @Override
    public WebResourceResponse webResourceIntercept() {
        ELog.e(TAG, "Web-Image-Cache !-------------------------");

        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts
        // it, so the call may still be pending when this method returns. It is made whatever the
        // lookups below find.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RequestManager.cache(url);
            }
        });

        // 从 内存-中查找文件
        Bitmap bitmap = RequestManager.fromCache(url);
        if (bitmap == null) {
            ELog.d(TAG, "--------------- x 内存 缓存未命中");

            // 从 磁盘-中查找文件
            byte[] bytes = RequestManager.fromDiskCache(url);
            if (bytes != null) {
                ELog.d(TAG, "################# √ 磁盘缓存命中");
                // 磁盘 pass!
                response = new WebResourceResponse(FileUtils.getMimeType(url), "UTF-8", new ByteArrayInputStream(bytes));
                return response;
            } else {
                ELog.d(TAG, "--------------- x 磁盘 缓存未命中");
            }
        } else {
            ELog.d(TAG, "################ √ 内存 缓存命中 url = " + url);

            // 内存-命中 pass!
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // A memory hit holds only a decoded Bitmap, so it is re-encoded as PNG to get bytes;
            // PNG is lossless and ignores the quality argument of 0.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            byte[] bytes = stream.toByteArray();
            ByteArrayInputStream input = new ByteArrayInputStream(bytes);
            response = new WebResourceResponse(FileUtils.getMimeType(url), "UTF-8", input);
            return response;
        }
        // Null tells the caller that neither cache held the url.
        return null;
    }
}
