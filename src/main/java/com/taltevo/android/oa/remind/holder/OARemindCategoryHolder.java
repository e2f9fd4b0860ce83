/*
 * Builds and binds one category row. It shows the category colour as a tinted circle, the name,
 * and a short member summary. A registered listener receives the bound bean when the row is
 * tapped. The list owner creates the holder, sets the listener, calls bindDTO for each bean, and
 * toggles the divider with showDivider.
 */
package com.taltevo.android.oa.remind.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.oa.remind.bean.OARemindCategoryBean;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;

public class OARemindCategoryHolder extends RecyclerView.ViewHolder {

    /**
     * Field initialisers run after super(...) returns, so itemView is already the inflated row
     * when these lookups run.
     */
    private ImageView mIvOARemindCategoryColor = itemView.findViewById(R.id.iv_oa_remind_category_color);
    private TextView mTvOARemindCategoryName = itemView.findViewById(R.id.tv_oa_remind_category_name);
    private TextView mTvOARemindCategoryMembers = itemView.findViewById(R.id.tv_oa_remind_category_members);
    private View mVDivider =  itemView.findViewById(R.id.v_divider);

    private OnItemClickListener mListener;


    public OARemindCategoryHolder(Context context) {
        // inflate is static because it must run before the superclass constructor, while no
        // instance state exists yet.
        super(inflate(context));
    }

    public void bindDTO(final OARemindCategoryBean bean) {
        String colour = bean.getColour();
        // When Utils.isNullString reports the colour as absent, the row shows the no-colour icon
        // instead of a tinted circle.
        if (Utils.isNullString(colour)){
            mIvOARemindCategoryColor.setImageResource(R.drawable.schedule_category_management_nocolor_icon);
        }else {
            // Color.parseColor throws IllegalArgumentException on a malformed string such as
            // "red1"; such a colour falls back to the "no colour" icon.
            try {
                int color = Color.parseColor(colour);
                // mutate() gives this row its own drawable state. Without it, setColor would
                // recolour every view that shares shape_circle_theme.
                GradientDrawable drawable = (GradientDrawable) TaltevoApp.getContext().getResources().getDrawable(R.drawable.shape_circle_theme).mutate();
                drawable.setColor(color);
                mIvOARemindCategoryColor.setImageDrawable(drawable);
            } catch (IllegalArgumentException e) {
                mIvOARemindCategoryColor.setImageResource(R.drawable.schedule_category_management_nocolor_icon);
            }
        }

        mTvOARemindCategoryName.setText(bean.getName());
        mTvOARemindCategoryMembers.setText(bean.getShareShortDisplay());
        // The listener is replaced on each bind and captures that bind's bean. mListener is read
        // at click time, so setting the listener after binding still works.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(bean);
                }
            }
        });
    }


    public void showDivider(boolean show) {
        if (show) {
            mVDivider.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space, so row height stays the same whether or not the
            // divider shows.
            mVDivider.setVisibility(View.INVISIBLE);
        }
    }

    private static View inflate(Context context) {
        // With a null parent, the layout root's own layout_ attributes are not applied.
        return LayoutInflater.from(context).inflate(R.layout.item_oa_remind_category, null);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(OARemindCategoryBean dto);
    }

}
