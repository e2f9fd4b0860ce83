/*
 * Lets the user pick an enterprise or a community from locally cached lists and returns the pick
 * to the screen that opened it. onCreate sets up the search bar and list, then loadCompany merges
 * cached addresses and communities into one source list and shows all of it. Submitting a keyword
 * clears the shown list and refills it with the source entries whose names contain the keyword.
 * Tapping an entry sets RESULT_OK with a "chooseModel" extra and finishes, while the cancel button
 * finishes without setting a result.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.adapter.SearchRelativeAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ChooseModel;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.AccessCategory;
import com.taltevo.rest.aclink.AclinkValueOwnerType;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SearchRelativeActivity extends BaseFragmentActivity implements UiProgress.Callback {
    private static final String TAG = "SearchRelativeActivity";

    private EditText mEditSearch;
    private RecyclerView mRecyclerView;
    private UiProgress mUiProgress;
    private SearchRelativeAdapter mAdapter;
    /**
     * List handed to the adapter; the code changes it in place and then calls
     * notifyDataSetChanged, so it must stay the same object.
     */
    private List<ChooseModel> mDatas = new ArrayList<>();
    /**
     * Unfiltered source for every search, filled once by loadCompany; search reads it but never
     * changes it.
     */
    private ArrayList<AccessCategory> communitiesList = new ArrayList<>();
    /**
     * Last submitted query, trimmed.
     */
    private String mKeyword;

    /**
     * The context is cast to Activity, so it must be one; the caller gets the pick back in
     * onActivityResult under request code 20, in the "chooseModel" extra.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, SearchRelativeActivity.class);
        ((Activity)context).startActivityForResult(intent, 20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_search_relative);

        // 设置状态栏颜色及深色状态栏文字
        ImmersionBar.with(this).applySystemFits(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true).statusBarDarkFont(true, 0.2f).init();

        // initView must run first, because loadCompany calls notifyDataSetChanged on mAdapter,
        // which initView creates.
        initView();
        loadCompany();
    }

    private void initView() {
        initSearchBar();

        mRecyclerView = findViewById(R.id.recycler_view);
        // Called after mRecyclerView is found because UiProgress attaches the list inside
        // root_container.
        initTipView();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl_e0e0e0));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        // init adapter
        mAdapter = new SearchRelativeAdapter(mDatas);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        // The data comes from local caches rather than a network load, so the progress view goes
        // straight to its success state.
        mUiProgress.loadingSuccess();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked item is returned as it is with RESULT_OK and the screen closes; its data
            // holds the owner type code set in loadCompany.
            ChooseModel model = (ChooseModel) adapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("chooseModel", model);
            setResult(RESULT_OK, intent);
            finish();
        });
        // Touching the list hides the keyboard; returning false leaves the event to the
        // RecyclerView, so scrolling and item clicks still work.
        mRecyclerView.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                InputMethodManager inputMethodManager = (InputMethodManager)this.getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return false;
        });
    }

    private void initTipView() {
        mUiProgress = new UiProgress(this, this);
        mUiProgress.attach((ViewGroup) findViewById(R.id.root_container), mRecyclerView);
    }
    private void initSearchBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        SearchView searchView = findViewById(R.id.searchView);
        View view = searchView.findViewById(R.id.search_plate);
        // MULTIPLY tints the search field's background with the given grey.
        view.getBackground().setColorFilter(0xFFC8C7CC, PorterDuff.Mode.MULTIPLY);
        //默认搜索框展开的
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setQueryHint("所属公司/项目名称");
        mEditSearch = searchView.findViewById(R.id.search_src_text);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        if(!Utils.isNullString(mKeyword)) {
            mEditSearch.setText(mKeyword);
            mEditSearch.setSelection(mKeyword.length());
        }

        // Only the search action is handled; an empty trimmed keyword shows a toast and returns
        // false, leaving the list as it was.
        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) mEditSearch
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                mKeyword = mEditSearch.getText().toString().trim();
                if(Utils.isNullString(mKeyword)) {
                    ToastManager.showToastShort(SearchRelativeActivity.this, "请填写所属所属公司/项目名称");
                } else {
                    // Clearing first keeps results from piling up across searches, since search
                    // only appends.
                    mDatas.clear();
                    search(mKeyword);
                    return true;
                }
            }
            return false;
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
    }

    /**
     * Filters communitiesList by substring and appends the matches to mDatas in source order, so
     * enterprises still come before communities.
     */
    private void search(String keyword) {
        if (CollectionUtils.isNotEmpty(communitiesList)) {
            for (AccessCategory village : communitiesList) {
                // contains is case-sensitive and matches anywhere in the name: keyword "Park"
                // matches "Tech Park A" but not "tech park".
                if (village.getName().contains(keyword)) {
                    ChooseModel model = new ChooseModel();
                    model.setName(village.getName());
                    model.setId(village.getId());
                    model.setData(village.getOwerType());
                    mDatas.add(model);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds communitiesList from the cached addresses, tagged enterprise, then from the cached
     * communities in pinyin order, tagged community, so enterprises always come first; null
     * entries are skipped.
     */
    private void loadCompany() {
        List<AddressModel> addressModelList = AddressCache.getAll(this);
        if (CollectionUtils.isNotEmpty(addressModelList)) {
            for (AddressModel addressModel : addressModelList) {
                if (addressModel != null) {
                    AccessCategory village = new AccessCategory();
                    village.setName(addressModel.getDisplayName());
                    village.setId(addressModel.getId());
                    // The owner type code is later copied into ChooseModel's data, so the caller
                    // can tell an enterprise from a community.
                    village.setOwerType(AclinkValueOwnerType.ENTERPRISE.getCode());
                    communitiesList.add(village);
                }
            }
        }
        List<CommunityModel> communityModelList = CommunityCache.getAllOrderByPinyin(this);
        if (CollectionUtils.isNotEmpty(communityModelList)) {
            for (CommunityModel communityModel : communityModelList) {
                if (communityModel != null) {
                    AccessCategory village = new AccessCategory();
                    village.setName(communityModel.getName());
                    village.setId(communityModel.getId());
                    village.setOwerType(AclinkValueOwnerType.COMMUNITY.getCode());
                    communitiesList.add(village);
                }
            }
        }
        // Before any search, the list shows every entry from both caches.
        if (CollectionUtils.isNotEmpty(communitiesList)) {
            for (AccessCategory village : communitiesList) {
                ChooseModel model = new ChooseModel();
                model.setName(village.getName());
                model.setId(village.getId());
                model.setData(village.getOwerType());
                mDatas.add(model);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * None of the UiProgress callbacks takes any action on this screen.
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
