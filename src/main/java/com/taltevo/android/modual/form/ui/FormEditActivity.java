/*
 * Edits a general form on one screen: it loads either a form definition or an existing filled
 * value, builds the inputs with FormLayoutController, uploads any pending images and posts the
 * values. onCreate picks the load path from mFormValueId, and the load callback stores module data
 * and inflates the fields into the scroll view. Submitting validates the inputs, uploads queued
 * images one at a time through mUploadRequestList, and posts the form only once that queue is
 * empty. All three REST calls share mRestCallBack and are told apart by request id, while
 * UiProgress shows the load state and its retries repeat the load.
 */
package com.taltevo.android.modual.form.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.rest.GetGeneralFormByIdRequest;
import com.taltevo.android.modual.form.rest.GetGeneralFormValueByIdRequest;
import com.taltevo.android.modual.form.rest.PostGeneralFormValuesRequest;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;
import com.taltevo.rest.generalformv2.GetGeneralFormByIdCommand;
import com.taltevo.rest.generalformv2.GetGeneralFormValueByIdCommand;
import com.taltevo.rest.generalformv2.GetGeneralFormValueByIdRestResponse;
import com.taltevo.rest.generalformv2.PostGeneralFormValuesCommand;
import com.taltevo.rest.generalformv2.PostGeneralFormValuesRestResponse;
import com.taltevo.rest.generalformv2.admin.GeneralFormV2GetGeneralFormByIdRestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Serves as the form controller's listener for required-input changes and as UiProgress's callback
 * for retries after an error or a blocked network.
 */
public class FormEditActivity extends BaseFragmentActivity implements FormLayoutController.OnFormListener, UiProgress.Callback {

    /**
     * Ids set on each request so the shared callback can tell the form load, the value load and
     * the post apart; they must stay distinct.
     */
    private final int REST_GET_FORM = 0;
    private final int REST_GET_FORM_VALUE = 1;
    private final int REST_POST_FORM = 2;

    private UiProgress mProgress;
    private ScrollView mScrollView;
    private SubmitButton mBtnSubmit;
    private FormLayoutController mFormLayoutController;

    /**
     * Module id and type are taken from the load response and sent back unchanged with the post.
     */
    private Long mModuleId;
    /**
     * Null or zero means a blank entry built from a form definition; any other value means a saved
     * value is being edited, and it is sent back with the post.
     */
    private Long mFormValueId;
    private String mModuleType;
    private Long mFormId;
    private String mBusinessData;
    private Byte mBusinessVariableFillFlag;

    private List<GeneralFormFieldDTO> mComponents = new ArrayList<>();

