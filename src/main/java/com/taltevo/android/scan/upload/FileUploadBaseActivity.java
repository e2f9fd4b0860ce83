/*
 * Keeps an ordered list of UploadFileInfo, shows it by file name and returns it on confirm. The
 * list starts from the settings' infos, or from the saved JSON when the activity is re-created. It
 * then changes in three ways. A document picked through the system chooser is checked against the
 * count and extension limits, uploaded with UploadRequest and appended in onUploadComplete. Files
 * from a SyncFileCompleteEvent are appended as they arrive, and tapping a row removes it. Every
 * change goes through updateList, which rebuilds the adapter from mFiles, so each row position
 * matches its list index.
 */
package com.taltevo.android.scan.upload;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.contentserver.UploadFileInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Chooses the files of an attachment field (BusinessUploadInfo as "jsonString"): a picked file is
 * uploaded and added, a tap on a file removes it, files sent from the computer are added, and
 * "done" hands back the whole list as "jsonString".
 */
public class FileUploadBaseActivity extends BaseFragmentActivity implements UploadRestCallback {
    /**
     * Extra key used both for the incoming settings JSON and for the returned files JSON.
     */
    public static final String KEY_JSON_STRING = "jsonString";
    /**
     * Request code of the file chooser; results for other codes go to the superclass.
     */
    private static final int REQUEST_CODE_FILE = 1;
    /**
     * Bundle key of the file list saved across re-creation.
     */
    private static final String KEY_FILES = "files";

    private BusinessUploadInfo mUploadInfo;
    /**
     * Source of truth for the rows; the adapter holds only the names, in the same order.
     */
    private final List<UploadFileInfo> mFiles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * Name of the file in the latest upload, read by onUploadComplete for the new entry.
     */
    private String mUploadingName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_upload);
        mUploadInfo = GsonHelper.fromJson(getIntent().getStringExtra(KEY_JSON_STRING), BusinessUploadInfo.class);
        // If fromJson gives null, empty settings are used, so the getters below return null
        // instead of failing.
        if (mUploadInfo == null) {
            mUploadInfo = new BusinessUploadInfo();
        }
        // After re-creation the saved list takes priority, so removals and uploads made earlier
        // survive; the intent's infos are used only on first creation.
        if (savedInstanceState != null) {
            UploadFileInfo[] saved = GsonHelper.fromJson(savedInstanceState.getString(KEY_FILES), UploadFileInfo[].class);
            if (saved != null) {
                Collections.addAll(mFiles, saved);
            }
        } else if (mUploadInfo.getInfos() != null) {
            mFiles.addAll(mUploadInfo.getInfos());
        }
        ((TextView) findViewById(R.id.tv_title)).setText(mUploadInfo.getTitle());
        ListView listView = findViewById(R.id.list_view);
        // The adapter gets its own empty list, which updateList fills from mFiles.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is both the row and the mFiles index, because updateList adds the names
                // in list order.
                mFiles.remove(position);
                updateList();
            }
        });
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFile();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns every current file, the starting ones included, as a JSON array under
                // the same extra key.
                Intent data = new Intent();
                data.putExtra(KEY_JSON_STRING, GsonHelper.toJson(mFiles));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        updateList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_FILES, GsonHelper.toJson(mFiles));
    }

    /**
     * Rebuilds every row from mFiles after each change to the list.
     */
    private void updateList() {
        mAdapter.clear();
        for (UploadFileInfo info : mFiles) {
            mAdapter.add(info.getFileName());
        }
        mAdapter.notifyDataSetChanged();
    }

    private void chooseFile() {
        Integer limitCount = mUploadInfo.getLimitCount();
        // A null limit allows any count; with a limit of 3 and three files, the toast shows and no
        // chooser opens.
        if (limitCount != null && mFiles.size() >= limitCount) {
            ToastManager.show(this, getString(R.string.file_upload_count_limit, limitCount));
            return;
        }
        // Any MIME type that can be opened as a stream; the extension check runs after the pick.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A cancelled pick, or a result without a Uri, does nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String name = getFileName(uri);
        // The display name is checked, and a rejected file's toast lists the allowed extensions.
        if (!isSupported(name)) {
            ToastManager.show(this, getString(R.string.file_upload_unsupported, mUploadInfo.getFileExtension()));
            return;
        }
        // The entry's name comes from the picked file, so it is kept here for onUploadComplete.
        mUploadingName = name;
        UploadRequest request = new UploadRequest(this, uri.toString(), this);
        request.setNeedCompress(false);
        // The per-file limit is passed on only when positive; null or 0 leaves it unset on the
        // request.
        if (mUploadInfo.getLimitPerSize() != null && mUploadInfo.getLimitPerSize() > 0) {
            request.setLimitSize(mUploadInfo.getLimitPerSize());
        }
        // Progress stays shown until onUploadComplete or onUploadFailed hides it.
        showProgress();
        request.call();
    }

    private String getFileName(Uri uri) {
        // Uses the provider's DISPLAY_NAME when the query returns a non-empty one. A failed query,
        // a null cursor, no row or an empty name falls back to the Uri's last path segment, which
        // may itself be null. try-with-resources closes the cursor.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return uri.getLastPathSegment();
    }

    /**
     * Whether the file's extension is one of fileExtension's ("pdf,doc"); any file when none are
     * named.
     */
    private boolean isSupported(String name) {
        String extensions = mUploadInfo.getFileExtension();
        if (TextUtils.isEmpty(extensions)) {
            return true;
        }
        // When a filter is set, a null name or a name without a dot is rejected.
        if (name == null || name.lastIndexOf('.') < 0) {
            return false;
        }
        // Takes the text after the last dot and lowercases it, so "Report.PDF" gives "pdf".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String allowed : extensions.split(",")) {
            // Each entry is trimmed and stripped of dots, so " .pdf" matches "pdf"; with
            // "pdf,doc", "a.docx" gives "docx" and matches nothing.
            if (allowed.trim().replace(".", "").equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // Progress is hidden first so that the early return below leaves no spinner; an empty
        // response adds nothing and shows no message.
        hideProgress();
        if (response == null || response.getResponse() == null) {
            return;
        }
        // The entry combines the picked file's name with the uri and url from the server's answer.
        UploadFileInfo info = new UploadFileInfo();
        info.setFileName(mUploadingName);
        info.setUri(response.getResponse().getUri());
        info.setUrl(response.getResponse().getUrl());
        mFiles.add(info);
        updateList();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        hideProgress();
        ToastManager.show(this, R.string.file_upload_failed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFileCompleteEvent(SyncFileCompleteEvent event) {
        // Synced files skip the count and extension checks that chooseFile applies; a null list is
        // ignored.
        if (event.getFiles() != null) {
            mFiles.addAll(event.getFiles());
            updateList();
        }
    }
}
