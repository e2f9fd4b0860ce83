/*
 * Builds a single-choice form field. The constructor reads the field's extra JSON as a radio
 * config, falling back to an empty config, and keeps the default option, the display type and the
 * options. createView gets a style class from the data source mapping using optionsConfig. When
 * that config is missing or "default", the field is editable and the display type is 1, it
 * switches to the expanded style instead. The chosen class is built through reflection with a
 * constructor of Context, BaseComponent, field DTO and two lists. Results, validation, the value
 * and the display text are handled by that instance, which also decides whether the title is
 * measured on its own.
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
import com.taltevo.android.modual.form.component.editor.switcher.style.CollapseSingleSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.ExpandSingleSwitchStyleView;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormRadioDTO;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class SingleSwitchInputView extends BaseComponent implements IFormDataProvider {

    /**
     * Filled in the constructor and passed to the style view as the full list of choices.
     */
    private List<String> mOptions = new ArrayList<>();

    private GeneralFormRadioDTO mGeneralFormRadioDTO;
    /**
     * The default option, which may be null; in that case the selection list holds a single null
     * item.
     */
    private String mCheckOption;
    private BaseStyleView mSwitchStyleView;

    private boolean mExpandChoiceList;

    public SingleSwitchInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
        // Parsing happens in the constructor, so the config fields are ready before createView
        // runs.
        try {
            mGeneralFormRadioDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormRadioDTO.class);
        } catch (Exception e) {
            // 解析失败时使用默认配置
        } finally {
            if (mGeneralFormRadioDTO == null)
                mGeneralFormRadioDTO = new GeneralFormRadioDTO();
        }
        mCheckOption = mGeneralFormRadioDTO.getDefaultOption();
        mExpandChoiceList = mGeneralFormRadioDTO.getDisplayType() != null &&
                mGeneralFormRadioDTO.getDisplayType().byteValue() == 1;
        if (mGeneralFormRadioDTO.getOptions() != null) {
            mOptions.addAll(mGeneralFormRadioDTO.getOptions());
        }
    }

    @Override
    public View createView() {
        FrameLayout frameLayout = new FrameLayout(mContext);

        List<String> checkOptions = new ArrayList<>();
        // Wraps the single selection in a list so that every style class can share one constructor
        // signature.
        checkOptions.add(mCheckOption);

        // For example, "selectUser" gives UserSwitchStyleView and null gives the collapsed default
        // style.
        Class<? extends BaseStyleView> viewClz = SingleSwitchDataSourceMapping.getInstance().getViewDataSource(mGeneralFormRadioDTO.getOptionsConfig());
        // The expanded override applies only to the plain config; for example "default" with
        // display type 1 and an editable field gives ExpandSingleSwitchStyleView, while the same
        // field in read-only mode stays collapsed.
        if (mGeneralFormRadioDTO.getOptionsConfig() == null ||
                mGeneralFormRadioDTO.getOptionsConfig().equals("default")) {
            if (mExpandChoiceList && !mReadOnly) {
                viewClz = ExpandSingleSwitchStyleView.class;
            }
        }

        if (viewClz == null)
            viewClz = CollapseSingleSwitchStyleView.class;

        try {
           // Every class the mapping can return must declare exactly this five-argument
           // constructor, or the lookup throws and the error is only printed.
           mSwitchStyleView = viewClz.getDeclaredConstructor(Context.class, BaseComponent.class, GeneralFormFieldDTO.class, List.class, List.class)
                    .newInstance(mContext, this, mFormFieldDTO, mOptions, checkOptions);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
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
        // autoFix is ignored, so the style view alone checks the input.
        return mSwitchStyleView.checkInput();
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        // Writes the style view's value into the shared field DTO and returns that same object.
        mFormFieldDTO.setFieldValue(mSwitchStyleView.getFieldValue());
        return mFormFieldDTO;
    }

    @Override
    public int getTitleViewWidth() {
        // Unlike the multi-choice field, the style view reports whether its title should be
        // measured on its own.
        if (mSwitchStyleView.isDynamicTitleWidth()) {
            final TextView textView = mSwitchStyleView.getTitleView();
            if (textView != null) {
                // Measuring with no limit gives the title's natural text width.
                textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                return textView.getMeasuredWidth();
            }
        }
        return super.getTitleViewWidth();
    }

    @Override
    public void updateTitleViewWidth(int width) {
        super.updateTitleViewWidth(width);
        if (mSwitchStyleView.isDynamicTitleWidth()) {
            final TextView textView = mSwitchStyleView.getTitleView();
            if (textView != null) {
                textView.setWidth(width);
            }
        }
    }

    @Override
   public String getData(){
        // Returns an empty string if createView hasn't built the style view yet.
        return mSwitchStyleView == null?"":mSwitchStyleView.getDisplayData();
    }
}
