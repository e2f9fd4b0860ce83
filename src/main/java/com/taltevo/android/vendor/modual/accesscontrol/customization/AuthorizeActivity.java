/*
 * Grants a person time-limited access to one door. The door id, name and badge background come
 * from the launching intent, the validity window is prefilled from now to the same time tomorrow,
 * and a list of preset descriptions is fetched for the user to pick from. On confirm, the two
 * displayed times are parsed back into milliseconds, checked by verifyTime and sent as a
 * create-door-auth request. Replies reach onRestComplete and onRestError, which tell requests
 * apart by id. Either outcome opens the result screen under INTENT_REQUEST, and onActivityResult
 * closes this screen only when that screen returns RESULT_OK.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.widget.DateTimePickerDialog;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.picker.PickerView;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.CreateDoorAuthRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.GetShortMessagesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.CreateDoorAuthCommand;
import com.taltevo.rest.aclink.GetShortMessageCommand;
import com.taltevo.rest.aclink.GetShortMessagesRestResponse;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AuthorizeActivity extends BaseFragmentActivity implements RestCallback {

    private static final String TAG = AuthorizeActivity.class.getSimpleName();
    private static final String EXTRA_BACKGROUND = "background";

    /**
     * Request code for the result screen; onActivityResult checks for it before finishing this
     * screen.
     */
    private static final int INTENT_REQUEST = 1;

    public static final String DOOR_ID = "door_id";
    public static final String DOOR_NAME = "door_name";
    /**
     * 0, APP方式授权
     * 1, 短信
     */
    public static final int AUTHORIZE_TYPE_APP = 0;
    public static final int AUTHORIZE_TYPE_SMS = 1;
    /**
     * Request ids stamped on outgoing calls so the shared RestCallback methods can route each
     * reply; they only need to differ from each other within this activity.
     */
    private static final int REQUEST_CREATE_AUTH = 1;
    private static final int REQUEST_GET_SHORT_MESSAGE = 3;

    private long doorId;
    private String doorName;
    private TextView showKeyName;
    private EditText inputOrganization;
    private EditText inputName;
    private EditText inputPhone;
    private TextView showStartTime;
    private TextView showEndTime;
    private LinearLayout starttimeLinear, endtimeLinear;
    private View starttimeLine,endtimeLine;
    private TextView confirmBtn;
    private DateTimePickerDialog startTimePickerDialog;
    private DateTimePickerDialog endTimePickerDialog;
    private int mBackgroundId;
    /**
     * One formatter both renders the times shown in the two text views and parses that text back
     * on submit, so the shown strings must keep this pattern. It has minute precision, so a time
     * of 10:15:42 is shown as 10:15 and submitted as 10:15:00.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    private LinearLayout mLayoutDesc;
    private TextView mTvDesc;
    /**
     * Description sent with the authorization. It is set to the first server message by the
     * description reply and replaced by a picker choice; if no messages arrive it stays null and
     * createAuth sends a single space.
     */
    private String mCurDesc;
    private PickerView mPickerView;
    /**
     * Backing data for the description picker. It stays empty until the description reply fills
     * it, so opening the picker earlier shows no items.
     */
    private ArrayList<String> descList = new ArrayList<>();

    /**
     * Launch helper; doorId and doorName go into the extras that parseArguments reads back, and
     * backgroundId is the drawable shown behind the door name.
     */
    public static void actionActivity(Context context, long doorId, String doorName, int backgroundId) {
        Intent i = new Intent(context, AuthorizeActivity.class);
        i.putExtra(DOOR_ID, doorId);
        i.putExtra(DOOR_NAME, doorName);
        i.putExtra(EXTRA_BACKGROUND, backgroundId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_authorize);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Must run before initView, which uses mBackgroundId and doorName.
        parseArguments();
        initView();
        // Asynchronous; the default description appears only when the reply reaches
        // onRestComplete.
        loadDesc();
    }

    private void initView() {
        showKeyName = findViewById(R.id.tv_keyname);
        starttimeLinear=findViewById(R.id.starttimeLinear);
        showStartTime=findViewById(R.id.showStartTime);
        endtimeLinear=(LinearLayout)findViewById(R.id.endtimeLinear);
        showEndTime=findViewById(R.id.showEndTime);
        confirmBtn=findViewById(R.id.btn_confirm);
        inputOrganization=findViewById(R.id.et_organization);
        inputName=findViewById(R.id.et_name);
        inputPhone=findViewById(R.id.et_phone);
        mLayoutDesc = findViewById(R.id.descLinear);
        mTvDesc = findViewById(R.id.showDesc);
        starttimeLine = findViewById(R.id.starttimeLine);
        endtimeLine = findViewById(R.id.endtimeLine);

        showKeyName.setBackgroundResource(mBackgroundId);

//      设置时间范围
        Calendar cal=Calendar.getInstance();

//      默认设置时间段结束时间为第二天
        Date start = cal.getTime();
        String startTime = dateFormat.format(start);
        showStartTime.setText(startTime);
        // The default window is exactly one day; for example, a start of 09:30 gives an end of
        // 09:30 on the next day.
        cal.add(Calendar.DATE, 1);
        Date end=cal.getTime();
        String endTime = dateFormat.format(end);
        showEndTime.setText(endTime);

        if (doorName != null) {
            showKeyName.setText("门禁：" + doorName);
        }

        starttimeLinear.setVisibility(View.VISIBLE);
        starttimeLine.setVisibility(View.VISIBLE);
        endtimeLinear.setVisibility(View.VISIBLE);
        endtimeLine.setVisibility(View.VISIBLE);

        confirmBtn.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                try {
                    String doorOrganization = inputOrganization.getText().toString().trim();
                    String doorName = inputName.getText().toString().trim();
                    String doorPhone = inputPhone.getText().toString().trim();
                    // The times are read back from the displayed text rather than kept as numbers,
                    // so whatever the pickers last wrote is what gets submitted.
                    String doorStartTime = showStartTime.getText().toString();
                    String doorEndTime = showEndTime.getText().toString();
                    Calendar calendar = Calendar.getInstance();
                    // parse throws if the text does not match dateFormat; the catch below then
                    // hides the progress indicator and only logs.
                    calendar.setTime(dateFormat.parse(doorStartTime));
                    long startTime = calendar.getTimeInMillis();
                    calendar.setTime(dateFormat.parse(doorEndTime));
                    long endTime = calendar.getTimeInMillis();

                    // Only the phone number is required here; the time check runs next and shows
                    // its own toast when it fails.
                    if(!TextUtils.isEmpty(doorPhone)){
                        if (verifyTime(doorStartTime, doorEndTime)) {
                            showProgress("正在提交...");
                            hideSoftInputFromWindow();
                            // The description sent is the current picker value, or null if none
                            // has been loaded or chosen.
                            createAuth(doorPhone, doorId, startTime, endTime, doorOrganization, mCurDesc);
                        }
                    }
                    else{
                        Toast.makeText(AuthorizeActivity.this,"请输入电话号码",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    hideProgress();
                    ELog.i(TAG,"confirmBtn...click..."+e.toString());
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

        mLayoutDesc.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                showPickerview();
            }
        });
    }

    private void parseArguments() {
        Intent i = getIntent();
        doorId = i.getLongExtra(DOOR_ID, 0);
        doorName = i.getStringExtra(DOOR_NAME);
        mBackgroundId = i.getIntExtra(EXTRA_BACKGROUND, R.drawable.shape_bg_gradient_dark);
    }

    /**
     * The dialog is built once and reused, so it keeps the last chosen value between openings. A
     * confirmed start is shown without any check; the range is validated only when the end is
     * picked and again on submit.
     */
    private void showStartTimePicker() {
        if (startTimePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            startTimePickerDialog = new DateTimePickerDialog(this, new DateTimePickerDialog.OnConfirmClickedListener() {
                @Override
                public void onConfirmClicked() {
                    Calendar cal = startTimePickerDialog.getCalendar();
                    if (cal != null) {
                        Date date = cal.getTime();
                        String time = dateFormat.format(date);
                        showStartTime.setText(time);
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
     * The end picker opens on tomorrow. A confirmed end replaces the shown end only if verifyTime
     * accepts it against the currently shown start; otherwise the old end stays and the toast from
     * verifyTime explains why.
     */
    private void showEndTimePicker() {
        if (endTimePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            //第二天
            calendar.add(Calendar.DATE, 1);
            endTimePickerDialog = new DateTimePickerDialog(this, new DateTimePickerDialog.OnConfirmClickedListener() {
                @Override
                public void onConfirmClicked() {
                    String doorStartTime = showStartTime.getText().toString();
                    Calendar cal = endTimePickerDialog.getCalendar();
                    if (cal != null) {
                        Date date = cal.getTime();
                        String doorEndTime = dateFormat.format(date);
                        if (verifyTime(doorStartTime, doorEndTime)) {
                            Date date2 = cal.getTime();
                            String time = dateFormat.format(date2);
                            showEndTime.setText(time);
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
     * The picker view is attached to the content root only on the first call. Data and listener
     * are set on every call, so the picker reflects descList as it is now.
     */
    private void showPickerview() {
        if(mPickerView == null){
            mPickerView = new PickerView(this);
            View pickerView = mPickerView.getView();
            ViewGroup rootView = getWindow().getDecorView().findViewById(android.R.id.content);
            rootView.addView(pickerView);
            mPickerView.setCancelButtonVisibility(true);
            mPickerView.setPositiveTextColor(getResources().getColor(R.color.sdk_color_099));
        }

        mPickerView.setDataList(descList);
        mPickerView.setOnPositiveClickListener((position) -> {
            // getItem may return null; the label then falls back to a single space rather than
            // being cleared.
            mCurDesc = mPickerView.getItem(position);
            mTvDesc.setText(mCurDesc == null ? " " : mCurDesc);
        });
        mPickerView.show();

    }

    /**
     * Returns true only when the end is strictly after the start and at most 365 days later. Empty
     * or unparseable text returns false with no message, while the two range failures show a
     * toast. Example: a start of 09:00 and an end of 09:00 the next day gives a diff of 86,400,000
     * ms and returns true.
     */
    private boolean verifyTime(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(startTime));
            long t1 = calendar.getTimeInMillis();
            calendar.setTime(dateFormat.parse(endTime));
            long t2 = calendar.getTimeInMillis();
            long diff = t2 - t1;
            if (diff <= 0) {
                Toast.makeText(this, "结束时间须大于开始时间", Toast.LENGTH_SHORT).show();
                return false;
            } else if (diff > (365L * 24 * 3600 * 1000)) {
                Toast.makeText(this, "授权时间不能大于一年", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }


    }

    /**
     * Asks the server for the preset descriptions of the app's namespace; the reply is handled in
     * onRestComplete under REQUEST_GET_SHORT_MESSAGE.
     */
    private void loadDesc() {
        GetShortMessageCommand cmd = new GetShortMessageCommand();
        Integer namespaceId = TaltevoApp.getBaseConfig().getNamespace();
        cmd.setNamespaceId(namespaceId);
        GetShortMessagesRequest request = new GetShortMessagesRequest(AuthorizeActivity.this, cmd);
        request.setId(REQUEST_GET_SHORT_MESSAGE);
        request.setRestCallback(this);
        executeRequest(request.call());

    }

    /**
     * The do/while(false) lets break skip the send. A doorId of 0 is what parseArguments yields
     * when the intent has no door id. The auth type is fixed at 1, and a null organization or
     * description is sent as a single space.
     */
    private void createAuth(String userPhone, long doorId, long validFrom, long validEnd,String org, String desc){
        do {
            if ((userPhone==null) || (0==doorId) || (0==validFrom) || (0==validEnd)) {
                ELog.i(TAG,"createAuth...参数有null");
                break;
            }
            CreateDoorAuthCommand cmd = new CreateDoorAuthCommand();
            cmd.setPhone(userPhone);
            cmd.setDoorId(doorId);
            cmd.setAuthType((byte)1);
            cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
            cmd.setValidFromMs(validFrom);
            cmd.setValidEndMs(validEnd);
            cmd.setOrganization(org == null ? " ": org);
            cmd.setDescription(desc == null? " " : desc);
            CreateDoorAuthRequest request = new CreateDoorAuthRequest(this, cmd);
            request.setId(REQUEST_CREATE_AUTH);
            request.setRestCallback(this);
            executeRequest(request.call());
        } while (false);


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_REQUEST) {
            if(resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * A create reply that is null returns false without opening the result screen. A non-null
     * create reply opens the result screen with AUTHORIZE_TYPE_APP. A description reply makes its
     * first message the default and the picker's whole list. Other ids return false.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_CREATE_AUTH: {
                hideProgress();
                if (null == response) {
                    return false;
                }
                AuthorizeresultActivity.actionActivityForResult(AuthorizeActivity.this, INTENT_REQUEST, AUTHORIZE_TYPE_APP, 0);

                return true;}
            case REQUEST_GET_SHORT_MESSAGE:{
                if (null == response)
                    return false;
                GetShortMessagesRestResponse  restResponse = (GetShortMessagesRestResponse)response;
                if (null != restResponse.getResponse()) {
                    List<String> messages = restResponse.getResponse().getMessages();
                    // An empty or missing message list leaves any previous default and picker list
                    // unchanged.
                    if (null != messages && messages.size() > 0) {
                        mCurDesc = messages.get(0);
                        descList.clear();
                        descList.addAll(messages);
                        mTvDesc.setText(messages.get(0));
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A failed create still opens the result screen, passing 1 where the success path passes
     * AUTHORIZE_TYPE_APP. A failed description fetch is ignored, which leaves the picker empty.
     * The method returns false for every request.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        switch (request.getId()) {
            case REQUEST_CREATE_AUTH:
                hideProgress();
                AuthorizeresultActivity.actionActivityForResult(AuthorizeActivity.this, INTENT_REQUEST, 1, 0);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * State changes do not affect this screen.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                break;
            default:
                break;
        }
    }

}
