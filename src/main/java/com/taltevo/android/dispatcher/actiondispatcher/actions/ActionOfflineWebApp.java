/*
 * Runs an action that keeps a downloadable web package cached for each realm and then opens its
 * entry URL. action parses the realm and entry URL from actionData and starts versionCheck, which
 * sends the realm's locally stored version to the server; the reply comes back to this object in
 * onRestComplete, onRestError or onRestStateChanged. On completion, the download URL's file name
 * is parsed into a version. A background download and unzip into the web files directory runs when
 * the realm's directory is missing or the stored version differs. The entry URL is opened after a
 * completed reply, after an error, and on quit when the directory exists.
 */
package com.taltevo.android.dispatcher.actiondispatcher.actions;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.browser.cache.WebOfflineCache;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.version.GetVersionUrlsRequest;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.OfflineWebAppActionData;
import com.taltevo.rest.version.GetVersionUrlsRestResponse;
import com.taltevo.rest.version.VersionDTO;
import com.taltevo.rest.version.VersionRequestCommand;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 离线缓存服务
 */
public class ActionOfflineWebApp extends ActionBase implements RestCallback{

    private static final String TAG = ActionOfflineWebApp.class.getSimpleName();
    /**
     * Realm from the action data, used both as the preferences key holding the stored version JSON
     * and as the name of the package's directory under the web files directory.
     */
    private String realm;
    /**
     * Entry URL passed to UrlHandler.redirect by open().
     */
    private String entry;

    public ActionOfflineWebApp(Activity context, byte level, String actionName, String actionData, ArrayList<Access> accesses) {
        super(context, level, actionName, actionData, accesses);
    }

    @Override
    void action() {
        OfflineWebAppActionData data = GsonHelper.fromJson(actionData, OfflineWebAppActionData.class);
        // A null parse result ends the action with no request sent and no page opened.
        if (data == null) {
            return;
        }
        // Both fields must be set before versionCheck, because it and the later REST callbacks
        // read them.
        realm = data.getRealm();
        entry = data.getEntryUrl();

        versionCheck();
    }


    private void versionCheck() {
        // The realm's last installed version, saved as JSON by the download task; when no dto
        // comes back, the check sends 0.0.0.
        String json = LocalPreferences.getString(context, realm, "");
        VersionDTO dto = GsonHelper.fromJson(json, VersionDTO.class);
        if (dto == null) {
            dto = new VersionDTO();
            dto.setMajor(0);
            dto.setMinor(0);
            dto.setRevision(0);
        }
        VersionRequestCommand command = new VersionRequestCommand();
        command.setRealm(realm);
        command.setCurrentVersion(dto);

        GetVersionUrlsRequest request = new GetVersionUrlsRequest(context, command);
        // This object receives the reply in its three callbacks, and the request is queued under
        // TAG.
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), TAG);
    }

    /**
     * 打开
     */
    private void open() {
        UrlHandler.redirect(context, entry);
    }

    /**
     * 下载
     */
    private void download(final String url, final String targetDir, final VersionDTO dto) {
        ELog.d(TAG, "download, url = " + url + ", targetDir = " + targetDir);
        if (Utils.isNullString(url)) {
            return;
        }
        if (dto == null) {
            return;
        }
        // The realm directory must resolve strictly inside targetDir (see isInsideDir), so a realm
        // such as ".." or an empty one stops the download here.
        if (!isInsideDir(targetDir, targetDir + realm)) {
            return;
        }

        // Download, cleanup and unzip run off the calling thread, and onRestComplete calls open()
        // without waiting for this task.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(context) {

            @Override
            protected Object doInBackground(Object that, Object... params) {
                File tempFile = null;
                try {

                    // The temp file name is the URL tail including its leading "/". A URL without
                    // "/" makes substring(-1) throw, and the catch below absorbs that.
                    tempFile = FileManager.getTempFile(context, url.substring(url.lastIndexOf("/")));
                    ELog.d(TAG, "tempFile = " + tempFile);
                    File cacheDir = FileManager.getTempFileDir(context);
                    // The old realm directory is removed only after the download reports success.
                    // The version is saved only when unZip reports success, so a failed unzip
                    // leaves the previous stored version in place.
                    if (WebOfflineCache.download(cacheDir.getAbsolutePath(), url)) {

                        //删除历史文件
                        WebOfflineCache.deleteCache(tempFile, targetDir + realm);

                        //解压文件
                        if (WebOfflineCache.unZip(tempFile, targetDir)) {
                            //保存版本
                            LocalPreferences.saveString(context, realm, GsonHelper.toJson(dto));
                        }
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } finally {
                    // The temp file is deleted whatever happened, including after a caught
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

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A null response ends here without opening the entry.
        if (response == null) {
            return true;
        }

        GetVersionUrlsRestResponse resp = (GetVersionUrlsRestResponse)response;
        String url = resp.getResponse().getDownloadUrl();

        // parseVersionDTO may return null; download then returns at once while open() still runs.
        VersionDTO dto = parseVersionDTO(url);
        String targetDir = getTargetDir();
        File targetFile = new File(targetDir + realm);
        String json = LocalPreferences.getString(context, realm, "");
        // Download runs when the realm directory is missing or the stored JSON differs from the
        // parsed version's JSON. For example, a stored 1.2.2 and a file named app-1-2-3.zip
        // trigger it.
        if (!targetFile.exists() || !json.equals(GsonHelper.toJson(dto))) {
            //下载资源包
            download(url, targetDir, dto);
        }

        open();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // A failed version check still opens the entry URL.
        open();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            // On QUIT the entry opens only if the realm directory already exists. Without it, a
            // toast is shown when neither mobile nor Wi-Fi is connected, and nothing happens
            // otherwise.
            case QUIT:

                if (!new File(getTargetDir() + realm).exists()) {
                    if (!NetHelper.isMobileNetworkConnected(context) && !NetHelper.isWifiConnected(context)) {
                        ToastManager.toast(context, R.string.toast_net_un_connected);
                    }
                } else {
                    open();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the version from the file name, e.g. "app-1-2-3.zip" gives 1.2.3; index 0 is skipped.
     * With three or fewer parts the dto stays unset. A URL without "." after the last "/" or with
     * non-numeric parts gives null.
     */
    private VersionDTO parseVersionDTO(String url) {
        if (Utils.isNullString(url)) {
            return null;
        }
        try {
            String tempString = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
            String regex = "-";
            String[] arrayString = Pattern.compile(regex).split(tempString);

            VersionDTO dto = new VersionDTO();
            if (arrayString != null && arrayString.length > 3) {
                int major = Integer.valueOf(arrayString[1]);
                int minor = Integer.valueOf(arrayString[2]);
                int revision = Integer.valueOf(arrayString[3]);

                dto.setMajor(major);
                dto.setMinor(minor);
                dto.setRevision(revision);
            }
            return dto;
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            ELog.d(TAG, "parseVersionDTO failed, url = " + url);
            return null;
        }
    }

    private String getTargetDir() {
        // Always ends with "/" so callers can append realm directly.
        return FileManager.getWebFileDir(context).getAbsolutePath() + "/";
    }

    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Requires a separator after the base, so the base itself doesn't count. With base
            // /a/web, realm shop gives /a/web/shop (true), realm ../x gives /a/x (false), and an
            // empty realm gives /a/web (false). An I/O error while resolving also gives false.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
