/*
 * Shows a paged list of reservable resource sites and lets the user narrow it by community, rental
 * period and room size. Arguments are read in onCreate; onViewCreated then builds the views,
 * creates the request handler and starts the selection of the user's company or family, and that
 * selection's response sends both the scene-type request and the first rental-site request. Each
 * completed response goes through onRequestComplete by request id, which fills the shared
 * rentalSiteDTOs list the adapter shows and stores the next page anchor used by scroll-to-bottom
 * paging. The filter popups mostly change the query fields and reset the anchor before asking for
 * a new first page.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.utils.ScreenUtils;
import com.taltevo.android.oa.workreport.view.filter.FilterPopupWindow;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.selector.SelectorDialog;
import com.taltevo.android.utils.ACache;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.util.FamilyHelper;
import com.taltevo.android.vendor.modual.park.util.OrganizationHelper;
import com.taltevo.android.vendor.modual.resourcereservation.AddressSectionList;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ReservationRecordActivity;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.ResourceDefaultPageAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.view.DateTimePicker;
import com.taltevo.android.vendor.modual.resourcereservation.view.DateTimePickerUtil;
import com.taltevo.android.vendor.modual.resourcereservation.view.PeopleSpecFilter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.enterprise.ListUserOrganizationsResponse;
import com.taltevo.rest.family.GroupMembersAndFamilyInfoDTO;
import com.taltevo.rest.family.ListActiveFamilyMebersByCommunityIdAndUidRestResponse;
import com.taltevo.rest.organization.ListUserOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.portal.RentalInstanceConfig;
import com.taltevo.rest.rentalv2.CommunityDTO;
import com.taltevo.rest.rentalv2.FindRentalSitesCommand;
import com.taltevo.rest.rentalv2.FindRentalSitesCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSitesRestResponse;
import com.taltevo.rest.rentalv2.GetSceneTypeResponse;
import com.taltevo.rest.rentalv2.GetSceneTypeRestResponse;
import com.taltevo.rest.rentalv2.NormalFlag;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.RentalV2ResourceType;
import com.taltevo.rest.user.AddressUserType;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.util.StringHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

public class ResourceDefaultPageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, UiProgress.Callback{

    /**
     * Passed as the page-size argument of every findRentalSites call in this class, so no request
     * here carries an explicit page size.
     */
    private static final Integer PAGE_SIZE = null;
    private static final String TAG = ResourceDefaultPageFragment.class.getSimpleName();
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ResourceDefaultPageAdapter mAdapter;
    private ResourceReserveHandler mHandler;
    private UiProgress mProgress;
    /**
     * Position of the last visible row, refreshed in onScrolled and compared with the adapter's
     * item count when scrolling stops, to decide whether to fetch the next page.
     */
    private int lastVisibleItem;
    /**
     * Room-size filter sent with every rental-site request; null means all sizes. It is set from
     * mPeopleSpecAllList when a size tag is picked and cleared again by loadFirstPageFromRemote.
     */
    private Integer mPeopleSpec;
    /**
     * Anchor of the next page from the last list response; null asks for the first page, which
     * also makes onRequestComplete clear the list before appending. Every filter change, refresh
     * and network retry sets it back to null.
     */
    private Long pageAnchor = null;
    /**
     * Passed to the adapter's constructor and read by the item click handler by position; being
     * final it is only cleared and appended to, never replaced.
     */
    private final List<RentalSiteDTO> rentalSiteDTOs = new ArrayList<>();
    /**
     * Company and family chosen after the company-list or family-list response; while both are
     * null, pull-to-refresh and the network retry rerun company selection instead of reloading the
     * list.
     */
    private OrganizationDTO mCurrentOrg;
    private GroupMembersAndFamilyInfoDTO mCurrentFamily;
    /**
     * Family id of mCurrentFamily, sent with the scene-type request; it stays null until a family
     * has been chosen.
     */
    private Long mApartmentId;

    private View mFilterContainer, mDivider;
    private View mAddressFilterContainer, mTimeFilterContainer, mNumberFilterContainer;
    /**
     * Doubles as the sign that the room-size filter was built: showNumberFilter does nothing while
     * this is null.
     */
    private FilterPopupWindow mFilterPopupWindow;
    private PopupWindow mAddressFilterPopupWindow;
    private PopupWindow mTimeFilterPopupWindow;
    private TextView mAddressTv, mAddressTriangleTv, mTimeTv, mNumberTv, mTimeTriangleTv, mNumberTriangleTv;
    private SectionSelectView mSectionSelectView;
    private RentalType mRentalType;
    /**
     * Choices for the address filter, filled from the first list response that carries a community
     * list, with an extra first entry that has only the localized "all" name set.
     */
    private List<CommunityDTO> mCommunityDTOs = new ArrayList<>();
    /**
     * mPeopleTimeFilter holds the rental-type tags inside the time popup; mPeopleSpecFilter holds
     * the room-size tags of the number popup.
     */
    private PeopleSpecFilter mPeopleTimeFilter, mPeopleSpecFilter;
    private TextView mStartTv, mEndTv;
    /**
     * Values picked inside the time popup, with -1 meaning not picked. They are copied into
     * mStartTime and mEndTime only when the submit button is pressed, so closing the popup leaves
     * the active query unchanged.
     */
    private long mTempStartTime = -1l, mTempEndTime = -1l;
    /**
     * Set by the half-day picker to 0, 1 or 2 for the three period labels; -1 otherwise.
     */
    private byte mTempStartHalfDayPeriod = -1, mTempEndHalfDayPeriod = -1;
    /**
     * Active time range and half-day periods sent with each rental-site request; they stay -1
     * until a time filter is submitted.
     */
    private long mStartTime = -1l, mEndTime = -1l;
    private byte mStartHalfDayPeriod = -1, mEndHalfDayPeriod = -1;
    /**
     * Id read from RentalUtils, used to preselect the matching company or family from the list
     * responses.
     */
    private long mSelectedId;
    /**
     * Rental type codes from the list response, kept for the life of the fragment. Tag i + 1 of
     * the time filter corresponds to index i here, because tag 0 is the "all" entry.
     */
    private List<Byte> mRentalTypeList;
    /**
     * mPeopleSpecList is the raw size list from the list response; mPeopleSpecAllList runs
     * parallel to the size tags, starting with null for "all", so a tag position indexes it
     * directly.
     */
    private List<Integer> mPeopleSpecList, mPeopleSpecAllList;
    List<Integer> mSpecList;
    /**
     * 是否预加载
     */
    private boolean isLoadMore = false;
    /**
     * 区域ID
     */
    private Long mCurrentCommunityId;
    /**
     * When this equals NormalFlag.NEED, initData starts the query from the current community id;
     * any other value starts it with no community.
     */
    private Byte mCommunityFilterFlag;
    /**
     * Equal to TrueOrFalseFlag.TRUE, it hides the address filter when the views are built.
     */
    private Byte mLimitCommunityFlag;
    private long appId;
    private Long mResourceTypeId;
    private Byte mPageType;
    private String mIdentify;

  /**
   * Content of the time popup, inflated on its first opening and reused afterwards.
   */
  private   View mTimeContainer;
    /**
     * Scene type from the scene-type response; it is sent with list requests and appended to each
     * site's detail URL on click.
     */
    private String mSceneType;
    /**
     * Set from the scene-type response, where 0 hides the address filter. Community and room-size
     * selections set it back to 0 before requesting.
     */
    private Byte mAllowRent = 0;
    private Byte mPayMode;
    /**
     * True until the first list response is handled, and again after pull-to-refresh. While true,
     * that response attaches the adapter, and an empty first page shows a no-data message built
     * from the action-bar title instead of the no-match message.
     */
    private Boolean isLastLoad = true;

    /**
     * Packs the config as JSON under key_rental_action_data, from which parseArguments takes
     * resource type, pay mode, community limit, identify and invoice flag. No key_app_id is put
     * here, so Bundle.getLong returns 0 for it and appId ends up 0.
     */
    public static ResourceDefaultPageFragment newInstance(RentalInstanceConfig data) {
        ResourceDefaultPageFragment fragment = new ResourceDefaultPageFragment();
        Bundle args = new Bundle();
        args.putString("key_rental_action_data", StringHelper.toJsonString(data));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the fragment in its own screen through FragmentLaunch, carrying the display title, the
     * config as JSON and the app id that parseArguments reads back under key_app_id.
     */
    public static void actionActivity(Context context, String title, RentalInstanceConfig instanceConfig, long appId){
        Bundle args = new Bundle();
        args.putString("displayName", title);
        args.putString("key_rental_action_data", StringHelper.toJsonString(instanceConfig));
        args.putLong("key_app_id", appId);
        FragmentLaunch.launch(context, ResourceDefaultPageFragment.class.getName(), args);
    }
    /**
     * Arguments are parsed here, before any view exists, because initView already reads
     * mLimitCommunityFlag.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    public ResourceDefaultPageFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resource_default_page, container, false);
    }

    /**
     * The order matters: initView creates mProgress and the swipe layout that the handler
     * callbacks use, and initData creates mAdapter before initListener sets its click listener on
     * it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        initView();
        initData();
        initListener();
    }
    /**
     * Requires arguments to be set. The flat keys are read first, and getLong or getByte give 0
     * for a missing key, so those reads never yield null; a JSON config under
     * key_rental_action_data then overrides them, and values taken from the config may be null.
     */
    private void parseArguments(){
        mResourceTypeId = getArguments().getLong("resourceTypeId");
        mCommunityFilterFlag = getArguments().getByte("communityFilterFlag");
        mPayMode = getArguments().getByte("payMode");
        mLimitCommunityFlag = getArguments().getByte("limitCommunityFlag");
        appId = getArguments().getLong("appId");
        mPageType = getArguments().getByte("pageType");
        mIdentify = getArguments().getString("identify", "");
        byte invoiceEntryFlag =getArguments().getByte("invoiceEntryFlag");
        // Stored as a decimal string in the ACache for this context; the config branch below
        // overwrites it with the config's own flag.
        ACache.get(getContext()).put("invoiceEntryFlag", invoiceEntryFlag + "");
        if (!Utils.isNullString(getArguments().getString("key_rental_action_data"))) {
            appId = getArguments().getLong("key_app_id");
            String dataJson = getArguments().getString("key_rental_action_data");
            if (!Utils.isNullString(dataJson)) {
                RentalInstanceConfig rentalInstanceConfig = GsonHelper.fromJson(dataJson, RentalInstanceConfig.class);
                mResourceTypeId = rentalInstanceConfig.getResourceTypeId();
                // The config path always turns the community filter off, so initData leaves
                // mCurrentCommunityId null.
                mCommunityFilterFlag = (byte) NormalFlag.NONEED.getCode();
                mPayMode = rentalInstanceConfig.getPayMode();
                mLimitCommunityFlag = rentalInstanceConfig.getLimitCommunityFlag();
                mIdentify = rentalInstanceConfig.getIdentify();
                // Kept non-null because onRequestComplete calls mIdentify.equals directly.
                if(Utils.isNullString(mIdentify)){
                    mIdentify = "";
                }
                byte invoiceFlag = rentalInstanceConfig.getInvoiceEntryFlag();
                ACache.get(getContext()).put("invoiceEntryFlag",invoiceFlag + "");
            }
        }
        // Whatever appId was settled on, including 0 from the config path, is saved under the
        // "appId" preference.
        LocalPreferences.saveLong(getContext(), "appId", appId);

    }
    /**
     * Puts UiProgress over the content container and shows loading at once; the list stays hidden
     * behind it until a list response calls loadingSuccess or an empty state.
     */
    private void initView() {
        FrameLayout rootLayout = findViewById(R.id.frame_root);
        View targetView = findViewById(R.id.content_container);
        mProgress = new UiProgress(getActivity(), this);
        mProgress.attach(rootLayout, targetView);
        mProgress.loading();

        mFilterContainer = findViewById(R.id.filter_container);
        mAddressFilterContainer = findViewById(R.id.address_filter_container);
        if(mLimitCommunityFlag.byteValue() == TrueOrFalseFlag.TRUE.getCode()){
            mAddressFilterContainer.setVisibility(View.GONE);
        }
        mTimeFilterContainer = findViewById(R.id.time_filter_container);
        mNumberFilterContainer = findViewById(R.id.number_filter_container);
        mAddressTv = findViewById(R.id.address_tv);
        mAddressTriangleTv = (TextView) findViewById(R.id.address_triangle_tv);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mNumberTv = (TextView) findViewById(R.id.number_tv);
        mTimeTriangleTv = (TextView) findViewById(R.id.time_triangle_tv);
        mNumberTriangleTv = (TextView) findViewById(R.id.number_triangle_tv);
        mDivider = findViewById(R.id.divider);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        mRecyclerView = findViewById(R.id.recycler_view);

        // In landscape the list becomes a three-column grid. GridLayoutManager extends
        // LinearLayoutManager, so the single field serves both layouts and
        // findLastVisibleItemPosition works for either.
        if(DensityUtils.displayWidth(getContext()) > DensityUtils.displayHeight(getContext())){
            mLayoutManager = new GridLayoutManager(getContext(), 3);
        }else {
            mLayoutManager = new LinearLayoutManager(getContext());
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
    }

    private void initListener() {
        mAddressFilterContainer.setOnClickListener(mMildClickListener);
        mTimeFilterContainer.setOnClickListener(mMildClickListener);
        mNumberFilterContainer.setOnClickListener(mMildClickListener);
        findViewById(R.id.reservation_record_btn).setOnClickListener(mMildClickListener);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The site is taken from rentalSiteDTOs by the clicked position, so adapter positions must
        // match that list's indices.
        mAdapter.setOnItemClickListener(new ResourceDefaultPageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                RentalSiteDTO rentalSiteDTO = rentalSiteDTOs.get(position);
               ACache mACache =  ACache.get(getContext());
               // An alert-rule flag may be cached per site under the site id as a string; the
               // stored object is unboxed to a byte, and a missing entry gives 0.
               byte alertRuleFlag =  mACache.getAsObject(rentalSiteDTO.getRentalSiteId() + "")==null ? (byte)0 : (byte)mACache.getAsObject(rentalSiteDTO.getRentalSiteId() + "");
               String sceneType = mSceneType;
                if (!TextUtils.isEmpty(rentalSiteDTO.getDetailUrl())) {
                    String url = rentalSiteDTO.getDetailUrl();
                    // A site opens only when its detail URL holds the #sign_suffix marker. Scene
                    // type and alert flag are joined with "&" before the marker, and anything
                    // after the marker is dropped, e.g. "...?id=5#sign_suffix" becomes
                    // "...?id=5&sceneType=S&alertRuleFlag=0#sign_suffix".
                    if (url.contains("#sign_suffix")) {
                        String[] s = url.split("#sign_suffix");
                        String signUrl = s[0] + "&sceneType=" + sceneType + "&alertRuleFlag=" + alertRuleFlag + "#sign_suffix";
                        UrlHandler.redirect(getContext(), signUrl);
                    }
                }


            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 ==  mAdapter.getItemCount()){
                    if(!mAdapter.isStopLoadingMore()) {
                        if (!isLoadMore) {
                            isLoadMore = true;
                            mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor,mSceneType,mAllowRent,PAGE_SIZE,mPeopleSpec);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll step so the idle check above uses the final position.
                lastVisibleItem  = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void initData() {
        // Clears the global current company and family so the selection below starts from none.
        OrganizationHelper.setCurrent(null);
        FamilyHelper.setCurrent(null);
        mSelectedId = RentalUtils.getSelectedId();
        mAdapter = new ResourceDefaultPageAdapter(rentalSiteDTOs);
        // All four request kinds share this handler; its callbacks touch the swipe layout,
        // mProgress and mAdapter, so they rely on initView having run.
        mHandler = new ResourceReserveHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Only the list, company, family and scene-type requests are tracked here;
                // finishing or quitting ends the refresh spinner and releases the load-more guard.
                if (request.getId() == 17 || request.getId() == 114  || request.getId() == 117 || request.getId() == 115) {
                    switch (state) {
                        case DONE:
                            isLoadMore = false;
                            mSwipeRefreshLayout.setRefreshing(false);
                            break;
                        case QUIT:
                            isLoadMore = false;
                            mSwipeRefreshLayout.setRefreshing(false);

                            // A quit family-list request always shows the no-network page; for the
                            // other ids it appears only while the adapter holds at most one item,
                            // so a failed next-page load keeps the loaded rows on screen.
                            if(request.getId() != 2031 && request.getId() != 117 ) {
                                if (mAdapter.getItemCount() <= 1) {
                                    mProgress.networkNo();
                                }
                            }else {
                                mProgress.networkNo();
                            }
                            break;
                    }
                }

            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
                // Returns true only when a list or family-list error hit an almost empty list and
                // the blocked page was shown. With rows on screen it just stops the spinner; for
                // any other request it shows the blocked page and returns false.
                if (request.getId() == 17 || request.getId() == 117 ) {
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (mAdapter.getItemCount() <= 1) {
                        mProgress.networkblocked(errorCode);
                        return true;
                    }
                }else{
                    mProgress.networkblocked(errorCode);
                    return false;
                }
                return false;
            }

            // The handler sends and cancels its requests through the fragment's executeRequest and
            // executeCancel.
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                executeCancel(request);
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener onBackFromSelectCompanyActivity, Intent intent, int requestSelectCompany) {

            }
        };
        // mCommunityFilterFlag is a Byte compared with a code, so the null check comes first to
        // avoid unboxing null.
        if(mCommunityFilterFlag!= null && mCommunityFilterFlag == NormalFlag.NEED.getCode()) {
            mCurrentCommunityId = CommunityHelper.getCommunityId();
        }else{
            mCurrentCommunityId = null;
        }

        // In the standard app a missing community type counts as 1; type 0 selects a family,
        // anything else a company.
        if(ContextHelper.isStandardApp()){
            Byte communityType = CommunityHelper.getCommunityType() == null ? (byte) 1 : CommunityHelper.getCommunityType();
            if(communityType == 0){
                mHandler.selectFamily();
            }else {
                mHandler.selectCompany(appId);
            }
        } else {
            // Otherwise the cached address decides: the community type of its first community info
            // picks family or company, and with no cached address the company path is taken. If
            // the address has no community info, no selection request is sent from here.
            AddressModel addressModel = AddressCache.getAddressById(getContext(),AddressHelper.getAddressId());
            if(addressModel != null){
                List<CommunityInfoDTO> dtos = GsonHelper.fromJson(addressModel.getCommunityInfoListJson(), new TypeToken<List<CommunityInfoDTO>>(){}.getType());
                if(dtos != null && !dtos.isEmpty()){
                    mAddressUserType = dtos.get(0).getCommunityType();
                    AddressUserType addressUserType = AddressUserType.fromCode(mAddressUserType);
                    switch (addressUserType) {
                        case FAMILY:
                            mHandler.selectFamily();
                            break;
                        case ORGANIZATION:
                            mHandler.selectCompany(appId);
                            break;
                    }

                }
            }else {
                mHandler.selectCompany(appId);
            }
        }


    }

    /**
     * Default user type, overwritten in initData from the first community info of the cached
     * address.
     */
    private Byte mAddressUserType = AddressUserType.ORGANIZATION.getCode();

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // Each case casts the response to the type its request returns; the request id is the only
        // key.
        switch (request.getId()){
            case 17: // 资源列表
                //首页请求时清空列表
                if (((FindRentalSitesCommand) request.getCommand()).getAnchor() == null) {
                    rentalSiteDTOs.clear();
                }
                // If the response body is null the list is left as it was, but the first-page
                // empty check below still runs.
                FindRentalSitesRestResponse restResponse = (FindRentalSitesRestResponse) response;
                FindRentalSitesCommandResponse mFindRentalSitesCommandResponse = restResponse.getResponse();
                if (mFindRentalSitesCommandResponse != null) {
                    // Filter setup runs until a response supplies a non-null size list. The
                    // room-size filter appears only for the conference identify with a non-empty
                    // size list, and initNumberFilter builds it right away.
                    if (mPeopleSpecList == null) {
                        mPeopleSpecList = mFindRentalSitesCommandResponse.getPeopleSpecList();
                        if(CollectionUtils.isNotEmpty(mPeopleSpecList)){
                            if (mIdentify.equals(RentalV2ResourceType.CONFERENCE.getCode())) {
                                mNumberFilterContainer.setVisibility(View.VISIBLE);
                                initNumberFilter();
                            } else {
                                mNumberFilterContainer.setVisibility(View.GONE);
                            }
                        }else {
                            mNumberFilterContainer.setVisibility(View.GONE);
                        }
                        /**
                         * 时间筛选从一开始就显示出来
                         */
                        mTimeFilterContainer.setVisibility(View.VISIBLE);
                        mAddressFilterContainer.setVisibility(View.VISIBLE);
                    }
                    // Kept from the first response that has it; the time popup and getRentalType
                    // index into it.
                    if (mRentalTypeList == null) {
                        mRentalTypeList = mFindRentalSitesCommandResponse.getRentalTypeList();
                    }
                    // Filled only while empty, and only when the response brings a community list,
                    // with the "all" entry prepended.
                    if(0 == mCommunityDTOs.size()){
                        if (CollectionUtils.isNotEmpty(mFindRentalSitesCommandResponse.getCommunityList())) {
                            mCommunityDTOs.clear();
                            CommunityDTO communityDTO = new CommunityDTO();
                            communityDTO.setCommunityName(TaltevoApp.getContext().getString(R.string.all));
                            mCommunityDTOs.add(communityDTO);
                            mCommunityDTOs.addAll(mFindRentalSitesCommandResponse.getCommunityList());
                        }
                    }

                    // The adapter is attached on the first response and again after each
                    // pull-to-refresh.
                    if(isLastLoad){
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    // A null next anchor marks the last page, which stops paging in the scroll
                    // listener.
                    pageAnchor = mFindRentalSitesCommandResponse.getNextPageAnchor();
                    mAdapter.setStopLoadingMore(pageAnchor == null);

                    List<RentalSiteDTO> rentalSites = mFindRentalSitesCommandResponse.getRentalSites();
                    if(CollectionUtils.isNotEmpty(rentalSites)){
                        rentalSiteDTOs.addAll(rentalSites);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // On a first page, at most one adapter item counts as empty: before any filter the
                // message reads "暂时没有" plus the action-bar title, afterwards "没有找到相关结果". Later
                // pages always count as success and show the filter bar.
                if (((FindRentalSitesCommand) request.getCommand()).getAnchor() == null) {
                    if (mAdapter.getItemCount() <= 1) {
                        if (isLastLoad) {
                            mProgress.loadingSuccessButEmpty(-1, "暂时没有" + getSupportActionBar().getTitle(), null);
                        }else{
                            mProgress.loadingSuccessButEmpty(-1, "没有找到相关结果", null);
                        }
                    } else {
                        mProgress.loadingSuccess();
                        mFilterContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    mProgress.loadingSuccess();
                    mFilterContainer.setVisibility(View.VISIBLE);
                }
                // From here on an empty first page is treated as a filtered result.
                isLastLoad = false;
                break;
            case 114: // 企业列表
                // The list request sent from this case goes out with community id 0. toSceneType
                // at the end replaces it with the current community id, which later requests use,
                // including the one from the selection dialog, which runs after toSceneType.
                mCurrentCommunityId = 0L;
                ListUserOrganizationsRestResponse listUserOrganizationsRestResponse = (ListUserOrganizationsRestResponse) response;
                ListUserOrganizationsResponse selectedCompanyListCommandResponse = listUserOrganizationsRestResponse.getResponse();
                if (selectedCompanyListCommandResponse != null && CollectionUtils.isNotEmpty(selectedCompanyListCommandResponse.getDtos())) {
                    final List<OrganizationDTO> organizationDTOs = selectedCompanyListCommandResponse.getDtos();
                    // With more than one company and no match for mSelectedId, the user picks from
                    // a dialog; otherwise the match is used, or the first company, e.g. a single
                    // company is taken even when its id differs.
                    OrganizationDTO organizationDTO = RentalUtils.getOrganizationById(mSelectedId, organizationDTOs);
                    if (organizationDTOs.size() > 1 && organizationDTO == null) {
                        try {
                            // If the fragment is detached the method returns here, so neither the
                            // list nor the scene-type request is sent.
                            if(!isAdded()){
                                return;
                            }
                            new SelectorDialog<>(getActivity(), "请选择企业",organizationDTOs , new SelectorDialog.OnItemSelectListener<OrganizationDTO>() {
                                @Override
                                public void onItemSelect(int position, OrganizationDTO organizationDTO) {
                                    //设置组织
                                    mCurrentOrg = organizationDTO;
                                    OrganizationHelper.setCurrent(organizationDTO);
                                    mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor,mSceneType,mAllowRent,PAGE_SIZE,mPeopleSpec);
                                }
                            }, new SelectorDialog.OnCancelSelectListener() {
                                @Override
                                public void onCancel() {
                                    // Cancelling the choice closes the whole screen, since no list
                                    // can load without a company.
                                    getActivity().finish();
                                }
                            }).show();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (organizationDTO == null) {
                            organizationDTO = organizationDTOs.get(0);
                        }
                        //设置组织
                        OrganizationHelper.setCurrent(organizationDTO);
                        mCurrentOrg = organizationDTO;
                        mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor,mSceneType,mAllowRent,PAGE_SIZE,mPeopleSpec);
                    }
                }else{
                    // With no companies at all the list is requested without setting a current
                    // company.
                    mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor,mSceneType,mAllowRent,PAGE_SIZE,mPeopleSpec);
                }
                toSceneType();
                break;
            case 117: // 家庭列表
                // toSceneType runs before each list request in this case, so the list uses the
                // current community id instead of 0, and mApartmentId is taken from the family
                // just chosen.
                mCurrentCommunityId = 0L;
                ListActiveFamilyMebersByCommunityIdAndUidRestResponse listActiveFamilyMebersByCommunityIdAndUidRestResponse = (ListActiveFamilyMebersByCommunityIdAndUidRestResponse) response;
                List<GroupMembersAndFamilyInfoDTO> mGroupMembersAndFamilyInfoDTOs = listActiveFamilyMebersByCommunityIdAndUidRestResponse.getResponse();
                if (CollectionUtils.isNotEmpty(mGroupMembersAndFamilyInfoDTOs)) {
                    GroupMembersAndFamilyInfoDTO groupMembersAndFamilyInfoDTO = RentalUtils.getFamilyInfoDTOById(mSelectedId, mGroupMembersAndFamilyInfoDTOs);
                    // Same rule as for companies: a dialog only when several families exist and
                    // none matches mSelectedId, otherwise the match or the first family.
                    if (mGroupMembersAndFamilyInfoDTOs.size() > 1 && groupMembersAndFamilyInfoDTO == null) {
                        try {
                            if(!isAdded()){
                                return;
                            }
                            new SelectorDialog<>(getActivity(), "请选择公寓",mGroupMembersAndFamilyInfoDTOs , new SelectorDialog.OnItemSelectListener<GroupMembersAndFamilyInfoDTO>() {
                                @Override
                                public void onItemSelect(int position, GroupMembersAndFamilyInfoDTO familyInfoDTO) {
                                    mCurrentFamily = familyInfoDTO;
                                    FamilyHelper.setCurrent(familyInfoDTO);

                                    toSceneType();
                                    mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor,mSceneType,mAllowRent,PAGE_SIZE,mPeopleSpec);

                                }
                            }, new SelectorDialog.OnCancelSelectListener() {
                                @Override
                                public void onCancel() {
                                    getActivity().finish();
                                }
                            }).show();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (groupMembersAndFamilyInfoDTO == null) {
                            groupMembersAndFamilyInfoDTO = mGroupMembersAndFamilyInfoDTOs.get(0);
                        }
                        mCurrentFamily = groupMembersAndFamilyInfoDTO;
                        FamilyHelper.setCurrent(groupMembersAndFamilyInfoDTO);

                        toSceneType();
                        mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor,mSceneType,mAllowRent,PAGE_SIZE,mPeopleSpec);
                    }
                }else{
                    toSceneType();
                    mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor,mSceneType,mAllowRent,PAGE_SIZE,mPeopleSpec);
                }
                break;
            case 115: // 场景类型
              GetSceneTypeRestResponse restResponse1 = (GetSceneTypeRestResponse) response;
              GetSceneTypeResponse response1 =  restResponse1.getResponse();
               // An empty scene type keeps the previous value; a non-empty one is also saved under
               // the pref_scene_type_id preference.
               if(!TextUtils.isEmpty(response1.getSceneType())){
                   mSceneType = response1.getSceneType();
                   LocalPreferences.saveString(getContext(), "pref_scene_type_id",mSceneType);
               }

               // A null allow-rent value leaves mAllowRent as it was; a value of 0 hides the
               // address filter.
               if(response1.getAllowRent() != null){
                   mAllowRent = response1.getAllowRent();
                   LocalPreferences.saveString(getContext(), "pref_allow_rent_id",response1.getAllowRent().toString());

                   if(mAllowRent == 0){
                       mAddressFilterContainer.setVisibility(View.GONE);
                   }
               }

               break;


        }
    }

    /**
     * 调取场景类型接口
     */
    private void toSceneType(){
        // Without a cached user or user id, 0 is sent as the user id.
        UserInfo userInfo = UserCacheSupport.get(getActivity());
        long userId = userInfo == null || userInfo.getId() == null ? 0 : userInfo.getId();
        long orgId = WorkbenchHelper.getOrgId();
        // Overwrites any community filter with the current community id, so the scene-type request
        // and every later list request use it.
        mCurrentCommunityId = CommunityHelper.getCommunityId();
        if(mCurrentFamily != null){
            mApartmentId = mCurrentFamily.getFamilyId();
        }

        mHandler.getSceneType(mCurrentCommunityId, orgId, appId, mResourceTypeId, userId, mApartmentId);
    }
    @Override
    public void onRefresh() {
        // Restores the first-load behaviour, so the response reattaches the adapter and an empty
        // result shows the no-data message.
        isLastLoad =true;
        mProgress.loading();
        // With no current organization or family, the whole company selection runs again instead
        // of reloading the list. Either way the next request starts from the first page.
        pageAnchor = null;
        if(mCurrentOrg == null && mCurrentFamily == null){
            mHandler.selectCompany(appId);
        }else {
            loadFirstPageFromRemote();
        }
    }
    /**
     * Keeps the community and time filters but drops the room-size filter, so a refresh lists all
     * sizes.
     */
    private void loadFirstPageFromRemote() {
        pageAnchor = null;  //刷新需要重置页码
        mPeopleSpec = null;
        mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor,mSceneType,mAllowRent,PAGE_SIZE,mPeopleSpec);
    }

    /**
     * The popup and its section view are built on the first opening and reused; the community list
     * is rebuilt on every opening.
     */
    private void showAddressFilter() {
        if (mSectionSelectView == null) {
            mSectionSelectView = new SectionSelectView<>(getActivity());
            mSectionSelectView.setRefreshSectionListener(new SectionSelectView.RefreshSectionListener<CommunityDTO>() {
                @Override
                public void refresh(CommunityDTO item, CommunityDTO tItem) {
                    mAddressFilterPopupWindow.dismiss();
                    // The extra "all" entry has only a name set, so its community id is whatever
                    // CommunityDTO holds by default.
                    mCurrentCommunityId =  item.getCommunityId();
                    mAddressTv.setText(item.getCommunityName());

                    // 刷新
                    pageAnchor = null;
                    // Selecting a community sends allowRent 0 regardless of the scene-type
                    // response.
                    mAllowRent = 0;
                    mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor,mSceneType,mAllowRent,PAGE_SIZE,mPeopleSpec);
                }
            });


            FrameLayout liFrameLayout = new FrameLayout(getContext());
            liFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            liFrameLayout.addView(mSectionSelectView.getRecyclerView());
            int[] location = new int[2];
            mDivider.getLocationOnScreen(location);
            // The popup fills the screen from just below the divider, e.g. a screen height of 1920
            // with the divider top at 400 and 2 high gives 1518, plus a navigation bar of 96 gives
            // 1614. The bar height is left out only when the device reports both all-screen and an
            // open navigation bar.
            int height = DensityUtils.displayHeight(getContext()) - location[1] - mDivider.getHeight();

            // 获取虚拟按键的高度
            int navigationBarHeight = DensityUtils.getNavigationBarHeight(getActivity());
            int realNavigationBarHeight = 0;
            if (ScreenUtils.isAllScreenDevice(getContext()) && ScreenUtils.isOpenNavigationBar(getActivity())){
                realNavigationBarHeight = 0;
            } else {
                realNavigationBarHeight = navigationBarHeight;
            }

            height = height + realNavigationBarHeight;

            mSectionSelectView.setHeight(height);
            mSectionSelectView.setIsWrapContent(true);
            mAddressFilterPopupWindow = new PopupWindow(liFrameLayout, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            mAddressFilterPopupWindow.setTouchable(true);
            mAddressFilterPopupWindow.setOutsideTouchable(true);
            mAddressFilterPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            mAddressFilterPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mAddressFilterPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more)));
            mAddressFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mAddressTriangleTv.setText(TaltevoApp.getContext().getString(R.string.solid_triangle_down));
                    mAddressTriangleTv.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_008));
                    mAddressTv.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_008));
                }
            });
            liFrameLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more));
            liFrameLayout.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    mAddressFilterPopupWindow.dismiss();
                }
            });
        }

        // Selection is reset to position 0 on every opening, whatever community was chosen before.
        mSectionSelectView.clear();

        AddressSectionList liSectionList = new AddressSectionList();
        liSectionList.listBackgroundColor = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_001);
        liSectionList.defaultItemColor = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_001);
        liSectionList.defaultTextColor = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_008);
        liSectionList.selectedItemColor = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_003);
        liSectionList.selectedTextColor = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_008);
        liSectionList.selectedDotColor = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_theme);
        liSectionList.dtoList = mCommunityDTOs;
        liSectionList.currentSelectedPosition = 0;
        mSectionSelectView.addSectionList(liSectionList);
        mSectionSelectView.expand();
        // The triangle and label switch to the theme colour while the popup is open; the dismiss
        // listener above restores them.
        mAddressFilterPopupWindow.showAsDropDown(mDivider);
        ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey).mutate();
        mAddressTriangleTv.setText(TaltevoApp.getContext().getString(R.string.solid_triangle_up));
        mAddressTriangleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
        mAddressTv.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
    }

    /**
     * One listener serves the filter bar and the record button, choosing the action by view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.address_filter_container) {
                showAddressFilter();
            } else if (v.getId() == R.id.time_filter_container) {
                showTimeFilter();
            }else if(v.getId() == R.id.reservation_record_btn){
                // Opens the reservation record screen for the same pay mode and resource type.
                ReservationRecordActivity.actionActivity(getContext(),mPayMode,mResourceTypeId);
            } else if (v.getId() == R.id.number_filter_container) {
                showNumberFilter();
            }
        }
    };

    /**
     * Built once on the first opening. The rental-type tags come from getTimeFilterList at that
     * moment, so opening it before any list response gives an empty tag list that is never
     * rebuilt.
     */
    private void showTimeFilter() {
        if (mTimeContainer == null) {
            mTimeContainer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_resource_time_filter, null);
            FrameLayout flowLayout = mTimeContainer.findViewById(R.id.tag_flow_people_spec);
            mStartTv = mTimeContainer.findViewById(R.id.start_tv);
            mEndTv = (TextView) mTimeContainer.findViewById(R.id.end_tv);
                mPeopleTimeFilter = new PeopleSpecFilter(getActivity());
                String timeFilterList = getTimeFilterList();
                ContentValues values = new ContentValues();
                values.put("key_people_spec_list", timeFilterList);
                mPeopleTimeFilter.setValues(values);
                mPeopleTimeFilter.setTipText("选择预订时间");
                flowLayout.addView(mPeopleTimeFilter.getFilterView());
                mPeopleTimeFilter.setOnTagSelectChangeListener(new PeopleSpecFilter.OnTagSelectChangeListener() {
                    @Override
                    public void onTagSelectChange(int position, View view, boolean isSelect, int selectedPosition) {
                        // Choosing any type clears the picked times; at tag 0, the "all" entry,
                        // the time fields are dimmed to 0.3 because no picker opens there.
                        if (isSelect) {
                            float alpha = 1.0f;
                            if (position == 0) {
                                alpha = 0.3f;
                            }
                            mTempStartTime = -1l;
                            mTempEndTime = -1l;
                            mTempStartHalfDayPeriod = -1;
                            mTempEndHalfDayPeriod = -1;
                            mStartTv.setText("");
                            mStartTv.setAlpha(alpha);
                            mEndTv.setText("");
                            mEndTv.setAlpha(alpha);
                        }
                    }
                });

            MildClickListener mildClickListener = new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (v.getId() == R.id.submint_tv) {

                        // Submitting needs both picked times positive, or the "all" tag, in which
                        // case the times may still be -1 and are sent as such. A start after the
                        // end is swapped, e.g. start 1700 and end 1500 become 1500 and 1700.
                        if (((mTempStartTime > 0 && mTempEndTime > 0) || mPeopleTimeFilter.getSelectPosition() == 0)) {
                            if (mPeopleTimeFilter.getSelectPosition() > 0) {
                                mRentalType = getRentalType(mPeopleTimeFilter.getSelectPosition());
                            }else{
                                mRentalType = null;
                            }
                            if (mTempStartTime > mTempEndTime) {
                                mStartTime = mTempEndTime;
                                mEndTime = mTempStartTime;
                            } else {
                                mStartTime = mTempStartTime;
                                mEndTime = mTempEndTime;
                            }
                            mStartHalfDayPeriod = mTempStartHalfDayPeriod;
                            mEndHalfDayPeriod = mTempEndHalfDayPeriod;
                            // The filtered request starts again from the first page.
                            pageAnchor = null;
                            mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor,mSceneType,mAllowRent,PAGE_SIZE,mPeopleSpec);
                            mTimeFilterPopupWindow.dismiss();
                        } else {
                            ToastManager.show(getActivity(), "请选择预订时间");
                        }

                    } else if (v.getId() == R.id.reset_tv) {
                            // Reset clears only the popup's choices; the active query keeps its
                            // old values until submit.
                            mPeopleTimeFilter.setSelectPosition(0);
                            mRentalType = null;
                        mTempStartTime = -1l;
                        mTempEndTime = -1l;
                        mTempStartHalfDayPeriod = -1;
                        mTempEndHalfDayPeriod = -1;
                        mStartTv.setText("");
                        mStartTv.setAlpha(0.3f);
                        mEndTv.setText("");
                        mEndTv.setAlpha(0.3f);
                    } else if (v.getId() == R.id.start_tv) {
                            // A picker opens only when a concrete rental type is selected; its
                            // type decides which picker is shown.
                            if (mPeopleTimeFilter.getSelectPosition() > 0) {
                                mRentalType = getRentalType(mPeopleTimeFilter.getSelectPosition());
                                chooseTime(R.id.start_tv, mRentalType);
                            }
                    } else if (v.getId() == R.id.end_tv) {
                            if (mPeopleTimeFilter.getSelectPosition() > 0) {
                                mRentalType = getRentalType(mPeopleTimeFilter.getSelectPosition());
                                chooseTime(R.id.end_tv, mRentalType);
                            }
                    } else if (v.getId() == R.id.filter_container) {
                        mTimeFilterPopupWindow.dismiss();
                    }
                }
            };
            // The shared listener is set on the popup's root and content too, and a click whose id
            // matches filter_container closes the popup.
            mTimeContainer.findViewById(R.id.content_container).setOnClickListener(mildClickListener);
            mTimeContainer.findViewById(R.id.submint_tv).setOnClickListener(mildClickListener);
            mTimeContainer.findViewById(R.id.reset_tv).setOnClickListener(mildClickListener);
            mStartTv.setOnClickListener(mildClickListener);
            mEndTv.setOnClickListener(mildClickListener);
            mTimeContainer.setOnClickListener(mildClickListener);

            int[] location = new int[2];
            mDivider.getLocationOnScreen(location);
            // Same height rule as the address popup: from below the divider to the screen bottom,
            // plus the navigation bar unless it is reported open on an all-screen device.
            int height = DensityUtils.displayHeight(getContext()) - location[1] - mDivider.getHeight();
            // 获取虚拟按键的高度
            int navigationBarHeight = DensityUtils.getNavigationBarHeight(getActivity());
            int realNavigationBarHeight = 0;
            if (ScreenUtils.isAllScreenDevice(getContext()) && ScreenUtils.isOpenNavigationBar(getActivity())){
                realNavigationBarHeight = 0;
            } else {
                realNavigationBarHeight = navigationBarHeight;
            }
            height = height + realNavigationBarHeight;

            mTimeFilterPopupWindow = new PopupWindow(mTimeContainer, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            mTimeFilterPopupWindow.setTouchable(true);
            mTimeFilterPopupWindow.setOutsideTouchable(true);
            mTimeFilterPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            mTimeFilterPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more)));
            mTimeFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mTimeTriangleTv.setText(TaltevoApp.getContext().getString(R.string.solid_triangle_down));
                    mTimeTriangleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
                    mTimeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
                }
            });
        }


        // Reopening reuses the popup with the choices left from the last time.
        mTimeFilterPopupWindow.showAsDropDown(mDivider);
        mTimeTriangleTv.setText(TaltevoApp.getContext().getString(R.string.solid_triangle_up));
        mTimeTriangleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
        mTimeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
    }

