/*
 * Provides an overtime-approval form field where the user picks a start and end time, the server
 * calculates the overtime duration between them, and the user can override that duration by hand.
 * The constructor reads the owner from the launching intent and fetches the attendance-rule link.
 * getView inflates the layout once, wires the click handlers and renders the rule hint. The first
 * complete time range triggers a duration request; later changes clear the duration and show a
 * recount button instead. While a request runs, a Timer animates a loading hint every 500 ms, and
 * getString and setText move the result to and from JSON.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.editor.rest.CalculateOverTimeDurationRequest;
import com.taltevo.android.editor.rest.GetUserPunchRuleInfoUrlRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.salary.utils.SpanUtils;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.AskForOvertimeDurationPickerView;
import com.taltevo.android.sdk.widget.AskForOvertimePickerView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.FormatUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.enterpriseApproval.ComponentOverTimeValue;
import com.taltevo.rest.general_approval.GeneralFormSourceType;
import com.taltevo.rest.techpark.punch.CalculateOverTimeDurationCommand;
import com.taltevo.rest.techpark.punch.CalculateOverTimeDurationResponse;
import com.taltevo.rest.techpark.punch.GetUserPunchRuleInfoUrlCommand;
import com.taltevo.rest.techpark.punch.GetUserPunchRuleInfoUrlResponse;
import com.taltevo.rest.techpark.punch.PunchCalculateOverTimeDurationRestResponse;
import com.taltevo.rest.techpark.punch.PunchGetUserPunchRuleInfoUrlRestResponse;

import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The time text views exist only after getView, so setText, checkValid, isEmpty and the title
 * methods need getView to have run first.
 */
public class EditOvertimeApproval extends EditView {

    private LinearLayout mLlStartTime;
    private TextView mTvStartTimeTitle;
    private TextView mTvStartTimeContent;
    private LinearLayout mLlEndTime;
    private TextView mTvEndTimeTitle;
    private TextView mTvEndTimeContent;
    private TextView mTvIntervalTimeTitle;
    private TextView mTvIntervalTimeIsImportant;
    private TextView mTvHint;
    private ViewGroup mView;
    private AskForOvertimePickerView askForOvertimePickerView;
    private String tag;
    private Activity activity;
    /**
     * Duration sent with the form. It is reset to 0 whenever a time changes after the first count,
     * so checkValid rejects the form until a recount or a manual pick.
     */
    private long mDurationInMinute;
    private String mDurationDisPlay;
    private TextView mTvAutomaticCount;
    private TextView mTvRecount;
    private AskForOvertimeDurationPickerView durationPickerView;
    private String mSourceType;
    private long mOwnerId;
    private String mOwnerType;

    /**
     * Epoch milliseconds of the chosen start and end; 0 means not chosen, which
     * toCalculateOverTimeDuration treats as an incomplete range.
     */
    private long start;
    private long end;
    /**
     * Stays true until the first calculation starts. After that, changing a time no longer
     * recalculates but offers the recount button.
     */
    private boolean isFirstCount = true;
    private static final int LOAD_SUCCESS = 1;
    private static final int LOADING = 0;
    /**
     * Last state passed to updateAutomaticUI; the loading runnable reads it on each tick.
     */
    private int mState;

    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Trailing dots of the loading hint, cycling through zero to three characters.
     */
    private String mPointStr = "";
    /**
     * Set to 1 when the duration comes from the duration picker and to 0 when it comes from the
     * server or a draft without a flag.
     */
    private byte customEditFlag;
    public static long ONE_MINUTE = 60 * 1000; //1分钟对应的毫秒数

    public static long ONE_HOUE = ONE_MINUTE * 60; //一小时对应的毫秒数

    /**
     * Created lazily or by setText and reused by getString, so any field getString does not set
     * keeps what setText parsed.
     */
    private ComponentOverTimeValue overTimeValue;
    /**
     * Null until the rule request succeeds; while it is null or empty, the hint shows the
     * not-configured message instead of a link.
     */
    private String mOverTimeRuleUrl;

    private int mBlueColor;
    private int mTransparentColor;
    /**
     * Activity content view that each picker is added to as an overlay, once per picker.
     */
    private ViewGroup windowView;


