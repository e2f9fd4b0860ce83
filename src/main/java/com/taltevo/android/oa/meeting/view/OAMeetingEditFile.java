/*
 * Lets the user attach files through FileUploadActivity and shows one removable row per chosen
 * file. getView must run first, because it stores the inflater and the row container that later
 * calls use. A click on the chooser sends the current limits and selection to the activity as
 * JSON. onActivityResult then replaces the list and rebuilds the rows. Each change is pushed to
 * the registered listener, and getString serializes the list for submission.
 */
package com.taltevo.android.oa.meeting.view;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.scan.upload.BusinessUploadInfo;
import com.taltevo.android.scan.upload.FileUploadActivity;
import com.taltevo.android.scan.upload.UploadSupportType;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OAMeetingEditFile extends EditView {

    private static final String TAG = OAMeetingEditFile.class.getName();
    private static final DecimalFormat mDecimalFormat = new DecimalFormat("#.##");

    private static final int REQUEST_CODE_DOC = 1;

    private View mView;
    private ImageView mIvChooserView;

    private LinearLayout mLayoutFiles;

    /**
     * Loaded once when the field is initialized and reused for every row that addFile fades in.
     */
    private Animation mAnimationFadeIn = AnimationUtils.loadAnimation(TaltevoApp.getContext(), R.anim.fade_in);

    private OnUploadFileChangedListener listener;

    private String mSupportFileExtensions;

    private LayoutInflater mInflater;

    private String mTagName;

    private boolean mTitleVisible;

    private boolean mIsRequire;

    private ArrayList<UploadFileInfo> mUploadFileInfoList;

    /**
     * These defaults are 10 files and 10 * 1024 * 1024 = 10485760 bytes per file. They are read
     * only when the chooser is clicked, so the setters must be called before that.
     */
    private int mFileNumLimit = 10;

    private long mFileSizeLimit = 10 * 1024 * 1024;

    private BusinessUploadInfo mBusinessUploadInfo;

    /**
     * With this constructor the tag name is null and the title-visible and required flags are
     * false.
     */
    public OAMeetingEditFile(String title) {
        super(title);
    }

    public OAMeetingEditFile(String title, String tagName, boolean titleVisible, boolean require) {
        super(title);
        mTagName = tagName;
        mTitleVisible = titleVisible;
        mIsRequire = require;
    }

    public OAMeetingEditFile(String title, boolean titleVisible, boolean require) {
        super(title);
        mTitleVisible = titleVisible;
        mIsRequire = require;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // The view is inflated and cached on the first call only, and the inflater passed to that
        // first call is kept for building rows.
        if (mView == null) {
            mInflater = inflater;
            mView = inflater.inflate(R.layout.oa_meeting_post_editor_file, viewGroup, false);
            mIvChooserView = mView.findViewById(R.id.iv_type_chooser);
            mIvChooserView.setOnClickListener(mMildClickListener);
            mLayoutFiles = mView.findViewById(R.id.layout_files);
        }
        return mView;
    }

    @Override
    public void destroy() {
        // getUploadFileInfoList returns this same list, so clearing it here also empties any list
        // a caller still holds.
        if (mUploadFileInfoList != null) {
            mUploadFileInfoList.clear();
        }
        super.destroy();
    }

    @Override
    public boolean isEmpty() {
        boolean empty = true;
        // A hidden editor counts as empty whatever files it holds. mView must already exist, so
        // getView has to have been called.
        if (mView.getVisibility() == View.VISIBLE) {
            if (null != mUploadFileInfoList && !mUploadFileInfoList.isEmpty()) {
                empty = false;
            }
        }
        return empty;
    }

    @Override
    public boolean checkValid() {
        // Always passes; the required flag is not checked here.
        return true;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.iv_type_chooser:
                    mIvChooserView.requestFocus();
                    mBusinessUploadInfo = new BusinessUploadInfo();
                    mBusinessUploadInfo.setLimitCount(mFileNumLimit);
                    mBusinessUploadInfo.setLimitPerSize((int)mFileSizeLimit);
                    mBusinessUploadInfo.setFileExtension(mSupportFileExtensions);
                    mBusinessUploadInfo.setUploadType(UploadSupportType.ALL_TYPE.getType());
                    // The current selection is handed over so the picker opens with it. When
                    // nothing is set yet, a new empty list is sent instead.
                    mBusinessUploadInfo.setInfos(null == mUploadFileInfoList ? new ArrayList<UploadFileInfo>(): mUploadFileInfoList);
                    Intent intent = new Intent(TaltevoApp.getContext(), FileUploadActivity.class);
                    // The result comes back under the same "jsonString" key in onActivityResult.
                    intent.putExtra("jsonString", GsonHelper.toJson(mBusinessUploadInfo));
                    startActivityForResult(intent, REQUEST_CODE_DOC);
                    break;
            }
        }
    };


    @Override
    public int getTitleSize() {
        return 0;
    }

    @Override
    public void saveDraft(String s, SparseArray<String> sparseArray) {

    }

    @Override
    public void useDraft(String s, SparseArray<String> sparseArray) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ELog.d(TAG, "onActivityResult " + requestCode + ", " + resultCode + ", " + data);
        // A cancelled or failed pick keeps the existing list and rows.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_DOC) {
            String uriString = data.getStringExtra("jsonString");
            if (!Utils.isNullString(uriString)) {
                // The returned list replaces the old one rather than merging with it, so all rows
                // are cleared and rebuilt from the new contents.
                mLayoutFiles.removeAllViews();
                Type type = new TypeToken<ArrayList<UploadFileInfo>>() {}.getType();
                mUploadFileInfoList = GsonHelper.newGson().fromJson(uriString, type);
                for (UploadFileInfo uploadFileInfo : mUploadFileInfoList) {
                    addFile(uploadFileInfo);
                }
                updateChooserView();

            }
        }

    }

    private void addFile(final UploadFileInfo uploadFileInfo) {
        // Entries that are null or have no uri get no row, but they stay in mUploadFileInfoList.
        String uri = uploadFileInfo == null ? null : uploadFileInfo.getUri();
        if (Utils.isNullString(uri)) {
            return;
        }

        View view = mInflater.inflate(R.layout.view_oa_meeting_edit_file_item, mLayoutFiles, false);
        // The info object is used as the tag so that removeFile can find this row again with
        // findViewWithTag.
        view.setTag(uploadFileInfo);
        TextView tvFileName = view.findViewById(R.id.tv_file_name);
        tvFileName.setText(uploadFileInfo.getFileName());
        view.findViewById(R.id.tv_delete).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                removeFile(uploadFileInfo);
            }
        });
        ((ImageView) view.findViewById(R.id.iv_file_logo)).setBackgroundResource(AttachmentUtils.getAttachmentTypeImageResId(uploadFileInfo.getFileName()));

        mLayoutFiles.addView(view);

        view.startAnimation(mAnimationFadeIn);
        // Called after every addition so the margins follow whichever row is now last.
        updateFileItemDivider();

    }

    private void removeFile(UploadFileInfo uploadFileInfo) {
        // The entry leaves the list at once, but the row, its margins and the listener are updated
        // only when the fade-out ends.
        mUploadFileInfoList.remove(uploadFileInfo);
        final View view = mLayoutFiles.findViewWithTag(uploadFileInfo);
        if (view != null) {
            // Each removal gets its own fade-out animation, so overlapping removals each run their
            // own end callback.
            Animation fadeOut = AnimationUtils.loadAnimation(TaltevoApp.getContext(), R.anim.fade_out);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLayoutFiles.removeView(view);
                    updateFileItemDivider();
                    updateChooserView();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(fadeOut);
        }
    }

    /**
     * The last row gets a 16dp bottom margin and the one before it gets 4dp. For example, with
     * three rows, row 2 gets 16dp and row 1 gets 4dp. Row 0 keeps the 4dp it was given when it was
     * second to last.
     */
    private void updateFileItemDivider() {
        /** 修复分割线 */
        int childCount = mLayoutFiles.getChildCount();
        int smallMargin = DensityUtils.dp2px(TaltevoApp.getContext(), 4);//4
        int biggerMargin = DensityUtils.dp2px(TaltevoApp.getContext(), 16);//16
        if (childCount > 0) {
            addBottomMargin((ViewGroup) mLayoutFiles.getChildAt(childCount - 1), biggerMargin);
            if (childCount > 1) {
                addBottomMargin((ViewGroup) mLayoutFiles.getChildAt(childCount - 2), smallMargin);
            }
        }
    }

    /**
     * Layout params that cannot carry margins are left unchanged.
     */
    private void addBottomMargin(ViewGroup viewGroup, int bottomMargin) {
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = bottomMargin;
        }
    }

    /**
     * Membership uses equals on the list and gives false when either side is null.
     */
    private boolean isFileAdded(UploadFileInfo uploadFileInfo) {
        if (null != uploadFileInfo && null != mUploadFileInfoList) {
            return mUploadFileInfoList.contains(uploadFileInfo);
        }
        return false;
    }

    /**
     * Only hands the current list, which may be null, to the listener when one is registered.
     */
    private void updateChooserView() {
        if (listener != null) {
            listener.onUploadFileChanged(mUploadFileInfoList);
        }
    }

    /**
     * Returns the first file, or null when no files are set.
     */
    public UploadFileInfo getUploadFileInfo() {

        if (mUploadFileInfoList == null || mUploadFileInfoList.isEmpty()) {
            return null;
        }

        return mUploadFileInfoList.get(0);
    }

    /**
     * Returns the live list. When no list is set yet, a new empty list is returned and is not
     * kept.
     */
    public ArrayList<UploadFileInfo> getUploadFileInfoList() {

        if (mUploadFileInfoList == null) {
            return new ArrayList<>();
        }

        return mUploadFileInfoList;
    }

    public void setUploadFileInfoList(List<UploadFileInfo> uploadFileInfoList) {

        // Null or empty input is ignored and leaves the current files in place, so clearData is
        // the way to empty the editor. Entries are copied into this editor's own list.
        if (null != uploadFileInfoList && uploadFileInfoList.size() > 0) {
            if (null == mUploadFileInfoList) {
                mUploadFileInfoList = new ArrayList<>();
            } else {
                mUploadFileInfoList.clear();
            }
            mLayoutFiles.removeAllViews();
            for (UploadFileInfo uploadFileInfo : uploadFileInfoList) {
                mUploadFileInfoList.add(uploadFileInfo);
                addFile(uploadFileInfo);
            }
            updateChooserView();
        }
    }

    /**
     * Unlike the other changes, clearing does not notify the listener.
     */
    public void clearData() {
        if (mUploadFileInfoList != null) {
            mUploadFileInfoList.clear();
        }
        mLayoutFiles.removeAllViews();
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    private String metaData;

    public String getMetaData() {
        return metaData;
    }

    public void setFileNumLimit(int fileNumLimit) {
        mFileNumLimit = fileNumLimit;
    }

    public void setFileSizeLimit(long fileSizeLimit) {
        mFileSizeLimit = fileSizeLimit;
    }


    /**
     * @param fileTypes 逗号分隔的扩展名
     * @return 形如 "*.a|*.b" 的完整类型名，输入为空时返回 null
     */
    private String getGeneralFileExtension(String fileTypes) {

        StringBuffer allFileTypes = new StringBuffer();
        if (Utils.isNullString(fileTypes)) {
            return null;
        }
        String fileTypeArrays[] = fileTypes.split(",");
        if (fileTypeArrays.length <= 0) {
            return null;
        }
        for (int i = 0; i < fileTypeArrays.length; i++) {
            String tempFileType = fileTypeArrays[i];

            allFileTypes.append("*.");
            allFileTypes.append(tempFileType);
            if (i < fileTypeArrays.length - 1) {
                allFileTypes.append("|");
            }

        }
        return allFileTypes.toString();
    }


    /**
     * The MIME types are returned in the same order as the extensions, one per extension. Null or
     * empty input gives null.
     */
    private String[] getSupportMimeTypes(String[] supportFileExtensions) {

        if (null != supportFileExtensions && supportFileExtensions.length > 0) {
            String[] supportMimeTypes = new String[supportFileExtensions.length];
            int index = 0;
            for (String supportFileExtension : supportFileExtensions) {
                supportMimeTypes[index++] = FileUtils.getMimeType(supportFileExtension);
            }
            return supportMimeTypes;
        }

        return null;
    }

    /**
     * Stored as given and passed unchanged to the upload request on the next chooser click.
     */
    public void setSupportFileExtensions(String supportFileExtensions) {
        mSupportFileExtensions = supportFileExtensions;
    }

    public boolean isRequire() {
        return mIsRequire;
    }


    @Override
    public String getTagName() {
        return mTagName;
    }

    @Override
    public String getString() {
        // Serializes the current list, or an empty list when none is set.
        return GsonHelper.toJson(getUploadFileInfoList());
    }

    public void setRequire(boolean require) {
        mIsRequire = require;
    }

    public void setOnUploadFileChangedListener(OnUploadFileChangedListener li) {
        listener = li;
    }

    public interface OnUploadFileChangedListener {
        void onUploadFileChanged(List<UploadFileInfo> infos);
    }

}
