/*
 * Shows one meeting room's bookings as a grid of 15-minute cells starting at 08:00, across a
 * window of nine days. The user picks a run of free cells on one day and sends it to the server,
 * either to book a new meeting or to move an existing one. initData reads the room and an optional
 * reservation from the intent. getMeetingRoomDetailInfoRequest then loads the window that starts
 * at mCalendar, and onRestComplete passes the result to resetAll, which rebuilds mScheduleMap;
 * ScheduleView reads that map back through the IScheduleLoader methods. Taps go to onEventClick,
 * which keeps the pending selection in mScheduleEvents and the highlighted booking in
 * mConflictHighlightScheduleEvents; updateRservationDateUI then turns the selection into
 * beginTimes and endTimes for the reservation request.
 */
package com.taltevo.android.oa.meeting.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.meeting.bean.MeetingRoomStatusEvent;
import com.taltevo.android.oa.meeting.bean.MeetingStatusEvent;
import com.taltevo.android.oa.meeting.rest.GetMeetingReservationSimpleInfoByTimeUnitRequest;
import com.taltevo.android.oa.meeting.rest.GetMeetingRoomDetailInfoRequest;
import com.taltevo.android.oa.meeting.rest.MeetingReservationLockTimeRequest;
import com.taltevo.android.oa.meeting.schedule.IScheduleLoader;
import com.taltevo.android.oa.meeting.schedule.ScheduleView;
import com.taltevo.android.oa.meeting.schedule.model.IndexHeader;
import com.taltevo.android.oa.meeting.schedule.model.ScheduleEvent;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.oa.meeting.view.OAMeetingRoomActivityDatePopupWindow;
import com.taltevo.android.oa.meeting.view.OAMeetingRoomLockedPopupWindow;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.meeting.GetMeetingReservationSimpleByTimeUnitCommand;
import com.taltevo.rest.meeting.GetMeetingReservationSimpleInfoByTimeUnitRestResponse;
import com.taltevo.rest.meeting.GetMeetingRoomDetailCommand;
import com.taltevo.rest.meeting.GetMeetingRoomDetailInfoRestResponse;
import com.taltevo.rest.meeting.MeetingReservationDetailDTO;
import com.taltevo.rest.meeting.MeetingReservationLockTimeCommand;
import com.taltevo.rest.meeting.MeetingReservationLockTimeRestResponse;
import com.taltevo.rest.meeting.MeetingRoomDetailInfoDTO;
import com.taltevo.rest.meeting.MeetingRoomReservationDTO;
import com.taltevo.rest.meeting.MeetingRoomReservationTimeDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 会议室
 */
