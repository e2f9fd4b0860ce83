/*
 * Shows one enterprise address from the local address cache and lets the user re-verify membership
 * or leave the enterprise. The view setup reads the enterprise id, then fills the text views and
 * memberStatus from the cached AddressModel. The options menu and its click handler both branch on
 * that memberStatus, so nothing is offered until it has been set. Both actions send the same leave
 * request and differ only in request id. The REST callbacks then use that id to pick the toast,
 * and they drive the progress indicator and one special error dialog.
 */
package com.taltevo.android.modual.address.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.rest.contact.LeaveEnterpriseRequest;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.LeaveEnterpriseCommand;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.user.AddressSiteDTO;
import com.taltevo.rest.user.AddressUserDTO;

import org.apache.commons.collections4.CollectionUtils;

public class EnterpriseDetailFragment extends BaseFragment implements RestCallback {

    /**
     * Extra key that actionActivity writes and parseArguments reads back from the host activity's
     * intent.
     */
    private static final String KEY_ENTERPRISE_ID = "key_enterprise_id";

    /**
     * Request ids set on the leave request so the shared REST callbacks can tell a re-verify from
     * a quit.
     */
    private static final int REST_ID_REVERIFY = 0x01;
    private static final int REST_ID_QUIT = 0x02;

    private TextView tvStatus;
    private TextView tvCommunity;
    private TextView tvName;
    private TextView tvAddr;

    private long enterpriseId;
    /**
     * Stays null until updateUI finds a cached address whose status code maps to a known
     * GroupMemberStatus; while null, the menu is left empty and menu clicks are ignored.
     */
    private GroupMemberStatus memberStatus;

    public static void actionActivity(Context context, long enterpriseId) {
        Bundle args = new Bundle();
        args.putLong(KEY_ENTERPRISE_ID, enterpriseId);

        FragmentLaunch.launch(context, EnterpriseDetailFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_detail, container, false);
        setTitle(R.string.title_enterprise_info);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        tvStatus = findViewById(R.id.tv_status);
        tvCommunity = findViewById(R.id.tv_community);
        tvName = findViewById(R.id.tv_company);
        tvAddr = findViewById(R.id.tv_addr);

        // The id must be parsed before updateUI, because the cache lookup uses enterpriseId.
        parseArguments();
        updateUI();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // No menu resource is inflated at all while the status is unknown, so the certify/exit
        // item is absent.
        if (memberStatus == null) {
            return;
        }
        inflater.inflate(R.menu.menu_enterprise_certify, menu);
        MenuItem item = menu.findItem(R.id.menu_option_enterprise_certify);
        // Pending or inactive members see the certify title, and active members see the exit
        // title; any other status keeps the title from the menu resource.
        switch (memberStatus) {
            case INACTIVE:
            case WAITING_FOR_APPROVAL:
            case WAITING_FOR_ACCEPTANCE:
                item.setTitle(R.string.menu_enterprise_certify);
                break;
            case ACTIVE:
                item.setTitle(R.string.menu_enterprise_exit);
                break;
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Returns true for this item even when it does nothing, so the click is reported as
        // handled.
        if (item.getItemId() == R.id.menu_option_enterprise_certify) {
            if (memberStatus == null) {
                return true;// 当无memberStatus的时候，忽略用户的操作
            }
            switch (memberStatus) {
                case INACTIVE:
                case WAITING_FOR_APPROVAL:
                case WAITING_FOR_ACCEPTANCE:
                    // Re-verification is done by sending a leave request with the REVERIFY id; no
                    // confirmation is asked for.
                    leave(REST_ID_REVERIFY);
                    break;
                case ACTIVE:
                    // Leaving as an active member is confirmed first, and only the positive button
                    // sends the request with the QUIT id.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getActivity().getString(R.string.dialog_title_hint))
                            .setMessage(getActivity().getString(R.string.dialog_enterprise_exit_confirm))
                            .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    leave(REST_ID_QUIT);
                                }
                            }).create().show();
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void parseArguments() {
        // Reads the host activity's intent extras, not getArguments(). A missing key falls back to
        // EntityHelper.getEntityContextId(), and a null bundle leaves enterpriseId at 0.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            enterpriseId = bundle.getLong(KEY_ENTERPRISE_ID, EntityHelper.getEntityContextId());
        }
    }