    /**
     * initData runs here, so the rule-link request starts before getView has inflated anything;
     * updateRuleUI guards against that case.
     */
    public EditOvertimeApproval(@NonNull Activity activity, String tag, String name) {
        super(name);
        this.activity = activity;
        this.tag = tag;
        initData();

    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup group) {
        // Inflates and binds only on the first call; later calls return the same view, so
        // listeners are not attached twice.
        if (mView == null) {
            mView = (ViewGroup) inflater.inflate(R.layout.topic_editer_overtime_approval, group, false);

            mLlStartTime = mView.findViewById(R.id.linear_start_time);
            mTvStartTimeTitle = mView.findViewById(R.id.tv_start_time_title);
            mTvStartTimeContent = mView.findViewById(R.id.tv_start_time_content);

            mLlEndTime = mView.findViewById(R.id.linear_end_time);
            mTvEndTimeTitle = mView.findViewById(R.id.tv_end_time_title);
            mTvEndTimeContent = mView.findViewById(R.id.tv_end_time_content);

            mTvIntervalTimeTitle = mView.findViewById(R.id.tv_interval_time_title);
            mTvIntervalTimeIsImportant = mView.findViewById(R.id.tv_interval_time_is_important);

            mTvHint = mView.findViewById(R.id.tv_hint);

            mTvAutomaticCount = mView.findViewById(R.id.tv_automatic_count);
            mTvRecount = mView.findViewById(R.id.tv_recount);

            windowView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

            setHintVisibility(true);

            //加班时长
            mTvIntervalTimeTitle.setText("加班时长");
            mTvIntervalTimeIsImportant.setText("");
            // Must run before updateRuleUI, which reads mTransparentColor immediately and
            // mBlueColor when the span draws.
            parseArgument();
            initListener();
            // Renders the hint now in case the rule request finished before the view existed; if
            // the request finishes later, its callback renders the hint again.
            updateRuleUI();

        }
        return mView;
    }

    private void parseArgument() {

        //设置蓝色
        mBlueColor = ContextCompat.getColor(mView.getContext(), R.color.sdk_color_099);
        //设置透明色
        mTransparentColor = ContextCompat.getColor(activity, android.R.color.transparent);


    }

    /**
     * All four clickable views share one MildClickListener, which dispatches on the view id.
     */
    private void initListener() {
        mLlStartTime.setOnClickListener(mildClickListener);
        mLlEndTime.setOnClickListener(mildClickListener);
        mTvRecount.setOnClickListener(mildClickListener);
        mTvAutomaticCount.setOnClickListener(mildClickListener);
    }

    /**
     * The duration picker is created and added to the content view only once; later calls preset
     * it with the current minutes. The positive listener is replaced on each call.
     */
    private void showDurationPicker() {
        if (null == durationPickerView) {
            durationPickerView = new AskForOvertimeDurationPickerView(activity, (int) mDurationInMinute);
            windowView.addView(durationPickerView.getView());
        } else {
            durationPickerView.setMinutes((int) mDurationInMinute);
        }
        durationPickerView.setOnPositiveClickListener((mins) -> {
            mDurationInMinute = mins;
            customEditFlag = 1;
            //时长来源于自定义
            long hour = (mDurationInMinute + 60) / 60 - 1;
            long min = mDurationInMinute % 60;
            StringBuilder sb = new StringBuilder();
            if (hour > 0) {
                sb.append(String.format("%1$d小时", hour));
            }
            if (min > 0) {
                sb.append(String.format("%1$d分钟", min));
            }
            mDurationDisPlay = sb.toString();
            // Stops any loading animation and shows the new text in place of the recount button.
            updateAutomaticUI(LOAD_SUCCESS);
        });
        durationPickerView.show();
    }

