/*
 * Builds a two-part pull-down panel: a header list inside a ScrollView and a content block whose
 * top margin can be dragged between a base offset and a computed maximum. The constructor inflates
 * the layout into the given container and caches its views. Callers set the layout height, header
 * bottom margin and content base margin, which feed recountMaxScrollHeight. Touches on the content
 * go through onTouch, which moves the content directly and, on release, runs
 * setContentHeightByAnimation to snap it open or shut. setContentMarginTop is the single place
 * that clamps the offset, notifies the listener and toggles header scrolling and the arrow.
 */
package com.taltevo.android.oa.punch.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.oa.base.utils.OAVibratorUtils;
import com.taltevo.android.utils.DensityUtils;

import java.util.List;

/**
 * 有头部、内容的自定义ScrollView
 * 可以滑动头部和底部内容过渡，
 * 也可以在触摸底部内容时处理滑动拉动内容。
 */
public class PunchScrollView implements View.OnTouchListener {

    /**
     * Full-travel animation length in ms; partial travels get a proportional share of it.
     */
    private static final long ANIMATION_DURATION = 300;//动画时间
    /**
     * Drag distance threshold, compared against the px2dp-converted drag delta, that decides
     * expand versus collapse and triggers the single vibration.
     */
    public static final int SCROLL_HEIGHT = 100;//底部内容滑动高度

    private Activity activity;
    private View mView;
    private ScrollView mSvHead;
    private RelativeLayout mRlContentContainer;
    private RelativeLayout mRlContent;
    private FrameLayout mFlContainer;
    private ImageView mIvArrow;
    private LinearLayout mllHeadContainer;
    /**
     * Base top margin of the content; offsets from dragging are added on top of it, and zero or
     * less disables dragging in onTouch.
     */
    private int mContentMarginTopHeight;//底部内容的顶部mMargin值
    /**
     * Static, so the value is shared by every instance; it is the magnitude of the most negative
     * top margin the header may take.
     */
    private static int mHeadMarginTopMaxHeight;//头部Juller的最高值

    private float firstY;//底部内容触摸时y值
    private float lastY;//底部内容触摸时当前y值
    private boolean isPullDown;//判断底部内容下拉
    private OnPunchScrollListener listener;

    private boolean isMarginTopMaxHeight;//头部到达最大值
    private ValueAnimator mHeadAnimator;
    private FrameLayout.LayoutParams mHeadContainerParams;
    /**
     * Content offset captured when a drag or snap animation starts; animation frames compute from
     * it rather than from lastHeight, which they keep changing.
     */
    private int currentHeight;
    private ValueAnimator mContentAnimator;
    private int moveHeight;//底部内容滑动高度
    private boolean isFirstVibrator;//是否第一次震动
    private int mHeadMarinBottomMaxHeight;//头部的底部mMargin值
    private RelativeLayout.LayoutParams layoutParams;//底部内容参数
    /**
     * Upper clamp for the content offset: mLayoutHeight minus header bottom margin minus base
     * margin, e.g. 1000 - 120 - 300 = 580.
     */
    private int mMaxScrollHeight;//到达最大滑动值
    private int lastHeight = 0;//上一次滑动值
    /**
     * Arrow state last drawn, so updateArrow only swaps the image when mHeadScrollEnable changes.
     */
    private boolean lastStatus = false;//上一次切图状态（箭头向上，箭头向下）
    private int mLayoutHeight;

