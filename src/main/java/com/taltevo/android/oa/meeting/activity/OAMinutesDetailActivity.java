/*
 * Shows the details of one set of meeting minutes and keeps the page in step with edits and
 * deletions. On start the detail is either fetched from the server by record id or read from a
 * JSON copy passed in the launch extras. Both paths, and EventBus updates, end in
 * updateMeetingDetailUI, which fills the views, stores `dto` and decides `canEdit`. `canEdit` then
 * controls the edit menu item, and that item opens the edit page for a result. A successful edit
 * triggers a reload. The UiProgress overlay switches between loading, content, empty and error
 * states, and its retry callbacks repeat the same request.
 */
package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.meeting.bean.MinutesDeleteEvent;
import com.taltevo.android.oa.meeting.rest.GetMeetingRecordDetailRequest;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.oa.meeting.view.OAMeetingFileView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.meeting.GetMeetingRecordDetailCommand;
import com.taltevo.rest.meeting.GetMeetingRecordDetailRestResponse;
import com.taltevo.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.rest.meeting.MeetingAttendStatusDTO;
import com.taltevo.rest.meeting.MeetingRecordDetailInfoDTO;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 会议纪要详情
 */

public class OAMinutesDetailActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {

    /**
     * Organization id sent with requests and passed to the detail and edit pages. A missing or
     * non-positive extra falls back to the workbench organization.
     */
    long entityContextId;
    /**
     * Record id used for the server request and for matching delete events. It stays 0 when
     * neither the extra nor the passed DTO supplies one.
     */
    private long meetingRecordId;
    /**
     * Most recently shown detail, from the server, the launch extras or EventBus. The click
     * handler and the edit action both read it.
     */
    MeetingRecordDetailInfoDTO dto;

    /**
     * Request code for the edit page. onActivityResult checks it to decide whether to reload.
     */
    private final static int EDIT_MEETING_RECORD = 10005;

    private UiProgress mProgress;
    /**
     * True only when the current user is the sponsor or the manager. onPrepareOptionsMenu reads it
     * to show the edit item.
     */
    private boolean canEdit;

    //上层容器
    private FrameLayout mFlContainer;
    private RelativeLayout mRlContainer;

    NestedScrollView mNsvContainer;

    //会议纪要总结
    private LinearLayout mllOAMeetingDetailContainer; //点击整个布局，跳转至会议详情
    private TextView mTvOAMeetingDetailTitle; //会议标题
    private TextView mTvOAMeetingDetailDate; //会议详情日期
    private TextView mTvOAMeetingSummaryName; //会议纪要总结名称
    private TextView mTvOAMeetingSummaryMore; //更多信息
    private TextView mTvOAMeetingSummaryTime; //最后编辑时间
    private TextView mTvMinutesFileLabel; //附件右上角标
    LinearLayout mllOAMeetingSummaryCopyPeople; //抄送人Layout
    private TextView mTvOAMeetingSummaryCopyPeople; //抄送人

    /**
     * Epoch milliseconds, turned into a Date each time the summary line is redrawn.
     */
    private long operateDateTime; //最后编辑时间
    private String operatorName = ""; //会议纪要总结名称
    /**
     * Defaults to "无" when the server sends no names, so the expanded row is never blank.
     */
    private String memberNamesSummary = ""; //抄送人

    private TextView mTvOAMeetingMinutesContent; //会议纪要内容

    //会议附件
    private LinearLayout mllFileContainer;
    private LinearLayout mllFileContent;
    TextView mTvFileTitle;
    private OAMeetingFileView meetingFileView;

    //会议出席人统计
    private LinearLayout mllAttendMeetingPeopleStatus; //出席人统计Layout
    /**
     * Parallel to mTvAttendPeoples, so index i in both arrays is the same attendance row.
     */
    private TextView[] mTvAttendStatusNames; //出席情况 总共4行
    private TextView[] mTvAttendPeoples; //出席人名称

