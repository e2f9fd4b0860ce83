/*
 * Shows a paged list of exception warnings grouped by date, with three drop-down filters for
 * exception type, camera and time period that open as popups under a divider. In onActivityCreated
 * a MonitorHandler is built that sends request state, completion and errors back into this
 * fragment. It first asks for the local cameras, which fill the camera filter, and then for the
 * first page of warnings. Any filter change clears the rows, resets the page anchor and requests
 * again with the shared filter fields. Scrolling to the bottom asks for the next page with the
 * stored anchor, and each response is flattened into header and exception rows in the list the
 * adapter reads.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.contacts.widget.module.TimeSlotSectionList;
import com.taltevo.android.contacts.widget.module.TypeSectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.PinnedSectionListView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.vendor.modual.accesscontrol.customization.view.filter.FilterPopupWindow;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.adapter.ExceptionWarningAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.util.TimeSlotUtil;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.util.TypeUtil;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkCameraDTO;
import com.taltevo.rest.aclink.AclinkExceptionDTO;
import com.taltevo.rest.aclink.AclinkExceptionGroupByDateDTO;
import com.taltevo.rest.aclink.ListExceptionWarningResponse;
import com.taltevo.rest.aclink.ListExceptionWarningRestResponse;
import com.taltevo.rest.aclink.ListLocalCamerasResponse;
import com.taltevo.rest.aclink.ListLocalCamerasRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Acts as the list's scroll listener so it can load further pages, and as the UiProgress callback,
 * whose three hooks do nothing here.
 */
public class ExceptionWarningFragment extends BaseFragment implements AbsListView.OnScrollListener, UiProgress.Callback {

    private PinnedSectionListView mListView;
    private ExceptionWarningAdapter mAdapter;
    private MonitorHandler mHandler;
    private UiProgress mProgress;
    private LoadingFooter loadingFooter;
    /**
     * Set to true when a touch scroll starts and to false when scrolling goes idle. A fling leaves
     * it unchanged, so a fling that began with a touch still counts. onScroll loads pages only
     * while it is true.
     */
    private boolean isUserOperation;

    /**
     * Descriptions shown in the type popup, in the order added in onCreate. A chosen entry is
     * mapped back to a code through ExceptionType.fromDescription.
     */
    private ArrayList<String> mTypeDTOs = new ArrayList<>();
    /**
     * Filled from the camera response. The positions the camera popup returns are used as indexes
     * into this list, so its order must match the order of the popup's rows.
     */
    private List<AclinkCameraDTO> mCameraDTOs = new ArrayList<>();
    private ArrayList<String> mTimeSlotDTOs = new ArrayList<>();
    /**
     * Camera ids sent with every warning request. The list is empty until the user confirms a
     * camera selection, and each confirmation rebuilds it.
     */
    private ArrayList<Long> mCameraIds = new ArrayList<>();

    private LinearLayout mTypeFilterContainer;
    private LinearLayout mCameraFilterContainer;
    private LinearLayout mTimeSlotFilterContainer;
    private TextView mTvType;
    private TextView mTvCamera;
    private TextView mTvTimeSlot;

    private PopupWindow mTypePopupWindow;
    private SectionSelectView mTypeSectionSelectView;
    private FilterPopupWindow mCameraPopupWindow;
    private PopupWindow mTimeSlotPopupWindow;
    private SectionSelectView mTimeSlotSectionSelectView;
    private View mDivider;

    /**
     * Current filter values passed to every listExceptionWarning call. They start as all types and
     * the last seven days.
     */
    private Byte mType = ExceptionType.ALL.getCode();
    private Long mStartTime;
    private Long mEndTime;
    private Byte mPeriodType = PeriodType.LAST_SEVEN_DAYS.getCode();
    /**
     * Null means the next response is the first page. Otherwise it holds the anchor from the last
     * response, and it goes back to null once the server returns no next anchor.
     */
    private Long mPageAnchor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This order sets the order of rows in the type popup.
        mTypeDTOs.add(ExceptionType.ALL.getDescription());
        mTypeDTOs.add(ExceptionType.STRANGER.getDescription());
        mTypeDTOs.add(ExceptionType.CROWD.getDescription());

