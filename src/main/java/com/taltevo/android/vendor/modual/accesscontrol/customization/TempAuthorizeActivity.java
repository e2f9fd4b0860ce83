/*
 * Screen that collects a visitor's name, phone, organization and a description, then asks the
 * server to create a temporary door authorization limited either by a start/end time window or by
 * a number of uses. On creation it reads the intent extras, builds the views, and sends two
 * requests: one for preset description texts and one for the door's rules, keyed by the MAC
 * address passed in. The rule response sets the duration and count limits and, through the
 * Handler, decides which rule rows are shown and whether the user may switch rules. Confirm
 * validates the input with verifyTime and sends the create request. The REST callbacks then open
 * the result screen, and its RESULT_OK return closes this one.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.sdk.widget.DateTimePickerDialog;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.picker.PickerView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.CreateDoorVistorRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.GetDoorAccessByHardwareIdRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.GetShortMessagesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.CreateDoorVisitorCommand;
import com.taltevo.rest.aclink.DoorAccessDTO;
import com.taltevo.rest.aclink.GetDoorAccessByHardwareIdCommand;
import com.taltevo.rest.aclink.GetDoorAccessByHardwareIdRestResponse;
import com.taltevo.rest.aclink.GetShortMessageCommand;
import com.taltevo.rest.aclink.GetShortMessagesRestResponse;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Activity that is also the RestCallback for all three requests it sends; the callbacks tell them
 * apart by the id set on each request before it is executed.
 */
