/*
 * Binds one remind to a list row. It shows the title, the date (red once past), icons for alert,
 * repeat and share, and the category name and colour. A check box marks the remind done. Rows fall
 * into three modes. A remind with a source type shows the source icon and name and cannot be
 * toggled. The viewer's own remind can be toggled. Another user's remind cannot be toggled and
 * hides its icons. Tapping the state area flips the bean's status in place, restyles the text and
 * notifies the status listener. Tapping the row reports the bean to the item listener.
 */
package com.taltevo.android.oa.remind.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.oa.remind.utils.OARemindDateUtil;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.remind.RemindRepeatType;
import com.taltevo.rest.remind.RemindStatus;

public class OARemindSelfHolder extends RecyclerView.ViewHolder {

    private CheckBox mCbOARemindState = itemView.findViewById(R.id.cb_oa_remind_state);
    private TextView mTvOARemindTitle = itemView.findViewById(R.id.tv_oa_remind_title);
    private TextView mTvOARemindDate = itemView.findViewById(R.id.tv_oa_remind_date);
    private ImageView mIvOARemindAlert = itemView.findViewById(R.id.iv_oa_remind_alert);
    private ImageView mIvOARemindRepeat = itemView.findViewById(R.id.iv_oa_remind_repeat);
    private ImageView mIvOARemindShare = itemView.findViewById(R.id.iv_oa_remind_share);
    private TextView mTvOARemindCategory = itemView.findViewById(R.id.tv_oa_remind_category);
    private ImageView mIvOARemindCategoryColor = itemView.findViewById(R.id.iv_oa_remind_category_color);
    private final RelativeLayout mRlOARemindState = itemView.findViewById(R.id.rl_oa_remind_state);
    private View mVDivider = itemView.findViewById(R.id.v_divider);
    private final NetworkImageView mNivSourceIcon = itemView.findViewById(R.id.niv_source_icon);

    /**
     * Last bound bean. check(false) reads it, so bindData must run before check(false) is called
     * from outside.
     */
    private OARemindBean mOARemindBean;

    private OnRemindStatusChangeListener mOnRemindStatusChangeListener;
    private OnItemClickListener mListener;
    private String mSourceType;

    private static final int ONE_DAY = 1000 * 60 * 60 * 24;

    public OARemindSelfHolder(Context context) {
        super(inflate(context));
    }

