/*
 * Lists door devices reported by WanglongController and opens one on tap. The fragment registers
 * itself as the controller's listener when the view is made and removes itself when the view is
 * destroyed. Discovery results arrive through onSuccess and onFailed. Each open passes its own
 * listener, so its answer never reaches the device list.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.adapter.WanglongBtAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.WanglongDevice;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.controller.WanglongController;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙开门 (lift SDK): the lift SDK's door devices in range; tapping one opens its door.
 */
public class WanglongBtFragment extends BaseFragment implements WanglongController.WLListener {

    /**
     * Shared with WanglongBtAdapter and grown in place.
     */
    private final List<WanglongDevice> mDevices = new ArrayList<>();
    private WanglongBtAdapter mAdapter;
    private TextView mEmpty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_fragment_wanglong_bt, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmpty = view.findViewById(R.id.tv_wanglong_empty);
        // The adapter passes the tapped device's values here. The progress stays up until the
        // open's own listener answers, success or failure.
        mAdapter = new WanglongBtAdapter(getActivity(), mDevices, (mac, userId, keyU, openType, data) -> {
            showProgress("正在开门");
            WanglongController.instance().openDoor(mac, userId, keyU, openType, data, new WanglongController.WLListener() {
                @Override
                public void onSuccess(int type, WanglongDevice device, String res) {
                    hideProgress();
                    ToastManager.showToastShort(getContext(), "开门成功");
                }

                @Override
                public void onFailed(String reason) {
                    hideProgress();
                    ToastManager.showToastShort(getContext(), "开门失败");
                }
            });
        });
        ((ListView) view.findViewById(R.id.list_wanglong_devices)).setAdapter(mAdapter);
        // Registration comes before autoHuti is called, and the listener stays registered until
        // onDestroyView.
        WanglongController.instance().registerListtener(this);
        WanglongController.instance().autoHuti(getActivity());
    }

    @Override
    public void onSuccess(int type, WanglongDevice device, String res) {
        // Only DEVICE_ACCESS reports that carry a device are listed, each only once by
        // WanglongDevice's equals. The first one hides the empty text.
        if (type == WanglongController.DEVICE_ACCESS && device != null && !mDevices.contains(device)) {
            mDevices.add(device);
            mEmpty.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(String reason) {
        // A failure changes the empty text only while nothing is listed; devices already found
        // stay.
        if (mDevices.isEmpty()) {
            mEmpty.setText("未搜索到设备");
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the views are destroyed, so later reports cannot reach them.
        WanglongController.instance().unRegisterListener(this);
        super.onDestroyView();
    }
}
