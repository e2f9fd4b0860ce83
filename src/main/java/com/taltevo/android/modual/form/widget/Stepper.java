/*
 * A numeric input row made of an EditText with an optional prefix or suffix unit label and
 * minus/add buttons that change the value by a step and clamp it to [min, max]. A click reads the
 * current text into mCurrentNum, applies the step, and calls updateUI. updateUI writes the
 * formatted value back and disables a button only when the value sits exactly on that button's
 * bound. updateEditText recomputes the text area's maximum width whenever step mode, the unit
 * labels or the max width change. The limit setters refresh the display at once but never clamp
 * the stored value; the step length and format pattern take effect only at a later click.
 */
package com.taltevo.android.modual.form.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MaxWidthFrameLayout;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * a number stepper with minus and add button.
 */
public class Stepper extends LinearLayout{

    /**
     * inflate with attachToRoot true returns the root passed in, which is this Stepper itself, so
     * the findViewById lookups search its inflated children.
     */
    private View mRoot;

    // direction minus and add button
    private AppCompatButton mIbMinus;
    private AppCompatButton mIbAdd;

    // layout contains prefixUnitTextView,stepEditText,subfixUnitTextView
    private LinearLayout mLayoutInput;

    // prefixUnitTextView
    private TextView mTvPrefixUnit;

    // stepEditText, shows number
    private EditText mEditText;

    // subfixUnitTextView
    private TextView mTvSubfixUnit;

    /**
     * Zero means no explicit cap, and updateEditText then falls back to the view's current width.
     */
    private int mMaxWidth = 0;

    // min value
    private double mMin = Integer.MIN_VALUE;

    // max value
    private double mMax = Integer.MAX_VALUE;

    // value to minus or add each time you click minus or add button.
    private double mStepLength = 1;

    /**
     * Stays null until a button click parses or steps a value; while it is null, updateUI leaves
     * the text untouched and keeps both buttons enabled.
     */
    private Double mCurrentNum = null;

    // whether the minus and add buttons are enabled.
    private boolean mStepEnable = false;

    /**
     * When null, updateUI prints whole numbers without a fraction and all other values via
     * String.valueOf.
     */
    private DecimalFormat mDecimalFormat;

    public Stepper(Context context) {
        super(context);
        initViews();
    }