    private void leave(int restId){
        LeaveEnterpriseCommand cmd = new LeaveEnterpriseCommand();
        cmd.setEnterpriseId(enterpriseId);

        // The fragment registers itself as the callback, so both outcomes arrive in onRestComplete
        // or onRestError tagged with restId.
        LeaveEnterpriseRequest request = new LeaveEnterpriseRequest(getActivity(), cmd);
        request.setId(restId);
        request.setRestCallback(this);
        executeRequest(request.call());
    }
    private void updateUI() {
        // If the cache has no entry for this id, the views keep their layout defaults and
        // memberStatus stays null.
        AddressModel addressModel = AddressCache.getAddressById(getContext(), enterpriseId);
        if (addressModel != null) {
            // The status int is narrowed to a byte before lookup; fromCode may yield null, which
            // the status branch below treats as abnormal.
            memberStatus = GroupMemberStatus.fromCode((byte) addressModel.getStatus());
            String enterpriseName = addressModel.getName();
            String communityName = "";
            String addressName = "";
            // Only the first address site is shown. If the JSON fails to parse or the site list is
            // empty, community and address stay as empty strings.
            AddressUserDTO addressUserDTO = GsonHelper.fromJson(addressModel.getAddressJson(), AddressUserDTO.class);
            if (addressUserDTO != null && CollectionUtils.isNotEmpty(addressUserDTO.getAddressSiteDtos())) {
                AddressSiteDTO addressSiteDTO = addressUserDTO.getAddressSiteDtos().get(0);
                communityName = addressSiteDTO.getCommunityName();
                addressName = addressSiteDTO.getWholeAddressName();
            }
            tvCommunity.setText(communityName);
            tvName.setText(enterpriseName);
            tvAddr.setText(addressName);
            if (memberStatus != null) {
                switch (memberStatus) {
                    // Both waiting states share one label. INACTIVE and any other status fall to
                    // the abnormal label.
                    case WAITING_FOR_APPROVAL:
                    case WAITING_FOR_ACCEPTANCE:
                        tvStatus.setText(R.string.enterprise_status_waiting);
                        break;
                    case ACTIVE:
                        tvStatus.setText(R.string.enterprise_status_passed);
                        break;
                    default:
                        tvStatus.setText(R.string.enterprise_status_abnormal);
                        break;
                }
            } else {
                tvStatus.setText(R.string.enterprise_status_abnormal);
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Either successful request closes the host activity after its toast; a response for any
        // other id is ignored but still reported as handled.
        switch (request.getId()){
            case REST_ID_REVERIFY:
                ToastManager.showToastShort(getContext(), R.string.meeting_main_tips0);
                getActivity().finish();
                break;
            case REST_ID_QUIT:
                ToastManager.showToastShort(getContext(), R.string.address_exit_success);
                getActivity().finish();
                break;
        }

        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The progress indicator is shown while the request runs and hidden whether it is quit or
        // done.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Only this one error code on the quit request is handled here, with a dialog that cannot
        // be dismissed by touching outside it. Returning false for every other error leaves it to
        // the caller's default handling.
        if (request.getId() == REST_ID_QUIT){
            if (errorCode == 900031){
                AlertDialog dialog = new AlertDialog.Builder(getContext())
                        .setPositiveButton(R.string.contacts_i_know, null)
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTitle("无法退出公司");
                dialog.setMessage("请先到后台转让或删除管理员身份");
                dialog.show();
                return true;
            }
        }
        return false;
    }
}
