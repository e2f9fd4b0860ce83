/*
 * Runs the attendance punch screen. It shows a timeline of the day's rule times, a punch button,
 * and an area view that checks Wi-Fi or location. initData sends a day-status request and a
 * supportive-address request together. onRestComplete tells the replies apart by request id and,
 * whichever order they arrive in, builds the area view and ends loading only once both are in.
 * When the status reply is for a day other than today, a second request fetches today's status and
 * both days' intervals are merged into one row list. A punch reuses the request the area view
 * built; on success the rows animate one step forward or the status is fetched again. Shared
 * fields carry state between these steps: the current response and type, isRequestPunchToday,
 * isUpdatePunchFinish, punchClockPosition and yestardaySize. A Timer task reloads the status
 * shortly before it expires.
 */
package com.taltevo.android.oa.punch.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.punch.rest.GetPunchDayStatusRequest;
import com.taltevo.android.oa.punch.rest.ListPunchSupportiveAddressRequest;
import com.taltevo.android.oa.punch.utils.PunchDateUtils;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.oa.punch.view.LocatePunchStatusAreaView;
import com.taltevo.android.oa.punch.view.OAPunchClassView;
import com.taltevo.android.oa.punch.view.PunchProgressView;
import com.taltevo.android.oa.punch.view.PunchRuleView;
import com.taltevo.android.oa.punch.view.PunchScrollView;
import com.taltevo.android.oa.punch.view.PunchStatusAreaView;
import com.taltevo.android.oa.punch.view.WifiAndLocatePunchStatusAreaView;
import com.taltevo.android.oa.punch.view.WifiPunchStatusAreaView;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.techpark.punch.PunchClockRestResponse;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.ClockCode;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusCommand;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommand;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.techpark.punch.PunchClockCommand;
import com.taltevo.rest.techpark.punch.PunchClockResponse;
import com.taltevo.rest.techpark.punch.PunchGeoPointDTO;
import com.taltevo.rest.techpark.punch.PunchGetPunchDayStatusRestResponse;
import com.taltevo.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.rest.techpark.punch.PunchListPunchSupportiveAddressRestResponse;
import com.taltevo.rest.techpark.punch.PunchLogDTO;
import com.taltevo.rest.techpark.punch.PunchStatus;
import com.taltevo.rest.techpark.punch.PunchType;
import com.taltevo.rest.techpark.punch.admin.PunchWiFiDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;

/**
 * Every request this fragment sends uses this same instance as its RestCallback, so all REST
 * results arrive at one callback set and are told apart only by the id on the request. The
 * UiProgress callbacks and the area view's status listener also point here.
 */
public class PunchNormalFragment extends OABaseFragment implements UiProgress.Callback, PunchStatusAreaView.OnStatusChangeListener, RestCallback {
    private static final String TAG = PunchNormalFragment.class.getSimpleName();
    /**
     * These ids are set on each request and switched on in onRestComplete, onRestError and
     * onRestStateChanged. Ids 1 and 5 send the same command with no query time but take different
     * branches. PunchStatusRefreshTask posts the literal 1, so this value has to stay 1 for its
     * reload to take the full-load path.
     */
    private static final int REQUEST_GET_PUNCH_DAY_STATUS = 1;
    private static final int REQUEST_LIST_PUNCH_SUPPORT_ADDRESS = 2;
    private static final int REQUEST_PUNCH_CLOCK = 3;
    private static final int REQUEST_GET_TODAY_PUNCH_DAY_STATUS = 4;
    private static final int REQUEST_GET_PUNCH_SUCCESS_DAY_STATUS = 5;

    /**
     * Compared with a row's display type in updateLogDtoUI to find merged rows. The merge step
     * writes the same literal, so both must change together or merged rows lose the auto-punch
     * label and their through lines.
     */
    private static final String OFF_AND_ON_DUTY_STR = "下班/上班";
    /**
     * Bit flags that parseListPunchSupportAddress ORs together: 1 means Wi-Fi entries exist, 2
     * means geo points exist, and 3 means both.
     */
    private static final byte PUNCH_STATUS_AREA_CODE_WIFI = 1;
    private static final byte PUNCH_STATUS_AREA_CODE_GEO_POINT = 2;

    /**
     * Parses the server punch time on success. Only its time part survives: a value ending in
     * "08:59:30" is reformatted by the next format as "08:59".
     */
    private final SimpleDateFormat YYYYMMDD_HHMMSS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final SimpleDateFormat HHMM_FORMAT = new SimpleDateFormat("HH:mm");

    /**
     * Created once per fragment instance and cancelled in onDestroyView. A cancelled
     * java.util.Timer throws IllegalStateException on schedule, so parseGetPunchDayStatus must not
     * schedule on it after the view is destroyed.
     */
    private Timer mPunchTimeUpdateTimer = new Timer();
    /**
     * Package-private so PunchStatusRefreshTask can reach it. A no-argument Handler binds to the
     * Looper of the thread that creates the fragment, so the task's reload runs there and not on
     * the Timer thread.
     */
    Handler mHandler = new Handler();

    private UiProgress mProgress;
    private FrameLayout mContainer;
    private RelativeLayout mRlPunchContainer;
    private RelativeLayout mRlContainer;
    private PunchRuleView mPunchRuleView;
    private PunchRuleView mContentPunchRuleView;
    private PunchStatusAreaView mPunchStatusAreaView;
    private PunchProgressView mPunchProgressView;
    private FragmentActivity mActivity;
    /**
     * The day-status reply that most methods read: the click handler, punchClock, updateLogDtoUI
     * and the UI helpers. It is replaced by the replies to ids 1 and 5, and in one branch of id 4.
     * Several readers dereference it without a null check, so they assume a status reply has
     * already arrived.
     */
    private GetPunchDayStatusResponse mGetPunchDayStatusResponse;
    /**
     * Set only by the address reply. While it is null, parseListPunchSupportAddress returns at
     * once and the status handlers leave loading running.
     */
    private ListPunchSupportiveAddressCommandResponse mListPunchSupportiveAddressCommandResponse;

    /**
     * Derived from the response's punch type byte. It stays null when the server sends no type,
     * and several branches treat null as "no rule set".
     */
    private PunchType mPunchType;
    /**
     * Text restored to the punch button when a punch fails or is dropped. Each duty UI helper sets
     * it to "".
     */
    private String mPunchTimeText;

    /**
     * Taken from WorkbenchHelper in the constructor. parseArgument overrides it when the arguments
     * carry "organizationId". It goes into every command and into the completion bundle.
     */
    private long mOrganizationId;

    private OnPunchCompleteListener mOnCompleteListener;

    private PunchScrollView mPunchScrollView;
    private ViewGroup mContentView;
    private FrameLayout mAreaContainer;
    private RelativeLayout mRlProgressContent;
    private TextView mTvHomeRuleUrl;
    private TextView mTvPunchRuleUrl;
    private LinearLayout mllPunchInfo;
    private TextView mTvPunchProgressHint;
    private ProgressBar mProgressBar;
    private TextView mTvPunchRefresh;

    /**
     * Index in the scroll view's head rows of the row currently highlighted as the next punch.
     * updateLogDtoUI resets it to 0 and may set it while building rows. refreshPunchHeadUI moves
     * it one row on after a successful punch, and it is multiplied by itemHeight to get the scroll
     * offset.
     */
    private int punchClockPosition;
    /**
     * Kept even before the views exist. updateRuleUI stores it and initData applies it once the
     * views are built.
     */
    private String mPunchRuleURL;

    public PunchNormalFragment() {
        // Read here as a default so the field has a value before arguments are parsed. The two
        // lists are created once and only cleared and refilled afterwards, which keeps their
        // references stable for updateLogDtoUI.
        mOrganizationId = WorkbenchHelper.getOrgId();
        mYestardayList = new ArrayList<>();
        mTodayList = new ArrayList<>();
    }