    public Stepper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public Stepper(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    // mLayoutInput's default width,defined in xml.
    private int mInputLayoutDefaultWidth = 0;


    /**
     * Runs from every constructor after the field initializers, so mInputLayoutDefaultWidth is
     * still 0 and mMildClickListener already exists. The views must be looked up before
     * updateEditText measures them and before updateUI touches both buttons.
     */
    private void initViews() {

        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.widget_stepper, this, true);
        ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), R.color.theme_color_selector);
        mIbMinus = mRoot.findViewById(R.id.btn_minus);
        ViewCompat.setBackgroundTintList(mIbMinus, colorStateList);
        // SRC_IN draws the selector colour only where the button background is opaque, which keeps
        // the background's shape.
        ViewCompat.setBackgroundTintMode(mIbMinus, PorterDuff.Mode.SRC_IN);
        mIbAdd = mRoot.findViewById(R.id.btn_add);
        ViewCompat.setBackgroundTintList(mIbAdd, colorStateList);
        ViewCompat.setBackgroundTintMode(mIbAdd, PorterDuff.Mode.SRC_IN);
        mLayoutInput = mRoot.findViewById(R.id.layout_input);
        mTvPrefixUnit = mRoot.findViewById(R.id.tv_prefix_unit);
        mTvSubfixUnit = mRoot.findViewById(R.id.tv_subfix_unit);
        mEditText = mRoot.findViewById(R.id.edit_text);
        updateEditText();
        updateUI();
        initListeners();
    }

    private void initListeners() {

        mIbMinus.setOnClickListener(mMildClickListener);
        mIbAdd.setOnClickListener(mMildClickListener);
    }

    // adjust layout width
    private void updateEditText() {

        LinearLayout.LayoutParams params = (LayoutParams) mLayoutInput.getLayoutParams();

        // save mLayoutInput's default width.
        if (0 == mInputLayoutDefaultWidth) {
            // This is captured once, while params still hold the layout's own width; later calls
            // overwrite params.width, so without this guard the default would be lost.
            mInputLayoutDefaultWidth = params.width;
        }

        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        // available width to wrap stepEditText.
        int width = ((0 == mMaxWidth) ? getWidth() : mMaxWidth) - params.leftMargin - params.rightMargin;

        if (mStepEnable) {
            //use default width when step enables.
            params.width = mInputLayoutDefaultWidth;
            // With steps on, the input box goes back to its fixed default width between the
            // buttons, so the budget becomes that width minus the box's padding, e.g. 200 - 10 -
            // 10 = 180.
            width = params.width - mLayoutInput.getPaddingLeft() - mLayoutInput.getPaddingRight();
        }

        if (View.VISIBLE == mTvPrefixUnit.getVisibility()) {
            // UNSPECIFIED lets the label report its natural text width; that width plus margins is
            // taken off the budget, e.g. 180 - (30 + 4 + 4) = 142.
            mTvPrefixUnit.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            LinearLayout.LayoutParams paramsPrefixUnit = (LayoutParams) mTvPrefixUnit.getLayoutParams();
            width -= (mTvPrefixUnit.getMeasuredWidth() + paramsPrefixUnit.leftMargin + paramsPrefixUnit.rightMargin);
        }

        if (View.VISIBLE == mTvSubfixUnit.getVisibility()) {
            mTvSubfixUnit.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            LinearLayout.LayoutParams paramsSubfixUnit = (LayoutParams) mTvSubfixUnit.getLayoutParams();
            width -= (mTvSubfixUnit.getMeasuredWidth() + paramsSubfixUnit.leftMargin + paramsSubfixUnit.rightMargin);
        }

        MaxWidthFrameLayout maxWidthFrameLayout = mRoot.findViewById(R.id.layout_edittext);
        // The remainder becomes the cap on the frame that holds the EditText, which leaves room
        // for the visible unit label.
        maxWidthFrameLayout.setMaxWidth(width);

    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        // The width is recomputed right away because the class has no size-change hook that would
        // re-run it.
        updateEditText();
    }


    /**
     * set min value allow to input.
     */
    public void setMin(double minValue) {
        mMin = minValue;
        // updateUI rechecks the button states against the new bound; the stored value is not
        // clamped here.
        updateUI();
    }

    /**
     * get min value.
     */
    public double getMinLimit() {
        return mMin;
    }


    /**
     * set max value allow to input.
     */
    public void setMax(double maxValue) {
        mMax = maxValue;
        updateUI();
    }

    /**
     * get max value.
     */
    public double getMaxLimit() {
        return mMax;
    }


    /**
     * set the interval value to minus/add.
     */
    public void setStepLength(double stepLength) {
        // Only the click listener reads this, so the new step applies from the next click and
        // nothing is redrawn.
        mStepLength = stepLength;
    }

    /**
     * set step enable or not. it is enable allows to change value by minus button and add button.
     *
     * @param stepEnable true enable,false disable;
     */
    public void setStepEnable(boolean stepEnable) {
        mStepEnable = stepEnable;
        mIbAdd.setVisibility(mStepEnable ? View.VISIBLE : View.GONE);
        mIbMinus.setVisibility(mStepEnable ? View.VISIBLE : View.GONE);
        // The text is centred while the buttons flank it and right-aligned when they are hidden.
        mEditText.setGravity(mStepEnable ? Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL : Gravity.RIGHT);
        // The two modes use different width rules, so the budget is recomputed.
        updateEditText();
    }

    /**
     * whether enable to change value.
     *
     * @return enable return true, otherwise return false.
     */
    public boolean isStepEnable() {
        return mStepEnable;
    }

    public void setPrefixUnit(String unit) {
        mTvPrefixUnit.setText(unit);
        // Showing one unit label hides the other, so at most one label is displayed and subtracted
        // from the width.
        mTvPrefixUnit.setVisibility(View.VISIBLE);
        mTvSubfixUnit.setVisibility(View.GONE);
        updateEditText();
    }

    public void setSubFixUnit(String unit) {
        mTvSubfixUnit.setText(unit);
        mTvPrefixUnit.setVisibility(View.GONE);
        mTvSubfixUnit.setVisibility(View.VISIBLE);
        updateEditText();
    }


    /**
     * Read-only mode also hides the buttons; clearing it shows them again even if
     * setStepEnable(false) was called earlier.
     */
    public void setReadOnly(boolean isReadOnly) {
        if (isReadOnly) {
            setStepEnable(false);
            mEditText.setEnabled(false);
        } else {
            setStepEnable(true);
            mEditText.setEnabled(true);
        }
    }

    /**
     * set a decimal format pattern.
     *
     * @param pattern see {@link java.text.DecimalFormat}
     */
    public void setDecimalFormatPattern(String pattern) {
        if (pattern == null) {
            return;
        }
        // Locale.US symbols give '.' as the decimal separator, which matches what
        // Double.parseDouble accepts when parseNumber reads the text back. A null pattern keeps
        // the previous format, and a new pattern shows only at the next updateUI.
        mDecimalFormat = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }

    /**
     * get EditText`s instance;
     */
    public EditText getEditText() {
        return mEditText;
    }

    private void parseNumber() {

        // Empty or unparsable text leaves mCurrentNum unchanged, so a click steps from the last
        // known value, or from 0 if there is none; a parse exception is printed and swallowed.
        String num = mEditText.getText().toString();
        try {
            if (!Utils.isNullString(num))
                mCurrentNum = Double.parseDouble(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUI() {

        if (mCurrentNum != null) {
            String transformed = String.valueOf(mCurrentNum);
            if (null != mDecimalFormat) {
                transformed = mDecimalFormat.format(mCurrentNum);
            } else {
                // Without a format, 5.0 prints as "5" while 2.5 stays "2.5"; a value outside int
                // range fails this comparison and keeps the String.valueOf form.
                int tempCurrentNum = mCurrentNum.intValue();
                if (tempCurrentNum == mCurrentNum) {
                    transformed = String.valueOf(tempCurrentNum);
                }
            }
            mEditText.setText(transformed);
            if (mEditText.getText() != null) {
                // The cursor is moved to the end of the new text.
                mEditText.setSelection(mEditText.getText().length());
            }
        }
        // The comparison unboxes to a numeric one. Minus is disabled only when the value equals
        // mMin exactly, as clamping produces: with min 0, value 0.5 and step 1.5, the result -1 is
        // clamped to 0 and minus is disabled.
        mIbMinus.setEnabled(mCurrentNum == null || mCurrentNum != mMin);
        mIbAdd.setEnabled(mCurrentNum == null || mCurrentNum != mMax);
    }

    /**
     * Both buttons share this handler, which dispatches on the view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {

            int id = view.getId();
            if (id == R.id.btn_minus) {
                mEditText.requestFocus();
                // The text is re-read first so that typed edits become the base for the step.
                parseNumber();
                if (mCurrentNum == null)
                    mCurrentNum = 0d;
                mCurrentNum -= mStepLength;
                if (mCurrentNum < mMin) {
                    mCurrentNum = mMin;
                }
                updateUI();
            } else if (id == R.id.btn_add) {
                mEditText.requestFocus();
                parseNumber();
                if (mCurrentNum == null)
                    mCurrentNum = 0d;
                mCurrentNum += mStepLength;
                // For example, max 10, value 9.5 and step 1 give 10.5, which is clamped to 10 and
                // then disables add.
                if (mCurrentNum > mMax) {
                    mCurrentNum = mMax;
                }
                updateUI();
            }
        }
    };
}
