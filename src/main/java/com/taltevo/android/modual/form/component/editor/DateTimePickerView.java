/*
 * Date or date-time form field that works in single mode (one value) or range mode (start and
 * end), chosen from a JSON extra on the field DTO. createView parses that config, builds the
 * formatter, binds listeners, then applies placeholders, the "current" default and read-only text.
 * A click opens a DatePickerDialog, chained with a TimePickerDialog unless the format type is 0.
 * The picked Date is shown through mDateFormat and stored in mDateTime, mStartDateTime or
 * mEndDateTime, chosen by the target TextView's id. Text changes post a FormInputUpdateEvent and
 * notify the data pool. checkInput, getInput and getData read the stored dates or the shown text,
 * so createView must run first.
 */
package com.taltevo.android.modual.form.component.editor;

import android.app.DatePickerDialog;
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
import com.taltevo.rest.generalformv2.GeneralFormDateDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldModeType;
import com.taltevo.rest.generalformv2.PostGeneralFormDateValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 日期/时间选择器
 * <p>
 * 支持选择连续时间区间
 * </p>
 */

public class DateTimePickerView extends BaseComponent implements IFormDataProvider {

    private TextView mTvTitle;           // 输入项标题
    private View mRoot;
    private TextView mTvDateTime;        // 输入值显示处
    private View mLayoutDateTimeInterval;    // 输入时间段时显示的根布局
    private TextView mTvStartTime;       // 起始时间
    private TextView mTvEndTime;         // 结束时间
    private boolean mSupportDateTmeInterval = false;    // 是否支持选择时间段
    private GeneralFormDateDTO mGeneralFormDateDTO;
    private int mFormatType = 0;                    // 展示时间日期的格式(date -> 0, dateTime -> 1, dataTimeWithSeconds -> 2)
    private SimpleDateFormat mDateFormat;
    /**
     * Taken once at construction and not updated in this class, so every dialog opens at that
     * moment's date and time, not at the last pick.
     */
    private Calendar mCalendar = Calendar.getInstance();   // 选择器的初始日期和时间
    /**
     * Stays null until a date is picked or the "current" default applies; checkInput treats null
     * as empty, and getInput then sends no value.
     */
    private Date mDateTime;              // 选中的日期时间值
    private Date mStartDateTime;         // 起始时间
    private Date mEndDateTime;           // 结束时间

    public DateTimePickerView(Context context, FormLayoutController parent, GeneralFormFieldDTO formFieldDTO) {
        super(context, parent, formFieldDTO);
    }

    @Override
    public View createView() {
        // Inflated without a parent; BaseComponent.getView adds it to the component root.
        mRoot = mLayoutInflator.inflate(R.layout.form_component_input_datetime_picker, null, false);

        mTvTitle = mRoot.findViewById(R.id.tv_title);
        mTvDateTime = mRoot.findViewById(R.id.tv_datetime);
        mLayoutDateTimeInterval = mRoot.findViewById(R.id.layout_datetime_interval);
        mTvStartTime = mRoot.findViewById(R.id.tv_start_time);
        mTvEndTime = mRoot.findViewById(R.id.tv_end_time);

        // The required mark is asked for only when the field is both required and editable.
        FormUtils.formatTitle(mTvTitle, mFormFieldDTO.getFieldName(), mIsRequire && !mReadOnly);

        // 解析日期配置
        try {
            // A parse failure is swallowed, and the finally block ensures a non-null config. With
            // a null mode and null formatType, the field falls back to single mode with the
            // date-only pattern.
            mGeneralFormDateDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormDateDTO.class);
        } catch (Exception e) {
        } finally {
            if (null == mGeneralFormDateDTO) {
                // make sure mGeneralFormDateDTO won't be null
                mGeneralFormDateDTO = new GeneralFormDateDTO();
            }
        }

        // Range mode only when the mode string equals RANGE's content; null or any other mode
        // gives single mode.
        mSupportDateTmeInterval = mGeneralFormDateDTO.getMode() != null && mGeneralFormDateDTO.getMode().equals(GeneralFormFieldModeType.RANGE.getContent());

        // The formatter must exist before the defaults below are formatted. Listeners are bound
        // after the mode is known, because the mode decides which views receive clicks.
        initDateFormater();
        initListeners();

