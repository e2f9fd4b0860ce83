/*
 * Limits the height of its FrameLayout content to a cap fixed at construction. The cap is the
 * smaller of an optional dimension attribute and a fraction of the screen height, 0.6 by default.
 * initAttrs reads the two attributes, init turns them into the final mMaxHeight, and onMeasure
 * clamps the incoming height spec before FrameLayout measures its children.
 */
package com.taltevo.android.sdk.widget.maxheightview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.taltevo.android.sdk.widget.R;

public class MaxHeightView extends FrameLayout {

    private static final float DEFAULT_MAX_RATIO = 0.6f;
    private static final float DEFAULT_MAX_HEIGHT = 0;
    private float mMaxRatio = DEFAULT_MAX_RATIO;
    /**
     * Holds the raw attribute value, where 0 or less means unset, until init replaces it with the
     * final cap in pixels.
     */
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;


    public MaxHeightView(Context context) {
        super(context);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        init();
    }

    /**
     * Only attributes actually set appear in the index loop, so any that are missing keep their
     * defaults.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);

        final int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            final int attr = a.getIndex(i);
            if (attr == R.styleable.MaxHeightView_mhv_HeightRatio) {
                mMaxRatio = a.getFloat(attr, DEFAULT_MAX_RATIO);
            } else if (attr == R.styleable.MaxHeightView_mhv_HeightDimen) {
                mMaxHeight = a.getDimension(attr, DEFAULT_MAX_HEIGHT);
            }
        }
        a.recycle();
    }

    /**
     * Example: on a 2000px screen with ratio 0.6 the limit is 1200px; a dimension of 1500px is cut
     * to 1200px, while 800px is kept.
     */
    private void init() {
        // 取设定高度与屏幕高度比例中的较小值
        if (mMaxHeight <= 0) {
            mMaxHeight = mMaxRatio * getScreenHeight(getContext());
        } else {
            mMaxHeight = Math.min(mMaxHeight, mMaxRatio * getScreenHeight(getContext()));
        }
    }

    /**
     * In every mode a size above the cap is replaced by the cap and the mode is kept, so EXACTLY
     * 2500 with a 1200 cap becomes EXACTLY 1200; smaller sizes pass through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightSize;

        if (heightMode == MeasureSpec.EXACTLY && heightSize > mMaxHeight) {
            height = (int) mMaxHeight;
        }

        if (heightMode == MeasureSpec.UNSPECIFIED && heightSize > mMaxHeight) {
            height = (int) mMaxHeight;
        }

        if (heightMode == MeasureSpec.AT_MOST && heightSize > mMaxHeight) {
            height = (int) mMaxHeight;
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, heightMode));
    }

    /**
     * Uses the default display's height in pixels, read once at construction, so the cap does not
     * follow later rotation.
     */
    private int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }
}
