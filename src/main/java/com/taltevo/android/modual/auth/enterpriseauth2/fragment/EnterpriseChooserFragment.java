/*
 * Searches enterprises by keyword as the user types and lists the matches in a paged RecyclerView.
 * Each text change calls resetSearch, which clears the page anchor and sends a first-page
 * SearchEnterprisesRequest. Scrolling to the last row while more pages exist sends the next page,
 * using the anchor from the previous reply. Replies for a keyword other than the current one are
 * dropped. First pages replace mEnterpriseDTOs and later pages append to it. UiProgress shows
 * loading, empty, error or network states only while that list is empty. Tapping an enterprise the
 * user has neither applied to nor joined returns it as JSON to the caller and finishes.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.auth.enterpriseauth2.adapter.EnterpriseAdapter;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.enterprise.SearchEnterprisesRequest;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.enterprise.SearchEnterpriseCommand;
import com.taltevo.rest.enterprise.SearchEnterpriseRestResponse;
import com.taltevo.rest.group.GroupMemberStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 匹配公司列表
 */
public class EnterpriseChooserFragment extends BaseFragment implements EnterpriseAdapter.OnItemClickListener,
        UiProgress.Callback, RestCallback {

    private EditText mEtKeyWord;
    private FrameLayout mLayoutContainer;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private EnterpriseAdapter mAdapter;
    /**
     * null means the next request asks for the first page. Otherwise it holds the next-page anchor
     * from the latest accepted reply.
     */
    private Long mPageAnchor = null;
    /**
     * The same list instance is shared with the adapter, so it is changed in place and then
     * followed by notifyDataSetChanged.
     */
    private List<EnterpriseDTO> mEnterpriseDTOs = new ArrayList<>();
    /**
     * Current search text, set on every edit. onRestComplete compares replies against it to drop
     * stale results.
     */
    private String mKeyword;

    private UiProgress mProgress;

    /**
     * Closes this screen when any screen in the flow posts the finish event, unless its activity
     * is already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event){
        if(event == null){
            return;
        }

        if(!getActivity().isFinishing()){
            getActivity().finish();
        }
    }

    public static void actionActivity(Context context) {
        Bundle bundle = new Bundle();
        FragmentLaunch.launch(context, EnterpriseChooserFragment.class.getName(), bundle);
    }

    /**
     * Result variant: onItemClick sets RESULT_OK with the chosen enterprise for the caller's
     * requestCode.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        Bundle bundle = new Bundle();
        FragmentLaunch.launchForResult(activity, EnterpriseChooserFragment.class.getName(), bundle, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_chooser, container, false);
        // Registered in onCreateView and unregistered in onDestroyView, so events only arrive
        // while a view exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArgument();
        initViews();
        initListeners();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void parseArgument(){

    }

    private void initViews() {
        setTitle("选择公司");

        mEtKeyWord = findViewById(R.id.et_keyword);
        mEtKeyWord.setHint("输入公司名称关键字");

        mLayoutContainer = findViewById(R.id.layout_container);
        mRecyclerView = findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new EnterpriseAdapter(getActivity(), mEnterpriseDTOs);
        mRecyclerView.setAdapter(mAdapter);
        // Paging stays off until the first reply sets it from whether a next-page anchor came
        // back.
        mAdapter.setStopLoadingMore(true);

        // UiProgress swaps the container between its status views and the list. It starts in the
        // success state, showing the empty list without any message.
        mProgress = new UiProgress(getActivity(), this);
        mProgress.attach(mLayoutContainer, mRecyclerView);
        mProgress.loadingSuccess();
    }

    private void initListeners() {
        mEtKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable counts as empty text. Every edit, including clearing the field,
                // restarts the search from the first page.
                mKeyword = s != null ? s.toString() : "";
                resetSearch();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Last visible position, refreshed in onScrolled and read when scrolling stops.
            int lastVisibleItem = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Hides the keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    SmileyUtils.hideSoftInput(getActivity(), mEtKeyWord);
                }

                // 判断是否已经滑倒最底端
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && !mAdapter.isStopLoadingMore()) {
                    // Example: with 20 rows, the last visible position 19 gives 19 + 1 == 20. The
                    // next page is then requested with the stored anchor, as long as the last
                    // reply had one.
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });

        mAdapter.setOnItemClickListener(this);
    }

    private void loadData() {
        // With an empty keyword no request is sent. resetSearch relies on this after clearing the
        // list.
        if (Utils.isNullString(mKeyword)) {
            return;
        }
        SearchEnterpriseCommand cmd = new SearchEnterpriseCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setKeyword(mKeyword);
        // A null anchor asks for the first page, and onRestComplete uses that same null to decide
        // whether to clear the list.
        cmd.setPageAnchor(mPageAnchor);
        SearchEnterprisesRequest request = new SearchEnterprisesRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void resetSearch() {
        // Resetting the anchor makes the next accepted reply a first page, which replaces the old
        // results instead of being appended to them.
        mPageAnchor = null;
        RequestManager.cancelAll(this);
        // An empty keyword sends no request, so the old results are cleared here and the plain
        // success state is restored.
        if (Utils.isNullString(mKeyword)) {
            mEnterpriseDTOs.clear();
            mAdapter.notifyDataSetChanged();
            mProgress.loadingSuccess();
        }
        loadData();
    }

    private void update() {
        // Skips the status update once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        empty(mEnterpriseDTOs.size() == 0);
    }

    private void empty(boolean empty) {
        if (empty) {
            // With an empty result, shows the not-found message in place of the list.
            mProgress.loadingSuccessButEmpty(-1,
                    "系统中未查询到您的公司，请联系物业管理处提报公司信息",
                    null);
        } else {
            mProgress.loadingSuccess();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Drops replies for an earlier keyword. For example, a reply for "ab" that arrives after
        // the user typed "abc" is ignored and does not touch the list.
        if(!((SearchEnterprisesRequest) request).getKeyWord().equals(mKeyword)){
            return true;
        }
        SearchEnterpriseRestResponse resp = (SearchEnterpriseRestResponse) response;
        List<EnterpriseDTO> enterpriseDTOs = resp.getResponse().getEnterprises();
        // The request's own anchor decides between replacing (first page) and appending (later
        // pages).
        if (((SearchEnterpriseCommand) request.getCommand()).getPageAnchor() == null) {
            mEnterpriseDTOs.clear();
        }
        mPageAnchor = resp.getResponse().getNextPageAnchor();
        // No next anchor means this was the last page, so scroll-triggered loading stops.
        mAdapter.setStopLoadingMore(mPageAnchor == null);
        // A null or empty page adds nothing, but the list is still refreshed and the empty check
        // still runs.
        if (enterpriseDTOs != null && enterpriseDTOs.size() > 0) {
            mEnterpriseDTOs.addAll(enterpriseDTOs);
        }
        mAdapter.notifyDataSetChanged();
        update();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Returns true only after showing the error view in place of an empty list. When rows are
        // already shown it changes nothing and returns false.
        if (mEnterpriseDTOs.size() == 0) {
            mProgress.error();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Loading and network-blocked views appear only while the list is empty, so the rows
        // already shown stay visible while later pages load.
        switch (state) {
            case RUNNING:
                if (mEnterpriseDTOs.size() == 0) {
                    mProgress.loading();
                }
                break;
            case QUIT:
                if (mEnterpriseDTOs.size() == 0) {
                    mProgress.networkblocked();
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position, EnterpriseDTO data) {
        if (data == null) {
            return;
        }
        // Any pending application (waiting for approval or acceptance) or an active membership
        // blocks the choice with a toast. An unknown or other status lets the choice proceed.
        GroupMemberStatus status = GroupMemberStatus.fromCode(data.getContactStatus());
        if (status != null) {
            switch (status) {
                case WAITING_FOR_APPROVAL:
                case WAITING_FOR_ACCEPTANCE:
                    ToastManager.show(getActivity(), "您已提交过申请");
                    return;
                case ACTIVE:
                    ToastManager.show(getActivity(), "您已加入该地址");
                    return;
            }
        }
        Intent intent = new Intent();

        // The enterprise is returned as JSON under "EnterpriseDTO" to whoever used
        // actionActivityForResult.
        intent.putExtra("EnterpriseDTO", GsonHelper.toJson(data));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void todoAfterError() {
        // Retrying after an error reruns the current keyword from the first page.
        resetSearch();
    }

}
