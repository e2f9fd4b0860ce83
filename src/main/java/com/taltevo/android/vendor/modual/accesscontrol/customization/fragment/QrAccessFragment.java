/*
 * Shows QR door keys through a QrLayoutController that shares mData with this fragment. The cached
 * keys and intro link are drawn first. The controller then loads again, and its result replaces
 * mData in place; a failed load keeps what is already shown. onResume and onPause forward to the
 * controller, and the window is at full brightness only while the fragment is resumed and
 * highlight is 1.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.modual.accesscontrol.customization.common.AccessControlQrDisplayType;
import com.taltevo.android.vendor.modual.accesscontrol.customization.controller.QrLayoutController;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.QrKey;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.QrkeyCache;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.android.volley.vendor.RestRequestBase;

import java.util.ArrayList;

/**
 * 二维码开门: the user's QR door keys (shown at once from the cache, then loaded again). With
 * highlight on, the screen is at full brightness while the codes show, so scanners read them.
 */
public class QrAccessFragment extends BaseFragment {

    /**
     * onViewCreated reads both arguments without a null check, so the fragment must be made
     * through newInstance.
     */
    private static final String ARG_TYPE = "qr_type";
    private static final String ARG_HIGHLIGHT = "highlight";

    /**
     * The list the controller draws from; it is refilled in place, never replaced.
     */
    private final ArrayList<QrKey> mData = new ArrayList<>();
    private QrLayoutController mController;
    /**
     * 1 turns on full brightness while resumed; any other value leaves the system brightness.
     */
    private int mHighlight;

    public static QrAccessFragment newInstance(AccessControlQrDisplayType type, int highlight) {
        QrAccessFragment fragment = new QrAccessFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        args.putInt(ARG_HIGHLIGHT, highlight);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_fragment_qr_access, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AccessControlQrDisplayType type = (AccessControlQrDisplayType) getArguments().getSerializable(ARG_TYPE);
        mHighlight = getArguments().getInt(ARG_HIGHLIGHT);
        QrkeyCache cache = CacheAccessControl.loadCacheQrkey(getContext());
        // A missing cache or a null list leaves mData empty; the controller is still built and
        // shown.
        if (cache != null && cache.getDataList() != null) {
            mData.addAll(cache.getDataList());
        }
        mController = new QrLayoutController(getActivity(), mData, type);
        ((FrameLayout) view.findViewById(R.id.qr_container)).addView(mController.layout());
        // The intro link is taken from the cache even when its list is null.
        if (cache != null) {
            mController.setIntroUrl(cache.getIntroUrl());
        }
        // Draws the cached keys before the new load starts.
        mController.notifySetDataChanged();
        mController.setOnRequestResult(new QrLayoutController.OnRequestResult() {
            @Override
            public void onRestComplete(ArrayList<QrKey> data) {
                // The loaded data replaces every cached entry, and a null result empties the list.
                mData.clear();
                if (data != null) {
                    mData.addAll(data);
                }
                mController.notifySetDataChanged();
            }

            @Override
            public void onRestError(int id, String msg) {
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        mController.loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mController.onResume();
        // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system setting.
        setBrightness(mHighlight == 1 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
                : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        mController.onPause();
        // Reset on every pause, so full brightness never outlasts this screen.
        setBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    private void setBrightness(float brightness) {
        // Does nothing once the fragment is detached from its activity.
        if (getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.screenBrightness = brightness;
        getActivity().getWindow().setAttributes(params);
    }
}