    /**
     * Asks for a form id in an input dialog and opens the editor with it. Text that is not a valid
     * long is logged and the id stays 0, so the activity still opens, with form id 0.
     */
    public static void actionActivity(Context context) {

        ZlInputDialog zlInputDialog = new ZlInputDialog(context);
        zlInputDialog.setTitle("请输入FormId：")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setClass(context, FormEditActivity.class);
                    long formId = 0;
                    try {
                        formId = Long.parseLong(zlInputDialog.getContent());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("formId", formId);
                    context.startActivity(intent);
                })
                .show();


    }

    /**
     * Opens the editor for a blank form; businessData and businessVariableFillFlag are forwarded
     * into the load command. No formValueId is put, so onCreate loads the form definition.
     */
    public static void actionActivity(Context context, long formId, String title, String businessData, byte businessVariableFillFlag) {
        Intent intent = new Intent();
        intent.setClass(context, FormEditActivity.class);
        intent.putExtra("displayName", title);
        intent.putExtra("formId", formId);
        intent.putExtra("businessData", businessData);
        intent.putExtra("businessVariableFillFlag", businessVariableFillFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_edit);

        parseArguments();
        initViews();
        initListeners();

        // The controller must exist before the load starts, because the load callback inflates the
        // fields through it.
        mFormLayoutController = new FormLayoutController(this);
        mFormLayoutController.setOnFormListener(this);
        // Example: launched by either actionActivity, formValueId is absent, getLong gives 0, and
        // the definition is loaded; only a nonzero formValueId loads a saved value.
        if (null == mFormValueId || mFormValueId == 0) {
            getGeneralFormById();
        } else {
            getGeneralFormValue();
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Home is routed through onBackPressed so the form controller gets the same chance to
        // consume it as the back key.
        boolean hasHandled = false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            hasHandled = true;
        }
        return hasHandled ? true : super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The controller sees back presses, activity results and permission results first; the
        // default handling runs only when it returns false.
        if (!mFormLayoutController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mFormLayoutController.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!mFormLayoutController.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        mFormLayoutController.onDestroy();
        super.onDestroy();
    }

    /**
     * getLong and getByte return 0 for absent keys, so a missing formValueId becomes 0 rather than
     * null; mFormValueId stays null only when the intent has no extras at all.
     */
    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mFormId = bundle.getLong("formId");
            mFormValueId = bundle.getLong("formValueId");
            mBusinessData =  bundle.getString("businessData");
            mBusinessVariableFillFlag = bundle.getByte("businessVariableFillFlag");
        }
    }

    private void initViews() {
        // Falls back to a fixed title when the base class holds no action bar title.
        if (Utils.isNullString(mActionBarTitle)) {
            setTitle("表单编辑");
        } else {
            setTitle(mActionBarTitle);
        }
        setSupportHomeButtonFinish(false);
        mScrollView = findViewById(R.id.scrollView);
        mBtnSubmit = findViewById(R.id.btn_submit);
        FrameLayout flParent = findViewById(R.id.layout_root);
        RelativeLayout rlContent = findViewById(R.id.layout_content);
        mProgress = new UiProgress(this, this);
        mProgress.attach(flParent, rlContent);
        mProgress.loading();
    }

    private void initListeners() {
        findViewById(R.id.btn_submit).setOnClickListener(mildClickListener);
    }

    /**
     * Loads the form definition by id along with the business data and fill flag; the reply is
     * handled under REST_GET_FORM.
     */
    private void getGeneralFormById() {
        GetGeneralFormByIdCommand command = new GetGeneralFormByIdCommand();
        command.setFormId(mFormId);
        command.setBusinessData(mBusinessData);
        command.setBusinessVariableFillFlag(mBusinessVariableFillFlag);
        GetGeneralFormByIdRequest request = new GetGeneralFormByIdRequest(this, command);
        request.setRestCallback(mRestCallBack);
        request.setId(REST_GET_FORM);
        executeRequest(request.call());
    }

    /**
     * Loads a saved value by its id; its reply also supplies the form id that the later post
     * sends.
     */
    private void getGeneralFormValue() {
        GetGeneralFormValueByIdCommand command = new GetGeneralFormValueByIdCommand();
        command.setFormValueId(mFormValueId);
        command.setBusinessData(mBusinessData);
        command.setBusinessVariableFillFlag(mBusinessVariableFillFlag);
        GetGeneralFormValueByIdRequest request = new GetGeneralFormValueByIdRequest(this, command);
        request.setRestCallback(mRestCallBack);
        request.setId(REST_GET_FORM_VALUE);
        executeRequest(request.call());
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            submit();
        }
    };

    /**
     * Nothing happens unless checkInput(true) reports valid. Pending images then decide the path:
     * if uploadAttachments started a queue, the post is made from the upload callback; otherwise
     * the form is posted at once.
     */
    private void submit() {
        final com.taltevo.android.modual.form.model.CheckResult checkResult = mFormLayoutController.checkInput(true);
        if (checkResult.isValid) {
            TopTip.dismiss();
            List<Image> images = mFormLayoutController.getWaitingUploadImages();
            if (!uploadAttachments(images)) {
                postGeneralFormValues();
            }
        }
    }

    /**
     * Uploads still to start; each request is removed from the head as it is called, so the size
     * is the number still waiting.
     */
    private List<UploadRequest> mUploadRequestList = new ArrayList<>();
    /**
     * Maps each image's toString key to its upload result. It is kept across failed attempts and
     * cleared only after a successful post, so a retry skips images already uploaded.
     */
    private Map<String, UploadedUri> mAttachmentUriUrlMaps = new HashMap<>();

    /**
     * Returns true only when an upload was started, which tells submit not to post yet. Images
     * with no urlPath, or whose key is already in the map, are skipped. Example: three waiting
     * images with one already mapped give two queued requests; the first is called here and the
     * second from onUploadComplete.
     */
    private boolean uploadAttachments(List<Image> images) {
        for (Image image : images) {
            if (Utils.isNullString(image.urlPath) || mAttachmentUriUrlMaps.containsKey(image.toString())) {
                continue;
            }
            UploadRequest request = new UploadRequest(this, image.urlPath, mUploadRestCallback);
            request.setNeedCompress(image.needCompress);
            request.setLimitSize(Integer.MAX_VALUE);
            // The key links the upload result back to this image in mAttachmentUriUrlMaps.
            request.setKey(image.toString());
            mUploadRequestList.add(request);
        }
        if (CollectionUtils.isNotEmpty(mUploadRequestList)) {
            showProgress("正在上传文件");
            UploadRequest request = mUploadRequestList.remove(0);
            request.call();
            return true;
        }
        return false;
    }

    private UploadRestCallback mUploadRestCallback = new UploadRestCallback() {

        @Override
        public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
            // An upload that returns no result is not recorded, but the chain still moves on to
            // the next request.
            if (response.getResponse() != null) {
                mAttachmentUriUrlMaps.put(request.getKey(), response.getResponse());
            }
            // Upload one at a time; submit the form once the queue is empty
            if (CollectionUtils.isNotEmpty(mUploadRequestList)) {
                UploadRequest uploadRequest = mUploadRequestList.remove(0);
                if (uploadRequest != null) {
                    uploadRequest.call();
                }
            } else {
                // The controller receives the whole key-to-result map before postGeneralFormValues
                // reads getInputs, so the inputs can include the upload results.
                mFormLayoutController.setAttachmentUriUrlMaps(mAttachmentUriUrlMaps);
                postGeneralFormValues();
            }
        }

        @Override
        public void onUploadFailed(UploadRequest request, String reason) {
            // A failure ends the chain: no further upload and no post follow until the user
            // submits again.
            hideProgress();
            ToastManager.show(FormEditActivity.this, "图片上传失败，请重试！");
        }
    };

    /**
     * Builds the post from the form id, the edited value id when there is one, the current inputs
     * and the module data saved from the load response.
     */
    private void postGeneralFormValues() {
        PostGeneralFormValuesCommand command = new PostGeneralFormValuesCommand();
        command.setFormId(mFormId);
        if (mFormValueId != null && mFormValueId != 0) {
            command.setFormValueId(mFormValueId);
        }
        command.setFormFields(mFormLayoutController.getInputs());
        command.setModuleId(mModuleId);
        command.setModuleType(mModuleType);
        PostGeneralFormValuesRequest request = new PostGeneralFormValuesRequest(this, command);
        request.setId(REST_POST_FORM);
        request.setRestCallback(mRestCallBack);
        executeRequest(request.call());
    }

    private RestCallback mRestCallBack = new RestCallback() {

        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            // Each branch casts the response to the type its request class declares, so the cases
            // must match the ids set when the requests were built.
            switch (request.getId()) {
                case REST_GET_FORM: {
                    GeneralFormV2GetGeneralFormByIdRestResponse restResponse = (GeneralFormV2GetGeneralFormByIdRestResponse) response;
                    GeneralFormDTO formDTO = restResponse.getResponse();
                    if (formDTO != null) {
                        mModuleId = formDTO.getModuleId();
                        mModuleType = formDTO.getModuleType();
                        mComponents.addAll(formDTO.getFormFields());

                        FormLayoutController.Config config = new FormLayoutController.Config();
                        config.isEditMode = true;
                        config.orgId = formDTO.getOrganizationId();

                        View view = mFormLayoutController.inflateLayout(mComponents, config);

                        mScrollView.addView(view);

                        // The submit button starts enabled only if the required inputs are already
                        // satisfied; later changes arrive through onRequireInputCheck.
                        mBtnSubmit.setEnabled(mFormLayoutController.checkRequireInput());
                        mProgress.loadingSuccess();
                    } else {
                        mProgress.error();
                    }
                    break;
                }
                case REST_GET_FORM_VALUE: {
                    GetGeneralFormValueByIdRestResponse valueByIdRestResponse = (GetGeneralFormValueByIdRestResponse) response;
                    GeneralFormValueDTO formValueDTO = valueByIdRestResponse.getResponse();
                    if (formValueDTO != null) {
                        // The value's own form id replaces the one from the launch intent and is
                        // what postGeneralFormValues sends.
                        mFormId = formValueDTO.getFormId();
                        mModuleId = formValueDTO.getModuleId();
                        mModuleType = formValueDTO.getModuleType();
                        mComponents.addAll(formValueDTO.getFormFields());

                        FormLayoutController.Config config = new FormLayoutController.Config();
                        config.isEditMode = true;
                        config.orgId = formValueDTO.getOrganizationId();

                        View view = mFormLayoutController.inflateLayout(mComponents, config);

                        mScrollView.addView(view);

                        mBtnSubmit.setEnabled(mFormLayoutController.checkRequireInput());
                        mProgress.loadingSuccess();
                    } else {
                        mProgress.error();
                    }
                    break;
                }
                case REST_POST_FORM: {
                    // Progress and button state are reset before the body is checked, so they are
                    // restored even when no value comes back.
                    hideProgress();
                    mBtnSubmit.updateState(1);
                    mAttachmentUriUrlMaps.clear();
                    PostGeneralFormValuesRestResponse postGeneralFormValuesRestResponse = (PostGeneralFormValuesRestResponse) response;
                    GeneralFormValueDTO formValueDTO1 = postGeneralFormValuesRestResponse.getResponse();
                    if (formValueDTO1 != null) {
                        // On success the saved value opens in FormViewerFragment and this editor
                        // closes; with no value in the reply the editor stays open.
                        FormViewerFragment.actionActivity(FormEditActivity.this, formValueDTO1.getId(), true);
                        finish();
                    }
                    break;
                }
            }
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
            // A load failure shows the error state with its retry; a post failure only hides the
            // dialog and restores the button, keeping the entered inputs.
            switch (request.getId()) {
                case REST_GET_FORM:
                case REST_GET_FORM_VALUE:
                    mProgress.error();
                    break;
                case REST_POST_FORM:
                    hideProgress();
                    mBtnSubmit.updateState(1);
                    break;
            }
            return false;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
            // Load requests drive the UiProgress states, while the post drives the progress dialog
            // and the submit button.
            switch (request.getId()) {
                case REST_GET_FORM:
                case REST_GET_FORM_VALUE:
                    switch (restState) {
                        case RUNNING:
                            mProgress.loading();
                            break;
                        case DONE:
                            mProgress.loadingSuccess();
                            break;
                        case QUIT:
                            // QUIT on a load is shown as a blocked network; its retry, like error
                            // retry, reloads the form or the value, whichever was being loaded.
                            mProgress.networkblocked();
                            break;
                    }
                    break;
                case REST_POST_FORM:
                    // Button states as used in this activity: 0 while required inputs are
                    // incomplete, 1 when ready, 2 while the post runs.
                    switch (restState) {
                        case RUNNING:
                            showProgress();
                            mBtnSubmit.updateState(2);
                            break;
                        case DONE:
                        case QUIT:
                            hideProgress();
                            mBtnSubmit.updateState(1);
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Called by the controller as required inputs change: state 1 when complete, otherwise 0.
     */
    @Override
    public void onRequireInputCheck(boolean isCompleted) {
        mBtnSubmit.updateState(isCompleted ? 1 : 0);
    }

    /**
     * A retry after an error uses the same rule as onCreate to reload either the definition or the
     * saved value.
     */
    @Override
    public void todoAfterError() {
        if (null == mFormValueId || mFormValueId == 0) {
            getGeneralFormById();
        } else {
            getGeneralFormValue();
        }
    }

    /**
     * Left empty: the callbacks here never put UiProgress into its empty state.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        if (null == mFormValueId || mFormValueId == 0) {
            getGeneralFormById();
        } else {
            getGeneralFormValue();
        }
    }
}
