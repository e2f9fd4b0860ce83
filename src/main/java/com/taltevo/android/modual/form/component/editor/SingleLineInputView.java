/*
 * A single-line text form field: it builds its view from the field's JSON extra (placeholder,
 * default value, max length, regex rules) and from any saved value, then shows either an editable
 * box or a read-only text depending on mReadOnly. In edit mode each text change posts
 * FormInputUpdateEvent and notifies the layout's data pool, so components watching this field can
 * recompute. The default value also serves as mFormula; when the calculator reports subscriptions
 * for it, the view observes the data pool. calculate() then fills the text after
 * FormLayoutFinishLoadEvent, and in read-only mode again whenever a subscribed key changes.
 * checkInput applies required and rule checks before the base check, and getInput writes the text
 * back into the field DTO as JSON.
 */
package com.taltevo.android.modual.form.component.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.taltevo.android.modual.form.ui.FormTextViewerActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormSingleLineTextDTO;
import com.taltevo.rest.generalformv2.GeneralFormSingleLineTextRulesDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormTextValue;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleLineInputView extends BaseComponent implements IFormDataObserver, IFormDataProvider {
    private TextView mTvTitle;
    private EditText mEditText;
    private TextView mTvText;
    private GeneralFormSingleLineTextDTO mGeneralFormSingleLineTextDTO;
    /**
     * Stays Integer.MAX_VALUE unless the extra gives maxLength. It feeds both the input length
     * filter and the rule error message.
     */
    private int mInputTextLimit = Integer.MAX_VALUE;
    /**
     * Filled from the extra DTO on the first checkInput call, not in createView.
     */
    private List<GeneralFormSingleLineTextRulesDTO> mRules;
    private String mTitle;
    /**
     * Keys the formula depends on. A non-empty list marks the field as computed, and calculate()
     * then overwrites whatever text it holds.
     */
    private List<String> mSubscribeList;

    public SingleLineInputView(Context ctx, FormLayoutController controller, GeneralFormFieldDTO formFieldDTO) {
        super(ctx, controller, formFieldDTO);
    }

    /**
     * Runs after the whole layout has loaded, so values from fields created after this one are
     * already in the pool when the formula is evaluated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnFormLayoutFinishLoad(FormLayoutFinishLoadEvent event) {
        calculate();
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_input_singleline, null, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mEditText = view.findViewById(R.id.edit_text);
        mTvText = view.findViewById(R.id.tv_text);
        mTitle = mFormFieldDTO.getFieldName();

        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A missing or malformed extra is swallowed, and finally substitutes an empty DTO, so the
        // getters below never run on null.
        try {
            mGeneralFormSingleLineTextDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormSingleLineTextDTO.class);
        } catch (Exception e) {
        } finally {
            if (mGeneralFormSingleLineTextDTO == null) {
                mGeneralFormSingleLineTextDTO = new GeneralFormSingleLineTextDTO();
            }
        }

        if (mGeneralFormSingleLineTextDTO.getMaxLength() != null) {
            mInputTextLimit = mGeneralFormSingleLineTextDTO.getMaxLength();
        }

        if (!Utils.isNullString(mGeneralFormSingleLineTextDTO.getPlaceholder())) {
            mEditText.setHint(mGeneralFormSingleLineTextDTO.getPlaceholder());
            mTvText.setHint(mGeneralFormSingleLineTextDTO.getPlaceholder());
        }

        if (!Utils.isNullString(mGeneralFormSingleLineTextDTO.getDefaultValue())) {
            mEditText.setText(mGeneralFormSingleLineTextDTO.getDefaultValue());
            mTvText.setText(mGeneralFormSingleLineTextDTO.getDefaultValue());
            // Only the default value becomes the formula; a saved value below changes the shown
            // text but not mFormula.
            mFormula = mGeneralFormSingleLineTextDTO.getDefaultValue();
        }

        // A saved value overrides the default in both the edit box and the read-only text view.
        if (mFormFieldDTO.getFieldValue() != null) {
            try {
                PostGeneralFormTextValue value = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormTextValue.class);
                if (value != null) {
                    mEditText.setText(value.getText());
                    mTvText.setText(value.getText());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Read-only shows mTvText and hides the edit box, but mEditText still holds the text that
        // getData, getInput and the click handler read.
        if (mReadOnly) {
            mTvText.setVisibility(View.VISIBLE);
            mEditText.setVisibility(View.GONE);
            mTvTitle.setText(mTitle);
            // Read-only mode checks the shown text (saved value, else default). A field with no
            // text shows the empty marker and is not clickable.
            if (Utils.isNullString(mEditText.getText().toString())) {
                // 顺便处理空数据
                mTvText.setText(R.string.form_empty);
            } else {
                // Non-empty read-only text opens the full-text viewer on click. setBounds is
                // required because setCompoundDrawables draws with the drawable's own bounds.
                view.setOnClickListener(mMildClickListener);
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.form_cell_arrow_icon);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvText.setCompoundDrawables(null, null, drawable, null);
                }
            }
        } else {
            FormUtils.formatTitle(mTvTitle, mTitle, mIsRequire && !mReadOnly);
            ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(mContext, mEditText, mInputTextLimit, "");
            // The watcher is attached after the default and saved text were set, so filling the
            // initial value posts no update event.
            mEditText.addTextChangedListener(mTextWatcher);
        }

        // 观察者模式，订阅数据
        mSubscribeList = mFormCalculator.subscribe(mFormula);
        // Only fields whose formula has subscriptions register as observers, keyed by the
        // calculator's key.
        if(CollectionUtils.isNotEmpty(mSubscribeList)){
            DataPoolHelper.registDataObserver(mFormCalculator.getKey(), this);
        }


        return view;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Passes the edit box text, which read-only mode keeps even though the box is hidden.
            FormTextViewerActivity.actionActivity(mContext, mFormFieldDTO.getFieldName(), mEditText.getText().toString());
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires for user typing and also for calculate() writing a result while in edit mode,
            // so computed values reach the pool too.
            EventBus.getDefault().post(new FormInputUpdateEvent());
            //采集数据所用
            DataPoolHelper.notifyChange(mFormLayoutController.getDataPoolKey(), getDataTag());
        }
    };

    @Override
    public CheckResult checkInput(boolean checkAll) {
        String text = mEditText.getText().toString();
        if (mRules == null) {
            mRules = mGeneralFormSingleLineTextDTO.getRules();
        }
        // A required empty field fails here before any rule is tried.
        if (mIsRequire && Utils.isNullString(text)) {
            return new CheckResult(true, false, mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName()));
        }

        // Rules act as alternatives: the text passes if it fully matches any one named rule. Names
        // are joined with "、" for the message, so rules "Phone" and "Email" give "Phone、Email".
        // Empty text matches nothing, so a non-required empty field with rules also fails, with
        // the first flag set to true.
        if (CollectionUtils.isNotEmpty(mRules)) {
            boolean checkFlag = false;
            String ruleMessage = "";
            for (GeneralFormSingleLineTextRulesDTO rulesDTO : mRules) {
                // Rules without a name are skipped entirely, their pattern included.
                if (rulesDTO != null && !Utils.isNullString(rulesDTO.getName())) {
                    if (!Utils.isNullString(ruleMessage)) {
                        ruleMessage += "、";
                    }
                    ruleMessage += rulesDTO.getName();
                    // matches() needs the whole text to fit the pattern. The pattern is compiled
                    // again on every check.
                    if (!Utils.isNullString(text) && Pattern.compile(rulesDTO.getValue()).matcher(text).matches()) {
                        checkFlag = true;
                    }
                }
            }
            if (!checkFlag) {
                return new CheckResult(Utils.isNullString(text) ? true : false, false, mContext.getString(R.string.form_error_msg_for_singleline_input, ruleMessage, mInputTextLimit));
            }
        }
        return super.checkInput(checkAll);
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        PostGeneralFormTextValue value = new PostGeneralFormTextValue();
        value.setText(mEditText.getText().toString());
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(value));
        return mFormFieldDTO;
    }

    @Override
    public int getTitleViewWidth() {
        if (mTvTitle != null) {
            // measure(0, 0) passes UNSPECIFIED specs, giving the title's natural width for
            // aligning titles across fields.
            mTvTitle.measure(0, 0);
            return mTvTitle.getMeasuredWidth();
        }
        return super.getTitleViewWidth();
    }

    @Override
    public void updateTitleViewWidth(int width) {
        super.updateTitleViewWidth(width);
        mTvTitle.setWidth(width);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void calculate() {
        if (CollectionUtils.isNotEmpty(mSubscribeList)) {
            // Evaluates the formula against the current layout's data pool and writes the result
            // to both views, so either mode displays it.
            String result = FormDataHelper.transform(mFormLayoutController.getDataPoolKey(), mFormula);
            mEditText.setText(result);
            mTvText.setText(result);
        }
    }

    @Override
    public void onDataChanged(String key) {
        // Recomputation on data change happens only in read-only mode, and only for keys in the
        // subscription list.
        if (mReadOnly) {
            if (mSubscribeList != null && mSubscribeList.contains(key)) {
                calculate();
            }
        }
    }

    @Override
    public String getData() {
        // The raw edit-box text is what this field publishes to the data pool.
        return mEditText.getText().toString();
    }
}
