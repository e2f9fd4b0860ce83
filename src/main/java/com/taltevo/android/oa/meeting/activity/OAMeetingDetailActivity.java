/*
 * Shows one meeting reservation and lets the user act on it. The reservation comes either from a
 * server request by id or from a JSON DTO passed in the launch bundle, and updateMeetingDetailUI
 * renders it. That method picks colours, visible sections and the action button from the status
 * byte and from whether the current user is the sponsor or manager. Cancel, end, ask-for-leave and
 * cancel-leave actions are sent as REST requests tagged with int ids, and onRestComplete,
 * onRestError and onRestStateChanged branch on those ids. The field dto holds the shared state:
 * each detail response replaces it, end-meeting success and EventBus handlers change it, and it is
 * serialized into bundles for edit screens. Child-screen results and events lead either to a
 * reload or to a local re-render.
 */
package com.taltevo.android.oa.meeting.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.meeting.adapter.OAMeetingDetailAttendStatusAdapter;
import com.taltevo.android.oa.meeting.bean.MeetingStatusEvent;
import com.taltevo.android.oa.meeting.bean.MinutesDeleteEvent;
import com.taltevo.android.oa.meeting.rest.AskForLeaveRequest;
import com.taltevo.android.oa.meeting.rest.CancelLeaveRequest;
import com.taltevo.android.oa.meeting.rest.CancelMeetingReservationRequest;
import com.taltevo.android.oa.meeting.rest.EndMeetingReservationRequest;
import com.taltevo.android.oa.meeting.rest.GetMeetingReservationDetailRequest;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.oa.meeting.view.OAMeetingFileView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.StatusBarCompat;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.meeting.AskForLeaveCommand;
import com.taltevo.rest.meeting.CancelLeaveCommand;
import com.taltevo.rest.meeting.CancelMeetingReservationCommand;
import com.taltevo.rest.meeting.EndMeetingReservationCommand;
import com.taltevo.rest.meeting.GetMeetingReservationDetailCommand;
import com.taltevo.rest.meeting.GetMeetingReservationDetailRestResponse;
import com.taltevo.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.rest.meeting.MeetingAttendStatusDTO;
import com.taltevo.rest.meeting.MeetingInvitationDTO;
import com.taltevo.rest.meeting.MeetingLeaveType;
import com.taltevo.rest.meeting.MeetingLeaveTypeDTO;
import com.taltevo.rest.meeting.MeetingRecordDetailInfoDTO;
import com.taltevo.rest.meeting.MeetingReservationDetailDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the UiProgress callback for the loading overlay's retry hooks and as the RestCallback
 * for every request built here, so all responses, errors and state changes come back to this
 * instance.
 */
public class OAMeetingDetailActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {

    /**
     * Each request is tagged with one of these ids through setId, and the three REST callbacks
     * switch on request.getId(). onRestError matches the first three by the literals 0, 1 and 2,
     * so a change to these values has to be made there too.
     */
    private static final int MEETING_RECORD_DETAIL = 0;     //会议详情
    private static final int CANCEL_MEETING_RESERVATION = 1;     //取消会议
    private static final int END_MEETING_RESERVATION = 2;    //结束会议
    private static final int ASK_FOR_LEAVE_REQUEST = 3; //请假
    private static final int CANCEL_LEAVE_REQUEST = 4; //取消请假

    private Toolbar mToolbar;
    private TextView mTvOAMeetingDetailTitle;
    private TextView mTvOAMeetingDetailStatus;
    private TextView mTvOAMeetingDetailDate;
    private TextView mTvOAMyMeetingRoomTitle;
    private TextView mTvOAMeetingDetailAttendee;
    private TextView mTvOAMeetingDetailSummary;
    private TextView mTvLeaveTitle;
    private TextView mTvLeaveContent;
    private TextView mTvLeave;
    private TextView mTvOAMeetingDetailChange;
    private ImageView mIvOAMeetingEditMinutes;
    private ImageView mIvHeadDivide;
    private TextView mTvOAMeetingAddSummary;
    private TextView mTvOAMeetingNotSummary;
    private TextView mTvOAMeetingSummaryName;
    private TextView mTvOAMeetingSummaryMore;
    private TextView mTvOAMeetingSummaryTime;
    private TextView mTvOAMeetingSummaryCopyPeople;
    LinearLayout mllOAMeetingSummaryCopyPeople;
    private LinearLayout mllAskForLeave;
    private LinearLayout mllContainer;
    private LinearLayout mllOAMeetingDetailContainer;
    private LinearLayout mllOAMeetingSummaryContainer;
    private LinearLayout mllOAMeetingAddSummary;
    private LinearLayout mllOAMeetingSummaryDetailContainer;
    private LinearLayout mllMinutesFileContainer;
    private LinearLayout mllMinutesFileContent;
    TextView mTvMinuteFileTitle;
    private TextView mTvMinutesFileLabel;
    private OAMeetingFileView minutesFileView;
    private FrameLayout mFlContainer;
    NestedScrollView mNsvContainer;

    private RecyclerView mRvAttendMeetingStatus;
    private OAMeetingDetailAttendStatusAdapter mStatusAdapter;
    private LinearLayout mllAttendMeetingStatus;
    private LinearLayout mllAttendMeetingPeopleStatus;
    private LinearLayout mllMeetingAttendStatusTitle;
    /**
     * Filled in parallel in initView: index i of both arrays is the label and the people text for
     * the i-th attend-status entry, and updateAttendeeStatusUI loops over their fixed length of
     * four.
     */
    private TextView[] mTvAttendStatusNames;
    private TextView[] mTvAttendPeoples;
    private FrameLayout mFlAttendMeetingPeopleStatus;
    private FrameLayout mFlOAMeetingDetailChange;
    private LinearLayout mllMeetingFileContainer;
    private LinearLayout mllMeetingFileContent;
    private TextView mTvMeetingContent;
    private OAMeetingFileView meetingFileView;
    RelativeLayout mRlMeetingMaterail;
    RelativeLayout mRlShowAllMaterail;
    private TextView mTvShowAllMaterail;

    private UiProgress mProgress;
    /**
     * These three hold data from the minutes record, set only when status 3 renders a record.
     * updateSummaryMoreUI reads them again when the summary is expanded.
     */
    private String operatorName = "";
    private long operateDateTime;
    private String memberNamesSummary = "";
    /**
     * Starts as the launch extra, and updateMeetingDetailUI overwrites it with dto's id (0 when
     * null). Every command sends it, and getMinutesDeleteEvent matches events against it.
     */
    private long meetingReservationId;
    /**
     * The last rendered reservation. Menu actions and the minutes editors serialize it with
     * GsonHelper, and the EventBus handlers compare ids against it.
     */
    MeetingReservationDetailDTO dto;
    /**
     * Replaced on every render. showLeaveReasonDialog does nothing while it is null, and the
     * dialog's item ids are indexes into it.
     */
    private List<MeetingLeaveTypeDTO> mAskForLeaveReasons;
    /**
     * An empty or null value means the user has not asked for leave. The tv_leave click chooses
     * between opening the reason dialog and cancelling leave on this value.
     */
    String mLeaveReason;    //请假原因