    /*点击事件*/
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_oa_meeting_summary_more) { //点击更多信息
                // The copy-people row is visible only while expanded, so passing its visibility as
                // `show` collapses an expanded panel and expands a collapsed one.
                updateSummaryMoreUI(mllOAMeetingSummaryCopyPeople.getVisibility() == View.VISIBLE);
            } else if (v.getId() == R.id.ll_oa_meeting_detail_container) { //跳转至会议详情
                Bundle param = new Bundle();
                // A null reservation id is sent as 0, so the detail page always receives a long.
                param.putLong("meetingReservationId", dto.getMeetingReservationId() == null ? 0 :dto.getMeetingReservationId());
                param.putLong("organizationId", entityContextId);
                OAMeetingDetailActivity.actionActivity(OAMinutesDetailActivity.this, param);
            } else if (v.getId() == R.id.tv_oa_meeting_minutes_file_label) { //点击附件角标 滚动至附件
                // Posting defers the measurement until the pending layout pass. Without it the
                // on-screen position could be stale.
                mTvFileTitle.post(() -> {
                    int[] location = new int[2];
                    mTvFileTitle.getLocationOnScreen(location);
                    int bottomMargin = DensityUtils.dp2px(OAMinutesDetailActivity.this, 10);
                    int actionBarHeight = DensityUtils.getActionBarHeight(OAMinutesDetailActivity.this);
                    int statusBarHeight = DensityUtils.getStatusBarHeight(OAMinutesDetailActivity.this);
                    // Turns the title's screen y into a scroll delta that leaves it just below the
                    // bars with a 10dp gap. For example, y=1500, action bar 168, status bar 72 and
                    // margin 30 give a delta of 1230 px.
                    int scrollHeight = location[1] - actionBarHeight - statusBarHeight - bottomMargin;
                    mNsvContainer.smoothScrollBy(0, scrollHeight);
                });
            }
        }

    };

    /**
     * Router entry: the two long parameters arrive as the "organizationId" and "meetingRecordId"
     * extras that initData reads.
     */
    @Router(value = "meeting-reservation/meeting-recordDetail", longParams = {"organizationId", "meetingRecordId"})
    public static void actionActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, OAMinutesDetailActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_minutes_detail);
        // Views must exist before listeners are attached and before initData, which may render
        // straight away from the passed DTO.
        initialize();
    }

    private void initialize() {
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mFlContainer = findViewById(R.id.fl_container);
        mRlContainer = findViewById(R.id.rl_container);

        mNsvContainer = findViewById(R.id.nsv_container);

        //会议纪要总结
        mllOAMeetingDetailContainer = findViewById(R.id.ll_oa_meeting_detail_container);
        mTvOAMeetingDetailTitle = findViewById(R.id.tv_oa_meeting_detail_title);
        mTvOAMeetingDetailDate = findViewById(R.id.tv_oa_meeting_detail_date);
        mTvOAMeetingSummaryName = findViewById(R.id.tv_oa_meeting_summary_name);
        mTvOAMeetingSummaryMore = findViewById(R.id.tv_oa_meeting_summary_more);
        mTvOAMeetingSummaryTime = findViewById(R.id.tv_oa_meeting_summary_time);
        mTvMinutesFileLabel = findViewById(R.id.tv_oa_meeting_minutes_file_label);
        mllOAMeetingSummaryCopyPeople = findViewById(R.id.ll_oa_meeting_summary_copy_people);
        mTvOAMeetingSummaryCopyPeople = findViewById(R.id.tv_oa_meeting_summary_copy_people);
        mTvOAMeetingMinutesContent = findViewById(R.id.tv_oa_meeting_minutes_content);

        //附件
        mllFileContainer = findViewById(R.id.ll_oa_meeting_minutes_file_container); //会议附件布局
        mllFileContent = findViewById(R.id.ll_oa_meeting_minutes_file_content); //附件内容显示的地方
        mTvFileTitle = findViewById(R.id.tv_oa_meeting_minutes_file_title); //附件标题
        // The attachment view is created once here and only re-bound when data arrives.
        initOAMeetingFileView(); //初始化附件

        //会议出席人统计
        mllAttendMeetingPeopleStatus = findViewById(R.id.ll_attend_meeting_people_status);
        TextView tvAttendStatusName1 = findViewById(R.id.tv_attend_status_name_1);
        TextView tvAttendStatusName2 = findViewById(R.id.tv_attend_status_name_2);
        TextView tvAttendStatusName3 = findViewById(R.id.tv_attend_status_name_3);
        TextView tvAttendStatusName4 = findViewById(R.id.tv_attend_status_name_4);
        TextView tvAttendPeople1 = findViewById(R.id.tv_attend_people_1);
        TextView tvAttendPeople2 = findViewById(R.id.tv_attend_people_2);
        TextView tvAttendPeople3 = findViewById(R.id.tv_attend_people_3);
        TextView tvAttendPeople4 = findViewById(R.id.tv_attend_people_4);
        mTvAttendStatusNames = new TextView[]{tvAttendStatusName1, tvAttendStatusName2, tvAttendStatusName3, tvAttendStatusName4};
        mTvAttendPeoples = new TextView[]{tvAttendPeople1, tvAttendPeople2, tvAttendPeople3, tvAttendPeople4};

        mProgress = new UiProgress(this, this);
        // The overlay covers the content container and shows loading, empty and error pages over
        // it.
        mProgress.attach(mFlContainer, mRlContainer);

        setTitle("纪要详情");
    }

    /**
     * 初始化附件
     */
    private void initOAMeetingFileView() {
        meetingFileView = new OAMeetingFileView(this);
        View view = meetingFileView.getView();
        mllFileContent.addView(view);
    }

    /**
     * 初始化监听
     */
    private void initListener(){
        //监听"更多"按钮点击，点击后显示抄送人
        mTvOAMeetingSummaryMore.setOnClickListener(mildClickListener);

        //监听会议详情点击
        mllOAMeetingDetailContainer.setOnClickListener(mildClickListener);

        //监听附件角标点击
        mTvMinutesFileLabel.setOnClickListener(mildClickListener);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // A missing key reads as 0, which selects the JSON branch below.
            meetingRecordId = bundle.getLong("meetingRecordId");
            entityContextId = bundle.getLong("organizationId");
            entityContextId = entityContextId <= 0 ? WorkbenchHelper.getOrgId() : entityContextId;
            if(meetingRecordId > 0){
                // Positive id: load from the server. The UI fills in only when onRestComplete
                // runs.
                getMeetingRecordDetail();
            } else {
                String dtoJson = bundle.getString("MeetingRecordDetailInfoDTO", "");
                if (!TextUtils.isEmpty(dtoJson)) {
                    // No id: render offline from a JSON copy of the detail. meetingRecordId is
                    // taken from that copy so later reloads and delete events still match.
                    dto = GsonHelper.newGson().fromJson(dtoJson, MeetingRecordDetailInfoDTO.class);
                    meetingRecordId = dto.getId() == null ? 0 : dto.getId();
                    updateMeetingDetailUI(dto);
                }
            }
        } else {
            // No extras at all: only the organization is set, and nothing is loaded or drawn.
            entityContextId = WorkbenchHelper.getOrgId();
        }
    }

    /**
     * 请求会议纪要详情
     */
    private void getMeetingRecordDetail(){
        // Shows the loading state first, and onRestComplete or onRestError replaces it. The retry
        // callbacks call this method again.
        mProgress.loading();
        GetMeetingRecordDetailCommand cmd = new GetMeetingRecordDetailCommand();
        cmd.setOrganizationId(entityContextId);
        cmd.setMeetingRecordId(meetingRecordId);
        GetMeetingRecordDetailRequest request = new GetMeetingRecordDetailRequest(this, cmd);
        request.setRestCallback(this);
        // This activity is the callback, so the response comes back through onRestComplete,
        // onRestError or onRestStateChanged.
        executeRequest(request.call());
    }

    /**
     * 更新"更多"UI显示
     * @param show true为收起，false为展开
     */
    final void updateSummaryMoreUI(boolean show){
        // `show` true means collapse: the copy-people row and the attendance block are hidden and
        // the arrow points down. Only the edit time stays visible.
        if(show){
            mTvOAMeetingSummaryTime.setVisibility(View.VISIBLE); //显示最后编辑时间
            mllOAMeetingSummaryCopyPeople.setVisibility(View.GONE); //隐藏抄送人
            // The collapsed label has no colon, while the expanded one below adds "：".
            mTvOAMeetingSummaryTime.setText("编辑于" + DateUtils.changeDate2String3(new Date(operateDateTime))); //设置编辑时间
            mTvOAMeetingSummaryMore.setText("更多信息");

            Drawable drawable = getResources().getDrawable(R.drawable.workreport_detail_arrow_down_icon);
            drawable.setBounds(0,0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mTvOAMeetingSummaryMore.setCompoundDrawables(null,null,drawable,null);
            // Padding is reapplied on every toggle because the drawable is replaced each time.
            mTvOAMeetingSummaryMore.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));

            mllAttendMeetingPeopleStatus.setVisibility(View.GONE); //隐藏出席人统计
        }else{
            mTvOAMeetingSummaryMore.setText("隐藏");

            Drawable drawable = getResources().getDrawable(R.drawable.workreport_detail_arrow_up_icon);
            drawable.setBounds(0,0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mTvOAMeetingSummaryMore.setCompoundDrawables(null,null,drawable,null);
            mTvOAMeetingSummaryMore.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));

            mTvOAMeetingSummaryTime.setVisibility(View.VISIBLE); //显示最后编辑时间
            mllOAMeetingSummaryCopyPeople.setVisibility(View.VISIBLE); //显示抄送人
            // Both states rebuild the date text from operateDateTime, so it always matches the
            // latest loaded detail.
            mTvOAMeetingSummaryTime.setText(String.format("编辑于：%1$s", DateUtils.changeDate2String3(new Date(operateDateTime)))); //设置编辑时间
            mTvOAMeetingSummaryCopyPeople.setText(memberNamesSummary); //显示抄送人
            mllAttendMeetingPeopleStatus.setVisibility(View.VISIBLE); //显示出席人统计布局
        }
    }


    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Retry from the error page repeats the same request with the same ids.
        getMeetingRecordDetail();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getMeetingRecordDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == EDIT_MEETING_RECORD  && resultCode == Activity.RESULT_OK){
            // The edit page returned OK, so the detail is fetched again from the server. This uses
            // meetingRecordId, which the JSON path also sets.
            getMeetingRecordDetail();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase base, RestResponseBase response) {
        // Only the detail response is handled here. Any other response type is left alone but
        // still reported as handled.
        if(response instanceof GetMeetingRecordDetailRestResponse){
            dto = ((GetMeetingRecordDetailRestResponse) response).getResponse();
            if(dto != null){ //如果返回值不为null则更新UI并加载成功
                updateMeetingDetailUI(dto);
                loadSuccess();
            } else {
                // A successful call with no body shows the empty page rather than stale or blank
                // content.
                loadSuccessButEmpty();
            }
        }
        return true;
    }

    /**
     * 更新UI
     * @param dto OA会议室纪要详情实体类
     */
    private void updateMeetingDetailUI(MeetingRecordDetailInfoDTO dto){

        //会议详情相关
        String mMeetingTitle = dto.getSubject();
        // These values are unboxed into primitives without null checks, unlike the id fields
        // below.
        long mMeetingStartDate = dto.getMeetingDate();
        long mMeetingStartTime = dto.getBeginTime();
        long mMeetingEndTime = dto.getEndTime();
        long managerId = dto.getMeetingManagerUserId() == null ? 0 : dto.getMeetingManagerUserId();
        long creatorId = dto.getMeetingSponsorUserId() == null ? 0 : dto.getMeetingSponsorUserId();
        // Null ids are read as 0 before the ownership comparison below.
        long userId = UserCacheSupport.get(this).getId() == null ? 0 : UserCacheSupport.get(this).getId();

        //附件
        List<MeetingAttachmentDTO> mAttachmentList = dto.getMeetingAttachments();

        //发起人或管理员可编辑
        canEdit = creatorId == userId || managerId == userId;

        mTvOAMeetingDetailTitle.setText(mMeetingTitle); //会议标题
        mTvOAMeetingDetailDate.setText(DateHelper.getMyMeetingDate(mMeetingStartDate, mMeetingStartTime, mMeetingEndTime)); //会议时间

        operateDateTime = dto.getOperateDateTime(); //最后编辑时间
        operatorName = TextUtils.isEmpty(dto.getOperatorName()) ? "" : dto.getOperatorName(); //会议纪要总结名称
        // "无" is shown when no copy recipients are named.
        memberNamesSummary = TextUtils.isEmpty(dto.getMemberNamesSummary()) ? "无" : dto.getMemberNamesSummary(); //抄送人列表
        String minutesContent = TextUtils.isEmpty(dto.getContent()) ? "" : dto.getContent(); //会议纪要内容不能为null

        mTvOAMeetingSummaryName.setText(operatorName); //设置会议纪要总结名称
        mTvOAMeetingSummaryCopyPeople.setText(memberNamesSummary); //设置抄送人列表
        mTvOAMeetingMinutesContent.setText(minutesContent); //设置会议纪要内容

        // Every refresh resets the panel to the collapsed state, whatever the user had open.
        updateSummaryMoreUI(true); //以“收缩”状态更新UI

        if (mAttachmentList != null && !mAttachmentList.isEmpty()){ //更新附件UI
            mllFileContainer.setVisibility(View.VISIBLE); //显示"附件"布局
            mTvMinutesFileLabel.setVisibility(View.VISIBLE); //显示"附件"的角标
            // The corner badge and the section title both show the attachment count, e.g. 3 gives
            // "3" and "附件（3）".
            mTvMinutesFileLabel.setText(String.valueOf(mAttachmentList.size())); //设置"附件"角标的内容
            mTvFileTitle.setText(String.format("附件（%1$d）" , mAttachmentList.size()));
            // The attachment view built in initOAMeetingFileView is re-bound on each refresh
            // rather than added again.
            meetingFileView.bindData(mAttachmentList, false); //初始化附件
        } else {
            mTvMinutesFileLabel.setVisibility(View.GONE); // 不显示"附件"的角标
            mllFileContainer.setVisibility(View.GONE); //隐藏"附件"布局
        }

        //更新出席情况
        updateAttendeeStatusUI(dto.getMeetingAttendStatusDTOS());

        //刷新编辑按钮
        invalidateOptionsMenu();
    }

    /**
     * 更新出席情况
     * @param list 出席情况列表
     */
    private void updateAttendeeStatusUI(List<MeetingAttendStatusDTO> list){
        // Always fills exactly the four fixed rows, however long the list is.
        for(int i = 0, len = mTvAttendStatusNames.length; i < len; i++){
            // Rows with no entry get "无" for people, but their status label keeps its earlier
            // text. With a two-item list, rows 3 and 4 show "无".
            if(list == null || list.size() <= i){ //如果列表为null，或者列表大小不够，则显示"无"
                mTvAttendPeoples[i].setText("无");
                continue;
            }

            MeetingAttendStatusDTO statusDTO = list.get(i);
            String statusName = statusDTO.getName() == null ? "" : statusDTO.getName();
            // An empty member summary also shows "无" instead of a blank cell.
            String attendPeople = TextUtils.isEmpty(statusDTO.getMembersSummaryName()) ? "无" : statusDTO.getMembersSummaryName();
            mTvAttendStatusNames[i].setText(statusName + "：");
            mTvAttendPeoples[i].setText(attendPeople);
        }
    }

    @Override
    public boolean onRestError(RestRequestBase base, int errorCode, String message) {
        // These two codes show the server's own message on an empty-style page with no retry
        // button. Every other code shows the retryable error page.
        if (errorCode == 100003 || errorCode == 100013) {
            errorCode(message);
        } else {
            error();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase base, RestRequestBase.RestState state) {
        switch (state) {
            // A request that quits is treated like a failure and shows the error page.
            case QUIT:
                error();
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first makes sure the edit item disappears when canEdit turns false after a
        // refresh.
        menu.clear();
        if(canEdit){
            getMenuInflater().inflate(R.menu.menu_oa_minutes_detail, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item){
        if (item.getItemId() == R.id.menu_action_edit) { //编辑按钮被点击
            Bundle param = new Bundle();
            param.putLong("organizationId", entityContextId);
            if(dto != null){
                // The edit page gets the current detail as JSON, and no DTO extra is added when
                // nothing has loaded yet.
                param.putString("oa_minutes_detail_dto", GsonHelper.toJson(dto));
            }
            // The result comes back through onActivityResult with EDIT_MEETING_RECORD.
            OAMinutesEditActivity.actionActivityForResult(EDIT_MEETING_RECORD, this, param);
        }
        return super.onOptionsItemSelected(item);
    }


    //界面状态显示
    public void loadSuccess() {
        mProgress.loadingSuccess();
    }

    public void loadSuccessButEmpty() {
        // Empty page with an icon and message but no retry action.
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "暂无会议室", null);
    }

    public void netwrokBlock() {
        // Same look as error(), but with the network-blocked overlay state and its retry.
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog), "再试一次");
    }

    public void error() {
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog), "再试一次");
    }

    public void errorCode(String message) {
        // Uses the empty state so the server message is shown without a retry button.
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_error_interface_icon, message, null);
    }

    /*EventBus*/
    @Subscribe
     public void getMeetingRecordDetailInfoDTO(MeetingRecordDetailInfoDTO dto){
        // An updated detail delivered through EventBus replaces the current one and redraws
        // without a network call.
        this.dto = dto;
        updateMeetingDetailUI(dto);
    }

    /*EventBus*/
    @Subscribe
     public void getMinutesDeleteEvent(MinutesDeleteEvent event){
        // Closes the page only when the deleted record is the one on screen.
        if(meetingRecordId == event.getId()){
            finish();
        }
    }
}
