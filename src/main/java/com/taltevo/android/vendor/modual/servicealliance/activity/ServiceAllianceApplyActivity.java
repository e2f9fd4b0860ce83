/*
 * Builds an application form from a server template, checks it, uploads any picked images and then
 * submits the typed values with attachment records. onCreate reads a JSON-encoded
 * ServiceAllianceDTO and a type from the Intent and asks mHandler for the template. When request
 * 1000 completes, onRequestComplete creates one input widget per field and files each into a text,
 * image or file list. The confirm button runs upload(): validation, then attachTransaction()
 * starts the image uploads. Each finished upload counts mAttachmentCount down, and the last one
 * calls commit(). The fields isLoading, mAttachMap, mAttachments and the button state are shared
 * between these callbacks and are reset on success, error or failure.
 */
package com.taltevo.android.vendor.modual.servicealliance.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditFile;
import com.taltevo.android.editor.EditGapLine;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditVerticalDivider;
import com.taltevo.android.editor.post.PostEditorOfDefault;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.user.FieldContentType;
import com.taltevo.rest.user.FieldDTO;
import com.taltevo.rest.user.FieldType;
import com.taltevo.rest.user.GetCustomRequestTemplateRestResponse;
import com.taltevo.rest.user.RequestAttachmentsDTO;
import com.taltevo.rest.user.RequestTemplateDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 服务联盟申请
 */

public class ServiceAllianceApplyActivity extends BaseFragmentActivity implements OnRequest, PermissionUtils.PermissionListener, UploadRestCallback {

    private static final String TAG = ServiceAllianceApplyActivity.class.getSimpleName();
    /**
     * The two extra keys are written by actionActivity and read back by parseArguments, so both
     * sides must use the same names.
     */
    private static final String EXTRA_NAME_DATA = "data";
    private static final String EXTRA_NAME_TYPE = "type";
    private LinearLayout mContentLayout;

    private EditTextInput mEditText;
    private EditAttachments mEditAttachments;
    private EditVerticalDivider mEditVerticalDivider;
    private EditFile mEditFile;
    private EditGapLine mEditGapLine;
    private SubmitTextView mTvConfirm;
    private OnRequest.OnRequestListener mOnRequestListener;

    /**附件*/
    private int mAttachmentCount = 0;
    /**
     * Maps each upload request's random id to the picked attachment, so onUploadComplete can
     * recover its metadata and content type. Responses whose id is not in the map are ignored.
     */
    private HashMap<Integer, AttachmentDTO> mAttachMap = new HashMap<Integer, AttachmentDTO>();
    /**
     * Collects the attachment records sent by commit(): image uploads are added in
     * onUploadComplete and EditFile entries in commit() itself. The list is cleared by
     * attachTransaction() and onUploadFailed.
     */
    private List<RequestAttachmentsDTO> mAttachments = new ArrayList<>();

    private PostEditorOfDefault mEditor;
    private String mPostUri = null;
    private ServiceAllianceDTO mServiceAllianceDTO;
    /**
     * Sent unchanged to addCustomRequest; it is 0 when the caller gave no type extra.
     */
    private long mType;

    /**
     * These three lists are filled only when the template response arrives. If confirm is pressed
     * before that, every check passes and commit() sends "{}" with no attachments.
     */
    private List<EditTextInput> editTexts = new ArrayList<EditTextInput>();
    private List<EditAttachments> editAttachmentses = new ArrayList<EditAttachments>();
    private List<EditFile> editFiles = new ArrayList<EditFile>();

    /**
     * The DTO is passed as a JSON string and parsed with GsonHelper in parseArguments.
     */
    public static void actionActivity(Context context, String serviceAllianceDTO, long type) {
        Intent intent = new Intent(context, ServiceAllianceApplyActivity.class);
        intent.putExtra(EXTRA_NAME_DATA, serviceAllianceDTO);
        intent.putExtra(EXTRA_NAME_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_alliance_apply);
        // initView must run before initListener, because the listener is set on mTvConfirm.
        // parseArguments must run before loadData, which reads mServiceAllianceDTO.
        initView();
        initListener();
        parseArguments();
        loadData();
    }

    private void initView() {
        mContentLayout = findViewById(R.id.layout_content);
        mTvConfirm = findViewById(R.id.tv_confirm);
        // Every widget built in onRequestComplete is also registered with this editor.
        mEditor = new PostEditorOfDefault(this);
    }

    private void initListener() {
        mTvConfirm.setOnClickListener(mMildClickListener);
    }

