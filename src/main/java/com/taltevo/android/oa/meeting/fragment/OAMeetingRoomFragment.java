/*
 * Shows a week strip of days starting today and a paged list of meeting rooms for the selected
 * day, loaded over REST. Calendar taps, the date popup, the "today" shortcut, pull-to-refresh,
 * retry buttons and scroll-to-end all call listMeetingRoomDetailInfosByDay with the shared
 * sltCalendar and page fields. The REST callbacks then read page to choose between replacing the
 * list, appending to it, or showing the empty or error state. They also set the adapter's
 * load-more status. EventBus messages about reservations force a refresh, and the subscription
 * lasts from onCreate to onDestroy.
 */
package com.taltevo.android.oa.meeting.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.meeting.activity.OAMeetingMainActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingRoomActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingUpdateRoomActivity;
import com.taltevo.android.oa.meeting.adapter.OAMeetingRoomAdapter;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingOrderItemHolder;
import com.taltevo.android.oa.meeting.decorators.MeetingBgDecorator;
import com.taltevo.android.oa.meeting.decorators.MeetingSelectedDecorator;
import com.taltevo.android.oa.meeting.decorators.MeetingTodayDecorator;
import com.taltevo.android.oa.meeting.rest.ListMeetingRoomDetailInfosByDayRequest;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.oa.meeting.view.OAMeetingRoomDatePopupWindow;
import com.taltevo.android.oa.meeting.view.OAMeetingRoomNoticePopupWindow;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.meeting.ListMeetingRoomDetailInfoCommand;
import com.taltevo.rest.meeting.ListMeetingRoomDetailInfoResponse;
import com.taltevo.rest.meeting.ListMeetingRoomDetailInfosByDayRestResponse;
import com.taltevo.rest.meeting.MeetingReservationDetailDTO;
import com.taltevo.rest.meeting.MeetingRoomDetailInfoDTO;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会议室预定-会议室界面
 */
public class OAMeetingRoomFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        UiProgress.Callback, RestCallback{

    public final static String TAG = OAMeetingRoomFragment.class.getSimpleName();
    /**
     * Seven header labels above the week strip, filled in initView so that slot 0 names today's
     * weekday.
     */
    private TextView[] titles;

    LinearLayout mContainer;
    private TextView mTvOAMeetingRoomDateTitle;
    private TextView mTvOAMeetingRoomToday;
    MaterialCalendarView mMcvOAMeetingRoomWeekly;
    /**
     * Single decorator that marks the selected day. Both updateSelectedDate and onDateSelected
     * push a new date into it and must invalidate the widget's decorators afterwards.
     */
    private MeetingSelectedDecorator decorator = new MeetingSelectedDecorator();
    private RecyclerView mRvOAMeetingRoomList;
    private RelativeLayout mOAMeetingRoomDateTitleLayout;
    /**
     * Bounds of the selectable range from DateHelper. They are reused by the date popup and the
     * "today" shortcut; minimumCalendar is the starting day.
     */
    Calendar maximumCalendar;
    Calendar minimumCalendar;

    /** 选择了哪一天 **/
    Calendar sltCalendar;
    private LinearLayoutManager linearLayoutManager;

    /** 加载页 成功-失败-空白-重试 **/
    private UiProgress progress;

    private SwipeRefreshLayout mRefresh;

    private OAMeetingRoomNoticePopupWindow mPopupWindow;
    private OAMeetingRoomAdapter adapter;
    /**
     * Created lazily on the first title click and reused afterwards, so its dismiss listener is
     * attached only once.
     */
    OAMeetingRoomDatePopupWindow popupWindow;

    /**
     * Reservation JSON from the host intent, or an empty string when the intent has none. It is
     * forwarded unchanged to the room detail screen.
     */
    private String meetingDetailJson;

    private static final int PAGE_SIZE = 10;
    /**
     * This is an instance field, so each instance of this fragment keeps its own page counter. The
     * REST callbacks read it to decide between replacing and appending, so it must hold the page
     * of the request in flight.
     */
    int page;

