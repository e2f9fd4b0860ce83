/*
 * Lets the user pick a building for a community, either by tapping a search result or by
 * completing a two-level choice, and returns that choice to the calling screen. The community id
 * comes from the launching intent and feeds the buildings request sent at the end of view setup.
 * Either choice sets RESULT_OK with the chosen data and finishes the activity, so the closing
 * animation in finish() always runs. The list starts empty, and the adapter keeps a reference to
 * mDatas.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.adapter.SearchRelativeAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ChooseBuildingEvent;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ChooseModel;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.ListBuildingsForAppRequest;
import com.taltevo.rest.community.ListBuildingsForAppCommand;
import com.gyf.immersionbar.ImmersionBar;
import com.selector.e;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers with EventBus for its whole lifetime: onCreate registers it and onDestroy unregisters
 * it.
 */
public class SearchSpaceActivity extends BaseFragmentActivity implements UiProgress.Callback {
    static final String TAG = SearchSpaceActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private FrameLayout mSelectorContainer;
    e mSelector;
    private SearchRelativeAdapter mAdapter;
    /**
     * Defaults to 0 when the launching intent has no "communityId" extra, and that 0 is then sent
     * in the request.
     */
    private long mCommunityId;
    private String mKeyword;
    private List<ChooseModel> mDatas = new ArrayList<>();
    private EditText mEditSearch;
    UiProgress mUiProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_search_space);
        // The isRegistered check keeps a repeated registration from failing, since EventBus
        // rejects a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mCommunityId = getIntent().getLongExtra("communityId", 0);
        ImmersionBar.with(this).applySystemFits(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true).statusBarDarkFont(true, 0.2F).init();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        initSearchBar();

        mRecyclerView = findViewById(R.id.recycler_view);
        initTipView();
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl_e0e0e0));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        // The adapter is built on mDatas, which is still empty at this point, so the list shows
        // nothing until data is put into it.
        mAdapter = new SearchRelativeAdapter(mDatas);

        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        mUiProgress.loadingSuccess();

        Activity activity = this;
        // A tapped row is sent back under "chooseModel". The caller must read it with that key.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChooseModel data = (ChooseModel) adapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("chooseModel", data);
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        });
        // Returning false lets the touch carry on to scrolling and item clicks; the listener only
        // hides the keyboard when a touch starts.
        mRecyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //隐藏键盘
                ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        });

        mSelectorContainer = findViewById(R.id.selector_container);
        mSelector = new e(this, 2);
        // Reads entries 0 and 1 of the callback's argument, so it needs at least two. Entry 0
        // gives the building id and name, and entry 1 gives the floor id and name. They are posted
        // as a ChooseBuildingEvent and also returned as intent extras.
        mSelector.a(asyncProvider -> {
            EventBus.getDefault().post(new ChooseBuildingEvent(asyncProvider.get(0).getName(), asyncProvider.get(0).getId(), asyncProvider.get(1).getId()));
            Intent intent = new Intent();
            intent.putExtra("buildingId", asyncProvider.get(0).getId());
            intent.putExtra("buildingName", asyncProvider.get(0).getName());
            intent.putExtra("floorId", asyncProvider.get(1).getId());
            intent.putExtra("floorName", asyncProvider.get(1).getName());
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        });
        View selectorView = mSelector.a();
        mSelectorContainer.addView(selectorView);

        listBuildingForApp();
    }

    /**
     * Sent once, from initView, so the buildings are requested only after every view and callback
     * is in place.
     */
    private void listBuildingForApp() {
        ListBuildingsForAppCommand cmd = new ListBuildingsForAppCommand();
        cmd.setCommunityId(mCommunityId);

        ListBuildingsForAppRequest request = new ListBuildingsForAppRequest(this, cmd);
        request.setRestCallback(new ListBuildingsCallback(this));
        executeRequest(request.call());
    }

    private void initTipView() {
        mUiProgress = new UiProgress(this, this);
        mUiProgress.attach((ViewGroup) findViewById(R.id.root_container), mRecyclerView);
    }

    private void initSearchBar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        SearchView mSearchView = findViewById(R.id.searchView);

        View plate = mSearchView.findViewById(R.id.search_plate);
        Drawable bg = plate.getBackground();
        // Multiplies the search plate's own background by a fixed opaque colour, which tints it
        // and keeps its shape.
        bg.setColorFilter(0xffC8C7CC, PorterDuff.Mode.MULTIPLY);

        // Opens the search view already expanded with its text field active, so the user can type
        // at once without tapping the icon.
        mSearchView.onActionViewExpanded();
        mSearchView.setIconified(false);
        mSearchView.setQueryHint("搜索楼栋");

        mEditSearch = mSearchView.findViewById(R.id.search_src_text);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Fills the field again only when mKeyword holds text, and moves the cursor to the end of
        // that text.
        if (!Utils.isNullString(mKeyword)) {
            mEditSearch.setText(mKeyword);
            mEditSearch.setSelection(mKeyword.length());
        }

        findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    /**
     * Every way out of the screen ends here: cancel, a row tap, the two-level choice, or the
     * system. So the close animation always replaces the default transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_bottom_exit);
    }
}
