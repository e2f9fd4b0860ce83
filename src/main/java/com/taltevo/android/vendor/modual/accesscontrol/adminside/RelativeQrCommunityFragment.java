/*
 * Confirms that a BLE access device matches the details read from a scanned QR code. onCreate
 * rebuilds the activation command and the display model from JSON arguments, and onViewCreated
 * shows the model's enterprise, company, building, floor and communal level. onActivityCreated
 * requests a message from the server, and its encrypted body is passed to AclinkController.getMsg
 * with this fragment as the callback. aclinkControl then decodes the device's reply and compares
 * its ALID with the scanned one field by field. It marks the first differing field red or, when
 * all compared fields agree, enables the button of the host AclinkQrRelativeActivity, which it
 * must be attached to.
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
import com.taltevo.rest.aclink.AclinkAlidType;
import com.taltevo.rest.aclink.AclinkMessage;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.rest.aclink.DoorMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import org.apache.commons.lang.ArrayUtils;

public class RelativeQrCommunityFragment extends BaseFragment implements AclinkController.AclinkControlCallback {

    private ActiveModel model;
    private DoorAccessActivingV2Command cmd;
    private BleDevice mBleDevice;
    private TextView tvEnterprise;
    private TextView tvCompany;
    private TextView tvBuilding;
    private TextView tvFloorNum;
    private TextView tvLevel;
    /**
     * Scanned ALID whose fields are separated by underscores; it is compared against the device's
     * ALID.
     */
    private String mALID;
    /**
     * Device-side ALID rebuilt in aclinkControl as underscore-joined hex fields.
     */
    private String mCompareALID;

    /**
     * The command and model travel as JSON strings and are deserialized in onCreate, so they must
     * be Gson-compatible forms of DoorAccessActivingV2Command and ActiveModel.
     */
    public static RelativeQrCommunityFragment newInstance(BleDevice bleDevice, String cmdStr, String modelStr, String alid) {
        RelativeQrCommunityFragment relativeQrCommunityFragment = new RelativeQrCommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ble_device", bleDevice);
        bundle.putString("data", cmdStr);
        bundle.putString("model", modelStr);
        bundle.putString("alid", alid);
        relativeQrCommunityFragment.setArguments(bundle);
        return relativeQrCommunityFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mBleDevice = bundle.getParcelable("ble_device");
        String cmdStr = bundle.getString("data");
        String modelStr = bundle.getString("model");
        cmd = GsonHelper.fromJson(cmdStr, DoorAccessActivingV2Command.class);
        model = GsonHelper.fromJson(modelStr, ActiveModel.class);
        mALID = bundle.getString("alid");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_fragment_qr_relative_community, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvEnterprise = view.findViewById(R.id.tv_enterprise);
        tvCompany = view.findViewById(R.id.tv_company);
        tvBuilding = view.findViewById(R.id.tv_building);
        tvFloorNum = view.findViewById(R.id.tv_floor_num);
        tvLevel = view.findViewById(R.id.tv_level);

        tvEnterprise.setText(model.enterpriseName);
        if (!TextUtils.isEmpty(model.companyName)) {
            tvCompany.setText(model.companyName);
        } else {
            tvCompany.setText("无");
        }

        tvBuilding.setText(model.buildingName);
        tvFloorNum.setText(model.floorNum);

        // A nonzero alidType shows the command's communal level; any code other than the three
        // handled cases leaves the layout's text in place.
        if (model.alidType != 0) {
            switch (AclinkAlidType.fromCode(cmd.getCommunalLevel())) {
                case COMMUNITY: {
                    tvLevel.setText("项目");
                    break;
                }
                case BUILDING: {
                    tvLevel.setText("楼栋");
                    break;
                }
                case FLOOR: {
                    tvLevel.setText("楼层");
                    break;
                }
            }
        } else {
            tvLevel.setText("无");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 获取backstage信息
        GetAclinkMsgCmdRequest request = new GetAclinkMsgCmdRequest(getContext());
        // Only a response carrying a non-empty encrypted body starts the Bluetooth step. A missing
        // body or a request error ends the flow here, and the button stays disabled.
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                DoorMessage doorMessage = ((ActivingRestResponse) response).getResponse();
                if (doorMessage != null) {
                    AclinkMessage body = doorMessage.getBody();
                    if (body != null) {
                        String encrypt = body.getEncrypted();
                        if(!TextUtils.isEmpty(encrypt)) {
                            // 继续发起获取激活信息
                            AclinkController.instance().getMsg(getContext(), mBleDevice, encrypt,RelativeQrCommunityFragment.this);
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            }
        });
        executeRequest(request.call());
    }


    @Override
    public void aclinkControl(BleDevice device, byte cmd, int typeCmd, String rsp) {

        // Only callbacks with command 15, type 1 and a non-null response are examined; every other
        // callback is ignored.
        if (cmd == 15) {
            if (typeCmd == 1) {
                if (rsp != null) {
                    // The response is Base64 without line wrapping and encodes a protobuf
                    // AclinkMessage; a parse failure is caught below.
                    byte[] originalBytes = Base64.decode(rsp, Base64.NO_WRAP);
                    try {
                        AclinkProtos.AclinkMessage message = AclinkProtos.AclinkMessage.parseFrom(originalBytes);
                        // For example, a scanned value "1_A_FF_3" yields the four fields 1, A, FF
                        // and 3.
                        String[] ALIDS = mALID.split("_");

                        ByteString alid = message.getDeviceInfo().getAlid();
                        byte[] bytes = alid.toByteArray();
                        //这里是蓝牙的ALID和扫码的ALID进行对比
                        int end = bytes.length;
                        StringBuilder sb = new StringBuilder();
                        if (ArrayUtils.isNotEmpty(bytes)) {
                            // The first three bytes of the device ALID are skipped. Each remaining
                            // byte is written as uppercase hex without a leading zero and joined
                            // with "_". For example, trailing bytes 0x01, 0x0A and 0xFF give
                            // "1_A_FF". If there are three bytes or fewer, the result is an empty
                            // string.
                            for (int i = 3; i < end; i++) {
                                String substring = Integer.toHexString(0xFF & bytes[i]).toUpperCase();
                                if (i == end - 1) {
                                    sb.append(substring);
                                } else {
                                    sb.append(substring).append("_");
                                }
                            }
                        }
                        mCompareALID = sb.toString();
                        String[] split = sb.toString().split("_");

                        // Fields are compared in order and only the first mismatch is marked. A
                        // field among the first three that is missing on either side counts as a
                        // mismatch.
                        if (ALIDS.length < 1 || split.length < 1 || !ALIDS[0].equals(split[0])) {
                            tvEnterprise.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_red));
                        } else if (ALIDS.length < 2 || split.length < 2 || !ALIDS[1].equals(split[1])) {
                            tvCompany.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_red));
                        } else if (ALIDS.length < 3 || split.length < 3 || !ALIDS[2].equals(split[2])) {
                            tvBuilding.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_red));
                        } else if (ALIDS.length > 3 && split.length > 3 && !ALIDS[3].equals(split[3])) {
                            // The floor field is reached only when both sides have a fourth field
                            // and it differs. If either side lacks it, the else branch enables the
                            // button, and fields beyond the fourth are never compared.
                            tvFloorNum.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_red));
                        } else {
                          ((AclinkQrRelativeActivity)getActivity()).setButtonEnable();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The error is only printed: no label is marked and the button is not
                        // enabled.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The connection callbacks are left empty because only the message result in aclinkControl
     * affects this screen.
     */
    @Override
    public void onConnectSuccess(BleDevice device, int statusCode) {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice device, int statusCode) {

    }
}
