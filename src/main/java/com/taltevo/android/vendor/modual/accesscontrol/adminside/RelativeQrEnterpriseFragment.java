/*
 * Shows the company name, site and a yes/no for communal access taken from a QR payload, then
 * checks that payload's ALID against the one reported by a Bluetooth device. onCreate rebuilds the
 * device, the activation command, the model and the QR ALID from the arguments, and onViewCreated
 * fills the three text views. onActivityCreated asks the server for a message and, when its body
 * carries encrypted text, hands it to AclinkController with this fragment as the callback. The
 * device's reply arrives in aclinkControl, which decodes the device's ALID into hex parts and
 * compares them with the QR's parts, marking the first mismatch red or enabling the host
 * activity's button.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.aclink.proto.AclinkProtos;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ActiveModel;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.temp.GetAclinkMsgCmdRequest;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkMessage;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.rest.aclink.DoorMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import org.apache.commons.lang.ArrayUtils;

public class RelativeQrEnterpriseFragment extends BaseFragment implements AclinkController.AclinkControlCallback {

    /**
     * Device the server message is sent to through AclinkController; read once from the
     * "ble_device" argument.
     */
    private BleDevice mBleDevice;
    private TextView tvCompany;
    private TextView tv_office_address;
    private TextView tv_public_ac_level;
    private ActiveModel model;
    /**
     * Activation command parsed from the "data" JSON argument; only its communal level is read
     * here, to choose the yes/no text.
     */
    private DoorAccessActivingV2Command cmd;
    private String mALID; // 下载二维码里的ALID

    /**
     * Packs all four values into the arguments so onCreate can rebuild them; data and model must
     * be JSON text that GsonHelper can parse into DoorAccessActivingV2Command and ActiveModel.
     */
    public static RelativeQrEnterpriseFragment newInstance(BleDevice device, String data, String model, String ALID) {
        RelativeQrEnterpriseFragment fragment = new RelativeQrEnterpriseFragment();
        Bundle args = new Bundle();
        args.putParcelable("ble_device", device);
        args.putString("data", data);
        args.putString("model", model);
        args.putString("alid", ALID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mBleDevice = bundle.getParcelable("ble_device");
        String data = bundle.getString("data");
        String activeModel = bundle.getString("model");
        // Parsing here, before any view exists, means cmd and model are ready when onViewCreated
        // reads them.
        cmd = GsonHelper.fromJson(data,DoorAccessActivingV2Command.class);
        model = GsonHelper.fromJson(activeModel, ActiveModel.class);
        mALID = bundle.getString("alid");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ac_fragment_qr_relative_enterprise, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvCompany = view.findViewById(R.id.tv_company);
        tv_office_address = view.findViewById(R.id.tv_office_address);
        tv_public_ac_level = view.findViewById(R.id.tv_public_ac_level);
        // 显示备案信息
        tvCompany.setText(model.companyName);
        tv_office_address.setText(model.companySite);
        // Only presence is checked: any non-null communal level shows 是 and null shows 否; the
        // level itself is never displayed.
        if(cmd.getCommunalLevel() != null)
            tv_public_ac_level.setText("是");
        else
            tv_public_ac_level.setText("否");

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // GetAclinkMsgCmdRequest 获取蓝牙/二维码格式APP启动消息
        GetAclinkMsgCmdRequest request = new GetAclinkMsgCmdRequest(getContext());
        request.setRestCallback(new RestCallback(){
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ActivingRestResponse restResponse = (ActivingRestResponse) response;
                DoorMessage message = restResponse.getResponse();
                if (message != null) {
                    AclinkMessage body = message.getBody();
                    if (body != null) {
                        String encrypted = body.getEncrypted();
                        if (!TextUtils.isEmpty(encrypted)) {
                            // Passing this fragment as the callback routes the device's reply to
                            // aclinkControl; nothing is sent when the message, its body or the
                            // encrypted text is missing or empty.
                            AclinkController.instance().getMsg(getContext(), mBleDevice, encrypted, RelativeQrEnterpriseFragment.this);

                        }
                    }
                }

                return false;
            }
            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {

                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        // Runs after onViewCreated, so the text views that aclinkControl recolors are already
        // bound when a reply arrives.
        executeRequest(request.call());
    }

    /**
     * Connection events are not acted on; only aclinkControl reacts to the device.
     */
    @Override
    public void onConnectFail() {

    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int status) {

    }

    @Override
    public void onDisConnected(boolean isActive, BleDevice bleDevice, int status) {

    }

    @Override
    public void aclinkControl(BleDevice device, byte command, int status, String data) {
        // Only command 15 with status 1 and non-null data is handled; any other reply is ignored
        // and the screen stays unchanged.
        if (command == 15 && status == 1 && data != null) {
            // The data is Base64 text of a protobuf AclinkMessage; if parsing fails the error is
            // only printed, leaving every field in its normal color and the button unchanged.
            byte[] decode = Base64.decode(data,Base64.NO_WRAP);
            try {
                AclinkProtos.AclinkMessage msg = AclinkProtos.AclinkMessage.parseFrom(decode);
                // mALID must be non-null here, since split is called on it directly.
                String appALID[] = mALID.split("_"); // 分别应该是：园区ID，工位ID，公共/私人
                byte[] alidBytes = msg.getDeviceInfo().getAlid().toByteArray();
                // 从第4个字节起，每字节转为大写十六进制，以"_"分隔
                StringBuilder builder = new StringBuilder();
                if (ArrayUtils.isNotEmpty(alidBytes)) {
                    int length = alidBytes.length;
                    // The first three bytes are skipped. Example: bytes 01 02 03 0A FF 00 give
                    // "A_FF_0"; hex is not zero-padded, so 0x0A becomes "A" and the QR's ALID
                    // parts must use the same unpadded form to match.
                    for (int index = 3; index < length; index++) {
                        // Masking with 0xff keeps a negative byte such as -1 as FF instead of the
                        // sign-extended FFFFFFFF.
                        String hex = Integer.toHexString(alidBytes[index] & 0xff).toUpperCase();
                        if (index != length - 1) {
                            hex = hex + "_";
                        }
                        builder.append(hex);
                    }
                }
                String appALID2 = builder.toString();
                // With three or fewer bytes the string is empty and split yields one empty part,
                // so the company check fails unless the QR's first part is also empty.
                String remoteALID[] = appALID2.split("_");
                // Checks run in order, and only the first mismatched field turns red; a part that
                // is missing on either side counts as a mismatch. The host activity's button is
                // enabled only when all three parts match, and the host is cast to
                // AclinkQrRelativeActivity.
                if (appALID.length < 1 || remoteALID.length < 1 || !appALID[0].equals(remoteALID[0]))
                    tvCompany.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_red));
                else if (appALID.length < 2 || remoteALID.length < 2 || !appALID[1].equals(remoteALID[1]))
                    tv_office_address.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_red));
                else if (appALID.length < 3 || remoteALID.length < 3 || !appALID[2].equals(remoteALID[2]))
                    tv_public_ac_level.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_red));
                else
                    ((AclinkQrRelativeActivity)getActivity()).setButtonEnable();
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }


        }
    }
}
