/*
 * Lets the user pick a building in a community and returns its name and id to the caller. On
 * start, the community id from the intent is sent to AuthHandler.listBuildingByKeyword, and a
 * completed response with id 1 fills the list. Typing filters locally through AuthBuildingCache on
 * every text change, using the handler's building API key. Tapping a row with both a name and an
 * id sets RESULT_OK with the extras "buildingName" and "buildingId" and finishes. The layout is
 * shared with the apartment picker.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AuthBuildingCache;
import com.taltevo.android.modual.address.adapter.BuildingAdapter;
import com.taltevo.android.modual.auth.AuthHandler;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthConstant;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.BuildingDTO;
import com.taltevo.rest.address.ListBuildingsByKeywordRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ChooseBuildingActivity extends BaseFragmentActivity implements EnterpriseAuthConstant, UiProgress.Callback{
    private ListView mListView;
    private UiProgress mProgress;
    private CleanableEditText mEtSearch;
    private FrameLayout mRootContainer;
    private LinearLayout mContentContainer;

    private String mBuildingName;
    private String mKeyword;

    /**
     * Same bridge as in the apartment picker: request state drives UiProgress, and completed
     * responses go to onRequestComplete.
     */
    private AuthHandler mHandler = new AuthHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state){
                case RUNNING:
                    mProgress.loading();
                    break;
                case QUIT:
                    mProgress.networkblocked();
                    break;
                case DONE:
                    mProgress.loadingSuccess();
                    break;
            }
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
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int error, String errorDescription) {
            return false;
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener l, Intent intent, int requestCode) {

        }
    };

    private Long mCommunityId;

    private BuildingAdapter mBuildingAdapter;
    /**
     * Shared by reference with BuildingAdapter, so it is updated in place.
     */
    private List<BuildingDTO> mBuildingDTOs = new ArrayList<BuildingDTO>();

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // Only request id 1 is handled. A non-empty response replaces the list, while an empty one
        // leaves the current entries as they are.
        if(request.getId() == 1){
            List<BuildingDTO> buildingDTOs = ((ListBuildingsByKeywordRestResponse)response).getResponse();
            if(CollectionUtils.isNotEmpty(buildingDTOs)){
                mBuildingDTOs.clear();
                mBuildingDTOs.addAll(buildingDTOs);
                mBuildingAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The context is cast to Activity, so the caller must be an Activity; the result comes back
     * with request code 100.
     */
    public static void actionActivity(Context context, Long communityId) {
        Intent intent = new Intent(context, ChooseBuildingActivity.class);
        intent.putExtra("communityId", communityId);
        ((Activity)context).startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the apartment picker; the hint text set in initView is what
        // differs.
        setContentView(R.layout.activity_choose_apartment);
        initView();
        initListener();
        loadData();
    }

    private void initView(){
        mRootContainer = findViewById(R.id.root_container);
        mContentContainer = findViewById(R.id.content_container);

        mProgress = new UiProgress(this, this);
        mProgress.attach(mRootContainer, mContentContainer);
        mProgress.loading();

        mEtSearch = findViewById(R.id.txt_search);
        mEtSearch.setHint("\u8bf7\u8f93\u5165\u697c\u680b");
        mListView = findViewById(R.id.list_view);
        mBuildingAdapter = new BuildingAdapter(mBuildingDTOs);
        mListView.setAdapter(mBuildingAdapter);
    }

    private void initListener(){
        // Attached after initView has created mBuildingAdapter and mProgress, which search uses on
        // the first text change.
        mEtSearch.addTextChangedListener(searchTextWatcher);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                BuildingDTO buildingDTO = (BuildingDTO)parent.getItemAtPosition(position);
                // Rows lacking a name or an id are ignored, so a returned result always carries
                // both extras.
                if(buildingDTO == null || Utils.isNullString(buildingDTO.getBuildingName()) || buildingDTO.getBuildingId() == null){
                    return;
                }
                mBuildingName = buildingDTO.getBuildingName();
                Intent intent = new Intent();
                intent.putExtra("buildingName", mBuildingName);
                intent.putExtra("buildingId", buildingDTO.getBuildingId());
                setResult(Activity.RESULT_OK, intent);
                ChooseBuildingActivity.this.finish();
            }
        });
    }

    private void loadData(){
        Intent intent = getIntent();
        mCommunityId = (Long) intent.getSerializableExtra("communityId");
        // The first request goes out with mKeyword still null, because no text has been entered
        // yet.
        mHandler.listBuildingByKeyword(mCommunityId, mKeyword);
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Unlike the apartment picker there is no delay: every edit queries the local cache at
            // once.
            mKeyword = TextUtils.isEmpty(s) ? "" : s.toString();
            search(mKeyword);
        }
    };

    private void search(String keyword) {
        // Reads from the local building cache rather than the network, using the key from
        // mHandler.getBuildingApiKey().
        List<BuildingDTO> buildingDTOs = AuthBuildingCache.searchBuilding(this, mHandler.getBuildingApiKey(), keyword);
        // A non-empty match replaces the list and shows the content; no match clears the list and
        // shows the empty view. For example, a keyword matching two cached buildings leaves two
        // rows.
        if(CollectionUtils.isNotEmpty(buildingDTOs)){
            mBuildingDTOs.clear();
            mBuildingDTOs.addAll(buildingDTOs);
            mBuildingAdapter.notifyDataSetChanged();
            mProgress.loadingSuccess();
        }else{
            mBuildingDTOs.clear();
            mProgress.loadingSuccessButEmpty();
        }
    }

    @Override
    public void todoAfterError() {
        // Error and network-blocked retries resend the network request with the current keyword
        // rather than rerunning the local search.
        mHandler.listBuildingByKeyword(mCommunityId, mKeyword);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mHandler.listBuildingByKeyword(mCommunityId, mKeyword);
    }

    @Override
    public void todoAfterEmpty() {
    }
}
