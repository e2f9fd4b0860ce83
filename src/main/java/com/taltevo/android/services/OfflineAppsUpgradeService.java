/*
 * Keeps a downloaded offline web bundle for a realm up to date. The realm comes from the intent.
 * versionCheck reads the version JSON stored under the realm name, asks the server for the current
 * download URL and derives the version from the file name. It calls upgrade when the local folder
 * is missing or the stored JSON differs. upgrade downloads, replaces and unzips the bundle on a
 * background task, saves the new version only after a successful unzip, and stops the service.
 */
package com.taltevo.android.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.browser.cache.WebOfflineCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.version.GetVersionUrlsRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.version.GetVersionUrlsRestResponse;
import com.taltevo.rest.version.VersionDTO;
import com.taltevo.rest.version.VersionRequestCommand;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public class OfflineAppsUpgradeService extends JobIntentServiceBase {

    private static final String TAG = OfflineAppsUpgradeService.class.getSimpleName();
    private static final String KEY_REALM = "key_realm";

    public static void upgradeBiz(Context context) {
        if (null != context) {
            // The realm name is read from preferences and falls back to biz when none is stored.
            String bizRealm = LocalPreferences.getString(context, "key_biz_realm", "biz");
            Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_OFFLINE_APPS_UPGRADE);
            intent.putExtra(KEY_REALM, bizRealm);
            intent.setPackage(StaticUtils.getPackageName());
            enqueueWork(context, OfflineAppsUpgradeService.class, JOB_ID, intent);
        }
    }

    public static void startService(Context context, String realm) {
        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_OFFLINE_APPS_UPGRADE);
        // With a null realm no extra is added, and onHandleWork then returns without doing any
        // work.
        if (null != realm) {
            intent.putExtra(KEY_REALM, realm);
        }
        intent.setPackage(StaticUtils.getPackageName());
        enqueueWork(context, OfflineAppsUpgradeService.class, JOB_ID, intent);
    }

    public static final int JOB_ID = OfflineAppsUpgradeService.class.hashCode();

    /**
     * Overwritten by the intent extra on every run.
     */
    private String mRealm = "biz";

    @Override
    protected void onHandleWork(Intent intent) {

        mRealm = intent.getStringExtra(KEY_REALM);

        // A missing or empty realm ends the work here.
        if (Utils.isNullString(mRealm)) {
            return;
        }

        // 版本号比对
        versionCheck();
    }

    private void versionCheck() {

        // 获取本地缓存版本号
        VersionDTO localVersion = GsonHelper.fromJson(
                LocalPreferences.getString(getBaseContext(), mRealm, ""), VersionDTO.class);
        // When no parsed version is available, the request is sent with version 0.0.0.
        if (null == localVersion) {
            localVersion = new VersionDTO();
            localVersion.setMajor(0);
            localVersion.setMinor(0);
            localVersion.setRevision(0);
        }

        // 获取服务端最新版本号
        VersionRequestCommand command = new VersionRequestCommand();
        command.setRealm(mRealm);
        command.setCurrentVersion(localVersion);
        RequestFuture<GetVersionUrlsRestResponse> future = RequestFuture.newFuture();
        GetVersionUrlsRequest request = new GetVersionUrlsRequest(getBaseContext(), command);
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            // Waits only 15 seconds; on any failure the service is stopped.
            GetVersionUrlsRestResponse restResponse = future.get(15, TimeUnit.SECONDS);
            // No error code is checked here, so any response with a body is used.
            if (null != restResponse && null != restResponse.getResponse()) {
                String downloadUrl = restResponse.getResponse().getDownloadUrl();
                VersionDTO serverVersion = parseVersionDTO(downloadUrl);
                // The bundle folder is targetDir plus the realm name; versions are compared as
                // JSON text, the same form upgrade stores after a successful unzip.
                String targetDir = getTargetDir();

                // 本地不存在该目录 或者 远端版本与当前版本比较，有更新，则更新
                if (!new File(targetDir + mRealm).exists() ||
                        !LocalPreferences.getString(getBaseContext(), mRealm, "")
                                .equals(GsonHelper.toJson(serverVersion))) {
                    // 保存文件到指定的目录
                    upgrade(downloadUrl, targetDir, serverVersion);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            stopSelf();
        } catch (ExecutionException e) {
            e.printStackTrace();
            stopSelf();
        } catch (TimeoutException e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    /**
     * Returns before any download for an empty URL or a version that could not be derived, such as
     * a file name with no dot after its last slash.
     */
    @SuppressLint("StaticFieldLeak")
    private void upgrade(String url, final String targetDir, final VersionDTO versionDTO) {
        ELog.d(TAG, "download, url = " + url + ", targetDir = " + targetDir);
        if (Utils.isNullString(url)) {
            return;
        }

        if (null == versionDTO) {
            return;
        }

        // The realm is copied into a final local so the background task uses this run's value.
        final String realm = mRealm;
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getBaseContext()) {
            @Override
            protected Object doInBackground(Object refObject, Object... params) {
                File tempFile = null;
                try {
                    // The temp file name is the URL tail from the last slash, slash included; a
                    // URL with no slash makes substring throw, which the catch below handles.
                    tempFile = FileManager.getTempFile(getBaseContext(), url.substring(url.lastIndexOf("/")));
                    ELog.d(TAG, "tempFile = " + tempFile);
                    if (WebOfflineCache.download(FileManager.getTempFileDir(getBaseContext()).getAbsolutePath(), url)) {
                        // The old cache for the realm is deleted only after a successful download,
                        // so a failed download keeps the old bundle.
                        WebOfflineCache.deleteCache(tempFile, targetDir + realm);
                        // The version is stored only when unzip succeeds; otherwise the next check
                        // still sees the old text and tries the upgrade again.
                        if (WebOfflineCache.unZip(tempFile, targetDir)) {
                            // 保存远端版本号
                            LocalPreferences.saveString(getBaseContext(), realm, GsonHelper.toJson(versionDTO));
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } finally {
                    // The temp file is removed and the service stopped on every path, including a
                    // thrown index error.
                    if (null != tempFile) {
                        tempFile.delete();
                        ELog.d(TAG,"delete tempFile = " + tempFile.getAbsolutePath());
                    }
                    stopSelf();
                }
                return null;
            }
        });
    }

    private VersionDTO parseVersionDTO(String url) {
        if (Utils.isNullString(url)) {
            return null;
        }
        try {
            // Takes the name between the last slash and the last dot and splits it on dashes; for
            // example, a file name biz-1-2-3.zip gives parts biz, 1, 2, 3 and version 1.2.3. Parts
            // past the fourth are ignored, and fewer than four parts return a VersionDTO with no
            // fields set.
            String address = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
            String[] arr = Pattern.compile("-").split(address);
            VersionDTO versionDTO = new VersionDTO();
            if (null != arr && arr.length > 3) {
                versionDTO.setMajor(Integer.valueOf(arr[1]));
                versionDTO.setMinor(Integer.valueOf(arr[2]));
                versionDTO.setRevision(Integer.valueOf(arr[3]));
            }
            return versionDTO;
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            // 无扩展名或版本号非数字
            return null;
        }
    }

    private String getTargetDir() {
        // Always ends with a slash, so a realm name can be appended directly.
        return FileManager.getWebFileDir(getBaseContext()).getAbsolutePath() + "/";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ELog.d("OfflineAppsUpgradeService", "onDestory");
    }
}
