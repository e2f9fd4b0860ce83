package com.taltevo.android.oa.workreport.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.adapter.WorkReportReciverListAdapter;
import com.taltevo.android.oa.workreport.event.WorkReportListDataEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUnReadCountChangeEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUpdateUnReadCountEvent;
import com.taltevo.android.oa.workreport.rest.ListActiveWorkReportsRequest;
import com.taltevo.android.oa.workreport.rest.ListReceivedWorkReportsValRequest;
import com.taltevo.android.oa.workreport.rest.MarkWorkReportsValReadingRequest;
import com.taltevo.android.oa.workreport.utils.WorkReportDateUtil;
import com.taltevo.android.oa.workreport.view.WorkReportDailyReportPickerView;
import com.taltevo.android.oa.workreport.view.WorkReportMonthlyReportPickerView;
import com.taltevo.android.oa.workreport.view.WorkReportWeeklyReportPickerView;
import com.taltevo.android.oa.workreport.view.filter.FilterPopupWindow;
import com.taltevo.android.oa.workreport.view.filter.WorkReportContactsChooseFilter;
import com.taltevo.android.oa.workreport.view.filter.WorkReportReportDateFilter;
import com.taltevo.android.oa.workreport.view.filter.WorkReportTypeFilter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.workReport.ListActiveWorkReportsRestResponse;
import com.taltevo.rest.workReport.ListReceivedWorkReportsValRestResponse;
import com.taltevo.rest.workReport.ListWorkReportsCommand;
import com.taltevo.rest.workReport.ListWorkReportsResponse;
import com.taltevo.rest.workReport.ListWorkReportsValCommand;
import com.taltevo.rest.workReport.ListWorkReportsValResponse;
import com.taltevo.rest.workReport.WorkReportDTO;
import com.taltevo.rest.workReport.WorkReportOrgIdCommand;
import com.taltevo.rest.workReport.WorkReportReadStatus;
import com.taltevo.rest.workReport.WorkReportType;
import com.taltevo.rest.workReport.WorkReportValDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 收件箱
 */
public class WorkReportReciverListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , UiProgress.Callback, WorkReportReciverListAdapter.OnWorkReportReciverListItemClickListener, RestCallback {

    private static final String TAG = WorkReportReciverListFragment.class.getSimpleName();

    Activity mActivity;

    private UiProgress mProgress;

    private SwipeRefreshLayout mSrlRefresh;

    RelativeLayout mRlWorkReportReciverListFunctionBar;
    TextView mTvWorkReportReciverListUnRead;
    RelativeLayout mRlWorkReportReciverListFilter;
    ImageView mIvWorkReportReciverListFilter;
    TextView mTvWorkReportReciverListFilter;

    private FrameLayout mFlContentContainer;
    private RecyclerView mRvReciverList;
    private FrameLayout mContainer;


    private WorkReportReciverListAdapter mWorkReportReciverListAdapter;
    FilterPopupWindow mFilterPopupWindow;

    private BottomDialog mBottomDialog;

    private long mOrganizationId = WorkbenchHelper.getOrgId();

    private static final int REQUEST_LIST_WORKREPORTS_VAL = 1;
    private static final int REQUEST_LIST_WORKREPORTS = REQUEST_LIST_WORKREPORTS_VAL + 1;
    private static final int REQUEST_MARK_WORKREPORTS_VAL_READING = REQUEST_LIST_WORKREPORTS + 1;

    private boolean mIsLoading = false;

    // filter start
    WorkReportTypeFilter mWorkReportTypeFilter;
    WorkReportReportDateFilter mWorkReportReportDateFilter;
    WorkReportContactsChooseFilter mWorkReportContactsChooseFilter;
    // filter end
    private static final int REQUEST_CODE_ADD_CONTACTS = 8888;

    // 参数
    private Integer mPageOffset;
    private int mPageSize = 20;


    private Long mReportId;
    private Long mStartTime;
    private Long mEndTime;
    private List<Long> mApplierIds;
    private WorkReportReadStatus mWorkReportReadStatus;

    private Menu mMenu;
    private int count;

