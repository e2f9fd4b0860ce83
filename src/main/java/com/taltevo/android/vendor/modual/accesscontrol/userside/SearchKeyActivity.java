/*
 * Searches the user's access-control keys by keyword and shows the matches with the key-list
 * adapter. Pressing the keyboard's search action clears old results and calls loadData. When
 * online, that sends the request through mHandler. The anonymous AccessControlHandler forwards
 * request state, completion and errors to this activity. State changes drive the UiProgress
 * overlay. A completed request with id 9 wraps each returned DTO as an AclinkModel with item type
 * 3. Tapping a result opens its details with the same four-way styling as the key list.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.AccessControlHandler;
import com.taltevo.android.vendor.modual.accesscontrol.userside.adapter.MyNewKeyAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.AclinkModel;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.rest.aclink.ListUserAuthRestResponse;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SearchKeyActivity extends BaseFragmentActivity implements UiProgress.Callback {
    private static final String TAG = SearchKeyActivity.class.getSimpleName();

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, SearchKeyActivity.class);
        context.startActivity(intent);
    }

    /**
     * Trimmed text of the last submitted search.
     */
    private String mKeyword;
    private FrameLayout mLayoutContainer;
    private UiProgress mProgress;
    private RecyclerView mRecyclerView;
    private EditText mEditSearch;

    private MyNewKeyAdapter mAdapter;
    /**
     * Results list shared with the adapter; it is cleared at each new search and filled in
     * onRequestComplete.
     */
    private List<AclinkModel> mAclinkModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_activity_search_key);
        ImmersionBar.with(this)
                .applySystemFits(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // initView also builds the search bar, so the toolbar and query field are ready before any
        // search runs.
        initView();

    }

    private void initView() {
        initSearchBar();

        mRecyclerView = findViewById(R.id.recycler_view);
        // Runs after mRecyclerView is assigned, because UiProgress is attached with the
        // RecyclerView as its content view.
        initTipView();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.ac_divider_transparent));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new MyNewKeyAdapter(mAclinkModels);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            int drawableResId = R.drawable.shape_bg_top_rectangle_gradient_blackish_green;
            int colorResId = Color.parseColor("#5CD9D9");
            // position % 4 picks one of four drawable/colour pairs, so the fifth result (position
            // 4) gets the blue-gradient pair again.
            switch (position % 4){
                case 0:
                    drawableResId = R.drawable.ac_bg_blue_gradient;
                    colorResId = Color.parseColor("#5CD9D9");
                    break;
                case 1:
                    drawableResId = R.drawable.ac_bg_green_gradient;
                    colorResId = Color.parseColor("#E0C088");
                    break;
                case 2:
                    drawableResId = R.drawable.ac_bg_orange_gradient;
                    colorResId = Color.parseColor("#1BB7FF");
                    break;
                case 3:
                    drawableResId = R.drawable.ac_bg_black_gradient;
                    colorResId = Color.parseColor("#FF8B8B");
                    break;
            }
            AclinkModel aclinkModel = mAclinkModels.get(position);
            AccessControlDetailsActivity.actionActivity(this, aclinkModel.getDto(), drawableResId, colorResId, aclinkModel.getBleDevice());
        });
        // A finger down on the list hides the keyboard. Returning false leaves the touch to the
        // RecyclerView for scrolling and item clicks.
        mRecyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        });

    }

    private void initTipView() {
        mProgress = new UiProgress(this, this);
        mProgress.attach((ViewGroup) findViewById(R.id.root_container), mRecyclerView);
    }


    private void initSearchBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        SearchView searchView = findViewById(R.id.searchView);

        View searchPlate = searchView.findViewById(R.id.search_plate);
        Drawable searchPlateBg = searchPlate.getBackground();
        // The plate background is tinted in MULTIPLY mode with the given colour.
        searchPlateBg.setColorFilter(0xFFC8C7CC, PorterDuff.Mode.MULTIPLY);

        // Opens the SearchView already expanded and focused instead of as a collapsed icon.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setQueryHint("门禁名称/所属企业/所属项目");

        mEditSearch = searchView.findViewById(R.id.search_src_text);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Puts a held keyword back in the field with the cursor placed after its last character.
        if (!Utils.isNullString(mKeyword)){
            mEditSearch.setText(mKeyword);
            mEditSearch.setSelection(mKeyword.length());
        }

        // Only the IME search action is handled. An empty or whitespace-only keyword shows a toast
        // and returns false, so nothing is cleared or requested.
        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
             if (actionId == EditorInfo.IME_ACTION_SEARCH){
                InputMethodManager imm = (InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(SearchKeyActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  //隐藏键盘
                mKeyword = mEditSearch.getText().toString().trim();
                if (Utils.isNullString(mKeyword)){
                    ToastManager.showToastShort(SearchKeyActivity.this, "请填写门禁名称/所属企业/所属项目");
                    return false;
                }
                // Old results are cleared before the request, and the adapter is notified of the
                // cleared list at once.
                mAclinkModels.clear();
                mAdapter.notifyDataSetChanged();
                loadData(mKeyword);
                return true;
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
     * When the device is offline, the network-blocked state is shown and no request is sent.
     */
    private void loadData(String searchString) {
        if (TaltevoApp.getNetHelper().isConnected()){
            mHandler.listAesUserKeyByUser(searchString);
        }else{
            mProgress.networkblocked();
        }
    }

    /**
     * Forwards the handler's callbacks to this activity, which runs the requests and maps their
     * results. progressShow, progressHide and requestForResult do nothing, because UiProgress is
     * driven by onRequestStateChanged.
     */
    private AccessControlHandler mHandler = new AccessControlHandler(this) {

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            SearchKeyActivity.this.onRequestStateChanged(request, state);
        }

        @Override
        public void call(Request call) {
            SearchKeyActivity.this.executeRequest(call);
        }

        @Override
        public void cancel(Request call) {
            call.cancel();
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            SearchKeyActivity.this.onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return SearchKeyActivity.this.onRequestError(request, errorCode, errorDescription);
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int code) {

        }
    };

    /**
     * Maps request state to the overlay: RUNNING shows loading, DONE shows content and QUIT shows
     * the error; other states leave it unchanged.
     */
    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState state){
        switch (state) {
            case RUNNING:
                mProgress.loading();
                break;
            case DONE:
                mProgress.loadingSuccess();
                break;
            case QUIT:
                mProgress.error();
                break;
        }
    }

    /**
     * Only id 9 is handled. Its response is cast to ListUserAuthRestResponse, and each DTO is
     * wrapped with item type 3 and appended. A null or empty auth list switches to the empty
     * state.
     */
    private void onRequestComplete(final RestRequestBase request, final RestResponseBase response) {
        switch (request.getId()) {
            case 9:
                List<DoorAuthLiteDTO> doorAuthLiteDTOs = ((ListUserAuthRestResponse)response).getResponse().getAuths();
                if (CollectionUtils.isNotEmpty(doorAuthLiteDTOs)){
                    for (DoorAuthLiteDTO doorAuthLiteDTO: doorAuthLiteDTOs){
                        AclinkModel aclinkModel = new AclinkModel();
                        aclinkModel.setDto(doorAuthLiteDTO);
                        aclinkModel.setItemType(3);
                        mAclinkModels.add(aclinkModel);
                    }
                } else {
                    mProgress.loadingSuccessButEmpty();
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Returns true only for id 9, after showing the error overlay. Other ids return false, so they
     * are not reported as handled here.
     */
    private boolean onRequestError(RestRequestBase request, int errorCode, String errorDescription){
        switch (request.getId()) {
            case 9:
                mProgress.error();
                return true;
            default:
                return false;
        }
    }

    /**
     * UiProgress.Callback hooks; no follow-up action is taken after the empty, error or
     * network-blocked states.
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