    private void parseArguments() {
        Intent intent = getIntent();
        mServiceAllianceDTO = GsonHelper.fromJson(intent.getStringExtra(EXTRA_NAME_DATA), ServiceAllianceDTO.class);
        mType = intent.getLongExtra(EXTRA_NAME_TYPE, 0);
    }

    /**
     * Requests the form template for the alliance's template type; the reply comes back through
     * mHandler.onComplete into onRequestComplete under id 1000.
     */
    private void loadData() {
        //获取申请模板
        mHandler.getCustomRequestTemplate(mServiceAllianceDTO.getTemplateType());
    }

    /**
     * Checks text fields, then image widgets, then file widgets, and stops at the first invalid
     * one, so nothing is sent and the busy state is never set.
     */
    private void upload() {

        for (EditTextInput editText : editTexts) {
            if(!editText.checkValid()){
                return;
            }
        }

        for (EditAttachments editAttachments : editAttachmentses) {
            if(!editAttachments.checkValid()){
                return;
            }
        }

        for (EditFile editFile : editFiles) {
            if(!editFile.checkValid()){
                return;
            }
        }

        showProgress(getString(R.string.uploading));
        // Puts the button into its busy state (2). Every reset path sets it back to 1 and clears
        // isLoading.
        mTvConfirm.updateState(2);
        isLoading = true;

        // attachTransaction() returns true when at least one image upload has started; commit()
        // then runs from onUploadComplete after the last upload finishes.
        if (attachTransaction()) {
            // Will commit later when all attachments finished uploading
        } else {
            // We don't have attachment
            commit();
        }
    }

    /**
     * Builds the field values as a JSON object by hand. Example: NUMBER field "age" = 30 and
     * STRING field "name" = Li gives {"age":30,"name":"Li"}. Empty inputs are left out, and a form
     * with none filled gives "{}".
     */
    private void commit() {
        //post values
        StringBuilder fieldValuesBuilder = new StringBuilder();
        fieldValuesBuilder.append('{');

        for (int i = 0, count = editTexts.size(); i < count; i++) {
            EditTextInput editText = editTexts.get(i);
            if (!TextUtils.isEmpty(editText.getString())) {
                // The tag holds the FieldDTO that onRequestComplete serialized into each
                // EditTextInput, so its name and type come back from it here.
                FieldDTO dto = GsonHelper.fromJson(editText.getTag(), FieldDTO.class);
                if (FieldType.NUMBER.getCode().equals(dto.getFieldType()) || FieldType.DECIMAL.getCode().equals(dto.getFieldType())) {
                    // NUMBER and DECIMAL values are written unquoted so they become JSON numbers.
                    // This relies on the numeric input types set in onRequestComplete to keep the
                    // text numeric.
                    fieldValuesBuilder.append('\"' + dto.getFieldName() + '\"' + ':' + editText.getString()).append(',');
                } else {
                    // the value is written as an escaped JSON string
                    fieldValuesBuilder.append('\"' + dto.getFieldName() + '\"' + ':').append(GsonHelper.toJson(editText.getString())).append(',');
                }
            }
        }

        //去除最后一个","
        if (fieldValuesBuilder.toString().contains(",")) {
            // When any field was written, its trailing separator is the last comma in the builder,
            // so only that comma is removed. With no fields written the builder is just "{" and
            // this step is skipped.
            fieldValuesBuilder.deleteCharAt(fieldValuesBuilder.lastIndexOf(","));
        }
        fieldValuesBuilder.append("}");

        //拼装附件，
        for (int i = 0, count = editFiles.size(); i < count; i++) {
            EditFile editFile = editFiles.get(i);
            for (UploadFileInfo uploadInfo : editFile.getUploadFileInfoList()) {
                RequestAttachmentsDTO IRequestAttachments = new RequestAttachmentsDTO();
                IRequestAttachments.setFileName(uploadInfo.getFileName());
                IRequestAttachments.setContentType(FieldContentType.FILE.getCode());
                IRequestAttachments.setTargetFieldName(editFile.getMetaData());
                IRequestAttachments.setContentUri(uploadInfo.getUri());
                mAttachments.add(IRequestAttachments);
            }
        }

        // Submits the JSON, the template type, the fixed owner type "community", the alliance's
        // owner, the type, the category, the entity context and the alliance id, together with all
        // collected attachments.
        mHandler.addCustomRequest(fieldValuesBuilder.toString(), mServiceAllianceDTO.getTemplateType(), "community",
                mServiceAllianceDTO.getOwnerId(), mType, mServiceAllianceDTO.getCategoryId(), EntityHelper.getEntityContextId(), mServiceAllianceDTO.getId(),mAttachments);
    }