    /**
     * Organization id sent in every request and passed to the room screen. It falls back to
     * WorkbenchHelper.getOrgId() when the intent gives none or a value of 0 or less.
     */
    private long entityContextId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_oa_meeting_room, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Order matters: initListener needs the adapter and views, and initData needs sltCalendar and
     * progress, all of which initView creates.
     */
    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mContainer = findViewById(R.id.container);
        mTvOAMeetingRoomDateTitle = findViewById(R.id.tv_oa_meeting_room_date_title);
        mTvOAMeetingRoomToday = findViewById(R.id.tv_oa_meeting_room_today);
        mMcvOAMeetingRoomWeekly = findViewById(R.id.mcv_oa_meeting_room_weekly);
        mRvOAMeetingRoomList = findViewById(R.id.rv_oa_meeting_room_list);
        mOAMeetingRoomDateTitleLayout = findViewById(R.id.layout_oa_meeting_room_date_title);
        mRefresh = findViewById(R.id.srl_oa_meeting_room_refresh);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.sdk_color_theme));
        // Order of the seven ids fixes the left-to-right order of the header labels.
        titles = new TextView[]{findViewById(R.id.tv_one), findViewById(R.id.tv_two), findViewById(R.id.tv_three),
                findViewById(R.id.tv_four), findViewById(R.id.tv_five),
                findViewById(R.id.tv_six), findViewById(R.id.tv_seven)};
        
        FrameLayout mFlContainer= findViewById(R.id.fl_container);
        
        progress = new UiProgress(getContext(), (UiProgress.Callback) this);
        progress.attach(mFlContainer, mRefresh);

        linearLayoutManager = new LinearLayoutManager(getContext());
        mRvOAMeetingRoomList.setLayoutManager(linearLayoutManager);
        adapter = new OAMeetingRoomAdapter();
        mRvOAMeetingRoomList.setAdapter(adapter);

        minimumCalendar = DateHelper.getCurrentCalendar();
        maximumCalendar = DateHelper.getMaximumCalendar();
        // Calendar.DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this gives 0 for Sunday, and
        // weekName index 0 is used for Sunday.
        int week = minimumCalendar.get(Calendar.DAY_OF_WEEK) - 1;// 获取当前是周几
        String[] weekName = getResources().getStringArray(R.array.custom_weekdays); // 获取星期标题
        // Rotates the weekday names so the first label is today. For a Wednesday, week=3, and the
        // labels get weekName[3],[4],[5],[6], then wrap to [0],[1],[2].
        for (int i=week; i<week+7; i++){
            int index = i;
            if (index>=7){
                index = index-7;
            }
            titles[i-week].setText(weekName[index]);
        }
        mMcvOAMeetingRoomWeekly.setTopbarVisible(false);
        mMcvOAMeetingRoomWeekly.setTileHeight(StaticUtils.dpToPixel(40));
        mMcvOAMeetingRoomWeekly.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        // 默认的标题 CalendarMode 是月显示
        mMcvOAMeetingRoomWeekly.state().edit()
                .setCalendarDisplayMode(CalendarMode.WEEKS) // 指定 只有周显示 [CalendarMode : MONTHS ; WEEKS ]
                .setMinimumDate(minimumCalendar)
                .setMaximumDate(maximumCalendar)
                .setFirstDayOfWeek(minimumCalendar.get(Calendar.DAY_OF_WEEK))
                .commit();
        mMcvOAMeetingRoomWeekly.setShowOtherDates(MaterialCalendarView.SHOW_OUT_OF_RANGE);

        final MeetingTodayDecorator todayDecorator = new MeetingTodayDecorator();
        mMcvOAMeetingRoomWeekly.addDecorators(
                meetingBgDecorator(), // 第一步添加背景
                todayDecorator,
                decorator);

        // sltCalendar starts as the same Calendar object as minimumCalendar. The "today" handler
        // relies on equals against minimumCalendar to tell whether the selection has moved.
        sltCalendar = minimumCalendar;
        mMcvOAMeetingRoomWeekly.setCurrentDate(sltCalendar);
        updateSelectedDate(sltCalendar);

        mTvOAMeetingRoomDateTitle.setText(DateHelper.getStrByDate(minimumCalendar.getTime()));
        // false selects the ic_fold_grey arrow next to the date title.
        updateArrow(false);
    }


    /**
     * Keeps three things in step: the widget's own selection, the selected-day decorator (which
     * only redraws after invalidateDecorators), and the visibility of the "today" shortcut.
     */
    final void updateSelectedDate(Calendar cal) {
        mMcvOAMeetingRoomWeekly.setSelectedDate(cal);
        decorator.setDate(new Date(cal.getTimeInMillis()));
        mMcvOAMeetingRoomWeekly.invalidateDecorators();

        updateTodayUI(cal);

    }

    private void updateTodayUI(Calendar cal) {
        final boolean isSameDay = DateHelper.isSampleday(System.currentTimeMillis(),cal.getTimeInMillis());
        // The shortcut is hidden while the selected day is the current day. INVISIBLE rather than
        // GONE keeps its layout space so the header does not shift.
        mTvOAMeetingRoomToday.setVisibility(isSameDay ? View.INVISIBLE : View.VISIBLE);
    }

    private MeetingBgDecorator meetingBgDecorator() {
        int width = StaticUtils.getDisplayWidth();
        // Gives the width of one day column: screen width minus 9dp on each side, divided by 7
        // with integer division. For example, 1080px with 9dp = 27px gives (1080 - 54) / 7 = 146.
        width = (width - StaticUtils.dpToPixel(9)*2)/7;
        MeetingBgDecorator bgDecorator = new MeetingBgDecorator(getContext());
        bgDecorator.setWidth(width);
        return bgDecorator;
    }

    private void initListener() {
        // Item clicks open the room screen with the organization, the room as JSON, the selected
        // day in milliseconds and the reservation JSON. Notice clicks show a popup anchored to the
        // list.
        adapter.setOnItemClickLisenter(new OAMeetingOrderItemHolder.OnItemClickListener() {
            @Override
            public void onItemClick(MeetingRoomDetailInfoDTO detailInfoDTO) {
                Bundle bundle = new Bundle();
                String detailJson = GsonHelper.toJson(detailInfoDTO);
                bundle.putLong("organizationId", entityContextId);
                bundle.putString("MeetingRoomDetailInfoDTO", detailJson);
                bundle.putLong("current_selected_date", sltCalendar.getTimeInMillis());
                bundle.putString("MeetingReservationDetailDTO", meetingDetailJson);
                OAMeetingRoomActivity.actionActivity(getContext(),bundle);
            }

            @Override
            public void onNoticeClick(MeetingRoomDetailInfoDTO detailInfoDTO) {
                // Closes any earlier notice popup first so at most one is open at a time.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                mPopupWindow = new OAMeetingRoomNoticePopupWindow(getActivity(),mRvOAMeetingRoomList,
                        detailInfoDTO);
                mPopupWindow.show();
            }
        });
        mRvOAMeetingRoomList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped on the last adapter row and
                // the adapter status is 0. onRestComplete sets status 0 only after a full page of
                // PAGE_SIZE rows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem == adapter.getItemCount() - 1
                        && adapter.getStatus() == 0) {
                    // The pre-increment stores the new page in the field before the request, so
                    // the callbacks see a page above 0 and append. Pull-to-refresh stays disabled
                    // until loadSuccess turns it back on.
                    listMeetingRoomDetailInfosByDay(sltCalendar.getTimeInMillis(),++page);
                    mRefresh.setEnabled(false);
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Cached here because onScrollStateChanged has no position of its own to test.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        mRefresh.setOnRefreshListener(this);
        mTvOAMeetingRoomDateTitle.setOnClickListener(listener);
        mTvOAMeetingRoomToday.setOnClickListener(listener);
        // When the visible week moves, the title follows the widget's current date. The selection
        // and the list are left alone.
        mMcvOAMeetingRoomWeekly.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                if (date != null) {
                    if (date.getDate() != null) {
                        Date day = date.getDate();
                        updateTitileByDate(day);
                    }
                }
            }
        });
        mMcvOAMeetingRoomWeekly.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget,
                                       @NonNull CalendarDay date, boolean selected) {
                decorator.setDate(date.getDate());
                mMcvOAMeetingRoomWeekly.invalidateDecorators();
                Calendar cal = date.getCalendar();
                // date.getCalendar() returns a different object, so equals compares the calendar
                // values. Re-tapping the already selected day therefore issues no request.
                if (!sltCalendar.equals(cal)) {
                    sltCalendar = cal;

                    // The assignment expression resets the field to 0 and passes 0, so the list is
                    // cleared and the first page reloads for the new day.
                    listMeetingRoomDetailInfosByDay(sltCalendar.getTimeInMillis(),page = 0);

                    updateTodayUI(sltCalendar);
                }
            }
        });
    }

    /**
     * Writes the title only when it is empty or its trimmed text differs from the formatted date,
     * which avoids redundant setText calls.
     */
    final void updateTitileByDate(Date day) {
        String strByData = DateHelper.getStrByDate(day);
        String currentData = mTvOAMeetingRoomDateTitle.getText().toString().trim();
        if (TextUtils.isEmpty(currentData)
                || !strByData.equals(currentData)) {
            mTvOAMeetingRoomDateTitle.setText(strByData);
        }
    }


    private MildClickListener listener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Date title: opens the shared popup under the host's toolbar, seeded with the range
            // bounds, the visible week and the selected day.
            if (v.getId() == R.id.tv_oa_meeting_room_date_title) {
                Calendar currentCalendar = mMcvOAMeetingRoomWeekly.getCurrentDate().getCalendar();
                if (popupWindow == null){
                    popupWindow = new OAMeetingRoomDatePopupWindow(getActivity(),mContainer,minimumCalendar,
                            maximumCalendar,currentCalendar,sltCalendar);
                    // Only the second calendar from the popup is used as the chosen day. A null
                    // value means nothing was picked, and picking the day already selected does
                    // nothing.
                    popupWindow.setOnDismissListener((minCalendar, maxCalendar) -> {
                        if (maxCalendar == null)
                            return;
                        if (!DateHelper.isSampleday(sltCalendar.getTimeInMillis(),maxCalendar.getTimeInMillis())){
                            // Moves the visible week first, so that the title read back from
                            // getCurrentDate() on the following lines reflects the chosen day.
                            mMcvOAMeetingRoomWeekly.setCurrentDate(maxCalendar);
                            updateSelectedDate(maxCalendar);
                            updateTitileByDate(mMcvOAMeetingRoomWeekly.getCurrentDate().getDate());
                            sltCalendar = maxCalendar;
                            page = 0;
                            listMeetingRoomDetailInfosByDay(sltCalendar.getTimeInMillis(),page);
                        }
                    });
                }else{
                    // On reuse, the existing popup is refreshed with the current state instead of
                    // being rebuilt.
                    popupWindow.setMinCalendar(minimumCalendar);
                    popupWindow.setMaxCalendar(maximumCalendar);
                    popupWindow.setCurrentCalendar(currentCalendar);
                    popupWindow.setSelectedCalendar(sltCalendar);
                }
                // The popup is shown only inside these two host activities. Under any other host
                // the click updates the popup's state but shows nothing.
                if (getActivity() instanceof OAMeetingMainActivity){
                    Toolbar toolbar = ((OAMeetingMainActivity) getActivity()).getToolbar();
                    popupWindow.showAsDropDown(toolbar);
                }else if (getActivity() instanceof OAMeetingUpdateRoomActivity){
                    Toolbar toolbar = ((OAMeetingUpdateRoomActivity)getActivity()).getToolbar();
                    popupWindow.showAsDropDown(toolbar);
                }
            } else if (v.getId() == R.id.tv_oa_meeting_room_today) {
                Calendar currentCalendar = mMcvOAMeetingRoomWeekly.getCurrentDate().getCalendar();
                if (!currentCalendar.equals(minimumCalendar)){
                    mMcvOAMeetingRoomWeekly.setCurrentDate(minimumCalendar);
                }
                if (!sltCalendar.equals(minimumCalendar)){
                    sltCalendar = minimumCalendar;
                    updateSelectedDate(sltCalendar);
                    page = 0;
                    listMeetingRoomDetailInfosByDay(sltCalendar.getTimeInMillis(),page);
                }
            }
        }
    };

    private void initData() {
        // Reads the host activity's intent, not fragment arguments. getActivity() must therefore
        // be attached by the time onViewCreated runs.
        Bundle bundle = getActivity().getIntent().getExtras();
        meetingDetailJson = "";
        if (bundle != null) {
            entityContextId = bundle.getLong("organizationId",0);
            entityContextId = entityContextId <= 0?WorkbenchHelper.getOrgId() : entityContextId;
            meetingDetailJson = bundle.getString("MeetingReservationDetailDTO","");
            // When a reservation is passed in, the calendar jumps to its meetingDate, replacing
            // the default of today before the first request is sent.
            if (!TextUtils.isEmpty(meetingDetailJson)) {
                MeetingReservationDetailDTO meetingReservationDetailDTO = GsonHelper.newGson().fromJson(meetingDetailJson, MeetingReservationDetailDTO.class);
                Long meetingDate = meetingReservationDetailDTO.getMeetingDate();
                Calendar meetingCalendar = Calendar.getInstance();
                meetingCalendar.setTimeInMillis(meetingDate);
                sltCalendar = meetingCalendar;
                mMcvOAMeetingRoomWeekly.setCurrentDate(sltCalendar.getTime());
                updateSelectedDate(sltCalendar);
                updateTitileByDate(mMcvOAMeetingRoomWeekly.getCurrentDate().getDate());
            }
        }else {
            entityContextId = WorkbenchHelper.getOrgId();
        }
        page = 0;
        // First load. It runs after any jump above, so it queries the day shown as selected.
        listMeetingRoomDetailInfosByDay(sltCalendar.getTimeInMillis(),page);
    }

    /**
     * Entry point for non-refresh loads. Page 0 empties the list before fetching, and status 1 is
     * set while the request runs.
     */
    final void listMeetingRoomDetailInfosByDay(long queryDate,int page) {
        if (page == 0){
            adapter.clearData();
        }
        adapter.updateStatus(1);
       listMeetingRoomDetailInfosByDay(queryDate,page,false);
    }

    private void listMeetingRoomDetailInfosByDay(long queryDate,int page,boolean refresh) {
        // The full-screen loading state appears only for a first page that is not a pull refresh.
        // A pull refresh keeps its own spinner and leaves the old rows visible.
        if (!refresh && page == 0){
            progress.loading();
        }
        ListMeetingRoomDetailInfoCommand command = new ListMeetingRoomDetailInfoCommand();
        command.setOrganizationId(entityContextId);
        command.setQueryDate(queryDate);
        // The server offset is one-based while page is zero-based. For example, page 0 requests
        // offset 1 and page 2 requests offset 3.
        command.setPageOffset(page + 1);
        command.setPageSize(PAGE_SIZE);
        ListMeetingRoomDetailInfosByDayRequest request = new ListMeetingRoomDetailInfosByDayRequest(getContext(),command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * true shows ic_unfold_grey and false shows ic_fold_grey. setBounds is required because
     * setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing without bounds.
     */
    private void updateArrow(boolean fold) {
        Drawable mDropDown = getResources().getDrawable(fold ? R.drawable.ic_unfold_grey
                : R.drawable.ic_fold_grey);
        mDropDown.setBounds(0, 0, mDropDown.getMinimumWidth(), mDropDown.getMinimumHeight());
        mTvOAMeetingRoomDateTitle.setCompoundDrawables(null, null, mDropDown, null);
        mTvOAMeetingRoomDateTitle.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));
    }

    /**
     * All three retry callbacks from the overlay restart at page 0 for the selected day, which
     * clears the list again.
     */
    @Override
    public void todoAfterEmpty() {
        page = 0;
        listMeetingRoomDetailInfosByDay(sltCalendar.getTimeInMillis(),page);
    }

    @Override
    public void todoAfterError() {
        page = 0;
        listMeetingRoomDetailInfosByDay(sltCalendar.getTimeInMillis(),page);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        page = 0;
        listMeetingRoomDetailInfosByDay(sltCalendar.getTimeInMillis(),page);
    }

    public void loadSuccess (){
        progress.loadingSuccess();
        mRefresh.setRefreshing(false);
        // Re-enables pull-to-refresh, which scroll paging turned off when it started a next-page
        // load.
        mRefresh.setEnabled(true);
    }

    public void loadSuccessButEmpty () {
        // Unlike loadSuccess, the empty, network and error states leave the refresh layout's
        // enabled flag as it is.
        progress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,"暂无会议室",null);
        mRefresh.setRefreshing(false);
    }

    public void netwrokBlock() {
        progress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon,getString(R.string.no_network_dialog), "再试一次");
        mRefresh.setRefreshing(false);
    }

    public void error () {
        progress.error(R.drawable.uikit_blankpage_no_wifi_icon,getString(R.string.no_network_dialog), "再试一次");
        mRefresh.setRefreshing(false);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Responses of any other type are ignored, but still reported as handled by returning
        // true.
        if (response instanceof ListMeetingRoomDetailInfosByDayRestResponse){
            ListMeetingRoomDetailInfoResponse resultResponse = ((ListMeetingRoomDetailInfosByDayRestResponse) response).getResponse();
            // A missing body or missing list counts as empty on page 0. On later pages it only
            // sets status 3, which stops further scroll loads.
            if (resultResponse == null || resultResponse.getDtos() == null){
                if (page == 0){
                    loadSuccessButEmpty();
                }else {
                    adapter.updateStatus(3);
                    loadSuccess();
                }
            }else {
                List<MeetingRoomDetailInfoDTO> dtos = resultResponse.getDtos();
                int count = dtos.size();
                if (page == 0){
                    // The page-0 list is stamped with the date stored in the request's own command
                    // rather than sltCalendar, so it matches the day this response belongs to.
                    Long dateTime = ((ListMeetingRoomDetailInfoCommand) request.getCommand()).getQueryDate();
                    adapter.setData(dtos,dateTime);
                    if (count == 0){
                        loadSuccessButEmpty();
                    }else {
                        loadSuccess();
                    }
                }else {
                    adapter.addData(dtos);
                    loadSuccess();
                }
                // A short page ends paging. With PAGE_SIZE 10, 10 rows give status 0 and allow
                // another scroll load, while 7 rows give status 3.
                if (count < PAGE_SIZE) {
                    adapter.updateStatus(3);
                } else {
                    adapter.updateStatus(0);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int i, String s) {
        // The page-0 branch with rows still present arises from pull refresh, which does not clear
        // the list. The old rows stay and a toast reports the failure. Otherwise the error overlay
        // appears.
        if (page == 0){
            List<MeetingRoomDetailInfoDTO> data = adapter.getData();
            if (data != null && data.size() > 0){
                ToastManager.show(getContext(),R.string.no_network_dialog);
                loadSuccess();
            }else {
                error();
            }
        }else {
            loadSuccess();
            // A failed next page keeps the rows already shown and marks the adapter with status 2.
            adapter.updateStatus(2);
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // QUIT is handled like a REST error but without the toast. Every other state is ignored.
        switch (state) {
            case QUIT:
                if (page == 0){
                    List<MeetingRoomDetailInfoDTO> data = adapter.getData();
                    if (data != null && data.size() > 0){
                        loadSuccess();
                    }else {
                        error();
                    }
                }else {
                    loadSuccess();
                    adapter.updateStatus(2);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Status 4 is set and the three-argument overload is called directly, skipping clearData
        // and the loading overlay. Page 0 then replaces the rows when the response arrives.
        adapter.updateStatus(4);
        page = 0;
        listMeetingRoomDetailInfosByDay(sltCalendar.getTimeInMillis(),page,true);
    }


    /**
     * Any posted MeetingReservationDetailDTO triggers a refresh; its contents are not read. The
     * spinner is shown by hand because onRefresh is not being driven by a swipe here.
     */
    @Subscribe
    public void getMeetingReservationDetailDTO(MeetingReservationDetailDTO meetingReservationDetailDTO) {
        mRefresh.setRefreshing(true);
        onRefresh();
    }

    @Subscribe
    public void strEvent (String eventMsg) {
        // Only these two event strings trigger a refresh; any other string is ignored.
        if (eventMsg.equals("cancel_meeting_reservation") || eventMsg.equals("end_meeting_reservation")) {
            mRefresh.setRefreshing(true);
            onRefresh();
        }
    }

    }