    /**
     * Read by onPrepareOptionsMenu. Each render resets it to false, and only status 2 with a
     * sponsor or manager user sets it true. Some detail-load errors clear it as well.
     */
    private boolean showMenu;
    /**
     * Built the first time it is shown and reused after that. Each item id is the position of its
     * reason in mAskForLeaveReasons.
     */
    private BottomDialog mBottomDialog;

    /**
     * Both heights are measured in a posted runnable after layout. They stay 0 until then, which
     * makes the scroll listener's threshold 0.
     */
    private int actionbarHeight;
    private int statusBarHeight;
    /**
     * Tracks whether the toolbar title is showing, so setDisplayShowTitleEnabled is called only
     * when the state flips.
     */
    private boolean isShowTitle;

    /**
     * Set to colour 008 in parseArgument before initToolbar reads it, then reassigned by status in
     * each render and applied to the status bar, toolbar and header.
     */
    private int mBgColor;
    private int mColor155;
    private int mColor008;
    private int mColor099;
    private int mColorTheme;

    /**
     * Defaults to WorkbenchHelper.getOrgId(). An "organizationId" extra in the launch bundle
     * overrides it in initData.
     */
    long mOrganizationId = WorkbenchHelper.getOrgId();

    /**
     * Router entry whose path declares organizationId and meetingReservationId as long parameters.
     * The bundle is copied into the intent extras. When no bundle is given, the intent has no
     * extras and initData neither renders nor loads anything.
     */
    @Router(value = "meeting-reservation/meeting-detail", longParams = {"organizationId", "meetingReservationId"})
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OAMeetingDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_detail);
        initialize();
    }

    /**
     * Order matters: parseArgument resolves the colours that initToolbar and the drawable tinting
     * in initView use, initListener needs the views and adapter created by initView, and initData
     * runs last because it may render at once.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    /**
     * Resolves the colour palette only; intent extras are read later in initData. mBgColor starts
     * as the neutral colour 008 until a status is known.
     */
    private void parseArgument() {
        mColor155 = ContextCompat.getColor(this, R.color.sdk_color_155);
        mColor008 = ContextCompat.getColor(this, R.color.sdk_color_008);
        mColor099 = ContextCompat.getColor(this, R.color.sdk_color_099);
        mColorTheme = ContextCompat.getColor(this, R.color.sdk_color_theme);
        mBgColor = mColor008;
    }

    private void initView() {
        initToolbar();

        // fl_container and ll_container are later handed to UiProgress.attach, which switches
        // between the loading or empty state and the content.
        mFlContainer = findViewById(R.id.fl_container);
        mllContainer = findViewById(R.id.ll_container);

        mNsvContainer = findViewById(R.id.nsv_container);
        mllOAMeetingDetailContainer = findViewById(R.id.ll_oa_meeting_detail_container);

        mIvHeadDivide = findViewById(R.id.iv_head_divide);
        mTvOAMeetingDetailTitle = findViewById(R.id.tv_oa_meeting_detail_title);
        mTvOAMeetingDetailStatus = findViewById(R.id.tv_oa_meeting_detail_status);
        mTvOAMeetingDetailDate = findViewById(R.id.tv_oa_meeting_detail_date);
        mTvOAMyMeetingRoomTitle = findViewById(R.id.tv_oa_my_meeting_room_title);
        mTvOAMeetingDetailAttendee = findViewById(R.id.tv_oa_meeting_detail_attendee);

        mllOAMeetingSummaryContainer = findViewById(R.id.ll_oa_meeting_summary_container);
        mllOAMeetingAddSummary = findViewById(R.id.ll_oa_meeting_add_summary);
        mTvOAMeetingAddSummary = findViewById(R.id.tv_oa_meeting_add_summary);
        mTvOAMeetingNotSummary = findViewById(R.id.tv_oa_meeting_not_summary);
        mllOAMeetingSummaryDetailContainer = findViewById(R.id.ll_oa_meeting_summary_detail_container);
        mTvOAMeetingSummaryName = findViewById(R.id.tv_oa_meeting_summary_name);
        mTvOAMeetingSummaryMore = findViewById(R.id.tv_oa_meeting_summary_more);
        mTvOAMeetingSummaryTime = findViewById(R.id.tv_oa_meeting_summary_time);
        mllOAMeetingSummaryCopyPeople = findViewById(R.id.ll_oa_meeting_summary_copy_people);
        mTvOAMeetingSummaryCopyPeople = findViewById(R.id.tv_oa_meeting_summary_copy_people);
        mTvOAMeetingDetailSummary = findViewById(R.id.tv_oa_meeting_minutes_content);
        mTvOAMeetingDetailChange = findViewById(R.id.tv_oa_meeting_detail_change);
        mFlOAMeetingDetailChange = findViewById(R.id.fl_oa_meeting_detail_change);
        mIvOAMeetingEditMinutes = findViewById(R.id.iv_oa_meeting_edit_minutes);

        mFlAttendMeetingPeopleStatus = findViewById(R.id.fl_attend_meeting_people_status);
        mllAskForLeave = findViewById(R.id.ll_ask_for_leave);
        mTvLeaveTitle = findViewById(R.id.tv_oa_meeting_detail_leave_title);
        mTvLeaveContent = findViewById(R.id.tv_oa_meeting_detail_leave_content);
        mTvLeave = findViewById(R.id.tv_leave);

        mllAttendMeetingStatus = findViewById(R.id.ll_attend_meeting_status);
        mllMeetingAttendStatusTitle = findViewById(R.id.ll_meeting_attend_status_title);
        mRvAttendMeetingStatus = findViewById(R.id.rv_oa_meeting_attend_meeting_status);
        // The grid has four columns. Nested scrolling is turned off so the list scrolls together
        // with the outer NestedScrollView instead of on its own.
        mStatusAdapter = new OAMeetingDetailAttendStatusAdapter();
        mRvAttendMeetingStatus.setNestedScrollingEnabled(false);
        mRvAttendMeetingStatus.setLayoutManager(new GridLayoutManager(this, 4));
        mRvAttendMeetingStatus.setAdapter(mStatusAdapter);

        mllAttendMeetingPeopleStatus = findViewById(R.id.ll_attend_meeting_people_status);
        TextView mTvAttendPeopleStatusName1 = findViewById(R.id.tv_attend_status_name_1);
        TextView mTvAttendPeopleStatusName2 = findViewById(R.id.tv_attend_status_name_2);
        TextView mTvAttendPeopleStatusName3 = findViewById(R.id.tv_attend_status_name_3);
        TextView mTvAttendPeopleStatusName4 = findViewById(R.id.tv_attend_status_name_4);
        TextView mTvAttendPeoples1 = findViewById(R.id.tv_attend_people_1);
        TextView mTvAttendPeoples2 = findViewById(R.id.tv_attend_people_2);
        TextView mTvAttendPeoples3 = findViewById(R.id.tv_attend_people_3);
        TextView mTvAttendPeoples4 = findViewById(R.id.tv_attend_people_4);
        // Gathers the four fixed label and value views into arrays so that updateAttendeeStatusUI
        // can fill them by index.
        mTvAttendStatusNames = new TextView[]{mTvAttendPeopleStatusName1,mTvAttendPeopleStatusName2,mTvAttendPeopleStatusName3,mTvAttendPeopleStatusName4};
        mTvAttendPeoples = new TextView[]{mTvAttendPeoples1,mTvAttendPeoples2,mTvAttendPeoples3,mTvAttendPeoples4};

        mllMeetingFileContainer = findViewById(R.id.ll_oa_meeting_detail_meeting_file_container);
        mllMeetingFileContent = findViewById(R.id.ll_oa_meeting_detail_meeting_file_content);
        initOAMeetingFileView();

        mTvMeetingContent = findViewById(R.id.tv_oa_meeting_meeting_content);
        mTvMinutesFileLabel = findViewById(R.id.tv_oa_meeting_minutes_file_label);
        mllMinutesFileContainer = findViewById(R.id.ll_oa_meeting_minutes_file_container);
        mllMinutesFileContent = findViewById(R.id.ll_oa_meeting_minutes_file_content);
        mTvMinuteFileTitle = findViewById(R.id.tv_oa_meeting_minutes_file_title);

        // mutate() gives this drawable its own state, so tinting it does not recolour other users
        // of the same resource. setBounds is needed because setCompoundDrawables draws with the
        // drawable's current bounds.
        Drawable drawable = getResources().getDrawable(R.drawable.meeting_summary_attachment_btn).mutate();
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TintUtils.tintDrawable(drawable, mColorTheme);
        mTvMinutesFileLabel.setCompoundDrawables(drawable, null, null, null);
        initOAMinutesFileView();

        mRlMeetingMaterail = findViewById(R.id.rl_meeting_material);
        mRlShowAllMaterail = findViewById(R.id.rl_show_all_materail);
        mTvShowAllMaterail = findViewById(R.id.tv_show_all_materail);
        // The same mutate, bounds and tint steps are used for the unfold arrow placed on the right
        // of the show-all label.
        drawable = getResources().getDrawable(R.drawable.meeting_list_histroy_unfold_icon).mutate();
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TintUtils.tintDrawable(drawable, mColorTheme);
        mTvShowAllMaterail.setCompoundDrawables(null, null, drawable, null);

        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mllContainer);

        // Posted so that it runs after the first layout pass, when the support action bar has a
        // measured height; read earlier, getHeight would return 0.
        mIvHeadDivide.post(()->{
            actionbarHeight = getSupportActionBar().getHeight();
            statusBarHeight = DensityUtils.getStatusBarHeight(OAMeetingDetailActivity.this);
        });
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActivityBgColor(mBgColor);
    }

    private void setActivityBgColor(int color) {
        // 设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, color);
        // 设置toolbar颜色
        mToolbar.setBackgroundColor(color);
    }

    /**
     * Creates one file view and adds its view to the minutes container once. Later renders only
     * call bindData on the same instance, so nothing is added twice.
     */
    private void initOAMinutesFileView() {
        minutesFileView = new OAMeetingFileView(this);
        View view = minutesFileView.getView();
        mllMinutesFileContent.addView(view);
    }

    /**
     * Same pattern for the meeting-material attachments: created and added once here, then
     * re-bound on each render.
     */
    private void initOAMeetingFileView() {
        meetingFileView = new OAMeetingFileView(this);
        View view = meetingFileView.getView();
        mllMeetingFileContent.addView(view);
    }

    private void initListener() {
        // Every click goes to the single mildClickListener, which dispatches on the view id.
        mTvOAMeetingDetailChange.setOnClickListener(mildClickListener);
        mTvOAMeetingSummaryMore.setOnClickListener(mildClickListener);
        mllOAMeetingAddSummary.setOnClickListener(mildClickListener);
        mIvOAMeetingEditMinutes.setOnClickListener(mildClickListener);
        mTvMinutesFileLabel.setOnClickListener(mildClickListener);
        mTvLeave.setOnClickListener(mildClickListener);
        mTvShowAllMaterail.setOnClickListener(mildClickListener);

        mllMeetingAttendStatusTitle.setOnClickListener(mildClickListener);
        // The lambda parameter dto shadows the field of the same name; here it is the tapped
        // MeetingAttendStatusDTO. Its id becomes the status filter, or 0 when the id is null, and
        // request code 10007 is handled in onActivityResult.
        mStatusAdapter.setOnItemClickListener(dto -> {
            byte attendStatus = 0;
            if(dto.getId() != null){
                attendStatus = dto.getId();
            }
            OAMeetingAttendStatusDetailActivity.actionActivityForResult(this, 10007, mOrganizationId, meetingReservationId, attendStatus);
        });

        // Shows the toolbar title once the header divider scrolls under the bars. Example: status
        // bar 63 px and action bar 147 px give a threshold of 210; a divider at y 180 turns the
        // title on, and at y 250 it turns the title off again.
        mNsvContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int[] ints = new int[2];
            mIvHeadDivide.getLocationOnScreen(ints);
            boolean showTitle = (ints[1]) < (statusBarHeight + actionbarHeight) ? true : false;
            if (showTitle && !isShowTitle) {
                //显示
                isShowTitle = true;
                getSupportActionBar().setDisplayShowTitleEnabled(isShowTitle);
            } else if (!showTitle && isShowTitle) {
                isShowTitle = false;
                getSupportActionBar().setDisplayShowTitleEnabled(isShowTitle);
            }
        });
    }

    /**
     * A missing meetingReservationId extra reads as 0. In that case, if a serialized DTO was
     * passed, the screen renders from it with no request; in every other case the detail is
     * fetched from the server.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            meetingReservationId = bundle.getLong("meetingReservationId");
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            String dtoString = bundle.getString("MeetingReservationDetailDTO", "");

            if(meetingReservationId == 0 && !TextUtils.isEmpty(dtoString)){
                dto = GsonHelper.newGson().fromJson(dtoString, MeetingReservationDetailDTO.class);
                updateMeetingDetailUI(dto);
            } else {
                getMeetingReservationDetail();
            }
        }
    }

    /**
     * Switches the overlay to loading and sends the detail request tagged MEETING_RECORD_DETAIL.
     * Retry hooks, dialogs, child-screen results and EventBus handlers all call it to refresh the
     * screen.
     */
    private void getMeetingReservationDetail() {
        mProgress.loading();
        GetMeetingReservationDetailCommand command = new GetMeetingReservationDetailCommand();
        command.setOrganizationId(mOrganizationId);
        command.setMeetingReservationId(meetingReservationId);

        GetMeetingReservationDetailRequest request = new GetMeetingReservationDetailRequest(this, command);
        request.setId(MEETING_RECORD_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    //取消会议
    private void cancelMeetingReservationRequest() {
        // Sent only after the confirmation in showCancelDialog, with no progress indicator. On
        // success onRestComplete shows a toast, posts an event and closes the screen.
        CancelMeetingReservationCommand command = new CancelMeetingReservationCommand();
        command.setOrganizationId(mOrganizationId);
        command.setMeetingReservationId(meetingReservationId);

        CancelMeetingReservationRequest request = new CancelMeetingReservationRequest(this, command);
        request.setId(CANCEL_MEETING_RESERVATION);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    //结束会议
    private void endMeetingReservationRequest() {
        // Sent only after the confirmation in showEndDialog. On success onRestComplete updates dto
        // locally instead of fetching again.
        EndMeetingReservationCommand command = new EndMeetingReservationCommand();
        command.setOrganizationId(mOrganizationId);
        command.setMeetingReservationId(meetingReservationId);

        EndMeetingReservationRequest request = new EndMeetingReservationRequest(this, command);
        request.setId(END_MEETING_RESERVATION);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Does nothing until a render has supplied the leave reasons. The dialog is built once, with
     * one item per reason and a null name shown as an empty label.
     */
    final void showLeaveReasonDialog() {
        if (mAskForLeaveReasons == null) {
            return;
        }
        if (mBottomDialog == null) {
            ArrayList<BottomDialogItem> data = new ArrayList<>();
            for (int i = 0; i < mAskForLeaveReasons.size(); i++) {
                String reason = mAskForLeaveReasons.get(i).getName() == null ? "" : mAskForLeaveReasons.get(i).getName();
                data.add(new BottomDialogItem(i, reason, 0));
            }

            mBottomDialog = new BottomDialog(this, data, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {
                    // The item id is the reason's list position, and the size check stops a lookup
                    // past the end of the current list. A leave type of OTHER opens a free-text
                    // reason screen under request code 10006; any other type is sent straight
                    // away.
                    if (item != null && item.getId() < mAskForLeaveReasons.size()) {
                        MeetingLeaveTypeDTO leaveTypeDTO = mAskForLeaveReasons.get(item.getId());

                        Byte leaveType = leaveTypeDTO.getLeaveType();
                        MeetingLeaveType meetingLeaveType = MeetingLeaveType.fromCode(leaveType);
                        if(meetingLeaveType != null && meetingLeaveType.equals(MeetingLeaveType.OTHER)){
                            OAMeetingLeaveReasonActivity.actionActivityForResult(10006, OAMeetingDetailActivity.this, meetingReservationId, mOrganizationId);
                        } else {
                            askForLeaveRequest(leaveTypeDTO.getName(), leaveType);
                        }
                    }
                }
            });
            mBottomDialog.setMessage("请选择请假原因");
        }
        mBottomDialog.show();
    }

    /**
     * The same reason string is sent as both the reason and the leave type name. On success
     * onRestComplete reads getReason back from this command, so the screen shows the text that was
     * sent.
     */
    private void askForLeaveRequest(String reason,Byte leaveType) {
        showProgress("操作中");
        AskForLeaveCommand command = new AskForLeaveCommand();
        command.setReason(reason);
        command.setLeaveTypeName(reason);
        command.setMeetingReservationId(meetingReservationId);
        command.setOrganizationId(mOrganizationId);
        command.setLeaveType(leaveType);
        AskForLeaveRequest request = new AskForLeaveRequest(this, command);
        request.setId(ASK_FOR_LEAVE_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Needs no reason; on success the leave box is reset to the attending wording through
     * updateLeaveUIByReason with a null reason.
     */
    final void cancelLeaveRequest() {
        showProgress("操作中");
        CancelLeaveCommand command = new CancelLeaveCommand();
        command.setMeetingReservationId(meetingReservationId);
        command.setOrganizationId(mOrganizationId);
        CancelLeaveRequest request = new CancelLeaveRequest(this, command);
        request.setId(CANCEL_LEAVE_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * true collapses the summary: "更多信息" with a down arrow, and the copy list and attendee-status
     * rows hidden. false expands it, fills the time and copy list again from the cached fields and
     * shows those rows. The click handler passes whether the copy row is visible now, so each tap
     * toggles: visible becomes true, which collapses.
     */
    final void updateSummaryMoreUI(boolean isShowLess) {
        if (isShowLess) {
            mTvOAMeetingSummaryMore.setText("更多信息");
            Drawable drawable = getResources().getDrawable(R.drawable.workreport_detail_arrow_down_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TintUtils.tintDrawable(drawable, mColorTheme);
            mTvOAMeetingSummaryMore.setCompoundDrawables(null, null, drawable, null);
            mTvOAMeetingSummaryMore.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));
            mTvOAMeetingSummaryTime.setVisibility(View.VISIBLE);
            mllOAMeetingSummaryCopyPeople.setVisibility(View.GONE);
            mllAttendMeetingPeopleStatus.setVisibility(View.GONE);
            mFlAttendMeetingPeopleStatus.setVisibility(View.GONE);
        } else {
            mTvOAMeetingSummaryMore.setText("隐藏");
            Drawable drawable = getResources().getDrawable(R.drawable.workreport_detail_arrow_up_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TintUtils.tintDrawable(drawable, mColorTheme);
            mTvOAMeetingSummaryMore.setCompoundDrawables(null, null, drawable, null);
            mTvOAMeetingSummaryMore.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));
            mTvOAMeetingSummaryTime.setVisibility(View.VISIBLE);
            mllOAMeetingSummaryCopyPeople.setVisibility(View.VISIBLE);

            // operateDateTime is the cached minutes edit time in milliseconds; if no record has
            // been rendered it is still 0, which is the epoch.
            mTvOAMeetingSummaryTime.setText(String.format("编辑于：%1$s", DateUtils.changeDate2String3(new Date(operateDateTime))));
            mTvOAMeetingSummaryCopyPeople.setText(memberNamesSummary);
            mllAttendMeetingPeopleStatus.setVisibility(View.VISIBLE);
            mFlAttendMeetingPeopleStatus.setVisibility(View.VISIBLE);
        }
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {

            //更多
            if (v.getId() == R.id.tv_oa_meeting_summary_more) {
                // The copy-people row is visible only in the expanded state, so its visibility
                // works as the toggle flag.
                updateSummaryMoreUI(mllOAMeetingSummaryCopyPeople.getVisibility() == View.VISIBLE);
                //结束会议 、 取消会议
            } else if (v.getId() == R.id.tv_oa_meeting_detail_change) {
                // A null status counts as 0, which matches no case, so the tap does nothing.
                // Status 1 asks to end the meeting and 2 asks to cancel it, matching the button
                // text set in updateMeetingDetailUI.
                switch (dto.getStatus() != null ? dto.getStatus() : (byte) 0) {
                    case 1:
                        showEndDialog();
                        break;
                    case 2:
                        showCancelDialog();
                        break;
                }
                //添加会议纪要
            } else if (v.getId() == R.id.ll_oa_meeting_add_summary) {
                // The add-minutes editor receives the whole reservation as JSON. Request code
                // 10005 makes onActivityResult reload the detail on RESULT_OK.
                Bundle bundle = new Bundle();
                bundle.putString("MeetingReservationDetailDTO", GsonHelper.toJson(dto));
                bundle.putLong("organizationId", mOrganizationId);
                OAMinutesEditActivity.actionActivityForResult(10005, OAMeetingDetailActivity.this, bundle);
                //编辑会议纪要
            } else if (v.getId() == R.id.iv_oa_meeting_edit_minutes) {
                // The edit-minutes path passes only the existing minutes record as JSON, under a
                // different key than the add path, with the same request code 10005.
                Bundle bundle = new Bundle();
                bundle.putLong("organizationId", mOrganizationId);
                MeetingRecordDetailInfoDTO infoDTO = dto.getMeetingRecordDetailInfoDTO();
                if(dto != null){
                    bundle.putString("oa_minutes_detail_dto",GsonHelper.toJson(infoDTO));
                }
                OAMinutesEditActivity.actionActivityForResult(10005, OAMeetingDetailActivity.this, bundle);
            } else if (v.getId() == R.id.tv_oa_meeting_minutes_file_label){

                // Posted so the on-screen position is current. The scroll distance is the title's
                // y minus action bar, status bar and a 10 dp margin. Example: y 1800, action bar
                // 147, status bar 63 and 30 px padding scroll by 1560, leaving the title 30 px
                // below the toolbar.
                mTvMinuteFileTitle.post(()->{
                    int locationInt[] = new int[2];
                    mTvMinuteFileTitle.getLocationOnScreen(locationInt);
                    int padding = DensityUtils.dp2px(OAMeetingDetailActivity.this, 10.0F);
                    int top = DensityUtils.getActionBarHeight(OAMeetingDetailActivity.this);
                    int scrollY = locationInt[1] - top - (DensityUtils.getStatusBarHeight(OAMeetingDetailActivity.this)) - padding;
                    mNsvContainer.smoothScrollBy(0, scrollY);
                });

            } else if (v.getId() == R.id.tv_leave) {
                //如果没有请假过，弹出请假选项，否则取消请假
                if (TextUtils.isEmpty(mLeaveReason)) {
                    showLeaveReasonDialog();
                } else {
                    cancelLeaveRequest();
                }
            }else if (v.getId() == R.id.tv_show_all_materail){
                // Removes the 192 dp cap applied in updateMeetingDetailUI by returning the
                // material block to WRAP_CONTENT and hides the show-all row.
                mRlShowAllMaterail.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = mRlMeetingMaterail.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mRlMeetingMaterail.setLayoutParams(layoutParams);
            }else if (v.getId() == R.id.ll_meeting_attend_status_title){
                // Tapping the status title opens the same detail screen as a grid item, but with 0
                // as the filter.
                OAMeetingAttendStatusDetailActivity.actionActivityForResult(OAMeetingDetailActivity.this, 10007, mOrganizationId, meetingReservationId, 0L);
            }
        }
    };

    /**
     * The overlay's retry after a load error re-sends the detail request; the empty state has no
     * retry action.
     */
    @Override
    public void todoAfterError() {
        getMeetingReservationDetail();
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        getMeetingReservationDetail();
    }

    /**
     * Only RESULT_OK is handled. 10005 (minutes editor) reloads. 10006 (leave reason screen) may
     * close this screen, reload, or apply the returned reason locally. 10007 (attend status
     * screen) closes when attend_edit_status is 3 and reloads otherwise. super.onActivityResult is
     * reached only for 10007 or non-OK results, because 10005 and 10006 return early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 10005:
                    getMeetingReservationDetail();
                    return;
                //请假成功，刷新请假状态
                case 10006:
                    if(data != null){
                        Bundle bundle = data.getExtras();
                        if(bundle != null){
                            String reason = bundle.getString("ask_for_leave_reason");
                            boolean isNotNeedAttendMeeting = bundle.getBoolean("is_not_need_attend_meeting", false);
                            boolean isRequestReservationDetail = bundle.getBoolean("is_request_reservation_detail", false);
                            if(isNotNeedAttendMeeting){
                                finish();
                            }else if(isRequestReservationDetail){
                                getMeetingReservationDetail();
                            } else {
                                // false and 2 force the non-organizer status-2 branch, which shows
                                // the leave box with its button. The same shortcut is used after
                                // ask-leave and cancel-leave succeed.
                                updateLeaveUIByReason(false, 2, reason);
                            }
                        }
                    }

                    return;
                case 10007:
                    if (data == null || data.getExtras() == null){
                        getMeetingReservationDetail();
                    } else {
                        Bundle bundle = data.getExtras();
                        if(bundle != null){
                            int  attendEditStatus = bundle.getInt("attend_edit_status", 0);
                            if(attendEditStatus == 3){
                                finish();
                            } else if(attendEditStatus == 1) {
                                //更新参加人状态
                                getMeetingReservationDetail();
                            } else {
                                getMeetingReservationDetail();
                            }
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据请假信息更新UI
     *
     * @param isNotice  是否是会议发起人或管理员
     * @param status    会议状态
     * @param leaveData 请假信息
     */
    private void updateLeaveUIByReason(boolean isNotice, int status, String leaveData) {

        // Stored first because the tv_leave click reads it to choose between asking and
        // cancelling.
        mLeaveReason = leaveData;
        if (TextUtils.isEmpty(mLeaveReason)) {
            mTvLeaveTitle.setText("请准时参加会议");
            mTvLeaveContent.setText("时间冲突？");
            mTvLeave.setText("请假");
        } else {
            mTvLeaveTitle.setText("已请假");
            mTvLeaveContent.setText(mLeaveReason);
            mTvLeave.setText("取消请假");
        }
        // A sponsor or manager always sees the attend-status panel instead of the leave box. For
        // other users, statuses 1 and 3 hide the leave button and show the box only when a reason
        // exists, status 2 shows the box with its button, and status 4 or any other value hides
        // the box.
        switch (status) {
            case 1:
                if (isNotice) {
                    mllAttendMeetingStatus.setVisibility(View.VISIBLE);
                    mllAskForLeave.setVisibility(View.GONE);
                } else {
                    mTvLeave.setVisibility(View.GONE);
                    mllAttendMeetingStatus.setVisibility(View.GONE);
                    mllAskForLeave.setVisibility(TextUtils.isEmpty(mLeaveReason) ? View.GONE : View.VISIBLE);
                }
                break;
            case 2:
                if (isNotice) {
                    mllAttendMeetingStatus.setVisibility(View.VISIBLE);
                    mllAskForLeave.setVisibility(View.GONE);
                } else {
                    mllAttendMeetingStatus.setVisibility(View.GONE);
                    mllAskForLeave.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (isNotice) {
                    mllAttendMeetingStatus.setVisibility(View.VISIBLE);
                    mllAskForLeave.setVisibility(View.GONE);
                } else {

                    mTvLeave.setVisibility(View.GONE);
                    mllAttendMeetingStatus.setVisibility(View.GONE);
                    mllAskForLeave.setVisibility(TextUtils.isEmpty(mLeaveReason) ? View.GONE : View.VISIBLE);
                }
                break;
            case 4:
                if (isNotice) {
                    mllAttendMeetingStatus.setVisibility(View.VISIBLE);
                    mllAskForLeave.setVisibility(View.GONE);
                } else {
                    mTvLeave.setVisibility(View.GONE);
                    mllAttendMeetingStatus.setVisibility(View.GONE);
                    mllAskForLeave.setVisibility(View.GONE);
                }
                break;
            default:
                // For unknown statuses the action button and the minutes summary are hidden here
                // as well; updateMeetingDetailUI's default branch repeats this.
                setOAMeetingDetailChange(View.GONE);
                mllOAMeetingSummaryContainer.setVisibility(View.GONE);
                if (isNotice) {
                    mllAttendMeetingStatus.setVisibility(View.VISIBLE);
                    mllAskForLeave.setVisibility(View.GONE);
                } else {
                    mTvLeave.setVisibility(View.GONE);
                    mllAttendMeetingStatus.setVisibility(View.GONE);
                    mllAskForLeave.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Text and frame are always toggled together, so the button area never shows without its
     * label.
     */
    private void setOAMeetingDetailChange(int visibility) {
        mTvOAMeetingDetailChange.setVisibility(visibility);
        mFlOAMeetingDetailChange.setVisibility(visibility);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case MEETING_RECORD_DETAIL:
                // A null body still counts as a completed request but shows the empty page; a
                // non-null body replaces dto, renders it and marks the load successful.
                if (response instanceof GetMeetingReservationDetailRestResponse) {
                    dto = ((GetMeetingReservationDetailRestResponse) response).getResponse();
                    if (dto != null) {
                        updateMeetingDetailUI(dto);
                        loadSuccess();
                    } else {
                        loadSuccessButEmpty();
                    }
                }
                break;
            case CANCEL_MEETING_RESERVATION:
                ToastManager.show(this, "取消成功");
                // Posts a plain string event for other screens, then closes this one, since a
                // cancelled reservation is not shown again here.
                EventBus.getDefault().post("cancel_meeting_reservation");
                finish();
                break;
            case END_MEETING_RESERVATION:
                ToastManager.show(this, "结束成功");
                EventBus.getDefault().post("end_meeting_reservation");
                // The ended state is applied locally as status 3 with its label, and the re-render
                // then shows the minutes section without another request.
                dto.setStatus((byte)3);
                dto.setShowStatus("已结束");
                updateMeetingDetailUI(this.dto);
                break;
            case ASK_FOR_LEAVE_REQUEST:
                hideProgress();
                ToastManager.show(this, "请假成功");
                // The reason shown is read back from the sent command rather than from the
                // response.
                AskForLeaveCommand command = (AskForLeaveCommand) request.getCommand();
                updateLeaveUIByReason(false, 2, command.getReason());
                break;
            case CANCEL_LEAVE_REQUEST:
                hideProgress();
                ToastManager.show(this, "取消成功");
                updateLeaveUIByReason(false, 2, null);
                break;
        }
        return true;
    }

    /**
     * Renders the whole screen from dto. isNotice is true when the current user's id equals the
     * sponsor or manager id. Null ids become 0, so a null user id matches a null sponsor or
     * manager id. Leave UI, attachments and the height cap are handled first, then the status
     * switch picks colour, action button and minutes section.
     */
    private void updateMeetingDetailUI(MeetingReservationDetailDTO dto) {

        String subject = dto.getSubject();
        // Taking the id from dto gives the local-JSON path from initData a real id for its later
        // requests.
        meetingReservationId = dto.getId() == null ? 0 : dto.getId();
        long meetingDate = dto.getMeetingDate();
        long expectBeginTime = dto.getExpectBeginTime();
        long expectEndTime = dto.getExpectEndTime();
        String meetingRoomName = dto.getMeetingRoomName();
        // This local shadows the field of the same name. It is the attendee list for the header,
        // while this.memberNamesSummary is the minutes copy list set in status 3.
        String memberNamesSummary = dto.getMemberNamesSummary();

        byte status = dto.getStatus();
        String showStatus = dto.getShowStatus();

        long meetingSponsorUserId = dto.getMeetingSponsorUserId() == null ? 0 : dto.getMeetingSponsorUserId();
        long meetingManagerUserId = dto.getMeetingManagerUserId() == null ? 0 : dto.getMeetingManagerUserId();
        long userId = UserCacheSupport.get(this).getId() == null ? 0 : UserCacheSupport.get(this).getId();
        boolean isNotice = (meetingSponsorUserId == userId) || (meetingManagerUserId == userId);

        MeetingRecordDetailInfoDTO meetingRecordDetailInfoDTO = dto.getMeetingRecordDetailInfoDTO();

        List<MeetingAttachmentDTO> meetingFileAttachment = dto.getMeetingAttachments();

        String meetingContent = TextUtils.isEmpty(dto.getContent()) ? "" : dto.getContent();
        mAskForLeaveReasons = dto.getMeetingLeaveTypeDTOS();
        MeetingInvitationDTO invitationDTO = dto.getCurUserInvitationDTO();
        String askForLeaveReason = null;
        if(invitationDTO != null){
            askForLeaveReason = invitationDTO.getAskForLeaveReason();
        }

        List<MeetingAttendStatusDTO> meetingAttendStatusDTOS = dto.getMeetingAttendStatusDTOS();
        // The grid gets every attend-status entry; the four fixed rows in the summary show at most
        // the first four.
        mStatusAdapter.setDatas(meetingAttendStatusDTOS);
        //更新请假状态
        updateLeaveUIByReason(isNotice, status, askForLeaveReason);

        setTitle(subject);
        mTvOAMeetingDetailTitle.setText(subject);
        mTvOAMeetingDetailStatus.setText(showStatus);
        mTvOAMeetingDetailDate.setText(DateHelper.getMyMeetingDate(meetingDate, expectBeginTime, expectEndTime));

        mTvOAMyMeetingRoomTitle.setText(meetingRoomName);
        mTvOAMeetingDetailAttendee.setText(memberNamesSummary);


        mTvMeetingContent.setText(meetingContent);
        mTvMeetingContent.setVisibility(TextUtils.isEmpty(meetingContent) ? View.GONE : View.VISIBLE);

        if (meetingFileAttachment == null || meetingFileAttachment.isEmpty()) {
            mllMeetingFileContainer.setVisibility(View.GONE);
        } else {
            meetingFileView.bindData(meetingFileAttachment, false);
            mllMeetingFileContainer.setVisibility(View.VISIBLE);
        }

        // The material block is hidden only when there is neither content text nor any meeting
        // attachment.
        mRlMeetingMaterail.setVisibility((TextUtils.isEmpty(meetingContent) && mllMeetingFileContainer.getVisibility() == View.GONE)? View.GONE :View.VISIBLE);

        // The show-all row is hidden first, then the block is measured after layout. At a density
        // of 3 the cap is 576 px: an 800 px block is set to 576 and gets the show-all row, and a
        // 400 px block is left alone. A block already capped at 576 measures 576 on the next
        // render, which meets the check again.
        mRlShowAllMaterail.setVisibility(View.GONE);
        mRlMeetingMaterail.post( ()->{
            ViewGroup.LayoutParams layoutParams = mRlMeetingMaterail.getLayoutParams();
            int height = mRlMeetingMaterail.getHeight();
            int maxHeight = StaticUtils.dpToPixel(192);
            if(height >= maxHeight){
                mRlShowAllMaterail.setVisibility(View.VISIBLE);
                layoutParams.height = maxHeight;
                mRlMeetingMaterail.setLayoutParams(layoutParams);
            }
        });

        // Reset before the switch so that only status 2 with a sponsor or manager user shows the
        // options menu.
        showMenu = false;
        switch (status) {
            case 2:
                // Status 2 uses colour 155 and offers cancel; status 1 uses colour 099 and offers
                // end. Both show the button only to the sponsor or manager and hide the minutes
                // section.
                mBgColor = mColor155;
                showMenu = isNotice;
                mTvOAMeetingDetailChange.setText("取消会议");
                setOAMeetingDetailChange(isNotice ? View.VISIBLE : View.GONE);
                mllOAMeetingSummaryContainer.setVisibility(View.GONE);
                break;
            case 1:
                mBgColor = mColor099;
                mTvOAMeetingDetailChange.setText("结束会议");
                setOAMeetingDetailChange(isNotice ? View.VISIBLE : View.GONE);
                mllOAMeetingSummaryContainer.setVisibility(View.GONE);
                break;
            case 3:
                mBgColor = mColor008;
                mllOAMeetingSummaryContainer.setVisibility(View.VISIBLE);
                setOAMeetingDetailChange(View.GONE);

                // Without a minutes record, a sponsor or manager sees the add action and other
                // users see the no-minutes text. The early break skips the attendee rows and the
                // collapse call.
                if (meetingRecordDetailInfoDTO == null) {
                    mllOAMeetingAddSummary.setVisibility(isNotice ? View.VISIBLE : View.GONE);
                    mTvOAMeetingNotSummary.setVisibility(isNotice ? View.GONE : View.VISIBLE);
                    mllOAMeetingSummaryDetailContainer.setVisibility(View.GONE);
                    mIvOAMeetingEditMinutes.setVisibility(View.GONE);
                    break;
                }

                mllOAMeetingAddSummary.setVisibility(View.GONE);
                mTvOAMeetingNotSummary.setVisibility(View.GONE);
                mllOAMeetingSummaryDetailContainer.setVisibility(View.VISIBLE);
                mIvOAMeetingEditMinutes.setVisibility(isNotice ? View.VISIBLE : View.GONE);

                // Cached for updateSummaryMoreUI. An empty copy list becomes "无" and an empty
                // operator name becomes an empty string.
                operateDateTime = meetingRecordDetailInfoDTO.getOperateDateTime();
                operatorName = TextUtils.isEmpty(meetingRecordDetailInfoDTO.getOperatorName()) ? "" : meetingRecordDetailInfoDTO.getOperatorName();
                this.memberNamesSummary = TextUtils.isEmpty(meetingRecordDetailInfoDTO.getMemberNamesSummary()) ? "无" : meetingRecordDetailInfoDTO.getMemberNamesSummary();

                String memoContent = TextUtils.isEmpty(meetingRecordDetailInfoDTO.getContent()) ? "" : meetingRecordDetailInfoDTO.getContent();

                List<MeetingAttachmentDTO> meetingAttachmentDTOS = meetingRecordDetailInfoDTO.getMeetingAttachments();

                mTvOAMeetingSummaryName.setText(operatorName);
                mTvOAMeetingSummaryTime.setText(String.format("编辑于：%1$s", DateUtils.changeDate2String3(new Date(operateDateTime))));
                mTvOAMeetingSummaryCopyPeople.setText(this.memberNamesSummary);
                mTvOAMeetingDetailSummary.setText(memoContent);

                if (meetingAttachmentDTOS == null || meetingAttachmentDTOS.isEmpty()) {
                    mllMinutesFileContainer.setVisibility(View.GONE);
                    mTvMinutesFileLabel.setVisibility(View.GONE);
                } else {
                    mllMinutesFileContainer.setVisibility(View.VISIBLE);
                    mTvMinutesFileLabel.setVisibility(View.VISIBLE);
                    // The label shows only the count, and the file title wraps it: three
                    // attachments give "3" and "附件（3）".
                    mTvMinutesFileLabel.setText(String.valueOf(meetingAttachmentDTOS.size()));
                    mTvMinuteFileTitle.setText(String.format("附件（%1$d）", meetingAttachmentDTOS.size()));
                    minutesFileView.bindData(meetingAttachmentDTOS, false);
                }

                // Fills the four attendee rows, then starts collapsed, which hides those rows
                // until "更多信息" is tapped.
                updateAttendeeStatusUI(dto.getMeetingAttendStatusDTOS());
                updateSummaryMoreUI(true);
                break;
            case 4:
                // Status 4 uses the neutral colour, hides the action button and minutes section,
                // and repeats the leave-box choice made in updateLeaveUIByReason.
                mBgColor = mColor008;
                setOAMeetingDetailChange(View.GONE);
                mllOAMeetingSummaryContainer.setVisibility(View.GONE);

                if (isNotice) {
                    mllAttendMeetingStatus.setVisibility(View.VISIBLE);
                    mllAskForLeave.setVisibility(View.GONE);
                } else {
                    mllAttendMeetingStatus.setVisibility(View.GONE);
                    mllAskForLeave.setVisibility(View.GONE);
                }
                break;
            default:
                mBgColor = mColor008;
                setOAMeetingDetailChange(View.GONE);
                mllOAMeetingSummaryContainer.setVisibility(View.GONE);
                break;
        }
        // The status colour is applied to the status bar, toolbar and header together.
        // invalidateOptionsMenu makes onPrepareOptionsMenu read showMenu again.
        setActivityBgColor(mBgColor);
        mllOAMeetingDetailContainer.setBackgroundColor(mBgColor);
        invalidateOptionsMenu();
    }

    /**
     * Fills four fixed slots by index. With two entries, slots 0 and 1 get name and people, an
     * empty people summary shows as "无", and slots 2 and 3 only have their people text set to "无",
     * keeping their previous label. Entries past the fourth are not shown here.
     */
    private void updateAttendeeStatusUI(List<MeetingAttendStatusDTO> meetingAttendStatusDTOS){

        for(int i = 0;i < mTvAttendStatusNames.length;i++){
            if(meetingAttendStatusDTOS != null && meetingAttendStatusDTOS.size() > i){
                MeetingAttendStatusDTO attendStatusDTO = meetingAttendStatusDTOS.get(i);
                String name = attendStatusDTO.getName() == null ? "" : attendStatusDTO.getName();
                String attendPeoples = TextUtils.isEmpty(attendStatusDTO.getMembersSummaryName()) ? "无" : attendStatusDTO.getMembersSummaryName();
                mTvAttendStatusNames[i].setText(name + "：");
                mTvAttendPeoples[i].setText(attendPeoples);
            } else {
                mTvAttendPeoples[i].setText("无");
            }
        }
    }


    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // TextUtils.isEmpty is true for null as well, so dialogs and toasts always get a non-null
        // message.
        if (TextUtils.isEmpty(errorDescription)) {
            errorDescription = "";
        }
        switch (request.getId()) {
            case 0:
                // For these three codes the server's message appears on the empty page and the
                // menu is hidden; any other code shows the retry error page.
                if (errorCode == 100002 || errorCode == 100010 || errorCode == 100012) {
                    showMenu = false;
                    invalidateOptionsMenu();
                    loadMeetingErrorCode(errorDescription);
                } else {
                    error();
                }
                break;
            case 1:
                // Cancel failures with other codes show nothing. 100011 and 100015 differ only in
                // the dialog flag, which chooses between reloading and closing.
                if (errorCode == 100007) {
                    showNotPermissionDialog("取消失败");
                } else if (errorCode == 100011) {
                    showMeetingCancleDialog(true);
                } else if (errorCode == 100015) {
                    showMeetingCancleDialog(false);
                }
                break;
            case 2:
                if (errorCode == 100007) {
                    showNotPermissionDialog("结束失败");
                }
                break;
            // Both leave requests showed a progress dialog, so it is hidden before any error
            // handling. The listed codes offer a reload, 100023 closes the screen, and other codes
            // show the message as a toast.
            case ASK_FOR_LEAVE_REQUEST:
                hideProgress();
                switch (errorCode) {
                    case 100010:
                    case 100011:
                    case 100015:
                    case 100022:
                        showRefreshDialog("请假失败", errorDescription);
                        break;
                    case 100023:
                        showFinishDialog("请假失败", errorDescription);
                        break;
                    case 100007:
                        showNotPermissionDialog("请假失败");
                        break;
                    default:
                        ToastManager.show(OAMeetingDetailActivity.this, errorDescription);
                }
                break;
            case CANCEL_LEAVE_REQUEST:
                hideProgress();
                // The same grouping as for asking leave, except that cancel leave has no separate
                // branch for 100007.
                switch (errorCode) {
                    case 100010:
                    case 100011:
                    case 100015:
                    case 100022:
                        showRefreshDialog("取消失败", errorDescription);
                        break;
                    case 100023:
                        showFinishDialog("取消失败", errorDescription);
                        break;
                    default:
                        ToastManager.show(OAMeetingDetailActivity.this, errorDescription);
                }
                break;
        }

        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // Only the QUIT state is handled. A failed detail load switches the overlay to the
        // network-blocked page, while action requests show a retry toast, and the leave requests
        // first hide their progress dialog.
        switch (restState) {
            case QUIT:
                switch (request.getId()) {
                    case MEETING_RECORD_DETAIL:
                        netwrokBlock();
                        break;
                    case CANCEL_MEETING_RESERVATION:
                        ToastManager.show(this, R.string.net_error_wait_retry);
                        break;
                    case END_MEETING_RESERVATION:
                        ToastManager.show(this, R.string.net_error_wait_retry);
                        break;
                    case ASK_FOR_LEAVE_REQUEST:
                    case CANCEL_LEAVE_REQUEST:
                        hideProgress();
                        ToastManager.show(this, R.string.net_error_wait_retry);
                        break;

                }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared each time so the menu items disappear whenever showMenu turns false.
        menu.clear();
        if (showMenu) {
            getMenuInflater().inflate(R.menu.menu_oa_meeting_detail, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        // Every target gets the same bundle: parent_activity 2, the organization and the
        // reservation JSON when dto exists. The item id picks the edit, change-room or change-time
        // screen.
        Bundle bundle = new Bundle();
        bundle.putInt("parent_activity", 2);
        bundle.putLong("organizationId", mOrganizationId);
        if (dto != null) {
            bundle.putString("MeetingReservationDetailDTO", GsonHelper.toJson(dto));
        }
        if (item.getItemId() == R.id.menu_action_edit) {
            OAMeetingEditActivity.actionActivity(this, bundle);
        } else if (item.getItemId() == R.id.menu_action_change_meeting_room) {
            OAMeetingUpdateRoomActivity.actionActivity(this, bundle);
        } else if (item.getItemId() == R.id.menu_action_change_meeting_time) {
            OAMeetingRoomActivity.actionActivity(OAMeetingDetailActivity.this, bundle);
        }

        // Items that match none of the ids, such as the up arrow, are handled by the base
        // onOptionsItemSelected.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 以下代码是控制页面显示
     */
    public void loadSuccess() {
        mProgress.loadingSuccess();
    }

    public void loadSuccessButEmpty() {
        // A successful response with a null body shows this empty page with a fixed text.
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "暂无会议室", null);
    }

    public void loadMeetingErrorCode(String errorStr) {
        // Shows the server's error message as the empty-page text for the detail-load codes
        // handled in onRestError.
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_error_interface_icon,
                errorStr, null);
    }

    public void netwrokBlock() {
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog), "再试一次");
    }

    public void error() {
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog), "再试一次");
    }

    @Subscribe
    public void getMeetingReservationDetailDTO(MeetingReservationDetailDTO event) {

        // Acts only on the reservation already shown. The event replaces dto until the fetch it
        // starts returns.
        if(dto != null && event != null && event.getId().equals(dto.getId())){
            this.dto = event;
            getMeetingReservationDetail();
        }
    }

    @Subscribe
    public void getMeetingRecordDetailInfoDTO(MeetingRecordDetailInfoDTO event) {

        // A minutes record for this reservation is attached and rendered locally with no request,
        // which switches status 3 to the minutes view.
        if(event != null && dto != null && event.getMeetingReservationId().equals(dto.getId())){
            dto.setMeetingRecordDetailInfoDTO(event);
            updateMeetingDetailUI(dto);
        }
    }

    @Subscribe
    public void getMinutesDeleteEvent(MinutesDeleteEvent event) {

        // Clearing the record makes status 3 render the add action or the no-minutes text again.
        if(dto != null && event != null && meetingReservationId == event.getMeetingId()){
            dto.setMeetingRecordDetailInfoDTO(null);
            updateMeetingDetailUI(dto);
        }
    }

    @Subscribe
    public void getMeetingStatusEvent(MeetingStatusEvent event) {
        // Reloads for every status event, whatever reservation it refers to.
        getMeetingReservationDetail();
    }



    private void showNotPermissionDialog(String title) {
        // Cannot be dismissed by tapping outside or pressing back; its only button reloads the
        // detail so the screen matches the server.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage("你无权执行此操作");
        builder.setCancelable(false);
        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                getMeetingReservationDetail();
            }
        });
        builder.show();
    }

    /**
     * isOver true reloads the detail; false closes the screen.
     */
    private void showMeetingCancleDialog(final boolean isOver) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("取消失败");
        builder.setMessage(isOver ? "该会议已结束" : "该会议已开始");
        builder.setCancelable(false);
        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (isOver) {
                    getMeetingReservationDetail();
                } else {
                    finish();
                }
            }
        });
        builder.show();
    }

    /**
     * Cancelable, and only the positive button sends the end request; the negative button just
     * closes the dialog.
     */
    final void showEndDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("结束会议");
        builder.setMessage("确认结束会议？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                endMeetingReservationRequest();
            }
        });
        builder.show();
    }

    /**
     * Same confirmation pattern; only "确定" sends the cancel request.
     */
    final void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("取消会议");
        builder.setMessage("确认取消会议？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelMeetingReservationRequest();
            }
        });
        builder.show();
    }

    /**
     * Shows the server message and reloads when dismissed, so the leave state matches the server
     * again.
     */
    private void showRefreshDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("知道了", (dialog, which) -> {
            dialog.cancel();
            getMeetingReservationDetail();
        });
        builder.show();
    }

    /**
     * Shows the server message and closes the screen when dismissed.
     */
    private void showFinishDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("知道了", (dialog, which) -> {
            dialog.cancel();
            finish();
        });
        builder.show();
    }
}
