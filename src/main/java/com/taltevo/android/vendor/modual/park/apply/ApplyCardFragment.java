/*
 * Turns the parking page's submit button into the month card application button, gating each click
 * on two checks before applyCard() runs.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.taltevo.android.vendor.modual.park.ParkFragment;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;

/**
 * 申请月卡 page of the parking screen: the submit button applies for a month card for the plate
 * typed in (after the workflow and address checks of the parking page).
 */
public class ApplyCardFragment extends ParkFragment {

    public static ApplyCardFragment newInstance(Bundle args) {
        ApplyCardFragment fragment = new ApplyCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The parent's view setup runs first, so the text and listener set below take the place of
        // whatever it gave mSubmit.
        super.onViewCreated(view, savedInstanceState);
        mSubmit.setText("申请月卡");
        mSubmit.setOnClickListener(v -> {
            // A failed workflow check ends the click silently. Only a failed address check shows
            // the authorisation dialog.
            if (!isEnableWorkflow()) {
                return;
            }
            if (!ParkUtil.accessAddressStrategy(getContext())) {
                ParkUtil.showAddressAuthDialog(getContext());
                return;
            }
            // This is reached only when both checks pass.
            applyCard();
        });
    }
}
