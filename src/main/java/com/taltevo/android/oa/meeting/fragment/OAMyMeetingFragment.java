/*
 * Shows the signed-in organization's meetings in two parts: unfinished meetings, plus finished
 * ones that can be opened and paged in 50 at a time. On view creation, initRequest sends the
 * unfinished request and the first finished request together. Their replies come back through the
 * RestCallback methods, which pass them to updateInitRequestData until both have arrived; only
 * then is the list or an empty or error page shown. Later replies from scroll paging bypass that
 * step and are appended directly. EventBus events and swipe refresh restart the two-request cycle
 * through onRefresh, except when a detail event can be applied to the matching row.
 */
package com.taltevo.android.oa.meeting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.meeting.activity.OAMeetingDetailActivity;
import com.taltevo.android.oa.meeting.adapter.OAMyMeetingAdapter;
import com.taltevo.android.oa.meeting.adapter.holder.OAMyMeetingBottomHolder;
import com.taltevo.android.oa.meeting.adapter.holder.OAMyMeetingHolder;
import com.taltevo.android.oa.meeting.bean.MeetingStatusEvent;
import com.taltevo.android.oa.meeting.rest.ListMyMeetingsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.meeting.ListMyMeetingsCommand;
import com.taltevo.rest.meeting.ListMyMeetingsResponse;
import com.taltevo.rest.meeting.ListMyMeetingsRestResponse;
import com.taltevo.rest.meeting.MeetingReservationDetailDTO;
import com.taltevo.rest.meeting.MeetingReservationSimpleDTO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OAMyMeetingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, UiProgress.Callback, RestCallback {
    private RecyclerView mRvOAMyMeetingList;//我的会议列表
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private UiProgress progress;
    private OAMyMeetingAdapter adapter;
    private long entityContextId;//组织id

    /**
     * A finished page with at least this many rows is taken to mean more may follow, so paging
     * stays open; a shorter page closes it.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Static, so its value is shared by every instance of this fragment. It holds the last
     * finished page requested, and the server offset is this value plus one.
     */
    private static int pageIndex = 0;
    private static final int UNFINISHED = 0;
    private static final int FINISHED = 1;
    /**
     * True from initRequest until both first replies are counted; while true, replies and failures
     * are routed to updateInitRequestData instead of being appended.
     */
    private boolean isInitRequest;//加载时请求
    private boolean isUnFinishRequestSuc;//加载未结束会议列表是否成功
    private boolean isFinishedRequestSuc;//加载已结束会议列表是否成功
    /**
     * Counts replies and failures to the two first requests; the result is only decided once it
     * reaches 2, whatever order they arrive in.
     */
    private int requestTimes;//请求次数 所有的请求都结束后才执行后续操作
    /**
     * Stays null when a reply is missing, failed or empty, so an empty list and a failed fetch
     * look the same to the display logic.
     */
    private List<MeetingReservationSimpleDTO> unFinishList;//存放未结束会议
    private List<MeetingReservationSimpleDTO> finishedList;//存放已结束会议

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_oa_my_meeting,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initalize();
    }

    /**
     * Order matters: initView creates the adapter and progress view that initLisenter and initData
     * use.
     */
    private void initalize(){
        initView();
        initLisenter();
        initData();
    }

    private void initView(){
        FrameLayout container = findViewById(R.id.fl_container);
        mRvOAMyMeetingList = findViewById(R.id.rv_oa_my_meeting_list);
        refreshLayout = findViewById(R.id.srl_oa_my_meeting_refresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.sdk_color_theme));
        refreshLayout.setOnRefreshListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRvOAMyMeetingList.setLayoutManager(linearLayoutManager);
        adapter = new OAMyMeetingAdapter();
        mRvOAMyMeetingList.setAdapter(adapter);
        progress = new UiProgress(getContext(), this);
        // The progress view is attached over the swipe layout, so loading, empty and error pages
        // cover the list while it is attached.
        progress.attach(container, refreshLayout);
    }

    private void initLisenter(){
        adapter.setOnLoadingHistoryListener(new OAMyMeetingBottomHolder.OnLoadingHistoryListener() {
            @Override
            public void onLoading() {
                // Opening history shows the finished rows kept from the first request, which is
                // page 0, so the index is reset before scrolling asks for page 1.
                pageIndex = 0;
                adapter.setBootomViewStatus(2);
                adapter.addData(finishedList);
                // For example, 50 kept rows set status 0, so scrolling can load more; 20 rows set
                // status 3 and no further page is requested.
                adapter.updateStatus(finishedList != null && finishedList.size() >= PAGE_SIZE ? 0 : 3);
            }
        });
        adapter.setOnItemClickListener(new OAMyMeetingHolder.OnItemClickListener() {
            @Override
            public void onItemClick(MeetingReservationSimpleDTO meetingReservationDTO) {
                // A row with no id opens the detail screen with id 0.
                long meetingReservationId = meetingReservationDTO.getId() == null ? 0 : meetingReservationDTO.getId();
                Bundle bundle = new Bundle();
                bundle.putLong("meetingReservationId",meetingReservationId);
                bundle.putLong("organizationId",entityContextId);
                OAMeetingDetailActivity.actionActivity(getContext(),bundle);
            }
        });
        mRvOAMyMeetingList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 60 items, the request fires only when position 59 is visible once
                // scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 ==adapter.getItemCount()) {
                    // 滚动到底部并且可以继续加载时请求下一页已结束会议
                    if (adapter.getStatus() == 0){
                        // Only status 0 allows paging, and listMyMeetingsRequest sets status 1 at
                        // once, so a second idle scroll can't fire a duplicate request while one
                        // is pending.
                        listMyMeetingsRequest(FINISHED,++pageIndex);
                        // Pull to refresh is blocked while a page loads and enabled again by the
                        // reply, error or QUIT handlers.
                        refreshLayout.setEnabled(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取recyclerView的最后一条view在屏幕中的位置
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void initData(){
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null){
            entityContextId = bundle.getLong("organizationId",0);
        }
        // A missing or non-positive organization id in the intent falls back to the workbench's
        // current organization.
        entityContextId = entityContextId <= 0 ? WorkbenchHelper.getOrgId(): entityContextId;
        initRequest(true);
    }

    private void initRequest(boolean showLoading){
        if (showLoading){
            progress.loading();
            adapter.setBootomViewStatus(0);
        }
        isInitRequest = true;
        isUnFinishRequestSuc = false;
        isFinishedRequestSuc = false;
        requestTimes = 0;
        // Lists from an earlier cycle are dropped so a failed or empty reply can't leave stale
        // rows behind.
        unFinishList = null;
        finishedList = null;
        //未结束的会议
        pageIndex = 0;
        // Both requests are sent without waiting for each other, so their replies may arrive in
        // either order.
        listMyMeetingsRequest(UNFINISHED,0);
        //已结束的会议
        pageIndex = 0;
        listMyMeetingsRequest(FINISHED,0);
    }

    /**
     * 获取我的会议列表
     * endFlag:0.未结束的；1.已结束的
     */
    private void listMyMeetingsRequest(int endFlag,int page){
        // Status 1 is set before every request; the scroll listener only pages on status 0, so
        // this blocks further page loads until a reply sets a new status.
        adapter.updateStatus(1);
        ListMyMeetingsCommand command = new ListMyMeetingsCommand();
        command.setEndFlag((byte)endFlag);
        command.setOrganizationId(entityContextId);
        // Only finished meetings are paged, and the offset is one-based: page 0 is sent as offset
        // 1, and page 1 as offset 2.
        if (endFlag == FINISHED){
            command.setPageOffset(page+1);
            command.setPageSize(PAGE_SIZE);
        }
        ListMyMeetingsRequest request = new ListMyMeetingsRequest(getContext(),command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void todoAfterEmpty() {
        adapter.setFinishedData(finishedList);
        adapter.setBootomViewStatus(2);
        adapter.updateStatus(0);
        loadSuccess();
    }

    @Override
    public void todoAfterError() {
        initRequest(true);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        initRequest(true);
    }

    public void loadSuccess(){
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setEnabled(true);
        progress.loadingSuccess();
    }

    public void loadSuccessButEmpty(boolean isShowHistoryBtn){
        // The history button is offered only when finished meetings exist but no unfinished ones
        // do.
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        if (isShowHistoryBtn){
            progress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "暂无会议", "显示历史会议");
        }else {
            progress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "暂无会议", null);
        }
    }

    /**
     * 没网络
     */
    public void netwrokBlock(){
        progress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog),"再试一次");
    }

    public void error(){
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        progress.error(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog),"再试一次");
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase restResponse) {
        if (restResponse instanceof ListMyMeetingsRestResponse) {
            refreshLayout.setEnabled(true);
            // The reply does not say which list it belongs to, so the end flag is read back from
            // the command that was sent.
            boolean isUnFinish = ((ListMyMeetingsCommand)request.getCommand()).getEndFlag() == UNFINISHED;
            ListMyMeetingsResponse response = ((ListMyMeetingsRestResponse) restResponse).getResponse();
            if (isInitRequest){
                updateInitRequestData(response,isUnFinish,true);
            }else {
                //当不是初始化数据时请求
                if (response != null && response.getDtos() != null){
                    List<MeetingReservationSimpleDTO> list = response.getDtos();
                    adapter.addData(list);
                    // A full page keeps paging open and a shorter page closes it; a missing list
                    // also closes paging.
                    adapter.updateStatus(list.size() >= PAGE_SIZE ? 0 : 3);
                    adapter.setBootomViewStatus(2);
                }else {
                    adapter.updateStatus(3);
                }
            }
        }
        // Returning true in every case, including replies of other types.
        return true;
    }

    /**
     * 加载数据时更新数据
     */
    private void updateInitRequestData(ListMyMeetingsResponse response,boolean isUnFinish,boolean isSuc){
        // Each first reply resets the adapter status to 4, whether it succeeded or failed.
        adapter.updateStatus(4);
        requestTimes++;
        if (isUnFinish){
            isUnFinishRequestSuc = isSuc;
        }else {
            isFinishedRequestSuc = isSuc;
        }
        // Non-empty lists are kept; an empty list leaves the field null, as if nothing came back.
        if (response != null && response.getDtos() != null && !response.getDtos().isEmpty()){
            if (isUnFinish){
                unFinishList = response.getDtos();
            }else {
                finishedList = response.getDtos();
            }
        }
        // Example: the unfinished reply arrives first and the count becomes 1, so nothing is shown
        // yet; the finished reply makes it 2 and the display is decided.
        if (requestTimes >= 2){
            isInitRequest = false;
            // If either first request fails, the error page is shown even if the other one
            // returned rows.
            if (isFinishedRequestSuc && isUnFinishRequestSuc){
                //未结束和已结束的列表都有数据
                if (unFinishList != null && finishedList != null){
                    // Button status 2 means history was already opened before this refresh.
                    // Finished meetings are then shown right away instead of waiting behind the
                    // history button, and pageIndex stays on the page just shown.
                    if (adapter.getBtnStatus() == 2){//如果点击了加载历史
                        pageIndex = 0;
                        adapter.setUnFinishData(unFinishList);
                        adapter.addData(finishedList);
                        adapter.updateStatus(finishedList == null || finishedList.size() < PAGE_SIZE ? 3 : 0);
                    }else {
                        adapter.setUnFinishData(unFinishList);
                        adapter.updateStatus(4);
                        adapter.setBootomViewStatus(0);
                    }
                    loadSuccess();
                }else if (unFinishList == null && finishedList != null){//未结束为空 已结束列表有数据
                    if (adapter.getBtnStatus() == 2){//如果点击了加载历史
                        adapter.setFinishedData(finishedList);
                        adapter.updateStatus(finishedList == null || finishedList.size() < PAGE_SIZE ? 3 : 0);
                        loadSuccess();
                    }else {
                        loadSuccessButEmpty(true);
                    }
                }else if (unFinishList != null && finishedList == null){//未结束列表有数据 已结束没有数据
                    // Bottom view status 1 is used only in this case, where there are unfinished
                    // rows but no finished history.
                    adapter.setUnFinishData(unFinishList);
                    adapter.updateStatus(4);
                    adapter.setBootomViewStatus(1);
                    loadSuccess();
                }else {
                    loadSuccessButEmpty(false);
                }
            }else {
                error();
            }
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Handled like a failed reply: during the first load it counts toward the two replies;
        // otherwise status 2 is set after a failed page load.
        boolean isUnFinish = ((ListMyMeetingsCommand)request.getCommand()).getEndFlag() == UNFINISHED;
        refreshLayout.setEnabled(true);
        if (isInitRequest){
            updateInitRequestData(null,isUnFinish,false);
        }else {
            adapter.updateStatus(2);
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state){
            // A request that quits counts as a failure, so the first load still reaches two
            // replies and can finish.
            case QUIT:
                refreshLayout.setEnabled(true);
                boolean isUnFinish = ((ListMyMeetingsCommand)request.getCommand()).getEndFlag() == UNFINISHED;
                if (isInitRequest){
                    updateInitRequestData(null, isUnFinish, false);
                }else {
                    adapter.updateStatus(2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh keeps the current list on screen, without the loading page, while both requests
        // run again.
        initRequest(false);
    }

    @Subscribe
    public void getMeetingReservationDetailDTO(MeetingReservationDetailDTO meetingReservationDetailDTO){
        List<MeetingReservationSimpleDTO> list = adapter.getData();
        if(list != null){
            boolean updated = false;
            for(int i=0; i < list.size(); i++){
                MeetingReservationSimpleDTO value = list.get(i);
                if(Objects.equals(value.getId(), meetingReservationDetailDTO.getId()) && !value.getSubject().equals(meetingReservationDetailDTO.getSubject())){
                    updated = true;
                    byte flag = 0;
                    if(meetingReservationDetailDTO.getMeetingAttachments() != null && !meetingReservationDetailDTO.getMeetingAttachments().isEmpty()) {
                        flag = 1;
                    }
                    value.setSubject(meetingReservationDetailDTO.getSubject());
                    value.setAttachmentFlag(flag);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }

            if(!updated){
                onRefresh();
            }
        }else{
            onRefresh();
        }
    }

    @Subscribe
    public void strEvent(String str){
        // Only these two event strings trigger a reload; all other strings posted on the bus are
        // ignored.
        if(str.equals("cancel_meeting_reservation") || str.equals("end_meeting_reservation"))
            onRefresh();
    }

    @Subscribe
    public void getMeetingStatusEvent(MeetingStatusEvent meetingStatusEvent){
        // The spinner is turned on by hand because onRefresh alone shows no loading indicator.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Kept only in source and declares no members, so it leaves no trace at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {

    }
}
