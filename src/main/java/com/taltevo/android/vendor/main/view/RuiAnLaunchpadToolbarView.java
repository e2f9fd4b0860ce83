/*
 * Builds the launchpad toolbar that shows the user's avatar and a community or address title, both
 * tappable. The constructor inflates the layout, tags it with VIEW_TAG, routes taps from the
 * avatar and the title through one listener that dispatches by view id, applies the white style
 * and calls update. update loads the avatar URL from UserCacheSupport and the title from
 * AddressSwitchDialog after a 50 ms delay. setStyle recolours the title text and its arrow icon
 * and fades the title background in or out.
 */
package com.taltevo.android.vendor.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.rest.user.UserInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 启动页 Toolbar，显示头像和项目名称
 */
public class RuiAnLaunchpadToolbarView {

    /**
     * Set as the view's tag so a container can find this toolbar with findViewWithTag.
     */
    public static final String VIEW_TAG = RuiAnLaunchpadToolbarView.class.getName();

    private Context mContext;
    private View mView;
    private CircleImageView mIvAvatar;
    private TextView tvCommunity;
    private OnClickListener mListener;

    public RuiAnLaunchpadToolbarView (Context context, OnClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mView = LayoutInflater.from(context).inflate(R.layout.layout_launchpad_toolbar_for_ruian, null);
        this.mView.setTag(VIEW_TAG);

        mIvAvatar = this.mView.findViewById(R.id.iv_avatar);
        int strokeWidthInset = context.getResources().getDimensionPixelOffset(R.dimen.divider_small);
        // Insets the round avatar by the small divider dimension in pixels, leaving room for its
        // stroke.
        this.mIvAvatar.setInset(strokeWidthInset);
        this.mIvAvatar.setOnClickListener(this.mMildClickListener);

        tvCommunity = this.mView.findViewById(R.id.tv_community_name);
        // The avatar and the title share one listener; onMildClick tells them apart by view id.
        this.tvCommunity.setOnClickListener(this.mMildClickListener);

        this.setStyle(Style.WHITE);

        this.update();
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            if (null != mListener) {
                // A tap is dropped when no listener was given; ids other than these two are
                // ignored.
                if(view.getId() == R.id.tv_community_name){
                    mListener.onCommunityClick();
                }else if(view.getId() == R.id.iv_avatar){
                    mListener.onAvatarClick();
                }
            }
        }
    };

    public View getView() {
        return this.mView;
    }

    public void update() {
        // Runs 50 ms later on the title view's queue, so both avatar and title change only after
        // that delay.
        this.tvCommunity.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 设置头像
                UserInfo userInfo = UserCacheSupport.get(mContext);

                // With no cached user an empty URL is passed, leaving RequestManager to show the
                // placeholder colour or the default avatar drawable.
                RequestManager.applyPortrait(mIvAvatar,
                        R.color.sdk_color_white_opacity,
                        R.drawable.user_avatar_icon,
                        userInfo == null ? "" : userInfo.getAvatarUrl());

                // 设置地址
                String addrTitle = AddressSwitchDialog.getAddressTitle(mContext);
                tvCommunity.setText(addrTitle);
                mView.requestLayout();
            }
        }, 50);
    }

    public void show() {
        if (this.mView != null) {
            this.mView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (mView != null) {
            this.mView.setVisibility(View.GONE);
        }
    }

    public void setStyle(int style) {
        // One black arrow drawable is loaded and tinted to the chosen text colour below, so a
        // single icon serves both styles.
        Drawable arrowBlack = ContextCompat.getDrawable(mContext, R.drawable.uikit_navigator_company_switch_black_icon);

        // Changing the alpha of this drawable changes the title's own background: 0 hides it for
        // GREY, 255 shows it fully for WHITE.
        Drawable background = this.tvCommunity.getBackground();

        int textColor;
        switch (style){
            case Style.GREY:
                textColor = R.color.text_black;
                background.setAlpha(0);
                break;
            case Style.WHITE:
            // Any unknown style value takes the white look; the style itself is not stored, unlike
            // in CurrentAddressInfoView.
            default:
                textColor = R.color.text_white;
                background.setAlpha(255);
                break;
        }

        tvCommunity.setTextColor(ContextCompat.getColor(this.mContext, textColor));

        Drawable drawable = TintUtils.tintDrawable(
                arrowBlack,
                ContextCompat.getColor(mContext, textColor));
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvCommunity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public interface OnClickListener {
        /**
         * toolbar上的切换项目点击监听
         */
        void onCommunityClick();
        /**
         * toolbar上的头像点击监听
         */
        void onAvatarClick();
    }

    @IntDef({Style.WHITE, Style.GREY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {

        int WHITE = 0;
        int GREY = 1;
    }
}
