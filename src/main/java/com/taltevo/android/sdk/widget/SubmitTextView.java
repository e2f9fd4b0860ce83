/*
 * A text view that acts as a submit control with three numbered states, switched through
 * updateState: 0 shows the disable text and is disabled, 1 shows the idle text and is enabled, and
 * 2 clears the text and is disabled while onDraw paints a BallBeatIndicator centred in the view.
 * The XML constructors read the starting state, disable text and indicator colour from the
 * SubmitTextView attribute set, then init stores the current text as the idle text and applies the
 * state. onMeasure sizes the indicator and the first onLayout starts its animation. Visibility
 * changes start or end that animation, and detaching from the window cancels it.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.taltevo.android.sdk.widget.indicator.BallBeatIndicator;
import com.taltevo.android.sdk.widget.indicator.BaseIndicatorController;
import com.taltevo.android.sdk.widget.statemachine.IStateMachine;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;

public class SubmitTextView extends AppCompatTextView implements IStateMachine {

    /**
     * Indicator width in dp, converted to pixels in onMeasure.
     */
    public static final int DEFAULT_WIDTH = 32;
    /**
     * Upper bound on the indicator height in dp; the measured view height can lower it further.
     */
    public static final int DEFAULT_HEIGHT = 22;

    private BallBeatIndicator mIndicatorController;
    private Paint mPaint;
    /**
     * Set on the first onLayout so initAnimation runs only once, although layout repeats.
     */
    private boolean mHasAnimation;

    // 0 = disabled, 1 = idle, 2 = uploading
    private int mState = 1;
    /**
     * Kept as CharSequence so that setIdleText can take styled text. Even so, init passes a
     * toString copy, which drops any spans from the XML text.
     */
    private CharSequence mIdleText;
    /**
     * Shown in state 0; when it is empty, the idle text held at that moment is copied in.
     */
    private CharSequence mDiasbleText;

    private int mIndicatorColor = 0xffffffff;

    public SubmitTextView(Context context) {
        super(context);
        // This constructor skips initAttributes, so the state stays 1 and the disable text falls
        // back to the idle text.
        init();
    }

    public SubmitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
        init();
    }

    public SubmitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
        init();
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SubmitTextView, defStyleAttr, 0);
        mState = a.getInt(R.styleable.SubmitTextView_state, 1);
        // disable_text may be a resource reference or a literal: a non-zero id is resolved and
        // turned into a plain String, otherwise the literal is read, which is null when the
        // attribute is absent.
        int resId = a.getResourceId(R.styleable.SubmitTextView_disable_text, 0);
        this.mDiasbleText = resId > 0 ? getResources().getText(resId).toString()
                : a.getString(R.styleable.SubmitTextView_disable_text);
        mIndicatorColor = a.getColor(R.styleable.SubmitTextView_indicator_color,0xffffffff);
        a.recycle();
    }

    private void init() {
        // The idle text must be stored before setDiasbleText so that an empty disable text can
        // copy it, and both must be set before updateState puts one of them on screen.
        setIdleText(getText().toString());
        setDiasbleText(mDiasbleText);
        updateState(mState);

        mPaint=new Paint();
        mPaint.setColor(mIndicatorColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        applyIndicator();
    }

    @Override
    public void updateState(int state) {
        mState = state;
        switch (mState) {
            case 0: // disabled
                setEnabled(false);
                setText(mDiasbleText);
                postInvalidate();
                break;
            case 2: // uploading, the indicator is drawn in onDraw
                setEnabled(false);
                setText("");
                postInvalidate();
                break;
            case 1: // idle
            default:
                setEnabled(true);
                setText(mIdleText);
                postInvalidate();
                break;
        }
    }

    public int getState() {
        return mState;
    }

    public void setDiasbleText(CharSequence text) {
        mDiasbleText = text;
        if (Utils.isNullString(mDiasbleText)) {
            mDiasbleText = mIdleText;
        }
        // The visible text changes only while in state 0; otherwise the next updateState applies
        // it.
        if (mState == 0) {
            setText(mDiasbleText);
        }
    }

    public void setIdleText(CharSequence text) {
        mIdleText = text;
        if (mState == 1) {
            setText(mIdleText);
        }
    }
    public void setIndicatorColor(int color){
        mIndicatorColor = color;
        // The paint is null until init builds it; the invalidate makes the next onDraw use the new
        // colour.
        if(mPaint!=null){
            mPaint.setColor(mIndicatorColor);
        }
        this.invalidate();
    }

    private void applyIndicator() {
        mIndicatorController =new BallBeatIndicator();
        mIndicatorController.setTarget(SubmitTextView.this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mIndicatorController.setWidth(DensityUtils.dp2px(getContext(),DEFAULT_WIDTH));
        // At density 2 a 40 px tall view gets a 64 px wide indicator whose 44 px height is capped
        // to 40.
        mIndicatorController.setHeight(Math.min(getMeasuredHeight(),DensityUtils.dp2px(getContext(),DEFAULT_HEIGHT)));

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!mHasAnimation) {
            mHasAnimation = true;
            applyAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mState == 2){
            // Integer centring drops half pixels: a 201 by 40 px view with a 64 by 40 indicator
            // gives (137/2, 0), which is (68, 0).
            canvas.translate((getMeasuredWidth()-mIndicatorController.getWidth())/2,(getMeasuredHeight()-mIndicatorController.getHeight())/2);
            mIndicatorController.draw(canvas, mPaint);
        }
    }

    @Override
    public void setVisibility(int v) {
        // Acts only on a real change, so a repeated call with the same value does not restart the
        // animation; GONE and INVISIBLE end it, and VISIBLE starts it.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (v == GONE || v == INVISIBLE) {
                mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.END);
            } else {
                mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.CANCEL);
    }


    /**
     * Runs after onMeasure has given the indicator its size, because it is only called from
     * onLayout.
     */
    private void applyAnimation() {
        mIndicatorController.initAnimation();
    }

}
