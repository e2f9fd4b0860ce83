/*
 * Displays the context of a community-owned access device and lets the user edit it. The owner id
 * and type come from the arguments bundle that newInstance writes and onCreate reads. The managing
 * company is looked up in the address cache by community id. The space row opens
 * SearchSpaceActivity and shows the building and floor it returns. The public access level is
 * picked from a bottom dialog, and the chosen code is posted on the default EventBus as a
 * ChooseAlidTypeEvent for a subscriber outside this fragment.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ChooseAlidTypeEvent;
import com.taltevo.rest.aclink.AclinkAlidType;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.group.GroupMemberStatus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class RelativeCommunityFragment extends BaseFragment {

    private LinearLayout mManageCompanyContainer;
    private TextView mTvManageCompany;
    private LinearLayout mSpaceContainer;
    TextView mTvPublicAcLevel;
    private TextView mTvSpace;
    private LinearLayout mPublicAcLevelContainer;
    /**
     * Serves as the community id for both the space search and the address cache lookup; it is 0
     * if the arguments carried no value.
     */
    private long ownerId;
    private byte ownerType;
    /**
     * Built on the first tap of the level row and reused afterwards, so every later tap shows the
     * same items and listener.
     */
    BottomDialog mBottomDialog;

    /**
     * The values go into the arguments bundle so they are restored when the system recreates the
     * fragment; onCreate reads them back under the same keys.
     */
    public static RelativeCommunityFragment newInstance(long ownerId, byte ownerType) {
        RelativeCommunityFragment relativeCommunityFragment = new RelativeCommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ownerId", ownerId);
        bundle.putByte("ownerType", ownerType);
        relativeCommunityFragment.setArguments(bundle);
        return relativeCommunityFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        ownerId = bundle.getLong("ownerId");
        ownerType = bundle.getByte("ownerType");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_fragment_relative_community, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mManageCompanyContainer = view.findViewById(R.id.manage_company_container);
        mTvManageCompany = view.findViewById(R.id.tv_manage_company);
        mSpaceContainer = view.findViewById(R.id.space_container);
        mSpaceContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Request code 22 ties the activity's result to the matching case in
                // onActivityResult.
                Intent intent = new Intent(getContext(), SearchSpaceActivity.class);
                intent.putExtra("communityId", ownerId);
                startActivityForResult(intent, 22);
                // Must follow startActivityForResult so the animations apply to the transition
                // that was just started.
                getActivity().overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit);
            }
        });
        mTvSpace = view.findViewById(R.id.tv_space);
        mPublicAcLevelContainer = view.findViewById(R.id.public_ac_level_container);
        mTvPublicAcLevel = view.findViewById(R.id.tv_public_ac_level);
        mPublicAcLevelContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mBottomDialog == null) {
                    List<BottomDialogItem> list = new ArrayList<>(4);
                    // Choosing this item posts code 0, the same value the enterprise fragment
                    // posts when its switch is turned off.
                    list.add(new BottomDialogItem(0,"无", 0));
                    list.add(new BottomDialogItem(AclinkAlidType.COMMUNITY.getCode(),"项目", 0));
                    list.add(new BottomDialogItem(AclinkAlidType.BUILDING.getCode(),"楼栋", 0));
                    list.add(new BottomDialogItem(AclinkAlidType.FLOOR.getCode(),"楼层", 0));
                    mBottomDialog = new BottomDialog(getContext(), list, item -> {
                        // A selection whose id is 65536 changes neither the label nor the posted
                        // level.
                        if (item.id == 65536) {
                            return;
                        }
                        mTvPublicAcLevel.setText(item.title);
                        // The cast keeps only the low 8 bits of the id, so a level code must fit
                        // in a byte to arrive unchanged.
                        EventBus.getDefault().post(new ChooseAlidTypeEvent((byte) item.id));
                    });
                    mBottomDialog.setMessage("公用门禁层级");
                }
                mBottomDialog.show();
            }
        });


        // The first non-null address that is ACTIVE with the manager flag TRUE supplies the name
        // and ends the loop. A non-matching entry writes 无, but a later match overwrites it. If
        // every entry is null, the text stays as the layout set it, and a null or empty list
        // writes 无.
        List<AddressModel> list = AddressCache.getAddressesByCommunity(ownerId);
        if (CollectionUtils.isNotEmpty(list)) {
            for (AddressModel addressModel : list) {
                if (addressModel != null) {
                    if(addressModel.getStatus() == GroupMemberStatus.ACTIVE.getCode()
                        && addressModel.getManagerFlag() == TrueOrFalseFlag.TRUE.getCode().byteValue()) {
                        mTvManageCompany.setText(addressModel.getDisplayName());
                        break;
                    } else {
                        mTvManageCompany.setText("无");
                    }
                }
            }
        } else {
            mTvManageCompany.setText("无");
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves the space label as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case 22: {
                    String buildingName = data.getStringExtra("buildingName");
                    String spaceName = data.getStringExtra("floorName");
                    // For example, buildingName "A" and floorName "3F" are shown as "A 3F"; an
                    // extra that is absent appears as the text "null".
                    mTvSpace.setText(buildingName + " " + spaceName);
                }
            }
        }
    }
}
