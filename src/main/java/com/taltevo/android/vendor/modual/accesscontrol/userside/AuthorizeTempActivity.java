/*
 * Runs a temporary door-access authorization form and submits it as a visitor-authorization
 * request. The launching Intent supplies the door, the limits and a JSON list of extra fields.
 * onCreate must run parseArguments before initView, because initView reads mEnableAmount, doorName
 * and mExtraData to decide which rows and extra-field views to build. The confirm click checks the
 * inputs, collects extra-field values from the tags on the container's children, rechecks the time
 * window with verifyTime and calls createSmsAuth. The REST callbacks then open a result screen
 * under INTENT_REQUEST, and a RESULT_OK from it finishes this screen; onActivityResult also fills
 * chosen select fields and a picked contact.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.widget.DateTimePickerDialog;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.picker.PickerView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AuthorizeresultActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.CreateDoorVistorRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.GetShortMessagesRequest;
import com.taltevo.android.vendor.modual.accesscontrol.userside.item.KeyEditItem;
import com.taltevo.android.vendor.modual.accesscontrol.userside.item.KeySelectItem;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.ExtraCustomFieldModel;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkFormTitlesDTO;
import com.taltevo.rest.aclink.AclinkFormTitlesStatus;
import com.taltevo.rest.aclink.CreateCustomFieldCommand;
import com.taltevo.rest.aclink.CreateDoorVisitorCommand;
import com.taltevo.rest.aclink.GetShortMessageCommand;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 临时授权界面
 */
public class AuthorizeTempActivity extends BaseFragmentActivity implements PermissionUtils.PermissionListener, RestCallback {

    private static final String TAG = AuthorizeTempActivity.class.getSimpleName();

    /**
     * Intent extra keys written by actionActivity and read back in parseArguments; both sides must
     * use the same keys.
     */
    public static final String EXTRA_DOOR_ID = "door_id";
    public static final String EXTRA_DOOR_NAME = "door_name";
    private static final String EXTRA_MAC = "mac";
    /**
     * Carries the enableTime flag, which parseArguments stores in mEnableAmount to switch to
     * count-based authorization.
     */
    private static final String EXTRA_TIME_AUTHORIZE = "time";
    private static final String EXTRA_AUTH_DAY = "auth_day";
    private static final String EXTRA_TIME_AUTHORIZE_COUNT = "count";
    private static final String EXTRA_JSON = "json";

    /**
     * Request code for the result screen; a RESULT_OK from it closes this activity in
     * onActivityResult.
     */
    private static final int INTENT_REQUEST = 1;

    /**
     * Request code for TempAuthSelectItemActivity, whose result carries the chosen "name" and the
     * field "id".
     */
    private static final int INTENT_REQUEST_CHOOSE = 2;
    private TextView showKeyName;
    private LinearLayout starttimeLinear;
    private TextView showStartTime;
    private LinearLayout endtimeLinear;
    private TextView showEndTime;
    private TextView confirmBtn;
    /**
     * Every start/end text is both formatted and parsed with this pattern, so times round-trip at
     * minute precision: a picked 10:30:45 is shown and later parsed as 10:30.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
            Locale.US);
    private DateTimePickerDialog endTimePickerDialog;
    private DateTimePickerDialog startTimePickerDialog;
    private long doorId;
    private String doorName;
    private EditText inputName;
    private EditText inputPhone;
    private String mMacAddress;

    private View mTimesLine;
    private LinearLayout mLayoutTimes;
    private TextView mTimes;
    private EditText mEtNote;

    /**
     * When true, the count row is shown, a count must be chosen before submitting, and
     * createSmsAuth sends a use count instead of a validity window.
     */
    private boolean mEnableAmount;

    private LinearLayout mLayoutContainer;
    private static final int GET_CONTACT = 3;
    private ImageView mIvAddContact;
    /**
     * Extra form field definitions parsed from the JSON extra; stays null when that extra is
     * empty.
     */
    private List<AclinkFormTitlesDTO> mExtraData;
    /**
     * REST request ids, matched against request.getId() in the callbacks; they are separate from
     * the activity request codes even where the numbers coincide.
     */
    private static final int REQUEST_CREATE_SMS_AUTH = 1;
    private static final int REQUEST_GET_SHORT_MESSAGE = 2;
    private PickerView mCountPickerView;
    /**
     * Reused list, cleared and refilled each time the count picker is shown.
     */
    private ArrayList<String> countList = new ArrayList<>();