// 筛选room弹窗
        private void showNumberFilter() {
            // Works only after initNumberFilter has built the popup, which happens only for the
            // conference identify with sizes. The height is read from the measured filter view and
            // applied after showing.
            if (mFilterPopupWindow != null) {
            int height = mPeopleSpecFilter.getFilterView().getMeasuredHeight();
            mFilterPopupWindow.setResetDismiss(false);
            mFilterPopupWindow.showAsDropDown(mDivider);
            mFilterPopupWindow.setHeight(height);
            mNumberTriangleTv.setText(TaltevoApp.getContext().getString(R.string.solid_triangle_up));
            mNumberTriangleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
            mNumberTv.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
        }
    }

    /**
     * Builds the room-size popup once. It is then shown at height 0 and dismissed in a posted
     * runnable, which lays the filter view out so showNumberFilter later has a measured height to
     * use.
     */
    private void initNumberFilter() {
            if(getActivity() == null){
                return;
            }
        if (mFilterPopupWindow == null) {
            mFilterPopupWindow = new FilterPopupWindow(getActivity());
            mPeopleSpecFilter = new PeopleSpecFilter(getActivity());

            List<String> dtoList = new ArrayList<>();
            mSpecList = new ArrayList<>();
            mPeopleSpecAllList = new ArrayList<>();
            // The leading null lines up with the "all" label at index 0, and null sizes are
            // skipped in both lists to keep them parallel, e.g. sizes [4, null, 10] give tags
            // [all, 4人间, 10人间] and values [null, 4, 10], so tag 2 gives 10.
            mPeopleSpecAllList.add(null);

            dtoList.add(getContext().getString(R.string.all));
            for (Integer _mSpecList : mPeopleSpecList) {
                if(_mSpecList == null){
                    continue;
                }
                dtoList.add(_mSpecList + "人间");
                mPeopleSpecAllList.add(_mSpecList);
            }

            String peopleSpecList = GsonHelper.toJson(dtoList);
            ContentValues values = new ContentValues();
            values.put("key_people_spec_list", peopleSpecList);
            mPeopleSpecFilter.setValues(values);
            mFilterPopupWindow.addFilterView(mPeopleSpecFilter);
            mFilterPopupWindow.getRlFilterOperate().setVisibility(View.GONE);
            mPeopleSpecFilter.setOnTagSelectChangeListener(new PeopleSpecFilter.OnTagSelectChangeListener() {
                @Override
                public void onTagSelectChange(int position, View view, boolean isSelect, int selectedPosition) {
                    if (isSelect) {
                        // Choosing a size closes the popup, resets its arrow, and requests the
                        // first page with allowRent 0.
                        mFilterPopupWindow.dismiss();
                        mNumberTriangleTv.setText(TaltevoApp.getContext().getString(R.string.solid_triangle_down));
                        mNumberTriangleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
                        mNumberTv.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));

                        //执行请求
                        pageAnchor = null;
                        mAllowRent = 0;
                        mPeopleSpec = mPeopleSpecAllList.get(position);
                        mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor,mSceneType,mAllowRent,PAGE_SIZE,mPeopleSpec);
                    }
                }
            });
            mFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mNumberTriangleTv.setText(TaltevoApp.getContext().getString(R.string.solid_triangle_down));
                    mNumberTriangleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
                    mNumberTv.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
                }
            });
        }
        mFilterPopupWindow.setResetDismiss(false);
        mFilterPopupWindow.showAsDropDown(mDivider);
        final int height = 0;
        mFilterPopupWindow.setHeight(height);
        mPeopleSpecFilter.getFilterView().post(new Runnable() {
            @Override
            public void run() {
                mFilterPopupWindow.dismiss();
            }
        });
    }

    /**
     * Tag positions start at 1 for real types because 0 is "all", hence position - 1. Codes map as
     * 0 hour, 1 half day, 2 day, 5 week, 4 month; any other code gives null. Callers pass only
     * positions above 0.
     */
    private RentalType getRentalType(int position) {
        switch (mRentalTypeList.get(position - 1)) {
            case 0:
                return RentalType.HOUR;
            case 1:
                return RentalType.HALFDAY;
            case 2:
                return RentalType.DAY;
            case 5:
                return RentalType.WEEK;
            case 4:
                return RentalType.MONTH;
        }
        return null;
    }

    /**
     * Gives "" before any type list arrives; otherwise the labels follow mRentalTypeList order
     * after "全部", e.g. [0, 2] becomes "[全部,按小时,按天]", which keeps tag positions aligned with
     * getRentalType.
     */
    private String getTimeFilterList() {
        if (mRentalTypeList == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer("[");
        buffer.append("全部,");
            for (int i = 0; i < mRentalTypeList.size(); i++) {
                switch (mRentalTypeList.get(i)) {
                    case 0:
                        buffer.append("按小时");
                        break;
                    case 1:
                        buffer.append("按半天");
                        break;
                    case 2:
                        buffer.append("按天");
                        break;
                    case 5:
                        buffer.append("按周");
                        break;
                    case 4:
                        buffer.append("按月");
                        break;
                }
                if (mRentalTypeList.size() != i + 1) {
                    buffer.append(",");
                }
            }
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * 按租用类型弹出对应的时间选择器
     * */
    private void chooseTime(final int viewId, RentalType rentalType) {
        // Each picker writes only the temporary values and the popup texts; nothing is queried
        // until submit.
        switch (rentalType) {
            case HOUR:
                DateTimePickerUtil.showHourPicker(getActivity(), System.currentTimeMillis(), new DateTimePickerUtil.OnPickResultListener() {
                    @Override
                    public void onResult(DateTimePicker picker, long value, String timeString) {
                        // Hour picks are checked against the time of the pick, so any earlier
                        // moment is refused.
                        if (validTime(viewId, value, System.currentTimeMillis())) {
                            if (viewId == R.id.start_tv) {
                                mTempStartTime = value;
                                mStartTv.setText(timeString);
                                mStartTv.setAlpha(1.0f);
                            } else {
                                mTempEndTime = value;
                                mEndTv.setText(timeString);
                                mEndTv.setAlpha(1.0f);
                            }
                        }
                        if (picker.isShowing()) {
                            picker.dismiss();
                        }
                    }
                });
                break;
            case HALFDAY:
                DateTimePickerUtil.showHalfDayPicker(getActivity(), System.currentTimeMillis(),
                        new DateTimePickerUtil.OnPickResultListener() {
                            @Override
                            public void onResult(DateTimePicker picker, long value, String timeString) {

                                // min is today at 00:00 and minSecond one second before it, so a
                                // pick of today still passes validTime and only earlier days are
                                // refused.
                                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                                calendar.set(Calendar.HOUR_OF_DAY, 0);
                                calendar.clear(Calendar.MINUTE);
                                calendar.clear(Calendar.SECOND);
                                calendar.clear(Calendar.MILLISECOND);
                                long min = calendar.getTimeInMillis();
                                calendar.add(Calendar.SECOND, -1);
                                long minSecond = calendar.getTimeInMillis();

                                if (validTime(viewId, value, minSecond)) {//比较值
                                    if (!Utils.isNullString(timeString)) {
                                        String[] times = timeString.split(" ");
                                        String timePeriod;
                                        if (times.length > 0) {
                                            timePeriod = times[times.length - 1];

                                            calendar.setTimeInMillis(System.currentTimeMillis());
                                            int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                            // A pick equal to min is today. The current period is
                                            // 上午 before 12, 下午 from 12 to 18, 晚上 after that;
                                            // compareTo orders these labels by their first
                                            // characters' code points, which matches that time
                                            // order. At 14:00, today's 下午 is refused and 晚上
                                            // accepted.
                                            if (value == min) {
                                                String currentPeriod;
                                                if (hour >= 0 && hour < 12) {
                                                    currentPeriod = "上午";
                                                } else if (hour >= 12 && hour < 18) {
                                                    currentPeriod = "下午";
                                                } else {
                                                    currentPeriod = "晚上";
                                                }
                                                if (timePeriod.compareTo(currentPeriod) <= 0) {//选择时间在之前的时间
                                                    ToastManager.show(getActivity(), "不可选择早于当前的时间");
                                                    return;
                                                }
                                            }


                                            calendar.setTimeInMillis(mTempEndTime);
                                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                                            calendar.clear(Calendar.MINUTE);
                                            calendar.clear(Calendar.SECOND);
                                            calendar.clear(Calendar.MILLISECOND);

                                            if (viewId == R.id.start_tv) {
                                                mTempStartTime = value;
                                                mStartTv.setText(timeString);
                                                mStartTv.setAlpha(1.0f);
                                                // The period label is stored as 0 for 上午, 1 for 下午
                                                // and 2 for anything else.
                                                mTempStartHalfDayPeriod =
                                                        (byte) ("上午".equals(timePeriod) ? 0 : ("下午".equals(timePeriod) ? 1 : 2));
                                            } else {
                                                // The end becomes the last second of the picked day,
                                                // e.g. a value at a day's 00:00 gives 23:59:59 of
                                                // that day.
                                                calendar.setTimeInMillis(value);
                                                calendar.add(Calendar.DATE, 1);
                                                calendar.add(Calendar.SECOND, -1);
                                                mTempEndTime = calendar.getTimeInMillis();
                                                mEndTv.setText(timeString);
                                                mEndTv.setAlpha(1.0f);
                                                mTempEndHalfDayPeriod =
                                                        (byte) ("上午".equals(timePeriod) ? 0 : ("下午".equals(timePeriod) ? 1 : 2));
                                            }
                                        }
                                    }
                                }
                                if (picker.isShowing()) {
                                    picker.dismiss();
                                }
                            }
                        });
                break;
            case DAY:
                DateTimePickerUtil.showDayPicker(getActivity(), System.currentTimeMillis(), new DateTimePickerUtil.OnPickResultListener() {
                    @Override
                    public void onResult(DateTimePicker picker, long value, String timeString) {
                        // The limit is tomorrow's 00:00 minus one second, so a pick at today's
                        // midnight is refused and tomorrow's accepted.
                        Calendar calendar = Calendar.getInstance(Locale.CHINA);
                        calendar.add(Calendar.DATE, 1);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.clear(Calendar.MINUTE);
                        calendar.clear(Calendar.SECOND);
                        calendar.clear(Calendar.MILLISECOND);

                        calendar.add(Calendar.SECOND, -1);
                        long minSeconds = calendar.getTimeInMillis();
                        if (validTime(viewId, value, minSeconds)) {//比较值
                            if (viewId == R.id.start_tv) {
                                mTempStartTime = value;
                                mStartTv.setText(timeString);
                                mStartTv.setAlpha(1.0f);
                            } else {
                                // The end again becomes the last second of the picked day.
                                calendar.setTimeInMillis(value);
                                calendar.add(Calendar.DATE, 1);
                                calendar.add(Calendar.SECOND, -1);
                                mTempEndTime = calendar.getTimeInMillis();
                                mEndTv.setText(timeString);
                                mEndTv.setAlpha(1.0f);
                            }
                        }
                        if (picker.isShowing()) {
                            picker.dismiss();
                        }
                    }
                });
                break;
            case MONTH:
                DateTimePickerUtil.showMonthPicker(getActivity(), System.currentTimeMillis(), new DateTimePickerUtil.OnPickResultListener() {
                    @Override
                    public void onResult(DateTimePicker picker, long value, String timeString) {
                        // Adding a month and then setting the date to 0 lands on this month's last
                        // day; at 00:00 minus one second the limit is the day before it at
                        // 23:59:59. So a pick at the start of this month is refused and one at the
                        // start of next month accepted.
                        Calendar calendar = Calendar.getInstance(Locale.CHINA);
                        calendar.add(Calendar.MONTH, 1);//加一个月
                        calendar.set(Calendar.DATE, 0);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.clear(Calendar.MINUTE);
                        calendar.clear(Calendar.SECOND);
                        calendar.clear(Calendar.MILLISECOND);
                        calendar.add(Calendar.SECOND, -1);
                        long minSeconds = calendar.getTimeInMillis();
                        if (validTime(viewId, value, minSeconds)) {
                            if (viewId == R.id.start_tv) {
                                mTempStartTime = value;
                                mStartTv.setText(timeString);
                                mStartTv.setAlpha(1.0f);
                            } else {
                                // The end is one month after the pick minus one second, e.g. a
                                // month's first day at 00:00 gives its last day at 23:59:59.
                                calendar.setTimeInMillis(value);
                                calendar.add(Calendar.MONTH, 1);//加一个月
                                calendar.add(Calendar.SECOND, -1);
                                mTempEndTime = calendar.getTimeInMillis();
                                mEndTv.setText(timeString);
                                mEndTv.setAlpha(1.0f);
                            }
                        }
                        if (picker.isShowing()) {
                            picker.dismiss();
                        }
                    }
                });
                break;
            case WEEK:
                DateTimePickerUtil.showWeekPicker(getActivity(), System.currentTimeMillis(), new DateTimePickerUtil.OnPickResultListener() {
                    @Override
                    public void onResult(DateTimePicker picker, long value, String timeString) {
                        // The minimum is this week's Monday (weeks start on Monday), plus seven
                        // days, at midnight minus one second.
                        Calendar calendar = Calendar.getInstance(Locale.CHINA);
                        calendar.setFirstDayOfWeek(Calendar.MONDAY);
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                        calendar.add(Calendar.DATE, 7);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.clear(Calendar.MINUTE);
                        calendar.clear(Calendar.SECOND);
                        calendar.clear(Calendar.MILLISECOND);
                        calendar.add(Calendar.SECOND, -1);
                        long minSeconds = calendar.getTimeInMillis();
                        // Week picks use this direct check rather than validTime, with the same
                        // message; the limit above refuses the current week and accepts next
                        // week's Monday.
                        if (value < minSeconds) {
                            ToastManager.show(getActivity(), "不可选择早于当前的时间");
                        } else {
                            // One pick sets both ends: the label is split on "-" into the two
                            // texts, and the end time is the pick plus seven days minus one
                            // second, e.g. Monday 00:00 to Sunday 23:59:59. A label without "-"
                            // changes nothing.
                            String[] times = timeString.split("-");
                            if (times.length >= 2) {
                                    mTempStartTime = value;
                                    calendar.setTimeInMillis(value);
                                    calendar.add(Calendar.DATE, 7);
                                    calendar.add(Calendar.SECOND, -1);
                                    mTempEndTime = calendar.getTimeInMillis();
                                    mStartTv.setText(times[0]);
                                    mStartTv.setAlpha(1.0f);
                                    mEndTv.setText(times[1]);
                                    mEndTv.setAlpha(1.0f);
                                }
                            }
                        if (picker.isShowing()) {
                            picker.dismiss();
                        }
                    }
                });
                break;
        }
    }

    //比较值
    private boolean validTime(int viewId, long temp, long min) {

        // Only a value strictly below min is refused with a toast; a value equal to min passes.
        if (temp < min ) {
            ToastManager.show(getActivity(), "不可选择早于当前的时间");
            return false;
        }
        return true;
    }


    @Override
    public void todoAfterNetworkBlocked() {
            // Retrying after a network block follows the same rule as onRefresh: re-select the
            // company if no company or family is set, otherwise reload; both from the first page.
            pageAnchor = null;
            if(mCurrentOrg == null && mCurrentFamily == null){
                mHandler.selectCompany(appId);
            }else {
                loadFirstPageFromRemote();
            }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }
}
