/*
 * Shows the detail of a family address and lets the user leave it. initView wires the header views
 * and the member list. updateUi binds the name, the first site name and the verified mark from the
 * AddressModel, and starts the member-list request. leave asks for confirmation, and only then
 * does handleLeave send the leave request. Both requests use this controller as their callback, so
 * onRestComplete tells them apart by request id. The host Callback runs each request, shows and
 * hides progress, and closes the screen.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.modual.address.adapter.FamilyMemberAdapter;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.rest.family.LeaveFamilyRequest;
import com.taltevo.android.rest.family.ListOwningFamilyMembersRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.LeaveFamilyCommand;
import com.taltevo.rest.family.ListOwningFamilyMembersCommand;
import com.taltevo.rest.family.ListOwningFamilyMembersRestResponse;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.user.AddressSiteDTO;
import com.taltevo.rest.user.AddressUserDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class FamilyAddressController extends AddressController {

    /**
     * These ids tag each request so the shared onRestComplete can tell a leave result (1) from a
     * member list (2).
     */
    private static final int REST_ID_LEAVE = 1;
    private static final int REST_ID_MEMBER_LIST = 2;

    private TextView tvName;
    private TextView tvFamilyName;
    private View tvVerified;
    private TextView tvFamilyCount;
    private FamilyMemberAdapter adapter;
    private ListView listView;

    public FamilyAddressController(Context context, ViewGroup parent, AddressModel addressModel, Callback callback) {
        super(context, parent, addressModel, callback);
    }

    @Override
    int layoutResId() {
        return R.layout.layout_family_detail_content;
    }

    @Override
    void initView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvFamilyName = (TextView) findViewById(R.id.tv_family_name);
        tvVerified = findViewById(R.id.tv_verified);
        tvFamilyCount = (TextView) findViewById(R.id.tv_family_count);
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new FamilyMemberAdapter(context);
        listView.setAdapter(adapter);
        // Tapping a member row opens the user info screen with the adapter's item id for that
        // position.
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfoActivity.actionActivity(context, adapter.getItemId(position));
            }
        });
    }

    @Override
    void updateUi() {
        if (addressModel == null) {
            return;
        }

        // The member list is requested here, but its result is applied later in onRestComplete
        // under REST_ID_MEMBER_LIST, where it fills the count and the list.
        listMembers();

        tvName.setText(addressModel.getName());

        // The address JSON is parsed into an AddressUserDTO, and only the name of the first site
        // is shown; the family name view is hidden when the site list is null or empty.
        AddressUserDTO addressUserDTO = GsonHelper.fromJson(addressModel.getAddressJson(), AddressUserDTO.class);

        if (addressUserDTO.getAddressSiteDtos() != null && CollectionUtils.isNotEmpty(addressUserDTO.getAddressSiteDtos())) {
            List<AddressSiteDTO> addressSiteDTOS = addressUserDTO.getAddressSiteDtos();
            tvFamilyName.setText(addressSiteDTOS.get(0).getName());
            tvFamilyName.setVisibility(View.VISIBLE);
        } else {
            tvFamilyName.setVisibility(View.GONE);
        }

        // The status is narrowed to a byte to look up the group member status; only ACTIVE shows
        // the verified mark, and any other status hides it.
        GroupMemberStatus status = GroupMemberStatus.fromCode((byte) addressModel.getStatus());
        tvVerified.setVisibility(status == GroupMemberStatus.ACTIVE ? View.VISIBLE : View.GONE);

    }

    @Override
    public void leave() {
        if (addressModel == null) {
            return;
        }

        String msg;

        GroupMemberStatus status = GroupMemberStatus.fromCode((byte) addressModel.getStatus());
        // ACTIVE members get the exit confirmation text; every other status gets the unauthorise
        // text instead.
        switch (status) {
            case ACTIVE:
                msg = context.getString(R.string.address_ensure_exit_tip);
                break;
            default:
                msg = context.getString(R.string.address_ensure_unauthorise_tip);
                break;
        }

        // Cancel only dismisses the dialog; only the confirm button goes on to send the leave
        // request.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(msg)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleLeave();
                    }
                })
                .create().show();
    }

    private void handleLeave() {
        if (addressModel == null) {
            return;
        }

        // The command carries only the address id. The request is built every time but runs only
        // when a host callback is set, because the host executes it.
        LeaveFamilyCommand cmd = new LeaveFamilyCommand();
        cmd.setId(addressModel.getId());
        LeaveFamilyRequest request = new LeaveFamilyRequest(context, cmd);
        request.setId(REST_ID_LEAVE);
        request.setRestCallback(this);
        if (callback != null) {
            callback.executeRequest(request.call());
        }
    }

    private void listMembers() {
        if (addressModel == null) {
            return;
        }

        ListOwningFamilyMembersCommand cmd = new ListOwningFamilyMembersCommand();
        cmd.setId(addressModel.getId());
        ListOwningFamilyMembersRequest request = new ListOwningFamilyMembersRequest(context, cmd);
        request.setId(REST_ID_MEMBER_LIST);
        request.setRestCallback(this);
        if (callback != null) {
            callback.executeRequest(request.call());
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        String msg;
        switch (request.getId()) {

            case REST_ID_LEAVE:
                // The toast depends on the model status when the response arrives: ACTIVE shows
                // the exit-success text, and any other status shows meeting_main_tips0. The host
                // screen is then closed.
                GroupMemberStatus status = GroupMemberStatus.fromCode((byte) addressModel.getStatus());
                msg = status == GroupMemberStatus.ACTIVE ? context.getString(R.string.address_exit_success) : context.getString(R.string.meeting_main_tips0);
                ToastManager.show(context, msg);
                if (callback != null) {
                    callback.finish();
                }
                break;

            case REST_ID_MEMBER_LIST:
                ListOwningFamilyMembersRestResponse resp = (ListOwningFamilyMembersRestResponse) response;
                List members = resp.getResponse();
                // A non-empty list shows the count and the list, and its size is also saved on the
                // model; three members give a label ending in ·3. A null or empty list hides both
                // views.
                if (CollectionUtils.isNotEmpty(members)) {
                    tvFamilyCount.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    tvFamilyCount.setText("家庭成员"  + "·" +  members.size());
                    if (addressModel != null) {
                        addressModel.setMemberCount(members.size());
                    }
                    adapter.setMembers(members);
                } else {
                    tvFamilyCount.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the host's progress, and both QUIT and DONE hide it, so progress is
        // cleared however the request ends.
        switch (state) {
            case RUNNING:
                if (callback != null) {
                    callback.showProgress();
                }
                break;
            case QUIT:
            case DONE:
                if (callback != null) {
                    callback.hideProgress();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }
}
