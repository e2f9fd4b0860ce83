/*
 * Abstract base for one form field component. The constructor reads the required and read-only
 * flags and the field name from a GeneralFormFieldDTO, and takes a layout inflater and a
 * FormCalculator from the owning FormLayoutController. getView wraps the subclass's createView
 * result in a white vertical LinearLayout with a divider below it. It hides the whole row when the
 * controller's config asks to hide empty fields in view mode. Activity and permission requests go
 * through the controller with this component passed along; the result, validation, input and
 * title-width hooks here are defaults that subclasses override. onDestroy drops the context,
 * inflater and calculator.
 */
package com.taltevo.android.modual.form.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.FormUtils;
import com.taltevo.android.modual.form.datahelper.FormCalculator;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseComponent {
    protected Context mContext;
    protected LayoutInflater mLayoutInflator;
    protected LinearLayout mComponentRootView;
    protected FormLayoutController mFormLayoutController;
    protected String mFieldName;
    protected String mFormula;
    protected boolean mIsRequire; // 是否必填
    protected boolean mReadOnly; // 是否只读模式
    protected GeneralFormFieldDTO mFormFieldDTO;
    protected View mDivider; // 组件下方的分割线视图
    protected boolean mHidePreviousComponentDivider = false;   //是否影藏上一个组件的divider
    protected FormCalculator mFormCalculator;

    public BaseComponent(Context context, FormLayoutController parent, GeneralFormFieldDTO formFieldDTO) {
        mContext = context;
        mFormLayoutController = parent;
        // A null DTO is replaced by an empty one, so the flag and name reads below never
        // dereference null.
        mFormFieldDTO = null == formFieldDTO ? new GeneralFormFieldDTO() : formFieldDTO;
        // Required only when the flag is non-null and its byte equals TrueOrFalseFlag.TRUE's code;
        // a null flag or any other code means optional. mReadOnly below follows the same rule.
        mIsRequire = mFormFieldDTO.getRequiredFlag() != null &&
                ((mFormFieldDTO.getRequiredFlag().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue()));
        mReadOnly = mFormFieldDTO.getReadonly() != null &&
                ((mFormFieldDTO.getReadonly().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue()));

        // Without a controller the inflater and calculator stay null; both subclasses shown
        // inflate through mLayoutInflator in createView, so they need a non-null controller.
        if (null != mFormLayoutController) {
            mLayoutInflator = mFormLayoutController.getLayoutInflater();
            mFormCalculator = new FormCalculator(mFormLayoutController.getDataPoolKey());
        }

        if (null != mFormFieldDTO) {
            mFieldName = mFormFieldDTO.getFieldName();
        }
    }

    /**
     * 由子类重写，创建UI视图并返回
     *
     * @return View
     */
    public abstract View createView();

    public View getView() {
        // Each call builds a fresh root and divider and calls createView again. mDivider is
        // assigned before createView so a subclass can change the divider from inside createView.
        mDivider = FormUtils.getDividerView(mContext);
        mComponentRootView = new LinearLayout(mContext);
        mComponentRootView.setOrientation(LinearLayout.VERTICAL);
        mComponentRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.sdk_color_white));
        mComponentRootView.addView(createView());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The divider spans the full width minus a margin_xl inset on both sides.
        layoutParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_xl);
        layoutParams.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_xl);
        mComponentRootView.addView(mDivider, layoutParams);
        // 判断是否需要在非编辑(查看)模式下隐藏空的属性项
        if (null != mFormLayoutController && null != mFormLayoutController.getConfig() && mFormLayoutController.getConfig().hideEmptyFieldInViewMode &&
                isContentEmpty()) {
            // Hiding needs a controller, a config, the hideEmptyFieldInViewMode flag and
            // isContentEmpty returning true. The base isContentEmpty returns false, so only
            // subclasses that override it can be hidden this way. The hidden row also reports
            // through isHidePreviousComponentDivider.
            mComponentRootView.setVisibility(View.GONE);
            mHidePreviousComponentDivider = true;
        }
        return mComponentRootView;
    }

    /**
     * 根布局设置背景色
     */
    protected void setRootBackgroundColor(@ColorInt int color) {
        // Builds the view first, so mComponentRootView exists before the colour is applied.
        if (null == mComponentRootView) {
            // just trigger component's creation
            getView();
        }

        mComponentRootView.setBackgroundColor(color);
    }

    /**
     * 通过上级页面启动Activity
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (null != mFormLayoutController) {
            mFormLayoutController.startActivityForResult(this, intent, requestCode);
        }
    }

    public void requestPermissions(int requestCode, @NonNull String[] permissions) {
        if (null != mFormLayoutController) {
            mFormLayoutController.requestPermissions(this, requestCode, permissions);
        }
    }

    public void setDividerEnable(boolean isEnable) {
        // Building the view first guarantees mDivider is non-null before its visibility is set.
        if (null == mComponentRootView) {
            getView();
        }

        mDivider.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * 组件内容是否为空，子类应重写
     */
    protected boolean isContentEmpty() {
        return false;
    }

    public String getDataTag() {
        // A component nested under a parent component is tagged "parent.field"; for example,
        // parent "items" and field "price" give "items.price". Requires a non-null controller.
        if (mFormLayoutController.getParentComponent() != null) {
            return mFormLayoutController.getParentComponent().getFieldName() + "." + mFieldName;
        }
        return mFieldName;
    }

    public String getFieldName() {
        return mFieldName;
    }

    //get组件是否隐藏了divider
    public boolean isHidePreviousComponentDivider() {
        return mHidePreviousComponentDivider;
    }

    public boolean isRequire() {
        return mIsRequire;
    }

    public boolean isReadOnly() {
        return mReadOnly;
    }

    /**
     * 子类如果支持输入，应重写此方法进行表单校验
     */
    public CheckResult checkInput(boolean isSubmit) {
        // Default for components without input: returns a fixed result regardless of isSubmit.
        return new CheckResult(false, true, "");
    }

    /**
     * 销毁时释放引用，子类继承实现
     */
    public void onDestroy() {
        // The controller and views are kept, but getView and setRootBackgroundColor need mContext,
        // so neither should be called after this.
        mLayoutInflator = null;
        mContext = null;
        mFormCalculator = null;
    }

    public FormLayoutController getFormLayoutController(){
        return mFormLayoutController;
    }

    /**
     * Default hook returns false for every request code; a subclass that calls
     * startActivityForResult overrides it to handle its own result.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        return false;
    }

    public List<Image> getWaitingUploadImages() {
        return new ArrayList<>();
    }

    public void updateTitleViewWidth(int targetWidth) {
        // No-op
    }

    /**
     * The default of 0 is also what DateTimePickerView returns when it stays out of title
     * alignment.
     */
    public int getTitleViewWidth() {
        return 0;
    }

    public GeneralFormFieldDTO getInput() {
        return null;
    }

    public boolean onBackPressed() {
        return false;
    }
}
