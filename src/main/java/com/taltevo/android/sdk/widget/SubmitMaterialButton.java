/*
 * A Material button with three numbered states, switched through updateState: 0 shows the disable
 * text at 30% alpha and blocks clicks, 1 shows the idle text and accepts clicks, and 2 clears the
 * text, blocks clicks, marks the view activated and has onDraw paint a BallBeatIndicator centred
 * in it. The XML constructors read the starting state, disable text and indicator colour from the
 * SubmitButton attribute set, then init stores the button's own text as the idle text and applies
 * the state. onMeasure sizes the indicator with the local dp2px and the first onLayout starts its
 * animation. Visibility changes start or end that animation, and detaching from the window cancels
 * it.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.taltevo.android.sdk.widget.indicator.BallBeatIndicator;
import com.taltevo.android.sdk.widget.indicator.BaseIndicatorController;
import com.taltevo.android.sdk.widget.statemachine.IStateMachine;
import com.google.android.material.button.MaterialButton;

public class SubmitMaterialButton extends MaterialButton implements IStateMachine {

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
    private String mIdleText;
    /**
     * Shown in state 0; when it is empty, the idle text held at that moment is copied in.
     */
    private String mDiasbleText;

    private int mIndicatorColor = 0xffffffff;

    public SubmitMaterialButton(Context context) {
        super(context);
        // This constructor skips initAttributes, so the state stays 1 and the disable text falls
        // back to the idle text.
        init();
    }

    public SubmitMaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
        init();
    }

    public SubmitMaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
        init();
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        // This reads the SubmitButton styleable, so the XML attribute names are the same as for
        // SubmitButton.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SubmitButton, defStyleAttr, 0);
        mState = a.getInt(R.styleable.SubmitButton_state, 1);
        // disable_text may be a resource reference or a literal: a non-zero id is resolved through
        // the resources, otherwise the literal is read, which is null when the attribute is
        // absent.
        int resId = a.getResourceId(R.styleable.SubmitButton_disable_text, 0);
        mDiasbleText = resId > 0 ? getResources().getText(resId).toString()
                : a.getString(R.styleable.SubmitButton_disable_text);
        mIndicatorColor = a.getColor(R.styleable.SubmitButton_indicator_color,0xffffffff);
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
                // Here, unlike in the other branches, the activated flag is cleared only on SDK
                // levels above LOLLIPOP.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) setActivated(false);
                setText(mDiasbleText);
                setAlpha(0.3f);
                postInvalidate();
                break;
            case 2: // uploading, the indicator is drawn in onDraw
                setEnabled(false);
                setActivated(true);
                setText("");
                setAlpha(1.0f);
                postInvalidate();
                break;
            case 1: // idle
            default:
                setText(mIdleText);
                setEnabled(true);
                setActivated(false);
                setAlpha(1.0f);
                postInvalidate();
                break;
        }
    }

    public int getState() {
        return mState;
    }

    public void setDiasbleText(String text) {
        mDiasbleText = text;
        // TextUtils.isEmpty treats both null and a zero-length string as empty.
        if (TextUtils.isEmpty(mDiasbleText)) {
            mDiasbleText = mIdleText;
        }
        // The visible text changes only while in state 0; otherwise the next updateState applies
        // it.
        if (mState == 0) {
            setText(mDiasbleText);
        }
    }

    public void setIdleText(String text) {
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
        mIndicatorController.setTarget(SubmitMaterialButton.this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mIndicatorController.setWidth(dp2px(getContext(),DEFAULT_WIDTH));
        mIndicatorController.setHeight(Math.min(getMeasuredHeight(),dp2px(getContext(),DEFAULT_HEIGHT)));
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 22 dp at density
     * 1.5 is 33.0, plus 0.5 gives 33.5, which truncates to 33.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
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
            // Float division keeps half pixels: a 201 by 40 px view with a 64 by 40 indicator
            // gives an offset of (68.5, 0).
            canvas.translate((getMeasuredWidth()-mIndicatorController.getWidth())/2.f,(getMeasuredHeight()-mIndicatorController.getHeight())/2.f);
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