    public PunchScrollView(Activity activity, ViewGroup container) {
        this.activity = activity;

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflated without attaching so the old children can be cleared before the new view is
        // added.
        mView = inflater.inflate(R.layout.view_oa_punch_scroll, container, false);

        container.removeAllViews();

        initialize();

        container.addView(mView);
    }

    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }


    private void parseArgument() {

    }

    private void initView() {
        mSvHead = mView.findViewById(R.id.sv_head);
        mllHeadContainer = mView.findViewById(R.id.ll_head_container);
        mRlContentContainer = mView.findViewById(R.id.rl_content_container);
        mRlContent = mView.findViewById(R.id.rl_content);
        mFlContainer = mView.findViewById(R.id.fl_content);
        mIvArrow = mView.findViewById(R.id.iv_content_arrow);
        layoutParams = (RelativeLayout.LayoutParams) mRlContentContainer.getLayoutParams();

        initHeadLayout();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Returning true consumes the event, so the header ScrollView cannot scroll until the
        // content reaches its maximum offset.
        mSvHead.setOnTouchListener((v, ev) -> mHeadScrollEnable == false);
        mRlContentContainer.setOnTouchListener(this);
    }

    private void initData() {

    }

    /**
     * 头部的布局初始化
     */
    private void initHeadLayout() {
        //获取头部linearLayout的布局参数
        mHeadContainerParams = (FrameLayout.LayoutParams) mllHeadContainer.getLayoutParams();
    }

    /**
     * 震动
     */
    private void toVibrator() {
        OAVibratorUtils.vibrator(activity, 20);
    }

    /**
     * Clamps to the maximum first and then to 0, so a negative mMaxScrollHeight still yields 0.
     */
    private void setContentMarginTop(int value) {
        value = (value > mMaxScrollHeight ? mMaxScrollHeight : value);
        value = (value < 0 ? 0 : value);
        if (listener != null) {
            listener.onMarginTop(value, mMaxScrollHeight);
        }
        // lastHeight is the current offset above the base margin; isExpand and the snap animations
        // read it.
        lastHeight = value;
        layoutParams.topMargin = mContentMarginTopHeight + lastHeight;
        mRlContentContainer.setLayoutParams(layoutParams);
        // Header scrolling is allowed only with the content fully pulled down; with a maximum of
        // 0, an offset of 0 already counts as full.
        mHeadScrollEnable = value >= mMaxScrollHeight;

        // Base plus offset of zero happens after finishScrollHead has zeroed the base and the
        // animation has returned the content to the top.
        if ((mContentMarginTopHeight + value) == 0) {
            mRlContentContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.sdk_color_001));
            mIvArrow.setVisibility(View.INVISIBLE);
        } else {
            updateArrow();
        }
    }

    private void setHeadContentMarginTop(int value) {
        // Only a lower bound applies: the header may slide up by at most mHeadMarginTopMaxHeight,
        // and the flag records when it sits at that limit.
        value = (value < -mHeadMarginTopMaxHeight ? -mHeadMarginTopMaxHeight : value);
        isMarginTopMaxHeight = (value == -mHeadMarginTopMaxHeight);
        mHeadContainerParams.topMargin = value;
        mllHeadContainer.setLayoutParams(mHeadContainerParams);

    }

    /**
     * 更新箭头图标
     */
    private void updateArrow() {
        // lastStatus starts false, so while the header stays locked the image from the layout is
        // left untouched.
        if (mHeadScrollEnable != lastStatus) {
            mIvArrow.setImageResource(mHeadScrollEnable ? R.drawable.punchlock_pull_line_up_icon : R.drawable.punchlock_pull_arrow_down_icon);
            lastStatus = mHeadScrollEnable;
        }

    }

    /**
     * 延时后把头部Juller以动画滑动到最大值
     *
     * @param maxHeight 设置头部Juller的最大值
     * @param duration  滑动动画的时间
     * @param delay     延时
     */
    public void setMaxMarginTopHeight(int maxHeight, final long duration, long delay) {
        // Posting on mRlContent defers both the static update and the animation until after the
        // delay on the UI thread.
        mRlContent.postDelayed(() -> {
            // Adds 10dp to the requested height, so the header slides slightly further than asked.
            mHeadMarginTopMaxHeight = maxHeight + DensityUtils.dp2px(activity, 10);

            setHeadMarginTopByAnimation(mHeadMarginTopMaxHeight, duration);
        }, delay);
    }

    /**
     * 头部底部距离
     */
    public void setHeadContentMarginBottom(int mHeadMarinBottomMaxHeight) {
        this.mHeadMarinBottomMaxHeight = mHeadMarinBottomMaxHeight;
        if (mSvHead != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSvHead.getLayoutParams();
            params.bottomMargin = this.mHeadMarinBottomMaxHeight;
            mSvHead.setLayoutParams(params);
        }
        // The bottom margin shrinks the space the content can travel, so the maximum is
        // recomputed.
        recountMaxScrollHeight();
    }

    /**
     * 底部内容顶部距离
     */
    public void setContentMarginTopHeight(int topMargin) {
        this.mContentMarginTopHeight = topMargin;
        recountMaxScrollHeight();
        // Changing the base margin resets the drag offset to 0, collapsing the content.
        setContentMarginTop(0);
    }

    private void recountMaxScrollHeight() {
        this.mMaxScrollHeight = mLayoutHeight - this.mHeadMarinBottomMaxHeight - mContentMarginTopHeight;
    }

    /**
     * 底部内容滑动
     *
     * @param moveTop 上移或者下移的值
     */
    private void setContentHeightByAnimation(boolean moveTop) {
        long duration = 0L;
        if (moveTop) {
            // Expand: animates the remaining distance to the maximum; e.g. max 580 and lastHeight
            // 290 give height 290 and 290*300/580 = 150 ms.
            final int height = mMaxScrollHeight - lastHeight;
            currentHeight = lastHeight;
            duration = (height * ANIMATION_DURATION / mMaxScrollHeight);
            mContentAnimator = ValueAnimator.ofInt(height);
            mContentAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                setContentMarginTop(currentHeight + value);
                // Header margin goes from -mHeadMarginTopMaxHeight to 0 as the content reaches its
                // maximum, revealing the header in step.
                value = (height > 0 ? ((height - value) * mHeadMarginTopMaxHeight / height) : 0);
                setHeadContentMarginTop(-value);
            });
        } else {
            currentHeight = lastHeight;
            // Collapse: animates the offset from currentHeight down to 0, taking a time
            // proportional to the distance left.
            duration = currentHeight * ANIMATION_DURATION / mMaxScrollHeight;
            int contentScrollY = mSvHead.getScrollY();
            mContentAnimator = ValueAnimator.ofInt(currentHeight);
            mContentAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                setContentMarginTop(currentHeight - value);
                // Header moves from 0 toward -mHeadMarginTopMaxHeight, but not when it already
                // sits at that limit.
                int headMargin = (currentHeight > 0 ? (value * mHeadMarginTopMaxHeight / currentHeight) : 0);
                if (!isMarginTopMaxHeight) {
                    setHeadContentMarginTop(-headMargin);
                }
                if (contentScrollY != 0) {
                    // The factor (currentHeight - value) reaches 0 on the last frame, so the
                    // header scroll ends at the top.
                    mSvHead.setScrollY((int) ((currentHeight - value) * contentScrollY));
                }

            });
        }
        mContentAnimator.setInterpolator(new AccelerateInterpolator());
        mContentAnimator.setDuration(duration);
        mContentAnimator.start();
    }

    private boolean mHeadScrollEnable;

    /**
     * 头部Jiller上移动画
     */
    private void setHeadMarginTopByAnimation(int value, long duration) {
        if (mHeadAnimator != null && mHeadAnimator.isRunning()) {
            mHeadAnimator.cancel();
        }
        // The animation starts from the header's current margin, so a restart mid-way continues
        // from where the cancelled one stopped.
        final int defaultMarginTop = mHeadContainerParams.topMargin;
        // Animating 0..(value + start) and subtracting from start ends at -value; e.g. start 0,
        // value 300 moves the margin from 0 to -300.
        mHeadAnimator = ValueAnimator.ofInt(value + defaultMarginTop);
        mHeadAnimator.addUpdateListener(animation -> {
            int intValue = (int) animation.getAnimatedValue();
            setHeadContentMarginTop(defaultMarginTop - intValue);
        });
        mHeadAnimator.setInterpolator(new AccelerateInterpolator());
        mHeadAnimator.setDuration(duration);
        mHeadAnimator.start();
    }

    /**
     * 设置布局高度
     */
    public void setLayoutHeight(int layoutHeight) {
        mLayoutHeight = layoutHeight;
        // Also fixes the header bottom margin at 40dp, which recomputes the maximum with the new
        // height.
        setHeadContentMarginBottom(DensityUtils.dp2px(activity, 40));
    }

    /**
     * 获取底部视图内容
     *
     * @return 返回RelativeLayout作为底部视图的容器
     */
    public ViewGroup getContentView() {
        return mRlContent;
    }

    /**
     * 获取打卡状态区域的容器
     */
    public FrameLayout getPunchStatusAreaContainer() {
        return mFlContainer;
    }

    /**
     * 把所有需要加到mllHeadContainer的View添加到这来
     */
    public void addHeadContentViews(List<View> views) {
        if (null != mllHeadContainer) {
            // Replaces any previous header children; a null list leaves the header empty.
            mllHeadContainer.removeAllViews();
            if (views != null) {
                for (View view : views) {
                    mllHeadContainer.addView(view);
                }
            }
        }
    }

    /**
     * 根据下标，获取子view
     */
    public View getChildrenView(int index) {
        // An index at or beyond the child count returns null instead of calling getChildAt.
        if (null != mllHeadContainer && mllHeadContainer.getChildCount() > index) {
            return mllHeadContainer.getChildAt(index);
        }
        return null;
    }

    /**
     * 获取子视图的个数
     */
    public int getChildrenCount() {
        if (null != mllHeadContainer) {
            return mllHeadContainer.getChildCount();
        }
        return 0;
    }

    /**
     * 判断展开
     */
    public boolean isExpand() {
        return lastHeight != 0;
    }

    /**
     * 自动滚动返回
     */
    public void finishScrollHead() {
        final int currentContentMarginTopHeight = mContentMarginTopHeight;
        // Zeroing the base first makes onTouch ignore further drags and makes setContentMarginTop
        // place the content relative to the top.
        mContentMarginTopHeight = 0;
        if (currentContentMarginTopHeight > 0) {
            //finish
            ValueAnimator animator = ValueAnimator.ofInt(currentContentMarginTopHeight);
            animator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                // The offset is still clamped by the old mMaxScrollHeight, since it is not
                // recomputed here; it ends at 0, which sets the background and hides the arrow.
                setContentMarginTop(currentContentMarginTopHeight - value);
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // onFinish fires after the 200 ms slide, or at once when there was no base
                    // margin to animate.
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            });
            animator.setDuration(200);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        } else {
            //finish
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    /**
     * 底部内容的拖动处理
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every path returns true, so this view consumes all touches on the content container.
        if (mContentMarginTopHeight <= 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //触摸屏幕时刻
                firstY = event.getRawY();
                // Vibration is armed only when the drag starts from the collapsed position.
                isFirstVibrator = lastHeight == 0;
                // Cancelling a running snap and re-reading lastHeight lets a new drag start from
                // wherever the content currently is.
                if (mContentAnimator != null && mContentAnimator.isRunning()) {
                    mContentAnimator.cancel();
                }
                currentHeight = lastHeight;
                break;
            case MotionEvent.ACTION_MOVE:
                //触摸滑动时刻
                lastY = event.getRawY();
                // The raw-Y delta since ACTION_DOWN is converted with px2dp, and that value is
                // added to the offset and compared with SCROLL_HEIGHT.
                int movePixels = DensityUtils.px2dp(activity, lastY - firstY);
                moveHeight = Math.abs(movePixels);
                int currentTop = currentHeight + movePixels;
                setContentMarginTop(currentTop);
                if (movePixels > 0) {
                    isPullDown = true;
                    // The vibration fires once per drag, the first time a downward pull reaches
                    // the threshold.
                    if (moveHeight >= SCROLL_HEIGHT && isFirstVibrator) {
                        isFirstVibrator = false;
                        toVibrator();
                    }
                } else {
                    isPullDown = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                //触摸松开时刻
                if (moveHeight == 0) {
                    return true;
                }
                //判断是否下拉到位
                if (isPullDown) {
                    if (moveHeight < SCROLL_HEIGHT) {
                        isPullDown = false;
                        //回到原位置
                        setContentHeightByAnimation(false);
                    } else {
                        //下拉
                        setContentHeightByAnimation(true);
                    }
                } else {
                    //回到原位置
                    setContentHeightByAnimation(false);
                }
                break;
        }
        return true;
    }

    /**
     * 设置监听
     */
    public void setOnPunchScrollListener(OnPunchScrollListener l) {
        this.listener = l;
    }

    /**
     * 滑动监听
     */
    public interface OnPunchScrollListener {
        void onFinish();

        /**
         * Receives the clamped offset above the base margin and the current maximum on every
         * update.
         */
        void onMarginTop(int marginTopValue, int maxMarginTopValue);
    }
}
