/*
 * Shows a company address in detail, with its name, a verified marker, the first site's full
 * address and a QR code carrying a join-organization route, and runs the leave flow. leave first
 * fetches the user's role in the organization. onRestComplete then picks a dialog by role, and
 * confirming it sends the leave request. When that request completes, a toast is shown and the
 * callback is asked to finish. Both requests run only through the callback, which also shows and
 * hides progress as request states change, and REST_ID_LEAVE and REST_ID_ROLE tell their responses
 * apart in onRestComplete.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.modual.QrCodeLandscapeActivity;
import com.taltevo.android.modual.address.rest.GetUserOrganizationRoleRequest;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.rest.contact.LeaveEnterpriseRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.LeaveEnterpriseCommand;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.GetUserOrganizationRoleRestResponse;
import com.taltevo.rest.organization.GetUserOrganizationRolesCommand;
import com.taltevo.rest.organization.UserOrganizationRoleDTO;
import com.taltevo.rest.user.AddressSiteDTO;
import com.taltevo.rest.user.AddressUserDTO;
import com.taltevo.rest.user.UserEnterpriseRole;
import com.taltevo.utils.Action2Router;

import org.apache.commons.collections4.CollectionUtils;

public class CompanyAddressController extends AddressController {

    /**
     * Ids set on outgoing requests so that onRestComplete knows which response it is handling.
     */
    private static final int REST_ID_LEAVE = 1;
    private static final int REST_ID_ROLE = 2;

    private TextView tvName;
    private View layoutVerified;
    private ImageView ivQrCode;
    private TextView tvAddress;


    public CompanyAddressController(Context context, ViewGroup parent, AddressModel addressModel, Callback callback) {
        super(context, parent, addressModel, callback);
    }

    @Override
    int layoutResId() {
        return R.layout.layout_company_detail_content;
    }

    @Override
    void initView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        layoutVerified = findViewById(R.id.layout_verified);
        ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        // Size the QR code to half the display width once laid out
        ((ViewGroup) ivQrCode.getParent()).getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ((ViewGroup) ivQrCode.getParent()).getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams params = ivQrCode.getLayoutParams();
                params.height = DensityUtils.displayWidth(context) / 2;
                params.width = DensityUtils.displayWidth(context) / 2;
                ivQrCode.setLayoutParams(params);
                return true;
            }
        });
        tvAddress = (TextView) findViewById(R.id.tv_address);
    }

    @Override
    void updateUi() {
        // Without a model, the views keep whatever they showed before.
        if (addressModel == null) {
            return;
        }
        tvName.setText(addressModel.getDisplayName());
        // The status is narrowed to a byte before lookup. Only ACTIVE shows the verified layout;
        // any other code hides it.
        GroupMemberStatus groupMemberStatus = GroupMemberStatus.fromCode((byte)addressModel.getStatus());
        layoutVerified.setVisibility(groupMemberStatus == GroupMemberStatus.ACTIVE ? View.VISIBLE : View.GONE);
        // The address is parsed from JSON stored on the model. If parsing yields nothing or there
        // are no sites, the address text is set to "".
        AddressUserDTO userDTO = GsonHelper.fromJson(addressModel.getAddressJson(),AddressUserDTO.class);
        String address = "";
        if (userDTO != null && CollectionUtils.isNotEmpty(userDTO.getAddressSiteDtos())) {
            AddressSiteDTO addressSiteDTO = (AddressSiteDTO) userDTO.getAddressSiteDtos().get(0);
            addressSiteDTO.getCommunityName();
            address = addressSiteDTO.getWholeAddressName();
        }
        tvAddress.setText(address);
        // The QR code encodes a route carrying this organization's id. Tapping it opens the same
        // route in a landscape QR screen.
        Action2Router.Route route = new Action2Router.Route("zl://address/join-organization");
        route.withParam("organizationId", addressModel.getId());
        String scheme = route.build();
        ivQrCode.setImageBitmap(Encoder.createQRCodeBitmap(context, scheme, false, true));
        ivQrCode.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                QrCodeLandscapeActivity.actionActivity(context, scheme, false);
            }
        });
    }

    /**
     * Leaving never starts with the leave request itself. The role is fetched first, so the user
     * sees a dialog that fits their role.
     */
    @Override
    public void leave() {
        getUserRoleReq();
    }

    private void getUserRoleReq() {
        if (addressModel == null) {
            return;
        }
        GetUserOrganizationRolesCommand cmd = new GetUserOrganizationRolesCommand();
        cmd.setOrganizationId(addressModel.getId());
        GetUserOrganizationRoleRequest request = new GetUserOrganizationRoleRequest(context, cmd);
        request.setId(REST_ID_ROLE);
        request.setRestCallback(this);
        // With no callback, the request is built but never executed, so the leave flow stops here.
        if (callback != null) {
            callback.executeRequest(request.call());
        }
    }

    /**
     * Sends the leave request for this enterprise id. It is reached only from the confirm buttons
     * of the role dialogs.
     */
    private void handleLeave() {
        if (addressModel == null) {
            return;
        }
        LeaveEnterpriseCommand cmd = new LeaveEnterpriseCommand();
        cmd.setEnterpriseId(addressModel.getId());
        LeaveEnterpriseRequest request = new LeaveEnterpriseRequest(context, cmd);
        request.setId(REST_ID_LEAVE);
        request.setRestCallback(this);
        if (callback != null) {
            callback.executeRequest(request.call());
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_LEAVE:
                String message;
                // The toast text depends on whether the membership was ACTIVE before leaving. In
                // either case the callback is asked to close the screen.
                if (GroupMemberStatus.fromCode((byte)addressModel.getStatus()) == GroupMemberStatus.ACTIVE) {
                    message = context.getString(R.string.address_exit_success);
                }else {
                    message = context.getString(R.string.meeting_main_tips0);
                }
                ToastManager.show(context, message);
                if (callback != null) {
                    callback.finish();
                }
                break;
            case REST_ID_ROLE:
                UserOrganizationRoleDTO userOrganizationRoleDTO = ((GetUserOrganizationRoleRestResponse) response).getResponse();
                // A null role shows no dialog, so nothing further happens. Application and system
                // managers get a confirm dialog that leads to handleLeave.
                if (userOrganizationRoleDTO != null) {
                    if (UserEnterpriseRole.APPLICATION_MANAGER.getRole().equals(userOrganizationRoleDTO.getRole()) || UserEnterpriseRole.SYSTEM_MANAGER.getRole().equals(userOrganizationRoleDTO.getRole())) {
                        new AlertDialog.Builder(context)
                                .setTitle("确定退出？")
                                .setMessage("当前账号为管理员，退出后将解除相应权限")
                                .setNegativeButton(R.string.button_cancel, null)
                                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        handleLeave();
                                    }
                                })
                                .create().show();
                    } else if (UserEnterpriseRole.SUPER_MANAGER.getRole().equals(userOrganizationRoleDTO.getRole())) {
                        new AlertDialog.Builder(context)
                                .setTitle("无法退出")
                                .setMessage("当前账号为超级管理员，请先到后台转让管理员身份")
                                .setNegativeButton(R.string.button_cancel, null)
                                .setPositiveButton(R.string.button_confirm, null)
                                .create().show();
                    } else if (UserEnterpriseRole.ORDINARY_ROLE.getRole().equals(userOrganizationRoleDTO.getRole())) {
                        new AlertDialog.Builder(context)
                                .setTitle("确认退出该地址？")
                                .setNegativeButton(R.string.button_cancel, null)
                                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        handleLeave();
                                    }
                                })
                                .create().show();
                    } else {
                        new AlertDialog.Builder(context)
                                .setTitle("确定退出？")
                                .setMessage("此地址已提交认证申请，正等待审核，退出后将取消认证")
                                .setNegativeButton(R.string.button_cancel, null)
                                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        handleLeave();
                                    }
                                })
                                .create().show();
                    }
                }
                break;
        }
        // Returns true for every response, including ids that no case matches.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the callback's progress, and both DONE and QUIT hide it so the indicator
        // is not left on after a failure.
        switch (state) {
            case RUNNING:
                if (callback != null) {
                    callback.showProgress();
                }
                break;
            case DONE:
            case QUIT:
                if (callback != null) {
                    callback.hideProgress();
                }
                break;
        }
    }


}
