/*
 * Shows a paged list of lease projects for one category, filtered by an optional city and district
 * picked from two drop-down popups. onActivityCreated builds an EnterpriseSettledHandler whose
 * callbacks send finished requests to onRequestComplete by request id: 8 fills the city list, 9
 * replaces the district list and 6 delivers a page of projects. Filter changes, retries and
 * scrolling to the list end all call listLeaseProjects with the shared fields mCityId, mAreaId,
 * mPageAnchor and mCategoryId. A null anchor asks for the first page, and that page's completion
 * clears mDTOs first. The loading footer's state also acts as a guard against scroll-triggered
 * loads.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.contacts.widget.module.CitySectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.rest.region.ListChildRequest;
import com.taltevo.android.rest.region.ListRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.ListViewUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledHandler;
import com.taltevo.android.vendor.modual.enterprisesettled.LeaseProjectDetailActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.AllLeaseProjectAdapter;
import com.taltevo.android.vendor.modual.enterprisesettled.util.CityUtil;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionDTO;
import com.taltevo.rest.techpark.expansion.EntryListLeaseProjectsRestResponse;
import com.taltevo.rest.techpark.expansion.LeaseProjectDTO;
import com.taltevo.rest.techpark.expansion.ListLeaseProjectsCommand;
import com.taltevo.rest.techpark.expansion.listLeaseProjectsResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ApplySettledFragment extends BaseFragment implements AbsListView.OnScrollListener, UiSceneView.OnUiSceneRetryListener{
    private static final String TAG = ApplySettledFragment.class.getName();
    private FrameLayout mLayoutRoot;
    private ListView mListView;
    private LoadingFooter mLoadingFooter;
    private UiSceneView mUiSceneView;
    /**
     * Set to true on a touch scroll and back to false only at idle, so it stays true through the
     * fling that follows a touch. onScroll ignores callbacks while it is false, so setting the
     * adapter or the smooth scroll to the top never pages.
     */
    private boolean isUserOperation;
    private AllLeaseProjectAdapter mAdapter;
    /**
     * Null requests the first page. After a non-empty page it takes the response's next anchor,
     * which is null once the last page is reached.
     */
    private Long mPageAnchor;

    private Long mCategoryId;
    /**
     * Null means no city filter ("全部"). The district popup also refuses to open while it is null.
     */
    Long mCityId;
    private Long mAreaId;

    private LinearLayout mCityFilterContainer;
    private LinearLayout mAreaFilterContainer;

    private TextView mTvCity;
    private TextView mTvArea;

    View mDivider;

    PopupWindow mCityPopupWindow;
    PopupWindow mAreaPopupWindow;

    SectionSelectView mCitySectionSelectView;
    SectionSelectView mAreaSectionSelectView;

    /**
     * Starts with the "全部" item that loadData adds each time it runs, followed by the cities that
     * request 8 appends.
     */
    List<RegionDTO> mCityRegionDTOs = new ArrayList<>();
    /**
     * Index 0 is the same "全部" object as in the city list. Request 9 keeps that entry and replaces
     * everything after it.
     */
    List<RegionDTO> mAreaRegionDTOs = new ArrayList<>();

    private EnterpriseSettledHandler mHandler;
    /**
     * This is the list handed to the adapter in initData, so each clear or addAll here is followed
     * by notifyDataSetChanged to keep the ListView in step.
     */
    private ArrayList<LeaseProjectDTO> mDTOs = new ArrayList<LeaseProjectDTO>();

    /**
     * onCreate casts the value under this same key back to Long. A null categoryId stays null and
     * is passed unchanged to every listLeaseProjects call.
     */
    public static ApplySettledFragment newInstance(Long categoryId){
        ApplySettledFragment fragment = new ApplySettledFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCategoryId = (Long)getArguments().getSerializable("categoryId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settled_list, container, false);
        initViews(view);
        initListener();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler needs the activity, so it is built here. Its callbacks tie request progress
        // to the footer and hand results to onRequestComplete.
        mHandler = new EnterpriseSettledHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state){
                    case RUNNING:
                        // Only the project list request (id 6) drives the footer. The city and
                        // district loads (8, 9) leave it as it is.
                        if (request.getId() == 6) {
                            mLoadingFooter.setState(LoadingFooter.State.Loading);
                        }
                        break;
                    case QUIT:
                    case DONE:
                        if (request.getId() == 6) {
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                        }
                        break;
                }
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }

            @Override
            public void call(Request request) {
                // Requests the handler issues are run through the fragment's own executeRequest.
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // Error is neither Loading nor TheEnd, so the next user scroll to the bottom
                // requests the same anchor again.
                if (request.getId() == 6) {
                    mLoadingFooter.setState(LoadingFooter.State.Error);
                }
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int
                    permissionRequestCode) {

            }
        };

        // initData must come first: it creates the adapter and mLoadingFooter, which
        // loadFirstPageAndScrollToTop and the completion callbacks use.
        initData();
        loadFirstPageAndScrollToTop();
    }

    /**
     * Shared by both filter containers; it branches on the clicked view's id and returns after the
     * matching branch.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if(v.getId() == R.id.city_filter_container) {

                // The popup is built on the first tap, once layout is done, so the divider's
                // screen position is valid. For example, a display height of 1920 with the divider
                // at y=400 and 2 px tall gives 1920-400-2 = 1518, so the popup fills the space
                // from below the divider to the bottom of the screen.
                if (mCitySectionSelectView == null) {
                    mCitySectionSelectView = new SectionSelectView(getActivity());

                    mCitySectionSelectView.setRefreshSectionListener(mCityRefreshSectionListener);

                    FrameLayout layout = new FrameLayout(getContext());
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    layout.addView(mCitySectionSelectView.getRecyclerView());

                    int[] location = new int[2];
                    mDivider.getLocationOnScreen(location);
                    int height = DensityUtils.displayHeight(getContext()) - location[1] - mDivider.getHeight();

                    mCitySectionSelectView.setHeight(height);
                    mCitySectionSelectView.setIsWrapContent(true);

                    // The popup is focusable and closes on outside touches. Its dismiss listener
                    // routes through cityCollapse so the label's arrow and colour reset as well.
                    mCityPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
                    mCityPopupWindow.setTouchable(true);
                    mCityPopupWindow.setOutsideTouchable(true);
                    mCityPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
                    mCityPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    mCityPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more)));
                    mCityPopupWindow.setOnDismissListener(() -> cityCollapse());
                    layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more));
                    // Tapping the dimmed area around the list also closes the picker.
                    layout.setOnClickListener(new MildClickListener() {

                        @Override
                        public void onMildClick(View v) {
                            cityCollapse();
                        }
                    });
                }
                // Acts as a toggle. On each expand the section is rebuilt from mCityRegionDTOs, so
                // cities that arrived after the first tap appear, and the highlighted position
                // resets to 0.
                if (mCitySectionSelectView.isExpand()) {
                    cityCollapse();
                } else {
                    mCitySectionSelectView.clear();
                    CitySectionList cityList = CityUtil.createSectionListRank(ApplySettledFragment.this.getActivity());
                    cityList.dtoList = mCityRegionDTOs;
                    cityList.currentSelectedPosition = 0;
                    mCitySectionSelectView.addSectionList(cityList);
                    cityExpand();
                }
                return;
            }

            if(v.getId() == R.id.area_filter_container) {

                // Districts are only loaded per city (loadCitySub), so with no city there is
                // nothing to list.
                if(mCityId == null) {
                    ToastManager.show(getContext(), "请先选择城市");
                    return ;
                }

                if (mAreaSectionSelectView == null) {
                    mAreaSectionSelectView = new SectionSelectView(getActivity());

                    mAreaSectionSelectView.setRefreshSectionListener(mAreaRefreshSectionListener);

                    FrameLayout layout = new FrameLayout(getContext());
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    layout.addView(mAreaSectionSelectView.getRecyclerView());

                    int[] location = new int[2];
                    mDivider.getLocationOnScreen(location);
                    int height = DensityUtils.displayHeight(getContext()) - location[1] - mDivider.getHeight();

                    mAreaSectionSelectView.setHeight(height);
                    mAreaSectionSelectView.setIsWrapContent(true);

                    mAreaPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
                    mAreaPopupWindow.setTouchable(true);
                    mAreaPopupWindow.setOutsideTouchable(true);
                    mAreaPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
                    mAreaPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    mAreaPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more)));
                    mAreaPopupWindow.setOnDismissListener(() -> areaCollapse());
                    layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more));
                    layout.setOnClickListener(new MildClickListener() {

                        @Override
                        public void onMildClick(View v) {
                            areaCollapse();
                        }
                    });
                }
                if (mAreaSectionSelectView.isExpand()) {
                    areaCollapse();
                } else {
                    // Rebuilt from mAreaRegionDTOs on each open, which picks up the districts of
                    // the most recently chosen city.
                    mAreaSectionSelectView.clear();
                    CitySectionList areaList = CityUtil.createSectionListRank(ApplySettledFragment.this.getActivity());
                    areaList.dtoList = mAreaRegionDTOs;
                    areaList.currentSelectedPosition = 0;
                    mAreaSectionSelectView.addSectionList(areaList);
                    areaExpand();
                }
                return;
            }


        }
    };

    /**
     * Runs when a city is chosen. If both ids are present and equal, it returns without collapsing
     * or reloading. The "全部" item has no id, so choosing it always gets past this check and is
     * recognised by its name instead.
     */
    SectionSelectView.RefreshSectionListener<RegionDTO> mCityRefreshSectionListener = new SectionSelectView.RefreshSectionListener<RegionDTO>() {
        @Override
        public void refresh(RegionDTO selectedItem, RegionDTO currentSection) {
            if(selectedItem.getId() != null && currentSection.getId() != null){

                //城市没有切换不刷新数据
               if(selectedItem.getId().equals(currentSection.getId()))
                   return ;
            }
            cityCollapse();
            if("全部".equals(selectedItem.getName())){
                mCityId = null;
                mTvCity.setText("城市");
            }else{
                mCityId = selectedItem.getId();
                mTvCity.setText(selectedItem.getName());
            }

            //IMPORTANT 切换了城市,则 区域变更为 全部
            mTvArea.setText("区县");
            mAreaId = null;

            // Clearing the anchor and the items makes the new filter load from page one; request 6
            // clears mDTOs again on completion because the anchor it sent was null.
            mPageAnchor = null;
            mDTOs.clear();
            mAdapter.notifyDataSetChanged();

            //请求该城市下的区域&项目
            //刷新区域菜单内容
            if(mCityId != null)
                mHandler.loadCitySub(mCityId);
            //加载该城市的招租项目
            mHandler.listLeaseProjects(mCityId, mAreaId, "", mPageAnchor, mCategoryId);
        }

    };

    /**
     * Same flow as the city listener, but mCityId is kept, so the reload is narrowed to the chosen
     * district inside the current city.
     */
    SectionSelectView.RefreshSectionListener<RegionDTO> mAreaRefreshSectionListener = new SectionSelectView.RefreshSectionListener<RegionDTO>() {
        @Override
        public void refresh(RegionDTO selectedItem, RegionDTO currentSection) {
            if(selectedItem.getId() != null && currentSection.getId() != null){

                //区县没有切换不刷新数据
                if(selectedItem.getId().equals(currentSection.getId()))
                    return ;
            }
            areaCollapse();
            if("全部".equals(selectedItem.getName())){
                mAreaId = null;
                mTvArea.setText("区县");
            }else{
                mAreaId = selectedItem.getId();
                mTvArea.setText(selectedItem.getName());
            }

            mPageAnchor = null;
            mDTOs.clear();
            mAdapter.notifyDataSetChanged();

            //请求该区域的项目
            mHandler.listLeaseProjects(mCityId, mAreaId, "", mPageAnchor, mCategoryId);
        }

    };

    /**
     * UiSceneView wraps the list to show empty or failed scenes. With a delay of 0 they appear as
     * soon as updateUIStatus is called.
     */
    private void initViews(View view){
        mListView = view.findViewById(R.id.list_shots);
        mLayoutRoot = view.findViewById(R.id.layout_root);
        mUiSceneView = new UiSceneView(getActivity(), mListView);
        mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        mUiSceneView.setEmptyMsg("暂无内容，敬请期待");
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0);
        mLayoutRoot.addView(mUiSceneView.getView());

        mCityFilterContainer = view.findViewById(R.id.city_filter_container);
        mAreaFilterContainer = view.findViewById(R.id.area_filter_container);

        mTvCity = view.findViewById(R.id.tv_city);
        mTvArea = view.findViewById(R.id.tv_area);

        mDivider = view.findViewById(R.id.divider);
    }

    private void initListener(){
        mCityFilterContainer.setOnClickListener(mMildClickListener);
        mAreaFilterContainer.setOnClickListener(mMildClickListener);
        mUiSceneView.setOnRetryListener(this);
    }

    /**
     * Expects the popup and the section view to exist already. It is only reached from paths that
     * run after the city branch has built them.
     */
    public void cityCollapse(){
        mCitySectionSelectView.collapse();
        mCityPopupWindow.dismiss();
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
        mTvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvCity.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
    }

    public void cityExpand(){
        mCitySectionSelectView.expand();
        mCityPopupWindow.showAsDropDown(mDivider);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey);
        // mutate is called before tinting so that the theme tint is meant to stay on this label's
        // drawable rather than on other users of the same resource.
        drawable.mutate();
        drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
        mTvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvCity.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
    }

    public void areaCollapse(){
        mAreaSectionSelectView.collapse();
        mAreaPopupWindow.dismiss();
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
        mTvArea.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvArea.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
    }

    public void areaExpand(){
        mAreaSectionSelectView.expand();
        mAreaPopupWindow.showAsDropDown(mDivider);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey);
        drawable.mutate();
        drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
        mTvArea.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvArea.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
    }

    /**
     * The footer is added as non-selectable, so tapping it raises no item click. It still counts
     * in totalItemCount, which onScroll relies on.
     */
    private void initData(){
        mAdapter = new AllLeaseProjectAdapter(getActivity(), mDTOs);
        mListView.setAdapter(mAdapter);

        mLoadingFooter = new LoadingFooter(getActivity());
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a footer is added here, so position indexes mAdapter directly. The DTO is
                // passed to the detail screen as a JSON string.
                LeaseProjectDTO baseDTO = mAdapter.getItem(position);
                LeaseProjectDetailActivity.actionActivity(getContext(), GsonHelper.toJson(baseDTO));
            }
        });
    }

    /**
     * Dispatches on the request id set by the handler: 8 is the city list, 9 the districts of one
     * city and 6 a page of lease projects.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 8:
                // Cities are appended after the "全部" entry. Each further load appends again rather
                // than replacing.
                List<RegionDTO> cityDtos = ((ListRequest)request).getRegionDTOs();
                if(CollectionUtils.isNotEmpty(cityDtos))
                    mCityRegionDTOs.addAll(cityDtos);

                break;
            case 9:
                final List<RegionDTO> subAreaDtos = ((ListChildRequest)request).getRegionDTOs();
                // Areas of the previously chosen city are dropped; the leading "全部" entry stays.
                if(mAreaRegionDTOs.size() > 1)
                    mAreaRegionDTOs.subList(1, mAreaRegionDTOs.size()).clear();
                if(CollectionUtils.isNotEmpty(subAreaDtos)){
                    // Sub-areas of the chosen city replace the earlier ones after the shared
                    // "全部" entry.
                    mAreaRegionDTOs.addAll(subAreaDtos);
                    // If the district picker has not been opened yet, nothing is refreshed here;
                    // its first expand rebuilds from mAreaRegionDTOs anyway.
                    if(mAreaSectionSelectView != null){
                        mAreaSectionSelectView.clear();
                        CitySectionList areaList = CityUtil.createSectionListRank(ApplySettledFragment.this.getActivity());
                        areaList.dtoList = mAreaRegionDTOs;
                        areaList.currentSelectedPosition = 0;
                        mAreaSectionSelectView.addSectionList(areaList);
                        mAreaSectionSelectView.updateUI();
                    }
                }
                break;
            case 6: {
                // The first page is recognised from the anchor inside the sent command, not from
                // the current field. This makes a filter change or retry replace the list instead
                // of appending to it.
                if (((ListLeaseProjectsCommand) request.getCommand()).getPageAnchor() == null) {
                    mDTOs.clear();
                }

                listLeaseProjectsResponse data = ((EntryListLeaseProjectsRestResponse) response).getResponse();
                if (data != null) {
                    List<LeaseProjectDTO> list = data.getProjects();
                    if (CollectionUtils.isNotEmpty(list)) {
                        mDTOs.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        // The anchor and footer move only when the page has items. An empty page
                        // leaves both unchanged.
                        mPageAnchor = data.getNextPageAnchor();
                        if (mPageAnchor != null) {
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                        } else {
                            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                        }
                    }
                }

                // EMPTY is shown only when there is no next page and the adapter holds nothing,
                // for example when a filter matches no projects. Any loaded items, or a pending
                // next page, show the list instead.
                if (mPageAnchor == null && mAdapter.getCount() == 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                } else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }
                break;
            }
        }
    }

    /**
     * 加载第一页 并且将listView 滚动到顶部
     */
    public void loadFirstPageAndScrollToTop(){
        // Resets the footer and anchor so that loadData asks for page one of the current filters.
        ListViewUtils.smoothScrollListViewToTop(mListView);
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        loadData();
    }

    /**
     * The "全部" item gets only a name and no id. The refresh listeners depend on that to get past
     * the same-id check and to detect "全部" by name. The same object goes into both region lists
     * before the city list and the first project page are requested.
     */
    public void loadData(){
        RegionDTO allItem = new RegionDTO();
        allItem.setName("全部");

        mCityRegionDTOs.add(allItem);
        mAreaRegionDTOs.add(allItem);

        mHandler.loadAllCities();
        mHandler.listLeaseProjects(mCityId, mAreaId, "", mPageAnchor, mCategoryId);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // A touch scroll marks user activity. Fling is not handled, so the flag stays set
            // until the list comes to rest.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(!isUserOperation)
            return;
        // A page load already running or the end of the data both suppress further requests.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // True once the last row, footer included, is visible. For example, firstVisibleItem 10,
        // visibleItemCount 6 and totalItemCount 16 (15 projects plus the footer) gives 16 >= 16.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {

            // A total equal to the header and footer count means only the footer row is present.
            // This check, together with the adapter count, stops paging on an empty list; the next
            // page uses the anchor kept from the last response.
            if (totalItemCount != 0 && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                    && mAdapter.getCount() > 0) {
                mHandler.listLeaseProjects(mCityId, mAreaId, "", mPageAnchor, mCategoryId);
            }
        }
    }

    @Override
    public void onUiSceneRetry() {
        mPageAnchor = null;
        mDTOs.clear();
        mAdapter.notifyDataSetChanged();
        mHandler.listLeaseProjects(mCityId, mAreaId, "", mPageAnchor, mCategoryId);
    }
}
