package com.taltevo.android.modual.form.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.rest.GetGeneralFormValueByIdRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;
import com.taltevo.rest.generalformv2.GetGeneralFormValueByIdCommand;
import com.taltevo.rest.generalformv2.GetGeneralFormValueByIdRestResponse;

/**
 * Shows a filled-in form, read only: its fields laid out vertically (label above value) or
 * horizontally (label beside value).
 */
public class FormViewerFragment extends BaseFragment implements RestCallback {
    private static final String KEY_TITLE = "displayName";
    private static final String KEY_FORM_VALUE_ID = "formValueId";
    private static final String KEY_VERTICAL = "vertical";

    private ScrollView mScrollView;
    private FormLayoutController mFormLayoutController;

    public static void actionActivity(Context context, Long formValueId, boolean vertical) {
        actionActivity(context, null, formValueId == null ? 0L : formValueId, vertical);
    }

    public static void actionActivity(Context context, String title, long formValueId, boolean vertical) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putLong(KEY_FORM_VALUE_ID, formValueId);
        bundle.putBoolean(KEY_VERTICAL, vertical);
        FragmentLaunch.launch(context, FormViewerFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mScrollView = new ScrollView(getContext());
        return mScrollView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        if (arguments.getString(KEY_TITLE) != null) {
            setTitle(arguments.getString(KEY_TITLE));
        }
        mFormLayoutController = new FormLayoutController(this);
        GetGeneralFormValueByIdCommand command = new GetGeneralFormValueByIdCommand();
        command.setFormValueId(arguments.getLong(KEY_FORM_VALUE_ID));
        GetGeneralFormValueByIdRequest request = new GetGeneralFormValueByIdRequest(getContext(), command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFormLayoutController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        mFormLayoutController.onDestroy();
        super.onDestroyView();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        GeneralFormValueDTO formValueDTO = ((GetGeneralFormValueByIdRestResponse) response).getResponse();
        if (formValueDTO != null && getView() != null) {
            FormLayoutController.Config config = new FormLayoutController.Config();
            config.isEditMode = false;
            config.isVerticalViewer = getArguments() == null || getArguments().getBoolean(KEY_VERTICAL, true);
            config.orgId = formValueDTO.getOrganizationId();
            mScrollView.removeAllViews();
            mScrollView.addView(mFormLayoutController.inflateLayout(formValueDTO.getFormFields(), config));
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
        }
    }
}