    /**
     * Pixel sizes of the two text styles. The row animation moves between them, and a highlighted
     * row is set to the larger one.
     */
    private float mDimension20;
    private float mDimension16;
    private int mColor104;
    private int mColor008;
    /**
     * True while the user re-punches from a row's refresh action. In that mode the area view is
     * built but not shown, a status of 4 punches at once, a successful punch fetches status id 5
     * instead of animating, and the scroll step in updateLogDtoUI is skipped. The id 5 handler and
     * initData set it back to false.
     */
    private boolean isUpdatePunchFinish;
    /**
     * Container height minus 200dp, measured after the first layout. Both vertical centerings use
     * it, so it stays 0 until the posted layout runnable has run.
     */
    private int contentHeight;
    /**
     * Both set to 100dp. A row's height times punchClockPosition gives the scroll offset; for
     * example, position 3 scrolls by 300dp.
     */
    private int itemHeight;
    private int martTopHeight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. The root is kept as mContainer because views are found
        // through it later and its height is read after layout.
        mContainer = (FrameLayout) inflater.inflate(R.layout.fragment_punch_normal, null);
        return mContainer;
    }

    /**
     * initialize
     */
    private void initialize() {
        // The order matters. parseArgument loads the sizes and colours first. initViews creates
        // mTvPunchRuleUrl and the scroll view, which initListener attaches to. initData needs
        // mProgress and the listeners already in place.
        mActivity = getActivity();
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    @Override
    protected void lazyFetchData() {
        // All view lookup and loading happens here and not in onCreateView. Fields such as
        // mPunchScrollView and mPunchStatusAreaView are null until this has run.
        initialize();
    }


    @Override
    public void onDestroyView() {
        // Cancelling drops any pending status refresh, so no reload is posted to a fragment whose
        // views are gone.
        if (null != mPunchTimeUpdateTimer) {
            mPunchTimeUpdateTimer.cancel();
        }

        if (mPunchStatusAreaView != null) {
            // Lets the current area view stop its own work. The null check covers a view destroyed
            // before any address reply built one.
            mPunchStatusAreaView.onDestroy();
        }

        super.onDestroyView();
    }

    /**
     * parseArgument
     */
    private void parseArgument() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // The current value is passed as the default, so a bundle without the key keeps the
            // organization chosen in the constructor.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
        }
        mDimension20 = getResources().getDimension(R.dimen.sdk_text_size_xl);
        mDimension16 = getResources().getDimension(R.dimen.sdk_text_size_large);
        mColor104 = ContextCompat.getColor(getContext(), R.color.sdk_color_104);
        mColor008 = ContextCompat.getColor(getContext(), R.color.sdk_color_008);
        // Both heights are fixed at 100dp and converted once here with the screen density.
        itemHeight = DensityUtils.dp2px(getContext(), 100);
        martTopHeight = DensityUtils.dp2px(getContext(), 100);
    }


    private void initViews() {
        mRlPunchContainer = findViewById(R.id.relative_punch_container);
        mRlContainer = findViewById(R.id.rl_punch_container);
        mTvHomeRuleUrl = findViewById(R.id.tv_home_punch_rule_url);
        // One rule view lives in the outer container. A second one, inside the scrolling content,
        // stays hidden until setContentPunchRuleView shows it in place of the punch button.
        mPunchRuleView = new PunchRuleView(mActivity, mRlPunchContainer);
        mProgress = new UiProgress(mActivity, this);
        // Attaching to mContainer and mRlPunchContainer lets UiProgress swap the punch layout for
        // its loading and error pages.
        mProgress.attach(mContainer, mRlPunchContainer);
        mPunchScrollView = new PunchScrollView(getActivity(), mRlContainer);
        mContentView = mPunchScrollView.getContentView();
        mAreaContainer = mPunchScrollView.getPunchStatusAreaContainer();
        mContentPunchRuleView = new PunchRuleView(mActivity, mContentView);
        mContentPunchRuleView.setVisibility(View.GONE);
        initPunchProgressView();
        // Posted because the container has no height until layout has run. The progress block is
        // centred in the space left after 200dp of header and 300dp of block. At density 2 with a
        // 1600 px container: contentHeight = 1600 − 400 = 1200, the centre space is 1200 − 600 =
        // 600, and the top margin is 300. An 800 px container gives −100, which is clamped to 0.
        mContainer.post(() -> {
            int height = mContainer.getHeight();
            mPunchScrollView.setLayoutHeight(height);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlProgressContent.getLayoutParams();
            contentHeight = height - DensityUtils.dp2px(mContainer.getContext(), 200);
            double centerHeight = contentHeight - DensityUtils.dp2px(mContainer.getContext(), 300);
            int topMargin = (int) (0.5 * centerHeight);
            params.topMargin = topMargin >= 0 ? topMargin : 0;
            mRlProgressContent.setLayoutParams(params);
        });
    }


    private void initPunchProgressView() {
        ViewGroup viewGroup = mPunchScrollView.getContentView();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_oa_punch_content, viewGroup, false);
        mTvPunchRuleUrl = contentView.findViewById(R.id.tv_punch_rule_url);
        mRlProgressContent = contentView.findViewById(R.id.rl_progress_content);
        mPunchProgressView = new PunchProgressView(mActivity, mRlProgressContent );
        viewGroup.addView(contentView);

        // Clicks are ignored while the scroll view is expanded. Each accepted branch shows state 1
        // and in-progress text before the request, so parseGetPunchDayStatus and
        // parseListPunchSupportAddress see a punch in flight. It needs a status reply and an area
        // view to exist already, since punchClock reads both.
        mPunchProgressView.setOnPunchClickListener(() -> {
            if(mPunchScrollView.isExpand()){
                return;
            }
            Long punchNormalTime = mGetPunchDayStatusResponse.getPunchNormalTime();
            PunchType punchType = PunchType.fromCode(mGetPunchDayStatusResponse.getPunchType());
            switch (punchType) {
                case OFF_DUTY:
                case FINISH:
                    Byte clockStatus = mGetPunchDayStatusResponse.getClockStatus();
                    // A boxed Byte compared with a primitive byte is unboxed, so this compares
                    // values. The null check prevents that unboxing from throwing.
                    if (clockStatus != null && clockStatus == PunchStatus.LEAVEEARLY.getCode()) {
                        // For an off-duty or finished punch flagged as leaving early, nothing is
                        // sent until the user confirms in the dialog.
                        showLeaveEarlyDialog(punchNormalTime);
                    } else {
                        mPunchProgressView.update(1);
                        mPunchProgressView.setPunchTimeText("正在打卡...");
                        punchClock();
                    }
                    break;
                case OVERTIME_ON_DUTY:
                    mPunchProgressView.update(1);
                    mPunchProgressView.setPunchTimeText("签到中...");
                    punchClock();
                    break;
                case OVERTIME_OFF_DUTY:
                    mPunchProgressView.update(1);
                    mPunchProgressView.setPunchTimeText("签退中...");
                    punchClock();
                    break;
                case ON_DUTY:
                default:
                    mPunchProgressView.update(1);
                    mPunchProgressView.setPunchTimeText("正在打卡...");
                    punchClock();
                    break;
            }
        });
    }

    private void showLeaveEarlyDialog(Long punchNormalTime) {
        // A missing interval number is treated as the first interval, which matches the default
        // used in updateLogDtoUI.
        int punchIntervalNo = mGetPunchDayStatusResponse.getPunchIntervalNo() == null ? 1 : mGetPunchDayStatusResponse.getPunchIntervalNo();
        String time = PunchUtils.getPreHHMMByMillisecond(mGetPunchDayStatusResponse.getPunchDate(), punchNormalTime);
        // Index 1 takes the second log of the interval, the one the off-duty UI also reads. When
        // the interval or log is missing, the result is "", so any non-empty flexible time differs
        // from it and gets the extra note.
        String standardOff = getCommuterTime(punchIntervalNo, 1);
        String message = time + " " + "下班";
        if (!standardOff.equals(time)) {
            message += "（弹性上下班设置）";
        }
        //早退
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                .setTitle("未到弹性下班时间")
                .setMessage(message)
                .setNegativeButton("下班打卡", (dialog, which) -> {
                    mPunchProgressView.update(1);
                    mPunchProgressView.setPunchTimeText("正在打卡...");
                    punchClock();
                }).setPositiveButton("取消", null)
                .create();
        alertDialog.show();
    }

    private void initListener() {
        mPunchScrollView.setOnPunchScrollListener(new PunchScrollView.OnPunchScrollListener() {
            @Override
            public void onFinish() {
                if (mOnCompleteListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("organizationId", mOrganizationId);
                    bundle.putString("get_punch_day_status", GsonHelper.toJson(mGetPunchDayStatusResponse));
                    mOnCompleteListener.onPunchComplete(bundle);
                }
            }

            @Override
            public void onMarginTop(int top, int maxMarginTop) {
                if(mTvPunchRuleUrl != null && mTvPunchRuleUrl.getVisibility() == View.VISIBLE){
                    int maxTop = 100;
                    if(top > maxTop){
                        top = maxTop;
                    }
                    float alpha = 1 - top*1.0f / maxTop;
                    mTvPunchRuleUrl.setAlpha(alpha);
                }
            }
        });
        mTvPunchRuleUrl.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The inner link opens the rule page only when a URL exists and the scroll view is
                // not expanded. The home link below instead requires the area container to be
                // showing, so only one of the two can respond in a given layout.
                if (!TextUtils.isEmpty(mPunchRuleURL) && !mPunchScrollView.isExpand()) {
                    Router.open(new Route.Builder(mActivity).path("zl://browser/i")
                            .withParam("displayName", "考勤规则")
                            .withParam("url", mPunchRuleURL).build());
                }
            }
        });
        mTvHomeRuleUrl.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (!TextUtils.isEmpty(mPunchRuleURL) && mAreaContainer.getVisibility() == View.VISIBLE) {
                    Router.open(new Route.Builder(mActivity).path("zl://browser/i")
                            .withParam("displayName", "考勤规则")
                            .withParam("url", mPunchRuleURL).build());
                }
            }
        });
    }

    /**
     * initData
     */
    private void initData() {
        //先设置一个空规则
        updateRuleUI(mPunchRuleURL);

        // Loading stays on until the status and address replies have both been handled, or an
        // error replaces it.
        mProgress.loading();
        // A full reload ends any re-punch, so the area view is built shown again.
        isUpdatePunchFinish = false;
        // The two requests run at the same time and may complete in either order, which is why
        // each handler in onRestComplete checks whether the other reply is already stored.
        getPunchDayStatus(REQUEST_GET_PUNCH_DAY_STATUS);
        listPunchSupportAddress();
    }

    /**
     * getPunchDayStatus
     */
    final void getPunchDayStatus(int id) {
        // No query time is set, so the server picks the day. isPunchToday then falls back to the
        // reply's punch date to decide whether that day is today.
        GetPunchDayStatusCommand cmd = new GetPunchDayStatusCommand();
        cmd.setTimeZone(TimeZone.getDefault().getID());
        cmd.setEnterpriseId(mOrganizationId);


        GetPunchDayStatusRequest request = new GetPunchDayStatusRequest(TaltevoApp.getContext(), cmd);
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void getTodayPunchDayStatus() {
        // Asks explicitly for today's date. It is used when the first reply turns out to be for
        // another day, so the two days can be merged.
        long todayTime = PunchDateUtils.getTodayTime();
        GetPunchDayStatusCommand cmd = new GetPunchDayStatusCommand();
        cmd.setTimeZone(TimeZone.getDefault().getID());
        cmd.setEnterpriseId(mOrganizationId);
        cmd.setQueryTime(todayTime);

        GetPunchDayStatusRequest request = new GetPunchDayStatusRequest(TaltevoApp.getContext(), cmd);
        request.setId(REQUEST_GET_TODAY_PUNCH_DAY_STATUS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * listPunchSupportAddress
     */
    private void listPunchSupportAddress() {
        ListPunchSupportiveAddressCommand cmd = new ListPunchSupportiveAddressCommand();
        cmd.setEnterpriseId(mOrganizationId);

        ListPunchSupportiveAddressRequest request = new ListPunchSupportiveAddressRequest(TaltevoApp.getContext(), cmd);
        request.setId(REQUEST_LIST_PUNCH_SUPPORT_ADDRESS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * punchClock
     */
    private void punchClock() {
        // The area view already built a PunchClockCommand with its Wi-Fi or location data. This
        // method only sets the punch type and resends that request, so an area view must have been
        // built by parseListPunchSupportAddress before a punch.
        RestRequestBase request = mPunchStatusAreaView.getRequest();
        PunchClockCommand cmd = (PunchClockCommand) request.getCommand();
        Byte punchType = mGetPunchDayStatusResponse.getPunchType();
        // A finished day is sent as an off-duty punch, so punching again after finishing records a
        // new off-duty time rather than a finish code.
        if (punchType != null && punchType == PunchType.FINISH.getCode()) {
            cmd.setPunchType(PunchType.OFF_DUTY.getCode());
        } else {
            cmd.setPunchType(punchType);
        }

        // The id is overwritten so the reply reaches the REQUEST_PUNCH_CLOCK branches, whatever id
        // the area view gave the request.
        request.setId(REQUEST_PUNCH_CLOCK);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Both retry paths rerun the whole load: both requests and the loading overlay.
        initData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        initData();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_GET_PUNCH_DAY_STATUS:
                // For id 1, the reply is stored before isPunchToday runs, because that method
                // reads the stored punch date when the command has no query time.
                mGetPunchDayStatusResponse = ((PunchGetPunchDayStatusRestResponse)response).getResponse();
                // A missing punch date falls back to now. isTomorrow then marks a reply for the
                // next day, which changes how the today reply (id 4) is merged.
                mPunchDate = mGetPunchDayStatusResponse.getPunchDate() == null ? System.currentTimeMillis() :
                        mGetPunchDayStatusResponse.getPunchDate();
                isTomorrow = PunchDateUtils.isTomorrow(mPunchDate);
                mPunchRuleView.setGetPunchDayStatusResponse(mGetPunchDayStatusResponse);
                mContentPunchRuleView.setGetPunchDayStatusResponse(mGetPunchDayStatusResponse);
                mPunchType = mGetPunchDayStatusResponse.getPunchType() != null ?
                        PunchType.fromCode(mGetPunchDayStatusResponse.getPunchType()) : null;
                isRequestPunchToday = isPunchToday(request);
                // With no punch type, parseGetPunchDayStatus shows the no-rule layout and loading
                // ends at once, without waiting for the address list.
                if(mPunchType == null){
                    parseGetPunchDayStatus();
                    mProgress.loadingSuccess();
                }else{
                    // Only a reply for today drives the punch UI directly. A reply for another day
                    // is stored as the earlier day's rows, and initPunchHeadData then requests
                    // today's status.
                    if (isRequestPunchToday) {
                        if(mPunchType.equals(PunchType.FINISH)) {
                            finishUI();
                        } else{
                            parseGetPunchDayStatus();
                            // If the address list arrived first, the area view is built now and
                            // loading ends. Otherwise the address handler does both when it
                            // arrives. Overtime types skip the build here because notWorkdayUI
                            // builds their area view after its date check.
                            if (mListPunchSupportiveAddressCommandResponse != null) {
                                if (!mPunchType.equals(PunchType.OVERTIME_ON_DUTY) && !mPunchType.equals(PunchType.OVERTIME_OFF_DUTY)) {
                                    parseListPunchSupportAddress();
                                }
                                mProgress.loadingSuccess();
                            }
                            initPunchHeadData(mGetPunchDayStatusResponse, isRequestPunchToday);
                        }
                    } else {
                        initPunchHeadData(mGetPunchDayStatusResponse, isRequestPunchToday);
                    }
                }
                break;
            case REQUEST_LIST_PUNCH_SUPPORT_ADDRESS:
                // The reply is also saved as JSON under the request's API key in LocalPreferences,
                // in addition to this field.
                mListPunchSupportiveAddressCommandResponse = ((PunchListPunchSupportiveAddressRestResponse)response).getResponse();
                LocalPreferences.saveString(mActivity, request.getApiKey(), GsonHelper.toJson(mListPunchSupportiveAddressCommandResponse));
                // A null mPunchType means the status reply is not in yet. The build is then left
                // to the status handler, which calls parseListPunchSupportAddress when it finds
                // this field set.
                if (mPunchType != null && !mPunchType.equals(PunchType.OVERTIME_ON_DUTY) && !mPunchType.equals(PunchType.OVERTIME_OFF_DUTY)) {
                    parseListPunchSupportAddress();
                }
                // Loading ends here only if today's status is already known. Otherwise the status
                // handler (id 1 or 4) ends it.
                boolean isToadyExist = mGetPunchDayStatusResponse != null && isRequestPunchToday;
                if (isToadyExist){
                    mProgress.loadingSuccess();
                }
                break;
            case REQUEST_PUNCH_CLOCK:
                // Vibrates on every punch reply, success or not.
                vibrator();
                PunchClockRestResponse punchClockRestResponse = (PunchClockRestResponse)response;
                // Only error code 200 with a success punch code counts as a punch. Any other punch
                // code falls through to the failure toast below. A non-200 code does nothing in
                // this branch.
                if(punchClockRestResponse.getErrorCode() == 200) {
                    PunchClockResponse resp = punchClockRestResponse.getResponse();
                    if(resp.getPunchCode() == ClockCode.SUCESS.getCode()) {
                        try {
                            Date date = YYYYMMDD_HHMMSS_FORMAT.parse(resp.getPunchTime());
                            String punchTime = HHMM_FORMAT.format(date);
                            PunchClockCommand cmd = (PunchClockCommand) request.getCommand();
                            Byte punchClockType = cmd.getPunchType();
                            // Only an overtime sign-in keeps a message, for example the sign-in
                            // text followed by "08:59". Every other type clears the text, because
                            // its row in the timeline shows the time instead.
                            if(punchClockType == null){
                                mPunchProgressView.setPunchTimeText("");
                            }else if(punchClockType == PunchType.OVERTIME_ON_DUTY.getCode()){
                                mPunchProgressView.setPunchTimeText("签到成功 "+punchTime);
                            }else if(punchClockType == PunchType.OVERTIME_OFF_DUTY.getCode()){
                                mPunchProgressView.setPunchTimeText("");
                            }else{
                                mPunchProgressView.setPunchTimeText("");
                            }
                            // State 2 marks the punch as done. From now on parseGetPunchDayStatus
                            // and parseListPunchSupportAddress skip their work unless a re-punch
                            // is running. The area view is released because its check is over.
                            mPunchProgressView.update(2);
                            mPunchStatusAreaView.release();
                            // A re-punch rebuilds the timeline from a fresh status reply (id 5). A
                            // normal punch animates the existing rows instead.
                            if (isUpdatePunchFinish) {
                                getPunchDayStatus(REQUEST_GET_PUNCH_SUCCESS_DAY_STATUS);
                            } else {
                                refreshPunchHeadUI(resp);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    // Reached for a 200 reply whose punch code is not success. The button goes
                    // back to state 0 with its saved text, so the user can try again.
                    ToastManager.show(mActivity, R.string.punch_fail);
                    mPunchProgressView.update(0);
                    mPunchProgressView.setPunchTimeText(mPunchTimeText);
                }
                break;
            case REQUEST_GET_PUNCH_SUCCESS_DAY_STATUS:
                // Id 5 follows a punch. Its reply replaces the current status and type but does
                // not touch isTomorrow or the loading state.
                mGetPunchDayStatusResponse = ((PunchGetPunchDayStatusRestResponse)response).getResponse();
                mPunchType = mGetPunchDayStatusResponse.getPunchType() != null ?
                        PunchType.fromCode(mGetPunchDayStatusResponse.getPunchType()) : null;
                if (isPunchToday(request)) {
                    // A finished day collapses the head through finishUI. Otherwise the rows are
                    // rebuilt with refreshPunchHeadData, which scrolls with a delay.
                    if(PunchType.FINISH.equals(mPunchType)) {
                        finishUI();
                    } else{
                        refreshPunchHeadData(request);
                    }
                } else {
                    refreshPunchHeadData(request);
                }
                // Cleared only after the reply is handled, so updateLogDtoUI above still sees the
                // re-punch flag and skips its scroll.
                isUpdatePunchFinish = false;
                break;
            case REQUEST_GET_TODAY_PUNCH_DAY_STATUS:
                GetPunchDayStatusResponse getPunchDayStatusResponse = ((PunchGetPunchDayStatusRestResponse)response).getResponse();
                // isTomorrow comes from the id 1 reply. In that case the earlier list is emptied
                // and only today's intervals are shown, under the class name from the first reply.
                // For other types the today reply replaces the current one, keeps the first
                // reply's date, and the head is collapsed.
                if (isTomorrow) {
                    if (PunchType.ON_DUTY.equals(mPunchType) || PunchType.OFF_DUTY.equals(mPunchType) || PunchType.FINISH.equals(mPunchType)) {
                        mYestardayList.clear();
                        mTodayList.clear();
                        List<PunchIntevalLogDTO> intervals = getPunchDayStatusResponse.getIntervals();
                        if(intervals != null && !intervals.isEmpty()){
                            mTodayList.addAll(intervals);
                        }
                        mTodayClassName = mGetPunchDayStatusResponse.getTimeRuleName();
                        updateLogDtoUI(false);
                        parseGetPunchDayStatus();
                    } else{
                        mGetPunchDayStatusResponse = getPunchDayStatusResponse;
                        mGetPunchDayStatusResponse.setPunchDate(mPunchDate);
                        finishUI();
                    }
                } else {
                    // The first reply was for an earlier day. Adding today's rows with isToday
                    // true rebuilds the timeline with the earlier day's rows first and today's
                    // after them.
                    if(getPunchDayStatusResponse != null){
                        initPunchHeadData(getPunchDayStatusResponse, isPunchToday(request));
                    }
                    // When the first reply was finished, the content rule view replaces the punch
                    // button instead of running the type's UI.
                    if (PunchType.FINISH.equals(mPunchType)) {
                        setContentPunchRuleView(PunchType.NOT_WORKTIME);
                    } else {
                        parseGetPunchDayStatus();
                    }
                }
                // Today's status is now in, so an address list arriving later shows the content.
                isRequestPunchToday = true;
                // Same deferral as in the id 1 branch: the area view is built and loading ends
                // here only if the address list is already stored.
                if (mListPunchSupportiveAddressCommandResponse != null) {
                    if (!mPunchType.equals(PunchType.OVERTIME_ON_DUTY) && !mPunchType.equals(PunchType.OVERTIME_OFF_DUTY)) {
                        parseListPunchSupportAddress();
                    }
                    mProgress.loadingSuccess();
                }
                break;
        }
        return true;
    }

    /**
     * Animates one step forward after a normal punch: the highlighted row shrinks and greys out,
     * the next row grows and is highlighted. With 4 rows and position 1: rows 1 and 2 animate,
     * position becomes 2, and the view scrolls. When the punched row is the last one (position 3
     * of 4), the status is fetched again with id 5 and there is no scroll. The next index then has
     * no row, and updateChildrenViewByAnim returns at once for a null view.
     */
    private void refreshPunchHeadUI(PunchClockResponse resp) {
        View punchView = null;
        int position = punchClockPosition;
        int childrenCount = mPunchScrollView.getChildrenCount();
        // An overtime sign-in changes no rows here. Only its button text was updated in the punch
        // reply.
        if (!PunchType.OVERTIME_ON_DUTY.equals(mPunchType)) {
            ++punchClockPosition;
            punchView = mPunchScrollView.getChildrenView(position);
            View punchView1 = mPunchScrollView.getChildrenView(punchClockPosition);
            boolean needScroll = true;
            // An overtime sign-out animates both rows but leaves the scroll where it is.
            if (PunchType.OVERTIME_OFF_DUTY.equals(mPunchType)) {
                needScroll = false;
            } else if (childrenCount - 1 == position) {
                getPunchDayStatus(REQUEST_GET_PUNCH_SUCCESS_DAY_STATUS);
                needScroll = false;
            }
            updateChildrenViewByAnim(punchView, false, resp, needScroll);
            updateChildrenViewByAnim(punchView1, true, resp, needScroll);
        }
    }

    /**
     * isStart selects the growing, highlighted row; otherwise the row shrinks and is marked done.
     * One ValueAnimator per row drives the text size over 250 ms with deceleration. The icon and
     * colours are set when it starts, and the punch details when it ends.
     */
    private void updateChildrenViewByAnim(View punchView, boolean isStart, PunchClockResponse resp, boolean needScroll) {
        TextView tv_punch_rule_time;
        TextView tv_punch_type_name;
        ImageView iv_punch_state;
        TextView tv_punch_time;
        TextView tv_punch_state;
        TextView tv_auto_punch;
        LinearLayout ll_punch_info;
        RelativeLayout relative_punch_progress;
        TextView tv_punch_refresh;
        TextView tv_punch_progress_hint;
        ProgressBar mProgressPunchBar;
        if (punchView == null) {
            return;
        }
        tv_punch_rule_time = punchView.findViewById(R.id.tv_punch_rule_time);
        tv_punch_type_name = punchView.findViewById(R.id.tv_punch_type_name);
        iv_punch_state = punchView.findViewById(R.id.iv_punch_state);
        tv_punch_time = punchView.findViewById(R.id.tv_punch_time);
        tv_punch_state = punchView.findViewById(R.id.tv_punch_state);
        tv_auto_punch = punchView.findViewById(R.id.tv_auto_punch);
        ll_punch_info = punchView.findViewById(R.id.ll_punch_info);
        relative_punch_progress = punchView.findViewById(R.id.relative_punch_progress);
        tv_punch_refresh = punchView.findViewById(R.id.tv_punch_refresh);
        tv_punch_progress_hint = punchView.findViewById(R.id.tv_punch_progress_hint);
        mProgressPunchBar = punchView.findViewById(R.id.pb_punch_progress);

        // The listener reads the animated value as a progress out of 100 to scale the text size.
        ValueAnimator colorAnim = ValueAnimator.ofInt(100);
        // Built from the punch reply, not from the row, so the finished row shows the status the
        // server just returned, wrapped in parentheses.
        String stateStr = String.format("(%1$s)", getStatusStr(resp.getClockStatus()));
        // A missing status counts as normal, which selects the blue or grey completed icons
        // instead of the attention ones.
        byte ruleStatus = resp.getClockStatus() == null ? PunchStatus.NORMAL.getCode() : resp.getClockStatus();
        String punchTime = resp.getPunchTime();
        // Read before the animation starts. A visible auto-punch label means a merged row, which
        // gets the auto variant of the current icon.
        boolean ischeckAtuo = tv_auto_punch.getVisibility() == View.VISIBLE;
        colorAnim.addUpdateListener(animation -> {
            int progress = (int) animation.getAnimatedValue();
            float val = 0.0f;
            if (isStart) {
                // The text size moves linearly between the two sizes. If the small size is 32 px
                // and the large one 40 px, progress 50 gives 32 + 8·50/100 = 36 px for the growing
                // row and 40 − 4 = 36 px for the shrinking one.
                val = mDimension16 + (mDimension20 - mDimension16) * progress / 100;
            } else {
                val = mDimension20 - (mDimension20 - mDimension16) * progress / 100;
            }
            tv_punch_rule_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
            tv_punch_type_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
        });
        boolean isAutomPunch = ischeckAtuo;
        colorAnim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The growing row takes the highlight colour and current icon at the start, so it
                // looks selected while its text grows. The shrinking row switches to a completed
                // or attention icon according to the returned status.
                if (isStart) {
                    iv_punch_state.setImageResource(isAutomPunch ? R.drawable.punchlock_timeline_current_auto : R.drawable.punchlock_timeline_current);
                    tv_punch_state.setTextColor(mColor104);
                    tv_punch_type_name.setTextColor(mColor104);
                    tv_punch_time.setTextColor(mColor104);
                    tv_punch_rule_time.setTextColor(mColor104);
                } else {
                    iv_punch_state.setImageResource(ruleStatus == PunchStatus.NORMAL.getCode() ?
                            R.drawable.punchlock_timeline_completed_blue : R.drawable.punchlock_timeline_attention_orange);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only the finished row gets its punch details, after the animation. An overtime
                // sign-out shows its time plus the sign-in label. Other types show the status and
                // time and make the info block visible.
                if (!isStart) {
                    if (PunchType.OVERTIME_OFF_DUTY.equals(mPunchType)) {
                        tv_punch_type_name.setText(PunchDateUtils.changeStringHHmm(punchTime) + "签到成功");
                        iv_punch_state.setImageResource(R.drawable.punchlock_timeline_completed_grey);
                    } else {
                        tv_punch_state.setText(stateStr);
                        tv_punch_time.setText(PunchDateUtils.changeStringHHmm(punchTime));

                        //若上下班规则，需展开打卡数据
                        ll_punch_info.setVisibility(View.VISIBLE);
                        tv_punch_state.setVisibility(View.VISIBLE);
                        tv_punch_time.setVisibility(View.VISIBLE);
                        iv_punch_state.setImageResource(ruleStatus == PunchStatus.NORMAL.getCode() ?
                                R.drawable.punchlock_timeline_completed_grey : R.drawable.punchlock_timeline_attention_grey);
                    }


                    tv_punch_state.setTextColor(mColor008);
                    tv_punch_type_name.setTextColor(mColor008);
                    tv_punch_time.setTextColor(mColor008);
                    tv_punch_rule_time.setTextColor(mColor008);
                    // punchClockPosition has already moved on, so this is true when the finished
                    // row is the last of the earlier day's rows. That row then shows its progress
                    // area, and its views become the ones the re-punch dialog restores on cancel.
                    if (yestardaySize > 0 && punchClockPosition == yestardaySize) {
                        relative_punch_progress.setVisibility(View.VISIBLE);
                        mllPunchInfo = (LinearLayout)ll_punch_info;
                        mTvPunchProgressHint = (TextView)tv_punch_progress_hint;
                        mProgressBar = (ProgressBar)mProgressPunchBar;
                        mTvPunchRefresh = (TextView)tv_punch_refresh;
                    } else {
                        relative_punch_progress.setVisibility(View.GONE);
                    }
                }
                // Both rows' animators run this. They set the same values, so the scroll target is
                // punchClockPosition × itemHeight, for example 2 × 100dp = 200dp.
                if (needScroll) {
                    mPunchScrollView.setContentMarginTopHeight(martTopHeight);
                    mPunchScrollView.setMaxMarginTopHeight(punchClockPosition * itemHeight, 300,300);
                }
            }
        });
        colorAnim.setDuration(250);
        colorAnim.setInterpolator(new DecelerateInterpolator());
        colorAnim.start();
    }

    /**
     * Maps a punch status to the short label shown in parentheses on a finished row. A null status
     * counts as normal, and any status not listed here also gives the normal label.
     */
    private String getStatusStr(Byte clockStatus) {
        clockStatus = clockStatus == null ? PunchStatus.NORMAL.getCode() : clockStatus;
        String statusStr = "";
        PunchStatus statu = PunchStatus.fromCode(clockStatus);
        switch (statu) {
            case NORMAL:
                statusStr = "正常";
                break;
            case BELATE:
                statusStr = "迟到";
                break;
            case LEAVEEARLY:
                statusStr = "早退";
                break;
            case UNPUNCH:
                statusStr = "旷工";
                break;
            case BLANDLE:
                statusStr = "迟到且早退";
                break;
            case FORGOT_ON_DUTY:
            case FORGOT_OFF_DUTY:
                statusStr = "缺卡";
                break;
            case BELATE_AND_FORGOT:
                statusStr = "迟到且缺卡";
                break;
            default:
                statusStr = "正常";
                break;
        }
        return statusStr;
    }

    /**
     * Shows the rule view inside the content and hides the punch button, so no punch can start
     * from this layout.
     */
    private void setContentPunchRuleView(PunchType notWorktime) {
        mContentPunchRuleView.setPunchType(notWorktime);
        mContentPunchRuleView.setVisibility(View.VISIBLE);
        mPunchProgressView.getView().setVisibility(View.GONE);
    }


    /**
     * Set only by the id 1 reply, from its punch date. It selects the next-day date labels and the
     * merge path for today's status.
     */
    private boolean isTomorrow;
    private String mTodayClassName;
    private String mYestardayClassName;
    /**
     * Both lists hold intervals as the server sent them, not display rows. updateLogDtoUI flattens
     * and merges their logs every time it rebuilds.
     */
    private List<PunchIntevalLogDTO> mYestardayList;
    private List<PunchIntevalLogDTO> mTodayList;
    private boolean isRequestPunchToday;
    /**
     * Read when titling the first row: true means both class names go on that row.
     */
    private boolean isBothClassLink = false;
    /**
     * Count of display rows that came from the earlier day, after merging. It marks where today's
     * rows begin in the head list.
     */
    private int yestardaySize;
    private long mPunchDate;

    /**
     * A reply for today is shown at once. A reply for another day is stored as the earlier day and
     * triggers the today request, whose handler draws both days.
     */
    private void initPunchHeadData(GetPunchDayStatusResponse punchTodayDayStatusResponse, boolean isToday) {
        List<PunchIntevalLogDTO> intervals = punchTodayDayStatusResponse.getIntervals();
        addPunchIntevalLogList(intervals, isToday);
        if(isToday){
            mTodayClassName = punchTodayDayStatusResponse.getTimeRuleName();
            updateLogDtoUI(false);
        }else{
            mYestardayClassName = punchTodayDayStatusResponse.getTimeRuleName();
            getTodayPunchDayStatus();
        }
    }

    /**
     * Replaces the rows of the given day, so a reload of the same day does not repeat them.
     */
    private void addPunchIntevalLogList(List<PunchIntevalLogDTO> intervals, boolean isToday) {
        if(isToday){
            mTodayList.clear();
        }else{
            mYestardayList.clear();
        }
        // The day's list is cleared before this check, so an empty or null reply also removes that
        // day's old rows.
        if(intervals == null || intervals.isEmpty()){
            return;
        }
        if(isToday){
            mTodayList.addAll(intervals);
        }else{
            mYestardayList.addAll(intervals);
        }
    }

    /**
     * Uses the command's query time, else the stored reply's punch date, else now. It then
     * compares year, month and day with the current date in the default time zone. A command
     * without a query time and a reply without a date therefore count as today.
     */
    private boolean isPunchToday(RestRequestBase request){
        GetPunchDayStatusCommand cmd = (GetPunchDayStatusCommand)request.getCommand();
        Long queryTime = cmd.getQueryTime();
        Long date = mGetPunchDayStatusResponse.getPunchDate() == null ?
                System.currentTimeMillis() : mGetPunchDayStatusResponse.getPunchDate();
        queryTime = queryTime == null? date : queryTime;
        Date requestDate = new Date(queryTime);
        Date todayDate = new Date();
        return todayDate.getYear() == requestDate.getYear() && todayDate.getMonth() == requestDate.getMonth() && todayDate.getDate() == requestDate.getDate();
    }

    /**
     * Unlike addPunchIntevalLogList, this keeps the old rows for the day when the new reply has no
     * intervals. It always rebuilds with isToday true, which selects the delayed, animated scroll
     * in updateLogDtoUI.
     */
    private void refreshPunchHeadData(RestRequestBase request) {
        boolean requestToday = isPunchToday(request);
        List<PunchIntevalLogDTO> intervals = mGetPunchDayStatusResponse.getIntervals();
        if(intervals != null && !intervals.isEmpty()){
            if(requestToday){
                mTodayList.clear();
                mTodayList.addAll(intervals);
            }else{
                mYestardayList.clear();
                mYestardayList.addAll(intervals);
            }
        }
        updateLogDtoUI(true);
    }

    /**
     * Flattens the earlier day's intervals and then today's into one list of display rows. A log
     * whose rule time equals the previous row's is merged into that row instead of adding a new
     * one. Each row then gets a status by comparing its interval number and punch type with the
     * current ones: 1 shows its info greyed, 2 is highlighted and sets punchClockPosition, 3 is
     * like 1 but shows the re-punch progress area, and 0 keeps the default icon. The rows replace
     * the scroll view's head content, and the view then scrolls to the highlighted row.
     */
    private void updateLogDtoUI(boolean isToday) {
        List<PunchIntevalLogDTO> punchIntevalLogs = new ArrayList<>();
        if(!mYestardayList.isEmpty()) {
            punchIntevalLogs.addAll(mYestardayList);
        }
        punchIntevalLogs.addAll(mTodayList);

        List<View> headViewList = new ArrayList<>();

        // Defaults for the current interval, type and date. A null type becomes 0, so
        // PunchType.fromCode always receives a value.
        Integer currentIntervalNo = mGetPunchDayStatusResponse.getPunchIntervalNo() == null ? 1 : mGetPunchDayStatusResponse.getPunchIntervalNo();
        Byte punchType = mGetPunchDayStatusResponse.getPunchType();
        long punchDate = mGetPunchDayStatusResponse.getPunchDate() == null ? System.currentTimeMillis() : mGetPunchDayStatusResponse.getPunchDate();

        punchType = punchType == null ? 0 : punchType;
        PunchType currentPunchType = PunchType.fromCode(punchType);
        long ruleTime;
        // Both are recomputed from scratch on every rebuild, so a stale position or count from an
        // earlier build cannot leak in.
        punchClockPosition = 0;
        yestardaySize = 0;
        //合并多次打卡整合为跨天打卡
        List<PunchLogDTO> punchLogsDTO = new ArrayList<>();
        // Rule times are never −1, so the first log can never merge with anything.
        long markTime = -1;
        //两个规则都引用同一个班次
        for(int i = 0; i < punchIntevalLogs.size(); i ++) {
            PunchIntevalLogDTO punchIntevalLog = punchIntevalLogs.get(i);
            Integer intervalNo = punchIntevalLog.getPunchIntervalNo() == null ? 1 : punchIntevalLog.getPunchIntervalNo();
            List<PunchLogDTO> punchLogs = punchIntevalLog.getPunchLogs();
            boolean isTodayList = true;
            // i indexes intervals, and the earlier list's size counts intervals, so this marks
            // every log of the earlier day's intervals.
            if(i < mYestardayList.size()) {
                isTodayList = false;
            }
            for (int j = 0; j < punchLogs.size(); j++) {
                PunchLogDTO punchLog = punchLogs.get(j);
                // The interval number is stamped onto each log because merged and flattened rows
                // no longer sit inside their interval.
                punchLog.setPunchIntervalNo(intervalNo);
                ruleTime = punchLog.getRuleTime() == null ? 0 : punchLog.getRuleTime();
                // Merges logs that share a positive rule time. For example, if the earlier day's
                // last log and today's first log have the same rule time, they become one row
                // labelled with the merge literal. That row takes the later log's status, time and
                // creation text.
                if(ruleTime > 0 && markTime == ruleTime && !punchLogsDTO.isEmpty()) {
                    PunchLogDTO lastLog = punchLogsDTO.get(punchLogsDTO.size() -1);
                    lastLog.setPunchTypeDisplay("下班/上班");
                    lastLog.setClockStatus(punchLog.getClockStatus());
                    lastLog.setStatusString(punchLog.getStatusString());
                    lastLog.setPunchTime(punchLog.getPunchTime());
                    lastLog.setCreateTypeString(punchLog.getCreateTypeString());
                    // The type and interval move to the merged row only when the later log is the
                    // current punch. The later log must also come from the earlier day, or no
                    // earlier day may exist. This lets the merged row match the current punch in
                    // the status step below.
                    if((!isTodayList ||mYestardayList.isEmpty()) && currentIntervalNo.equals(intervalNo) && punchType.equals(punchLog.getPunchType())) {
                        lastLog.setPunchType(punchLog.getPunchType());
                        lastLog.setPunchIntervalNo(intervalNo);
                    }
                    if(i * 2 + j == mYestardayList.size()) {
                        isBothClassLink = true;
                    }
                } else {
                    // A new row's rule time becomes the mark for the next log. Only new rows from
                    // the earlier day raise yestardaySize, so a merged row counts once.
                    punchLogsDTO.add(punchLog);
                    markTime = ruleTime;
                    if(!isTodayList) {
                        yestardaySize++;
                    }
                }
            }
        }

        for(int i = 0; i < punchLogsDTO.size(); i ++) {
            View punchView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.list_item_punch_head, null);
            boolean isYestarday = false;
            // Rows before yestardaySize are the earlier day's. That choice sets their date label
            // and the status rules below.
            if(i < yestardaySize) {
                isYestarday = true;
            }
            PunchLogDTO punchLog = punchLogsDTO.get(i);
            Integer intervalNo = punchLog.getPunchIntervalNo() == null ? 1 : punchLog.getPunchIntervalNo();
            boolean isOnOffDuty = false;
            Byte statusByte = punchLog.getClockStatus();

            PunchStatus punchStatus = PunchStatus.fromCode(statusByte);
            String stateStr = punchLog.getStatusString() == null ? "" : punchLog.getStatusString();

            Byte logPunchType = punchLog.getPunchType() == null ? 0 : punchLog.getPunchType();
            PunchType punchLogType = PunchType.fromCode(logPunchType);
            String typeStr = punchLog.getPunchTypeDisplay() == null ? "" : punchLog.getPunchTypeDisplay();
            Long punchTime = punchLog.getPunchTime();
            String punchTimeText = "未打卡";
            // Rows without a punch keep the not-punched text. Otherwise PunchUtils formats the
            // punch time against the current time.
            if (punchTime != null) {
                Date date = new Date();
                punchTimeText = PunchUtils.getPreHHMMByTimestamp(date.getTime(),punchTime);
            }

            ruleTime = punchLog.getRuleTime() == null ? 0 : punchLog.getRuleTime();
            // A missing rule time gives an empty time text rather than a formatted 0.
            String ruleTimeText = ruleTime == 0? "" : PunchUtils.getHHMMByMillisecond(ruleTime);
            String dateText = "";
            // Earlier-day rows get the previous-day label, unless PunchUtils.isMoreOneDay is true
            // for the rule time. When the shown day is tomorrow, today's rows get the next-day or
            // following-day label. Otherwise only rule times past one day get the next-day label.
            if(isYestarday) {
                dateText = PunchUtils.isMoreOneDay(ruleTime)?"":"昨日";
            }else{
                if(isTomorrow) {
                    dateText = PunchUtils.isMoreOneDay(ruleTime)?"后日":"明日";
                }else {
                    dateText = PunchUtils.isMoreOneDay(ruleTime)?"明日":"";
                }
            }
            TextView tv_punch_rule_time = punchView.findViewById(R.id.tv_punch_rule_time);
            TextView tv_punch_rule_date = punchView.findViewById(R.id.tv_punch_rule_date);
            ImageView iv_line1 = punchView.findViewById(R.id.iv_line_1);
            ImageView iv_line2 = punchView.findViewById(R.id.iv_line_2);
            ImageView iv_punch_state = punchView.findViewById(R.id.iv_punch_state);
            TextView tv_punch_type_name = punchView.findViewById(R.id.tv_punch_type_name);
            TextView tv_punch_time = punchView.findViewById(R.id.tv_punch_time);
            TextView tv_punch_state = punchView.findViewById(R.id.tv_punch_state);
            TextView tv_punch_refresh = punchView.findViewById(R.id.tv_punch_refresh);
            TextView tv_auto_punch = punchView.findViewById(R.id.tv_auto_punch);
            LinearLayout ll_punch_info = punchView.findViewById(R.id.ll_punch_info);
            RelativeLayout relative_punch_progress = punchView.findViewById(R.id.relative_punch_progress);
            ProgressBar mProgressPunchBar = punchView.findViewById(R.id.pb_punch_progress);
            TextView tv_punch_progress_hint = punchView.findViewById(R.id.tv_punch_progress_hint);
            TextView finalTv_punch_refresh = tv_punch_refresh;
            OAPunchClassView punch_class1 = punchView.findViewById(R.id.oa_punch_class1);
            OAPunchClassView punch_class2 = punchView.findViewById(R.id.oa_punch_class2);
            // Class titles appear only when both days have a name. The first row gets the earlier
            // day's title, and today's title as well when isBothClassLink is set. Otherwise
            // today's title goes on the first of today's rows.
            if(!TextUtils.isEmpty(mTodayClassName) && !TextUtils.isEmpty(mYestardayClassName)){
                if(i == 0) {
                    punch_class1.setVisibility(View.VISIBLE);
                    punch_class1.setTitle(mYestardayClassName);
                    if(isBothClassLink) {
                        punch_class2.setVisibility(View.VISIBLE);
                        punch_class2.setTitle(mTodayClassName);
                    }
                } else {
                    if(!isBothClassLink && i == yestardaySize) {
                        punch_class1.setVisibility(View.VISIBLE);
                        punch_class1.setTitle(mTodayClassName);
                    }
                }
            }
            // Hidden by default. Only status 3 shows the progress area, and the finished-row
            // animation can also show it.
            relative_punch_progress.setVisibility(View.GONE);
            long finalPunchDate = punchDate;
            // The refresh action on a row starts a re-punch. It hides the row's info, shows its
            // progress bar and hint, sets isUpdatePunchFinish, and builds a hidden area view. That
            // view's status then reaches onStatusChange, which punches or asks to retry. A
            // finished day flagged as leaving early asks for confirmation first.
            MildClickListener listener = new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    Long punchNormalTime = mGetPunchDayStatusResponse.getPunchNormalTime();
                    if (PunchType.fromCode(mGetPunchDayStatusResponse.getPunchType()) == PunchType.FINISH) {
                        Byte clockStatus = mGetPunchDayStatusResponse.getClockStatus();
                        if (clockStatus != null && clockStatus == PunchStatus.LEAVEEARLY.getCode()) {
                            //早退
                            AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                                    .setTitle("未到下班时间")
                                    .setMessage(PunchUtils.getPreHHMMByMillisecond(finalPunchDate, punchNormalTime) + " 下班")
                                    .setNegativeButton("下班打卡", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ll_punch_info.setVisibility(View.GONE);
                                            finalTv_punch_refresh.setVisibility(View.GONE);
                                            mProgressPunchBar.setVisibility(View.VISIBLE);
                                            tv_punch_progress_hint.setVisibility(View.VISIBLE);
                                            tv_punch_progress_hint.setText("检测所在位置...");
                                            isUpdatePunchFinish = true;
                                            parseListPunchSupportAddress();
                                        }
                                    }).setPositiveButton("取消", null)
                                    .create();
                            alertDialog.show();
                        } else {
                            //正常下班打卡
                            ll_punch_info.setVisibility(View.GONE);
                            mProgressPunchBar.setVisibility(View.VISIBLE);
                            tv_punch_progress_hint.setVisibility(View.VISIBLE);
                            finalTv_punch_refresh.setVisibility(View.GONE);
                            tv_punch_progress_hint.setText("检测所在位置...");
                            isUpdatePunchFinish = true;
                            parseListPunchSupportAddress();
                        }
                    } else {
                        ll_punch_info.setVisibility(View.GONE);
                        mProgressPunchBar.setVisibility(View.VISIBLE);
                        tv_punch_progress_hint.setVisibility(View.VISIBLE);
                        finalTv_punch_refresh.setVisibility(View.GONE);
                        tv_punch_progress_hint.setText("检测所在位置...");
                        isUpdatePunchFinish = true;
                        parseListPunchSupportAddress();
                    }
                }
            };
            finalTv_punch_refresh.setOnClickListener(listener);
            // Overtime rows put the sign-in or sign-out label in the rule-time slot. A punched
            // overtime row adds its time and the success suffix, for example "08:59" followed by
            // the label.
            if (PunchType.OVERTIME_ON_DUTY.equals(punchLogType) || PunchType.OVERTIME_OFF_DUTY.equals(punchLogType)) {
                String clockMessage = PunchType.OVERTIME_ON_DUTY.equals(punchLogType) ? "签到" : "签退";
                tv_punch_rule_time.setText(clockMessage);
                tv_punch_type_name.setText(punchTime == null || punchTime <= 0 ? punchTimeText : punchTimeText + clockMessage +"成功");
            }else{
                tv_punch_time.setText(punchTimeText);
                tv_punch_rule_time.setText(ruleTimeText);
                tv_punch_rule_date.setText(dateText);
                tv_punch_type_name.setText(typeStr);
            }
            int status = 0;
            // Merged rows are found by their display text. The auto-punch label shows only on
            // them.
            isOnOffDuty = OFF_AND_ON_DUTY_STR.equals(typeStr)? true : false;
            tv_auto_punch.setVisibility(isOnOffDuty ? View.VISIBLE : View.GONE);
            // When earlier-day rows exist, today's rows are highlighted only on a finished day:
            // the first of today's rows becomes current. Otherwise they stay at 0. Earlier-day
            // rows, and all rows when there is no earlier day, use the interval comparison below.
            if(yestardaySize > 0 && !isYestarday) {
                if(i == yestardaySize && PunchType.FINISH.equals(currentPunchType)) {
                    status = 2;
                    punchClockPosition = i;
                }
            } else {
                // Rows in earlier intervals are done and rows in later intervals are upcoming. For
                // the current interval the punch type decides. Example: current interval 2 with an
                // on-duty type. A row in interval 1 gets 1. A row in interval 3 gets 0. The
                // on-duty row of interval 2 gets 2 and becomes punchClockPosition.
                if(intervalNo < currentIntervalNo) {
                    status = 1;
                } else if(intervalNo > currentIntervalNo) {
                    status = 0;
                } else {
                    // On a finished day, the off-duty row of the current interval gets 3, and its
                    // views become the targets that the re-punch dialog restores on cancel.
                    if(PunchType.FINISH.equals(currentPunchType)) {
                        if(PunchType.OFF_DUTY.equals(punchLogType)) {
                            status = 3;
                            mTvPunchProgressHint = tv_punch_progress_hint;
                            mllPunchInfo = ll_punch_info;
                            mProgressBar = mProgressPunchBar;
                            mTvPunchRefresh = finalTv_punch_refresh;
                        } else {
                            status = 1;
                        }
                    } else {
                        if(punchType.equals(logPunchType)) {
                            status = 2;
                            punchClockPosition = i;
                        } else if(PunchType.NOT_WORKTIME.equals(currentPunchType)) {
                            if(PunchType.ON_DUTY.equals(punchLogType)) {
                                status = 2;
                            } else {
                                status = 0;
                            }
                        } else {
                            // Within the current interval, a row whose type code is below the
                            // current one counts as done.
                            if(logPunchType < punchType) {
                                status = 1;
                            } else {
                                status = 0;
                            }
                        }

                    }
                }
            }
            int color = mColor008;
            int stateImg = R.drawable.punchlock_timeline_other_time;
            int line1Img = R.drawable.oa_divide_vertical;
            int line2Img = R.drawable.oa_divide_vertical;
            // 4 is the value of View.INVISIBLE, so status 0 rows hide their info block the same
            // way status 2 rows do.
            int mainStatus = 4;
            if(status == 1) {
                mainStatus = View.VISIBLE;
                //正常
                if(PunchStatus.NORMAL.equals(punchStatus)) {
                    stateImg = R.drawable.punchlock_timeline_completed_grey;

                } else {
                    stateImg = R.drawable.punchlock_timeline_attention_grey;
                }
            } else if(status == 2) {
                mainStatus = View.INVISIBLE;
                stateImg = isOnOffDuty ? R.drawable.punchlock_timeline_current_auto : R.drawable.punchlock_timeline_current;
                color = mColor104;
                tv_punch_rule_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sdk_text_size_xl));
                tv_punch_type_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sdk_text_size_xl));
            }else if(status == 3){
                mainStatus = View.VISIBLE;
                //正常
                if(PunchStatus.NORMAL.equals(punchStatus)) {
                    stateImg = R.drawable.punchlock_timeline_completed_grey;

                } else {
                    stateImg = R.drawable.punchlock_timeline_attention_grey;
                }
                relative_punch_progress.setVisibility(View.VISIBLE);
            }
            ll_punch_info.setVisibility(mainStatus);

            tv_punch_time.setTextColor(color);
            tv_punch_state.setTextColor(color);
            tv_punch_rule_time.setTextColor(color);
            tv_punch_rule_date.setTextColor(color);
            tv_punch_type_name.setTextColor(color);
            iv_punch_state.setBackgroundResource(stateImg);
            String statusString = String.format("(%1$s)", stateStr);
            tv_punch_state.setText(statusString);
            tv_punch_state.setVisibility((TextUtils.isEmpty(stateStr)) ? View.GONE : View.VISIBLE);
            // The first row hides the line above it and the last row hides the line below it.
            // Middle rows use the gap drawable below an off-duty row and above an on-duty row, to
            // split intervals. At the boundary between the two days, the line facing the other day
            // is hidden.
            if(i == 0) {
                iv_line1.setVisibility(View.INVISIBLE);
                iv_line2.setVisibility(View.VISIBLE);
            } else {
                if(i == punchLogsDTO.size() - 1) {
                    iv_line1.setVisibility(View.VISIBLE);
                    iv_line2.setVisibility(View.INVISIBLE);
                } else {
                    if(PunchType.OFF_DUTY.equals(punchLogType) && !isOnOffDuty){
                        line2Img = R.drawable.oa_gap_divide_vertical;
                    }else if(PunchType.ON_DUTY.equals(punchLogType) && !isOnOffDuty){
                        line1Img = R.drawable.oa_gap_divide_vertical;
                    }
                    if(isOnOffDuty){
                        iv_line1.setVisibility(View.VISIBLE);
                        iv_line2.setVisibility(View.VISIBLE);
                    }else {
                        if (PunchType.OVERTIME_ON_DUTY.equals(punchLogType)) {
                            iv_line1.setVisibility(View.INVISIBLE);
                            iv_line2.setVisibility(View.VISIBLE);
                        } else if (PunchType.OVERTIME_OFF_DUTY.equals(punchLogType)) {
                            iv_line1.setVisibility(View.VISIBLE);
                            iv_line2.setVisibility(View.INVISIBLE);
                        } else {
                            if (yestardaySize > 0 && i == yestardaySize - 1) {
                                iv_line1.setVisibility(View.VISIBLE);
                                iv_line2.setVisibility(View.INVISIBLE);
                            } else if (yestardaySize > 0 && i == yestardaySize) {
                                iv_line1.setVisibility(View.INVISIBLE);
                                iv_line2.setVisibility(View.VISIBLE);
                            } else {
                                iv_line1.setVisibility(View.VISIBLE);
                                iv_line2.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
            iv_line1.setBackgroundResource(line1Img);
            iv_line2.setBackgroundResource(line2Img);
            headViewList.add(punchView);
        }
        // Hands the rebuilt rows to the scroll view as its head content.
        mPunchScrollView.addHeadContentViews(headViewList);

        // A rebuild after a punch (isToday true) waits 1000 ms and scrolls over 400 ms. The first
        // build jumps straight to the row.
        int scrollDelayTime = 0;
        if(isToday) {
            scrollDelayTime = 1000;
        }
        long duration = isToday?400:0;
        // During a re-punch the scroll is left alone, so the row being re-punched stays where the
        // user tapped it.
        if (!isUpdatePunchFinish) {
            // An overtime type returns without scrolling after a punch. An overtime sign-out on
            // the first build scrolls to its row at once. An overtime sign-in on the first build
            // scrolls to the top with no margin. All other types scroll to punchClockPosition ×
            // itemHeight.
            if (isToday && (PunchType.OVERTIME_ON_DUTY.equals(currentPunchType) || PunchType.OVERTIME_OFF_DUTY.equals(currentPunchType))) {
                return;
            } else if (PunchType.OVERTIME_OFF_DUTY.equals(currentPunchType)) {
                mPunchScrollView.setContentMarginTopHeight(martTopHeight);
                mPunchScrollView.setMaxMarginTopHeight(punchClockPosition * itemHeight, 0, scrollDelayTime);
            } else if (!isToday && PunchType.OVERTIME_ON_DUTY.equals(currentPunchType)) {
                mPunchScrollView.setContentMarginTopHeight(0);
                mPunchScrollView.setMaxMarginTopHeight(0, 0, scrollDelayTime);
            } else {
                mPunchScrollView.setContentMarginTopHeight(martTopHeight);
                mPunchScrollView.setMaxMarginTopHeight(punchClockPosition * itemHeight, duration , scrollDelayTime);
            }
        }
    }

    /**
     * finish
     */
    private void finishUI() {
        // Collapses the head into its finished form and ends loading. Branches that never reached
        // the address step use this to leave the loading state.
        mPunchScrollView.finishScrollHead();
        mProgress.loadingSuccess();
    }



    /**
     * parseListPunchSupportAddress
     */
    private void parseListPunchSupportAddress() {
        // Builds and attaches the area view that matches the available check data. It does nothing
        // until the address list has arrived.
        if(mListPunchSupportiveAddressCommandResponse == null) {
            return;
        }
        int code = 0;
        // Once a punch has succeeded (state 2), the view is not rebuilt unless a re-punch has set
        // isUpdatePunchFinish.
        if (isUpdatePunchFinish || mPunchProgressView.getState() != 2) {
            List<PunchGeoPointDTO> geoPoints = mListPunchSupportiveAddressCommandResponse.getGeoPoints();
            List<PunchWiFiDTO> wifis = mListPunchSupportiveAddressCommandResponse.getWifis();
            // Example: two geo points and no Wi-Fi gives code 2, the location view. Both kinds
            // give 3, the combined view. Neither gives 0, which also falls to the combined view.
            if (geoPoints != null && geoPoints.size() > 0) {
                code |= PUNCH_STATUS_AREA_CODE_GEO_POINT;
            }

            if (wifis != null && wifis.size() > 0) {
                code |= PUNCH_STATUS_AREA_CODE_WIFI;
            }
            // The old view is released and the container emptied before a replacement is made, so
            // only one area view reports status to this fragment at a time.
            if (mPunchStatusAreaView != null) {
                mPunchStatusAreaView.release();
                mAreaContainer.removeAllViews();
            }
            switch (code) {
                case PUNCH_STATUS_AREA_CODE_WIFI:
                    mPunchStatusAreaView = new WifiPunchStatusAreaView(mActivity, mListPunchSupportiveAddressCommandResponse, mOrganizationId);
                    break;
                case PUNCH_STATUS_AREA_CODE_GEO_POINT:
                    mPunchStatusAreaView = new LocatePunchStatusAreaView(mActivity, mListPunchSupportiveAddressCommandResponse, mOrganizationId);
                    break;
                case (PUNCH_STATUS_AREA_CODE_WIFI | PUNCH_STATUS_AREA_CODE_GEO_POINT):
                    mPunchStatusAreaView = new WifiAndLocatePunchStatusAreaView(mActivity, mListPunchSupportiveAddressCommandResponse, mOrganizationId);
                    break;
                default:
                    mPunchStatusAreaView = new WifiAndLocatePunchStatusAreaView(mActivity, mListPunchSupportiveAddressCommandResponse, mOrganizationId);
                    break;
            }
            // The listener is attached whether or not the view is shown. During a re-punch the
            // view stays off screen and only its status reports drive onStatusChange.
            mPunchStatusAreaView.setOnStatusChangeListener(this);
            View view = mPunchStatusAreaView.getView();
            if (!isUpdatePunchFinish) {
                mAreaContainer.addView(view);
                // Centres the area view in contentHeight minus 135dp. At density 2 with
                // contentHeight 1200: (1200 − 270) / 2 = 465 px top margin, clamped to 0 when
                // negative.
                view.post(() -> {
                    double centerHeight = contentHeight - DensityUtils.dp2px(view.getContext(), 135);
                    int topMargin = (int) (0.5 * centerHeight);
                    topMargin = topMargin >= 0 ? topMargin : 0;
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.topMargin = topMargin;
                    view.setLayoutParams(params);
                });
            }
        }
    }

    /**
     * Applies the current punch type to the rule view and the punch layout. It skips the work when
     * no reply is stored or a punch has already succeeded (state 2).
     */
    private void parseGetPunchDayStatus() {
        if(mGetPunchDayStatusResponse == null) {
            return;
        }
        if(mPunchProgressView.getState() == 2) {
            return;
        }
        // A null type takes the no-rule layout. Both overtime types share notWorkdayUI, which
        // decides on its own whether to show the overtime button.
        mPunchRuleView.setPunchType(mPunchType);
        if(mPunchType == null) {
            unSetingRuleUI();
        } else {
            switch (mPunchType) {
                case ON_DUTY :
                    onDutyUI();
                    break;
                case OFF_DUTY :
                    offDutyUI();
                    break;
                case NOT_WORKTIME :
                    notWorkTimeUI();
                    break;
                case NOT_WORKDAY :
                    notWorkdayUI();
                    break;
                case MEIPAIBAN :
                    meipaibanUI();
                    break;
                case FINISH :
                    finishUI();
                    break;
                case OVERTIME_ON_DUTY :
                    notWorkdayUI();
                    break;
                case OVERTIME_OFF_DUTY :
                    notWorkdayUI();
                    break;
                default :
                    defaultUI();
                    break;
            }
        }
        // Schedules a reload when the reply expires, but only if that is more than five minutes
        // away. Expiry in 10 minutes schedules the task after 600000 ms. Expiry in 3 minutes, or
        // no expiry (taken as 0), schedules nothing.
        Long validTime = mGetPunchDayStatusResponse.getExpiryTime() == null ? 0 : mGetPunchDayStatusResponse.getExpiryTime();
        long currTime = System.currentTimeMillis();
        long diffTime = validTime - currTime;
        if(diffTime > 1000 * 60 * 5 && !isFinishing()){
            mPunchTimeUpdateTimer.schedule(new PunchStatusRefreshTask(this), diffTime);
        }
    }

    /**
     * Shows the button container, then shows either the punch content or the area view depending
     * on whether the area view reports status 4. The button text is cleared and the interval label
     * reads as sign-in or sign-out by type.
     */
    private void overtimeDutyUI(PunchType punchType) {
        mRlContainer.setVisibility(View.VISIBLE);
        String stateStr = punchType.equals(PunchType.OVERTIME_ON_DUTY)?"签到打卡":"签退打卡";
        boolean isStatusTarget = mPunchStatusAreaView != null && mPunchStatusAreaView.getStatus() == 4;
        updateUIByPunchStatus(isStatusTarget);
        if (isStatusTarget) {
            mPunchTimeText = "";
            mPunchProgressView.setPunchTimeText(mPunchTimeText);
        } else {
            mPunchTimeText = "";
            mPunchProgressView.setPunchTimeText(mPunchTimeText);
        }
        mPunchProgressView.setPunchInterval(stateStr);
    }

    private void notWorkTimeUI() {
        setContentPunchRuleView(PunchType.NOT_WORKTIME);
    }

    /**
     * Like onDutyUI, but with the off-duty label. Both pick content or area view from the area
     * view's current status, which is still unknown before the first address build.
     */
    private void offDutyUI() {
        boolean isStatusTarget = mPunchStatusAreaView != null && mPunchStatusAreaView.getStatus() == 4;
        Integer currentIntervalNo = mGetPunchDayStatusResponse.getPunchIntervalNo() == null ? 1 : mGetPunchDayStatusResponse.getPunchIntervalNo();
        updateUIByPunchStatus(isStatusTarget);
        getCommuterTime(currentIntervalNo, 1);
        mPunchTimeText = "";
        mPunchProgressView.setPunchTimeText(mPunchTimeText);
        mPunchProgressView.setPunchInterval("下班打卡");
    }

    private void onDutyUI() {
        boolean isStatusTarget = mPunchStatusAreaView != null && mPunchStatusAreaView.getStatus() == 4;
        Integer currentIntervalNo = mGetPunchDayStatusResponse.getPunchIntervalNo() == null ? 1 : mGetPunchDayStatusResponse.getPunchIntervalNo();
        updateUIByPunchStatus(isStatusTarget);
        getCommuterTime(currentIntervalNo, 0);
        mPunchTimeText = "";
        mPunchProgressView.setPunchTimeText(mPunchTimeText);
        mPunchProgressView.setPunchInterval("上班打卡");
    }

    private void defaultUI() {
        mRlContainer.setVisibility(View.GONE);
    }

    private void meipaibanUI() {
        mRlContainer.setVisibility(View.GONE);
    }


    /**
     * Hides the punch layout. For overtime types it shows the overtime button only if the date
     * stored under "oa_punch_date_times" equals this reply's punch date. That date is stored when
     * the user taps the rule view's item. So after one tap the button reappears on every reload
     * for that date, while a new date (or the default 0) needs another tap.
     */
    private void notWorkdayUI() {
        mRlContainer.setVisibility(View.GONE);
        switch (mPunchType) {
            case OVERTIME_ON_DUTY:
            case OVERTIME_OFF_DUTY:
                long currentDate = mGetPunchDayStatusResponse.getPunchDate() == null ? PunchDateUtils.getTodayTime() : mGetPunchDayStatusResponse.getPunchDate();
                long cacheDate = Preferences.getLong(getContext(), "oa_punch_date_times", 0L);
                if (currentDate == cacheDate) {
                    overtimeDutyUI(mPunchType);
                    parseListPunchSupportAddress();
                }
                break;
        }
        mPunchRuleView.setOnItemClickListner(() -> {
            switch (mPunchType) {
                case OVERTIME_ON_DUTY:
                case OVERTIME_OFF_DUTY:
                    if(getContext() != null){
                        long currentDate2 = mGetPunchDayStatusResponse.getPunchDate() == null ? PunchDateUtils.getTodayTime() : mGetPunchDayStatusResponse.getPunchDate();
                        Preferences.saveLong(getContext(),"oa_punch_date_times",currentDate2);
                    }
                    overtimeDutyUI(mPunchType);
                    parseListPunchSupportAddress();
                    break;
                default:
                    break;
            }
        });
    }

    private void unSetingRuleUI() {
        mRlContainer.setVisibility(View.GONE);
    }

    /**
     * intervalNo is 1-based and i is the index of a log inside that interval: the on-duty UI
     * passes 0 and the off-duty UI passes 1. Interval 2 with i = 1 reads the second log of the
     * second interval and formats its rule time against the punch date. Any missing interval or
     * log gives "".
     */
    private String getCommuterTime(Integer intervalNo, int i) {
        Integer currentIntervalNo = intervalNo;
        String hhmm = "";
        if(mGetPunchDayStatusResponse.getIntervals() != null
                && mGetPunchDayStatusResponse.getIntervals().size() >= currentIntervalNo) {
            PunchIntevalLogDTO punchIntevalLog = mGetPunchDayStatusResponse.getIntervals().get(currentIntervalNo - 1);

            if (punchIntevalLog != null && punchIntevalLog.getPunchLogs() != null
                    && punchIntevalLog.getPunchLogs().size() > i) {
                hhmm = PunchUtils.getPreHHMMByMillisecond(mGetPunchDayStatusResponse.getPunchDate(),
                        punchIntevalLog.getPunchLogs().get(i).getRuleTime());
            }
        }
        return hhmm;
    }

    /**
     * 根据是否在打卡范围内切换显示区域
     */
    private void updateUIByPunchStatus(boolean isStatusTarget) {
        // Exactly one of the area view and the punch content is visible, and the outer rule
        // container is hidden in both cases.
        if (isStatusTarget) {
            mAreaContainer.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
        } else {
            mAreaContainer.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.GONE);
        }
        mPunchRuleView.setRuleContainerVisiable(View.GONE);
    }


    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restApi) {
        // The callback is detached first, so this request reports nothing more to this fragment.
        request.setRestCallback(null);
        if(request.getId() == REQUEST_GET_PUNCH_DAY_STATUS || request.getId() == REQUEST_LIST_PUNCH_SUPPORT_ADDRESS
                || request.getId() == REQUEST_GET_TODAY_PUNCH_DAY_STATUS || request.getId() == REQUEST_GET_PUNCH_SUCCESS_DAY_STATUS) {
            if(errorCode == 10010) {
                unSetingRuleUI();
                mProgress.loadingSuccess();
                return true;
            } else {
                mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, "获取数据失败", "重试");
                return false;
            }
        } else if(request.getId() == REQUEST_PUNCH_CLOCK) {
            // A failed punch returns the button to state 0 with its saved text before the toast.
            // This lets the user punch again whatever the error code was.
            mPunchProgressView.update(0);
            mPunchProgressView.setPunchTimeText(mPunchTimeText);
            vibrator();
            switch (errorCode) {
                case 10006:
                    ToastManager.show(mActivity, R.string.punch_exception_wifi_unconnected);
                    return true;
                case 10007:
                    ToastManager.show(mActivity, R.string.punch_exception_wifi_wrong);
                    return true;
                case 10010:
                    ToastManager.show(mActivity, R.string.punch_exception_rule_unset);
                    return true;
                case 10008:
                    ToastManager.show(mActivity, R.string.punch_exception_wifi_wrong_and_out_of_range);
                    return true;
                case 10001:
                    ToastManager.show(mActivity, R.string.punch_fail);
                    return true;
                // Code 13000 resets the button and vibrates but shows no toast.
                case 13000:
                    return true;
                default:
                    // Codes not listed above pick a message by the current type, so overtime
                    // sign-in and sign-out failures read differently from a normal punch failure.
                    switch (mPunchType) {
                        case OVERTIME_ON_DUTY:
                            ToastManager.show(mActivity, getString(R.string.overtime_on_duty_fail));
                            break;
                        case OVERTIME_OFF_DUTY:
                            ToastManager.show(mActivity, getString(R.string.overtime_off_duty_fail));
                            break;
                        default:
                            ToastManager.show(mActivity, R.string.punch_fail_normal);
                            break;
                    }
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is handled. Load requests show the network-blocked page, whose retry calls
        // initData. An abandoned punch just returns the button to its idle state.
        switch (state) {
            case QUIT:
                request.setRestCallback(null);
                if(request.getId() == REQUEST_GET_PUNCH_DAY_STATUS || request.getId() == REQUEST_LIST_PUNCH_SUPPORT_ADDRESS
                        || request.getId() == REQUEST_GET_TODAY_PUNCH_DAY_STATUS || request.getId() == REQUEST_GET_PUNCH_SUCCESS_DAY_STATUS) {
                    mProgress.networkblocked();
                } else if(request.getId() == REQUEST_PUNCH_CLOCK) {
                    mPunchProgressView.update(0);
                    mPunchProgressView.setPunchTimeText(mPunchTimeText);
                }
                break;
        }
    }

    /**
     * Receives the area view's check results. In re-punch mode, status 4 punches at once and
     * statuses 5, 1 and 3 ask to retry; other values do nothing. In normal mode, status 4 shows
     * the punch content and any other value shows the area view. A vibration marks status 4, and
     * status 3, only when the fragment is resumed and the type is a duty or overtime type.
     */
    @Override
    public void onStatusChange(byte status) {
        if(mPunchType == null){
            return;
        }
        // A type whose code lies strictly between OFF_DUTY and OVERTIME_ON_DUTY ignores status
        // changes unless a re-punch is running.
        if(isUpdatePunchFinish || mPunchType.getCode() <= PunchType.OFF_DUTY.getCode()
                || mPunchType.getCode() >= PunchType.OVERTIME_ON_DUTY.getCode()) {
            boolean isFragmentResume = isResume();
            boolean isOnOffDuty = false;
            boolean isOverTimeDuty = false;
            if (mGetPunchDayStatusResponse != null && mGetPunchDayStatusResponse.getPunchType() != null) {
                Byte punchType = mGetPunchDayStatusResponse.getPunchType();
                isOnOffDuty = (punchType == PunchType.ON_DUTY.getCode() || punchType == PunchType.OFF_DUTY.getCode()) ? true : false;
                isOverTimeDuty = (punchType == PunchType.OVERTIME_ON_DUTY.getCode() || punchType == PunchType.OVERTIME_OFF_DUTY.getCode()) ? true : false;
            }
            boolean isON = isFragmentResume && (isOnOffDuty || isOverTimeDuty) ? true : false;
            if (isUpdatePunchFinish) {
                if (status == 4) {
                    // The area view is released before punching so it sends no further status
                    // while the punch request is in flight.
                    mPunchStatusAreaView.release();
                    mTvPunchProgressHint.setText("在范围内，正在打卡...");
                    punchClock();
                } else if (status == 5 ||
                        status == 1 ||
                        status == 3) {
                    mPunchStatusAreaView.release();
                    AlertDialog alerDialog = new AlertDialog.Builder(mActivity)
                            .setTitle("未在打卡范围内")
                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    parseListPunchSupportAddress();
                                }
                            }).setNegativeButton("取消", (dialog, which) -> {
                                isUpdatePunchFinish = false;
                                if (mllPunchInfo != null) {
                                    mllPunchInfo.setVisibility(View.VISIBLE);
                                    mTvPunchRefresh.setVisibility(View.VISIBLE);
                                    mProgressBar.setVisibility(View.GONE);
                                    mTvPunchProgressHint.setVisibility(View.GONE);
                                }
                            })
                            .create();
                    alerDialog.show();
                }
            } else {
                if (status == 4) {
                    if (isON) {
                        vibrator();
                    }
                    // Status 4 means the check passed in normal mode: the punch content replaces
                    // the area view. Any other status brings the area view back.
                    mAreaContainer.setVisibility(View.GONE);
                    mContentView.setVisibility(View.VISIBLE);
                    mPunchRuleView.setRuleContainerVisiable(View.GONE);
                } else if (status == 5) {
                    mAreaContainer.setVisibility(View.VISIBLE);
                    mContentView.setVisibility(View.GONE);
                    mPunchRuleView.setRuleContainerVisiable(View.GONE);
                } else {
                    mAreaContainer.setVisibility(View.VISIBLE);
                    mContentView.setVisibility(View.GONE);
                    mPunchRuleView.setRuleContainerVisiable(View.GONE);
                    if (status == 3 && isON) {
                        vibrator();
                    }
                }
            }
        }
    }

    /**
     * Counts as resumed only if this fragment is resumed, not finishing, and, when its parent is a
     * PunchClockFragment, that parent also reports itself resumed.
     */
    private boolean isResume() {
        Fragment parentFragment  = getParentFragment();
        boolean isResume = true;
        if (parentFragment instanceof PunchClockFragment) {
            isResume = ((PunchClockFragment)parentFragment).isResume();
        }
        return !isFinishing() && isResumed() && isResume;
    }

    /**
     * Returns quietly when there is no activity, the activity is finishing, or the device has no
     * vibrator. The pattern waits 100 ms and then vibrates 400 ms, and a repeat index of −1 plays
     * it once.
     */
    public void vibrator() {
        FragmentActivity activity = getActivity();
        if (null == activity || activity.isFinishing()) {
            return;
        }
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        if (null == vib) {
            return;
        }
        if (!vib.hasVibrator()) {
            return;
        }
        vib.vibrate(new long[]{100, 400}, -1);
    }

    public void setOnPunchCompleteListener(OnPunchCompleteListener listener) {
        mOnCompleteListener = listener;
    }

    public interface OnPunchCompleteListener {
        void onPunchComplete(Bundle bundle);
    }

    /**
     * Stores the URL first, so a call made before the views exist is applied later by initData.
     * The visibility change is posted to the link's queue, and both links always share the same
     * visibility.
     */
    public void updateRuleUI(String punchRuleURL) {
        this.mPunchRuleURL= punchRuleURL;
        if (null == mTvPunchRuleUrl) {
            return;
        }
        mTvPunchRuleUrl.post(() -> {
            if (!Utils.isNullString(mPunchRuleURL)) {
                mTvPunchRuleUrl.setVisibility(View.VISIBLE);
                mTvHomeRuleUrl.setVisibility(View.VISIBLE);
            } else {
                mTvPunchRuleUrl.setVisibility(View.GONE);
                mTvHomeRuleUrl.setVisibility(View.GONE);
            }
        });
    }
}