    public void bindData(final OARemindBean mOARemindBean) {
        // Stored first because check and isSelfRemind, both called later in this bind, read the
        // field.
        this.mOARemindBean = mOARemindBean;

        // Null source fields become empty strings, so the isEmpty test and applyPortrait below
        // always get non-null values.
        mSourceType = this.mOARemindBean.getSourceType() == null ? "" : this.mOARemindBean.getSourceType();
        String sourceName = this.mOARemindBean.getSourceName() == null ? "" : this.mOARemindBean.getSourceName();
        String sourceIconUrl = this.mOARemindBean.getSourceIconUrl() == null ? "" : this.mOARemindBean.getSourceIconUrl();

        setRemindTitle(mOARemindBean.getPlanDescription());
        setRemindDate(mOARemindBean.getPlanDate(), mOARemindBean.getPlanTime());

        if (mOARemindBean.getRemindDisplayName() != null) {
            showAlert(true);
        } else {
            showAlert(false);
        }


        // The repeat icon hides when the type is missing or equals the NONE code.
        if (mOARemindBean.getRepeatType() == null || mOARemindBean.getRepeatType() == RemindRepeatType.NONE.getCode()) {
            showRepeat(false);
        } else {
            showRepeat(true);
        }

        // The share icon appears only for a count of at least 1; null or 0 hides it.
        if (mOARemindBean.getShareCount() == null || mOARemindBean.getShareCount() <= 0) {
            showShare(false);
        } else {
            showShare(true);
        }

        setCategoryName(mOARemindBean.getDisplayCategoryName());
        setCategoryColor(mOARemindBean.getDisplayColour());

        if (mOARemindBean.getStatus() == RemindStatus.DONE.getCode()) {
            // check applies the text styling, and setChecked keeps the box in step with the bean's
            // status.
            check(true);
            mCbOARemindState.setChecked(true);
        } else {
            check(false);
            mCbOARemindState.setChecked(false);
        }

        // This runs after setCategoryName at 240, so a sourced remind's label shows the source
        // name instead of the category.
        if (!TextUtils.isEmpty(mSourceType)) {
            setCategoryName(sourceName);
            RequestManager.applyPortrait(mNivSourceIcon, R.drawable.schedule_meeting_default_icon, sourceIconUrl);
            mCbOARemindState.setVisibility(View.INVISIBLE);
            mNivSourceIcon.setVisibility(View.VISIBLE);
            // A disabled view fires no click, so disabling the container blocks the toggle
            // listener set below.
            mRlOARemindState.setEnabled(false);
            mCbOARemindState.setEnabled(false);
        } else if (isSelfRemind()) {
            mCbOARemindState.setVisibility(View.VISIBLE);
            mNivSourceIcon.setVisibility(View.INVISIBLE);
            mCbOARemindState.setEnabled(true);
            mRlOARemindState.setEnabled(true);
        } else {
            mCbOARemindState.setVisibility(View.VISIBLE);
            mNivSourceIcon.setVisibility(View.INVISIBLE);
            mCbOARemindState.setEnabled(false);
            mRlOARemindState.setEnabled(false);

            // For another user's remind these icons are hidden even if the checks above showed
            // them. This block must therefore stay after those checks.
            mIvOARemindAlert.setVisibility(View.GONE);
            mIvOARemindRepeat.setVisibility(View.GONE);
            mIvOARemindShare.setVisibility(View.GONE);
        }


        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mListener != null) {
                    // The field is read at click time, so the row reports the most recently bound
                    // bean.
                    mListener.onItemClick(OARemindSelfHolder.this.mOARemindBean);
                }
            }
        });

        mRlOARemindState.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The new state comes from the box rather than the bean. For example, an unchecked
                // box gives done = true, so the status becomes DONE's code and the text is struck
                // through.
                boolean done = !mCbOARemindState.isChecked();
                // The bean is changed in place before the listener runs, so the listener sees the
                // new status.
                mOARemindBean.setStatus(done ? RemindStatus.DONE.getCode() : RemindStatus.UNDO.getCode());
                mCbOARemindState.setChecked(done);
                check(done);

                if (mOnRemindStatusChangeListener != null) {
                    mOnRemindStatusChangeListener.onRemindStatusChange(mOARemindBean, done);
                }
            }
        });
    }

    /**
     * true strikes through and greys the title and date. false clears the strike-through and lets
     * setRemindDate recolour the date by its expiry.
     */
    public void check(boolean check) {
        TextPaint paintTitle = mTvOARemindTitle.getPaint();
        TextPaint paintDate = mTvOARemindDate.getPaint();
        paintTitle.setAntiAlias(true);
        paintDate.setAntiAlias(true);
        if (check) {
            // setFlags replaces the whole flag set, so ANTI_ALIAS_FLAG is ORed in to keep text
            // smoothing.
            paintTitle.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            paintDate.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            int color = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_black_light_opaque_more);
            mTvOARemindTitle.setTextColor(color);
            mTvOARemindDate.setTextColor(color);
        } else {
            paintTitle.setFlags(Paint.ANTI_ALIAS_FLAG);
            paintDate.setFlags(Paint.ANTI_ALIAS_FLAG);
            int color = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_black_light);
            mTvOARemindTitle.setTextColor(color);

            // Restores the date's overdue or normal colour, which the checked branch had replaced
            // with grey.
            setRemindDate(mOARemindBean.getPlanDate(), mOARemindBean.getPlanTime());
        }
    }

    public void setRemindTitle(String title) {
        mTvOARemindTitle.setText(title);
    }

    /**
     * planTime is added to planDate, and null counts as 0. A missing or non-positive planDate
     * hides the date entirely.
     */
    public void setRemindDate(Long planDate, Long planTime) {
        Long time = planTime;
        if (planTime == null) {
            time = 0L;
        }
        if (planDate != null && planDate > 0) {
            mTvOARemindDate.setVisibility(View.VISIBLE);
            String date = OARemindDateUtil.formatRemindTime(planDate, time);
            mTvOARemindDate.setText(date);
            // The sum is compared with System.currentTimeMillis(), so both values are treated as
            // epoch milliseconds. For example, 1,700,000,000,000 + 3,600,000 = 1,700,003,600,000.
            // If the clock is later than that, the date turns red.
            long expiredTime = planDate + time;
            long nowTime = System.currentTimeMillis();

            // A deadline exactly equal to now still counts as not expired.
            if (expiredTime >= nowTime) {
                mTvOARemindDate.setTextColor(TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_099));
            } else {
                mTvOARemindDate.setTextColor(TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_red));
            }

        } else {
            mTvOARemindDate.setVisibility(View.GONE);
        }
    }

    public void showAlert(boolean show) {
        if (show) {
            mIvOARemindAlert.setVisibility(View.VISIBLE);
        } else {
            mIvOARemindAlert.setVisibility(View.GONE);
        }
    }

    public void showRepeat(boolean show) {
        if (show) {
            mIvOARemindRepeat.setVisibility(View.VISIBLE);
        } else {
            mIvOARemindRepeat.setVisibility(View.GONE);
        }
    }

    public void showShare(boolean show) {
        if (show) {
            mIvOARemindShare.setVisibility(View.VISIBLE);
        } else {
            mIvOARemindShare.setVisibility(View.GONE);
        }
    }

    public void setCategoryName(String name) {
        mTvOARemindCategory.setText(name);
    }

    public void setCategoryColor(String color) {
        // An empty or unparseable colour hides the swatch instead of showing a wrong colour.
        if (TextUtils.isEmpty(color)) {
            mIvOARemindCategoryColor.setVisibility(View.INVISIBLE);
        } else {
            try {
                int mColor = Color.parseColor(color);
                // The colour is applied as the view's background, not as its image.
                mIvOARemindCategoryColor.setBackgroundColor(mColor);
                mIvOARemindCategoryColor.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                mIvOARemindCategoryColor.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            }
        }
    }

    public void showDivider(boolean show) {
        if (show) {
            mVDivider.setVisibility(View.VISIBLE);
        } else {
            mVDivider.setVisibility(View.INVISIBLE);
        }
    }

    private static View inflate(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_oa_remind_self, null);
    }

    public void setOnRemindStatusChangeListener(OnRemindStatusChangeListener listener) {
        mOnRemindStatusChangeListener = listener;
    }

    public interface OnRemindStatusChangeListener {
        void onRemindStatusChange(OARemindBean bean, boolean done);
    }

    /**
     * The owner id and the cached user id are compared as long values, so Long object identity
     * plays no part.
     */
    public boolean isSelfRemind() {
        if (mOARemindBean == null) {
            return true;
        } else if (mOARemindBean.getOwnerUserId().longValue() == UserCacheSupport.get(TaltevoApp.getContext()).getId().longValue()) {
            return true;
        }
        return false;
    }

    /**
     * setCategoryColor in bindData can make the colour view visible again. Call
     * setShowCategory(false) after bindData for it to stay hidden.
     */
    public void setShowCategory(boolean show) {
        if (show) {
            mTvOARemindCategory.setVisibility(View.VISIBLE);
            mIvOARemindCategoryColor.setVisibility(View.VISIBLE);
        } else {
            mTvOARemindCategory.setVisibility(View.GONE);
            mIvOARemindCategoryColor.setVisibility(View.GONE);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(OARemindBean oaRemindBean);
    }

}
