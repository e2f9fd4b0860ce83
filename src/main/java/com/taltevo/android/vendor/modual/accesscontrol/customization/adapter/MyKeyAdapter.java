/*
 * Backs the list of the user's door keys. Each row gets a background and accent color cycled by
 * position, the door name, an optional authorize label and a line listing the opening rights.
 * getView recycles rows through a tag-cached ViewHolder. isAuthTypeClickable, set by the owner,
 * decides whether the authorize label reacts to taps, which are passed to MyKeysActivity.authorize
 * with the row position.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.customization.MyKeysActivity;
import com.taltevo.rest.aclink.AesUserKeyDTO;

import java.util.List;

/**
 * 钥匙列表
 */
public class MyKeyAdapter extends BaseAdapter {

    private List<AesUserKeyDTO> aesUserKeyDTOs;
    /**
     * Read on each bind, so after it changes the list must be redrawn before existing rows follow
     * it.
     */
    private boolean isAuthTypeClickable;

    public MyKeyAdapter(List<AesUserKeyDTO> aesUserKeyDTOs) {
        this.aesUserKeyDTOs = aesUserKeyDTOs;
    }

    @Override
    public int getCount() {
        return aesUserKeyDTOs.size();
    }

    @Override
    public Object getItem(int position) {
        return aesUserKeyDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.access_control_list_item_my_keys, parent, false);
        }
        AesUserKeyDTO aesUserKeyDTO = (AesUserKeyDTO) getItem(position);
        ViewHolder holder = getHolder(convertView);
        holder.bindView(position, aesUserKeyDTO);
        return convertView;
    }

    /**
     * Keeps the ViewHolder in the row's tag so each inflated row looks up its child views only
     * once.
     */
    public ViewHolder getHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    public boolean isAuthTypeClickable() {
        return isAuthTypeClickable;
    }

    public void setAuthTypeClickable(boolean authTypeClickable) {
        isAuthTypeClickable = authTypeClickable;
    }

    private class ViewHolder {

        LinearLayout container;
        TextView tvName;
        TextView tvAuthType;
        TextView tvAuthName;

        private ViewHolder(View view) {
            container = view.findViewById(R.id.container);
            tvName = view.findViewById(R.id.tv_name);
            tvAuthType = view.findViewById(R.id.tv_auth_type);
            tvAuthName = view.findViewById(R.id.tv_auth_name);
        }

        public void bindView(int position, AesUserKeyDTO aesUserKeyDTO) {

            // Rows cycle through four styles: position 6 gives 6 % 4 = 2, the third background and
            // the third accent color, so both arrays below must keep four entries.
            int color = position % 4;

            container.setBackgroundResource(keyBackground[color]);

            // The text is cleared rather than left alone, so a recycled row never keeps the
            // previous door's name.
            if (Utils.isNullString(aesUserKeyDTO.getDoorName())) {
                tvName.setText("");
            } else {
                tvName.setText(aesUserKeyDTO.getDoorName());
            }

            // The authorize label is shown only for key type 2.
            if (aesUserKeyDTO.getKeyType().byteValue() == 2) {
                tvAuthType.setVisibility(View.VISIBLE);
            } else {
                tvAuthType.setVisibility(View.GONE);
            }

            tvAuthType.setTextColor(ContextCompat.getColor(tvAuthType.getContext(), color_2[color]));
            // Clickable and enabled are both set on each bind because recycled rows keep them. The
            // listener captures the current position and requires the view's context to be a
            // MyKeysActivity.
            if (isAuthTypeClickable) {
                tvAuthType.setClickable(true);
                tvAuthType.setEnabled(true);
                tvAuthType.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        ((MyKeysActivity) tvAuthName.getContext()).authorize(position);
                    }
                });
            } else {
                tvAuthType.setClickable(false);
                tvAuthType.setEnabled(false);
            }

            // The rights line always starts with scan and Bluetooth, then adds remote and face
            // opening only when those flags are non-null and equal 1. A key with only remote
            // rights reads 权限：扫码/蓝牙/远程.
            StringBuilder sb = new StringBuilder();
            sb.append("权限：").append("扫码/蓝牙");

            if(aesUserKeyDTO.getRightRemote() != null && aesUserKeyDTO.getRightRemote().byteValue() == 1){
                sb.append("/").append("远程");
            }

            if(aesUserKeyDTO.getRightFaceOpen() != null && aesUserKeyDTO.getRightFaceOpen().byteValue() == 1){
                sb.append("/").append("人脸开门");
            }

            tvAuthName.setText(sb);

        }

    }

    // 背景
    private static final int[] keyBackground = {R.drawable.my_key_entrance_guard_key_list_black_bg, R.drawable.my_key_entrance_guard_key_list_yellow_bg, R.drawable.my_key_entrance_guard_key_list_gray_bg, R.drawable.my_key_entrance_guard_key_list_blue_bg};
    /**
     * Accent colors for the authorize label, indexed the same way as keyBackground.
     */
    private static final int[] color_2 = {R.color.access_control_gradient_dark_start_color, R.color.access_control_gradient_brown_start_color, R.color.access_control_gradient_grey_start_color, R.color.access_control_gradient_blue_start_color};

}
