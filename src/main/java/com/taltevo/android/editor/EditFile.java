/*
 * Lets a form field collect uploaded files. The add button opens FileUploadActivity, passing the
 * limits and the files chosen so far as JSON. onActivityResult reads the returned JSON list back,
 * replaces the held list with it and redraws one name row per file. The view is built once by
 * getView, and the title and file rows are refreshed through showTitle and showFiles. Validation
 * fails, with a toast, only when the field is required and holds no file.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.scan.upload.BusinessUploadInfo;
import com.taltevo.android.scan.upload.FileUploadActivity;
import com.taltevo.android.scan.upload.UploadSupportType;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.contentserver.UploadFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The files attached to a form field: "add" opens the file upload screen, which hands back the
 * uploaded files; their names are listed.
 */
public class EditFile extends EditView {

    /**
     * Sent with the upload screen's intent and checked again in onActivityResult, so results meant
     * for other requests are ignored.
     */
    private static final int REQUEST_CODE_FILE = 2002;
    private static final int FILE_NUM_LIMIT = 10;
    /**
     * Per-file size limit: 10 * 1024 * 1024 = 10,485,760.
     */
    private static final int FILE_SIZE_LIMIT = 10 * 1024 * 1024;

    private final String mTagName;
    private final boolean mShowTitle;
    private final boolean mRequired;
    /**
     * Replaced wholesale by each result from the upload screen rather than appended to.
     */
    private List<UploadFileInfo> mUploadFileInfoList = new ArrayList<>();
    private String mTitle;
    private String mMetaData;
    private View mView;
    private TextView mTvTitle;
    private LinearLayout mLayoutFiles;

    public EditFile(String tagName, boolean showTitle, boolean required) {
        super(tagName);
        mTagName = tagName;
        mShowTitle = showTitle;
        mRequired = required;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // Built only once; later calls return the same view, so listeners and rows are not added
        // twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_file, parent, false);
            mTvTitle = mView.findViewById(R.id.tv_title);
            mLayoutFiles = mView.findViewById(R.id.layout_files);
            mView.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusinessUploadInfo info = new BusinessUploadInfo();
                    info.setLimitCount(FILE_NUM_LIMIT);
                    info.setLimitPerSize(FILE_SIZE_LIMIT);
                    info.setUploadType(UploadSupportType.ALL_TYPE.getType());
                    // A copy of the current list is sent so the upload screen starts from what is
                    // already attached.
                    info.setInfos(new ArrayList<>(mUploadFileInfoList));
                    Intent intent = new Intent(TaltevoApp.getContext(), FileUploadActivity.class);
                    intent.putExtra("jsonString", GsonHelper.toJson(info));
                    startActivityForResult(intent, REQUEST_CODE_FILE);
                }
            });
            // Applies a title set before the view existed, since setTitle only stores it while
            // mTvTitle is null.
            showTitle();
            showFiles();
        }
        return mView;
    }

    public void setTitle(String title) {
        mTitle = title;
        showTitle();
    }

    public void setMetaData(String metaData) {
        mMetaData = metaData;
    }

    public String getMetaData() {
        return mMetaData;
    }

    /**
     * Returns the live list; a later result replaces it with a new list, so a reference held from
     * before no longer reflects the field.
     */
    public List<UploadFileInfo> getUploadFileInfoList() {
        return mUploadFileInfoList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The upload screen returns the full list under the same "jsonString" key used on the way
        // out.
        List<UploadFileInfo> files = GsonHelper.fromJson(data.getStringExtra("jsonString"), new TypeToken<ArrayList<UploadFileInfo>>() {
        }.getType());
        // A null parse keeps the previous files.
        if (files != null) {
            mUploadFileInfoList = files;
            showFiles();
        }
    }

    private void showTitle() {
        if (mTvTitle != null) {
            mTvTitle.setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
            mTvTitle.setText(mTitle);
        }
    }

    private void showFiles() {
        // Clears old rows first so each call shows exactly the current list.
        mLayoutFiles.removeAllViews();
        for (UploadFileInfo file : mUploadFileInfoList) {
            TextView name = new TextView(mLayoutFiles.getContext());
            name.setText(file.getFileName());
            mLayoutFiles.addView(name);
        }
    }

    @Override
    public String getTagName() {
        return mTagName;
    }

    @Override
    public boolean isEmpty() {
        return mUploadFileInfoList.isEmpty();
    }

    @Override
    public boolean checkValid() {
        if (mRequired && mUploadFileInfoList.isEmpty()) {
            // A missing title leaves only the fixed suffix in the toast.
            ToastManager.showToastShort(TaltevoApp.getContext(), (mTitle == null ? "" : mTitle) + "必填");
            return false;
        }
        return true;
    }
}