    /**
     * Runs requests through the activity's executeRequest and sends completions to
     * onRequestComplete. It is created with the activity, so it already exists when onCreate calls
     * loadData.
     */
    private ServiceAllianceHandler mHandler = new ServiceAllianceHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // QUIT clears the busy state: progress hidden, button back to state 1, isLoading
            // false.
            switch (state) {
                case QUIT:
                    hideProgress();
                    ServiceAllianceApplyActivity.this.mTvConfirm.updateState(1);
                    isLoading = false;
                    break;
            }
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }

        @Override
        public void call(Request request) {
            // Requests started by the handler run through the activity's request queue.
            executeRequest(request);
        }

        @Override
        public void cancel(Request oldRequest) {
            // This cancels the old request directly.
            oldRequest.cancel();
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        // A failure of the template request (id 1000) leaves the UI as it is. Any other failure
        // clears the busy state and shows an upload-failed toast.
        @Override
        public boolean onError(RestRequestBase request, int errno, String desc) {
            if(request.getId() != 1000){
                ServiceAllianceApplyActivity.this.hideProgress();
                ServiceAllianceApplyActivity.this.mTvConfirm.updateState(1);
                isLoading = false;
                ToastManager.showToastShort(ServiceAllianceApplyActivity.this, "上传失败!");
            }
            return false;
        }
    };

    /**
     * Dispatches on request id: 999 is the submission completing, and 1000 is the template, whose
     * response is cast to GetCustomRequestTemplateRestResponse.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            // On success, clears the busy state, opens the success screen and closes this form.
            case 999:
                hideProgress();
                isLoading = false;
                ToastManager.showToastShort(this, "上传成功!");
                mTvConfirm.updateState(1);
                ServiceAllianceApplySuccessActivity.actionActivity(this);
                finish();
                break;
            case 1000:
                RequestTemplateDTO requestTemplateDTO = ((GetCustomRequestTemplateRestResponse)response).getResponse();

                if (null != requestTemplateDTO) {
                    // The template's button title becomes the screen title.
                    setTitle(requestTemplateDTO.getButtonTitle());
                }

                if (null != requestTemplateDTO && CollectionUtils.isNotEmpty(requestTemplateDTO.getDtos())) {
                    List<FieldDTO> dtOs = requestTemplateDTO.getDtos();


                    // The field's position i is passed to EditTextInput as its first argument.
                    for (int i = 0, size = dtOs.size(); i < size; i++) {
                        FieldDTO dto = dtOs.get(i);
                        String fieldContentType = dto.getFieldContentType();
                        if (!TextUtils.isEmpty(fieldContentType)) {
                            FieldContentType type = FieldContentType.fromCode(fieldContentType);
                            switch (type) {
                                case TEXT :

                                    String defaultValue = "";
                                    String hintValue = "";

                                    // A field with a non-null, non-zero dynamic flag uses
                                    // fieldDesc as a key for a prefilled value from the cached
                                    // user: nickname, first phone or an empty organization. That
                                    // value is also used as the hint. Otherwise fieldDesc itself
                                    // becomes the default text.
                                    if (null != dto.getDynamicFlag() && dto.getDynamicFlag() != 0) {
                                        switch (dto.getFieldDesc()){
                                            case "userName":
                                                defaultValue = "";
                                                if (null != UserCacheSupport.get(this) && !Utils.isNullString(UserCacheSupport.get(this).getNickName())) {
                                                    defaultValue = UserCacheSupport.get(this).getNickName();
                                                }
                                                break;
                                            case "mobile":
                                                defaultValue = "";
                                                if (null != UserCacheSupport.get(this) && CollectionUtils.isNotEmpty(UserCacheSupport.get(this).getPhones())) {
                                                    // Only the first cached phone number is used.
                                                    defaultValue = UserCacheSupport.get(this).getPhones().get(0);
                                                }
                                                break;
                                            case "organizationName":
                                                defaultValue = "";
                                                break;
                                        }
                                        hintValue = defaultValue;
                                    }else{
                                        defaultValue = dto.getFieldDesc();
                                    }

                                    //text
                                    mEditText = new EditTextInput(i, GsonHelper.toJson(dto), dto.getFieldName(), dto.getFieldDisplayName(), defaultValue, hintValue, isRequired(dto.getRequiredFlag()));
                                    // The activity receives this widget's launch requests in
                                    // onRequest, and the same call is made for image and file
                                    // widgets.
                                    mEditText.setOnEditViewRequest(this);
                                    mEditor.addEditView(mEditText);
                                    View textView = mEditText.getView(LayoutInflater.from(this), mContentLayout);
                                    mContentLayout.addView(textView);
                                    editTexts.add(mEditText);

                                    // The field type limits the keyboard: STRING gives plain text,
                                    // NUMBER signed integers, DECIMAL decimals and DATETIME
                                    // date/time. Other types keep the widget's default.
                                    String fieldType = dto.getFieldType();
                                    if (!TextUtils.isEmpty(fieldType)) {
                                        FieldType fieldTypeEnum = FieldType.fromCode(fieldType);
                                        switch (fieldTypeEnum) {
                                            case STRING:
                                                mEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                                                break;
                                            case NUMBER:
                                                mEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                                                break;
                                            case DECIMAL:
                                                mEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                                break;
                                            case DATETIME:
                                                mEditText.getEditText().setInputType(InputType.TYPE_CLASS_DATETIME);
                                                break;
                                        }
                                    }

                                    mEditVerticalDivider = new EditVerticalDivider(null, true);
                                    mEditor.addEditView(mEditVerticalDivider);
                                    View dividerView = mEditVerticalDivider.getView(LayoutInflater.from(this), mContentLayout);
                                    break;
                                case IMAGE :
                                    // A 10dp gap line, registered with the editor.
                                    mEditGapLine = new EditGapLine(null, StaticUtils.dpToPixel(10), false, false);
                                    mEditor.addEditView(mEditGapLine);
                                    View gapLineView = mEditGapLine.getView(LayoutInflater.from(this), mContentLayout);


                                    // Each IMAGE field gets its own attachment picker. Its
                                    // required flag drives checkValid() in upload(), and its
                                    // pictures are uploaded in attachTransaction().
                                    mEditAttachments = new EditAttachments("attachments",true, isRequired(dto.getRequiredFlag()));
                                    // Audio is turned off, so the picker offers only non-audio
                                    // attachments.
                                    mEditAttachments.setAudioEnable(false);
                                    mEditAttachments.setOnEditViewRequest(this);
                                    mEditor.addEditView(mEditAttachments);
                                    View attachmentView = mEditAttachments.getView(LayoutInflater.from(this), mContentLayout);
                                    mContentLayout.addView(attachmentView);
                                    mEditAttachments.setTitle(dto.getFieldDisplayName());
                                    mEditAttachments.setMetaData(dto.getFieldDisplayName());
                                    editAttachmentses.add(mEditAttachments);

                                    mEditVerticalDivider = new EditVerticalDivider(null, true);
                                    mEditor.addEditView(mEditVerticalDivider);
                                    View divierAttachmentView = mEditVerticalDivider.getView(LayoutInflater.from(this), mContentLayout);
                                    break;
                                case FILE :
                                    mEditVerticalDivider = new EditVerticalDivider(null, true);
                                    mEditor.addEditView(mEditVerticalDivider);
                                    View divider = mEditVerticalDivider.getView(LayoutInflater.from(this), mContentLayout);

                                    // Each FILE field gets a file picker; its metadata (the
                                    // display name) becomes targetFieldName in commit().
                                    mEditFile = new EditFile("category_file", true, isRequired(dto.getRequiredFlag()));
                                    mEditFile.setOnEditViewRequest(this);
                                    mEditor.addEditView(mEditFile);
                                    View categoryView = mEditFile.getView(LayoutInflater.from(this), mContentLayout);
                                    mEditFile.setTitle(dto.getFieldDisplayName());
                                    mEditFile.setMetaData(dto.getFieldDisplayName());
                                    editFiles.add(mEditFile);
                                    mContentLayout.addView(categoryView);

                                    break;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Set in upload() and cleared on submit success, handler QUIT or error, a null upload response
     * and upload failure.
     */
    private boolean isLoading;
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            switch (view.getId()) {
                case R.id.tv_confirm:
                    // While a submission is in flight, a further click only shows the progress
                    // dialog again instead of starting a second upload.
                    if (isLoading) {
                        showProgress(getString(R.string.uploading));
                    } else {
                        upload();
                    }
                    break;
            }
        }
    };

    @Override
    public void onRequest(OnRequestListener onRequestListener, Intent intent, int requestCode) {
        mOnRequestListener = onRequestListener;
        if (!PermissionUtils.hasPermissionForStorage(this) && !PermissionUtils.hasPermissionForCamera(this)) {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 1);
        } else{
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Starts the uploads of all picked attachments; returns true if any upload was started.
     */
    private boolean attachTransaction() {

        List<Boolean> checkList = new ArrayList<Boolean>();

        mAttachments.clear();
        mPostUri = null;
        mAttachmentCount = 0;
        mAttachMap.clear();
        for (int j = 0, size = editAttachmentses.size(); j < size; j++) {
            EditAttachments editAttachments = editAttachmentses.get(j);
            ArrayList<AttachmentDTO> attchments = editAttachments.getAttachments();
            if (CollectionUtils.isNotEmpty(attchments)) {
                mAttachmentCount += attchments.size();
                for (AttachmentDTO attachment : attchments) {
                    // A random id per upload lets onUploadComplete match the response to its
                    // attachment through mAttachMap.
                    final int id = UUID.randomUUID().hashCode();
                    mAttachMap.put(id, attachment);
                    UploadRequest uploadRequest = new UploadRequest(this, attachment.getContentUri(), this);
                    // Each widget decides whether its images are compressed before upload.
                    uploadRequest.setNeedCompress(editAttachments.isNeedCompress());
                    uploadRequest.setId(id);
                    uploadRequest.call();
                }
                checkList.add(true);
            }else{
                checkList.add(false);
            }
        }

        // True when any image widget had at least one attachment, that is, when any upload was
        // started.
        if (checkList.contains(true))
            return true;

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the waiting widget once and the listener is then cleared, so later
        // results go to the default handling.
        if(mOnRequestListener != null){
            mOnRequestListener.onActivityResult(requestCode, resultCode, data);
            mOnRequestListener = null;
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_service_addr_give_up_edit)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response only clears the busy state; no toast is shown and no commit is made.
        if(response == null) {
            hideProgress();
            ServiceAllianceApplyActivity.this.mTvConfirm.updateState(1);
            isLoading = false;
            return;
        }

        // Only ids from the current upload round are counted. After onUploadFailed empties the
        // map, late completions are ignored and can't trigger commit().
        if (mAttachMap != null && mAttachMap.containsKey(request.getId())) {
            // The decrement is synchronized on the activity.
            synchronized (this) {
                mAttachmentCount--;
            }

            RequestAttachmentsDTO iRequestAttachments = new RequestAttachmentsDTO();
            iRequestAttachments.setTargetFieldName(mAttachMap.get(request.getId()).getMetadata());
            iRequestAttachments.setContentType(mAttachMap.get(request.getId()).getContentType());
            // The record stores the upload's URL as its content URI, while mPostUri below keeps
            // the response's URI.
            iRequestAttachments.setContentUri(response.getResponse().getUrl());
            mAttachments.add(iRequestAttachments);


            // Only IMAGE or FILE content counts here; the first such upload's URI is kept in
            // mPostUri and logged.
            boolean clickable = mAttachMap.get(request.getId()).getContentType().equals(FieldContentType.IMAGE.getCode())
                                || mAttachMap.get(request.getId()).getContentType().equals(FieldContentType.FILE.getCode());

            if (mPostUri == null && clickable) {
                mPostUri = response.getResponse().getUri();
                ELog.e(TAG, "mPostUri = "+mPostUri);
            }

            // Zero means every upload of this round has reported back, so the form can be
            // submitted.
            if (mAttachmentCount == 0) {
                commit();
            }
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorDesc) {
        hideProgress();
        ServiceAllianceApplyActivity.this.mTvConfirm.updateState(1);
        isLoading = false;
        mAttachMap.clear();
        mAttachments.clear();
        mAttachmentCount = 0;
        mPostUri = null;

        ToastManager.showToastShort(this, R.string.upload_failed);
    }

    /**
     * A null flag or FALSE means not required; only TRUE makes the field required.
     */
    private boolean isRequired(Byte requiredFlag) {

        if (requiredFlag != null) {
            TrueOrFalseFlag trueOrFalseFlag = TrueOrFalseFlag.fromCode(requiredFlag);
            switch (trueOrFalseFlag) {
                case TRUE:
                    return true;
                case FALSE:
                    return false;
            }
        }

        return false;
    }


    /**
     * Permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // PermissionUtils is given this activity as its listener; when it handles the result, the
        // default handling is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only the most recently created image widget is told about the grant.
        if (mEditAttachments != null) {
            mEditAttachments.onPermissionGranted(requestCode);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }
}
