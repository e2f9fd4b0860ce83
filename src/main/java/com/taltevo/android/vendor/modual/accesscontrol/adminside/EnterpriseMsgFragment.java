/*
 * Shows a door's enterprise details in three text views. It takes the door as a JSON string in its
 * arguments and parses it into a DoorAccessDTO in onCreate. Only the organization name comes from
 * that data; the other two views get fixed text.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.aclink.DoorAccessDTO;

public class EnterpriseMsgFragment extends BaseFragment {

    private DoorAccessDTO mDoorAccessDTO;
    private TextView mTvRelationship;
    private TextView mTvOfficeAddress;
    private TextView mTvPublicAclink;

    /**
     * Stores the JSON under the "json" key that onCreate reads back.
     */
    public static EnterpriseMsgFragment newInstance(String json) {
        EnterpriseMsgFragment fragment = new EnterpriseMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String json = getArguments().getString("json");
        // Null or empty JSON leaves mDoorAccessDTO null; onViewCreated then shows the fallback
        // text.
        if (!Utils.isNullString(json)) {
            mDoorAccessDTO = GsonHelper.fromJson(json, DoorAccessDTO.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_fragment_enterprise_msg, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvRelationship = view.findViewById(R.id.tv_relationship);
        mTvOfficeAddress = view.findViewById(R.id.tv_office_address);
        mTvPublicAclink = view.findViewById(R.id.tv_public_aclink);

        // Null when there is no DTO, which sends the relationship view to the fallback branch.
        String oraganizationName = mDoorAccessDTO != null ? mDoorAccessDTO.getOrganizationName() : null;//所属企业

        if (!TextUtils.isEmpty(oraganizationName)) {
            mTvRelationship.setText(oraganizationName);
        } else {
            mTvRelationship.setText("无");
        }

        // Office address and public-door status are fixed text, not read from the DTO.
        mTvOfficeAddress.setText("无");

        mTvPublicAclink.setText("是");
    }

}