    // 时间限制，默认2天, 单位：天
    private int mMaxDuration = 2;
    // 次数限制，默认2次
    private int mMaxCount = 2;
    /**
     * 0 means no count chosen yet; the picker sets it to the selected index plus one.
     */
    private int mChooseCount;

    /**
     * enableTime becomes mEnableAmount, count becomes mMaxCount, authDay becomes mMaxDuration, and
     * json is parsed as an ExtraCustomFieldModel.
     */
    public static void actionActivity(Context context, String macAddress, long doorId, String doorName, boolean enableTime, int count, int authDay, String json) {
        Intent intent = new Intent(context, AuthorizeTempActivity.class);
        intent.putExtra(EXTRA_DOOR_ID, doorId);
        intent.putExtra(EXTRA_DOOR_NAME, doorName);
        intent.putExtra(EXTRA_MAC, macAddress);
        intent.putExtra(EXTRA_TIME_AUTHORIZE, enableTime);
        intent.putExtra(EXTRA_TIME_AUTHORIZE_COUNT, count);
        intent.putExtra(EXTRA_AUTH_DAY, authDay);
        intent.putExtra(EXTRA_JSON, json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_onecard_authorize);
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .statusBarDarkFont(true, 0.2f)
            .keyboardEnable(true,20)
            .init();
        // Must come before initView, which reads the parsed door name, mode flag and extra fields.
        parseArguments();
        initView();
        loadDesc();
    }

