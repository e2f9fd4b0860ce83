/*
 * Displays the context of an enterprise-owned access device. The owner id and type come from the
 * arguments bundle that newInstance writes and onCreate reads. Tapping the office address row
 * opens AclinkChooseActivity, and its selection's "name" extra is shown when it returns. The
 * switch posts a ChooseAlidTypeEvent on the default EventBus each time it is toggled: the
 * ENTERPRISE code when it is on and 0 when it is off.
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
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ChooseAlidTypeEvent;
import com.taltevo.rest.aclink.AclinkAlidType;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.greenrobot.eventbus.EventBus;

public class RelativeEnterpriseFragment extends BaseFragment {

    private LinearLayout mOfficeAddressContainer;
    private TextView mTvOfficeAddress;
    private LinearLayout mPublicAcContainer;
    private SwitchMaterial mSwitchType;
    private long ownerId;
    private byte ownerType;

    /**
     * Uses the same keys that onCreate reads back; a missing key yields 0.
     */
    public static RelativeEnterpriseFragment newInstance(long ownerId, byte ownerType) {
        RelativeEnterpriseFragment relativeEnterpriseFragment = new RelativeEnterpriseFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ownerId", ownerId);
        bundle.putByte("ownerType", ownerType);
        relativeEnterpriseFragment.setArguments(bundle);
        return relativeEnterpriseFragment;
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
        return inflater.inflate(R.layout.ac_fragment_relative_enterprise, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mOfficeAddressContainer = view.findViewById(R.id.office_address_container);
        mTvOfficeAddress = view.findViewById(R.id.tv_office_address);
        mPublicAcContainer = view.findViewById(R.id.public_ac_container);
        mSwitchType = view.findViewById(R.id.switch_type);

        mOfficeAddressContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The chooser receives this fragment's owner type and id plus a fixed byte 1.
                // Request code 21 routes its result to onActivityResult.
                Intent intent = AclinkChooseActivity.actionActivityForRequest(getContext(), ownerType, ownerId, (byte)1);
                startActivityForResult(intent, 21);
            }
        });

        // Fires on every change of the checked state, so the subscriber always receives the latest
        // value. The listener is set in onViewCreated, so a state set before this line posts
        // nothing.
        mSwitchType.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                EventBus.getDefault().post(new ChooseAlidTypeEvent(AclinkAlidType.ENTERPRISE.getCode()));
            } else {
                EventBus.getDefault().post(new ChooseAlidTypeEvent((byte) 0));
            }
        });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 21 updates the address label; any other result
        // leaves it unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 21: {
                    //选中的企业
                    mTvOfficeAddress.setText(data.getStringExtra("name"));
                }
            }
        }
    }
}