public class TempAuthorizeActivity extends BaseFragmentActivity implements
    RestCallback {

    /**
     * Used to format and parse every time label on this screen. It keeps minute precision, so
     * seconds are dropped when a Calendar is formatted, and a label written here parses back
     * exactly.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
        Locale.US);
    private static final String TAG = TempAuthorizeActivity.class.getSimpleName();
    /**
     * Intent extra keys. actionActivity writes all four, and parseArguments reads them back with
     * defaults.
     */
    private static final String EXTRA_MAC = "mac";
    private static final String EXTRA_BACKGROUND = "background";
    public static final String DOOR_ID = "door_id";
    public static final String DOOR_NAME = "door_name";
    /**
     * Activity request code for the result screen; onActivityResult finishes this screen when that
     * screen returns RESULT_OK.
     */
    private static final int INTENT_REQUEST = 1;
    /**
     * Values for mCurChooseType. createSmsAuth sends a use count for TYPE_COUNT and the time
     * window for any other value.
     */
    private static final int TYPE_TIME = 0;
    private static final int TYPE_COUNT = 1;
    /**
     * REST request ids, matched in onRestComplete and onRestError. They are separate from the
     * activity request code, so sharing the value 1 with INTENT_REQUEST causes no clash.
     */
    private static final int REQUEST_CREATE_SMS_AUTH = 1;
    private static final int REQUEST_GET_SHORT_MESSAGE = 2;
    private static final int REQUEST_RULE = 4;
    private TextView showKeyName;
    private LinearLayout starttimeLinear;
    private TextView showStartTime;
    private LinearLayout endtimeLinear;
    private TextView showEndTime;
    private EditText inputOrganization, inputName, inputPhone;
    private TextView confirmBtn;
    private SwitchCompat checkNotice;
    private LinearLayout mLayoutDesc;
    private TextView mTvDesc;
    private View starttimeLine, endtimeLine;
    private int mBackgroundId;
    private String mMacAddress;
    private LinearLayout mLayoutTimes;
    private DateTimePickerDialog startTimePickerDialog, endTimePickerDialog;
    private LinearLayout mLayoutAuthrule;
    private View mAuthruleLine;
    private TextView mAuthrule;
    private View mTimesLine;
    private PickerView mPickerView;
    private PickerView mCountPickerView;
    private PickerView mRulePickerView;
    /**
     * Preset description texts from the short-message response; the first one becomes the default
     * mCurDesc.
     */
    private ArrayList<String> descList = new ArrayList<>();
    /**
     * ruleList and countList are cleared and refilled each time their picker opens.
     */
    private ArrayList<String> ruleList = new ArrayList<>();
    private ArrayList<String> countList = new ArrayList<>();
    private String mCurDesc;
    /**
     * Starts at 0, which is TYPE_TIME. It is set by the rule response or the rule picker and read
     * in createSmsAuth.
     */
    private int mCurChooseType;//当前选有效规则的类型
    private int mChooseCount;//选择的次数
    /**
     * Limits from the door rule response, in days and in uses. Both fall back to 2 when the
     * response leaves them null or the rule request is never sent.
     */
    private int mMaxDuration = 2, mMaxCount = 2;
    private TextView mTimes;
    private ImageView mRuleRightImg;
    private int mDefualtInvalidDuration;//默认失效时长
    private byte mEnableAmount;//是否根据次数授权
    private byte mEnableDuration;//是否根据时长授权
    /**
     * Set to 0 when the extra is missing; createSmsAuth then returns without sending anything.
     */
    private long doorId;
    private String doorName;
    private boolean isCheckNotice = false;
    /**
     * What-codes for mHandler, each setting one arrangement of the rule, time and count rows: 01
     * is a fixed time rule, 02 lets the user pick, 03 and 04 apply the user's pick of time or
     * count, and 05 is a fixed count rule.
     */
    private static final int MSG_01 = 1;
    private static final int MSG_02 = 2;
    private static final int MSG_03 = 3;
    private static final int MSG_04 = 4;
    private static final int MSG_05 = 5;
    /**
     * The Handler is built with the activity on the main thread, so sent messages run on that
     * looper after the current callback returns. Every change of rule mode in the views goes
     * through it.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Time window only: shows both time rows, hides the count row, and locks the rule
                // row on the validity-period text with its arrow hidden and clicks off.
                case MSG_01:
                    starttimeLinear.setVisibility(View.VISIBLE);
                    endtimeLinear.setVisibility(View.VISIBLE);
                    starttimeLine.setVisibility(View.VISIBLE);
                    endtimeLine.setVisibility(View.VISIBLE);
                    mTimesLine.setVisibility(View.GONE);
                    mLayoutTimes.setVisibility(View.GONE);
                    mLayoutAuthrule.setVisibility(View.VISIBLE);
                    mAuthruleLine.setVisibility(View.VISIBLE);
                    mRuleRightImg.setVisibility(View.INVISIBLE);
                    mLayoutAuthrule.setClickable(false);
                    mAuthrule.setText("根据有效期");
                    break;

                // Both rules allowed: makes the rule row tappable and shows its arrow. The time
                // and count rows keep their current state, and mCurChooseType is left unchanged.
                case MSG_02:
                    mLayoutAuthrule.setVisibility(View.VISIBLE);
                    mAuthruleLine.setVisibility(View.VISIBLE);
                    mRuleRightImg.setVisibility(View.VISIBLE);
                    mLayoutAuthrule.setClickable(true);
                    break;

                // The user picked the time rule. The rule row stays clickable, so they can switch
                // again.
                case MSG_03:
                    starttimeLinear.setVisibility(View.VISIBLE);
                    endtimeLinear.setVisibility(View.VISIBLE);
                    starttimeLine.setVisibility(View.VISIBLE);
                    endtimeLine.setVisibility(View.VISIBLE);
                    mTimesLine.setVisibility(View.GONE);
                    mLayoutTimes.setVisibility(View.GONE);
                    mAuthrule.setText("根据有效期");
                    break;

                // The user picked the count rule. The count resets to mMaxCount, so a count chosen
                // earlier is dropped each time this rule is picked again.
                case MSG_04:
                    starttimeLinear.setVisibility(View.GONE);
                    endtimeLinear.setVisibility(View.GONE);
                    starttimeLine.setVisibility(View.GONE);
                    endtimeLine.setVisibility(View.GONE);
                    mTimesLine.setVisibility(View.VISIBLE);
                    mLayoutTimes.setVisibility(View.VISIBLE);
                    mAuthrule.setText("根据次数");
                    mTimes.setText(mMaxCount + "");
                    mChooseCount = mMaxCount;
                    break;

                // Count only: the same as MSG_04, but it also shows the rule row and locks it, so
                // the rule cannot be changed.
                case MSG_05:
                    starttimeLinear.setVisibility(View.GONE);
                    endtimeLinear.setVisibility(View.GONE);
                    starttimeLine.setVisibility(View.GONE);
                    endtimeLine.setVisibility(View.GONE);
                    mTimesLine.setVisibility(View.VISIBLE);
                    mLayoutTimes.setVisibility(View.VISIBLE);
                    mLayoutAuthrule.setVisibility(View.VISIBLE);
                    mAuthruleLine.setVisibility(View.VISIBLE);
                    mRuleRightImg.setVisibility(View.INVISIBLE);
                    mAuthrule.setText("根据次数");
                    mTimes.setText(mMaxCount + "");
                    mChooseCount = mMaxCount;
                    mLayoutAuthrule.setClickable(false);
                    break;

            }
        }
    };

    /**
     * Opens this screen. background is a drawable resource for the door header, doorId names the
     * door in the create request, and macAddress drives the rule lookup.
     */
    public static void actionActivity(Context context, String macAddress, long doorId, String doorName,
        int background) {
        Intent intent = new Intent(context, TempAuthorizeActivity.class);
        intent.putExtra(DOOR_ID, doorId);
        intent.putExtra(DOOR_NAME, doorName);
        intent.putExtra(EXTRA_BACKGROUND, background);
        intent.putExtra(EXTRA_MAC, macAddress);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_temp_authorize);
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .statusBarDarkFont(true, 0.2f)
            .keyboardEnable(true, 20)
            .init();
        // Order matters: initView reads mBackgroundId and doorName, and loadRule needs
        // mMacAddress, so the extras are parsed first. The requests go out after the views exist
        // because their callbacks write to them.
        parseArguments();
        initView();

        loadDesc();
        loadRule(mMacAddress);
    }

    /**
     * Binds the views, fills in default times, and wires every click. Rule-dependent visibility is
     * applied later by the Handler once the rule response arrives.
     */
    private void initView() {
        showKeyName = findViewById(R.id.tv_keyname);
        starttimeLinear = findViewById(R.id.starttimeLinear);
        showStartTime = findViewById(R.id.showStartTime);
        endtimeLinear = findViewById(R.id.endtimeLinear);
        showEndTime = findViewById(R.id.showEndTime);
        confirmBtn = findViewById(R.id.btn_confirm);
        inputOrganization = findViewById(R.id.et_organization);
        inputName = findViewById(R.id.et_name);
        inputPhone = findViewById(R.id.et_phone);
        checkNotice = findViewById(R.id.check_notice);
        mLayoutDesc = findViewById(R.id.descLinear);
        mTvDesc = findViewById(R.id.showDesc);
        starttimeLine = findViewById(R.id.starttimeLine);
        endtimeLine = findViewById(R.id.endtimeLine);

        // init
        showKeyName.setBackgroundResource(mBackgroundId);

        mAuthruleLine = findViewById(R.id.line_authrule);
        mLayoutAuthrule = findViewById(R.id.layout_auth_rule);
        mAuthrule = findViewById(R.id.tv_auth_rule);
        mRuleRightImg = findViewById(R.id.rule_right_img);
        mTimesLine = findViewById(R.id.line_times);
        mLayoutTimes = findViewById(R.id.layout_times);
        mTimes = findViewById(R.id.tv_times);

        // The default window runs from now to the same time tomorrow: one Calendar is formatted,
        // then moved forward a day. With the default mMaxDuration of 2, this one-day span passes
        // verifyTime.
        final Calendar calendar = Calendar.getInstance();
        Date startTime = calendar.getTime();
        String start = dateFormat.format(startTime);
        showStartTime.setText(start);

        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date endTime = calendar.getTime();
        String end = dateFormat.format(endTime);
        showEndTime.setText(end);

        // When doorName is null, the header keeps the text from the layout.
        if (doorName != null) {
            showKeyName.setText("门禁：" + doorName);
        }
        starttimeLinear.setVisibility(View.VISIBLE);
        starttimeLine.setVisibility(View.VISIBLE);
        endtimeLinear.setVisibility(View.VISIBLE);
        endtimeLine.setVisibility(View.VISIBLE);
        // Checks run in this order: name, then phone, then the time window. A failed check shows a
        // toast and returns before any request or progress.
        confirmBtn.setOnClickListener(new MildClickListener() {
            @Override public void onMildClick(View v) {
                try {
                    String tempOrganization = inputOrganization.getText().toString().trim();
                    String description = inputName.getText().toString().trim();
                    String phone = inputPhone.getText().toString().trim();
                    // The times are read back from the labels, so the text a picker last wrote is
                    // what gets sent.
                    String startTime = showStartTime.getText().toString();
                    String endTime = showEndTime.getText().toString();
                    if (Utils.isNullString(description)) {
                        Toast.makeText(TempAuthorizeActivity.this, "请输入姓名", Toast.LENGTH_SHORT)
                            .show();
                        return;
                    }
                    if (Utils.isNullString(phone)) {
                        Toast.makeText(TempAuthorizeActivity.this, "请输入电话号码", Toast.LENGTH_SHORT)
                            .show();
                        return;
                    }
                    // Parsing happens before verifyTime. A label that does not match dateFormat
                    // throws into the catch, which only hides progress and logs.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dateFormat.parse(startTime));
                    long start = calendar.getTimeInMillis();
                    calendar.setTime(dateFormat.parse(endTime));
                    long end = calendar.getTimeInMillis();
                    // verifyTime runs for both rule types, so the time labels must hold a valid
                    // window even while the count rule is chosen and those rows are hidden. On
                    // failure it shows its own toast.
                    if (verifyTime(startTime, endTime)) {
                        showProgress("正在提交...");
                        hideSoftInputFromWindow();
                        // The switch state becomes the byte 1 or 0 for the notice flag.
                        createSmsAuth(phone, doorId, start, end, description, tempOrganization,
                                mCurDesc, isCheckNotice ? (byte) 1 : 0);
                    }
                } catch (Exception ignored) {
                    hideProgress();
                    ELog.i(TAG, "confirmBtn...click..." + ignored.toString());
                }
            }
        });
        starttimeLinear.setOnClickListener(new MildClickListener() {
            @Override public void onMildClick(View v) {
                showStartTimePicker();
            }
        });

        endtimeLinear.setOnClickListener(new MildClickListener() {
            @Override public void onMildClick(View v) {
                showEndTimePicker();
            }
        });

        mLayoutDesc.setOnClickListener(new MildClickListener() {
            @Override public void onMildClick(View v) {
                showPickerview();
            }
        });

        // Taps reach this listener only while the row is clickable. MSG_02 turns that on, and
        // MSG_01 and MSG_05 turn it off.
        mLayoutAuthrule.setOnClickListener(new MildClickListener() {
            @Override public void onMildClick(View v) {
                showRulePickerview();
            }
        });

        mLayoutTimes.setOnClickListener(new MildClickListener() {
            @Override public void onMildClick(View v) {

                // With mMaxCount at 0, showCountPickerview would build an empty list, so the
                // picker is not opened.
                if(mMaxCount == 0) return;
                showCountPickerview();
            }
        });

        // Keeps isCheckNotice equal to the switch, so the confirm click reads the field instead of
        // the view.
        checkNotice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isCheckNotice = isChecked;
        });
    }

    /**
     * Missing extras fall back as follows: doorId becomes 0, the background becomes the gradient
     * drawable, and the name and MAC become null.
     */
    private void parseArguments() {
        Intent intent = getIntent();
        doorId = intent.getLongExtra(DOOR_ID, 0);
        doorName = intent.getStringExtra(DOOR_NAME);
        mBackgroundId = intent.getIntExtra(EXTRA_BACKGROUND, R.drawable.shape_bg_gradient_dark);
        mMacAddress = intent.getStringExtra(EXTRA_MAC);
    }

    /**
     * The dialog is created once and reused, so it reopens on the time last picked. Its first
     * value is the time of the first open.
     */
    private void showStartTimePicker() {
        if (startTimePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            startTimePickerDialog =
                new DateTimePickerDialog(TempAuthorizeActivity.this, new DateTimePickerDialog.OnConfirmClickedListener() {
                    @Override public void onConfirmClicked() {
                        Calendar calendar = startTimePickerDialog.getCalendar();
                        // When getCalendar returns null, the confirm leaves the start label
                        // unchanged.
                        if (calendar != null) {
                            Date startTime = calendar.getTime();
                            String start = dateFormat.format(startTime);
                            showStartTime.setText(start);
                        }
                    }

                    @Override public void onCancelClicked() {

                    }
                }, "时间选择", calendar);
        }
        startTimePickerDialog.show();
    }

    /**
     * The end picker starts one day ahead, matching the default end label. A picked end is written
     * only if verifyTime accepts it against the current start label; otherwise the old end stays
     * and the toast explains why. The start picker has no such check, so a start moved past the
     * end is caught only on confirm.
     */
    private void showEndTimePicker() {
        if (endTimePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            endTimePickerDialog =
                new DateTimePickerDialog(TempAuthorizeActivity.this, new DateTimePickerDialog.OnConfirmClickedListener() {
                    @Override public void onConfirmClicked() {
                        String curStartTime = showStartTime.getText().toString();
                        Calendar calendar = endTimePickerDialog.getCalendar();
                        if (calendar != null) {
                            //设置结束指需要大于开始时间
                            Date endTime = calendar.getTime();
                            String tempEndTime = dateFormat.format(endTime);
                            if (verifyTime(curStartTime, tempEndTime)) {
                                endTime = calendar.getTime();
                                String end = dateFormat.format(endTime);
                                showEndTime.setText(end);
                            }
                        }
                    }

                    @Override public void onCancelClicked() {

                    }
                }, "时间选择", calendar);
        }
        endTimePickerDialog.show();
    }

    /**
     * The picker view is added to the content root once. The data list and listener are reset on
     * each open. Picking sets mCurDesc, which createSmsAuth sends as the description, and a null
     * item shows as a blank.
     */
    private void showPickerview() {
        if (mPickerView == null) {
            mPickerView = new PickerView(this);
            View rootView = mPickerView.getView();
            ViewGroup contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.addView(rootView);
            mPickerView.setCancelButtonVisibility(true);
            mPickerView.setPositiveTextColor(getResources().getColor(R.color.sdk_color_099));
        }
        mPickerView.setDataList(descList);
        mPickerView.setOnPositiveClickListener(position -> {
            mCurDesc = mPickerView.getItem(position);
            String commonDescription = mCurDesc;
            mTvDesc.setText(commonDescription == null ? " " : commonDescription);
        });
        mPickerView.show();
    }

    //选有效规则
    private void showRulePickerview() {
        // Rebuilt with the same two choices each time. Position 0 picks time and position 1 picks
        // count, and the Handler applies the row changes after the click returns.
        if (mRulePickerView == null) {
            mRulePickerView = new PickerView(this);
            View rootView = mRulePickerView.getView();
            ViewGroup contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.addView(rootView);
            mRulePickerView.setCancelButtonVisibility(true);
            mRulePickerView.setPositiveTextColor(getResources().getColor(R.color.sdk_color_099));
        }
        ruleList.clear();
        ruleList.add("根据有效期");
        ruleList.add("根据次数");
        mRulePickerView.setDataList(ruleList);
        mRulePickerView.setOnPositiveClickListener(position -> {
            if (0 == position) {
                mCurChooseType = TYPE_TIME;
                mHandler.sendEmptyMessage(MSG_03);
            } else if (1 == position) {
                mCurChooseType = TYPE_COUNT;
                mHandler.sendEmptyMessage(MSG_04);
            }
        });
        mRulePickerView.show();
    }

    /**
     * Lists from 1 up to mMaxCount uses. For example, with mMaxCount 3 the items are 1次, 2次 and
     * 3次, and picking position 1 sets mChooseCount to 2.
     */
    private void showCountPickerview() {
        if (mCountPickerView == null) {
            mCountPickerView = new PickerView(this);
            View rootView = mCountPickerView.getView();
            ViewGroup contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.addView(rootView);
            mCountPickerView.setCancelButtonVisibility(true);
            mCountPickerView.setPositiveTextColor(getResources().getColor(R.color.sdk_color_099));
        }
        countList.clear();
        for (int i = 1; i < mMaxCount + 1; i++) {
            countList.add(i + "次");
        }
        mCountPickerView.setDataList(countList);
        mCountPickerView.setOnPositiveClickListener(position -> {
            mChooseCount = position + 1;
            mTimes.setText(mChooseCount + "");
        });
        mCountPickerView.show();
    }

    /**
     * Accepts a window only if the end is after the start and the span is at most mMaxDuration
     * days. Every rejection except empty text and a parse failure shows a toast.
     */
    private boolean verifyTime(String startTime, String endTime) {
        // Empty text on either side is rejected without a toast.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) return false;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(startTime));
            long start = calendar.getTimeInMillis();
            calendar.setTime(dateFormat.parse(endTime));
            long end = calendar.getTimeInMillis();
            // The limit is mMaxDuration days in milliseconds. The L suffixes make the product a
            // long, so 30 days (2,592,000,000) does not overflow int. With mMaxDuration 2 the
            // limit is 172,800,000: a one-day window (86,400,000) passes and a three-day window
            // (259,200,000) fails.
            long delta = end - start;
            if (delta > 0) {
                if (delta > mMaxDuration * 24L * 60L * 60L * 1000L) {
                    Toast.makeText(this, "授权时间不能大于" + mMaxDuration + "天", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                Toast.makeText(this, "结束时间须大于开始时间", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Shows no progress, so a failure here is silent. A response fills descList and sets the
     * default description.
     */
    private void loadDesc() {
        GetShortMessageCommand cmd = new GetShortMessageCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetShortMessagesRequest request = new GetShortMessagesRequest(this, cmd);
        request.setId(REQUEST_GET_SHORT_MESSAGE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * A null MAC sends nothing. No rule message then reaches the Handler, both limits stay at 2,
     * and mCurChooseType stays TYPE_TIME.
     */
    private void loadRule(final String mac) {
        if (mac != null) {
            showProgress("正在加载...");
            ArrayList<String> macs = new ArrayList<>();
            macs.add(mac);
            GetDoorAccessByHardwareIdCommand cmd = new GetDoorAccessByHardwareIdCommand();
            // The single MAC is sent as a one-item hardware id list, scoped to the current entity
            // context id.
            cmd.setOrganizationId(EntityHelper.getEntityContextId());
            cmd.setHardwareIds(macs);
            GetDoorAccessByHardwareIdRequest request = new GetDoorAccessByHardwareIdRequest(this, cmd);
            request.setId(REQUEST_RULE);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }

    /**
     * Builds the create command from the form values and the current rule choice, then sends it.
     * The result arrives in onRestComplete or onRestError under REQUEST_CREATE_SMS_AUTH.
     */
    private void createSmsAuth(String phone, long doorId, long startDate, long endDate, String description,
        String tempOrganization, String desc, byte notice) {
        // A doorId of 0 is what parseArguments gives when the extra is missing.
        if (phone == null || 0 == doorId) {
            ELog.i(TAG, "createAuth...参数有null");
            return;
        }
        CreateDoorVisitorCommand cmd = new CreateDoorVisitorCommand();
        cmd.setPhone(phone);
        cmd.setDoorId(doorId);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setUserName(description);
        //根据次数
        if (mCurChooseType == TYPE_COUNT) {
            // The count rule sends rule type 1 and the chosen count and leaves the time fields
            // unset. The time branch sends only the window and leaves the rule type unset.
            cmd.setAuthRuleType((byte) 1);
            cmd.setTotalAuthAmount(mChooseCount);
        } else {
            //根据有效期
            cmd.setValidFromMs(startDate);
            cmd.setValidEndMs(endDate);
        }
        // A null organization or description is sent as a single space. desc is null when no
        // preset text has loaded and none was picked.
        cmd.setOrganization(tempOrganization == null ? " " : tempOrganization);
        cmd.setDescription(desc == null ? " " : desc);
        CreateDoorVistorRequest request = new CreateDoorVistorRequest(TempAuthorizeActivity.this, cmd);
        request.setId(REQUEST_CREATE_SMS_AUTH);
        request.setRestCallback(TempAuthorizeActivity.this);
        executeRequest(request.call());
    }

    /**
     * Closes this screen only when the result screen opened with INTENT_REQUEST returns RESULT_OK.
     * Any other return leaves the form open for another try.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INTENT_REQUEST:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    /**
     * Returns true when a response was handled and false when it was null or the id is unknown.
     */
    @Override public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_CREATE_SMS_AUTH:
                // Progress from the confirm click is hidden before the null check, so a null
                // response leaves the form idle and opens no result screen.
                hideProgress();
                if (null == response) {
                    return false;
                }
                // 0: success result
                AuthorizeresultActivity.actionActivityForResult(TempAuthorizeActivity.this, INTENT_REQUEST, 0, 1);
                return true;
            case REQUEST_GET_SHORT_MESSAGE:
                if (null == response)
                    return false;
                // Only a non-empty list changes anything. Its first entry becomes both mCurDesc
                // and the shown text, and the whole list backs the description picker.
                GetShortMessagesRestResponse messagesRestResponse = (GetShortMessagesRestResponse) response;
                if (messagesRestResponse.getResponse() != null) {
                    List<String> descriptions = messagesRestResponse.getResponse().getMessages();
                    if (descriptions != null && descriptions.size() > 0) {
                        String commonDescription = descriptions.get(0);
                        mCurDesc = commonDescription;
                        descList.clear();
                        descList.addAll(descriptions);
                        String desc = descriptions.get(0);
                        mTvDesc.setText(desc);
                    }
                }
                return true;
            case REQUEST_RULE:
                hideProgress();
                if (null == response)
                    return false;
                GetDoorAccessByHardwareIdRestResponse restResponse = (GetDoorAccessByHardwareIdRestResponse) response;
                // Only the first door in the list is used, matching the one MAC sent by loadRule.
                List<DoorAccessDTO> list = restResponse.getResponse().getDoors();
                if (list != null && list.size() > 0) {
                    DoorAccessDTO doorAccessDTO = list.get(0);
                    // Null limits fall back to 2 days and 2 uses, the same as the field defaults.
                    mMaxDuration = doorAccessDTO.getMaxDuration() == null ? 2 : doorAccessDTO.getMaxDuration().intValue();
                    mMaxCount = doorAccessDTO.getMaxCount() == null ? 2 : doorAccessDTO.getMaxCount().intValue();
                    mDefualtInvalidDuration = doorAccessDTO.getDefualtInvalidDuration() == null ? 0 : doorAccessDTO.getDefualtInvalidDuration();
                    //是否根据次数授权、时长授权
                    mEnableAmount = doorAccessDTO.getEnableAmount() == null ? 0 : doorAccessDTO.getEnableAmount();
                    mEnableDuration = doorAccessDTO.getEnableDuration() == null ? 0 : doorAccessDTO.getEnableDuration();

                    //根据时间
                    if (0 == mEnableAmount && 1 == mEnableDuration) {
                        mCurChooseType = TYPE_TIME;
                        mHandler.sendEmptyMessage(MSG_01);
                    } else if (1 == mEnableAmount && 0 == mEnableDuration) {
                        mCurChooseType = TYPE_COUNT;
                        mHandler.sendEmptyMessage(MSG_05);
                    } else {
                        // Any other pair, including both 1 or both 0, lets the user choose.
                        // mCurChooseType keeps its value, which is TYPE_TIME unless the picker
                        // already changed it.
                        mHandler.sendEmptyMessage(MSG_02);
                    }
                } else {
                    //默认根据时间
                    mHandler.sendEmptyMessage(MSG_01);
                }
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * A create failure opens the result screen with 1 instead of 0. A rule failure only hides
     * progress, leaving the limits at 2 and the rows as initView set them.
     */
    @Override public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        switch (request.getId()) {
            case REQUEST_CREATE_SMS_AUTH:
                hideProgress();
                // 1: failure result
                AuthorizeresultActivity.actionActivityForResult(TempAuthorizeActivity.this, INTENT_REQUEST, 1, 1);
                break;
            case REQUEST_RULE:
                hideProgress();
                break;
        }
        // Returns false for every id. A short-message error is not handled, so the description
        // list stays empty.
        return false;
    }

    /**
     * Reacts to no state change; the RUNNING case does nothing.
     */
    @Override public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        switch (state) {
            case RUNNING:
                break;
        }
    }
}