    private void initView() {

        showKeyName = findViewById(R.id.tv_keyname);

        // 开始时间选择
        starttimeLinear = findViewById(R.id.starttimeLinear);
        showStartTime = findViewById(R.id.showStartTime);

        // 结束时间选择
        endtimeLinear = findViewById(R.id.endtimeLinear);
        showEndTime = findViewById(R.id.showEndTime);

        confirmBtn = findViewById(R.id.btn_confirm);

        // 用户
        inputName = findViewById(R.id.et_name);
        inputPhone = findViewById(R.id.et_phone);

        // 可授权次数
        mTimesLine = findViewById(R.id.line_times);
        mLayoutTimes = findViewById(R.id.layout_times);
        mTimes = findViewById(R.id.tv_times);

        mEtNote = findViewById(R.id.et_note);

        mLayoutContainer = findViewById(R.id.layout_container);

        // The defaults are now and the same time one day later: opening at 09:15 shows 09:15 today
        // to 09:15 tomorrow, a one-day window that passes verifyTime under the default two-day
        // limit.
        Calendar calendar = Calendar.getInstance();
        final Date calendarDate = calendar.getTime();
        String time = dateFormat.format(calendarDate);
        showStartTime.setText(time);

        calendar.add(Calendar.DATE, 1);
        final Date tomorrowCalendar = calendar.getTime();
        time = dateFormat.format(tomorrowCalendar);
        showEndTime.setText(time);

        if (doorName != null) {
            showKeyName.setText(doorName);
        }

        if (mEnableAmount) {
            mTimesLine.setVisibility(View.VISIBLE);
            mLayoutTimes.setVisibility(View.VISIBLE);
        } else {
            mTimesLine.setVisibility(View.GONE);
            mLayoutTimes.setVisibility(View.GONE);
        }

        confirmBtn.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // dateFormat.parse can throw a ParseException; the catch hides any progress dialog
                // and only logs.
                try {
                    String name = inputName.getText().toString().trim();
                    String phone = inputPhone.getText().toString().trim();
                    // 备注信息
                    String content = mEtNote.getText().toString().trim();

                    // Checks run in this order: name, phone, then count. The first failure shows a
                    // toast and stops the submit.
                    if (Utils.isNullString(name)) {
                        Toast.makeText(AuthorizeTempActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Utils.isNullString(phone)) {
                        Toast.makeText(AuthorizeTempActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mEnableAmount && mChooseCount == 0) {
                        Toast.makeText(AuthorizeTempActivity.this, "请选择授权次数", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Collects one command per container child whose tag is a KeySelectItem or
                    // KeyEditItem; the divider views carry no tag and are skipped below.
                    List<CreateCustomFieldCommand> inputs = new ArrayList<>();
                    //添加拓展字段信息
                    if (mLayoutContainer != null) {
                        int count = mLayoutContainer.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View view = mLayoutContainer.getChildAt(i);
                            if (view.getTag() == null) {
                                continue;
                            }
                            if (view.getTag() instanceof KeySelectItem) {
                                KeySelectItem keySelectItem = (KeySelectItem) view.getTag();
                                byte status = keySelectItem.getData().getStatus();
                                long id = keySelectItem.getData().getId();
                                String itemContent = keySelectItem.getContent();
                                // A field whose status is NECESSARY and whose content is empty
                                // stops the submit with a toast naming the field; optional fields
                                // are still sent, even when empty.
                                if (status == AclinkFormTitlesStatus.NECESSARY.getCode() && Utils.isNullString(itemContent)) {
                                    String toast = "请输入" + keySelectItem.getData().getName();
                                    ToastManager.showToastShort(AuthorizeTempActivity.this, toast);
                                    return;
                                }
                                CreateCustomFieldCommand command = new CreateCustomFieldCommand();
                                command.setId(id);
                                // The user's entry travels in the command's name, keyed by the
                                // field definition's id.
                                command.setName(keySelectItem.getContent());
                                inputs.add(command);
                            }
                            if (view.getTag() instanceof KeyEditItem) {
                                KeyEditItem keyEditItem = (KeyEditItem) view.getTag();
                                byte status = keyEditItem.getData().getStatus();
                                long id = keyEditItem.getData().getId();
                                String itemContent = keyEditItem.getContent();
                                if (status == AclinkFormTitlesStatus.NECESSARY.getCode() && Utils.isNullString(itemContent)) {
                                    String toast = "请选择" + keyEditItem.getData().getName();
                                    ToastManager.showToastShort(AuthorizeTempActivity.this, toast);
                                    return;
                                }
                                CreateCustomFieldCommand command = new CreateCustomFieldCommand();
                                command.setId(id);
                                command.setName(keyEditItem.getContent());
                                inputs.add(command);
                            }
                        }
                    }
                    // Times are read back from the TextViews, so they hold the last values a
                    // picker accepted, or the defaults; they are converted to epoch ms in the
                    // device's default time zone.
                    String currentStartTime = showStartTime.getText().toString();
                    String currentEndTime = showEndTime.getText().toString();
                    Calendar calendar1 = Calendar.getInstance();
                    Date startDate = dateFormat.parse(currentStartTime);
                    calendar1.setTime(startDate);
                    long startTimeMs = calendar1.getTimeInMillis();
                    Date endDate = dateFormat.parse(currentEndTime);
                    calendar1.setTime(endDate);
                    long endTimeMs = calendar1.getTimeInMillis();
                    // Repeats the window check, which also covers the default times that never
                    // went through a picker. The check runs in count mode too, even though only
                    // time mode sends the times.
                    if (!verifyTime(currentStartTime, currentEndTime)) {
                        return;
                    }
                    showProgress("正在提交...");
                    hideSoftInputFromWindow();
                    // The note argument is null, so the organization is sent as a single space,
                    // and the remark text from mEtNote goes in as the description.
                    createSmsAuth(phone, doorId, startTimeMs, endTimeMs, name, null, content, inputs);
                } catch (Exception e) {
                    hideProgress();
                    ELog.i(TAG, "confirmBtn...click..." + e.toString());
                }
            }
        });

        starttimeLinear.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                showStartTimePicker();
            }
        });

        endtimeLinear.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                showEndTimePicker();
            }
        });

        mLayoutTimes.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // With mMaxCount 0 no picker opens, so mChooseCount stays 0 and a count-based
                // submit is stopped at the count check.
                if (mMaxCount != 0) {
                    showCountPickerview();
                }
            }
        });

        // Dividers go before the first field and between fields. Three fields give: line, f0,
        // line, f1, line, f2. A null entry skips its own view and the divider after it.
        if (mExtraData != null && mExtraData.size() > 0) {
            for (int i = 0; i < mExtraData.size(); i++) {
                if (i == 0) {
                    mLayoutContainer.addView(line(this));
                }

                final AclinkFormTitlesDTO dto = mExtraData.get(i);
                if (dto == null) {continue;}
                // Item type 2 builds a select row that opens a chooser screen, type 1 builds an
                // editable row, and any other type adds no view.
                if (dto.getItemType().byteValue() == 2) {
                    KeySelectItem item = new KeySelectItem(this, dto);
                    // The whole field definition is passed as JSON; the chosen value comes back in
                    // onActivityResult and is matched to this row by field id.
                    item.setSelectListener(() -> TempAuthSelectItemActivity.actionActivityForRequest(this, INTENT_REQUEST_CHOOSE, GsonHelper.toJson(dto)));
                    View itemView = item.getView();
                    // The tag links the view to its item object, so the submit handler and
                    // onActivityResult can find the item from the container's children.
                    itemView.setTag(item);
                    mLayoutContainer.addView(itemView);
                    // Shows the required marker only for fields whose status is NECESSARY.
                    if (dto.getStatus().byteValue() == AclinkFormTitlesStatus.NECESSARY.getCode()) {
                        item.hiddenOrShowSign(true);
                    } else {
                        item.hiddenOrShowSign(false);
                    }
                    item.bindData(dto.getName(), "");
                } else if (dto.getItemType().byteValue() == 1){
                    KeyEditItem item = new KeyEditItem(this, dto);
                    View itemView = item.getView();
                    itemView.setTag(item);
                    mLayoutContainer.addView(itemView);
                    if (dto.getStatus().byteValue() == AclinkFormTitlesStatus.NECESSARY.getCode()) {
                        item.hiddenOrShowSign(true);
                    } else {
                        item.hiddenOrShowSign(false);
                    }
                    item.bindData(dto.getName(), "");
                }

                 if (i < mExtraData.size() - 1) {
                    mLayoutContainer.addView(line(this));
                 }
            }
        }

        mIvAddContact = findViewById(R.id.add_contact);
        mIvAddContact.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                if (!PermissionUtils.hasPermissionForContacts(AuthorizeTempActivity.this)) {
                    // Uses request code 5; on a grant, onPermissionGranted opens the same contact
                    // picker, and on a denial a settings dialog is shown.
                    PermissionUtils.requestPermissions(AuthorizeTempActivity.this, PermissionUtils.PERMISSION_CONTACTS, 5);
                    return;
                }
                try {
                    // Picks a phone-number row; the try catches a launch failure, such as no app
                    // handling ACTION_PICK.
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    startActivityForResult(intent, GET_CONTACT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Defaults: doorId 0, which later makes createSmsAuth return without a request, and a two-day
     * and two-use limit when those extras are absent.
     */
    private void parseArguments() {
        Intent intent = getIntent();
        doorId = intent.getLongExtra(EXTRA_DOOR_ID, 0);
        doorName = intent.getStringExtra(EXTRA_DOOR_NAME);
        mMacAddress = intent.getStringExtra(EXTRA_MAC);
        mEnableAmount = intent.getBooleanExtra(EXTRA_TIME_AUTHORIZE, false);
        mMaxDuration = intent.getIntExtra(EXTRA_AUTH_DAY, 2);
        mMaxCount = intent.getIntExtra(EXTRA_TIME_AUTHORIZE_COUNT, 2);
        String json = intent.getStringExtra(EXTRA_JSON);

        if (!Utils.isNullString(json)) {
            ExtraCustomFieldModel model = GsonHelper.fromJson(json, ExtraCustomFieldModel.class);
            mExtraData = model.getData();
        }
    }

    /**
     * The dialog is built once and reused, so it reopens at the last chosen time. A confirmed
     * start is accepted only if verifyTime passes against the current end text; otherwise the
     * toast shows and the old start stays.
     */
    private void showStartTimePicker() {
        if (startTimePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            startTimePickerDialog = new DateTimePickerDialog(this,
                    new DateTimePickerDialog.OnConfirmClickedListener() {
                        @Override
                        public void onConfirmClicked() {
                            String time = showEndTime.getText().toString();
                            Calendar calendar = startTimePickerDialog.getCalendar();
                            if (calendar != null) {
                                Date date = calendar.getTime();
                                String str = dateFormat.format(date);

                                boolean ret = verifyTime(str, time);

                                if (ret) {
                                    showStartTime.setText(str);
                                }
                            }
                        }

                        @Override
                        public void onCancelClicked() {
                        }
                    }, "时间选择", calendar);
        }
        startTimePickerDialog.show();
    }

    /**
     * Starts one day ahead, to match the default end text. A confirmed end is checked against the
     * current start text before it replaces the shown end.
     */
    private void showEndTimePicker() {
        if (endTimePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1);
            endTimePickerDialog = new DateTimePickerDialog(this,
                    new DateTimePickerDialog.OnConfirmClickedListener() {
                        @Override
                        public void onConfirmClicked() {
                            String time = showStartTime.getText().toString();
                            Calendar calendar = endTimePickerDialog.getCalendar();
                            if (calendar != null) {
                                Date date = calendar.getTime();
                                String str = dateFormat.format(date);

                                boolean ret = verifyTime(time, str);
                                if (ret) {
                                    showEndTime.setText(str);
                                }
                            }

                        }

                        @Override
                        public void onCancelClicked() {
                        }
                    }, "时间选择", calendar);
        }
        endTimePickerDialog.show();

    }

    /**
     * The picker view is added to the content root only once. Its list is rebuilt on each show:
     * mMaxCount 3 gives "1次", "2次", "3次", and choosing index 2 sets mChooseCount to 3. The
     * positive listener is replaced on each call.
     */
    private void showCountPickerview() {
        if (mCountPickerView == null) {
            mCountPickerView = new PickerView(this);
            View view = mCountPickerView.getView();
            ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).addView(view);
            mCountPickerView.setCancelButtonVisibility(true);
            mCountPickerView.setPositiveTextColor(getResources().getColor(R.color.sdk_color_099));

        }

        countList.clear();
        for (int i = 1; i < mMaxCount + 1; i++) {
            countList.add(i + "次");
        }

        mCountPickerView.setDataList(countList);
        mCountPickerView.setOnPositiveClickListener((index) -> {
            mChooseCount = index + 1;
            mTimes.setText("" + mChooseCount);

        });
        mCountPickerView.show();
    }

    /**
     * Returns true only if the end is strictly after the start and the gap is at most mMaxDuration
     * days. With a limit of 2, a 10:00 start allows an end at 10:00 two days later (exactly
     * 172,800,000 ms) but not 10:01. Empty or unparsable text returns false without a toast.
     */
    private boolean verifyTime(String startTime, String endTime) {
        boolean ret = false;
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime))
            return false;
        try {
            Calendar calendar = Calendar.getInstance();
            // 开始时间
            Date startDate = dateFormat.parse(startTime);
            calendar.setTime(startDate);
            long startTimeMs = calendar.getTimeInMillis();
            // 结束时间
            Date endDate = dateFormat.parse(endTime);
            calendar.setTime(endDate);
            long endTimeMs = calendar.getTimeInMillis();

            long diff = endTimeMs - startTimeMs;
            if (diff > 0) {
                // 86,400,000 ms per day; because dayTimeMs is a long, mMaxDuration * dayTimeMs is
                // computed in long arithmetic.
                long dayTimeMs = 24 * 60 * 60 * 1000;
                if (diff > mMaxDuration * dayTimeMs) {
                    Toast.makeText(AuthorizeTempActivity.this, "授权时间不能晚于" + mMaxDuration + "天", Toast.LENGTH_SHORT).show();
                    ret = false;
                } else {
                    ret = true;
                }
            } else {
                ret = false;
                Toast.makeText(AuthorizeTempActivity.this, "结束时间须晚于开始时间", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    /**
     * 加载描述模板
     */
    private void loadDesc() {
        // Sends a short-message request for the app's namespace; its result is routed to the REST
        // callbacks under REQUEST_GET_SHORT_MESSAGE.
        GetShortMessageCommand cmd = new GetShortMessageCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetShortMessagesRequest request = new GetShortMessagesRequest(this, cmd);
        request.setId(REQUEST_GET_SHORT_MESSAGE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 发送授权
     */
    private void createSmsAuth(String phone, long doorId, long startTime, long endTime, String userName, String note, String description, List<CreateCustomFieldCommand> inputs) {
        // A null phone or a zero door id only logs and returns, so no request is sent and no
        // callback follows.
        if (null == phone || 0 == doorId) {
            ELog.i(TAG, "createAuth...参数有null");
            return;
        }
        CreateDoorVisitorCommand cmd = new CreateDoorVisitorCommand();
        cmd.setPhone(phone);
        cmd.setDoorId(doorId);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setUserName(userName);

        // Count mode sends rule type 1 with the chosen total; time mode sends the validity window
        // in epoch ms. Each request carries only one of the two.
        if (mEnableAmount) {
            cmd.setAuthRuleType((byte) 1);
            cmd.setTotalAuthAmount(mChooseCount);
        } else {
            cmd.setValidFromMs(startTime);
            cmd.setValidEndMs(endTime);
        }

        // 为空时传空格
        cmd.setOrganization(note == null ? " " : note);
        cmd.setDescription(description == null ? " " : description);
        cmd.setCustomInputs(inputs);
        CreateDoorVistorRequest createRequest = new CreateDoorVistorRequest(this, cmd);
        createRequest.setId(REQUEST_CREATE_SMS_AUTH);
        createRequest.setRestCallback(this);
        executeRequest(createRequest.call());
    }

    /**
     * Builds a full-width divider one pixel high, indented 16dp from the left, for the extra-field
     * container.
     */
    private View line(Context context) {
        View view = new View(context);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_107));
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        linearParams.leftMargin = DensityUtils.dp2px(this, 16);
        view.setLayoutParams(linearParams);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; a cancelled chooser, picker or result screen changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_REQUEST:
                    AuthorizeTempActivity.this.finish();
                    break;
                case INTENT_REQUEST_CHOOSE:
                    // Sets the chosen name on every KeySelectItem whose field id equals the
                    // returned id; a missing id extra reads as 0.
                    String name = data.getStringExtra("name");
                    long id = data.getLongExtra("id", 0);

                    // 设置item的内容
                    int count = mLayoutContainer.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view = mLayoutContainer.getChildAt(i);
                        Object object = view.getTag();
                        if (object == null) {
                            continue;
                        }

                        if (object instanceof KeySelectItem) {
                            KeySelectItem item = (KeySelectItem) object;
                            AclinkFormTitlesDTO dto = item.getData();
                            if (dto != null && dto.getId().longValue() == id) {
                                item.setContent(name);
                            }
                        }
                    }
                    break;
                // Overwrites both the name and phone inputs with the picked contact, and removes
                // spaces from the number, so "123 456 789" becomes "123456789".
                case GET_CONTACT:
                    Uri uri = data.getData();
                    String[] ret = getPhoneContacts(uri);
                    if (ret != null) {
                        String contactsUsername = ret[0];
                        String contactsPhone = ret[1];
                        inputName.setText(contactsUsername);
                        inputPhone.setText(contactsPhone.replace(" ", ""));
                    }
                    break;
            }
        }
    }

    /**
     * Queries the picked contact URI and reads the display name and number of the first row. It
     * returns them as [name, number] after closing the cursor, or null when the cursor is null or
     * empty. The loop body runs at most once because it returns.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToFirst()) {
                //取得联系人姓名
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                contact[0] = cursor.getString(nameFieldColumnIndex);
                //取得电话号码
                int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                contact[1] = cursor.getString(numberFieldColumnIndex);
                Log.i("contacts", contact[0]);
                Log.i("contactsUsername", contact[1]);
                cursor.close();
                return contact;
            }
        }
        return null;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches on the id set on the request before it was executed.
        switch (request.getId()){
            case REQUEST_CREATE_SMS_AUTH:
                hideProgress();
                // A null response only hides the progress dialog and returns false, with no result
                // screen.
                if (null == response) {
                    break;
                }

                // Success opens the result screen with 0, 1 and errors open it with 1, 1; both use
                // INTENT_REQUEST, so an OK result closes this screen.
                AuthorizeresultActivity.actionActivityForResult(this, INTENT_REQUEST, 0, 1);
                return true;
            case REQUEST_GET_SHORT_MESSAGE: {

            }
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restReason) {
        switch (request.getId()){
            case REQUEST_CREATE_SMS_AUTH:
                hideProgress();
                AuthorizeresultActivity.actionActivityForResult(this, INTENT_REQUEST, 1, 1);
                break;
            case REQUEST_GET_SHORT_MESSAGE:
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When PermissionUtils handles the result, it calls onPermissionGranted or
        // onPermissionDenied and the superclass call is skipped.
        if(PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)){
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Ignores requestCode; the contact request with code 5 is the only permission request this
        // class makes.
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(intent, GET_CONTACT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Shows a permission dialog labelled with the app name for the denied request code.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }
}