        mTimeSlotDTOs.add(PeriodType.LAST_SEVEN_DAYS.getDescription());
        mTimeSlotDTOs.add(PeriodType.LAST_THIRTY_DAYS.getDescription());
        mTimeSlotDTOs.add(PeriodType.THIRTY_DAYS_AGO.getDescription());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.monitor_exception_reminder_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseActionBar().setTitle("\u4f01\u4e1a\u5f02\u5e38\u63d0\u9192");
        // getContext() can be null while the fragment is detached, so the bar color is set only
        // when a context exists.
        if (getContext() != null) {
            getBaseActionBar().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_status_bar));
        }

        mTypeFilterContainer = ((LinearLayout) findViewById(R.id.type_filter_container));
        mCameraFilterContainer = ((LinearLayout) findViewById(R.id.camera_filter_container));
        mTimeSlotFilterContainer = ((LinearLayout) findViewById(R.id.time_slot_filter_container));
        mTvType = ((TextView) findViewById(R.id.tv_type));
        mTvCamera = ((TextView) findViewById(R.id.tv_camera));
        mTvTimeSlot = ((TextView) findViewById(R.id.tv_time_slot));

        // All three containers share one listener, which picks the filter to open from the clicked
        // view's id.
        mTypeFilterContainer.setOnClickListener(mMildClickListener);
        mCameraFilterContainer.setOnClickListener(mMildClickListener);
        mTimeSlotFilterContainer.setOnClickListener(mMildClickListener);

        mDivider = findViewById(R.id.divider);

        mListView = ((PinnedSectionListView) findViewById(R.id.list));
        mListView.setShadowVisible(false);
        // The adapter is given the items list itself, so rows that onRequestComplete adds to it
        // appear after notifyDataSetChanged.
        mAdapter = new ExceptionWarningAdapter(items);
        mListView.setAdapter(mAdapter);
        loadingFooter = new LoadingFooter(getContext());
        // The footer is added with no data and as not selectable. A list that holds only the
        // footer therefore has a totalItemCount of one, which onScroll checks for.
        mListView.addFooterView(loadingFooter.getView(), null, false);

        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View itemView, int position,
                    long id) {
                // Only rows of type 1 carry a DTO, so date header rows do nothing when tapped. The
                // DTO is passed to the detail screen serialized as JSON.
                WarningItem item = (WarningItem) parent.getItemAtPosition(position);
                if (item.type == 1) {
                    AclinkExceptionDTO dto = item.dto;
                    ExceptionDetailActivity.actionActivity(getContext(), GsonHelper.toJson(dto));
                }
            }
        });
        mListView.setOnScrollListener(this);

        mProgress = new UiProgress(getContext(), this);
        // UiProgress wraps the list inside the root container and shows loading until the first
        // warning request changes its state.
        mProgress.attach((FrameLayout) findViewById(R.id.root_container), mListView);
        mProgress.loading();
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.type_filter_container) {
                showTypeFilter();
            } else if (v.getId() == R.id.camera_filter_container) {
                showCameraFilter();
            } else if (v.getId() == R.id.time_slot_filter_container) {
                showTimeSlotFilter();
            }
        }
    };

    /**
     * Builds the type popup once, on first use. Each later call toggles it: collapse if it is
     * open, otherwise rebuild the section list and open it.
     */
    private void showTypeFilter() {
        if (mTypeSectionSelectView == null) {
            mTypeSectionSelectView = new SectionSelectView<>(getActivity());
            mTypeSectionSelectView.setRefreshSectionListener(mTypeRefreshSectionListener);
            FrameLayout mEsvWrapPopupWindow = new FrameLayout(getContext());
            mEsvWrapPopupWindow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mEsvWrapPopupWindow.addView(mTypeSectionSelectView.getRecyclerView());

            int [] local = new int[2];
            mDivider.getLocationOnScreen(local);
            // The height runs from the bottom of the divider to the bottom of the display. For
            // example, a 1920-pixel display with the divider top at 300 and a height of 2 gives
            // 1920 - 300 - 2 = 1618.
            int height = DensityUtils.displayHeight(getContext()) - local[1] - mDivider.getHeight();
            mTypeSectionSelectView.setHeight(height);
            mTypeSectionSelectView.setIsWrapContent(true);
            // The last argument makes the popup focusable, so it takes touches and the back key
            // while it is open.
            mTypePopupWindow = new PopupWindow(mEsvWrapPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            mTypePopupWindow.setTouchable(true);
            mTypePopupWindow.setOutsideTouchable(true);
            mTypePopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            mTypePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mTypePopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more)));
            // When the popup is dismissed by an outside touch or the back key, typeCollapse still
            // runs, so the arrow and label color go back to the folded state.
            mTypePopupWindow.setOnDismissListener(this::typeCollapse);

            mEsvWrapPopupWindow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more));
            // A tap on the dimmed area around the list closes the filter.
            mEsvWrapPopupWindow.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    typeCollapse();
                }
            });
        }

        if (mTypeSectionSelectView.isExpand()) {
            typeCollapse();
        } else {
            // The section list is rebuilt each time the popup opens, with position 0, the first
            // entry, marked as selected.
            mTypeSectionSelectView.clear();
            TypeSectionList sectionList = TypeUtil.createSectionListRank(getActivity());
            sectionList.dtoList = mTypeDTOs;
            sectionList.currentSelectedPosition = 0;
            mTypeSectionSelectView.addSectionList(sectionList);
            typeExpand();
        }
    }

    /**
     * The chosen description becomes the label text first. If fromDescription finds no match,
     * mType becomes null and no request is sent, but the label has already changed.
     */
    private SectionSelectView.RefreshSectionListener mTypeRefreshSectionListener = new SectionSelectView.RefreshSectionListener<String>() {
        @Override
        public void refresh(String key, String description) {
            typeCollapse();
            mTvType.setText(key);
            mType = ExceptionType.fromDescription(key);
            if (mType != null) {
                // The old rows are cleared and the anchor reset before the request, so the
                // response is handled as a fresh first page.
                items.clear();
                reset();
                mHandler.listExceptionWarning(mCameraIds, mType, mStartTime, mEndTime, mPeriodType, mPageAnchor);
            }
        }
    };

    /**
     * The camera popup is built once, with the list of camera DTOs loaded so far. Confirming turns
     * the selected positions into camera ids, reloads from the first page and closes the popup.
     */
    private void showCameraFilter() {
        if (mCameraPopupWindow == null) {
            mCameraPopupWindow = new FilterPopupWindow(getActivity(), mCameraDTOs);
            mCameraPopupWindow.setOnResetButtonClickListener(() -> {
            });
            mCameraPopupWindow.setOnConfirmButtonClickListener(selectedPositions -> {
                // Positions are mapped to ids by index. For example, positions 0 and 2 over
                // cameras with ids 11, 12 and 13 give mCameraIds [11, 13].
                mCameraIds.clear();
                for (Integer position: selectedPositions) {
                    mCameraIds.add(mCameraDTOs.get(position).getId());
                }
                items.clear();
                reset();
                mHandler.listExceptionWarning(mCameraIds, mType, mStartTime, mEndTime, mPeriodType, mPageAnchor);
                mCameraPopupWindow.dismiss();
            });
            mCameraPopupWindow.setOnDismissListener(this::cameraCollapse);
        }

        // It only opens here. Closing goes through the popup's own dismiss, which calls
        // cameraCollapse.
        if (!mCameraPopupWindow.isShowing()) {
            cameraExpand();
        }
    }

    /**
     * Works like showTypeFilter but for the period list. Its dismiss and background taps run
     * timeSlotCollapse.
     */
    private void showTimeSlotFilter() {
        if (mTimeSlotSectionSelectView == null) {
            mTimeSlotSectionSelectView = new SectionSelectView<>(getActivity());
            mTimeSlotSectionSelectView.setRefreshSectionListener(mTimeSlotRefreshSectionListener);
            FrameLayout mEsvWrapPopupWindow = new FrameLayout(getContext());
            mEsvWrapPopupWindow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mEsvWrapPopupWindow.addView(mTimeSlotSectionSelectView.getRecyclerView());

            int [] local = new int[2];
            mDivider.getLocationOnScreen(local);
            int height = DensityUtils.displayHeight(getContext()) - local[1] - mDivider.getHeight();
            mTimeSlotSectionSelectView.setHeight(height);
            mTimeSlotSectionSelectView.setIsWrapContent(true);
            mTimeSlotPopupWindow = new PopupWindow(mEsvWrapPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            mTimeSlotPopupWindow.setTouchable(true);
            mTimeSlotPopupWindow.setOutsideTouchable(true);
            mTimeSlotPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            mTimeSlotPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mTimeSlotPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more)));
            mTimeSlotPopupWindow.setOnDismissListener(this::timeSlotCollapse);

            mEsvWrapPopupWindow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more));
            mEsvWrapPopupWindow.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    timeSlotCollapse();
                }
            });
        }

        if (mTimeSlotSectionSelectView.isExpand()) {
            timeSlotCollapse();
        } else {
            mTimeSlotSectionSelectView.clear();
            TimeSlotSectionList sectionList = TimeSlotUtil.createSectionListRank(getActivity());
            sectionList.dtoList = mTimeSlotDTOs;
            sectionList.currentSelectedPosition = 0;
            mTimeSlotSectionSelectView.addSectionList(sectionList);
            timeSlotExpand();
        }
    }

    /**
     * A description that matches no PeriodType leaves mPeriodType null and sends no request.
     * Otherwise the list reloads from the first page.
     */
    private SectionSelectView.RefreshSectionListener mTimeSlotRefreshSectionListener = new SectionSelectView.RefreshSectionListener<String>() {
        @Override
        public void refresh(String key, String description) {
            timeSlotCollapse();
            mTvTimeSlot.setText(key);
            mPeriodType = PeriodType.fromDescription(key);
            if (mPeriodType != null) {
                items.clear();
                reset();
                mHandler.listExceptionWarning(mCameraIds, mType, mStartTime, mEndTime, mPeriodType, mPageAnchor);
            }
        }
    };

    /**
     * Collapses the selector, dismisses the popup, and puts back the grey fold arrow and the
     * default text color on the type label.
     */
    public void typeCollapse() {
        mTypeSectionSelectView.collapse();
        mTypePopupWindow.dismiss();
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
        mTvType.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvType.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
    }

    /**
     * mutate() is called before tinting so the tint does not change the state this resource shares
     * with other drawables loaded from it.
     */
    public void typeExpand() {
        mTypeSectionSelectView.expand();
        mTypePopupWindow.showAsDropDown(mDivider);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey);
        drawable.mutate();
        Drawable tintDrawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
        mTvType.setCompoundDrawablesWithIntrinsicBounds(null, null, tintDrawable, null);
        mTvType.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
    }

    /**
     * Dismisses the camera popup and puts back the fold arrow and default color. It also runs as
     * the popup's dismiss listener.
     */
    public void cameraCollapse() {
        mCameraPopupWindow.dismiss();

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
        mTvCamera.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvCamera.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
    }

    /**
     * Unlike the type and period popups, the camera popup's height is measured again each time it
     * opens, using the same divider-to-screen-bottom arithmetic.
     */
    public void cameraExpand() {
        int [] local = new int[2];
        mDivider.getLocationOnScreen(local);
        int height = DensityUtils.displayHeight(getContext()) - local[1] - mDivider.getHeight();
        mCameraPopupWindow.setHeight(height);
        mCameraPopupWindow.showAsDropDown(mDivider);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey);
        drawable.mutate();
        Drawable tintDrawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
        mTvCamera.setCompoundDrawablesWithIntrinsicBounds(null, null, tintDrawable, null);
        mTvCamera.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
    }

    public void timeSlotCollapse() {
        mTimeSlotSectionSelectView.collapse();
        mTimeSlotPopupWindow.dismiss();
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
        mTvTimeSlot.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvTimeSlot.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
    }

    /**
     * Opens the period popup under the divider and tints the unfold arrow and label with the theme
     * color. mutate() keeps the tint from changing the shared drawable state.
     */
    public void timeSlotExpand() {
        mTimeSlotSectionSelectView.expand();
        mTimeSlotPopupWindow.showAsDropDown(mDivider);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey);
        drawable.mutate();
        Drawable tintDrawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
        mTvTimeSlot.setCompoundDrawablesWithIntrinsicBounds(null, null, tintDrawable, null);
        mTvTimeSlot.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_setting, menu);
    }

    /**
     * The settings menu item opens SettingActivity. Any other item is passed to the base class.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            SettingActivity.actionActivity(getContext());
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The handler must exist before any filter or scroll path calls it. Both first requests are
     * sent here, one after the other, and each response is routed by its request id.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress and result hooks do nothing here. Loading state comes from
        // onRequestStateChanged, and completion and errors are passed on to this fragment's own
        // methods.
        mHandler = new MonitorHandler(getActivity()) {

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                onRequestStateChanged(request, state);
            }

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDesc) {
                return onRequestError(request, errorCode, errorDesc);
            }
        };

        mHandler.listLocalCameras();
        mHandler.listExceptionWarning(mCameraIds, mType, mStartTime, mEndTime, mPeriodType, mPageAnchor);
    }

    /**
     * Only request id 2 drives UiProgress: RUNNING shows loading, DONE shows success, and QUIT
     * shows the error state. Camera requests do not touch it.
     */
    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                if (request.getId() == 2) {
                    mProgress.loading();
                }
                break;
            case DONE:
                if (request.getId() == 2) {
                    mProgress.loadingSuccess();
                }
                break;
            case QUIT:
                if (request.getId() == 2) {
                    mProgress.error();
                }
        }
    }

    /**
     * Rows shared with the adapter. Type 0 rows hold a date in text, and type 1 rows hold an
     * exception DTO.
     */
    private ArrayList<WarningItem> items = new ArrayList<>();
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        int id = request.getId();

        // 2: exception warning list, 4: local cameras
        if (id == 2) {
            ListExceptionWarningResponse resp = ((ListExceptionWarningRestResponse) response).getResponse();
            // The footer goes back to idle first, so a later scroll to the bottom can ask for
            // another page.
            loadingFooter.setState(LoadingFooter.State.Idle);
            if (resp != null && CollectionUtils.isNotEmpty(resp.getDates())) {
                // The first page rebuilds the rows from scratch; later pages append. The pattern is one
                // header row (type 0) per date group, followed by one row (type 1) per exception
                // in that group. For example, two dates with 3 and 1 exceptions give 6 rows.
                if (mPageAnchor == null) {
                    items.clear();
                }
                for (AclinkExceptionGroupByDateDTO dto: resp.getDates()) {
                    WarningItem item = new WarningItem();
                    item.type = 0;
                    item.text = dto.getDate();
                    items.add(item);
                    for (AclinkExceptionDTO exception: dto.getDtos()) {
                        WarningItem exceptionItem = new WarningItem();
                        exceptionItem.type = 1;
                        exceptionItem.dto = exception;
                        items.add(exceptionItem);
                    }
                }

                // A null next anchor sets the footer to TheEnd, and onScroll then stops asking for
                // pages.
                mPageAnchor = resp.getNextPageAnchor();
                if (mPageAnchor == null) {
                    loadingFooter.setState(LoadingFooter.State.TheEnd);
                }
                // The adapter reads items, so its count already includes the rows just added and
                // decides between the empty and success states.
                if (mAdapter.getCount() == 0) {
                    mProgress.loadingSuccessButEmpty();
                } else {
                    mProgress.loadingSuccess();
                }
            } else {
                // A null response or a response with no dates shows the empty state.
                mProgress.loadingSuccessButEmpty();
            }
            mAdapter.notifyDataSetChanged();
        } else if (id == 4) {
            ListLocalCamerasResponse resp = ((ListLocalCamerasRestResponse) response).getResponse();
            if (resp != null) {
                if (CollectionUtils.isNotEmpty(resp.getAclinkCameras())) {
                    // Cameras are appended, so each camera response adds to the list the camera
                    // filter selects from.
                    mCameraDTOs.addAll(resp.getAclinkCameras());
                }
            }
        }
    }

    /**
     * Returns true for ids 2 and 4 and false for any other id.
     */
    private boolean onRequestError(RestRequestBase request, int errorCode, String errorDescription) {
        int id = request.getId();
        if (id == 2) {
            mProgress.error();
            // The footer goes back to idle, so a later scroll to the bottom sends the same page
            // request again.
            loadingFooter.setState(LoadingFooter.State.Idle);
            return true;
        } else if (id == 4) {
            return true;
        }
        return false;
    }


    /**
     * Dismisses any popup that is still showing and drops all three references, so none of them
     * outlives the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTypePopupWindow != null) {
            if (mTypePopupWindow.isShowing()) {
                mTypePopupWindow.dismiss();
            }
            mTypePopupWindow = null;
        }
        if (mCameraPopupWindow != null) {
            if (mCameraPopupWindow.isShowing()) {
                mCameraPopupWindow.dismiss();
            }
            mCameraPopupWindow = null;
        }
        if (mTimeSlotPopupWindow != null) {
            if (mTimeSlotPopupWindow.isShowing()) {
                mTimeSlotPopupWindow.dismiss();
            }
            mTimeSlotPopupWindow = null;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only touch scrolling and idle change isUserOperation, and a fling keeps its current
        // value.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case SCROLL_STATE_FLING:
                break;
        }
    }

    /**
     * Asks for the next page when the last row is visible during a user scroll and no load is
     * running or finished. For example, with 10 rows and the footer, totalItemCount is 11, so
     * firstVisibleItem 5 with 6 visible rows gives 11 >= 11 and loads.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isUserOperation) {
            return;
        }

        if (loadingFooter.getState() == LoadingFooter.State.Loading
                || loadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // totalItemCount counts the footer. If it equals the header and footer count, the list has
        // no data rows, and nothing is loaded.
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0
                && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount() && mAdapter.getCount() > 0) {
            loadingFooter.setState(LoadingFooter.State.Loading);
            // Sends the current anchor, so the request continues after the page received last.
            mHandler.listExceptionWarning(mCameraIds, mType, mStartTime, mEndTime, mPeriodType, mPageAnchor);
        }
    }

    /**
     * Brings paging back to the first page. Callers clear items before calling it.
     */
    private void reset() {
        mPageAnchor = null;
        loadingFooter.setState(LoadingFooter.State.Idle);
    }

    /**
     * The UiProgress empty, error and network-blocked callbacks do nothing in this fragment.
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
