/*
 * Lets a user type an email, looks up the organizations tied to it, and either closes the flow or
 * sends a join request when a row is tapped. Each text change either clears the results when the
 * text is blank, or, when the text is a valid email, stores it in mEmail and fires a list request.
 * onRestComplete drops any list response whose command email no longer matches mEmail, so only the
 * latest lookup refills mData, which OrganizationAdapter renders by reference. Tapping a pending
 * or active organization posts EnterpriseAuthFinishEvent and finishes. Any other row with an id
 * sends an apply request; on success, this screen opens the sent-mail screen and finishes.
 */
package com.taltevo.android.modual.auth.enterpriseauth2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.rest.ApplyForEnterpriseContactByEmailRequest;
import com.taltevo.android.modual.address.rest.ListOrganizationsByEmailRequest;
import com.taltevo.android.modual.auth.enterpriseauth2.adapter.OrganizationAdapter;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.AuthEmailSendedFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseChooserFragment;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.ApplyForEnterpriseContactByEmailCommand;
import com.taltevo.rest.organization.ListOrganizationsByEmailCommand;
import com.taltevo.rest.organization.ListOrganizationsByEmailRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseAuthByEmailActivity extends BaseFragmentActivity implements OrganizationAdapter.OnItemClickListener, RestCallback {

    /**
     * Points at the most recently created instance: onCreate sets it and onDestroy clears it back
     * to null.
     */
    public static EnterpriseAuthByEmailActivity mInstance;

    /**
     * Request ids tag each RestRequestBase so that the shared callbacks below can tell a list
     * lookup (1) from a join request (2).
     */
    private final int REST_LIST_ORGANIZATION = 1;
    private final int REST_APPLY_FOR_ENTERPRISE_CONTACT = 2;

    private CleanableEditText mEditText;
    private View mLayoutList;
    private View mLayoutEmpty;
    private RecyclerView mRecyclerView;
    private OrganizationAdapter mAdapter;
    /**
     * Handed to OrganizationAdapter by reference, so clearing or refilling this list and then
     * calling notifyDataSetChanged is what updates the rows.
     */
    private List<OrganizationDTO> mData = new ArrayList<>();

    /**
     * Last email that passed validation and was sent for lookup; used to discard stale list
     * responses and as the email in the join request.
     */
    private String mEmail;

    /**
     * Runs on the main thread; the isFinishing check skips finish() when the activity is already
     * closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event){
        if(event == null){
            return;
        }
        if(!isFinishing()) {
            finish();
        }
    }

    /**
     * Starts this screen with no extras; all input comes from the email field.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, EnterpriseAuthByEmailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInstance = this;

        setContentView(R.layout.activity_enterprise_auth_by_email);

        // initViews must run first, because initListeners attaches to mEditText, mRecyclerView and
        // mAdapter, which are created there.
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        mInstance = null;
        super.onDestroy();
    }

    private void initViews(){
        mEditText = findViewById(R.id.et_email);
        mLayoutList = findViewById(R.id.layout_list);
        mLayoutEmpty = findViewById(R.id.layout_empty);
        mRecyclerView = findViewById(R.id.recycler_view_result);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // The adapter gets mData itself, not a copy, which is why onRestComplete mutates mData in
        // place.
        mAdapter = new OrganizationAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListeners(){
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String email = editable.toString();
                // Blank input clears the list and hides both the result list and the empty layout,
                // so neither results nor a no-match message remain on screen.
                if(Utils.isNullString(email)){
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    mLayoutList.setVisibility(View.GONE);
                    mLayoutEmpty.setVisibility(View.GONE);
                    return;
                }
                // Non-blank text goes to the lookup, which ignores text that is not a valid email,
                // so partial addresses leave the previous results showing.
                listOrganizationsByEmail(email);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    // Hides the keyboard as soon as the user starts dragging the results, so the
                    // list is not covered while scrolling.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        SmileyUtils.hideSoftInput(EnterpriseAuthByEmailActivity.this, mEditText);
                        break;
                }
            }
        });
        findViewById(R.id.btn_apply_to_manager).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_apply_to_manager).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_empty).setOnClickListener(mMildClickListener);
        mAdapter.setOnItemClickListener(this);
    }

    private void listOrganizationsByEmail(String email){

        // Returns before mEmail is touched, so mEmail keeps the last valid address while the user
        // is mid-edit.
        if(!ValidatorUtil.isEmail(email)){
            return;
        }

        // Set before the request goes out, so responses to earlier emails that are still in flight
        // can be recognised as stale in onRestComplete.
        mEmail = email;

        ListOrganizationsByEmailCommand command = new ListOrganizationsByEmailCommand();
        command.setEmail(email);
        ListOrganizationsByEmailRequest request = new ListOrganizationsByEmailRequest(this, command);
        request.setId(REST_LIST_ORGANIZATION);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Shows a progress dialog that onRestComplete, onRestError or a DONE/QUIT state change hides
     * again for this request id.
     */
    private void requestSendMail(String email, long organizationId){
        showProgress("正在加入...");

        ApplyForEnterpriseContactByEmailCommand command = new ApplyForEnterpriseContactByEmailCommand();
        command.setOrganizationId(organizationId);
        command.setEmail(email);
        ApplyForEnterpriseContactByEmailRequest request = new ApplyForEnterpriseContactByEmailRequest(this, command);
        request.setId(REST_APPLY_FOR_ENTERPRISE_CONTACT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            case REST_LIST_ORGANIZATION:
                ListOrganizationsByEmailCommand listCommand = (ListOrganizationsByEmailCommand) request.getCommand();
                if(mEmail != null && !mEmail.equals(listCommand.getEmail())){
                    break;
                }
                ListOrganizationsByEmailRestResponse listOrganizationsByEmailRestResponse = (ListOrganizationsByEmailRestResponse) response;
                List<OrganizationDTO> organizationDTOList = listOrganizationsByEmailRestResponse.getResponse();
                // Replaces the contents rather than appending; a null response list leaves mData
                // empty.
                mData.clear();
                if(organizationDTOList != null){
                    mData.addAll(organizationDTOList);
                }
                mAdapter.notifyDataSetChanged();
                // Exactly one of the two layouts shows: for example, 3 organizations show the
                // list, and 0 show the empty layout.
                if(mData.size() > 0){
                    mLayoutList.setVisibility(View.VISIBLE);
                    mLayoutEmpty.setVisibility(View.GONE);
                } else {
                    mLayoutList.setVisibility(View.GONE);
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                }
                break;
            case REST_APPLY_FOR_ENTERPRISE_CONTACT:
                hideProgress();
                // Starts DataSync with code 2 before leaving the screen.
                DataSync.startService(this, 2);
                ApplyForEnterpriseContactByEmailCommand command = (ApplyForEnterpriseContactByEmailCommand) request.getCommand();
                // Takes the email and organization id from the request's own command, not from
                // mEmail, so typing after the tap cannot change what the next screen shows.
                AuthEmailSendedFragment.actionActivity(this, command.getEmail(), command.getOrganizationId());
                finish();
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        switch (request.getId()){
            case REST_APPLY_FOR_ENTERPRISE_CONTACT:
                hideProgress();
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Both DONE and QUIT hide the dialog for the join request, so it is dismissed whichever
        // way the request ends, even if hideProgress was already called.
        switch (state){
            case DONE:
            case QUIT:
                switch (request.getId()){
                    case REST_APPLY_FOR_ENTERPRISE_CONTACT:
                        hideProgress();
                        break;
                }
                break;
        }
    }

    /**
     * The button and its surrounding layout both open EnterpriseChooserFragment's screen; other
     * view ids take no action.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.btn_apply_to_manager:
                case R.id.layout_apply_to_manager:
                    EnterpriseChooserFragment.actionActivity(EnterpriseAuthByEmailActivity.this);
                    break;
            }
        }
    };

    @Override
    public void onItemClick(int position, OrganizationDTO dto) {
        if(dto == null){
            return;
        }
        GroupMemberStatus memberStatus = GroupMemberStatus.fromCode(dto.getMemberStatus());
        if(memberStatus != null){
            switch (memberStatus){
                case WAITING_FOR_ACCEPTANCE:
                case WAITING_FOR_APPROVAL:
                case ACTIVE:
                    EnterpriseAuthFinishEvent event = new EnterpriseAuthFinishEvent();
                    EventBus.getDefault().post(event);
                    finish();
                    return;
            }
        }
        // Without an id there is nothing to apply to, so the tap does nothing.
        if(dto.getId() == null) {
            return;
        }
        // Uses mEmail, the address of the lookup that produced the list being tapped.
        requestSendMail(mEmail, dto.getId());
    }
}
