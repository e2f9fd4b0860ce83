/*
 * Shared base for the switcher field styles: it derives required and read-only flags from the
 * field DTO and holds the options and the current selection. It also supplies defaults that
 * subclasses override: an empty selection hook, an unconsumed activity result, and a required
 * check on the selection list. Subclasses build their row in getView, report state through
 * getFieldValue and getDisplayData, and call notifyDataChanged when input changes.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.datahelper.DataPoolHelper;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseStyleView {
    protected LayoutInflater mLayoutInflater;
    protected Context mContext;

    protected BaseComponent mBaseComponent;

    protected GeneralFormFieldDTO mFormFieldDTO;
    protected boolean mIsRequire;
    protected boolean mReadOnly;
    protected TextView mTitleView;
    protected List<String> mOptions;
    protected List<String> mSelectedOptions;

    /**
     * There is no limit until setMaxNumLimit is called.
     */
    protected int mMaxNumLimit = Integer.MAX_VALUE;

    protected boolean mDynamicTitleWidth = false; //动态宽度

    protected String mItemSeperator;

    /**
     * A null DTO is swapped for an empty one so later getFieldName calls still work, and both
     * flags are then false. Each flag is true only when the DTO's byte equals the code of
     * TrueOrFalseFlag.TRUE. Without a context, the inflater and the separator stay null.
     */
    BaseStyleView(Context context, BaseComponent baseComponent, GeneralFormFieldDTO formFieldDTO, List<String> options, List<String> selectedOptions) {
        this.mContext = context;
        this.mBaseComponent = baseComponent;
        this.mFormFieldDTO = formFieldDTO == null ? new GeneralFormFieldDTO() : formFieldDTO;
        this.mReadOnly = formFieldDTO != null && formFieldDTO.getReadonly() != null && formFieldDTO.getReadonly().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue();
        this.mIsRequire = formFieldDTO != null && formFieldDTO.getRequiredFlag() != null && formFieldDTO.getRequiredFlag().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue();
        this.mOptions = options;
        this.mSelectedOptions = selectedOptions;
        if(this.mContext != null) {
            mLayoutInflater = LayoutInflater.from(mContext);
            mItemSeperator = mContext.getString(R.string.form_item_seperator);
        }
    }

    abstract public View getView();

    public TextView getTitleView() {
        return mTitleView;
    }

    /**
     * Replacing the selection runs the hook so subclasses can redraw their label.
     */
    public void setSelectedOptions(List<String> option) {
        this.mSelectedOptions = option;
        onSelectedOptionUpdated();
    }

    protected void onSelectedOptionUpdated() {

    }

    /**
     * A null selection yields a new empty list on each call; that list is not stored.
     */
    public List<String> getSelectedOptions() {
        return mSelectedOptions == null ? new ArrayList<>() : mSelectedOptions;
    }

    abstract public String getFieldValue();

    abstract public String getDisplayData();

    public void setMaxNumLimit(int value) {
        this.mMaxNumLimit = value;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * By default a required field with a null or empty selection fails, and its message is the
     * field name followed by a fixed suffix.
     */
    public CheckResult checkInput() {
        CheckResult checkResult = new CheckResult();

        if (mIsRequire) {
            if (CollectionUtils.isEmpty(mSelectedOptions)) {
                checkResult.isEmpty = true;
                checkResult.isValid = false;
                checkResult.errorMsg = mFormFieldDTO.getFieldName() + "不能为空！";
            }
        }

        return checkResult;
    }

    public boolean isDynamicTitleWidth() {
        return mDynamicTitleWidth;
    }

    /**
     * Posts a FormInputUpdateEvent on the default EventBus. When a component is attached, it also
     * notifies the data pool under the form controller's key and the component's tag.
     */
    public void notifyDataChanged() {
        EventBus.getDefault().post(new FormInputUpdateEvent());
        if (mBaseComponent != null) {
            DataPoolHelper.notifyChange(mBaseComponent.getFormLayoutController().getDataPoolKey(), mBaseComponent.getDataTag());
        }
    }
}
