/*
 * Shows a paged, pull-to-refresh list of service-alliance requests fetched with
 * SearchOneselfRequestInfoCommand. Each row opens a workflow or a detail screen when tapped.
 * onCreateView runs init, which ends in onRefresh and so issues the first request. Each request
 * carries a LOAD or CLEAR_AND_LOAD id, and the REST callbacks use it to merge results into
 * mDataList, update the scene view and footer, and stop the refresh spinner. The adapter adds one
 * footer row after the data, and binding the last data row asks for the next page using the shared
 * page anchor.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.servicealliance.rest.SearchOneselfRequestInfoRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.yellowPage.RequestInfoDTO;
import com.taltevo.rest.yellowPage.SearchOneselfRequestInfoCommand;
import com.taltevo.rest.yellowPage.SearchOneselfRequestInfoRestResponse;
import com.taltevo.rest.yellowPage.SearchRequestInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class ServiceAllianceApplyListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, UiSceneView.OnUiSceneRetryListener, RestCallback {
    private static final String TAG = ServiceAllianceApplyListFragment.class.getSimpleName();
    /**
     * Request ids: LOAD appends the next page to the list, while CLEAR_AND_LOAD resets the anchor
     * and replaces the list; the callbacks switch on these ids.
     */
    private static final int LOAD = 0;
    private static final int CLEAR_AND_LOAD = 1;
    /**
     * View types returned by getItemViewType; the footer is the single row at index
     * mDataList.size().
     */
    private static final int TYPE_VIEW = 1;
    private static final int TYPE_FOOTER = 2;
    public static final String TYPE = "type"; //服务联盟分类的id
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FragmentActivity mActivity;
    private RecyclerView mRecyclerView;
    private ApplyListAdapter mApplyListAdapter;
    private UiSceneView mUiSceneView;
    private FrameLayout mContainer;
    private List<RequestInfoDTO> mDataList = new ArrayList<>();
    private LoadingFooter mLoadingFooter;
    /**
     * Category filter read from the arguments; it is -1 when absent, and any negative value sends
     * a null type in the command.
     */
    private long mType;
    /**
     * 0 means start from the first page and is sent as null; a positive value is the anchor
     * returned by the server; -1 means the last response had no anchor, so there are no more pages
     * and LOAD requests are ignored.
     */
    private long mNextPageAnchor = 0;
    private int mPageSize = 20;

    public static Fragment newInstance(Long type){
        // A null type becomes -1 so that the request carries no type filter.
        long t = type == null ? -1 : type;
        Bundle bundle = new Bundle();
        bundle.putLong(TYPE, t);
        return ServiceAllianceApplyListFragment.newInstance(bundle);
    }

    public static Fragment newInstance(Bundle bundle){
        Fragment fm = new ServiceAllianceApplyListFragment();
        fm.setArguments(bundle);
        return fm;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        // The inflated root is itself the SwipeRefreshLayout that holds the recycler view and the
        // container; it is inflated without a parent.
        mSwipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.activity_recycler_view, null);
        init();
        return mSwipeRefreshLayout;
    }

    private void init(){
        // The order matters: initView finds the recycler view that initData configures, and
        // initData creates the adapter that initListener registers the observer on. onRefresh runs
        // last so the first load starts only after everything exists.
        parseArgument();
        initView();
        initData();
        initListener();
        onRefresh();
    }

    private void parseArgument() {
        Bundle bundle = getArguments();
        // getArguments is expected to be non-null, which both newInstance overloads ensure by
        // setting the bundle.
        mType = bundle.getLong(TYPE, -1);
    }

    private void initView(){
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.sdk_color_theme));
        mRecyclerView = mSwipeRefreshLayout.findViewById(R.id.recycler_view);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, new ColorDrawable(Color.TRANSPARENT));
        itemDecoration.setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_module_default));
        mRecyclerView.addItemDecoration(itemDecoration);
        // The scene view switches the recycler view between loading, empty, failed and success
        // states; its own view is placed into the container.
        mUiSceneView = new UiSceneView(mActivity, mRecyclerView);
        mUiSceneView.setFailedImage(R.drawable.uikit_blankpage_empty_icon);
        mUiSceneView.setFailedMsg(R.string.load_data_error);
        mUiSceneView.setEmptyMsg(R.string.service_alliance_empty_msg);
        mContainer = mSwipeRefreshLayout.findViewById(R.id.container);
        mContainer.addView(mUiSceneView.getView());

        // A single footer instance is shared by the fetch logic, which sets its state, and the
        // adapter, which shows its view as the last row.
        mLoadingFooter = new LoadingFooter(mActivity);
    }

    private void initListener(){
        mUiSceneView.setOnRetryListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The observer reacts to notifyDataSetChanged by showing the empty scene when no rows are
        // left.
        mApplyListAdapter.registerAdapterDataObserver(mAdapterDataObserver);
    }

    private void initData(){
        setTitle(R.string.service_alliance_apply_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        mApplyListAdapter = new ApplyListAdapter();
        mRecyclerView.setAdapter(mApplyListAdapter);
    }

    /**
     * Returns true only when rows were added. A null list leaves mDataList untouched even when
     * isClear is true, so a refresh that returns null dtos keeps the old rows.
     */
    public boolean addDataList(List<RequestInfoDTO> dataList, boolean isClear){
        boolean isChange = false;
        if (dataList == null) {
            return isChange;
        }

        if (isClear) {
            mDataList.clear();
        }
        isChange = mDataList.addAll(dataList);
        return isChange;
    }

    private void searchOneselfRequestInfo(int id){
        // A next-page load stops once the anchor is -1, but a refresh still goes through because
        // it resets the anchor first.
        if (mNextPageAnchor == -1 && id == LOAD) {
            return;
        }
        if (id == CLEAR_AND_LOAD) {
            mNextPageAnchor = 0;
        }
        // Marking the footer as Loading before sending the request also stops the adapter from
        // triggering another LOAD while this one is pending.
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        SearchOneselfRequestInfoCommand command = new SearchOneselfRequestInfoCommand();
        // Both 0 and -1 are sent as null, so a refresh, which resets the anchor to 0, always asks
        // for the first page.
        command.setPageAnchor(mNextPageAnchor > 0 ? mNextPageAnchor : null);
        command.setPageSize(mPageSize);
        command.setType(mType >= 0 ? mType : null);
        SearchOneselfRequestInfoRequest request = new SearchOneselfRequestInfoRequest(mActivity, command);
        // The id routes the response through the LOAD and CLEAR_AND_LOAD branches of the callbacks
        // below.
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only requests tagged LOAD or CLEAR_AND_LOAD are handled; any other id falls through and
        // the method returns false.
        switch (request.getId()){
            case LOAD:
            case CLEAR_AND_LOAD:
                SearchOneselfRequestInfoRestResponse searchOneselfRequestInfoRestResponse = (SearchOneselfRequestInfoRestResponse) response;
                SearchRequestInfoResponse searchRequestInfoResponse = searchOneselfRequestInfoRestResponse.getResponse();
                if (searchRequestInfoResponse != null) {
                    // If the server returns anchor 40, the next LOAD sends 40. If it returns null,
                    // the anchor becomes -1 and later LOAD calls return early.
                    mNextPageAnchor = searchRequestInfoResponse.getNextPageAnchor() == null ? -1 : searchRequestInfoResponse.getNextPageAnchor();
                    if (searchRequestInfoResponse.getNextPageAnchor() == null) {
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                    }
                    List<RequestInfoDTO> dtos = searchRequestInfoResponse.getDtos();
                    // A refresh replaces the rows and a next-page load appends them.
                    boolean isClear = request.getId() != LOAD;
                    addDataList(dtos, isClear);
                }
                // A refresh with no response body shows the empty scene. In every other case the
                // list is redrawn, and the observer may still switch to the empty scene when
                // mDataList ends up with no rows.
                if (searchRequestInfoResponse == null && request.getId() == CLEAR_AND_LOAD) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                } else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    mApplyListAdapter.notifyDataSetChanged();
                }
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()){
            case LOAD:
            case CLEAR_AND_LOAD:
                break;
        }
        // Any failed request shows the failed scene with its retry, and puts the footer into the
        // Error state.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        mLoadingFooter.setState(LoadingFooter.State.Error);
        mSwipeRefreshLayout.setRefreshing(false);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request that quits is handled like a failure, except that the footer returns to Idle
        // instead of Error.
        switch (state){
            case QUIT:
                switch (request.getId()){
                    case LOAD:
                    case CLEAR_AND_LOAD:
                        break;
                }
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onUiSceneRetry() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        searchOneselfRequestInfo(CLEAR_AND_LOAD);
    }

    private class ApplyListAdapter extends RecyclerView.Adapter{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // The parameter named position holds the view type that getItemViewType returned.
            if (position == TYPE_FOOTER) {
                // The shared footer view is wrapped in an anonymous subclass because ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(mLoadingFooter.getView()){};
            }
            View view = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_service_alliance_apply_list, null);
            return new ApplyListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            switch (viewHolder.getItemViewType()){
                case TYPE_FOOTER:
                    // The footer takes full width and 48dp of height only while loading; in any
                    // other state a 0×0 size hides it.
                    if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(StaticUtils.getDisplayWidth(), StaticUtils.dpToPixel(48));
                        mLoadingFooter.getView().setLayoutParams(layoutParams);
                    } else {
                        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(0, 0);
                        mLoadingFooter.getView().setLayoutParams(layoutParams);
                    }
                    break;
                default:
                    // Data rows index mDataList directly, because the footer comes after every
                    // data position.
                    final RequestInfoDTO requestInfoDTO = mDataList.get(position);
                    ApplyListViewHolder applyListViewHolder = (ApplyListViewHolder) viewHolder;
                    applyListViewHolder.bindData(requestInfoDTO);
                    applyListViewHolder.mRoot.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            Bundle bundle = new Bundle();
                            Long id = requestInfoDTO.getId();
                            String templateType = requestInfoDTO.getTemplateType();
                            // Rows without a usable id do nothing when tapped.
                            if (id == null || id < 0) {
                                return;
                            }
                            // flowCase requests open the workflow detail through the router,
                            // passing the flow case id, module id 0 and the applier user type.
                            if ("flowCase".equalsIgnoreCase(templateType)) {
                                Router.open(mActivity, "zl://workflow/detail?flowCaseId=" + requestInfoDTO.getFlowCaseId() + "&moduleId=" + 0 + "&flowUserType=" + FlowUserType.APPLIER.getCode());
                                return;

                            }
                            // Requests of any other template type open the detail fragment with
                            // the keys "id" and "templateType".
                            bundle.putLong("id", id);
                            bundle.putString("templateType", templateType);
                            FragmentLaunch.launch(mActivity, ServiceAllianceApplyDetailFragment.class.getName(), bundle);
                        }
                    });
                    // Binding the last data row loads the next page unless a load is already
                    // running. For example, with 20 rows, binding position 19 triggers a LOAD.
                    if (position == mDataList.size() - 1 && mLoadingFooter.getState() != LoadingFooter.State.Loading) {
                        searchOneselfRequestInfo(LOAD);
                    }
                    break;
            }

        }

        @Override
        public int getItemViewType(int position) {
            // With n rows, positions 0 to n-1 are data rows and position n is the footer, which is
            // why getItemCount adds one.
            if (position == mDataList.size()) {
                return TYPE_FOOTER;
            }
            return TYPE_VIEW;
        }

        @Override
        public int getItemCount() {
            //加一个footerView
            return mDataList.size() + 1;
        }
    }

    private class ApplyListViewHolder extends RecyclerView.ViewHolder{

        private View mRoot;
        private TextView mTvTitle; //时间
        private TextView mTvName;
        private TextView mTvPhone;
        private TextView mTvEnterprise;
        private TextView mTvOrganization;

        public ApplyListViewHolder(View itemView) {
            super(itemView);
            mRoot = itemView;
            mTvTitle = mRoot.findViewById(R.id.tv_title);
            mTvName = mRoot.findViewById(R.id.tv_name);
            mTvPhone = mRoot.findViewById(R.id.tv_phone);
            mTvEnterprise = mRoot.findViewById(R.id.tv_enterprise);
            mTvOrganization = mRoot.findViewById(R.id.tv_organization);
        }

        /**
         * Empty fields fall back to the placeholder "无". The name, phone, enterprise and
         * organization values are inserted into their string resources with String.format.
         */
        public void bindData(RequestInfoDTO requestInfoDTO){
            String title = requestInfoDTO.getCreateTime();
            mTvTitle.setText(TextUtils.isEmpty(title) ? "无" : title);

            String name = requestInfoDTO.getCreatorName();

            mTvName.setText(String.format(getString(R.string.service_alliance_username), TextUtils.isEmpty(name) ? "无" : name));

            String phone = requestInfoDTO.getCreatorMobile();

            mTvPhone.setText(String.format(getString(R.string.service_alliance_phone), TextUtils.isEmpty(phone) ? "无" : phone));

            String enterprise = requestInfoDTO.getCreatorOrganization();
            mTvEnterprise.setText(String.format(getString(R.string.service_alliance_enterprise), TextUtils.isEmpty(enterprise) ? "无" : enterprise));

            String organization = requestInfoDTO.getServiceOrganization();
            mTvOrganization.setText(String.format(getString(R.string.service_alliance_organization), TextUtils.isEmpty(organization) ? "无" : organization));
        }
    }

    /**
     * Switches to the empty scene after a data change that leaves the list empty, for example a
     * refresh that returns no rows.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (mDataList == null || mDataList.size() == 0) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            }
        }
    };

}
