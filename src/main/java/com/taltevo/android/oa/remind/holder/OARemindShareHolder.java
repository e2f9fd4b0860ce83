/*
 * Binds one remind in a shared member's list. It shows the title and date, an "add" label when the
 * remind is subscribed, and struck-through greyed text once the status is no longer UNDO. Tapping
 * the row hands the bound bean to the registered listener. bindData stores the bean before
 * setStatus, because setStatus reads it to restyle the date.
 */
package com.taltevo.android.oa.remind.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.oa.remind.utils.OARemindDateUtil;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.remind.RemindStatus;
import com.taltevo.rest.remind.SubscribeStatus;

public class OARemindShareHolder extends RecyclerView.ViewHolder {

    private static final int ONE_DAY = 1000 * 60 * 60 * 24;

    private TextView mTvOARemindTitle = itemView.findViewById(R.id.tv_oa_remind_title);
    private TextView mTvOARemindAdd = itemView.findViewById(R.id.tv_oa_remind_add);
    private TextView mTvOARemindDate = itemView.findViewById(R.id.tv_oa_remind_date);
    private View mDivider =  itemView.findViewById(R.id.divider);

    private OnItemClickListener mListener;
    private OARemindBean mOARemindBean;

    public OARemindShareHolder(Context context) {
        super(inflate(context));
    }

    private static View inflate(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_oa_remind_share_member, null);
    }

    public void bindData(final OARemindBean bean) {
        // Stored before setStatus because the UNDO branch of setStatus reads it through
        // setRemindDate.
        this.mOARemindBean = bean;
        mTvOARemindTitle.setText(bean.getPlanDescription());
        // This text stays when the status is done. For UNDO, setRemindDate writes it again and may
        // hide the date.
        mTvOARemindDate.setText(OARemindDateUtil.formatRemindTime(bean.getPlanDate(), bean.getPlanTime()));
        Byte trackStatus = bean.getTrackStatus();
        if (trackStatus == null) {
            // A missing track status becomes 0 before lookup. The add label shows only when the
            // code maps to SUBSCRIBE.
            trackStatus = (byte) 0;
        }
        SubscribeStatus subscribeStatus = SubscribeStatus.fromCode(trackStatus);
        switch (subscribeStatus) {
            case SUBSCRIBE:
                mTvOARemindAdd.setVisibility(View.VISIBLE);
                break;
            default:
                mTvOARemindAdd.setVisibility(View.GONE);
                break;
        }

        Byte status = bean.getStatus();
        if (status == null) {
            // A missing status is treated as UNDO, so the row is styled as not done.
            status = RemindStatus.UNDO.getCode();
        }
        setStatus(status);

        // Rebinding replaces the click listener, so the row always reports the bean from the last
        // bind.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(bean);
                }
            }
        });
    }

    /**
     * Only the UNDO code gives normal styling. Every other status code strikes the text through
     * and greys it.
     */
    public void setStatus(byte status) {
        TextPaint paintTitle = mTvOARemindTitle.getPaint();
        TextPaint paintDate = mTvOARemindDate.getPaint();

        if (status == RemindStatus.UNDO.getCode()) {
            paintTitle.setFlags(Paint.ANTI_ALIAS_FLAG);
            paintDate.setFlags(Paint.ANTI_ALIAS_FLAG);
            int color = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_black_light);
            mTvOARemindTitle.setTextColor(color);

            // Recolours the date red or normal by its deadline, undoing the grey from a previous
            // done binding.
            setRemindDate(mOARemindBean.getPlanDate(), mOARemindBean.getPlanTime());
        } else {
            paintTitle.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            paintDate.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            int color = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_black_light_opaque_more);
            mTvOARemindTitle.setTextColor(color);
            mTvOARemindDate.setTextColor(color);
            // Forced visible because a recycled holder may have hidden the date in an earlier UNDO
            // bind without a plan date.
            mTvOARemindDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rules as the self-row version: null planTime counts as 0, a date of 0 or less is
     * hidden, and a past sum turns red.
     */
    private void setRemindDate(Long planDate, Long planTime) {
        Long time = planTime;
        if (planTime == null) {
            time = 0L;
        }

        if (planDate != null && planDate > 0) {
            mTvOARemindDate.setVisibility(View.VISIBLE);
            String date = OARemindDateUtil.formatRemindTime(planDate, time);
            mTvOARemindDate.setText(date);
            long expiredTime = planDate + time;
            long nowTime = System.currentTimeMillis();

            if (expiredTime >= nowTime ) {
                mTvOARemindDate.setTextColor(TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_099));
            } else {
                mTvOARemindDate.setTextColor(TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_red));
            }

        } else {
            mTvOARemindDate.setVisibility(View.GONE);
        }
    }

    public void showDivider(boolean show) {
        if (show) {
            mDivider.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space, so row height stays the same.
            mDivider.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(OARemindBean bean);
    }

}
