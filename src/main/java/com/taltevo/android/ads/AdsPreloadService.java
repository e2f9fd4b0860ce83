/*
 * Fetches the current launch ad from the server in the background. When no local copy exists, or
 * the stored JSON differs, it downloads the archive and unpacks it into Ads.getTargetDir.
 * Ads.saveAds records the new ad only after unpacking succeeds, so Ads.get never sees JSON for
 * files that are not in place. onHandleIntent runs on the IntentService worker thread, which lets
 * the request block there, while the download runs on a separate async task.
 */
package com.taltevo.android.ads;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.ads.rest.GetLaunchAdRequest;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.cache.WebOfflineCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchad.GetLaunchadRestResponse;
import com.taltevo.rest.launchad.LaunchAdDTO;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AdsPreloadService extends IntentService {
    private static final String TAG = AdsPreloadService.class.getSimpleName();

    /**
     * Routed entry point that starts this service through an implicit action built from the
     * application id and limited to this package; a null context is ignored.
     */
    @Router("internal/ads/preload")
    public static void preload(Context context, Bundle args) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(TaltevoApp.getBaseConfig().getApplicationId() + ".service.adsPreload");
        intent.setPackage(StaticUtils.getPackageName());
        context.startService(intent);
    }

    /**
     * Android services need a public no-argument constructor so the system can create them.
     */
    public AdsPreloadService() {
        super(AdsPreloadService.class.getSimpleName());
    }

    public AdsPreloadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        loadData();
    }

    /**
     * 加载最新广告，与本地数据不同时预加载
     */
    private void loadData() {
        // The future serves as both the success and the error listener. The wait lasts at most 10
        // seconds, and a timeout, error or interrupt is only logged, leaving the local ad
        // unchanged.
        RequestFuture future = RequestFuture.newFuture();
        GetLaunchAdRequest request = new GetLaunchAdRequest(getBaseContext());
        GsonRequest gsonRequest = new GsonRequest<>(request, future, future);
        RestRequestManager.addRequest(gsonRequest, getBaseContext());

        try {

            Object object = future.get(10, TimeUnit.SECONDS);
            if (object == null) {
                return;
            }

            GetLaunchadRestResponse restResponse = (GetLaunchadRestResponse) object;
            if (restResponse == null || restResponse.getResponse() == null) {
                return;
            }

            LaunchAdDTO adDTO = restResponse.getResponse();
            String targetDir = Ads.getTargetDir(getBaseContext());

            File targetFile = new File(targetDir);
            String ads = LocalPreferences.getString(getBaseContext(), Ads.REALM, "");
            //如果目标文件不存在，或者与本地数据不同，则更新
            if (!targetFile.exists() ||
                    !ads.equals(GsonHelper.toJson(adDTO))) {
                preload(adDTO.getContentUrl(), targetDir, adDTO);
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    /**
     * 预加载文件
     */
    private void preload(String url, String targetDir, final LaunchAdDTO adDTO) {
        ELog.d(TAG, "download, url = " + url + ", targetDir = " + targetDir);
        if (Utils.isNullString(url)) {
            return;
        }
        if (adDTO == null) {
            return;
        }

        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getBaseContext()) {

            @Override
            protected Object doInBackground(Object object, Object[] params) {
                File tempFile = null;
                try {

                    // A URL with no "/" makes substring(-1) throw StringIndexOutOfBoundsException,
                    // which the IndexOutOfBoundsException catch below handles.
                    tempFile = FileManager.getTempFile(getBaseContext(), url.substring(url.lastIndexOf("/")));
                    ELog.d(TAG, "tempFile = " + tempFile);

                    // After a successful download the old cache is deleted and the target
                    // directory emptied before unzipping; the stored ad is replaced only when
                    // unzip succeeds.
                    if (WebOfflineCache.download(FileManager.getTempFileDir(getBaseContext()).getAbsolutePath(), url)) {
                        WebOfflineCache.deleteCache(tempFile, targetDir);
                        clear(targetDir);// 清理目录
                        boolean success = WebOfflineCache.unZip(tempFile, targetDir);
                        if (success) {
                            // 保存广告
                            Ads.saveAds(getBaseContext(), adDTO);
                        }
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } finally {
                    // The temp archive is deleted in every outcome, including the caught
                    // exception.
                    if (tempFile != null) {
                        tempFile.delete();
                        ELog.d(TAG, "delete tempFile = " + tempFile.getAbsolutePath());
                    }
                }
                return null;
            }

        });
    }

    /**
     * Deletes only the direct children of the directory; File.delete fails on a non-empty
     * subdirectory, so nested content stays.
     */
    private void clear(String targetDirPath) {
        if(Utils.isNullString(targetDirPath)) {
            return;
        }

        File targetDir = new File(targetDirPath);
        if(targetDir.exists() && targetDir.isDirectory()) {
            String[] names = targetDir.list();
            if (names != null && names.length > 0) {
                for (String name : names) {
                    File tmpFile = new File(targetDirPath + "/" + name);
                    ELog.d(TAG, "tmpFile = " + tmpFile);
                    if(tmpFile.exists()) {
                        tmpFile.delete();
                    }
                }

            }
        }
    }

}
