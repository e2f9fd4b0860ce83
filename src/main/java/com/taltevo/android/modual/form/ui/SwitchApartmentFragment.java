/*
 * Lets the user pick an apartment in one building: it fetches the building's apartments from the
 * server, lists them, and offers a fuzzy search over the fetched list that runs in memory.
 * onViewCreated reads the launch arguments, then builds views, listeners and the request, in that
 * order, because the request callback and the search both use the adapters made in initViews.
 * mApartments feeds the main list and is copied by each search, while mResultApartments backs the
 * result list. Tapping an item in either list finishes the host activity with RESULT_OK. Back
 * leaves search mode first and only then closes the activity.
 */
package com.taltevo.android.modual.form.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.base.navigationbar.BaseActionBar;
import com.taltevo.android.modual.form.adapter.ApartmentAdapter;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.rest.pm.ListApartmentsByMultiStatusRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SearchHintBar;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ApartmentBriefInfoDTO;
import com.taltevo.rest.address.ListApartmentsByMultiStatusResponse;
import com.taltevo.rest.organization.pm.ListApartmentsByMultiStatusCommand;
import com.taltevo.rest.organization.pm.ListApartmentsByMultiStatusRestResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;

public class SwitchApartmentFragment extends BaseFragment implements Progress.Callback {
    private FrameLayout mLayoutContainer;
    private RecyclerView mRecyclerView;
    private Progress mProgress;
    private FrameLayout mLayoutSearchResult;
    private SearchHintBar mSearchHintBar;
    private RecyclerView mResultRecyclerView;
    private Progress mSearchProgress;
    private EditText mEtSearchKeyword;

    private TextView mTvSearchHint;
    /**
     * The latest search, kept so that the next keystroke can cancel it before starting a new one.
     */
    private WeakAsyncTask<Object, Object, Object, Object> mSearchTask;
    private SearchView mSearchView;
    /**
     * Set as the title at start and restored by configSearch(false) when search mode closes.
     */
    private String mTitle = "选择门牌";

    /**
     * Filled from the launch arguments. The community id and building name go into the request,
     * while the building id is only echoed back in the result.
     */
    private long mCommunityId;
    private long mBuildingId;
    private String mBuildingName;

    private ApartmentAdapter mAdapter;
    private ApartmentAdapter mResultAdapter;

    /**
     * The adapters hold these same list instances, so each update clears the list, refills it and
     * then notifies the adapter rather than replacing the list.
     */
    private List<ApartmentBriefInfoDTO> mApartments = new ArrayList<>();
    private List<ApartmentBriefInfoDTO> mResultApartments = new ArrayList<>();

    /**
     * A null id in Param leaves its key out of the bundle, and parseArguments then reads 0 through
     * Bundle.getLong. For example, a null communityId makes the request go out with community 0.
     */
    public static void launchForResult(Fragment fragment, int requestCode, Param param) {
        Bundle bundle = new Bundle();
        if (param.communityId != null) {
            bundle.putLong("communityId", param.communityId);
        }
        if (param.buildingId != null) {
            bundle.putLong("buildingId", param.buildingId);
        }
        bundle.putString("buildingName", param.buildingName);
        FragmentLaunch.launchForResult(fragment, SwitchApartmentFragment.class.getName(), bundle, requestCode);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_switch_doorplate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        initViews();
        initListeners();
        requestData();
    }

