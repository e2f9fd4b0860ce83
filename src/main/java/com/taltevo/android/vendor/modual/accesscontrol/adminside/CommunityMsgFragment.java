/*
 * Shows where an access-control door belongs (community, managing company, building, floor) and
 * its public access level, taken from a JSON string. newInstance stores the JSON in the arguments,
 * onCreate parses it into a DoorAccessDTO, and onViewCreated fills five labels from it, writing
 * "无" where a value is empty or missing.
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
import com.taltevo.rest.aclink.AclinkAlidType;
import com.taltevo.rest.aclink.DoorAccessDTO;

public class CommunityMsgFragment extends BaseFragment {

    private DoorAccessDTO doorAccessDTO;
    private TextView mTvRelationship;
    private TextView mTvManageCompany;
    private TextView mTvBuilding;
    private TextView mTvFloor;
    private TextView mTvPublicAcLevel;

    /**
     * The JSON goes into the arguments Bundle under "json" so it survives recreation; onCreate
     * reads the same key.
     */
    public static CommunityMsgFragment newInstance(String json) {
        CommunityMsgFragment fragment = new CommunityMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String aclinkInfo = getArguments().getString("json");
        // Parsing happens only for a non-empty string; otherwise doorAccessDTO stays null.
        if(!Utils.isNullString(aclinkInfo)){
            //门禁设备信息
            doorAccessDTO = GsonHelper.fromJson(aclinkInfo, DoorAccessDTO.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_fragment_community_msg, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvRelationship = view.findViewById(R.id.tv_relationship);
        mTvManageCompany = view.findViewById(R.id.tv_manage_company);
        mTvBuilding = view.findViewById(R.id.tv_building);
        mTvFloor = view.findViewById(R.id.tv_floor);
        mTvPublicAcLevel = view.findViewById(R.id.tv_public_ac_level);

        String communityName = doorAccessDTO.getCommunityName();//项目
        // TextUtils.isEmpty treats null and "" alike, so both show "无"; the same rule applies to
        // the three fields below.
        if(!TextUtils.isEmpty(communityName)){
            mTvRelationship.setText(communityName);
        }else{
            mTvRelationship.setText("无");
        }
        String organizationName = doorAccessDTO.getOrganizationName();//管理公司
        if(!TextUtils.isEmpty(organizationName)){
            mTvManageCompany.setText(organizationName);
        }else{
            mTvManageCompany.setText("无");
        }
        String buildingName = doorAccessDTO.getBuildingName();//楼栋
        if(!TextUtils.isEmpty(buildingName)){
            mTvBuilding.setText(buildingName);
        }else{
            mTvBuilding.setText("无");
        }
        String floorName =  doorAccessDTO.getFloorName();//楼层
        if(!TextUtils.isEmpty(floorName)){
            // The floor name gets the "层" suffix, so "3" is shown as "3层".
            mTvFloor.setText(floorName + "层");
        }else{
            mTvFloor.setText("无");
        }
        //公共门禁等级
        Byte communalLevel = doorAccessDTO.getCommunalLevel();
        // The level is a boxed Byte, so a missing value is null and shows "无".
        if(communalLevel != null){
            AclinkAlidType aclinkAlidType = AclinkAlidType.fromCode(communalLevel);
            // Only COMMUNITY, BUILDING, FLOOR and ENTERPRISE get their own label; any other type
            // falls through to "无".
            switch (aclinkAlidType){
                case COMMUNITY:
                    mTvPublicAcLevel.setText("项目");
                    break;
                case BUILDING:
                    mTvPublicAcLevel.setText("楼栋");
                    break;
                case FLOOR:
                    mTvPublicAcLevel.setText("楼层");
                    break;
                case ENTERPRISE:
                    mTvPublicAcLevel.setText("公司");
                    break;
                default:
                    mTvPublicAcLevel.setText("无");
                    break;
            }
        }else{
            mTvPublicAcLevel.setText("无");
        }
    }
}
