/*
 * Stepper control: minus and plus buttons move a double value by mStepLength within [mMin, mMax],
 * and a text view shows it. Every change goes through updateUI. updateUI writes the text, using
 * the DisplayLoader if one is set, and disables a button once the value sits exactly on that
 * button's bound.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberEditView extends LinearLayout {
    private ImageButton mBtnMinus;
    private TextView mTvNum;
    private ImageButton mBtnPlus;

    private double mMin = 0;
    /**
     * Bounds default to 0 and Integer.MAX_VALUE held as a double, so a fresh view starts at the
     * minimum with minus disabled.
     */
    private double mMax = Integer.MAX_VALUE;
    private double mStepLength = 1;
    private double mNum = 0; // 记录当前数量

    private DisplayLoader mDisplayLoader;

    public NumberEditView(Context context) {
        super(context);
        init();
    }

    public NumberEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_number_editview, this);
        mBtnMinus = findViewById(R.id.count_view_minus);
        mTvNum = findViewById(R.id.count_view_num);
        mBtnPlus = findViewById(R.id.count_view_plus);

        // Runs once at construction so the text and button states match the initial value.
        updateUI();
        initListeners();
    }

    private void initListeners(){
        mBtnMinus.setOnClickListener(mMildClickListener);
        mBtnPlus.setOnClickListener(mMildClickListener);
    }

    public double getNum() {
        return mNum;
    }

    /**
     * Clamps into range before storing. Example: with min 0 and max 10, setNum(12) stores 10 and
     * disables plus.
     */
    public void setNum(double num) {
        if(num < mMin){
            num = mMin;
        }
        if(num > mMax){
            num = mMax;
        }
        this.mNum = num;
        updateUI();
    }

    private void updateUI(){
        if(mDisplayLoader != null){
            // The loader gets no argument, so it has to read getNum itself to show the value.
            mTvNum.setText(mDisplayLoader.onNumberDisplayLoad());
        }else{
            // Without a loader the raw double is shown, so 3 appears as "3.0".
            mTvNum.setText(String.valueOf(mNum));
        }

        // Exact comparison: a value that stops short of a bound keeps that button enabled.
        mBtnMinus.setEnabled(mNum != mMin);
        mBtnPlus.setEnabled(mNum != mMax);
    }

    public double getMin() {
        return mMin;
    }

    /**
     * Storing a new bound neither clamps mNum nor refreshes the buttons; a following setNum does
     * both.
     */
    public void setMin(double min) {
        this.mMin = min;
    }

    public double getMax() {
        return mMax;
    }

    public void setMax(double max) {
        this.mMax = max;
    }

    public double getStepLength() {
        return mStepLength;
    }

    public void setStepLength(double stepLength) {
        this.mStepLength = stepLength;
    }

    public DisplayLoader getDisplayLoader() {
        return mDisplayLoader;
    }

    public void setDisplayLoader(DisplayLoader displayLoader) {
        // Does not refresh the display; the loader takes effect at the next updateUI.
        this.mDisplayLoader = displayLoader;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Example: with step 0.5, min 0 and value 0.3, minus gives -0.2, which is clamped to 0
            // and disables the minus button.
            if(v.getId() == R.id.count_view_minus){
                mNum = mNum - mStepLength;
                if(mNum < mMin){
                    mNum = mMin;
                }
                updateUI();
            }else if(v.getId() == R.id.count_view_plus){
                mNum = mNum + mStepLength;
                if(mNum > mMax){
                    mNum = mMax;
                }
                updateUI();
            }
        }
    };

    /**
     * Supplies the whole display string, so callers control how the number is formatted.
     */
    public interface DisplayLoader{
        String onNumberDisplayLoad();
    }

}