    /**
     * One picker serves both start and end. Its listener is replaced on every call, so the isStart
     * it captures always matches the row the user tapped.
     */
    private void showDatePickerByHourUnit(boolean isStart) {

        if (null == askForOvertimePickerView) {
            askForOvertimePickerView = new AskForOvertimePickerView(activity);
            windowView.addView(askForOvertimePickerView.getView());
        }
        askForOvertimePickerView.setOnPositiveClickListener((date, hour, minute) -> {
            String yearMonthDay = DateUtils.getYearMonthDay(date);
            String dateStr = yearMonthDay + " " + FormatUtils.getFormatNum2(hour) + ":" + FormatUtils.getFormatNum2(minute);
            // The time is built from the start of the chosen day. For 18:30 this adds 18 *
            // 3,600,000 + 30 * 60,000 = 66,600,000 ms to that day start.
            long dayMinTime = DateUtils.getDayMinTimes(date);
            long currentTime = dayMinTime + hour * (60 * 60 * 1000L) + minute * (60 * 1000L);
            if (isStart) {
                // 如果结束时间早于开始时间，自动替换结束时间

                mTvStartTimeContent.setText(dateStr);
                start = currentTime;

                // End is pulled forward only when it was already set. For example, a start of
                // 20:00 with an end of 19:00 moves the end to 20:00, giving a zero-length range.
                if (end > 0 && end < start) {
                    mTvEndTimeContent.setText(dateStr);
                    end = start;
                }
            } else {
                mTvEndTimeContent.setText(dateStr);
                end = currentTime;

                // An unset start is filled from the end, so picking only the end gives start ==
                // end and still allows a calculation.
                if (start == 0 || start > end) {
                    mTvStartTimeContent.setText(dateStr);
                    start = end;
                }

            }


            // With only a start chosen, toCalculateOverTimeDuration does nothing and isFirstCount
            // stays true, so the next complete pick still counts automatically.
            if (this.isFirstCount) {
                toCalculateOverTimeDuration();
            } else {
                updateRecountUI();
            }


        });
        askForOvertimePickerView.show();
    }

    /**
     * Clears the duration, stops the loading animation and swaps the duration text for the recount
     * button.
     */
    private void updateRecountUI() {
        mDurationInMinute = 0;
        stopTimer();
        mTvRecount.setVisibility(View.VISIBLE);
        mTvAutomaticCount.setVisibility(View.GONE);
    }

    /**
     * Cancelling the Timer also drops its scheduled task, and a cancelled Timer cannot be reused,
     * so both references are cleared and the next LOADING state creates fresh ones.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimerTask = null;
    }

    /**
     * Needs both times set and an end no earlier than the start; otherwise nothing is sent and the
     * UI is left as it is.
     */
    private void toCalculateOverTimeDuration() {
        if (start > 0 && end > 0 && end >= start) {
            // Cleared before the request is sent, so even a failed first request leads to the
            // recount path on later time changes.
            this.isFirstCount = false;
            updateAutomaticUI(LOADING);
            calculateOverTimeDuration();
        }
    }

