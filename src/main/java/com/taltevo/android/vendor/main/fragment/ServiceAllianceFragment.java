/*
 * Shows a list of service alliance categories. When a category is tapped, it opens either a single
 * provider's detail screen or a category screen. onCreate parses the JSON argument into parentId
 * and type. onCreateView builds the list and fires the category request if the network is up;
 * otherwise it shows the no-network state. Both requests report back to this fragment as their
 * RestCallback, and the callbacks tell them apart by request id. The uiScene field holds the
 * current load state, updateUi maps it onto the empty, loading and result layouts, and every
 * change to uiScene is followed by an updateUi call.
 */
package com.taltevo.android.vendor.main.fragment;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceActionData;
import com.taltevo.android.vendor.modual.servicealliance.adapter.CategoryListAdapter;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceCategoryFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceDetailFragment;
import com.taltevo.android.vendor.modual.servicealliance.rest.ListServiceAllianceCategoriesRequest;
import com.taltevo.android.vendor.modual.servicealliance.rest.ListServiceAllianceEnterpriseRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesRestResponse;
import com.taltevo.rest.yellowPage.ListServiceAllianceEnterpriseRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceListResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ServiceAllianceFragment extends BaseFragment implements RestCallback {

    private static final String TAG = ServiceAllianceFragment.class.getSimpleName();

    private static final String KEY_INDEX = "key_index";
    private static final String KEY_PARAM = "param";

    /**
     * Ids set on each request so the shared callbacks can tell the category load from the provider
     * lookup.
     */
    private static final int LIST_SERVICE_ALLIANCE_CATEGORIES_REQUEST_ID = 1000;
    private static final int LIST_SERVICE_ALLIANCE_ENTERPRISE_REQUEST_ID = 1001;

    private RecyclerView mRecyclerView;
    private RelativeLayout loadEmptyLayout;
    private LinearLayout loadLoadingLayout;
    private LinearLayout loadResultLayout;
    private TextView loadHintTv;

    private ImageView imgTips;

    /**
     * True unless the arguments set KEY_INDEX to false. When true, onCreateView pads the top of
     * the view by the status bar and action bar height. newInstance always sets it false, so
     * instances built there get no padding.
     */
    public boolean mIndex = true;

    /**
     * Starts at LOADING, so the first updateUi call from initView shows the loading view before
     * any response arrives.
     */
    private UiScene uiScene = UiScene.LOADING;

    private CategoryListAdapter mCategoryAdapter;
    /**
     * The same list instance is handed to the adapter, so onRestComplete refills it in place and
     * then notifies the adapter instead of building a new one.
     */
    private ArrayList<ServiceAllianceCategoryDTO> mData = new ArrayList<>();

    /**
     * Both stay 0 unless parseArguments reads them from the JSON argument. parentId is sent with
     * the category request, and both are sent with every provider lookup.
     */
    private long parentId;
    private long type;
    /**
     * Category last tapped. onRestComplete reads its id, parent id, name and display mode to open
     * the category screen, so it must be set before the provider request goes out.
     */
    private ServiceAllianceCategoryDTO mServiceAllianceCategoryDTO;

    /**
     * Passes the JSON string through the arguments bundle, where parseArguments reads it back in
     * onCreate.
     */
    public static Fragment newInstance(String param) {
        Fragment fragment = new ServiceAllianceFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_INDEX, false);
        bundle.putString(KEY_PARAM, param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so parentId and type are set before loadData sends the first
        // request.
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_service_alliance_type_list, container, false);

        if(mIndex) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                contentView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + getSupportActionBar().getHeight(), 0, 0);
            } else {
                if (getSupportActionBar() != null) {
                    contentView.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
                }
            }
        }

        initView(contentView);
        // Called after initView because the response handlers and updateUi use the views and
        // adapter set up there.
        loadData();
        return contentView;
    }

    private void initView(View contentView){
        this.loadEmptyLayout = contentView.findViewById(R.id.layout_empty);
        this.loadLoadingLayout = contentView.findViewById(R.id.layout_loading);
        this.loadResultLayout = contentView.findViewById(R.id.layout_result);
        this.loadHintTv = contentView.findViewById(R.id.tv_hint);

        this.imgTips = contentView.findViewById(R.id.img_empty_post);

        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        // Adds a gap below every row, sized by the divider_module_default dimension.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.divider_module_default);
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        mCategoryAdapter = new CategoryListAdapter(mData);
        mRecyclerView.setAdapter(mCategoryAdapter);
        mCategoryAdapter.setOnItemClickListener(new CategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ServiceAllianceCategoryDTO serviceAllianceCategoryDTO) {
                // Stored before the request is sent, since the response handler has no other way
                // to know which category was tapped.
                mServiceAllianceCategoryDTO = serviceAllianceCategoryDTO;
                getServiceAllianceEnterpriseList(serviceAllianceCategoryDTO.getId());
            }
        });

        updateUi();
    }

    private void parseArguments() {
        Bundle argmuments = getArguments();

        // Defaults to true when the key is absent from the bundle.
        mIndex = argmuments.getBoolean(KEY_INDEX, true);
        String params = null;
        params = argmuments.getString(KEY_PARAM);
        // A missing or empty param leaves parentId and type at 0.
        if(!TextUtils.isEmpty(params)){
            ServiceAllianceActionData data = GsonHelper.fromJson(params, ServiceAllianceActionData.class);
            if(!StaticUtils.isDebuggable()) {
                if (data != null) {
                    parentId = data.parentId;
                    type = data.type;
                }
            }else{
                parentId = data.parentId;
                type = data.type;
            }
        }
    }

    private void updateUi() {
        // The empty-page icon is set on every call, whatever the state.
        imgTips.setBackgroundResource(R.drawable.uikit_blankpage_empty_icon);
        switch (uiScene) {
            case LOADING:
                loadEmptyLayout.setVisibility(View.VISIBLE);
                loadLoadingLayout.setVisibility(View.VISIBLE);
                loadResultLayout.setVisibility(View.GONE);
                break;
            case LOADING_EMPTY:
                loadEmptyLayout.setVisibility(View.VISIBLE);
                loadHintTv.setText("此处空荡荡~~~");
                loadLoadingLayout.setVisibility(View.GONE);
                loadResultLayout.setVisibility(View.VISIBLE);
                break;
            // Only hides the outer empty container; the inner loading and result views keep the
            // visibility they had.
            case LOADING_SUCCESS:
                loadEmptyLayout.setVisibility(View.GONE);
                break;
            case LOADING_FAILED:
                loadEmptyLayout.setVisibility(View.VISIBLE);
                loadHintTv.setText("数据加载失败");
                loadLoadingLayout.setVisibility(View.GONE);
                loadResultLayout.setVisibility(View.VISIBLE);
                break;
            case NET_CONNECTED_OUT:
                loadEmptyLayout.setVisibility(View.VISIBLE);
                loadHintTv.setText("没有网络！没有网络！");
                loadLoadingLayout.setVisibility(View.GONE);
                loadResultLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void loadData() {
        // When offline, no request is sent and the no-network message is shown. This is the only
        // place the category load starts, so it is tried once per view creation.
        if (TaltevoApp.getNetHelper().isConnected()) {
            listCategories(parentId, "community", CommunityHelper.getCommunityId());
        } else {
            uiScene = UiScene.NET_CONNECTED_OUT;
            updateUi();
        }
    }

    private void listCategories(Long parentId, String ownerType, Long ownerId) {
        ListServiceAllianceCategoriesCommand cmd = new ListServiceAllianceCategoriesCommand();
        cmd.setParentId(parentId);
        ListServiceAllianceCategoriesRequest request = new ListServiceAllianceCategoriesRequest(getContext(), cmd);
        request.setRestCallback(this);
        request.setId(LIST_SERVICE_ALLIANCE_CATEGORIES_REQUEST_ID);
        executeRequest(request.call());
    }

    private void getServiceAllianceEnterpriseList(Long categoryId) {
        GetServiceAllianceEnterpriseListCommand cmd = new GetServiceAllianceEnterpriseListCommand();
        cmd.setOwnerId(CommunityHelper.getCommunityId());
        cmd.setOwnerType("community");
        cmd.setParentId(parentId);
        cmd.setCategoryId(categoryId);
        cmd.setType(type);
        // With a page size of 2, the response holds at most two providers, which is enough for
        // onRestComplete to tell a single provider from several.
        cmd.setPageSize(2);
        ListServiceAllianceEnterpriseRequest request = new ListServiceAllianceEnterpriseRequest(getContext(), cmd);
        request.setRestCallback(this);
        request.setId(LIST_SERVICE_ALLIANCE_ENTERPRISE_REQUEST_ID);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case LIST_SERVICE_ALLIANCE_CATEGORIES_REQUEST_ID:
                // The cast relies on the request id, since only the category request carries this
                // id.
                List<ServiceAllianceCategoryDTO> dtos = ((ListServiceAllianceCategoriesRestResponse)response).getResponse();
                if (dtos != null) {
                    if (dtos.size()>0) {
                        // Only a non-empty result replaces the rows; an empty list keeps any
                        // earlier rows and just shows the empty state. Example: 3 categories
                        // returned gives 3 rows in mData and state LOADING_SUCCESS.
                        mData.clear();
                        mData.addAll(dtos);
                        mCategoryAdapter.notifyDataSetChanged();
                        uiScene = UiScene.LOADING_SUCCESS;
                    } else {
                        uiScene = UiScene.LOADING_EMPTY;
                    }
                    updateUi();

                } else {
                    // A null list counts as a failed load, not an empty one.
                    uiScene = UiScene.LOADING_FAILED;
                    updateUi();
                }
                break;
            case LIST_SERVICE_ALLIANCE_ENTERPRISE_REQUEST_ID:
                ServiceAllianceListResponse serviceAllianceListResponse = ((ListServiceAllianceEnterpriseRestResponse)response).getResponse();
                // A null response opens no screen and leaves the list as it is.
                if (serviceAllianceListResponse != null) {
                    // Goes straight to the detail screen only when skipType is 1 and exactly one
                    // provider came back. Every other case, such as a null skipType or two
                    // providers, opens the category screen for the tapped category.
                    if (serviceAllianceListResponse.getSkipType() != null && serviceAllianceListResponse.getSkipType() == 1 &&
                            CollectionUtils.isNotEmpty(serviceAllianceListResponse.getDtos()) && serviceAllianceListResponse.getDtos().size() == 1) {
                        ServiceAllianceDTO dto = serviceAllianceListResponse.getDtos().get(0);
                        // The single provider is serialized to JSON and handed, with type, to the
                        // detail screen.
                        String paramJson = GsonHelper.toJson(dto);
                        ServiceAllianceDetailFragment.actionActivity(getContext(), paramJson, type);
                    }else{
                        ServiceAllianceCategoryFragment.actionActivity(getContext(), mServiceAllianceCategoryDTO.getId(), mServiceAllianceCategoryDTO.getParentId(),
                                type, mServiceAllianceCategoryDTO.getName(), mServiceAllianceCategoryDTO.getDisplayMode());
                    }
                }
                break;
            default:
                break;
        }
        // Returns true for every request id, including unknown ones.
        return true;

    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The progress dialog covers only the provider lookup. The category load uses the
        // in-layout loading view instead, which a network failure turns to LOADING_FAILED.
        switch (state) {
            case RUNNING:
                if (request.getId() == LIST_SERVICE_ALLIANCE_ENTERPRISE_REQUEST_ID) {
                    showProgress();
                }
                break;
            case DONE:
                if (request.getId() == LIST_SERVICE_ALLIANCE_ENTERPRISE_REQUEST_ID) {
                    hideProgress();
                }
                break;
            case QUIT:
                if (request.getId() == LIST_SERVICE_ALLIANCE_ENTERPRISE_REQUEST_ID) {
                    hideProgress();
                } else if (request.getId() == LIST_SERVICE_ALLIANCE_CATEGORIES_REQUEST_ID) {
                    uiScene = UiScene.LOADING_FAILED;
                    updateUi();
                }
                break;
            default:
                break;
        }
        
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed category request switches to LOADING_FAILED; other errors get no handling here.
        if (request.getId() == LIST_SERVICE_ALLIANCE_CATEGORIES_REQUEST_ID) {
            uiScene = UiScene.LOADING_FAILED;
            updateUi();
        }
        return false;

    }

    /**
     * Load states shown by updateUi; only LOADING_SUCCESS hides the empty container.
     */
    private enum UiScene {
        /** 正在加载 */
        LOADING,
        /** 空列表 */
        LOADING_EMPTY,
        /** 请求成功 */
        LOADING_SUCCESS,
        /** 请求失败 */
        LOADING_FAILED,
        /** 网络断开 */
        NET_CONNECTED_OUT
    }
}
