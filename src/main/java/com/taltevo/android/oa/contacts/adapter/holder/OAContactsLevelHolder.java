/*
 * Shows one level of a department path as a name and an arrow. binData picks the style from
 * reverseColor: true gives color 008 with the arrow hidden, false gives the theme color with the
 * arrow shown. Taps report the bound level and its position through the nested
 * OnItemClickListener.
 */
package com.taltevo.android.oa.contacts.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.bean.OAContactsLevelPath;
import com.taltevo.android.sdk.widget.MildClickListener;

public class OAContactsLevelHolder extends RecyclerView.ViewHolder {

    private final TextView mTvName;
    private final ImageView mIvArrow;

    /**
     * Both colors are resolved once in the constructor, so each bind only chooses between two
     * ints.
     */
    private final int mColorTheme;
    private final int mColor008;

    private OAContactsLevelPath dto;
    private OnItemClickListener listener;
    private int position;

    public OAContactsLevelHolder(@NonNull View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_name);
        mIvArrow = itemView.findViewById(R.id.iv_arrow);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Taps made before a listener is set do nothing.
                if(listener != null) {
                    listener.onClickItem(dto, position);
                }
            }
        });

        //color
        mColorTheme = ContextCompat.getColor(itemView.getContext(), R.color.sdk_color_theme);
        mColor008 = ContextCompat.getColor(itemView.getContext(), R.color.sdk_color_008);
    }

    /**
     * binData requires a non-null dto, because its name is read with no check; a null name is
     * passed straight to setText.
     */
    public void binData(OAContactsLevelPath dto, int position,boolean reverseColor) {
        this.dto = dto;
        this.position = position;

        String name = dto.getName();

        mTvName.setText(name);
        mTvName.setTextColor(reverseColor ? mColor008 : mColorTheme);
        mIvArrow.setVisibility(reverseColor ? View.GONE : View.VISIBLE);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped level together with the adapter position saved by the latest binData
     * call.
     */
    public interface OnItemClickListener {

        void onClickItem(OAContactsLevelPath dto, int position);

    }

}
