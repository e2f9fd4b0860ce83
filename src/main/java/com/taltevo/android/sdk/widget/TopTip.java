/*
 * Shows one message banner at a time in its own window over an activity's action bar, and keeps
 * all of its state in static fields shared by every call. show first dismisses any current tip,
 * inflates the banner, adds it through the activity's WindowManager, chooses a background and
 * springs it into place. When the spring ends, a tip that is not pinned starts a Timer that posts
 * dismiss to the main thread after its duration. A pinned tip stays until it is tapped or dragged.
 * dismiss clears the parameters, removes the window, then cancels the timer and the spring.
 */
package com.taltevo.android.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.taltevo.android.R;
import com.taltevo.android.utils.DensityUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 实现全屏下覆盖ActionBar的提示
 */
public class TopTip {

    /**
     * These hold only the most recent tip. The activity stays referenced until dismiss removes the
     * window.
     */
    private static Activity mContext = null;
    private static Param mParam;
    private static View mRoot;
    private static MaxWidthFrameLayout mToptipView;
    private static TimerTask mTimerTask;
    private static LinearLayout.LayoutParams mToptipParams;
    /**
     * Action bar height plus the toptip spacing, computed in show before initLayout uses it as the
     * banner's top margin.
     */
    private static int Position_Y;
    private static final int DURATION_DEFAULT = 1500;

    //滚动效果
    private static SpringAnimation mAnim;
    /**
     * These are read each time showAnim builds a spring, so a change takes effect on the next
     * show.
     */
    public static float dampingRatio = 0.66F;
    public static float stiffness = 425F;


    @IntDef({Style.BLACK, Style.RED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style{
        int BLACK = 0;
        int RED = 1;
    }

    /**
     * duration is in milliseconds; 0 or less becomes 1500 once the spring ends. pin forces the red
     * background and turns off auto-dismiss.
     */
    public static class Param {
        public String message;
        public int duration = DURATION_DEFAULT;
        public boolean pin = false;
        public @Style int style = Style.BLACK;
    }

    public synchronized static void show(Activity activity, Param param) {
        if(activity == null || param == null) {
            return;
        }

        // The previous window and timer are removed before the static fields are overwritten.
        dismiss();
        mContext = activity;
        mParam = param;

        Position_Y = DensityUtils.getActionBarHeight(mContext) + mContext.getResources().getDimensionPixelOffset(R.dimen.space_between_toptip_and_toolbar);
        mRoot = initLayout(mContext, mParam.message, mParam.pin);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.TopTip;
        // The tip never takes focus, and touches outside it go to the activity beneath.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        // The vertical offset comes from the banner's top margin, not from layoutParams.y.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        windowManager.addView(mRoot, layoutParams);
        updateBackground();
        showAnim();
    }

    private static View initLayout(final Context context, String message, boolean pin) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_toptip, null, false);
        mToptipView = root.findViewById(R.id.layout_toptip);
        mToptipParams = (LinearLayout.LayoutParams) mToptipView.getLayoutParams();
        mToptipParams.topMargin = Position_Y;
        mToptipView.setLayoutParams(mToptipParams);
        mToptipView.setMaxWidth(DensityUtils.dp2px(context, 288));
        TextView textView = mToptipView.findViewById(R.id.tv_tip);
        textView.setText(message);
        mToptipView.findViewById(R.id.view_pin_flag).setVisibility(pin ? View.VISIBLE : View.GONE);
        // Only pinned tips react to touch. The listener consumes and dismisses only ACTION_MOVE;
        // it returns false for other actions, so a tap still reaches the click listener.
        if(pin) {
            mToptipView.setOnClickListener(v -> dismiss());
            mToptipView.setOnTouchListener((v, event) -> {
                if(event.getAction() != MotionEvent.ACTION_MOVE) {
                    return false;
                }
                dismiss();
                return true;
            });
        }
        return root;
    }

    //弹簧滚动效果
    private static void showAnim() {
        // Springs the banner's translationY from -44 scaled units to 0.
        mAnim = new SpringAnimation(mToptipView, DynamicAnimation.TRANSLATION_Y, 0);
        mAnim.getSpring().setDampingRatio(dampingRatio);
        mAnim.getSpring().setStiffness(stiffness);
        mAnim.setStartValue(-DensityUtils.dp2px(mContext, 44));
        mAnim.addEndListener((animation, canceled, value, velocity) -> {
            // mParam is null when dismiss ran before the spring finished, so no timer is started.
            if(mParam == null) {
                return;
            }
            if(mParam.pin) {//消息置顶, 不会自动消失, 除非手动去删除
                return;
            }
            if(mParam.duration <= 0) {
                mParam.duration = DURATION_DEFAULT;
            }
            // The TimerTask runs on the Timer's own thread, so dismiss is posted to the activity's
            // main looper. Each show that ends this way creates a new Timer.
            final Handler handler = new Handler(mContext.getMainLooper());
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(() -> dismiss());
                }
            };
            Timer timer = new Timer();
            timer.schedule(mTimerTask, mParam.duration);
        });
        mAnim.start();
    }

    private static void hideAnim() {
        //Animations
        AnimationSet animation = new AnimationSet(false);
        // Slides up by 44 scaled units from Position_Y and fades out, both over 175 ms.
        // AnimationSet(false) lets each animation keep its own interpolator.
        Animation transAni = new TranslateAnimation(0, 0, Position_Y, Position_Y - DensityUtils.dp2px(mContext, 44));
        transAni.setDuration(175L);
        animation.addAnimation(transAni);
        Animation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(175L);
        animation.addAnimation(alphaAnim);
        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(animation);
        mToptipView.setLayoutAnimation(layoutAnimationController);
    }

    //更新Tips背景色
    private static void updateBackground() {
        if (mParam == null) {
            return;
        }

        // A pinned tip is red whatever its style. A style other than BLACK or RED leaves the
        // layout's own background.
        if(mParam.pin) {
            mToptipView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.toptip_bg_red));
        } else {
            switch (mParam.style){
                case Style.BLACK:
                    mToptipView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.toptip_bg_black));
                    break;
                case Style.RED:
                    mToptipView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.toptip_bg_red));
                    break;
            }
        }
    }

    public static void dismiss() {
        // Cleared first, so a spring end listener still pending sees null and schedules nothing.
        mParam = null;
        try {
            // The window is removed only while it is attached. mContext is cleared only in this
            // branch.
            if (mContext != null && mRoot != null && mRoot.getParent() != null) {
                //Animations
                hideAnim();
                WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(mRoot);
                mRoot = null;
                mToptipView = null;

                mContext = null;
            }
            // The timer and spring are cancelled even when no window was attached. Any exception
            // is printed, not thrown.
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            if(mAnim != null) {
                mAnim.cancel();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