public class OAMeetingRoomActivity extends BaseFragmentActivity implements UiProgress.Callback, IScheduleLoader,
        ScheduleView.EventClickListener, RestCallback {

    /**
     * Request ids let the shared RestCallback methods tell responses apart. The lock command is
     * sent with id 1 for a new booking and with id 3 when meetingId is set, so both ids carry the
     * same command type.
     */
    private static final int GET_MEETING_ROOM_DETAIL_INFO_REQUEST = 0;
    private static final int MEETING_RESERVATION_LOCK_TIME_REQUEST = 1;
    private static final int GET_MEETING_RESERVATION_SIMPLE_INFO_BY_TIME_UNIT_REQUEST = 2;
    private static final int UPDATE_MEETING_RESERVATION_LOCK_TIME_REQUEST = 3;

    private Toolbar mToolbar;
    private FrameLayout mFlContainer;
    /**
     * Created on the first switcher tap and kept afterwards, so later taps only give it the
     * current dates from mCalendar again.
     */
    private OAMeetingRoomActivityDatePopupWindow popupWindow;
    private LinearLayout mllContainer;
    private ScheduleView mSvOAMeetingReservation;
    private TextView mOAMeetingSelectedTime;
    private TextView mOAMeetingSelectedDate;
    private TextView mTvOAMeetingReservation;
    private LinearLayout mllContent;

    /**
     * Wraps mllContent inside mFlContainer; loadSuccessButEmpty uses it to replace the page with
     * the deleted-room notice.
     */
    private UiProgress mProgress;

    /**
     * Last room detail returned by the server, as handed to resetAll.
     */
    private MeetingRoomDetailInfoDTO dto;
    /**
     * One cell lasts 15 minutes, and slot n of a day starts at START_TIME + n * ONE_PERIOD, so
     * slot 0 is 08:00 and slot 4 is 09:00. The cell time formula and the conversion of
     * reservations into slots in updateScheduleData both rely on these exact values.
     */
    private static final long ONE_PERIOD = 900 * 1000L;     // 不可改动
    private static final long START_TIME = 8 * 3600 * 1000L; // 不可改动
    private static final long ONE_DAY = 24 * 3600 * 1000L;  // 不可改动

    /**
     * Organization id sent with every request. It falls back to WorkbenchHelper.getOrgId() when
     * the intent has none or a non-positive value.
     */
    private long entityContextId = 0;
    private long meetingRoomId = 0;
    /**
     * Also decides which reservation cells start as ACTIVE in updateScheduleData, and whether the
     * lock request carries a reservation id.
     */
    private long meetingId = 0;  //不为0 跳转过来是更改详情
    /**
     * Absolute start and end of the current selection. updateRservationDateUI writes them and
     * meetingReservationLockTimeRequest reads them. endTimes is exclusive: it lies one ONE_PERIOD
     * after the start of the last selected cell.
     */
    private long beginTimes = 0;
    private long endTimes = 0;

    private MeetingReservationDetailDTO reservationDetailDTO;
    private MeetingRoomDetailInfoDTO roomDetailInfoDTO;

    /**
     * Number of day rows in the grid, and the number of days a swipe moves. The query covers
     * mCalendar through mCalendar + 8 days, which is exactly these nine days.
     */
    private static final int DATE_COUNT = 9;

    // 此处时间格式是 M月 mm
    private final SimpleDateFormat FORMAT_MM = new SimpleDateFormat("M月", Locale.CHINA);
    // 此处时间格式是 mm DATE
    private final SimpleDateFormat FORMAT_DD_WEEKDAY = new SimpleDateFormat("dd  EE", Locale.CHINA);

    /**
     * First day of the visible window; every day index in the grid is an offset from it. Swipes,
     * the date picker and current_selected_date clamp it so it never passes
     * DateHelper.getMaximumCalendar() minus nine days.
     */
    private final Calendar mCalendar = Calendar.getInstance(); // 当前时间

    // 检索标识
    private int mDefaultShowRow = 0;
    /**
     * Scroll target for the grid. updateScheduleData treats both values as unset while they are 0,
     * puts a day index into mDefaultShowColumn and a slot index plus one into mDefaultShowRow, and
     * notifyScheduleViewDataChange scrolls to the pair.
     */
    private int mDefaultShowColumn = 0;

    // 时间数组
    private final SparseArray<String> mIndexArray = new SparseArray<>();
    // 左边时间数组
    private final SparseArray<IndexHeader> mIndexHeaderArray = new SparseArray<>();
    // 横向日期数组
    private final SparseArray<String> mColumnArray = new SparseArray<>();
    // 日历集合
    private final SparseArray<Calendar> mCurrentCalendar = new SparseArray<>();
    // 该Map用于存储包括[空闲状态，已占用状态，不可选状态，待确定状态]的集合
    private final ArrayMap<String, ScheduleEvent> mScheduleMap = new ArrayMap<>();
    // 填充上述ArrayMap中状态为 [待确定状态] 的item集合
    private final LinkedList<ScheduleEvent> mScheduleEvents = new LinkedList<>();
    // 填充上述ArrayMap中状态为 [高亮状态] 的item集合
    private final LinkedList<ScheduleEvent> mConflictHighlightScheduleEvents = new LinkedList<>();

    /**
     * Direction of a range fill relative to the anchor cell: positive toward later slots, negative
     * toward earlier slots, empty when only the anchor or nothing is selected.
     */
    private enum Direction {
        // 正向， 逆向, 初始化
        positive, negative, empty
    }

    /**
     * Only the reserve/confirm button is routed here. It sends the lock or update request built
     * from beginTimes and endTimes.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_oa_meeting_reservation:
                    meetingReservationLockTimeRequest();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * initData reads these bundle keys: organizationId, current_selected_date, and
     * MeetingRoomDetailInfoDTO and MeetingReservationDetailDTO, both as JSON strings.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OAMeetingRoomActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }


    /**
     * Written by onEventClick just before the switch that fills a range, and reset to empty
     * whenever the selection restarts or is cleared.
     */
    private Direction mCurrentDirection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_room);
        initialize();
    }

    /**
     * Views must exist before listeners attach to them. initData may also start the first request,
     * whose callbacks use those views, so this order is required.
     */
    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mllContainer = findViewById(R.id.ll_container);
        mFlContainer = findViewById(R.id.fl_container);
        mllContent = findViewById(R.id.ll_content_container);
        mToolbar = findViewById(R.id.tool_bar);
        mSvOAMeetingReservation = findViewById(R.id.sv_oa_meeting_reservation);
        mOAMeetingSelectedTime = findViewById(R.id.tv_oa_meeting_selected_time);
        mOAMeetingSelectedDate = findViewById(R.id.tv_oa_meeting_selected_date);
        mTvOAMeetingReservation = findViewById(R.id.tv_oa_meeting_reservation);
        mToolbar.setSubtitleTextAppearance(this, R.style.SubtitleTextStyle);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Created before initScheduleView so the content area is attached to the progress wrapper
        // from the start.
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mllContent);
        initScheduleView();
    }

    // 初始化日程控件
    private void initScheduleView() {
        mSvOAMeetingReservation.setEmptyDisplay("");
        mSvOAMeetingReservation.setScheduleType(ScheduleView.Type.AUTO);
        mIndexArray.clear();

        // One label per 15-minute slot, taken from the oa_meeting_time_bucket resource. The size
        // of mIndexArray sets how many slots each day has, both in updateScheduleData and in the
        // selection scans of onEventClick.
        String[] titleDates = getResources().getStringArray(R.array.oa_meeting_time_bucket);
        int size = titleDates.length;
        for (int index = 0; index < size; index++) {
            mIndexArray.put(index, titleDates[index]);
        }
    }


    // 初始化监听
    private void initListener() {
        // setScheduleLoader makes the grid pull its data from this activity, and taps come back
        // through onEventClick.
        mTvOAMeetingReservation.setOnClickListener(mildClickListener);
        mSvOAMeetingReservation.setEventClickListener(this);
        mSvOAMeetingReservation.setScheduleLoader(this);
        // 设置右划监听器
        mSvOAMeetingReservation.setOnHorizontalRightScrollListener(new ScheduleView.HorizontalRightScrollListener() {
            @Override
            public void onHorizontalRightScrollListener() {
                // Swipes during a load are dropped, so two window loads never overlap.
                if (mSvOAMeetingReservation.isLoading()) {
                    return;
                }
                // Latest allowed window start is the maximum date minus nine days. If mCalendar is
                // already on that day, there is nothing further to page to.
                long maxTimeInMillis = DateHelper.getMaximumCalendar().getTimeInMillis() - ONE_DAY * DATE_COUNT;
                if (DateHelper.isSampleday(mCalendar.getTimeInMillis(), maxTimeInMillis)) {
                    return;
                }
                // Pages forward a whole window, then clamps. For example, if the start is three
                // days before the limit, adding nine overshoots and the start is set to the limit
                // instead.
                mCalendar.add(Calendar.DATE, DATE_COUNT);
                if (mCalendar.getTimeInMillis() > maxTimeInMillis) {
                    mCalendar.setTimeInMillis(maxTimeInMillis);
                }
                // Both reset to 0, so updateScheduleData picks the first free cell of the new
                // window as the scroll target.
                mDefaultShowRow = 0;
                mDefaultShowColumn = 0;

                getMeetingRoomDetailInfoRequest();
            }
        });
        // 设置左划监听器
        mSvOAMeetingReservation.setOnHorizontalLeftScrollListener(new ScheduleView.HorizontalLeftScrollListener() {
            @Override
            public void onHorizontalLeftScrollListener() {
                if (mSvOAMeetingReservation.isLoading()) {
                    return;
                }
                // The window never starts before today.
                if (DateHelper.isSampleday(System.currentTimeMillis(), mCalendar.getTimeInMillis())) {
                    return;
                }
                mCalendar.add(Calendar.DATE, -DATE_COUNT);
                // When paging back passes today, the start is clamped to now and the grid shows
                // the first day. Otherwise it shows day 8, the last column of the new window,
                // which is the day just before the previous window.
                if (mCalendar.getTimeInMillis() < System.currentTimeMillis()) {
                    mCalendar.setTimeInMillis(System.currentTimeMillis());
                    mDefaultShowColumn = 0;
                } else {
                    mDefaultShowColumn = 8;
                }
                mDefaultShowRow = 0;
                getMeetingRoomDetailInfoRequest();
            }
        });

        // 设置切换点击事件
        mSvOAMeetingReservation.setSwitcherClickListener(new ScheduleView.SwitcherClickListener() {
            @Override
            public void onSwitcherClick() {
                if (popupWindow == null) {
                    popupWindow = new OAMeetingRoomActivityDatePopupWindow(OAMeetingRoomActivity.this, mllContainer, mCalendar);
                    popupWindow.setOnDismissListener(new OAMeetingRoomActivityDatePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss(Calendar currentCalendar, Calendar selectedCalendar) {
                            // If the picker closes without a choice, or with the day already
                            // shown, the current grid is kept.
                            if (selectedCalendar == null || DateHelper.isSampleday(mCalendar.getTimeInMillis(), selectedCalendar.getTimeInMillis())) {
                                return;
                            }

                            mCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
                            // Same clamp as a forward swipe, so a late date still shows a full
                            // nine-day window.
                            long maxTimeInMillis = DateHelper.getMaximumCalendar().getTimeInMillis() - ONE_DAY * DATE_COUNT;
                            if (mCalendar.getTimeInMillis() > maxTimeInMillis) {
                                mCalendar.setTimeInMillis(maxTimeInMillis);
                            }

                            mDefaultShowRow = 0;
                            mDefaultShowColumn = 0;
                            getMeetingRoomDetailInfoRequest();
                        }
                    });
                } else {
                    // The reused popup gets the current window start again, so it opens on the day
                    // the grid shows.
                    popupWindow.setCurrentCalendar(mCalendar);
                    popupWindow.setSelectedCalendar(mCalendar);
                }
                popupWindow.showAsDropDown(mToolbar);
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        String roomName = "会议室详情";
        int capacity = 0;

        if (bundle != null) {
            entityContextId = bundle.getLong("organizationId");
            entityContextId = entityContextId <= 0 ? WorkbenchHelper.getOrgId() : entityContextId;

            // A positive current_selected_date moves the window start, clamped the same way as a
            // forward swipe.
            long time = bundle.getLong("current_selected_date", 0);
            String jsonRoom = bundle.getString("MeetingRoomDetailInfoDTO", "");
            String reservationDetail = bundle.getString("MeetingReservationDetailDTO", "");

            if (time > 0) {
                mCalendar.setTimeInMillis(time);
                long maxTimeInMillis = DateHelper.getMaximumCalendar().getTimeInMillis() - ONE_DAY * DATE_COUNT;
                if (mCalendar.getTimeInMillis() > maxTimeInMillis) {
                    mCalendar.setTimeInMillis(maxTimeInMillis);
                }

                mDefaultShowRow = 0;
                mDefaultShowColumn = 0;
            }
            if (!TextUtils.isEmpty(jsonRoom)) {
                // A room JSON makes this a new booking for that room. A null id or a null seat
                // count becomes 0.
                roomDetailInfoDTO = GsonHelper.newGson().fromJson(jsonRoom, MeetingRoomDetailInfoDTO.class);
                meetingRoomId = roomDetailInfoDTO.getId() == null ? 0L : roomDetailInfoDTO.getId();
                if (!TextUtils.isEmpty(roomDetailInfoDTO.getName())) {
                    roomName = roomDetailInfoDTO.getName();
                }
                capacity = roomDetailInfoDTO.getSeatCount() == null ? 0 : roomDetailInfoDTO.getSeatCount();
                mTvOAMeetingReservation.setText("预定开会");
            }

            if (!TextUtils.isEmpty(reservationDetail)) {
                // A reservation JSON makes this an edit. meetingId becomes the reservation id;
                // while it is positive, updateScheduleData marks the meeting's own cells ACTIVE
                // and the button sends the update request.
                reservationDetailDTO = GsonHelper.newGson().fromJson(reservationDetail, MeetingReservationDetailDTO.class);
                meetingId = reservationDetailDTO.getId();

                long meetingRoomIds = reservationDetailDTO.getMeetingRoomId();
                // The reservation's room replaces the intent's room only when no room was given or
                // the two ids match. Its meeting date is used only when no explicit date was
                // passed, and that date is not clamped.
                if (meetingRoomId <= 0 || meetingRoomId == meetingRoomIds) {
                    if (!TextUtils.isEmpty(reservationDetailDTO.getMeetingRoomName())) {
                        roomName = reservationDetailDTO.getMeetingRoomName();
                    }
                    capacity = reservationDetailDTO.getMeetingRoomSeatCount() == null ? 0 : reservationDetailDTO.getMeetingRoomSeatCount();
                    meetingRoomId = meetingRoomIds;

                    long meetingDate = reservationDetailDTO.getMeetingDate();
                    time = time <= 0 ? meetingDate : time;
                    mCalendar.setTimeInMillis(time);
                }
                mTvOAMeetingReservation.setText("确认更改");
            }

            setTitle(roomName);
            ActionBar actionBar = getSupportActionBar();
            // The subtitle is shown only for a positive seat count.
            if (actionBar != null && capacity > 0) {
                actionBar.setSubtitle(String.format("可容纳%1$d人", capacity));
            }
        } else {
            entityContextId = WorkbenchHelper.getOrgId();
        }

        // Does nothing while no room id is known, so the grid stays empty.
        getMeetingRoomDetailInfoRequest();
    }


    // 接口监听回调
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches on the id that was set when the request was built; it returns true for every
        // id.
        switch (request.getId()) {
            case GET_MEETING_ROOM_DETAIL_INFO_REQUEST:
                mSvOAMeetingReservation.setLoading(false);
                if (response instanceof GetMeetingRoomDetailInfoRestResponse) {
                    dto = ((GetMeetingRoomDetailInfoRestResponse) response).getResponse();
                    if (dto != null) {
                        // The grid is rebuilt against the start date stored in this request's
                        // command, not against mCalendar, so cell times match the data returned
                        // even if mCalendar changed while the load was running.
                        GetMeetingRoomDetailCommand command = (GetMeetingRoomDetailCommand) request.getCommand();
                        long queryStartDate = command.getQueryStartDate();
                        resetAll(dto, queryStartDate);
                    }
                }
                break;

            case MEETING_RESERVATION_LOCK_TIME_REQUEST:
                hideProgressDialog();
                if (response instanceof MeetingReservationLockTimeRestResponse) {
                    MeetingReservationDetailDTO detailDTO = ((MeetingReservationLockTimeRestResponse) response).getResponse();
                    if (detailDTO != null) {
                        // The locked reservation goes as JSON to the edit screen, together with
                        // parent_activity 1 and the organization id.
                        String reservation = GsonHelper.newGson().toJson(detailDTO, MeetingReservationDetailDTO.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("parent_activity", 1);
                        bundle.putString("MeetingReservationDetailDTO", reservation);
                        bundle.putLong("organizationId", entityContextId);
                        OAMeetingEditActivity.actionActivity(this, bundle);
                    }

                }
                break;
            case GET_MEETING_RESERVATION_SIMPLE_INFO_BY_TIME_UNIT_REQUEST:
                hideProgressDialog();
                if (response instanceof GetMeetingReservationSimpleInfoByTimeUnitRestResponse) {
                    ((GetMeetingReservationSimpleInfoByTimeUnitRestResponse) response).getResponse();
                }
                break;
            case UPDATE_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                hideProgressDialog();
                if (response instanceof MeetingReservationLockTimeRestResponse) {
                    MeetingReservationDetailDTO detailDTO = ((MeetingReservationLockTimeRestResponse) response).getResponse();
                    if (detailDTO != null) {
                        // Any subscriber of MeetingReservationDetailDTO receives this post. That
                        // includes getMeetingReservationDetailDTO in this class, which finishes
                        // the activity if it is registered.
                        EventBus.getDefault().post(detailDTO);
                        String reservation = GsonHelper.newGson().toJson(detailDTO, MeetingReservationDetailDTO.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("organizationId", entityContextId);
                        bundle.putString("MeetingReservationDetailDTO", reservation);
                        OAMeetingDetailActivity.actionActivity(this, bundle);
                        ToastManager.show(OAMeetingRoomActivity.this, "更改成功");
                    } else {
                        ToastManager.show(OAMeetingRoomActivity.this, "更改失败");
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Returns true only for the error codes that get their own dialog or page; every other
        // case returns false.
        switch (request.getId()) {
            case GET_MEETING_ROOM_DETAIL_INFO_REQUEST:
                mSvOAMeetingReservation.setLoading(false);
                // On the room detail load, code 100000 shows the deleted-room page instead of the
                // grid.
                if (errorCode == 100000) {
                    loadSuccessButEmpty();
                    return true;
                }
                break;
            case MEETING_RESERVATION_LOCK_TIME_REQUEST:
                // handle is declared in this case, but its scope is the whole switch block. That
                // is why the update case below can assign it without declaring it again.
                boolean handle = false;
                hideProgressDialog();
                switch (errorCode) {
                    case 100000:
                    case 100008:
                    case 100009:
                    case 100014:
                    case 100015:
                        handle = true;
                        showFailureDialog("预定失败", errorCode, message);
                        break;
                }
                return handle;
            case GET_MEETING_RESERVATION_SIMPLE_INFO_BY_TIME_UNIT_REQUEST:
                hideProgressDialog();
                break;
            case UPDATE_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                hideProgressDialog();
                handle = false;
                switch (errorCode) {
                    case 100000:
                    case 100008:
                    case 100009:
                    case 100014:
                        handle = true;
                        showFailureDialog("更改失败", errorCode, message);
                        break;
                    // For 100015 a MeetingStatusEvent is also posted, and showFailureDialog opens
                    // the meeting detail on dismiss instead of reloading the grid.
                    case 100015:
                        handle = true;
                        EventBus.getDefault().post(new MeetingStatusEvent());
                        showFailureDialog("更改失败", errorCode, message);
                        break;
                    // 100007 and 100010 use non-cancelable dialogs whose button opens the meeting
                    // detail for meetingId.
                    case 100007:
                        handle = true;
                        showNotPermissionDialog("更改失败");
                        break;
                    case 100010:
                        handle = true;
                        showMeetingCancelDialog("更改失败");
                        break;
                }
                return handle;
        }
        return false;
    }

    //该会议已取消提示
    private void showMeetingCancelDialog(String title){
        // Not cancelable, so the button is the only way out. It posts MeetingStatusEvent and opens
        // the detail screen for meetingId.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage("该会议已取消");
        builder.setCancelable(false);
        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                EventBus.getDefault().post(new MeetingStatusEvent());
                // 弹出详情
                Bundle bundle = new Bundle();
                bundle.putLong("meetingReservationId", meetingId);
                bundle.putLong("organizationId", entityContextId);
                OAMeetingDetailActivity.actionActivity(OAMeetingRoomActivity.this, bundle);
            }
        });
        builder.show();
    }

    //没有操作权限
    private void showNotPermissionDialog(String title) {
        // The lambda uses activity as the context when it opens the detail screen.
        final OAMeetingRoomActivity activity = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage("你无权执行此操作");
        builder.setCancelable(false);
        builder.setNegativeButton("知道了", (dialog, id) -> {
            dialog.cancel();
            EventBus.getDefault().post(new MeetingStatusEvent());

            // 弹出详情
            Bundle bundle = new Bundle();
            bundle.putLong("meetingReservationId", meetingId);
            bundle.putLong("organizationId", entityContextId);
            OAMeetingDetailActivity.actionActivity(activity, bundle);
        });
        builder.show();
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING and QUIT bracket each request. The room detail load sets the grid's loading
        // flag, which the swipe listeners check; the other three requests show and hide a progress
        // dialog.
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case GET_MEETING_ROOM_DETAIL_INFO_REQUEST:
                        mSvOAMeetingReservation.setLoading(true);
                        break;
                    case MEETING_RESERVATION_LOCK_TIME_REQUEST:
                        showProgress("预约中...");
                        break;
                    case GET_MEETING_RESERVATION_SIMPLE_INFO_BY_TIME_UNIT_REQUEST:
                        showProgress("查询中...");
                        break;
                    case UPDATE_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                        showProgress("更改中...");
                        break;
                }
                break;
            case QUIT:

                switch (request.getId()) {
                    case GET_MEETING_ROOM_DETAIL_INFO_REQUEST:
                        mSvOAMeetingReservation.setLoading(false);
                        break;
                    case MEETING_RESERVATION_LOCK_TIME_REQUEST:
                        hideProgressDialog();
                       break;
                    case GET_MEETING_RESERVATION_SIMPLE_INFO_BY_TIME_UNIT_REQUEST:
                        hideProgressDialog();
                        break;
                    case UPDATE_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                        hideProgressDialog();
                        break;
                }
                break;
        }
    }

    // 1.根据时间加载对应的会议室信息
    private void getMeetingRoomDetailInfoRequest() {
        // No room means no request, so the grid and the loading flag are left unchanged.
        if (meetingRoomId <= 0) {
            return;
        }
        // 调用接口，根据时间请求后台
        GetMeetingRoomDetailCommand command = new GetMeetingRoomDetailCommand();
        command.setMeetingRoomId(meetingRoomId);
        command.setOrganizationId(entityContextId);
        // 查询从当前日期开始的 DATE_COUNT 天
        command.setQueryStartDate(mCalendar.getTimeInMillis());
        // End is start plus 8 days, so a start on day D covers D through D+8, the nine rows of the
        // grid.
        command.setQueryEndDate(mCalendar.getTimeInMillis() + 8 * ONE_DAY);

        final GetMeetingRoomDetailInfoRequest request = new GetMeetingRoomDetailInfoRequest(this, command);
        request.setId(GET_MEETING_ROOM_DETAIL_INFO_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    //2.会议预定请求
    private void meetingReservationLockTimeRequest() {
        MeetingReservationLockTimeCommand command = new MeetingReservationLockTimeCommand();
        command.setOrganizationId(entityContextId);
        command.setMeetingRoomId(meetingRoomId);
        // 开始时间结束时间
        long beginTime = DateHelper.getHhmmssByTime(beginTimes);
        long endTime = DateHelper.getHhmmssByTime(endTimes);
        command.setBeginTime(beginTime);
        command.setEndTime(endTime);

        // 日期(时间戳)
        command.setMeetingDate(beginTimes);

        // The update id routes the response to the change-success path in onRestComplete and to
        // the wider error handling in onRestError.
        int id = MEETING_RESERVATION_LOCK_TIME_REQUEST;
        if (meetingId > 0) {  //如果为修改，则传meetingReservationId
            command.setMeetingReservationId(meetingId);
            id = UPDATE_MEETING_RESERVATION_LOCK_TIME_REQUEST;
        }

        MeetingReservationLockTimeRequest request = new MeetingReservationLockTimeRequest(this, command);
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    // 3.根据单位时间请求预定信息
    private void getMeetingReservationSimpleInfoByTimeUnitRequest(long meetingDate, long beginTime, long endTime) {
        // Cell begin and end are passed on unchanged, so the caller decides what unit they are in.
        GetMeetingReservationSimpleByTimeUnitCommand mCommand = new GetMeetingReservationSimpleByTimeUnitCommand();
        mCommand.setOrganizationId(entityContextId);
        // 日期
        mCommand.setMeetingDate(meetingDate);
        // 会议室id
        mCommand.setMeetingRoomId(meetingRoomId);
        // 单元格开始时间
        mCommand.setCellBeginTime(beginTime);
        // 单元格结束时间
        mCommand.setCellEndTime(endTime);

        GetMeetingReservationSimpleInfoByTimeUnitRequest request = new GetMeetingReservationSimpleInfoByTimeUnitRequest(this, mCommand);
        request.setId(GET_MEETING_RESERVATION_SIMPLE_INFO_BY_TIME_UNIT_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    /**
     * Builds every cell of the nine-day grid, lays the server's reservations over it, picks a
     * scroll target and sets the day headers. Keys have the form "slot,day": the first number is
     * the 15-minute slot and the second is the day offset from selectedTime. getEventColumnIndex
     * and getEventRowIndex parse keys in that order.
     */
    private void updateScheduleData(MeetingRoomDetailInfoDTO dto, long selectedTime) {
        Calendar currentCalendar = Calendar.getInstance();
        long currentTime = currentCalendar.getTimeInMillis();
        // Today's time of day as produced by DateHelper.getHhmmssByTime, so it can be compared
        // with the per-day slot offsets below.
        long currentTimeStr = DateHelper.getHhmmssByTime(currentTime);
        // 初始化数据
        for (int row = 0; row < DATE_COUNT; row++) {
            // Past slots are disabled only on the first day, and only when the window starts
            // today.
            boolean isSampleday = row == 0 && DateHelper.isSampleday(currentTime, selectedTime);
            for (int column = 0; column < mIndexArray.size(); column++) {
                String key = column + "," + row;
                // 算出每个的单元格的时间，（每天每个时间段都有时间，包括不可置灰）大家不要搞错了
                long time = column * ONE_PERIOD + START_TIME + (row * ONE_DAY);
                ScheduleEvent.Status status;
                // A slot whose start is at or before the current time of day is DISABLE. At 09:10,
                // slots 0 to 4 (08:00 to 09:00) are disabled and 09:15 is the first free slot.
                if (isSampleday && time <= currentTimeStr) {
                    status = ScheduleEvent.Status.DISABLE; // 不可选
                } else {
                    status = ScheduleEvent.Status.IDLE; // 可选
                    // The first cell that is not disabled becomes the scroll target. Here
                    // mDefaultShowRow receives slot + 1 and mDefaultShowColumn receives the day.
                    if (mDefaultShowRow == 0 && mDefaultShowColumn == 0) { // mDefaultShowRow != 0说明已经不是默认值
                        mDefaultShowRow = column+1;
                        mDefaultShowColumn = row;
                    }
                }
                // Turns the offset into an absolute timestamp: selectedTime minus its
                // DateHelper.getHhmmssByTime value, plus the offset. The selection code later
                // parses this cell time with Long.valueOf.
                time = selectedTime - DateHelper.getHhmmssByTime(selectedTime) + time;
                mScheduleMap.put(key, new ScheduleEvent(column + row * column, status, "", String.valueOf(time), key, ""));
            }
        }
        // 填充预约数据
        List<MeetingRoomReservationDTO> reservationDtos = dto.getMeetingRoomReservationDTOs();
        if (reservationDtos == null) {
            reservationDtos = new ArrayList<>();
        }

        // 每一天的预约记录
        for (MeetingRoomReservationDTO meetingRoomReservationDTO : reservationDtos) {
            // 日期：时间戳，获取根据selectTime时间获取的日期，该日期相对于selectTime是一个几列的偏移量
            long startTime = meetingRoomReservationDTO.getMeetingDate() + 8* 3600* 1000;
            int column = DateHelper.getRowByDate(startTime, selectedTime);
            // 一天内已预约的时间段
            for (MeetingRoomReservationTimeDTO rTime : meetingRoomReservationDTO.getReservationTimeDTOS()) {
                String jsonString = GsonHelper.toJson(rTime);
                // 开始和结束的时间
                long beginTime = rTime.getBeginTime();
                long endTime = rTime.getEndTime();
                // 转换为以15分钟为单位的单元格序号
                beginTime = (beginTime - START_TIME) / ONE_PERIOD;
                endTime = (endTime - START_TIME) / ONE_PERIOD;
                String meetingReservationId = String.valueOf(rTime.getMeetingReservationId());
                // 根据上面算出来的已经预约的时间段（时间段是按照15分钟做的），在mScheduleMap中对号入座，通过key来表示是第几天的第几个位置
                for (; beginTime < endTime; beginTime++) {
                    String key = beginTime + "," + column;
                    ScheduleEvent ev = mScheduleMap.get(key);
                    ScheduleEvent.Status status;
                    // A past slot stays disabled even when it is booked.
                    if (ev.getStatus() == ScheduleEvent.Status.DISABLE) {
                        status = ScheduleEvent.Status.DISABLE; // 不可选
                    } else {
                        // 更改时，本次会议占用的时段设为选中
                        if (meetingId > 0 && meetingId == rTime.getMeetingReservationId()) {
                            status = ScheduleEvent.Status.ACTIVE;
                            // Cells of the meeting being edited get their absolute start (day base
                            // plus slot * 15 min) as jsonTag. They join mScheduleEvents in slot
                            // order, so they show as the current selection.
                            ev.setJsonTag(startTime + beginTime * ONE_PERIOD + "");
                            mScheduleEvents.add(ev);
                            mScheduleMap.put(key, ev);
                        } else {
                            // 为了从list中获取每一个预约时间段，因为beginTime、endTime、meetingReservation这三个都是一个网络请求中的。为了下面JsonTag(显示信息的)
                            ev.setJsonTag(jsonString);
                            // Other bookings keep the reservation JSON as jsonTag, which
                            // onEventClick parses for the locked popup. Their reservation id goes
                            // into cate, which groups neighbouring cells of the same booking.
                            status = ScheduleEvent.Status.CONFLICT;
                            ev.setCate(meetingReservationId);
                        }
                    }
                    ev.setStatus(status);
                }
            }
        }

        // Within the chosen day, the scroll row moves to the first slot that is free or belongs to
        // the edited meeting, stored as slot + 1. This skips slots that turned out to be booked.
        // After a left swipe it also finds the row for day 8.
        for (int row = 0; row < mIndexArray.size(); row++) {
            String key = row + "," + mDefaultShowColumn;
            ScheduleEvent event = mScheduleMap.get(key);
            ScheduleEvent.Status status = event.getStatus();
            if (status != null && (status == ScheduleEvent.Status.ACTIVE || status == ScheduleEvent.Status.IDLE)) {
                mDefaultShowRow = row + 1;
                break;
            }
        }
        // 日期设置
        mColumnArray.clear();
        mCurrentCalendar.clear();

        // Headers come from a copy of mCalendar that moves forward one day per column, so
        // mCalendar itself is untouched. A window starting on the 5th labels days 5 to 13 with
        // FORMAT_DD_WEEKDAY.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mCalendar.getTime());
        for (int index = 0; index < DATE_COUNT; index++) {
            Log.d("aaa", FORMAT_DD_WEEKDAY.format(calendar.getTime()));
            mColumnArray.put(index, FORMAT_DD_WEEKDAY.format(calendar.getTime()));
            mCurrentCalendar.put(index, ((Calendar) mCalendar.clone()));
            calendar.add(Calendar.DATE, 1);
        }
        notifyScheduleViewDataChange();
    }


    // 全部重置，重新填充数据
    private void resetAll(MeetingRoomDetailInfoDTO detailInfoDTO, long selectedTime) {
        // The pending selection and all cells are dropped before rebuilding, so no cell from the
        // previous window remains. The view is notified once while empty and again after the
        // rebuild.
        mScheduleEvents.clear();
        mScheduleMap.clear();
        mSvOAMeetingReservation.notifyDataChanged();
        updateScheduleData(detailInfoDTO, selectedTime);
    }

    private void notifyScheduleViewDataChange() {
        // Refresh and scroll are skipped when any of the three data sets is empty. The button is
        // enabled here only for new bookings. In edit mode the preloaded selection keeps the
        // button disabled until a tap calls updateRservationDateUI() with true.
        if (!isEmpty()) {
            mSvOAMeetingReservation.setScheduleType(ScheduleView.Type.THREE);
            mSvOAMeetingReservation.notifyDataChanged();
            // 滚动到指定位置
            mSvOAMeetingReservation.scrollTo(mDefaultShowRow, mDefaultShowColumn);
        }
        updateRservationDateUI(meetingId <= 0);
    }

    private void updateSelectedItemContext() {
        // Labels the selection. A single cell shows the combined start/end text. A range labels
        // its first cell as start and its last as end, and dims the cells in between with
        // ACTIVTE_LOWER_LIGHT. onEventClick keeps mScheduleEvents in slot order by prepending when
        // it fills leftwards, so the first element is the earliest slot.
        if (mScheduleEvents.isEmpty()) {
            return;
        }
        if (mScheduleEvents.size() == 1) {
            ScheduleEvent scheduleEvent = mScheduleEvents.get(0);
            scheduleEvent.setDisplay("开始/结束");
            mSvOAMeetingReservation.notifyDataChanged();
        } else {
            ScheduleEvent first = mScheduleEvents.get(0);
            ScheduleEvent end = mScheduleEvents.get(mScheduleEvents.size() - 1);
            int scend = getEventColumnIndex(first);
            int ecend = getEventColumnIndex(first);

            ScheduleEvent startEvent;
            ScheduleEvent endEvent;

            if (scend > ecend) {
                startEvent = end;
                endEvent = first;
            } else {
                startEvent = first;
                endEvent = end;
            }
            startEvent.setDisplay("开始");
            endEvent.setDisplay("结束");

            for (int index = 1; index < mScheduleEvents.size() - 1; index++) {
                ScheduleEvent scheduleEvent = mScheduleEvents.get(index);
                // inactiveScheduleEvent treats this dimmed state like ACTIVE, so clearing the
                // selection returns these cells to IDLE as well.
                scheduleEvent.setStatus(ScheduleEvent.Status.ACTIVTE_LOWER_LIGHT);
            }
            mSvOAMeetingReservation.notifyDataChanged();
        }
    }


    private boolean isEmpty() {
        // True when any of the slot labels, day headers or cells is missing;
        // notifyScheduleViewDataChange uses it to skip the refresh and scroll.
        return mIndexArray.size() == 0 ||
                mColumnArray.size() == 0 ||
                mScheduleMap.size() == 0;
    }

    @Override
    protected void onDestroy() {
        // The view reference is dropped before the base class tears down.
        mSvOAMeetingReservation = null;
        super.onDestroy();
    }

    @Override
    public String onContextDisplayLoader() {
        // Corner label: an underscore followed by the month of the window start, for example
        // "_3月".
        return "_" + FORMAT_MM.format(mCalendar.getTime());
    }

    @Override
    public SparseArray<String> onIndexLoader() {
        // The loader methods give ScheduleView the live collections without copying them, so
        // changes made in this class show up after notifyDataChanged.
        return mIndexArray;
    }

    @Override
    public SparseArray<IndexHeader> onIndexHeadLoader() {
        return mIndexHeaderArray;
    }

    @Override
    public SparseArray<String> onColumnLoader() {
        return mColumnArray;
    }

    @Override
    public ArrayMap<String, ScheduleEvent> onOriginLoader() {
        return mScheduleMap;
    }


    // 所有动作入口（时间选择）
    @Override
    public void onEventClick(String key, ScheduleEvent event) {
        // 一、不可选中状态
        if (event.status.equals(ScheduleEvent.Status.DISABLE)) {
            // Taps on disabled (past) cells are ignored, and any current selection stays as it is.
            return;
        }

        // 二、逻辑判断
        if (event.status.equals(ScheduleEvent.Status.CONFLICT) || event.status.equals(ScheduleEvent.Status.CONFLICT_HIGHLIGHT)) {
            // 与已占用事件相交时
            clearScheduleEvent();
            // Tapping a booked cell drops any pending selection and switches that cell between
            // CONFLICT and CONFLICT_HIGHLIGHT. lastStatus keeps the old state, so only neighbours
            // still in that state are switched along with it.
            ScheduleEvent.Status lastStatus = event.status;
            event.status = event.status.equals(ScheduleEvent.Status.CONFLICT) ? ScheduleEvent.Status.CONFLICT_HIGHLIGHT : ScheduleEvent.Status.CONFLICT;
            // 更新高亮集合
            if (!mConflictHighlightScheduleEvents.isEmpty()) { // 高亮事件集合不为空
                if (event.status.equals(ScheduleEvent.Status.CONFLICT_HIGHLIGHT)) {  //如果当前点击的是高亮状态
                    for (ScheduleEvent event1 : mConflictHighlightScheduleEvents) {  //取消高亮事件集合里的事件
                        event1.status = ScheduleEvent.Status.CONFLICT;
                        mScheduleMap.put(event1.key, event1);
                    }
                    mConflictHighlightScheduleEvents.clear();  //清空高亮集合
                    mConflictHighlightScheduleEvents.add(event);  //将当前的异常事件加入集合
                }
            } else { //初始化加入一个预约了的会议室信息
                if (event.status.equals(ScheduleEvent.Status.CONFLICT_HIGHLIGHT)) {
                    mConflictHighlightScheduleEvents.clear();
                    mConflictHighlightScheduleEvents.add(event);
                }
            }
            // 重新设置颜色
            mScheduleMap.put(key, event);
            // 设置同一行高亮的事件
            int column = getEventColumnIndex(event);
            int row = getEventRowIndex(event);

            // Walks left and then right along the same day while neighbours share lastStatus and
            // the same cate, so the whole booking changes together. Tapping slot 6 of a booking
            // that covers slots 4 to 9 switches slots 4 to 9.
            for (int index = column - 1; index >= 0; index--) {
                ScheduleEvent scheduleEvent = mScheduleMap.get(index + "," + row);
                if (scheduleEvent != null
                        && scheduleEvent.status.equals(lastStatus)
                        && event.getCate().equals(scheduleEvent.getCate())) {
                    scheduleEvent.status = event.status;
                    mScheduleMap.put(index + "," + row, scheduleEvent);
                    mConflictHighlightScheduleEvents.add(scheduleEvent);
                } else {
                    break;
                }
            }

            for (int index = column + 1; index < mIndexArray.size(); index++) {
                ScheduleEvent scheduleEvent = mScheduleMap.get(index + "," + row);
                if (scheduleEvent != null
                        && scheduleEvent.status.equals(lastStatus)
                        && event.getCate().equals(scheduleEvent.getCate())) {
                    scheduleEvent.status = event.status;
                    mScheduleMap.put(index + "," + row, scheduleEvent);
                    mConflictHighlightScheduleEvents.add(scheduleEvent);
                } else {
                    break;
                }
            }
            mSvOAMeetingReservation.notifyDataChanged();

            // The tapped cell's jsonTag holds the reservation time JSON written by
            // updateScheduleData. It supplies the date, begin time and end time shown in the
            // locked popup.
            String jsonTag = event.getJsonTag();
            MeetingRoomReservationTimeDTO meetingRoomReservationTimeDTO = GsonHelper.newGson().fromJson(jsonTag, MeetingRoomReservationTimeDTO.class);
            showLockedPopWindow(meetingRoomReservationTimeDTO.getMeetingDate(), meetingRoomReservationTimeDTO.getBeginTime(), meetingRoomReservationTimeDTO.getEndTime());

        } else {
            // 与已占用事件不相交时
            if (!mConflictHighlightScheduleEvents.isEmpty()) {
                for (ScheduleEvent event1 : mConflictHighlightScheduleEvents) { //高亮时间都取消高亮效果
                    event1.status = ScheduleEvent.Status.CONFLICT;
                    mScheduleMap.put(key, event);
                }
                mConflictHighlightScheduleEvents.clear();
            }

            if (mScheduleEvents.isEmpty()) {     // 待确定事件集合为空时
                clearScheduleEvent();            // 取消所有待确定状态
                mScheduleEvents.add(event);      // 起始事件加入待确定事件集合
                activeScheduleEvent(event); // 活跃事件
                mScheduleMap.put(key, event);
                mSvOAMeetingReservation.notifyDataChanged();
                mCurrentDirection = Direction.empty;
            } else {
                // The first pending cell is the anchor. A second tap on the same day extends the
                // selection from it; a tap on another day starts over.
                ScheduleEvent scheduleEvent = mScheduleEvents.getFirst();                      // 获取特定事件

                int row = getEventRowIndex(event);                   // 获取当前点击事件的行号
                int eRow = getEventRowIndex(scheduleEvent);                           // 获取特定事件的行号
                if (row == eRow) {                                                  // 当前点击的事件，与特定事件行号相等

                    int column = getEventColumnIndex(event);                   // 获取当前点击事件的列号
                    int eColumn = getEventColumnIndex(scheduleEvent);                         // 获取特定事件的列号
                    int tmp1 = column < eColumn ? column : eColumn;                           // 算出较小值
                    int tmp2 = column < eColumn ? eColumn : column;                           // 算出最大值

                    //检测已经选取的区域内是否会出现异常事件
                    tmp1 += 1;
                    boolean ishasDisable = false;
                    for (; tmp1 < tmp2; tmp1++) {
                        ScheduleEvent tmpEvent = mScheduleMap.get(tmp1 + "," + row);
                        if (tmpEvent == null || tmpEvent.status.equals(ScheduleEvent.Status.DISABLE) || tmpEvent.status.equals(ScheduleEvent.Status.CONFLICT)) {
                            ishasDisable = true;
                            break;
                        }
                    }

                    Log.d("aaa", ishasDisable + "," + column + "," + eColumn + "," + mScheduleEvents.size());
                    // Only a one-cell selection can be extended. Once a range exists, the next tap
                    // on that day starts a new selection in the else branch below.
                    if (mScheduleEvents.size() == 1) {
                        if (column == eColumn) { // 再次点击起始事件，取消选中
                            clearScheduleEvent();
                            inactiveScheduleEvent(event);
                            mScheduleMap.put(key, event);
                            mSvOAMeetingReservation.notifyDataChanged();
                            mCurrentDirection = Direction.empty;

                        } else {
                            // A tap to the left of the anchor fills backwards; a tap to the right
                            // fills forwards.
                            mCurrentDirection = column < eColumn ? Direction.negative : Direction.positive;   // 计算填充方向
                            switch (mCurrentDirection) {
                                case positive:                                            // 由左+右
                                    Log.d("aaa", "positive");
                                    ScheduleEvent scheduleEvent1 = mScheduleMap.get((eColumn + 1) + "," + row);
                                    // If a blocked cell lies in between and the cell right next to
                                    // the anchor is already booked, no range can be formed, so the
                                    // tap starts a new one-cell selection.
                                    if(ishasDisable && scheduleEvent1.status == ScheduleEvent.Status.CONFLICT){
                                        clearScheduleEvent();
                                        activeScheduleEvent(event);
                                        mScheduleEvents.add(event);
                                        mScheduleMap.put(key, event);
                                        mSvOAMeetingReservation.notifyDataChanged();
                                        mCurrentDirection = Direction.empty;

                                        updateRservationDateUI();
                                        return;
                                    }
                                    // Otherwise cells from anchor + 1 up to the tap are added in
                                    // order until a booked cell is met, so the range stops before
                                    // the booking. Anchor 4, tap 8 and a booking at 7 select slots
                                    // 4 to 6.
                                    for (int count = eColumn + 1; count <= column; count++) {                                                   // 确定填充区域
                                        scheduleEvent = mScheduleMap.get(count + "," + row);
                                        if(ishasDisable && scheduleEvent.status == ScheduleEvent.Status.CONFLICT){
                                            updateRservationDateUI();
                                            return;
                                        }

                                        activeScheduleEvent(scheduleEvent);             // 填充区域活跃事件
                                        mScheduleEvents.add(scheduleEvent);                  // 填充待定事件集合
                                        mScheduleMap.put(key, event);   // 填充显示数据集合
                                        mSvOAMeetingReservation.notifyDataChanged();         // 通知刷新数据
                                    }
                                    break;
                                case negative:                                            // 由右+左
                                    Log.d("aaa", "negative");
                                    scheduleEvent1 = mScheduleMap.get((eColumn - 1) + "," + row);
                                    if(ishasDisable && scheduleEvent1.status == ScheduleEvent.Status.CONFLICT){
                                        clearScheduleEvent();
                                        activeScheduleEvent(event);
                                        mScheduleEvents.add(event);
                                        mScheduleMap.put(key, event);
                                        mSvOAMeetingReservation.notifyDataChanged();
                                        mCurrentDirection = Direction.empty;

                                        updateRservationDateUI();
                                        return;
                                    }
                                    // The leftward fill uses addFirst, so mScheduleEvents stays in
                                    // slot order with the earliest cell first.
                                    for (int count = eColumn - 1; count >= column; count--) {                                                   // 确定填充区域
                                        scheduleEvent = mScheduleMap.get(count + "," + row);
                                        if(ishasDisable && scheduleEvent.status == ScheduleEvent.Status.CONFLICT){
                                            updateRservationDateUI();
                                            return;
                                        }

                                        activeScheduleEvent(scheduleEvent);             // 填充区域活跃事件
                                        mScheduleEvents.addFirst(scheduleEvent);             // 填充待定事件集合
                                        mScheduleMap.put(key, event);   // 填充显示数据集合
                                        mSvOAMeetingReservation.notifyDataChanged();         // 通知刷新数据
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // 当有待定事件，又选中另一个事件时，重置所有操作
                        clearScheduleEvent();
                        activeScheduleEvent(event);
                        mScheduleEvents.add(event);
                        mScheduleMap.put(key, event);
                        mSvOAMeetingReservation.notifyDataChanged();
                        mCurrentDirection = Direction.empty;
                    }
                } else {

                    // 当有待定事件，又选中另一行的事件时，重置所有操作
                    clearScheduleEvent();
                    activeScheduleEvent(event);
                    mScheduleEvents.add(event);
                    mScheduleMap.put(key, event);
                    mSvOAMeetingReservation.notifyDataChanged();
                    mCurrentDirection = Direction.empty;
                }
            }
        }
        // Updates the time label and enables the button on every path that reaches this line. The
        // early returns above call it themselves.
        updateRservationDateUI(); //更新下面的时间
    }


    /**
     * 会议室已删除时显示空页面
     */
    public void loadSuccessButEmpty(){
        // Replaces the content with the deleted-room notice through UiProgress.
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_error_interface_icon,
                "该会议室已删除",null);
    }

    private void updateRservationDateUI() {
        // Called after taps: it always enables the button, then updateSelectedItemContext relabels
        // the selected cells.
        updateRservationDateUI(true);
        updateSelectedItemContext();
    }

    private void updateRservationDateUI(boolean isEnabled) {
        // With nothing selected the button is disabled here, so it can only be pressed once a
        // selection has set beginTimes and endTimes.
        if (mScheduleEvents.isEmpty()) {
            mOAMeetingSelectedTime.setText("请选择时间");
            mOAMeetingSelectedDate.setVisibility(View.GONE);
            mTvOAMeetingReservation.setEnabled(false);
        } else if (mScheduleEvents.size() == 1) {
            ScheduleEvent scheduleEvent = mScheduleEvents.get(0);
            String beginT = scheduleEvent.getJsonTag();

            // A single cell lasts one period; a cell at 09:00 gives 09:00 to 09:15.
            beginTimes = Long.valueOf(beginT);
            endTimes = beginTimes + ONE_PERIOD;

            String meetingTime = DateHelper.getMeetingRoomDtlTime(beginTimes, endTimes);
            String meetingDate = DateHelper.getMeetingRoomDtlDate(beginTimes);

            mOAMeetingSelectedTime.setText(meetingTime);
            mOAMeetingSelectedDate.setText(meetingDate);
            mOAMeetingSelectedDate.setVisibility(View.VISIBLE);
            mTvOAMeetingReservation.setEnabled(isEnabled);
        } else {
            ScheduleEvent start = mScheduleEvents.get(0);
            ScheduleEvent end = mScheduleEvents.get(mScheduleEvents.size() - 1);

            String beginT = start.getJsonTag();
            String endT = end.getJsonTag();

            long tmp1 = Long.valueOf(beginT);
            long tmp2 = Long.valueOf(endT);
            // The range runs from the earlier of the two outer cells to one period past the later
            // one. Both expressions reduce to min and max, so first 09:00 and last 09:45 give
            // 09:00 to 10:00.
            beginTimes = tmp1 > tmp2 ? (tmp2 + (tmp1 - tmp2)) - (tmp1 - tmp2) : tmp1;
            endTimes = tmp1 > tmp2 ? (tmp2 + (tmp1 - tmp2)) + ONE_PERIOD : tmp2 + ONE_PERIOD;

            String meetingTime = DateHelper.getMeetingRoomDtlTime(beginTimes, endTimes);
            String meetingDate = DateHelper.getMeetingRoomDtlDate(beginTimes);

            // 选择时间后，在下方的时间补上
            mOAMeetingSelectedTime.setText(meetingTime);
            mOAMeetingSelectedDate.setText(meetingDate);
            mOAMeetingSelectedDate.setVisibility(View.VISIBLE);
            mTvOAMeetingReservation.setEnabled(isEnabled);
        }
    }


    private int getEventColumnIndex(ScheduleEvent event) {
        // Returns the first number of the key, the 15-minute slot, or -1 for a null event, an
        // empty key or a value that does not parse.
        int index = -1;
        if (event != null && !TextUtils.isEmpty(event.key)) {
            String[] split = event.key.split(",");
            if (split.length >= 1) {
                try {
                    index = Integer.valueOf(split[0]);
                } catch (NumberFormatException e) {
                    Log.d("aaa", "ReserveFragment getEventColumnIndex: the second value of key " +
                            "cannot be parsed as an integer value. ");
                    return -1;
                }
            }
        }

        return index;
    }

    private int getEventRowIndex(ScheduleEvent event) {
        // Returns the second number of the key, the day offset, or -1 when the key has no second
        // part or that part does not parse.
        int index = -1;
        if (event != null && !TextUtils.isEmpty(event.key)) {
            String[] split = event.key.split(",");
            if (split.length >= 2) {
                try {
                    index = Integer.valueOf(split[1]);
                } catch (NumberFormatException e) {
                    Log.d("aaa", "ReserveFragment getEventColumnIndex: the first value of key " +
                            "cannot be parsed as an integer value. ");
                    return -1;
                }
            }
        }
        return index;
    }


    // 取消所有选中会议室
    private void clearScheduleEvent() {
        // Each pending cell goes back to IDLE, loses its label and leaves mScheduleEvents. In edit
        // mode this also frees the meeting's own preloaded cells, because they are ACTIVE.
        if (mScheduleEvents.isEmpty()) {
            return;
        }

        Iterator<ScheduleEvent> iterator = mScheduleEvents.iterator();
        while (iterator.hasNext()) {
            ScheduleEvent scheduleEvent = iterator.next();
            inactiveScheduleEvent(scheduleEvent);
            scheduleEvent.display = "";
            mScheduleMap.put(scheduleEvent.key, scheduleEvent);
            iterator.remove();
        }
    }


    // 事件高亮、活跃
    private void activeScheduleEvent(ScheduleEvent scheduleEvent) {
        // Only IDLE cells become ACTIVE. Booked and disabled cells keep their status even when
        // they are added to the selection.
        if (scheduleEvent == null || scheduleEvent.status == null) {
            return;
        }

        if (ScheduleEvent.Status.IDLE == scheduleEvent.status) {
            scheduleEvent.status = ScheduleEvent.Status.ACTIVE;
        }
    }

    // 事件低调、冷淡
    private void inactiveScheduleEvent(ScheduleEvent scheduleEvent) {
        // ACTIVE and dimmed cells return to IDLE; every other status is left unchanged.
        if (scheduleEvent == null || scheduleEvent.status == null) {
            return;
        }

        if (ScheduleEvent.Status.ACTIVE == scheduleEvent.status || ScheduleEvent.Status.ACTIVTE_LOWER_LIGHT == scheduleEvent.status) {
            scheduleEvent.status = ScheduleEvent.Status.IDLE;
        }
    }

    private void showFailureDialog(String title,int errCode, String msg) {
        // Cancelable, and closing it in any way runs the dismiss listener. After code 100015 on a
        // change it opens the meeting detail; otherwise it reloads the room grid so the current
        // bookings are shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(OAMeetingRoomActivity.this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if("更改失败".equals(title) && errCode == 100015){
                    // 弹出详情
                    Bundle bundle = new Bundle();
                    bundle.putLong("meetingReservationId", meetingId);
                    bundle.putLong("organizationId", entityContextId);
                    OAMeetingDetailActivity.actionActivity(OAMeetingRoomActivity.this, bundle);
                }else{
                    getMeetingRoomDetailInfoRequest();
                }
            }
        });
        builder.show();
    }

    // 弹窗
    private void showLockedPopWindow(long meetingDate, long beginTime, long endTime) {
        // Shows the booked period over mllContainer. When the popup closes, the highlighted block
        // goes back to CONFLICT, and the grid reloads only when the popup reports isCanSelect.
        OAMeetingRoomLockedPopupWindow lockedPopupWindow = new OAMeetingRoomLockedPopupWindow(this, mllContainer,
                meetingDate, beginTime, endTime, entityContextId, meetingRoomId);
        lockedPopupWindow.show();
        lockedPopupWindow.setOnDismissListener(new OAMeetingRoomLockedPopupWindow.OnDismissListener() {
            @Override
            public void onDismiss(boolean isCanSelect) {
                // 取消刚才高亮的显示
                for (ScheduleEvent event : mConflictHighlightScheduleEvents) { //取消高亮事件集合里的事件
                    event.status = ScheduleEvent.Status.CONFLICT;
                    mScheduleMap.put(event.key, event);
                }
                mConflictHighlightScheduleEvents.clear();
                mSvOAMeetingReservation.notifyDataChanged();

                // 重新刷新下数据
                if (isCanSelect) {
                    getMeetingRoomDetailInfoRequest();
                }
            }
        });
    }

    //收到会议预约详情变更后关闭页面
    @Subscribe
    public void getMeetingReservationDetailDTO(MeetingReservationDetailDTO dto) {
        // Any MeetingReservationDetailDTO posted on the bus closes this page, including the one
        // posted after a successful change.
        this.finish();
    }

    //会议室状态变更时刷新数据
    @Subscribe
    public void getMeetingRoomStatusEvent(MeetingRoomStatusEvent event){
        // A room status change reloads the current window. The reload does nothing while no room
        // id is known.
        getMeetingRoomDetailInfoRequest();
    }

    /**
     * These UiProgress.Callback hooks take no action here.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }
}