        if (mSupportDateTmeInterval) {
            // 支持输入/选择"时间段"，去掉根布局背景
            mRoot.setBackgroundDrawable(null);

            mLayoutDateTimeInterval.setVisibility(View.VISIBLE);
            mTvDateTime.setVisibility(View.GONE);

            // 配置placeholder,和"此刻"对应的"默认值"
            if (!Utils.isNullString(mGeneralFormDateDTO.getPlaceholder())) {
                mTvStartTime.setHint(mGeneralFormDateDTO.getPlaceholder());
            }

            if (!Utils.isNullString(mGeneralFormDateDTO.getPlaceholderB())) {
                mTvEndTime.setHint(mGeneralFormDateDTO.getPlaceholderB());
            }

            //设置默认值，设置开始和结束时间为当前时间
            if (!Utils.isNullString(mGeneralFormDateDTO.getDefaultValue()) && mGeneralFormDateDTO.getDefaultValue().equals("current")) {
                mStartDateTime = DateUtils.getCurrentDate();
                mEndDateTime = DateUtils.getCurrentDate();
                // mDateFormat is null only if building the SimpleDateFormat threw in
                // initDateFormater.
                if(mDateFormat!=null) {
                    mTvStartTime.setText(mDateFormat.format(mStartDateTime));
                    mTvEndTime.setText(mDateFormat.format(mEndDateTime));
                }
            }

        } else {
            mLayoutDateTimeInterval.setVisibility(View.GONE);
            mTvDateTime.setVisibility(View.VISIBLE);
            // 配置placeholder
            if (!Utils.isNullString(mGeneralFormDateDTO.getPlaceholder())) {
                mTvDateTime.setHint(mGeneralFormDateDTO.getPlaceholder());
            }

            //设置默认值，设置时间为当前时间
            if (!Utils.isNullString(mGeneralFormDateDTO.getDefaultValue()) && mGeneralFormDateDTO.getDefaultValue().equals("current")) {
                mDateTime = DateUtils.getCurrentDate();
                if(mDateFormat!=null) {
                    mTvDateTime.setText(mDateFormat.format(mDateTime));
                }
            }
        }

        // Disabling the views in read-only mode stops touches from opening the pickers.
        mRoot.setEnabled(!mReadOnly);
        mTvDateTime.setEnabled(!mReadOnly);
        mTvStartTime.setEnabled(!mReadOnly);
        mTvEndTime.setEnabled(!mReadOnly);

        // These setText calls run after the watchers are bound, so they also fire
        // afterTextChanged. getData and getInput then return the form_empty text instead of an
        // empty string.
        if (mReadOnly) {
            if (Utils.isNullString(mTvDateTime.getText())) {
                mTvDateTime.setText(R.string.form_empty);
            }

            if (Utils.isNullString(mTvStartTime.getText())) {
                mTvStartTime.setText(R.string.form_empty);
            }

            if (Utils.isNullString(mTvEndTime.getText())) {
                mTvEndTime.setText(R.string.form_empty);
            }
        } else {
            // Only the single-mode value gets the arrow icon, sized to its intrinsic bounds
            // because setCompoundDrawables needs explicit bounds.
            Drawable imgArrow = ContextCompat.getDrawable(mContext, R.drawable.form_cell_arrow_icon);
            if (null != imgArrow) {
                imgArrow.setBounds(0, 0, imgArrow.getMinimumWidth(), imgArrow.getMinimumHeight());
                mTvDateTime.setCompoundDrawables(null, null, imgArrow, null);
            }
        }