    private boolean isScrolling;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration is guarded so that a recreated view does not register this fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_workreport_reciver_list, null);
    }

    @Override
    public void onDestroyView() {
        // Unregistration is paired with the view rather than the fragment, so events stop once the
        // view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_workreport_receiver_list, menu);
        mMenu = menu;
        MenuItem item = mMenu.findItem(R.id.menu_action_workreport_receiver_list_read); // 将所有汇报标为已读
        if (item != null) {
            // The item starts disabled when the last known unread count is zero or negative. The
            // count update event keeps it current after the menu exists.
            if (count <= 0) {
                item.setEnabled(false);
            } else {
                item.setEnabled(true);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_workreport_receiver_list_read) {

            // The confirmation dialog is built once and reused. Only the item with id 1 triggers
            // the mark-all request.
            if (mBottomDialog == null) {
                List<BottomDialogItem> items = new ArrayList<>();
                items.add(new BottomDialogItem(0, "确定将所有汇报标为已读？", 2));
                items.add(new BottomDialogItem(1, "标记", 0));

                mBottomDialog = new BottomDialog(mActivity, items, bottomDialogItem -> {
                    if (bottomDialogItem.getId() == 1) {
                        markWorkReportsValReading();
                    }
                });
            }
            mBottomDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be parsed before the views and the first request, because both use
        // mActivity and mOrganizationId.
        parseArgument();
        initViews();
        initListener();
        initData();

    }

    private void parseArgument() {
        mActivity = getActivity();
        // This reads the hosting activity's intent, not the fragment arguments. A missing or
        // non-positive id keeps the workbench default.
        Bundle extras = mActivity.getIntent().getExtras();
        if (extras != null){
            long valueLong = extras.getLong("organizationId", 0);
            // Zero and negative values are rejected, so only a positive id replaces the default
            // organization.
            mOrganizationId = valueLong <= 0 ? mOrganizationId : valueLong;
        }
    }

    private void initViews() {
        mContainer = findViewById(R.id.workreport_container);
        mSrlRefresh = findViewById(R.id.srl_workreport_refresh);
        mSrlRefresh.setColorSchemeColors(getResources().getColor(R.color.sdk_color_theme));

        mRlWorkReportReciverListFunctionBar = findViewById(R.id.relative_workreport_reciver_list_function_bar);
        mTvWorkReportReciverListUnRead = findViewById(R.id.tv_workreport_reciver_list_unread);
        mRlWorkReportReciverListFilter = findViewById(R.id.relative_workreport_reciver_list_filter);
        mIvWorkReportReciverListFilter = findViewById(R.id.iv_workreport_reciver_list_filter);
        mTvWorkReportReciverListFilter = findViewById(R.id.tv_workreport_reciver_list_filter);

        mFlContentContainer = findViewById(R.id.content_container);
        mRvReciverList = findViewById(R.id.rv_workreport_reciver_list);
        mRvReciverList.setLayoutManager(new LinearLayoutManager(mActivity));
        mWorkReportReciverListAdapter = new WorkReportReciverListAdapter();
        mRvReciverList.setAdapter(mWorkReportReciverListAdapter);
        mRvReciverList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true while refreshing consumes touches, so the list cannot be scrolled
                // or tapped mid-refresh.
                return mSrlRefresh.isRefreshing();// 刷新状态下，屏蔽recyclerview的事件
            }
        });
        mRvReciverList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any state other than idle, whether dragging or settling, counts as scrolling.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = true;
                } else {
                    isScrolling = false;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        mProgress = new UiProgress(mActivity, this);
        mProgress.attach(mFlContentContainer, mRvReciverList);
        mProgress.loading();
    }

    private void initListener() {
        mWorkReportReciverListAdapter.setOnWorkReportReciverListItemClickListener(this);
        mSrlRefresh.setOnRefreshListener(this);
        mRvReciverList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading more starts only when scrolling stops with the last adapter position
                // visible. With 20 items, that means position 19 must be on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mWorkReportReciverListAdapter.getItemCount()) {
                    listWorkReportsVal();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final LinearLayoutManager layoutManager = (LinearLayoutManager) mRvReciverList.getLayoutManager();
                // The last visible position is sampled on every scroll, so it is current by the
                // time the idle state arrives.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        mTvWorkReportReciverListUnRead.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // 点击设置数据
                if (mWorkReportReadStatus == null) {
                    // The toggle switches between the unread filter and no read filter, then
                    // reloads from the first page.
                    mWorkReportReadStatus = WorkReportReadStatus.UNREAD;
                    mTvWorkReportReciverListUnRead.setTextColor(getResources().getColor(R.color.sdk_color_theme));
                } else {
                    mWorkReportReadStatus = null;
                    mTvWorkReportReciverListUnRead.setTextColor(getResources().getColor(R.color.sdk_color_gray_light));
                }

                reload();
            }
        });
        mRlWorkReportReciverListFilter.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {

                // The filter window and its three filters are built once, on the first tap. Later
                // taps only show the window again.
                if (mFilterPopupWindow == null) {
                    mFilterPopupWindow = new FilterPopupWindow(mActivity);
                    // Reset keeps the window open, so the user can choose again before confirming.
                    mFilterPopupWindow.setResetDismiss(false);// set false, reset will not dismiss popupwindow.

                    // 数据获取
                    listActiveWorkReports();
                    // 重试
                    mFilterPopupWindow.setOnRetryButtonClickListener(view -> listActiveWorkReports());
                    // 重置
                    mFilterPopupWindow.setOnResetButtonClickListener(() -> {
                        // Reset clears only the date filter. The type and submitter filters keep
                        // their own reset behaviour.
                        mWorkReportReportDateFilter.reset();
                    });

                    // 消失
                    mFilterPopupWindow.setOnDismissListener(() -> {
                        // 显示总未读数
                        mTvWorkReportReciverListUnRead.setVisibility(View.VISIBLE);
                    });
                    // 确定
                    mFilterPopupWindow.setOnConfirmButtonClickListener(()->{
                        // 图标颜色
                        ContentValues values = mFilterPopupWindow.getValues();
                        // An empty set of values marks the filter icon as inactive. Any value at
                        // all marks it as active.
                        if (values.size() <= 0) {
                            mIvWorkReportReciverListFilter.setSelected(false);
                            mTvWorkReportReciverListFilter.setTextColor(getResources().getColor(R.color.sdk_color_gray_light));
                        } else {
                            mIvWorkReportReciverListFilter.setSelected(true);
                            mTvWorkReportReciverListFilter.setTextColor(getResources().getColor(R.color.sdk_color_theme));
                        }

                        // 数据设置
                        parseFilterValues(values);

                        // 请求
                        reload();
                    });

                    // 汇报类型
                    mWorkReportTypeFilter = new WorkReportTypeFilter(mActivity);
                    mFilterPopupWindow.addFilterView(mWorkReportTypeFilter);
                    // Changing the report type clears any chosen dates, because dates are picked
                    // in units of that type. The date filter is enabled only while a type is
                    // selected.
                    mWorkReportTypeFilter.setOnTagSelecteChangeListener((adapter, view, selected, position) -> {
                        mWorkReportReportDateFilter.reset();
                        mWorkReportReportDateFilter.setFilterEnable(selected);
                    });
                    // 开始日期
                    mWorkReportReportDateFilter = new WorkReportReportDateFilter(mActivity);
                    mWorkReportReportDateFilter.setOnWorkReportStartDateClickListener((view) -> {
                        // A date picker opens only when a type is selected. With no type, the tap
                        // does nothing.
                        WorkReportTypeFilter.WorkReportType workReportType = parseWorkReportType(mWorkReportTypeFilter.getValues());
                        if(workReportType != null){
                            // Monthly and weekly types get their own pickers, and every other type
                            // code falls back to the daily picker.
                            switch (WorkReportType.fromCode(workReportType.getType())){
                                case MONTH:
                                    final WorkReportMonthlyReportPickerView monthlyReportPickerView = new WorkReportMonthlyReportPickerView(mActivity);
                                    monthlyReportPickerView.setOnPositiveClickListener(new WorkReportMonthlyReportPickerView.OnPositiveClickListener() {
                                        @Override
                                        public void onClick(String value1, String value2, String value3) {
                                            long start = monthlyReportPickerView.getTimeMillis();
                                            long end = monthlyReportPickerView.getLastTimeMillis();
                                            String date = WorkReportDateUtil.factoryMonthDate(start);
                                            // Both bounds of the picked period are stored. The
                                            // query later takes the start of the start date and
                                            // the last time of the end date.
                                            WorkReportReportDateFilter.WorkReportDate workReportDate = new WorkReportReportDateFilter.WorkReportDate(date, start, end);
                                            mWorkReportReportDateFilter.setStartDate(workReportDate);
                                        }
                                    });
                                    monthlyReportPickerView.show(mRlWorkReportReciverListFilter);
                                    break;
                                case WEEK:
                                    final WorkReportWeeklyReportPickerView weeklyReportPickerView = new WorkReportWeeklyReportPickerView(mActivity);
                                    weeklyReportPickerView.setOnPositiveClickListener(new WorkReportWeeklyReportPickerView.OnPositiveClickListener() {
                                        @Override
                                        public void onClick(String value1, String value2, String value3) {
                                            long start = weeklyReportPickerView.getTimeMillis();
                                            long end = weeklyReportPickerView.getLastTimeMillis();
                                            String date = WorkReportDateUtil.factoryWeekDate(start);
                                            WorkReportReportDateFilter.WorkReportDate workReportDate = new WorkReportReportDateFilter.WorkReportDate(date, start, end);
                                            mWorkReportReportDateFilter.setStartDate(workReportDate);
                                        }
                                    });
                                    weeklyReportPickerView.show(mRlWorkReportReciverListFilter);
                                    break;
                                default:
                                    final WorkReportDailyReportPickerView dailyReportPickerView = new WorkReportDailyReportPickerView(mActivity);
                                    dailyReportPickerView.setOnPositiveClickListener(new WorkReportDailyReportPickerView.OnPositiveClickListener() {
                                        @Override
                                        public void onClick(String value1, String value2, String value3) {
                                            long start = dailyReportPickerView.getTimeMillis();
                                            long end = dailyReportPickerView.getLastTimeMillis();
                                            String date = WorkReportDateUtil.factoryDayDate(start);
                                            WorkReportReportDateFilter.WorkReportDate workReportDate = new WorkReportReportDateFilter.WorkReportDate(date, start, end);
                                            mWorkReportReportDateFilter.setStartDate(workReportDate);
                                        }
                                    });
                                    dailyReportPickerView.show(mRlWorkReportReciverListFilter);
                                    break;
                            }
                        }
                    });
                    // 结束日期
                    mWorkReportReportDateFilter.setOnWorkReportEndDateClickListener(new WorkReportReportDateFilter.OnWorkReportEndDateClickListener() {
                        @Override
                        public void onClick(View view) {
                            WorkReportTypeFilter.WorkReportType workReportType = parseWorkReportType(mWorkReportTypeFilter.getValues());
                            if(workReportType != null){
                                switch (WorkReportType.fromCode(workReportType.getType())){
                                    case MONTH:
                                        final WorkReportMonthlyReportPickerView monthlyReportPickerView = new WorkReportMonthlyReportPickerView(mActivity);
                                        monthlyReportPickerView.setOnPositiveClickListener(new WorkReportMonthlyReportPickerView.OnPositiveClickListener() {
                                            @Override
                                            public void onClick(String value1, String value2, String value3) {
                                                long start = monthlyReportPickerView.getTimeMillis();
                                                long last = monthlyReportPickerView.getLastTimeMillis();
                                                String date = WorkReportDateUtil.factoryMonthDate(start);
                                                WorkReportReportDateFilter.WorkReportDate workReportDate = new WorkReportReportDateFilter.WorkReportDate(date, start, last);
                                                mWorkReportReportDateFilter.setEndDate(workReportDate);
                                            }
                                        });
                                        monthlyReportPickerView.show(mRlWorkReportReciverListFilter);
                                        break;
                                    case WEEK:
                                        final WorkReportWeeklyReportPickerView weeklyReportPickerView = new WorkReportWeeklyReportPickerView(mActivity);
                                        weeklyReportPickerView.setOnPositiveClickListener(new WorkReportWeeklyReportPickerView.OnPositiveClickListener() {
                                            @Override
                                            public void onClick(String value1, String value2, String value3) {
                                                long start = weeklyReportPickerView.getTimeMillis();
                                                long last = weeklyReportPickerView.getLastTimeMillis();
                                                String date = WorkReportDateUtil.factoryWeekDate(start);
                                                WorkReportReportDateFilter.WorkReportDate workReportDate = new WorkReportReportDateFilter.WorkReportDate(date, start, last);
                                                mWorkReportReportDateFilter.setEndDate(workReportDate);
                                            }
                                        });

                                        weeklyReportPickerView.show(mRlWorkReportReciverListFilter);
                                        break;
                                    default:
                                        final WorkReportDailyReportPickerView dailyReportPickerView = new WorkReportDailyReportPickerView(mActivity);
                                        dailyReportPickerView.setOnPositiveClickListener(new WorkReportDailyReportPickerView.OnPositiveClickListener() {
                                            @Override
                                            public void onClick(String value1, String value2, String value3) {
                                                long start = dailyReportPickerView.getTimeMillis();
                                                long last = dailyReportPickerView.getLastTimeMillis();
                                                String date = WorkReportDateUtil.factoryDayDate(start);
                                                WorkReportReportDateFilter.WorkReportDate workReportDate = new WorkReportReportDateFilter.WorkReportDate(date, start, last);
                                                mWorkReportReportDateFilter.setEndDate(workReportDate);
                                            }
                                        });
                                        dailyReportPickerView.show(mRlWorkReportReciverListFilter);
                                        break;
                                }
                            }
                        }
                    });
                    mFilterPopupWindow.addFilterView(mWorkReportReportDateFilter);
                    // 提交人
                    mWorkReportContactsChooseFilter = new WorkReportContactsChooseFilter(mActivity);
                    mWorkReportContactsChooseFilter.setWorkReportContactsChooseListener(new WorkReportContactsChooseFilter.WorkReportContactsChooseListener() {
                        @Override
                        public void onAddContactButtonClick(List<Contact> result) {
                            // Contacts already chosen are passed as excluded ids, so the picker
                            // cannot add them twice.
                            ArrayList<String> excludeIds = new ArrayList<>();
                            for (Contact contact : result) {
                                excludeIds.add(String.valueOf(contact.getUserId()));
                            }
                            ContactsMultiChooseActivity.actionActivityForResult(WorkReportReciverListFragment.this, null, REQUEST_CODE_ADD_CONTACTS, ContactsMultiChooseActivity.ChooseMode.MULTI.getCode(), true, excludeIds);
                        }
                    });

                    mFilterPopupWindow.addFilterView(mWorkReportContactsChooseFilter);
                }

                mFilterPopupWindow.showAsDropDown(mRlWorkReportReciverListFunctionBar);

                // 隐藏总未读数
                mTvWorkReportReciverListUnRead.setVisibility(View.GONE);
            }
        });
    }

    // 从筛选出的数据中获取(参数)
    final void parseFilterValues(ContentValues values) {
        // Null values clear every filter parameter and leave the read filter unchanged.
        if (values == null) {
            mReportId = null;
            mStartTime = null;
            mEndTime = null;
            mApplierIds = null;
            return;
        }

        // 汇报类型ids
        mReportId = null;
        WorkReportTypeFilter.WorkReportType workReportType = parseWorkReportType(values);
        if (workReportType != null) {
            mReportId = workReportType.getId();
        }

        // 如果值存在正常赋值，不存在null，保证更新无问题
        // 开始时间
        mStartTime = null;
        String workreport_report_date_start_value = values.getAsString("workreport_report_date_start");
        if (!TextUtils.isEmpty(workreport_report_date_start_value)) {
            WorkReportReportDateFilter.WorkReportDate start = GsonHelper.fromJson(workreport_report_date_start_value, WorkReportReportDateFilter.WorkReportDate.class);
            if (start != null) {
                mStartTime = start.getTime();
            }
        }
        // 结束时间
        mEndTime = null;
        String workreport_report_date_end_value = values.getAsString("workreport_report_date_end");
        if (!TextUtils.isEmpty(workreport_report_date_end_value)) {
            WorkReportReportDateFilter.WorkReportDate end = GsonHelper.fromJson(workreport_report_date_end_value, WorkReportReportDateFilter.WorkReportDate.class);
            if (end != null) {
                // The end bound uses the last time of the chosen end period, so that whole period
                // is included.
                mEndTime = end.getLastTime();
            }
        }
        // 提交人id
        mApplierIds = null;
        String workreport_contacts_choose_list_value = values.getAsString("workreport_contacts_choose_list");
        if (!TextUtils.isEmpty(workreport_contacts_choose_list_value)) {
            List<Contact> contacts = GsonHelper.newGson().fromJson(workreport_contacts_choose_list_value, new TypeToken<List<Contact>>() {
            }.getType());
            // An empty contact list leaves the applier ids null rather than sending an empty list.
            if (contacts != null && contacts.size() > 0) {
                mApplierIds = new ArrayList<>();
                // 参数
                for (Contact contact : contacts) {
                    mApplierIds.add(contact.getUserId());
                }
            }
        }
    }

    // 从筛选出的汇报类型数据中获取(参数)
    final WorkReportTypeFilter.WorkReportType parseWorkReportType(ContentValues values) {
        String workreport_type_selected = values.getAsString("workreport_type_selected");
        // Empty or missing JSON gives null, which callers treat as no type selected.
        if (!TextUtils.isEmpty(workreport_type_selected)) {
           return GsonHelper.fromJson(workreport_type_selected, WorkReportTypeFilter.WorkReportType.class);
        }
        return null;
    }

    private void initData() {
        reload();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. Any returned non-empty contact list replaces the
        // submitter filter's values.
        if (requestCode == REQUEST_CODE_ADD_CONTACTS) {
            if (data != null) {
                String contacts_value = data.getStringExtra("key_contact_choose_list");
                if (!TextUtils.isEmpty(contacts_value)) {
                    List<Contact> chooseContacts = GsonHelper.newGson().fromJson(contacts_value, new TypeToken<ArrayList<Contact>>() {
                    }.getType());

                    ContentValues values = new ContentValues();
                    values.put("workreport_contacts_choose_list", GsonHelper.toJson(chooseContacts));
                    mWorkReportContactsChooseFilter.setValues(values);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //region listener
    @Override
    public void onWorkReportReciverListItemClick(View view, int position) {
        List<WorkReportValDTO> data = mWorkReportReciverListAdapter.getData();
        WorkReportValDTO workReportValDTO = data.get(position);

        boolean readed = false;
        if (workReportValDTO != null) {
            Byte readStatus = workReportValDTO.getReadStatus();
            // A read status that is null or not above zero counts as unread.
            if (readStatus != null && readStatus > 0) {
                readed = true;
            }
            // Only an item that was unread lowers the unread total by one. Opening an item that is
            // already read leaves the total unchanged.
            if (!readed) { // 未读，刷新总数
                EventBus.getDefault().post(new WorkReportUnReadCountChangeEvent(-1));
            }

            // 是否在未读筛选条件下，是直接从列表里移除
            // 进入详情就阅读，只修改列表中内容
            boolean REMOVE = (mWorkReportReadStatus != null && mWorkReportReadStatus == WorkReportReadStatus.UNREAD);
            // After the inversion, REMOVE is true when the unread filter is off and false when it
            // is on. The detail screen receives this inverted flag.
            REMOVE = !REMOVE;
            // The item is marked read locally before the detail screen opens, so the list shows it
            // as read on return without a reload.
            workReportValDTO.setReadStatus((byte) 1);// 1=已读
            // A paging command is passed only when a next page exists. A null offset means the
            // detail screen gets no command to continue paging with.
            ListWorkReportsValCommand command = null;
            if (mPageOffset != null) {
                command = getListWorkReportsValCommand();
            }

            WorkReportDetailActivity.actionActivity(mActivity, mOrganizationId, workReportValDTO, data, command, REMOVE);

        }
    }
    //endregion

    public void listWorkReportsVal() {
        // A request already in flight, or a list that has reached its end, blocks a duplicate
        // request. This keeps the scroll trigger and the refresh from overlapping.
        if (mIsLoading || mWorkReportReciverListAdapter.isStopLoadingMore()) {
            return;
        }
        // The flag is cleared again on success, on error and on the quit state. Every exit path
        // has to reset it, or paging stays blocked.
        setIsLoading(true);

        ListWorkReportsValCommand cmd = getListWorkReportsValCommand();

        ListReceivedWorkReportsValRequest request = new ListReceivedWorkReportsValRequest(TaltevoApp.getContext(), cmd);
        request.setId(REQUEST_LIST_WORKREPORTS_VAL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private ListWorkReportsValCommand getListWorkReportsValCommand() {
        ListWorkReportsValCommand cmd = new ListWorkReportsValCommand();
        cmd.setOwnerType("EhOrganizations");
        cmd.setOwnerId(mOrganizationId);
        cmd.setApplierIds(mApplierIds);
        // Each filter parameter is sent as null when it is unset.
        cmd.setStartTime(mStartTime == null ? null : mStartTime);
        cmd.setEndTime(mEndTime == null ? null : mEndTime);
        cmd.setPageOffset(mPageOffset);
        cmd.setPageSize(mPageSize);
        cmd.setReportId(mReportId);
        // The read status is sent only while the unread filter is on. Null asks for all reports.
        cmd.setReadStatus(mWorkReportReadStatus != null ? mWorkReportReadStatus.getCode() : null);
        return cmd;
    }

    public void listActiveWorkReports() {
        ListWorkReportsCommand cmd = new ListWorkReportsCommand();
        cmd.setOwnerType("EhOrganizations");
        cmd.setOwnerId(mOrganizationId);
        cmd.setModuleId(54000L);
        ListActiveWorkReportsRequest request = new ListActiveWorkReportsRequest(TaltevoApp.getContext(), cmd);
        request.setId(REQUEST_LIST_WORKREPORTS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    // 标为已读
    public void markWorkReportsValReading() {
        WorkReportOrgIdCommand cmd = new WorkReportOrgIdCommand();
        // Marking everything read is scoped to the current namespace and organization.
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setOrganizationId(mOrganizationId);

        MarkWorkReportsValReadingRequest request = new MarkWorkReportsValReadingRequest(getContext(), cmd);
        request.setId(REQUEST_MARK_WORKREPORTS_VAL_READING);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }


    //region callback
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_LIST_WORKREPORTS_VAL:
                mSrlRefresh.setRefreshing(false);
                setIsLoading(false);
                ListReceivedWorkReportsValRestResponse restResponse = (ListReceivedWorkReportsValRestResponse) response;
                ListWorkReportsValResponse workreportsValResponse = restResponse.getResponse();
                // This records whether the request was for the first page (null offset). The
                // adapter then replaces its data on a first page and otherwise appends to it.
                boolean offsetNull = ((ListWorkReportsValCommand)request.getCommand()).getPageOffset() == null;
                // The next offset must be stored before the adapter's stop flag is set. A null
                // value ends paging until a refresh resets it.
                mPageOffset = workreportsValResponse.getNextPageOffset();
                if (mPageOffset == null) {
                    mWorkReportReciverListAdapter.setStopLoadingMore(true);
                } else {
                    mWorkReportReciverListAdapter.setStopLoadingMore(false);
                }
                List<WorkReportValDTO> reportValDTOs = workreportsValResponse.getReportVals();

                accountUnReadCount(reportValDTOs);
                mWorkReportReciverListAdapter.setData(reportValDTOs, offsetNull);
                mWorkReportReciverListAdapter.notifyDataSetChanged();

                // The empty page is chosen from the adapter's total count, not from this response
                // alone. An empty later page therefore leaves the existing list showing.
                if (mWorkReportReciverListAdapter.getItemCount() == 0) {
                        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "此处空荡荡！", null);
                } else {
                    mProgress.loadingSuccess();
                }
                break;

            case REQUEST_LIST_WORKREPORTS:
                // The filter window exists here because this request is only sent from inside its
                // creation block or its retry button.
                mFilterPopupWindow.general();
                ListActiveWorkReportsRestResponse listWorkReportsRestResponse = (ListActiveWorkReportsRestResponse) response;
                ListWorkReportsResponse listWorkReportsResponse = listWorkReportsRestResponse.getResponse();
                if(listWorkReportsResponse != null){
                    List<WorkReportDTO> dtos = listWorkReportsResponse.getReports();
                    // When the response or its report list is null, the type filter keeps whatever
                    // options it already had.
                    if (dtos != null) {
                        ContentValues values = new ContentValues();
                        List<WorkReportTypeFilter.WorkReportType> workReportTypes = new ArrayList<>();
                        for (WorkReportDTO dto : dtos) {
                            workReportTypes.add(
                                    new WorkReportTypeFilter.WorkReportType(dto.getReportName(), dto.getReportId(), dto.getReportType()));
                        }
                        values.put("workreport_type_list", GsonHelper.toJson(workReportTypes));
                        mWorkReportTypeFilter.setValues(values);
                    }
                }
                break;
            case REQUEST_MARK_WORKREPORTS_VAL_READING:
                // After all items are marked read, the list reloads from the first page so that
                // read states and the unread filter match the server.
                reload();
                WorkReportUnReadCountChangeEvent event = new WorkReportUnReadCountChangeEvent(0);
                EventBus.getDefault().post(event);// 需要刷新数据
                break;
        }
        // The callback is detached once a response is handled, so a request never calls this
        // fragment twice.
        request.setRestCallback(null);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            case REQUEST_LIST_WORKREPORTS_VAL:
                mSrlRefresh.setRefreshing(false);
                mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getResources().getString(R.string.workreport_request_error), getResources().getString(R.string.workreport_request_retry));
                setIsLoading(false);
                break;
            case REQUEST_LIST_WORKREPORTS:
                mFilterPopupWindow.error();
                break;
        }
        request.setRestCallback(null);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the quit state is handled. It is treated like an error for the two list requests.
        switch (state) {
            case QUIT:
                switch (request.getId()) {
                    case REQUEST_LIST_WORKREPORTS_VAL:
                        mSrlRefresh.setRefreshing(false);
                        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getResources().getString(R.string.workreport_request_error), getResources().getString(R.string.workreport_request_retry));
                        setIsLoading(false);
                        break;
                    case REQUEST_LIST_WORKREPORTS:
                        mFilterPopupWindow.error();
                        break;
                }
                request.setRestCallback(null);
                break;
        }
    }

    @Override
    public void todoAfterEmpty() {
        reload();
    }

    @Override
    public void todoAfterError() {
        reload();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        reload();
    }

    @Override
    public void onRefresh() {
        // refresh
        mPageOffset = null;
        // The stop flag is reset so that a list which had reached its end can page again after a
        // refresh.
        mWorkReportReciverListAdapter.setStopLoadingMore(false);
        setIsLoading(false);
        listWorkReportsVal();

        EventBus.getDefault().post(new WorkReportUnReadCountChangeEvent(0));// 需要刷新总数
    }

    public void reload() {
        // The loading view is shown first, and then the same path as a swipe refresh runs.
        mProgress.loading();
        onRefresh();
    }
    //endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportUpdateUnReadCountEvent(WorkReportUpdateUnReadCountEvent event) {
        // The count is stored even before the menu exists, so a menu built later still picks up
        // the right enabled state.
        count = event.getCount();
        if (mMenu != null) {
            MenuItem item = mMenu.findItem(R.id.menu_action_workreport_receiver_list_read);
            if (item != null) {
                if (count <= 0) {
                    item.setEnabled(false);
                } else {
                    item.setEnabled(true);
                }
            }
        }
    }

    @Subscribe
    public void getWorkReportListDataEvent(WorkReportListDataEvent event) {
        // The list arrives from another screen together with its page offset, and it replaces the
        // adapter data as a fresh first page.
        List<WorkReportValDTO> data = event.getList();

        // type 0: 已标为已读的不需要添加
        int type = event.getType();
        // Type 1 keeps the incoming list as it is, type 0 drops read items first, and any other
        // type is ignored with no change to the list or the paging state.
        switch (type) {
            case 1:
                break;
            case 0:
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    WorkReportValDTO valDTO = data.get(i);
                    Byte readStatus = valDTO.getReadStatus();
                    boolean haveRead = readStatus != null && readStatus > 0;
                    if (haveRead) {
                        // Removing at i shifts later items down by one, so i is stepped back to
                        // revisit the same index, and size is reduced so the loop bound stays
                        // equal to data.size().
                        data.remove(i--);
                        size--;// 与data相同删除1个
                    }
                }
                break;
            default:
                return;
        }

        EventBus.getDefault().post(new WorkReportUnReadCountChangeEvent(0));
        // The incoming offset decides whether scrolling can load more. A null offset means the
        // list handed back is already complete.
        mPageOffset = event.getmPageOffset();
        if (mPageOffset == null) {
            mWorkReportReciverListAdapter.setStopLoadingMore(true);
        } else {
            mWorkReportReciverListAdapter.setStopLoadingMore(false);
        }
        // The data is passed as a first page, so it replaces the adapter's list instead of being
        // appended to it.
        mWorkReportReciverListAdapter.setData(data, true);
        mWorkReportReciverListAdapter.notifyDataSetChanged();

        if (mWorkReportReciverListAdapter.getItemCount() == 0) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "此处空荡荡！", null);
        } else {
            mProgress.loadingSuccess();
        }
    }


    // 去掉未读数功能
    private void accountUnReadCount(List<WorkReportValDTO> reportValDTOs) {
    }
}
