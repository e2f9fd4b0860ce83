/*
 * Shows a multi-line text field whose value is either typed by the user or computed from other
 * form fields. createView reads the field extra for length limit, placeholder and default, then
 * fills any stored text, and treats the default value as a formula. When the calculator reports
 * data names that formula depends on, the view registers as a data-pool observer and, while
 * read-only, rewrites its text on each matching change; it also recomputes when the layout
 * finishes loading. Every text change notifies the data pool and posts a FormInputUpdateEvent, so
 * computed results can feed further fields. EventBus registration happens in createView and is
 * undone in onDestroy.
 */
package com.taltevo.android.modual.form.component.editor;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.FormUtils;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.IFormDataObserver;
import com.taltevo.android.modual.form.component.IFormDataProvider;
import com.taltevo.android.modual.form.datahelper.DataPoolHelper;
import com.taltevo.android.modual.form.datahelper.FormDataHelper;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.event.FormLayoutFinishLoadEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormMultiLineTextDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormTextValue;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多行输入框
 */
public class MultiLineInputView extends BaseComponent implements IFormDataObserver, IFormDataProvider {

    private TextView mTvTitle;
    private EditText mEditText;
    private TextView mTvTextLimit;
    private GeneralFormMultiLineTextDTO mGeneralFormMultiLineTextDTO;
    private String mTitle;
    /**
     * Integer.MAX_VALUE means no limit; it stays so for read-only fields or when the extra gives
     * no max length.
     */
    private int mInputTextLimit = Integer.MAX_VALUE;
    /**
     * Data names the formula depends on, as returned by the calculator; null or empty means the
     * text is never recomputed.
     */
    private List<String> mSubscribeList;

    public MultiLineInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnFormLayoutFinishLoad(FormLayoutFinishLoadEvent event){
        // Recomputes when the layout reports it has finished loading, in addition to the
        // recomputation on data-pool changes.
        calculate();
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_input_multiline, null, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mEditText = view.findViewById(R.id.edit_text);
        mTvTextLimit = view.findViewById(R.id.tv_text_limit);

        mTitle = mFormFieldDTO.getFieldName();

        // Guarded because EventBus throws when the same subscriber registers twice, e.g. if
        // createView runs again.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Read-only fields get a plain title without the required marker and hide the counter.
        if(mReadOnly){
            mTvTitle.setText(mTitle);
            mEditText.setEnabled(false);
            mTvTextLimit.setVisibility(View.GONE);
        }else {
            mEditText.setEnabled(true);
            mTvTextLimit.setVisibility(View.VISIBLE);
            FormUtils.formatTitle(mTvTitle, mTitle, mIsRequire);
        }

        // Any exception in this block silently skips the remaining extra settings, leaving no
        // limit, hint or formula.
        try {
            mGeneralFormMultiLineTextDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormMultiLineTextDTO.class);
            if(!mReadOnly && mGeneralFormMultiLineTextDTO.getMaxLength() != null){
                mInputTextLimit = mGeneralFormMultiLineTextDTO.getMaxLength();
            }
            if (!Utils.isNullString(mGeneralFormMultiLineTextDTO.getPlaceholder())) {
                mEditText.setHint(mGeneralFormMultiLineTextDTO.getPlaceholder());
            }

            if(!Utils.isNullString(mGeneralFormMultiLineTextDTO.getDefaultValue())){
                mEditText.setText(mGeneralFormMultiLineTextDTO.getDefaultValue());
                // Places the cursor after the default text.
                mEditText.setSelection(mGeneralFormMultiLineTextDTO.getDefaultValue().length());
                // The default value doubles as the formula passed to the calculator below.
                mFormula = mGeneralFormMultiLineTextDTO.getDefaultValue();
            }
        }catch (Exception e){
        }
        //设置初始值
        if(mFormFieldDTO.getFieldValue() != null){
            try {
                // A non-empty stored value replaces the default text, but mFormula keeps the
                // default.
                PostGeneralFormTextValue postGeneralFormTextValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormTextValue.class);
                if(postGeneralFormTextValue != null && !Utils.isNullString(postGeneralFormTextValue.getText())) {
                    mEditText.setText(postGeneralFormTextValue.getText());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A disabled, that is read-only, field with empty text shows the form_empty string instead
        // of a blank.
        if(!mEditText.isEnabled() && Utils.isNullString(mEditText.getText().toString())){
            mEditText.setText(R.string.form_empty);
        }

        //显示长度限制
        if (!(mInputTextLimit < Integer.MAX_VALUE && mInputTextLimit > 0)) {
            mTvTextLimit.setVisibility(View.GONE);
        } else {
            mTvTextLimit.setText(mContext.getString(R.string.form_count_limit, mEditText.getText().toString().length(), mInputTextLimit));
            ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(mContext, mEditText, mInputTextLimit, "");
        }

        // 计算
        mSubscribeList = mFormCalculator.subscribe(mFormula);
        if(CollectionUtils.isNotEmpty(mSubscribeList)){
            DataPoolHelper.registDataObserver(mFormCalculator.getKey(), this);
        }

        initListeners();

        return view;
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        PostGeneralFormTextValue postGeneralFormTextValue = new PostGeneralFormTextValue();
        postGeneralFormTextValue.setText(mEditText.getText().toString());
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(postGeneralFormTextValue));
        return mFormFieldDTO;
    }


    @Override
    public CheckResult checkInput(boolean showToast) {
        if(mIsRequire && Utils.isNullString(mEditText.getText().toString())) {
            return new CheckResult(true, false,
                    mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName()));
        }
        return super.checkInput(showToast);
    }


    @Override
    public void onDestroy() {
        // Pairs with the registration in createView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListeners() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text written by calculate also passes through here, so computed values propagate
                // to fields that observe this one.
                EventBus.getDefault().post(new FormInputUpdateEvent());
                DataPoolHelper.notifyChange(mFormLayoutController.getDataPoolKey(), getDataTag());

                mTvTextLimit.setText(mContext.getString(R.string.form_count_limit, s.length(), mInputTextLimit));
                // The counter turns red once the length reaches the limit; with no limit,
                // s.length() never reaches Integer.MAX_VALUE, so it stays grey.
                mTvTextLimit.setTextColor(s.length() >= mInputTextLimit ? ContextCompat.getColor(mContext, R.color.sdk_color_red) : Color.parseColor("#B2B2B2"));
            }
        });
    }

    @Override
    public void onDataChanged(String dataName) {
        // Recomputes only for read-only fields and only when the changed name is one the formula
        // depends on, so typed text in editable fields is kept.
        if(mReadOnly && mSubscribeList != null && mSubscribeList.contains(dataName)) {
            calculate();
        }
    }

    private void calculate(){
        if(CollectionUtils.isNotEmpty(mSubscribeList)){
            // Replaces the whole text with the formula evaluated against this layout's data pool,
            // which fires the text watcher and its notifications.
            mEditText.setText(FormDataHelper.transform(mFormLayoutController.getDataPoolKey(), mFormula));
        }
    }

    @Override
    public String getData() {
        // Returns the current text, the same string getInput wraps into JSON.
        return mEditText.getText().toString();
    }
}
