/*
 * Scrolls a list of notices vertically, using the ViewFlipper to show one BulletinItemView page at
 * a time with its visible rows filled from consecutive notices starting at mCurIndex. start clears
 * the old pages and fills the first one through addViewData. When there are more notices than one
 * page holds, start also hooks the in-animation so that each finished animation advances mCurIndex
 * by the rows just shown and fills the next page. Pages are built by reflection from
 * BulletinItemViewType, and taps on a row pass that row's ItemModule to the OnItemClickListener.
 */
package com.taltevo.android.sdk.widget.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MarqueeView extends ViewFlipper {

    // 公告或通知列表
    private List<ItemModule> notices;
    private Context mContext;

    /**
     * True only when the duration attribute is present in XML; otherwise the loaded animations
     * keep their own durations.
     */
    private boolean isSetAnimDuration = false;
    // 间隔时间
    private int interval = 2000;
    // 动画时间
    private int animDuration = 500;

    // 一条公告占多少行
    private int rowCount = 1;
    // 可以轮播多少条公告
    private int noticeCount = 1;

    // 当前显示的公告item 位置
    private int mCurIndex = 0;
    /**
     * Set while an in-animation runs, so that a second start arriving before the end is cancelled.
     */
    private boolean isAnimStart = false;

    /**
     * Rows filled on the latest page; the animation end uses it as the step for mCurIndex.
     */
    private int validCount = 0;
    // 条目点击事件
    private MarqueeView.OnItemClickListener onItemClickListener;


    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * If the superclass throws IllegalArgumentException while detaching, the exception is
     * swallowed and flipping is stopped so the timer does not keep posting flips.
     */
    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            stopFlipping();
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;

        if (notices == null) {
            notices = new ArrayList<>();
        }
        // Unset attributes fall back to the field defaults, 2000ms interval and 500ms animation.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        interval = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvInterval, interval);
        isSetAnimDuration = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        animDuration = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        typedArray.recycle();

        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        if (isSetAnimDuration) animIn.setDuration(animDuration);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    public void startWithList(List<ItemModule> list) {
        setNotices(list);
        start();
    }

    public void startWithList(List<ItemModule> list, BulletinItemViewType type) {
        setNotices(list);
        start(type);
    }

    /**
     * 开启动画 开始轮播
     */
    public boolean start() {
        return start(BulletinItemViewType.BULLETIN_ITEM_VIEW);
    }

    /**
     * Returns false, leaving no pages, when the list is null or empty; otherwise it returns true
     * after the first page is filled.
     */
    public boolean start(BulletinItemViewType type) {
        removeAllViews();
        clearAnimation();
        mCurIndex = 0;
        int size = CollectionUtils.isEmpty(notices) ? 0 : notices.size();

        // Example: 3 notices with noticeCount 1 scroll, while 1 notice with noticeCount 1 stays
        // still and flipping is stopped.
        Boolean isAutoScroll = size > noticeCount;
        if (notices == null || notices.size() == 0) {
            return false;
        }

        addViewData(type);
        if (isAutoScroll) {
            // The listener is set again on each start, so it always captures the latest type.
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (isAnimStart) {
                        animation.cancel();
                    }
                    isAnimStart = true;
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Example: 5 notices, mCurIndex 4 and validCount 2 give (4 + 2) % 5 = 1, so
                    // the next page starts at the second notice.
                    mCurIndex = (mCurIndex + validCount) % notices.size();
                    addViewData(type);
                    isAnimStart = false;
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startFlipping();
        } else {
            stopFlipping();
        }
        return true;
    }

    /**
     * Picks the page at slot (displayedChild + 1) % 3 and creates and appends a new page only when
     * that slot is empty, so the flipper never holds more than three pages and later calls reuse
     * them. Then it writes notices into the visible rows, starting at mCurIndex and wrapping
     * around the list.
     */
    private void addViewData(final BulletinItemViewType type) {
        //根据位置从公告列表中找出要展示到视图的公告
        BulletinItemView bulletinItemView = (BulletinItemView) getChildAt((getDisplayedChild() + 1) % 3);
        if (bulletinItemView == null) {
            bulletinItemView = getBulletinItemView(type);
            if (bulletinItemView == null) {
                return;
            }
            addView(bulletinItemView);

            // Configured after addView because BulletinItemView.setConfig writes into its own
            // layout params.
            bulletinItemView.setConfig(rowCount, noticeCount);

            // A page showing several notices limits each to one line, while a single notice may
            // wrap over all rowCount lines.
            if (bulletinItemView.getValidCount() > 1) {
                bulletinItemView.setMaxLines(1);
            } else {
                bulletinItemView.setMaxLines(rowCount);
            }
        }

        validCount = bulletinItemView.getValidCount();

        // Example: mCurIndex 4 in a list of 5 with 2 visible rows fills rows with notices 4 and 0.
        for (int i = 0 ; i < validCount ; i ++) {
            // Starts at mCurIndex and wraps, so a short list repeats notices within a page.
            int position = (mCurIndex + i) % notices.size();

            final ItemModule itemModule = notices.get(position);

            TextView child = (TextView) bulletinItemView.getChildAt(i);
            if (child != null) {
                setTextContent(type, child, itemModule.getContent());
                // The listener is read when the tap happens, so a listener set after the page was
                // filled still receives clicks.
                child.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(itemModule);
                        }
                    }
                });
            }
        }


    }


    /**
     * Needs a public constructor taking only a Context; any reflection failure is printed and
     * yields null, and addViewData then adds nothing.
     */
    private BulletinItemView getBulletinItemView(BulletinItemViewType type) {
        BulletinItemView bulletinItemView = null;
        try {
            Constructor<? extends BulletinItemView> constructor = type.getClazz().getConstructor(Context.class);
            bulletinItemView = constructor.newInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bulletinItemView;
    }

    private void setTextContent(BulletinItemViewType type, TextView textView, String content) {
        textView.setText(content == null ? "" : content);
        // OA pages drop the compound drawable; all other types show the dot to the left of the
        // text.
        if (type.equals(BulletinItemViewType.OA_BULLETIN_ITEM_VIEW)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dot_black_light, 0, 0, 0);
        }
    }



    /**
     * 设置公告点击事件监听器
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(MarqueeView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * 设置公告列表数据
     *
     * @param notices
     */
    public void setNotices(List<ItemModule> notices) {
        this.notices = notices;
    }

    /**
     * Restarts right away with the default page type, discarding the current pages.
     */
    public void setConfig(int rowCount, int noticeCount) {
        this.rowCount = rowCount;
        this.noticeCount = noticeCount;
        start();
    }

    public int getmCurIndex() {
        return mCurIndex;
    }

    public void setmCurIndex(int mCurIndex) {
        this.mCurIndex = mCurIndex;
    }

    public int getValidCount() {
        return validCount;
    }

    public void setValidCount(int validCount) {
        this.validCount = validCount;
    }

    /**
     * 消息点击监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(ItemModule itemModule);
    }


    public static class ItemModule {
        private int position;
        private String content;

        public ItemModule(int position, String content) {
            this.position = position;
            this.content = content;
        }

        public int getPosition() {
            return position;
        }

        public String getContent() {
            return content;
        }
    }
}
