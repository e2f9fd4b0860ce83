/*
 * Final screen that inflates the face_status6 layout; tapping its finish button closes the host
 * activity.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.google.android.material.button.MaterialButton;

public class AccessControlFaceStatusFragment5 extends BaseFragment {
    private static final String TAG = AccessControlFaceStatusFragment5.class.getSimpleName();

    private MaterialButton mBtnFinish;

    public static AccessControlFaceStatusFragment5 newInstance() {
        return new AccessControlFaceStatusFragment5();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.access_control_fragment_face_status6, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnFinish = view.findViewById(R.id.btn_finish);

        // getActivity() is read at click time, so the tap finishes whichever activity hosts the
        // fragment at that moment.
        mBtnFinish.setOnClickListener(v -> getActivity().finish());
    }
}
