/*
 * Lets the user pick an apartment within a building and hands its name back to the caller. The
 * caller supplies community id, building name and building id as extras; loadData reads them and
 * runs a first search. After that, each edit of the search box schedules another search 500 ms
 * later. Searches go through AuthHandler, whose state callbacks drive the UiProgress view, and a
 * completed response with id 2 fills the list. Tapping a row that has a name sets RESULT_OK with
 * the extra "apartmentName" and finishes, while error and network-blocked retries rerun the
 * search.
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
import com.taltevo.android.modual.address.adapter.AptAdapter;
import com.taltevo.android.modual.auth.AuthHandler;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthConstant;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.address.ListApartmentsByKeywordRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Implements UiProgress.Callback itself so the progress view's retry actions call straight back
 * into search.
 */
public class ChooseApartmentActivity extends BaseFragmentActivity implements EnterpriseAuthConstant, UiProgress.Callback{
    private ListView mListView;
    private UiProgress mProgress;

    private CleanableEditText mEtSearch;

    private FrameLayout mRootContainer;
    private LinearLayout mContentContainer;

    private String mBuildingName;
    private String mApartmentName;
    private String mKeyword;

    /**
     * Connects the request layer to this screen: RUNNING shows loading, QUIT the network-blocked
     * view and DONE the content, while completed responses go to onRequestComplete. onError
     * returns false for every error.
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
    private Long mBuildingId;

    private AptAdapter mAptAdapter;
    /**
     * Shared by reference with AptAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<ApartmentDTO> mAptList = new ArrayList<>();

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // Only responses whose request id is 2 are handled; any other completion is ignored.
        if(request.getId() == 2){
            // Cleared before the emptiness check so a new result replaces the old entries instead
            // of adding to them.
            mAptList.clear();
            List<ApartmentDTO> apartmentDTOs = ((ListApartmentsByKeywordRestResponse)response).getResponse();
            if(CollectionUtils.isNotEmpty(apartmentDTOs)){
                mAptList.addAll(apartmentDTOs);
                mAptAdapter.notifyDataSetChanged();
                mProgress.loadingSuccess();
            }else{
                mProgress.loadingSuccessButEmpty();
            }
        }
    }

    /**
     * The context is cast to Activity for startActivityForResult, so a non-Activity context throws
     * ClassCastException; the result arrives with request code 101.
     */
    public static void actionActivity(Context context, Long communityId, String buildingName, Long buildingId) {
        Intent intent = new Intent(context, ChooseApartmentActivity.class);
        intent.putExtra("communityId", communityId);
        intent.putExtra("buildingName", buildingName);
        intent.putExtra("buildingId", buildingId);
        ((Activity)context).startActivityForResult(intent, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_apartment);
        initView();
        initListener();
        loadData();
    }

    private void initView(){
        mListView = findViewById(R.id.list_view);
        mRootContainer = findViewById(R.id.root_container);
        mContentContainer = findViewById(R.id.content_container);

        mProgress = new UiProgress(this, this);
        mProgress.attach(mRootContainer, mContentContainer);
        mProgress.loading();

        mEtSearch = findViewById(R.id.txt_search);
        mEtSearch.addTextChangedListener(searchTextWatcher);
        mEtSearch.setHint("\u8bf7\u8f93\u5165\u95e8\u724c");

        mAptAdapter = new AptAdapter(mAptList);
        mListView.setAdapter(mAptAdapter);
    }

    private void initListener(){
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApartmentDTO dto = (ApartmentDTO)parent.getItemAtPosition(position);
                // Rows without an apartment name are ignored and the screen stays open.
                if(dto == null || Utils.isNullString(dto.getApartmentName())){
                    return;
                }
                mApartmentName = dto.getApartmentName();
                Intent intent = new Intent();
                intent.putExtra("apartmentName", mApartmentName);
                setResult(Activity.RESULT_OK, intent);
                ChooseApartmentActivity.this.finish();
            }
        });
    }

    private void loadData(){
        Intent intent = getIntent();
        // communityId is read as a Serializable and stays null if absent, while buildingId falls
        // back to 0, so mBuildingId is never null. mKeyword is still null for this first search.
        mCommunityId = (Long) intent.getSerializableExtra("communityId");
        mBuildingName = intent.getStringExtra("buildingName");
        mBuildingId = intent.getLongExtra("buildingId", 0);
        search();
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
            // Empty text becomes "" rather than null, so every search after the first sends a
            // string keyword.
            mKeyword = TextUtils.isEmpty(s) ? "" : s.toString();
            // Removing the pending runnable before reposting means only the last edit within 500
            // ms runs a search. For example, typing three characters 200 ms apart gives one
            // search, 500 ms after the third.
            mEtSearch.removeCallbacks(runnable);
            mEtSearch.postDelayed(runnable, 500);
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            search();
        }
    };

    private void search() {
        // Combines the organisation id from WorkbenchHelper with the ids and building name
        // received from the caller and the current keyword.
        mHandler.listPropApartmentsByKeyword(WorkbenchHelper.getOrgId(), mCommunityId, mBuildingName, mKeyword, mBuildingId);
    }

    @Override
    public void todoAfterError() {
        search();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        search();
    }

    /**
     * The empty-state action does nothing here; the user can only change the keyword.
     */
    @Override
    public void todoAfterEmpty() {
    }
}