    private void calculateOverTimeDuration() {
        // Cancels the request still held from the previous calculation before sending one for the
        // current start and end.
        if (mGsonRequest != null) {
            mGsonRequest.cancel();
        }

        CalculateOverTimeDurationCommand command = new CalculateOverTimeDurationCommand();
        command.setOrganizationId(mOwnerId);
        command.setOverTimeBeginTime(start);
        command.setOverTimeEndTime(end);

        CalculateOverTimeDurationRequest request = new CalculateOverTimeDurationRequest(activity, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                if (restResponseBase instanceof PunchCalculateOverTimeDurationRestResponse) {
                    CalculateOverTimeDurationResponse response = ((PunchCalculateOverTimeDurationRestResponse) restResponseBase).getResponse();
                    mDurationDisPlay = response.getDurationDisPlay();
                    // A missing duration becomes 0, which checkValid rejects.
                    mDurationInMinute = response.getDurationInMinute() == null? 0: response.getDurationInMinute();
                    // Marks the duration as server-calculated, replacing any earlier manual pick.
                    customEditFlag = 0;
                    updateAutomaticUI(LOAD_SUCCESS);
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
                // Shows the recount button so the user can retry the calculation.
                updateRecountUI();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
                switch (restState) {
                    // QUIT also shows a network-error toast before falling back to the recount
                    // button.
                    case QUIT:
                        ToastManager.show(activity, R.string.net_error_wait_retry);
                        updateRecountUI();
                        break;
                }
            }
        });
        // The request is kept so that the next calculation can cancel it, and it is registered
        // with the request manager under this object.
        mGsonRequest = request.call();
        RestRequestManager.addRequest(mGsonRequest, this);
    }

    private GsonRequest mGsonRequest;
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.linear_start_time) {
                // Moves focus and hides the soft keyboard so that it does not stay open over the
                // picker overlay.
                mTvStartTimeContent.requestFocus();
                closeKeyboard(mLlStartTime);
                showDatePickerByHourUnit(true);
            } else if (v.getId() == R.id.linear_end_time) {
                mTvEndTimeContent.requestFocus();
                closeKeyboard(mLlEndTime);
                showDatePickerByHourUnit(false);
            } else if (v.getId() == R.id.tv_recount) {
                toCalculateOverTimeDuration();
            } else if (v.getId() == R.id.tv_automatic_count) {
                showDurationPicker();
            }
        }
    };

    private void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Extras are read only when the intent carries no approvalId. Otherwise, or when values are
     * missing, defaults apply: general-approval source type, the workbench organization id when
     * ownerId is 0 or less, and the organizations owner type.
     */
    private void initData() {
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            if (null == extras.get("approvalId")) {
                mSourceType = extras.getString("sourceType");
                mOwnerId = extras.getLong("ownerId", 0);
                mOwnerType = extras.getString("ownerType");
            }
        }
        mSourceType = TextUtils.isEmpty(mSourceType) ? GeneralFormSourceType.GENERAL_APPROVE.getCode() : mSourceType;
        mOwnerId = mOwnerId > 0 ? mOwnerId : WorkbenchHelper.getOrgId();
        mOwnerType = TextUtils.isEmpty(mOwnerType) ? EntityType.ORGANIZATIONS.getCode() : mOwnerType;
        getUserPunchRuleInfoUrl();
    }

    /**
     * Asks for the rule link for the current moment in the device's default time zone. Errors are
     * ignored, so the URL stays null and the hint keeps the not-configured text.
     */
    private void getUserPunchRuleInfoUrl() {
        GetUserPunchRuleInfoUrlCommand command = new GetUserPunchRuleInfoUrlCommand();
        command.setOwnerId(mOwnerId);
        command.setPunchDate(System.currentTimeMillis());
        command.setTimeZone(TimeZone.getDefault().getID());

        GetUserPunchRuleInfoUrlRequest request = new GetUserPunchRuleInfoUrlRequest(activity, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                if (restResponseBase instanceof PunchGetUserPunchRuleInfoUrlRestResponse) {
                    GetUserPunchRuleInfoUrlResponse response = ((PunchGetUserPunchRuleInfoUrlRestResponse) restResponseBase).getResponse();
                    mOverTimeRuleUrl = response.getUrl();
                    // Does nothing if the view has not been built yet; getView renders the hint
                    // itself in that case.
                    updateRuleUI();
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }

    private void updateRuleUI() {

        // Returns early until getView has bound mTvHint.
        if (null == mTvHint || activity == null) {
            return;
        }
        // The URL is read when the span is clicked, not when it is built.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebViewActivity(mOverTimeRuleUrl, "考勤规则");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mBlueColor);
                ds.setUnderlineText(false);

            }
        };

        SpanUtils utils = new SpanUtils();
        // A non-empty URL yields a clickable 查看规则 link; otherwise a plain notice that no rule is
        // set.
        if (!Utils.isNullString(mOverTimeRuleUrl)) {
            utils.append("查看规则").setClickSpan(clickableSpan);
        } else {
            utils.append("管理员未设置你的考勤规则，申请无法生效。");
        }

        mTvHint.setClickable(true);
        // LinkMovementMethod routes taps to the ClickableSpan, and the transparent highlight hides
        // the pressed-state background.
        mTvHint.setMovementMethod(LinkMovementMethod.getInstance());
        mTvHint.setHighlightColor(mTransparentColor);
        mTvHint.setText(utils.create());
    }


    private void updateAutomaticUI(int state) {
        // Stored so that timer ticks still in flight after a success see LOAD_SUCCESS and leave
        // the text alone.
        mState = state;
        if (state == LOAD_SUCCESS) {
            stopTimer();
            mTvAutomaticCount.setText(TextUtils.isEmpty(mDurationDisPlay) ? "" : mDurationDisPlay);
        } else if (state == LOADING) {
            // The timer and its task run only while loading; they are cancelled once the count
            // ends or the activity finishes. updateLocationUI only changes the text while
            // mState is LOADING.
            if (mTimer == null) {
                mTimer = new Timer();
            }

            if (null == mTimerTask) {

                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            stopTimer();
                            return;
                        }
                        // run executes on the Timer's background thread, and posting to the view
                        // moves the hint update onto the UI thread.
                        mTvAutomaticCount.post(mLocatingRunnable);
                    }
                };
                // First tick runs without delay, then every 500 ms.
                mTimer.schedule(mTimerTask, 0, 500);
            }

            // Shows the loading hint immediately instead of waiting for the first posted tick.
            updateLocationUI(mState);
        }
        // In both states the recount button is hidden and the duration view is shown.
        mTvRecount.setVisibility(View.GONE);
        mTvAutomaticCount.setVisibility(View.VISIBLE);
    }

    /**
     * Cycles "", ".", "..", "..." and back to "", one step per 500 ms tick, so a full cycle takes
     * 2 seconds.
     */
    private Runnable mLocatingRunnable = () -> {
        int length = mPointStr.length();
        if (length == 0) {
            mPointStr = ".";
        } else if (length == 1) {
            mPointStr = "..";
        } else if (length == 2) {
            mPointStr = "...";
        } else {
            mPointStr = "";
        }

        updateLocationUI(mState);
    };

    /**
     * Clears the text so that the hint, with its dots, becomes visible; this has no effect in any
     * state other than LOADING.
     */
    private void updateLocationUI(int state) {
        if (state == LOADING) {
            mTvAutomaticCount.setText("");
            mTvAutomaticCount.setHint("核算中" + mPointStr);
        }
    }

    /**
     * Pads a single digit with a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    public static String formatTime(int time) {
        return time > 9 ? "" + time : "0" + time;
    }

    /**
     * Checks run in order (start, end, duration), and only the first failure shows a toast.
     */
    @Override
    public boolean checkValid() {
        if (TextUtils.isEmpty(mTvStartTimeContent.getText().toString().trim())) {
            ToastManager.showToastShort(TaltevoApp.getContext(), mTvStartTimeTitle.getText() + "必填");
            return false;
        }
        if (TextUtils.isEmpty(mTvEndTimeContent.getText().toString().trim())) {
            ToastManager.showToastShort(TaltevoApp.getContext(), mTvEndTimeTitle.getText() + "必填");
            return false;
        }
        // Also fails right after a time change following the first count, because updateRecountUI
        // has reset the duration to 0.
        if (mDurationInMinute <= 0) {
            ToastManager.showToastShort(TaltevoApp.getContext(), "加班时长不能为0");
            return false;
        }

        return true;
    }

    @Override
    public boolean isEmpty() {
        boolean textIsNull1 = Utils.isNullString(mTvStartTimeContent.getText().toString());
        boolean textIsNull2 = Utils.isNullString(mTvEndTimeContent.getText().toString());
        // Counts as filled only when the view is visible and at least one time text is non-empty;
        // a hidden field is always reported empty.
        if (mView.getVisibility() == View.VISIBLE && (!(textIsNull1 && textIsNull2))) {
            return false;
        }
        return true;
    }

    @Override
    public void saveDraft(String formContent, SparseArray<String> savedInfos) {

    }

    @Override
    public String getString() {
        if (null == overTimeValue) {
            overTimeValue = new ComponentOverTimeValue();
        }

        // Times are stored as their displayed text, not as the start and end milliseconds.
        String startTime = mTvStartTimeContent.getText().toString().trim();
        String endTime = mTvEndTimeContent.getText().toString().trim();

        overTimeValue.setStartTime(startTime);
        overTimeValue.setEndTime(endTime);
        overTimeValue.setDurationInMinute(mDurationInMinute);
        overTimeValue.setDurationDisPlay(mDurationDisPlay);
        overTimeValue.setCustomEditFlag(customEditFlag);

        return GsonHelper.toJson(overTimeValue);
    }

    @Override
    public void useDraft(String formContent, SparseArray<String> savedInfos) {

    }

    public String getTag() {
        return tag;
    }

    /**
     * Restores state from JSON in the shape getString writes; the text views must already exist.
     */
    public void setText(String overTimeValueStr) {
        overTimeValue = GsonHelper.fromJson(overTimeValueStr, ComponentOverTimeValue.class);
        String startTime = overTimeValue.getStartTime();
        String endTime = overTimeValue.getEndTime();
        Long durationInMinute = overTimeValue.getDurationInMinute();
        mDurationDisPlay = overTimeValue.getDurationDisPlay();
        mDurationInMinute = durationInMinute == null? 0: durationInMinute;
        // A missing flag is treated as 0, meaning a server-calculated duration.
        customEditFlag = overTimeValue.getCustomEditFlag() == null? 0: overTimeValue.getCustomEditFlag();

        if (Utils.isNullString(startTime)) {
            startTime = "";
            start = 0;
        } else {
            // Empty or unparseable time strings leave start or end at 0, which later blocks an
            // automatic count until that time is picked again.
            Date date = DateUtils.changeString2DateDetail(startTime);
            this.start = date == null? 0: date.getTime();
        }
        if (Utils.isNullString(endTime)) {
            endTime = "";
            end = 0;
        } else {
            Date date = DateUtils.changeString2DateDetail(endTime);
            this.end = date == null? 0: date.getTime();
        }
        mTvStartTimeContent.setText(startTime);
        mTvEndTimeContent.setText(endTime);

        // Shows the restored display text, stops any loading animation and hides the recount
        // button; isFirstCount is not changed here.
        updateAutomaticUI(LOAD_SUCCESS);
    }

    /**
     * Has no effect before getView, and getView itself sets the hint visible.
     */
    public void setHintVisibility(boolean visible) {
        if (null == mTvHint) {
            return;
        }
        if (visible) {
            mTvHint.setVisibility(View.VISIBLE);
        } else {
            mTvHint.setVisibility(View.GONE);
        }
    }

    @Override
    public int getTitleSize() {
        int length1 = mTvStartTimeTitle.getText().toString().trim().length();
        int length2 = mTvEndTimeTitle.getText().toString().trim().length();
        int length3 = mTvIntervalTimeTitle.getText().toString().trim().length();
        int size = length1 > 0 ? length1 : 0;
        size = length2 > size ? length2 : size;
        size = length3 > size ? length3 : size;
        return size;
    }

    @Override
    public void setTitleSize(int maxEms) {
        mTvStartTimeTitle.setMaxEms(maxEms);
        mTvStartTimeTitle.setEllipsize(TextUtils.TruncateAt.END);

        mTvEndTimeTitle.setMaxEms(maxEms);
        mTvEndTimeTitle.setEllipsize(TextUtils.TruncateAt.END);

        mTvIntervalTimeTitle.setMaxEms(maxEms);
        mTvIntervalTimeTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Reports only the time picker; the duration picker is not considered.
     */
    public boolean isShow() {
        return null != askForOvertimePickerView ? askForOvertimePickerView.isShow() : false;
    }

    public void hide() {
        if (null != askForOvertimePickerView) {
            askForOvertimePickerView.hide();
        }
    }

    /**
     * Only the two time rows change clickability. In read-only mode the time texts also lose their
     * compound drawables and padding.
     */
    public void setEditable(boolean editable) {
        mLlStartTime.setClickable(editable);
        mLlEndTime.setClickable(editable);
        if (!editable) { // 只读
            mTvStartTimeContent.setCompoundDrawables(null, null, null, null);
            mTvStartTimeContent.setCompoundDrawablePadding(0);
            mTvEndTimeContent.setCompoundDrawables(null, null, null, null);
            mTvEndTimeContent.setCompoundDrawablePadding(0);
        }
    }

    /**
     * Opens the in-app browser route only when the URL is non-empty; otherwise it does nothing.
     */
    private void openWebViewActivity(String url, String name) {
        if (!Utils.isNullString(url)) {
            Router.open(new Route.Builder(activity).path("zl://browser/i")
                    .withParam("displayName", name)
                    .withParam("url", url)
                    .build());
        }
    }

    /**
     * Formats milliseconds as text, truncating seconds: 0 or less gives 0分钟, 1,800,000 gives 30分钟,
     * and 5,400,000 gives 1小时30分钟.
     */
    private String getmOvertimeHour(long allTime) {
        String str;
        if (allTime <= 0) {
            str = "0分钟";
        } else if (allTime >= ONE_HOUE) {
            //当毫秒数不小于1小时的时候，只保留整数的小时和分钟
            str = (allTime / ONE_HOUE) + "小时";
            // Minutes are appended only when there is a remainder, so 3,600,000 gives just 1小时.
            if(allTime % ONE_HOUE > 0 ){
                str += (allTime % ONE_HOUE / ONE_MINUTE) + "分钟";
            }
        } else {
            str = (allTime / ONE_MINUTE) + "分钟";
        }
        return str;
    }
}
