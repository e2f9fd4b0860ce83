/*
 * Shows a form field whose value is a time of day, held as text in a TextView and chosen through
 * the platform TimePickerDialog. createView parses the field's extra JSON for placeholder, default
 * and format type, builds the formatter, fills the initial text, and attaches listeners last, so
 * text set during setup raises no notifications. Clicks open the picker, which writes the
 * formatted time back into the TextView. Each text change then notifies the data pool and posts a
 * FormInputUpdateEvent, while getInput, getData and checkInput all read that displayed text.
 */
package com.taltevo.android.modual.form.component.editor;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.FormUtils;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.IFormDataProvider;
import com.taltevo.android.modual.form.datahelper.DataPoolHelper;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormTimeDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormTextValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MomentPickerView extends BaseComponent implements IFormDataProvider {
    private TextView mTvTitle;
    private TextView mTvTime;

    /* current date and time */
    private Calendar mCalendar = Calendar.getInstance();
    private GeneralFormTimeDTO mGeneralFormTimeDTO;
    private SimpleDateFormat mDateFormat;
    /**
     * Format type from the field extra; only 4 is treated specially (pattern HH:mm:ss), and any
     * other value, this default included, yields HH:mm.
     */
    private int mFormatType = 3;
    private View mRoot;

    public MomentPickerView(final Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO generalFormFieldDTO) {
        super(context, formLayoutController, generalFormFieldDTO);
    }

    @Override
    public View createView() {
        /***  加载视图***/
        mRoot = mLayoutInflator.inflate(R.layout.form_component_input_moment_picker, null, false);
        mTvTitle = mRoot.findViewById(R.id.tv_title);
        mTvTime = mRoot.findViewById(R.id.tv_time);

        /*** 设置标题 ***/
        FormUtils.formatTitle(mTvTitle, mFormFieldDTO.getFieldName(), mIsRequire && !mReadOnly);

        /*** 开始初始化模块 ***/
        //解析json
        try {
            // If parsing throws or yields null, the finally block substitutes an empty DTO, so the
            // getter calls below never see a null DTO.
            mGeneralFormTimeDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormTimeDTO.class);
        } catch (Exception e) {
            if(mGeneralFormTimeDTO == null) {
                mGeneralFormTimeDTO = new GeneralFormTimeDTO();
            }
        }finally {
            if(mGeneralFormTimeDTO == null) {
                mGeneralFormTimeDTO = new GeneralFormTimeDTO();
            }
        }

        // Must run after the DTO is set because it reads the format type from it; the default and
        // stored-value steps below depend on the resulting mDateFormat.
        initMomentFormater();

        if (!Utils.isNullString(mGeneralFormTimeDTO.getPlaceholder())) {
            mTvTime.setHint(mGeneralFormTimeDTO.getPlaceholder());
        }
        // Only the literal default "current" is handled, showing the present time in the chosen
        // pattern; any other default is ignored.
        if (!Utils.isNullString(mGeneralFormTimeDTO.getDefaultValue()) && mGeneralFormTimeDTO.getDefaultValue().equals("current")) {
            if (mDateFormat != null)
            {
                mTvTime.setText(mDateFormat.format(DateUtils.getCurrentDate()));
            }
        }

        //设置初始值
        try {
            // A stored value replaces the "current" text, and parsing it into mCalendar makes the
            // picker open at that time; if parsing throws after setText, the text stays but
            // mCalendar keeps its construction time.
            PostGeneralFormTextValue postGeneralFormTextValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormTextValue.class);
            if(postGeneralFormTextValue != null) {
                mTvTime.setText(postGeneralFormTextValue.getText());
                mCalendar.setTime(mDateFormat.parse(postGeneralFormTextValue.getText()));
            }
        } catch (Exception e) {
        }
        mRoot.setEnabled(!mReadOnly);
        mTvTime.setEnabled(!mReadOnly);
        // Read-only empty fields show the form_empty string instead of a blank, so checkInput
        // never sees them as empty.
        if(mReadOnly){
            if (Utils.isNullString(mTvTime.getText())) {
                mTvTime.setText(R.string.form_empty);
            }
        }else {
            // setCompoundDrawables draws nothing without bounds, hence setBounds with the
            // drawable's minimum size before attaching the arrow.
            mRoot.setEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.form_cell_arrow_icon);
            if(drawable != null){
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvTime.setCompoundDrawables(null, null, drawable, null);
            }
        }


        /** 设置监听, 放到最后执行 **/
        initListeners();
        return mRoot;
    }

    private void initListeners() {
        mRoot.setOnClickListener(mMildClickListener);
        mTvTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text change, whether from the picker or from setup code run later, pushes
                // this field's tag to the owning layout's data pool and then announces that form
                // input changed.
                DataPoolHelper.notifyChange(mFormLayoutController.getDataPoolKey(), getDataTag());
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });
    }

    /**
     * 初始化时间格式
     * **/
    private void initMomentFormater()
    {
        //得到format type
        if(mGeneralFormTimeDTO.getFormatType() != null) {
            mFormatType = mGeneralFormTimeDTO.getFormatType();
        }

        try {
            //得到simpledataformat
            if(mFormatType == 4) {
                mDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
            } else {
                mDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 内容校验
     */
    @Override
    public CheckResult checkInput(boolean showToast) {
        // A required field with empty text fails here without reaching the base check; otherwise
        // the base class decides.
        if(mIsRequire && Utils.isNullString(mTvTime.getText().toString())) {
            return new CheckResult(true, false,
                    mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName()));
        }

        return super.checkInput(showToast);
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        // Wraps the displayed text in a text-value JSON object, the same shape createView parses
        // back into the TextView and mCalendar.
        PostGeneralFormTextValue postGeneralFormTextValue = new PostGeneralFormTextValue();
        postGeneralFormTextValue.setText(mTvTime.getText().toString());
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(postGeneralFormTextValue));
        return mFormFieldDTO;
    }

    /**
     * 调用系统去选择时间
     * **/
    private void pickTime(final TextView tv) {
        // Opens in 24-hour mode at mCalendar's hour and minute; only hour and minute are replaced,
        // so seconds survive, e.g. with pattern HH:mm:ss and stored 08:15:30, picking 9:05 shows
        // 09:05:30.
        new TimePickerDialog(mContext, (view, hourOfDay, minute) -> {
            mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            mCalendar.set(Calendar.MINUTE, minute);
            // mDateFormat is null only if building it threw; then the pick updates mCalendar but
            // leaves the text unchanged.
            if (mDateFormat != null)
                tv.setText(mDateFormat.format(mCalendar.getTime()));
            }
        , mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true).show();
    }

    /**
     * Bound to the root view in initListeners, so tapping anywhere on the row opens the picker for
     * mTvTime.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            pickTime(mTvTime);
        }
    };

    @Override
    public int getTitleViewWidth() {

        if (mTvTitle == null)
            return super.getTitleViewWidth();
        // measure(0, 0) passes UNSPECIFIED specs, so this is the title's natural text width;
        // before createView the base value is returned instead.
        mTvTitle.measure(0, 0);
        return mTvTitle.getMeasuredWidth();
    }

    @Override
    public void updateTitleViewWidth(int fixTitleWidth) {
        super.updateTitleViewWidth(fixTitleWidth);
        // mTvTitle is used without a null check, so this expects createView to have run.
        mTvTitle.setWidth(fixTitleWidth);
    }

    @Override
    public String getData() {
        return mTvTime.getText().toString();
    }
}