    /**
     * The toolbar's home item behaves exactly like the back button.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * Always reports the back press as handled. If the search view has a parent, it is still
     * installed in the action bar, so the first press only leaves search mode. Otherwise the
     * activity is finished, unless it is already finishing.
     */
    @Override
    public boolean onBackPressed() {
        if (mSearchView != null && mSearchView.getParent() != null) {
            configSearch(false);
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
        return true;
    }

    /**
     * Bundle.getLong returns 0 for a missing key, so absent ids become 0 rather than failing.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCommunityId = bundle.getLong("communityId");
            mBuildingId = bundle.getLong("buildingId");
            mBuildingName = bundle.getString("buildingName");
        }
    }

    private void initViews() {
        setTitle(mTitle);
        mLayoutContainer = findViewById(R.id.layout_container);
        mSearchHintBar = findViewById(R.id.search_hint_bar);

        // The SearchView is built here but only appears once configSearch(true) sets it as the
        // action bar's custom view. It is expanded up front so that its text field is ready, and
        // the field is found through the appcompat id search_src_text.
        mSearchView = new SearchView(getContext());
        mSearchView.setIconified(false);
        mSearchView.setQueryHint(getString(R.string.menu_search));
        mSearchView.clearFocus();
        mSearchView.onActionViewExpanded();
        mEtSearchKeyword = mSearchView.findViewById(R.id.search_src_text);
        mEtSearchKeyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearchKeyword.setTextSize(16);
        mEtSearchKeyword.setTextColor(getResources().getColor(R.color.sdk_color_008));
        // The field stays disabled while search is closed, and configSearch toggles it.
        mEtSearchKeyword.setEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mLayoutSearchResult = findViewById(R.id.layout_search_result);
        mRecyclerView = findViewById(R.id.recycler_view);
        // One divider decoration instance is shared by both lists.
        DividerItemDecoration divider = new DividerItemDecoration(
                TaltevoApp.getContext(), 1,
                ContextCompat.getDrawable(TaltevoApp.getContext(), R.drawable.layer_list_divider_with_leftright_margin_xl),
                false);

        int space = TaltevoApp.getContext().getResources().getDimensionPixelOffset(R.dimen.divider_tiny);
        divider.setHeight(space);
        mRecyclerView.addItemDecoration(divider);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mResultRecyclerView = findViewById(R.id.recycler_view_result);
        mResultRecyclerView.addItemDecoration(divider);
        mResultRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mTvSearchHint = findViewById(R.id.tv_search_hint);

        mAdapter = new ApartmentAdapter(mApartments);
        mRecyclerView.setAdapter(mAdapter);

        mResultAdapter = new ApartmentAdapter(mResultApartments);
        mResultRecyclerView.setAdapter(mResultAdapter);

        // The main list starts in the loading state until mRestCallback reports an outcome. The
        // second Progress instance covers the search result layer.
        mProgress = new Progress(getContext(), this);
        mProgress.attach(mLayoutContainer, mRecyclerView);
        mProgress.loading();

        mSearchProgress = new com.taltevo.android.nirvana.base.Progress(getContext(), this);
        mSearchProgress.attach(mLayoutSearchResult, mResultRecyclerView);

    }

    private void initListeners() {
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mSearchHintBar.setOnSearchBarClickListener(view -> configSearch(true));
        mResultAdapter.setOnItemClickListener(mOnItemClickListener);
        // The empty listener makes the result layer clickable, so taps on its empty area are taken
        // by this layer.
        mLayoutSearchResult.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {

            }
        });
        mEtSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // Every edit starts a search, including clearing the field. Empty text only shows the
            // prompt hint and starts no task.
            @Override
            public void afterTextChanged(Editable editable) {
                search(editable.toString());
            }
        });

        getBaseActionBar().setOnToolbarClickListener(new BaseActionBar.OnToolbarClickListener() {
            @Override
            public void onBackClick() {
                SwitchApartmentFragment.this.onBackPressed();
            }

            @Override
            public void onTitleClick(String title) {

            }
        });

    }

    /**
     * With true, the search view goes into the toolbar, the field is enabled and focused, and the
     * result layer is shown. With false, each of those steps is undone, the title and back arrow
     * are restored, and the keyboard is hidden.
     */
    private void configSearch(boolean enable) {
        if (enable) {
            getBaseActionBar().setCustomView(mSearchView);
            mEtSearchKeyword.setEnabled(true);
            mEtSearchKeyword.requestFocus();
            mLayoutSearchResult.setVisibility(View.VISIBLE);
        } else {
            setTitle(mTitle);
            getBaseActionBar().setBackArrowType(0);
            getBaseActionBar().removeCustomView();
            mEtSearchKeyword.setEnabled(false);
            mEtSearchKeyword.clearFocus();
            mLayoutSearchResult.setVisibility(View.GONE);
            hideSoftInputFromWindow();
        }
    }

    /**
     * Blank input shows a prompt in mTvSearchHint and hides the result list. Otherwise the match
     * runs on a worker through ThreadUtil, and its results are shown in onPostExecute.
     */
    private void search(final String keyWord) {
        if (Utils.isNullString(keyWord)) {
            mTvSearchHint.setText("请输入关键字查询");
            mTvSearchHint.setVisibility(View.VISIBLE);
            mResultRecyclerView.setVisibility(View.GONE);
            return;
        }
        // Cancels the earlier task so that results for an older keyword do not arrive after the
        // newer ones.
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
        // The copy is taken on the main thread so that a refresh of mApartments by mRestCallback
        // during the match cannot change the list the loop walks.
        final List<ApartmentBriefInfoDTO> apartments = new ArrayList<>(mApartments);
        mSearchTask = new WeakAsyncTask<Object, Object, Object, Object>(this) {

            @Override
            protected void onPreExecute(Object thisObject) {
                // This runs on the main thread before the background match. The previous results
                // are cleared here and the adapter is notified at once.
                mResultApartments.clear();
                mResultAdapter.notifyDataSetChanged();
            }

            @Override
            protected Object doInBackground(Object thisObject, Object... params) {
                // Fuzzy match: the keyword's characters must appear in order
                String keyword2 = ".*?";
                // Pattern.quote makes each keyword character literal. For example, the keyword
                // "3B" builds ".*?\Q3\E.*?\QB\E.*?", which matches "3-0B" and "A3B" but not "B3".
                // A "." in the keyword matches only a dot, and matching is case-sensitive.
                char[] chars = keyWord.toCharArray();
                for (char c : chars) {
                    keyword2 = keyword2 + Pattern.quote(String.valueOf(c)) + ".*?";
                }

                // A copy of the full list taken on the main thread is read here, and matches go
                // into a local list that onPostExecute copies into the displayed results.
                List<ApartmentBriefInfoDTO> results = new ArrayList<>();
                if (apartments != null) {
                    for (ApartmentBriefInfoDTO item: apartments) {
                        // matches() must cover the whole name, so the leading and trailing ".*?"
                        // let the hit start and end anywhere. Items or names that are null are
                        // skipped.
                        if (item != null && item.getApartmentName() != null && item.getApartmentName().matches(keyword2)) {
                            results.add(item);
                        }
                    }
                }

                return results;
            }

            @Override
            protected void onPostExecute(Object thisObject, Object o) {
                // The results are replaced, not appended. An empty match hides the list and shows
                // the "no more results" hint text instead.
                mResultApartments.clear();
                mResultApartments.addAll((List<ApartmentBriefInfoDTO>) o);
                if (mResultApartments != null && mResultApartments.size() > 0) {
                    mTvSearchHint.setVisibility(View.GONE);
                    mResultRecyclerView.setVisibility(View.VISIBLE);
                    mResultAdapter.notifyDataSetChanged();
                } else {
                    mTvSearchHint.setText("找不到更多结果");
                    mTvSearchHint.setVisibility(View.VISIBLE);
                    mResultRecyclerView.setVisibility(View.GONE);
                }
            }
        };
        ThreadUtil.executeAsyncTask(mSearchTask);
    }

    /**
     * Each guard returns without doing anything when a piece is missing: the input service, the
     * activity, a focused view or its window token. HIDE_NOT_ALWAYS hides the keyboard unless it
     * was forced open.
     */
    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) TaltevoApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            return;
        }
        IBinder binder = view.getWindowToken();
        if (binder == null) {
            return;
        }
        imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);

    }


    /**
     * Sends the namespace, community id and building name. mBuildingId is not part of the query.
     * The answer arrives through mRestCallback.
     */
    private void requestData() {
        ListApartmentsByMultiStatusCommand command = new ListApartmentsByMultiStatusCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setCommunityId(mCommunityId);
        command.setBuildingName(mBuildingName);

        ListApartmentsByMultiStatusRequest request = new ListApartmentsByMultiStatusRequest(getContext(), command);
        request.setRestCallback(mRestCallback);
        executeRequest(request.call());
    }

    /**
     * Progress.Callback hooks: both the error state and the network-blocked state retry by issuing
     * the same request again, and the empty state offers no action.
     */
    @Override
    public void todoAfterError() {
        requestData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        requestData();
    }

    @Override
    public void todoAfterEmpty() {

    }


    /**
     * Shared by the main list and the result list. It returns "buildingId" and the chosen
     * apartment serialized to JSON by GsonHelper under "apartment". It does nothing if the
     * activity is gone or already finishing.
     */
    private ApartmentAdapter.OnItemClickListener mOnItemClickListener = apartment -> {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putLong("buildingId", mBuildingId);
            bundle.putString("apartment", GsonHelper.toJson(apartment));
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    };

    /**
     * A null response body leaves mApartments empty, which shows the empty state. A non-empty list
     * switches Progress to success after the adapter is notified.
     */
    private RestCallback mRestCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            ListApartmentsByMultiStatusRestResponse restResponse = (ListApartmentsByMultiStatusRestResponse) response;
            ListApartmentsByMultiStatusResponse restResponse1 = restResponse.getResponse();
            mApartments.clear();
            if (restResponse1 != null) {
                mApartments.addAll(restResponse1.getApartments());
            }
            mAdapter.notifyDataSetChanged();
            if(CollectionUtils.isEmpty(mApartments)) {
                mProgress.loadingSuccessButEmpty();
            } else {
                mProgress.loadingSuccess();
            }
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String message) {
            mProgress.error();
            return true;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Only RUNNING and QUIT change the Progress state, and any other state is ignored.
            switch (state) {
                case RUNNING:
                    mProgress.loading();
                    break;
                case QUIT:
                    mProgress.networkblocked();
                    break;
            }
        }
    };

    /**
     * Launch options with nullable ids. A null id is left out of the arguments instead of being
     * stored.
     */
    public static class Param {
        Long communityId;
        Long buildingId;
        String buildingName;
    }

}
