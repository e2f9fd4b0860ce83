/*
 * Builds a multi-choice form field from the field's extra JSON, read as a checkbox config, and
 * falls back to an empty config when that JSON can't be read. createView copies the options and
 * default selections into two lists, then picks one of three style views: a user picker when
 * optionsConfig is "selectUser", an expanded list when the display type is 1 and the field is
 * editable, and a collapsed list otherwise. Activity results, validation, the submitted value and
 * the display text are all passed on to that style view. The overrides other than getData use
 * mSwitchStyleView, which only createView sets, so createView must run first.
 */
package com.taltevo.android.modual.form.component.editor.switcher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.FormUtils;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.IFormDataProvider;
import com.taltevo.android.modual.form.component.editor.switcher.style.BaseStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.CollapseMultiSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.ExpandMultiSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.UserSwitchStyleView;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.generalformv2.GeneralFormCheckboxDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.ArrayList;
import java.util.List;

public class MultiSwitchInputView extends BaseComponent implements IFormDataProvider {

    /**
     * Set once in createView and used by every later override; getData is the only one that checks
     * it for null.
     */
    private BaseStyleView mSwitchStyleView;
    /**
     * True only when the config's display type is 1, and even then the expanded style is used only
     * for an editable field.
     */
    private boolean mExpandChoiceList = false;

    /**
     * Both lists are handed to the expanded or collapsed style view, while the user style view
     * gets null for both.
     */
    private List<String> mOptions = new ArrayList<>();
    private List<String> mSelectedOptions = new ArrayList<>();
    private GeneralFormCheckboxDTO mGeneralFormCheckboxDTO;

    // 是否需要够着标题的宽度，例如折叠的多选标题是动态的
    private boolean mDynamicTtitleWidth = false;

    public MultiSwitchInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        FrameLayout frameLayout = new FrameLayout(mContext);
        try {
            // Any parse exception is swallowed, and the finally block puts an empty config in its
            // place, so the getters below never run on null.
            mGeneralFormCheckboxDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormCheckboxDTO.class);
        } catch (Exception e) {
            // 解析失败时使用默认配置
        } finally {
            if (mGeneralFormCheckboxDTO == null)
                mGeneralFormCheckboxDTO = new GeneralFormCheckboxDTO();
        }

        // A missing display type counts as collapsed, for example null gives false and 1 gives
        // true.
        mExpandChoiceList = mGeneralFormCheckboxDTO.getDisplayType() != null &&
                mGeneralFormCheckboxDTO.getDisplayType().byteValue() == 1;

        if (mGeneralFormCheckboxDTO.getOptions() != null) {
            mOptions.addAll(mGeneralFormCheckboxDTO.getOptions());
        }
        if (mGeneralFormCheckboxDTO.getDefaultOptions() != null) {
            mSelectedOptions.addAll(mGeneralFormCheckboxDTO.getDefaultOptions());
        }

        // The null check comes first so that equals is never called on null, and the user style
        // view builds its own choices, so it gets no option lists.
        if (mGeneralFormCheckboxDTO.getOptionsConfig() != null &&
                mGeneralFormCheckboxDTO.getOptionsConfig().equals("selectUser")) {
            mSwitchStyleView = new UserSwitchStyleView(mContext, this, mFormFieldDTO, null, null);
            ((UserSwitchStyleView) mSwitchStyleView).setMultiSwitch(true);
        } else {
            // 只读状态不使用展开式
            if (mExpandChoiceList && !mReadOnly) {
                mSwitchStyleView = new ExpandMultiSwitchStyleView(mContext, this, mFormFieldDTO, mOptions, mSelectedOptions);
            } else {
                mSwitchStyleView = new CollapseMultiSwitchStyleView(mContext, this, mFormFieldDTO, mOptions, mSelectedOptions);
                // Only the collapsed style gets its title measured on its own, so the expanded and
                // user styles report the base width.
                mDynamicTtitleWidth = true;
            }
        }

        // The limit applies only when the flag matches the TRUE code and a maximum is given; for
        // example, flag TRUE and maxNum 3 gives setMaxNumLimit(3), while flag TRUE with no maxNum
        // applies no limit.
        if (mGeneralFormCheckboxDTO.getMaxNumFlag() != null &&
                mGeneralFormCheckboxDTO.getMaxNumFlag().intValue() == TrueOrFalseFlag.TRUE.getCode().byteValue() &&
                mGeneralFormCheckboxDTO.getMaxNum() != null) {
            mSwitchStyleView.setMaxNumLimit(mGeneralFormCheckboxDTO.getMaxNum());
        }

        frameLayout.addView(mSwitchStyleView.getView());
        // The required marker shows only when the field is both required and editable.
        FormUtils.formatTitle(mSwitchStyleView.getTitleView(), mFormFieldDTO.getFieldName(), mIsRequire & !mReadOnly);
        return frameLayout;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The style view gets the result first, and the base class handles it only when the style
        // view returns false.
        if (mSwitchStyleView.onActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        return super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public CheckResult checkInput(boolean autoFix) {
        // autoFix is ignored, so the style view alone decides whether the input is valid.
        return mSwitchStyleView.checkInput();
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        // Writes the style view's value into the shared field DTO and returns that same object, so
        // the caller sees it changed.
        mFormFieldDTO.setFieldValue(mSwitchStyleView.getFieldValue());
        return mFormFieldDTO;
    }

    @Override
    public int getTitleViewWidth() {
        if (mDynamicTtitleWidth) {
            final TextView textView = mSwitchStyleView.getTitleView();
            if (textView != null) {
                // Measuring with no limit gives the title's natural text width, which the form can
                // use to line up titles.
                textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                return textView.getMeasuredWidth();
            }
        }
        return super.getTitleViewWidth();
    }

    @Override
    public void updateTitleViewWidth(int width) {
        super.updateTitleViewWidth(width);
        if (mDynamicTtitleWidth) {
            final TextView textView = mSwitchStyleView.getTitleView();
            if (textView != null) {
                // Widens the collapsed title to the width given by the form; the other styles keep
                // only the base behaviour.
                textView.setWidth(width);
            }
        }
    }

    @Override
    public String getData() {
        // Returns an empty string if createView hasn't run yet.
        return mSwitchStyleView == null ? "" : mSwitchStyleView.getDisplayData();
    }
}
