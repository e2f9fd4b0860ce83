/*
 * Manual application to join an enterprise: the user enters a required contact name and an
 * optional description, then submits through the options menu. The enterprise id and name arrive
 * as arguments. The id goes into a CreateOrganizationMemberCommand sent by
 * ApplyForEnterpriseContactRequest, and the name is passed on to the verifying screen. A progress
 * dialog follows the request through onRestStateChanged. A successful reply starts a data sync,
 * opens the verifying screen and closes this one. Like the other flow screens, it also closes when
 * EnterpriseAuthFinishEvent arrives while its view exists.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.rest.org.ApplyForEnterpriseContactRequest;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.CreateOrganizationMemberCommand;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *
 * 企业认证---手动申请
 */
public class EnterpriseAuthAccFragment extends BaseFragment implements RestCallback {

    /**
     * Tagged on the join request so that onRestComplete reacts only to that request.
     */
    private final int REST_ID_JOIN_ENTERPRISE = 1;

    private Long mEnterpriseId;
    private String mEnterpriseName;

    private CleanableEditText mEtName;
    private CleanableEditText mEtDesc;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event){
        if(event == null){
            return;
        }

        if(!getActivity().isFinishing()){
            getActivity().finish();
        }
    }

    /**
     * enterpriseId is optional: when it is null, the "enterpriseId" key is simply left out of the
     * bundle.
     */
    public static void actionActivity(Context context, Long enterpriseId, String enterpriseName) {
        Bundle bundle = new Bundle();
        if (enterpriseId != null) {
            bundle.putLong("enterpriseId", enterpriseId);
        }
        bundle.putString("enterpriseName", enterpriseName);
        FragmentLaunch.launch(context, EnterpriseAuthAccFragment.class.getName(), bundle);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_auth_acc, container, false);

        // Registered while the view is created and unregistered in onDestroyView, so finish events
        // only reach a fragment that has a view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        parseArgument();
        initViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_submit_apply, menu);
    }

    /**
     * The submit item goes through confirm's validation. Every other item falls back to the base
     * handling.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_submit) {
            confirm();
            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void parseArgument(){
        // If actionActivity left the key out, Bundle.getLong returns 0, so mEnterpriseId becomes 0
        // rather than null.
        mEnterpriseId = getArguments().getLong("enterpriseId");
        mEnterpriseName = getArguments().getString("enterpriseName");
    }

    private void initViews() {
        setTitle(R.string.enterprise_auth_manual_apply);
        mEtName = findViewById(R.id.et_name);
        mEtDesc = findViewById(R.id.et_desc);
    }

    private void confirm(){
        // The contact name is required and is checked before any request is built. A failed check
        // shows a toast and sends nothing.
        if (Utils.isNullString(mEtName.getText().toString())) {
            ToastManager.show(getActivity(), R.string.enterprise_auth_hint_name_empty);
            return;
        }

        apply();
    }

    private void apply() {
        CreateOrganizationMemberCommand cmd = new CreateOrganizationMemberCommand();
        cmd.setOrganizationId(mEnterpriseId);
        cmd.setContactName(mEtName.getText().toString());
        // The description is only set when the field has text, so an empty field leaves it unset
        // on the command.
        if (!TextUtils.isEmpty(mEtDesc.getText())) {
            cmd.setContactDescription(mEtDesc.getText().toString());
        }
        ApplyForEnterpriseContactRequest request = new ApplyForEnterpriseContactRequest(getActivity(), cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_JOIN_ENTERPRISE);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REST_ID_JOIN_ENTERPRISE) {
            // Closes the keyboard and starts DataSync. It then hands the enterprise name to the
            // verifying screen and finishes this activity, so the back button does not return to
            // the form.
            SmileyUtils.hideSoftInput(getActivity(), mEtDesc);
            DataSync.startService(getContext(), 2);
            EnterpriseAuthVerifyingFragment.actionActivity(getActivity(), mEnterpriseName);
            getActivity().finish();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Only hides the progress dialog and returns false.
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The progress dialog follows the request: it is shown while RUNNING and hidden on DONE or
        // QUIT. Other states fall through unchanged.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
        }
    }
}
