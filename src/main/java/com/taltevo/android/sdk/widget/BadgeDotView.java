/*
 * A TextView styled as a badge: badge background, white 10sp text, hidden until update shows it.
 * The mode decides what update draws. DEFAULT is an 8dp dot with no text, whatever the count. The
 * numeric modes show the count with a 16dp minimum size and hide at zero or below. setTargetView
 * moves the target into a new FrameLayout that takes the target's index and layout params, with
 * the badge at its top end.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.DensityUtils;

/**
 * Red badge over the top end corner of a target view: a plain dot, or the count (shown as 99+
 * above 99 in ELLIPSIS mode). setTargetView puts the target and the badge in a frame that takes
 * the target's place.
 */
public class BadgeDotView extends AppCompatTextView {

    public enum DotMode {
        /** A small dot without a number. */
        DEFAULT,
        /** The count as it is. */
        DEFAULT_NUM,
        /** The count, 99+ above 99. */
        ELLIPSIS
    }

    /**
     * Largest count shown as it is in ELLIPSIS mode.
     */
    private static final int MAX_COUNT = 99;
    private static final int DOT_SIZE_DP = 8;

    private int mCount;
    private DotMode mDotMode = DotMode.DEFAULT;

    public BadgeDotView(Context context) {
        super(context);
        init();
    }

    public BadgeDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.sdk_bg_badge);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(getContext(), 4);
        setPadding(padding, 0, padding, 0);
        // Starts hidden; the first setCount or setDotMode decides whether it shows.
        setVisibility(GONE);
    }

    /**
     * Wraps the target in a frame at the target's place in its parent and adds this badge on top.
     */
    public void setTargetView(View target) {
        // Detaches from any earlier parent first, so the badge is never added to two frames.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Without a ViewGroup parent there is nothing to wrap, and the badge stays detached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        // The target's params move to the frame so the frame fills the target's old slot; inside
        // the frame, the target keeps only its width and height.
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);

        FrameLayout container = new FrameLayout(getContext());
        // Turned off so the badge is not clipped to the frame's bounds.
        container.setClipChildren(false);
        container.addView(target, new FrameLayout.LayoutParams(targetParams.width, targetParams.height));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        parent.addView(container, index, targetParams);
    }

    /**
     * Margins of the badge inside the target's frame, in dp.
     */
    public void setOffset(int left, int top, int right, int bottom) {
        // Takes effect only when the badge already has MarginLayoutParams, as it does inside the
        // frame from setTargetView; otherwise nothing changes.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(DensityUtils.dp2px(getContext(), left),
                    DensityUtils.dp2px(getContext(), top), DensityUtils.dp2px(getContext(), right),
                    DensityUtils.dp2px(getContext(), bottom));
            setLayoutParams(params);
        }
    }

    public void setCount(int count) {
        mCount = count;
        update();
    }

    public void setDotMode(DotMode dotMode) {
        mDotMode = dotMode;
        update();
    }

    /**
     * Keeps the count and mode, so the next setCount or setDotMode may show the badge again.
     */
    public void hide() {
        setVisibility(GONE);
    }

    private void update() {
        // In DEFAULT mode the count is ignored and the dot always shows. In the numeric modes, 0
        // or a negative count hides the badge. With 150, ELLIPSIS shows "99+" and DEFAULT_NUM
        // shows "150".
        if (mDotMode == DotMode.DEFAULT) {
            int size = DensityUtils.dp2px(getContext(), DOT_SIZE_DP);
            setText(null);
            setMinWidth(size);
            setMinHeight(size);
            setVisibility(VISIBLE);
            return;
        }
        setMinWidth(DensityUtils.dp2px(getContext(), 16));
        setMinHeight(DensityUtils.dp2px(getContext(), 16));
        if (mCount <= 0) {
            setVisibility(GONE);
            return;
        }
        if (mDotMode == DotMode.ELLIPSIS && mCount > MAX_COUNT) {
            setText(MAX_COUNT + "+");
        } else {
            setText(String.valueOf(mCount));
        }
        setVisibility(VISIBLE);
    }
}