        return mRoot;
    }

    /**
     * 事件绑定
     */
    private void initListeners() {
        // In range mode each end is picked separately; in single mode the whole root is the click
        // target, and the listener matches it through the layout_root id.
        if (mSupportDateTmeInterval) {
            mTvStartTime.setOnClickListener(mMildClickListener);
            mTvEndTime.setOnClickListener(mMildClickListener);
        } else {
            mRoot.setOnClickListener(mMildClickListener);
        }

        // All three views are watched in either mode; only the visible ones ever change text.
        mTvDateTime.addTextChangedListener(mTextWatcher);
        mTvStartTime.addTextChangedListener(mTextWatcher);
        mTvEndTime.addTextChangedListener(mTextWatcher);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs for every text change, whether it comes from a pick, a default or the read-only
            // placeholder. The data pool is keyed by the controller's pool key and this field's
            // data tag.
            EventBus.getDefault().post(new FormInputUpdateEvent());
            DataPoolHelper.notifyChange(mFormLayoutController.getDataPoolKey(),getDataTag());
        }
    };

    /**
     * Maps the clicked view's id to the TextView that should receive the picked value.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.layout_root) {
                pickDateTime(mTvDateTime);
            } else if (id == R.id.tv_start_time) {
                pickDateTime(mTvStartTime);
            } else if (id == R.id.tv_end_time) {
                pickDateTime(mTvEndTime);
            }
        }
    };

    /**
     * 初始化时间格式 format
     */
    private void initDateFormater() {
        // Only the byte value is used; anything other than 0, 1 or 2 falls to the default branch.
        // For example, type 2 gives "yyyy-MM-dd HH:mm:ss", and type 7 gives "yyyy-MM-dd".
        // Locale.CHINA fixes the output whatever the device locale is.
        if (null != mGeneralFormDateDTO.getFormatType()) {
            mFormatType = mGeneralFormDateDTO.getFormatType().byteValue();
        }

        try {
            switch (mFormatType) {
                case 0:
                    mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    break;
                case 1:
                    mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    break;
                case 2:
                    mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    break;
                default:
                    mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉起时期时间选择浮层
     */
    private void pickDateTime(final TextView textView) {
        // The month from the dialog is zero-based, as Calendar expects, so it is passed to c.set
        // unchanged.
        new DatePickerDialog(mContext, (view, year, month, dayOfMonth) -> {
            final Calendar c = Calendar.getInstance();
            // Calendar.getInstance starts at now and set(year, month, day) leaves the time fields
            // alone. So a date-only pick stores a Date that carries the current hour, minute,
            // second and millisecond.
            if (mFormatType == 0) {
                c.set(year, month, dayOfMonth);
                if (mDateFormat != null) {
                    textView.setText(mDateFormat.format(c.getTime()));
                }

                recordDateTime(textView, c.getTime());
                EventBus.getDefault().post(new FormInputUpdateEvent());
            } else {
                // A 24-hour time picker. set(year, month, day, hour, minute) keeps the current
                // seconds and milliseconds, so format type 2 displays seconds the user never
                // chose.
                new TimePickerDialog(mContext, (view1, hourOfDay, minute) -> {
                    c.set(year, month, dayOfMonth, hourOfDay, minute);
                    if (mDateFormat != null) {
                        textView.setText(mDateFormat.format(c.getTime()));
                    }

                    recordDateTime(textView, c.getTime());
                    EventBus.getDefault().post(new FormInputUpdateEvent());
                }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true).show();
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 保存用户选择的日期时间
     */
    private void recordDateTime(TextView view, Date dateTime) {
        // The id of the TextView passed to pickDateTime decides which of the three dates is
        // replaced.
        int id = view.getId();
        if (id == R.id.tv_datetime) {
            mDateTime = dateTime;
        } else if (id == R.id.tv_start_time) {
            mStartDateTime = dateTime;
        } else if (id == R.id.tv_end_time) {
            mEndDateTime = dateTime;
        }
    }

    @Override
    public int getTitleViewWidth() {
        // 单个"选择日期"返回标题宽度，参与标题对齐；
        // "支持选择日期段时"返回0，使自己完整的占据(mRoot)
        if (!mSupportDateTmeInterval && null != mTvTitle) {
            // Measuring with 0 (UNSPECIFIED) specs gives the title's natural width, which the
            // controller can compare across components.
            mTvTitle.measure(0, 0);
            return mTvTitle.getMeasuredWidth();
        } else {
            return super.getTitleViewWidth();
        }
    }

    @Override
    public void updateTitleViewWidth(int targetWidth) {
        super.updateTitleViewWidth(targetWidth);

        // In range mode the title is left at its own width, matching the 0 reported by
        // getTitleViewWidth.
        if (!mSupportDateTmeInterval) {
            // 将其他受对齐影响的组件统一设置为一个最宽值
            mTvTitle.setWidth(targetWidth);
        }
    }

    @Override
    public CheckResult checkInput(boolean isSubmit) {
        CheckResult checkResult = new CheckResult();

        // Non-required fields return the CheckResult as constructed, and isSubmit is not read. In
        // range mode a required field needs both ends; for example, a start without an end is
        // invalid and empty.
        if (mIsRequire) {
            if (mSupportDateTmeInterval) { // 支持选择时间段,必须同时选择起始和结束时间
                if (null == mStartDateTime || null == mEndDateTime) {
                    checkResult.isValid = false;
                    checkResult.isEmpty = true;
                    checkResult.errorMsg = mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName());
                }
            } else if (null == mDateTime) {
                checkResult.isValid = false;
                checkResult.isEmpty = true;
                checkResult.errorMsg = mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName());
            }
        }

        return checkResult;
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        // Range mode sends both displayed texts and their epoch milliseconds, with a null entry
        // for each end not yet picked. Single mode sends the text and sets the value only once a
        // date exists.
        PostGeneralFormDateValue formDateValue = new PostGeneralFormDateValue();
        if (mSupportDateTmeInterval) {
            //时间段
            formDateValue.setTexts(new String[]{mTvStartTime.getText().toString(), mTvEndTime.getText().toString()});
            Long[] timeScopes = new Long[2];
            if (null != mStartDateTime) {
                timeScopes[0] = mStartDateTime.getTime();
            }
            if (null != mEndDateTime) {
                timeScopes[1] = mEndDateTime.getTime();
            }

            formDateValue.setValues(timeScopes);
        } else {
            //单个时间
            formDateValue.setText(mTvDateTime.getText().toString());
            if (null != mDateTime) {
                formDateValue.setValue(mDateTime.getTime());
            }
        }

        // The value is serialized to JSON into the component's own DTO, which is changed in place
        // and returned.
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(formDateValue));
        return mFormFieldDTO;
    }

    @Override
    public String getData() {
        // Range mode returns "start~end" only when both texts are non-empty; if either side is
        // blank the result is "", not a half range.
        if (this.mSupportDateTmeInterval) {
            String start = mTvStartTime.getText().toString();
            String end = mTvEndTime.getText().toString();
            if (!Utils.isNullString(start) && !Utils.isNullString(end)) {
                return start + "~" + end;
            } else {
                return "";
            }
        } else {
            return mTvDateTime.getText().toString();
        }
    }
}
