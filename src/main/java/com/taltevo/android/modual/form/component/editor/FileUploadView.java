/*
 * Lets the user attach files to a form field, shows each file as a row, and writes the list back
 * into the field's value as JSON. createView builds the layout, reads the count and per-file size
 * limits from the field's extra JSON, and rebuilds rows from any saved value. The upload button
 * sends the limits and the current list to FileUploadDialogActivity. onActivityResult replaces the
 * rows and the shared mUploadFileInfoList with the returned list. Row deletes shrink that same
 * list after a fade-out; getInput serializes it, and checkInput rejects an empty list when the
 * field is required.
 */
package com.taltevo.android.modual.form.component.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.FormUtils;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.scan.upload.BusinessUploadInfo;
import com.taltevo.android.scan.upload.FileUploadDialogActivity;
import com.taltevo.android.scan.upload.UploadSupportType;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormFileDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormFileValue;
import com.taltevo.rest.generalformv2.PostGeneralFormFileValueItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class FileUploadView extends BaseComponent {

    /**
     * Identifies the dialog's result in onActivityResult; any other request code is passed to the
     * superclass.
     */
    private static final int REQUEST_CODE_DOC = 1;

    private TextView mTvTitle;
    private LinearLayout mLayoutFileList;
    private Button mBtnUpload;

    /**
     * The one list of attached files, read by the dialog request, updateUI, checkInput and
     * getInput. It stays null until a saved value or a dialog result supplies one.
     * addItemsToLayout swaps the whole reference, while row deletes remove entries in place.
     */
    private ArrayList<UploadFileInfo> mUploadFileInfoList;
    private String mTitle;
    private String mSupportFileExtensions;
    private Integer mFileSizeLimit;

    private BusinessUploadInfo mBusinessUploadInfo;
    /**
     * A single fade-in animation instance reused for every added row.
     */
    private Animation mAnimationFadeIn = AnimationUtils.loadAnimation(TaltevoApp.getContext(), R.anim.fade_in);
    /**
     * Holds 9 until createView reads limitCount from the field extra; updateUI treats
     * Integer.MAX_VALUE as having no limit.
     */
    private int mFileNumLimit = 9;

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // A fresh request is built on each click so the dialog gets the latest limits and
            // list; a null list is sent as an empty one.
            mBusinessUploadInfo = new BusinessUploadInfo();
            mBusinessUploadInfo.setTitle(mTitle);
            mBusinessUploadInfo.setLimitCount(mFileNumLimit);
            mBusinessUploadInfo.setLimitPerSize(mFileSizeLimit);
            mBusinessUploadInfo.setFileExtension(mSupportFileExtensions);
            mBusinessUploadInfo.setUploadType(UploadSupportType.ALL_TYPE.getType());
            mBusinessUploadInfo.setInfos(mUploadFileInfoList == null ? new ArrayList<>() : mUploadFileInfoList);
            Intent intent = new Intent(TaltevoApp.getContext(), FileUploadDialogActivity.class);
            // The whole request travels as one JSON string under "jsonString", the same key
            // onActivityResult reads the result from.
            intent.putExtra("jsonString", GsonHelper.toJson(mBusinessUploadInfo));
            startActivityForResult(intent, REQUEST_CODE_DOC);
        }
    };

    public FileUploadView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO fieldDTO) {
        super(context, formLayoutController, fieldDTO);
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_file_upload, null, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mLayoutFileList = view.findViewById(R.id.layout_file_list);
        mBtnUpload = view.findViewById(R.id.btn_upload);
        mBtnUpload.setOnClickListener(mMildClickListener);
        // The title is set before the limits are parsed, so it still shows if the extra JSON is
        // absent or malformed.
        mTitle = mFormFieldDTO.getFieldName();
        FormUtils.formatTitle(mTvTitle, mTitle, mIsRequire);

        // If parsing fails, the file limit stays at 9 and the size limit stays null.
        try {
            GeneralFormFileDTO fieldDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormFileDTO.class);
            // A missing limitCount falls back to 9, the same as the field default.
            mFileNumLimit = fieldDTO.getLimitCount() == null ? 9 : fieldDTO.getLimitCount();
            mFileSizeLimit = fieldDTO.getLimitPerSize();
        } catch (Exception e) {
        }

        // 列表
        try {
            // Restores previously saved files by converting each saved item to an UploadFileInfo.
            // If parsing fails, the list stays null and no rows are added.
            PostGeneralFormFileValue postGeneralFormFileValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormFileValue.class);
            if (postGeneralFormFileValue != null && postGeneralFormFileValue.getFiles() != null) {
                ArrayList<UploadFileInfo> uploadFileInfoList = new ArrayList<>();
                for (PostGeneralFormFileValueItem item : postGeneralFormFileValue.getFiles()) {
                    UploadFileInfo uploadFileInfo = new UploadFileInfo();
                    uploadFileInfo.setFileName(item.getFileName());
                    // A null size becomes 0; otherwise the value is widened to Long, so a size of
                    // 2048 becomes 2048L.
                    uploadFileInfo.setSize(item.getFileSize() == null ? 0 : Long.valueOf(item.getFileSize()));
                    uploadFileInfo.setUri(item.getUri());
                    uploadFileInfo.setUrl(item.getUrl());
                    uploadFileInfoList.add(uploadFileInfo);
                }
                addItemsToLayout(uploadFileInfoList);
            }
        } catch (Exception e) {
        }

        // Runs after the restore so the button count and visibility include the saved files.
        updateUI();
        return view;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns false, marking it as not handled by this component.
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }
        switch (requestCode) {
            case REQUEST_CODE_DOC:
                String jsonString = data.getStringExtra("jsonString");
                // The current list is serialized with the same helper, so an unchanged selection
                // gives an identical string and skips the rebuild. With no list yet, the empty
                // string cannot match a non-empty result.
                String oldJsonString = mUploadFileInfoList == null ? "" : GsonHelper.toJson(mUploadFileInfoList);
                // A null or empty result leaves the current list and rows untouched.
                if (Utils.isNullString(jsonString)) {
                    break;
                }

                if (jsonString.equals(oldJsonString)) {
                    break;
                }

                // The TypeToken is needed to parse into a generic ArrayList. The parsed list
                // replaces the current one entirely and is not appended to it.
                ArrayList<UploadFileInfo> uploadFileInfos = GsonHelper.newGson().fromJson(jsonString, new TypeToken<ArrayList<UploadFileInfo>>(){}.getType());
                addItemsToLayout(uploadFileInfos);

                updateUI();
                break;
            default:
                return super.onActivityResult(requestCode, resultCode, data);
        }
        // A handled request code returns true, even when one of the early breaks above was taken.
        return true;
    }

    private void addItemsToLayout(ArrayList<UploadFileInfo> uploadFileInfoList) {
        // Existing rows are cleared first so the layout mirrors exactly the new list; the list
        // reference itself is adopted as the shared state.
        mLayoutFileList.removeAllViews();
        mUploadFileInfoList = uploadFileInfoList;
        for (UploadFileInfo info : mUploadFileInfoList) {
            addItemToLayout(info);
        }
    }

    private void addItemToLayout(UploadFileInfo fileInfo) {
        // Null entries get no row but stay in the list, so updateUI still counts them.
        if (fileInfo == null) {
            return;
        }
        View view = mLayoutInflator.inflate(R.layout.form_list_item_file, null, false);
        ImageView ivFileType = view.findViewById(R.id.iv_file_type);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvSize = view.findViewById(R.id.tv_size);
        ImageView ivDelete = view.findViewById(R.id.iv_delete);

        // The row icon is chosen from the file name alone.
        int attachmentTypeImageResId = AttachmentUtils.getAttachmentTypeImageResId(fileInfo.getFileName());
        ivFileType.setBackgroundResource(attachmentTypeImageResId);
        tvName.setText(fileInfo.getFileName());
        tvSize.setText(FileUtils.getReadableFileSize(fileInfo.getSize()));
        // The lambda captures this row's info and view so a delete removes exactly that pair.
        ivDelete.setOnClickListener((View v) -> removeItemFromLayout(fileInfo, view));
        view.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // URL and URI are Base64-encoded before being passed as route parameters, and a
                // null size is sent as 0.
                Router.open(new Route.Builder(mContext)
                        .path("zl://file-management/preview-details")
                        .withParam("name", fileInfo.getFileName())
                        .withParam("contentUrl", new String(Base64.encode(fileInfo.getUrl().getBytes(), Base64.DEFAULT)))
                        .withParam("contentUri", new String(Base64.encode(fileInfo.getUri().getBytes(), Base64.DEFAULT)))
                        .withParam("fileSize", fileInfo.getSize() == null ? 0 : fileInfo.getSize())
                        .withParam("operationType", "0")
                        .build());
            }
        });
        mLayoutFileList.addView(view);
        view.startAnimation(mAnimationFadeIn);
        // Margins are recomputed after each add, because the previous last row now needs a bottom
        // gap.
        invalidateFileList();
    }

    private void removeItemFromLayout(UploadFileInfo fileInfo, View view) {
        if (view == null) {
            return;
        }
        // Each row gets its own fade-out animation, so overlapping deletes each run their own end
        // callback.
        Animation fadeOut = AnimationUtils.loadAnimation(TaltevoApp.getContext(), R.anim.fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The list and view change only when the fade-out ends, so the count on the button
                // updates after the row has disappeared.
                mLayoutFileList.removeView(view);
                mUploadFileInfoList.remove(fileInfo);
                invalidateFileList();
                // Refreshes the count, shows the button again once the count is below the limit,
                // and notifies listeners.
                updateUI();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(fadeOut);
    }

    private void invalidateFileList() {
        // Hides the container when no rows remain.
        mLayoutFileList.setVisibility(mLayoutFileList.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        int childCount = mLayoutFileList.getChildCount();
        for (int i=0; i<childCount; i++) {
            View view = mLayoutFileList.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Every row except the last gets a 4dp bottom margin; with three rows, rows 0 and 1
            // get 4dp and row 2 gets 0.
            layoutParams.bottomMargin = i == childCount - 1 ? 0 : DensityUtils.dp2px(mContext, 4);
            view.setLayoutParams(layoutParams);
        }
    }

    private void updateUI() {
        // Counts the list rather than the child views, so rows still fading out are not counted.
        int size = mUploadFileInfoList == null ? 0 : mUploadFileInfoList.size();

        // With no limit the label shows only the count; otherwise it shows the count together with
        // the limit.
        if (mFileNumLimit == Integer.MAX_VALUE) {
            mBtnUpload.setText(mContext.getString(R.string.form_upload_with_count, size));
        } else {
            mBtnUpload.setText(mContext.getString(R.string.form_upload_with_count_limit, size, mFileNumLimit));
        }

        // Hides the upload button once the count reaches the limit; with a limit of 9, the ninth
        // file removes it.
        mBtnUpload.setVisibility(size < mFileNumLimit ? View.VISIBLE : View.GONE);
        mLayoutFileList.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        // Each refresh posts an update event on the default bus so other parts of the form learn
        // that this field changed.
        EventBus.getDefault().post(new FormInputUpdateEvent());
    }

    @Override
    public CheckResult checkInput(boolean reset) {
        // A required field with a null or empty list fails with a hint naming the field; otherwise
        // the superclass check decides.
        if (mIsRequire && CollectionUtils.isEmpty(mUploadFileInfoList)) {
            return new CheckResult(true, false, mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName()));
        }
        return super.checkInput(reset);
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        // A files array is always written, even when empty, in the same shape createView reads
        // back.
        PostGeneralFormFileValue postGeneralFormFileValue = new PostGeneralFormFileValue();
        List<PostGeneralFormFileValueItem> items = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mUploadFileInfoList)) {
            for (UploadFileInfo fileInfo : mUploadFileInfoList) {
                PostGeneralFormFileValueItem item = new PostGeneralFormFileValueItem();
                item.setUri(fileInfo.getUri());
                item.setUrl(fileInfo.getUrl());
                item.setFileName(fileInfo.getFileName());
                // Each item's upload time is the time getInput is called, not the time the file
                // was attached.
                item.setUploadTime(DateUtils.getCurrentDate().getTime());
                if (fileInfo.getSize() != null) {
                    // The size is narrowed to int, and a null size leaves the item's size unset.
                    item.setFileSize(fileInfo.getSize().intValue());
                }
                items.add(item);
            }
        }
        postGeneralFormFileValue.setFiles(items);
        // The JSON is stored into the field DTO itself, and that same object is returned.
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(postGeneralFormFileValue));
        return mFormFieldDTO;
    }
}
