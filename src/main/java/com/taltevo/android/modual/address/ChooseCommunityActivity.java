/*
 * Lets the user pick a community in a city from a list sectioned by letter, and returns the choice
 * to the calling activity. On creation it reads the city id and asks mHandler for a network
 * search, whose response reaches onRequestComplete. Each edit of the search box instead runs
 * search, which queries AuthCommunityCache on a background thread. Both paths clear and refill the
 * shared groups and items lists through loadCommunities, which also sets the side-bar letters.
 * Tapping a community entry returns its id and name with RESULT_OK, and touching a side-bar letter
 * scrolls the list to that section.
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
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AuthCommunityCache;
import com.taltevo.android.modual.auth.AuthHandler;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthConstant;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.PinnedSectionListView;
import com.taltevo.android.utils.PinyinUtil;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.apply.adapter.BrandAdapter;
import com.taltevo.android.vendor.modual.park.model.Item;
import com.taltevo.android.vendor.modual.park.widget.SideBar;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.SearchCommunitiesRestResponse;
import com.taltevo.rest.community.CommunityDoc;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ChooseCommunityActivity extends BaseFragmentActivity implements EnterpriseAuthConstant, UiProgress.Callback , SideBar.OnTouchingLetterChangedListener {

    private FrameLayout mRootContainer;
    private LinearLayout mContentContainer;
    private UiProgress mProgress;
    private CleanableEditText mEtSearch;
    private SideBar mSideBar;
    private PinnedSectionListView mListView;
    private TextView mDialog;

    /**
     * Read from the "cityId" extra in loadData; it is 0 when the extra is absent.
     */
    private long mCityId;
    private BrandAdapter mAdapter;

    /**
     * Starts the picker for a result with request code 99. The context must be an Activity because
     * of the cast. The chosen community comes back to that activity's onActivityResult in the
     * key_community_id and key_community_name extras.
     */
    public static void actionActivity(Context context, long cityId) {
        Intent intent = new Intent(context, ChooseCommunityActivity.class);
        intent.putExtra("cityId", cityId);
        ((Activity) context).startActivityForResult(intent, 99);
    }

    /**
     * Latest search text. It stays null until the search box first changes, so the first network
     * search sends a null keyword. search and its worker thread compare against it to discard
     * results for text that has since changed.
     */
    protected String mKeyword;
    /**
     * Sends network requests through this activity's executeRequest and turns request states into
     * progress-view states. Completed responses are handed to onRequestComplete.
     */
    private AuthHandler mHandler = new AuthHandler(this) {

        @Override
        public void call(Request request) {
            ChooseCommunityActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
          return false;
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
          switch (state) {
            case RUNNING:
              mProgress.loading();
              break;
            case QUIT:
              mProgress.networkblocked();
              break;
            case DONE:
              mProgress.loadingSuccess();
              break;
            default:
              break;
          }
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
          ChooseCommunityActivity.this.onRequestComplete(request, response);
        }

        @Override
        public void progressHide() {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int resultCode) {

        }
    };

    /**
     * Handles the network search result. The cast assumes the only request sent is
     * searchCommunities. Every non-empty result builds a fresh adapter over the rebuilt items; an
     * empty result shows the empty view and leaves the old list in place.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        SearchCommunitiesRestResponse searchCommunitiesRestResponse = (SearchCommunitiesRestResponse) response;
        final List<CommunityDoc> communityDocs = searchCommunitiesRestResponse.getResponse();
        if (CollectionUtils.isNotEmpty(communityDocs)) {
            groups.clear();
            items.clear();
            loadCommunities(communityDocs);
            mAdapter = new BrandAdapter(this, -1, items);
            mListView.setAdapter(mAdapter);
            mProgress.loadingSuccess();
        }else {
            mProgress.loadingSuccessButEmpty();
        }
    }

    /**
     * groups holds the section letters in first-seen order. items is the flat list behind the
     * adapter, mixing headers (type 0) and entries (type 1). Both must be cleared before each
     * reload.
     */
    private ArrayList<String> groups = new ArrayList<String>();
    private ArrayList<Item> items = new ArrayList<Item>();

    /**
     * Turns documents into list rows in input order, skipping any with a null or empty name. A
     * header is inserted only the first time a letter appears. For example, sort keys "an", "ai",
     * "bo" give A, entry, entry, B, entry.
     */
    private void loadCommunities(List<CommunityDoc> communityDocs){
        if (CollectionUtils.isNotEmpty(communityDocs)){
            for (CommunityDoc communityDoc : communityDocs) {
                if (Utils.isNullString(communityDoc.getName())){
                    continue;
                }

                String name = communityDoc.getName().trim();
                String py = PinyinUtil.getSortKey(name);
                // When the sort key is empty, the entry is still added but gets no header of its
                // own.
                if (!Utils.isNullString(py)){
                    // Only the first character of the key, upper-cased, decides the section; a key
                    // "bei" gives section "B".
                    String first = py.substring(0, 1).toUpperCase();
                    if (!groups.contains(first)){
                        groups.add(first);
                        // Section header item
                        Item group = new Item();
                        group.type = 0;
                        group.text = first;
                        items.add(group);
                    }
                }

                // Community entry item
                Item item = new Item();
                item.type = 1;
                item.text = name;
                item.parentId = communityDoc.getId();
                items.add(item);
            }

            // With no letters at all, the side bar is hidden rather than left showing old letters.
            if (CollectionUtils.isNotEmpty(groups)){
                mSideBar.setLetters(groups.toArray(new String[groups.size()]));
            }else {
                mSideBar.setVisibility(View.GONE);
            }
        }else {
            mProgress.loadingSuccessButEmpty();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initListeners, which uses mListView and mSideBar. loadData
        // comes last so that mProgress exists when request states arrive.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_community);
        initViews();
        initListeners();
        loadData();
    }

    private void loadData() {
        mCityId = getIntent().getLongExtra("cityId", 0);
        mHandler.searchCommunities(mCityId,mKeyword);
    }

    private void initViews() {
        this.mRootContainer = findViewById(R.id.root_container);
        this.mContentContainer = findViewById(R.id.content_container);
        // The progress view is attached over the content container and starts in the loading state
        // until the first result arrives.
        this.mProgress = new UiProgress(this, this);
        this.mProgress.attach(mRootContainer, mContentContainer);
        this.mProgress.loading();

        this.mEtSearch = findViewById(R.id.txt_search);
        this.mEtSearch.addTextChangedListener(searchTextWatcher);
        this.mEtSearch.setHint("请输入小区");

        this.mSideBar = findViewById(R.id.side_bar);
        this.mDialog = findViewById(R.id.dialog);
        this.mListView = findViewById(R.id.list);
        // The side bar shows the touched letter in this TextView.
        this.mSideBar.setTextView(mDialog);
        this.mListView.setShadowVisible(false);
    }

    /**
     * Searches from the search box. Each call starts its own thread, and overlapping threads are
     * reconciled only through the keyword check.
     */
    private void search(String keyword){
        synchronized (mKeyword){
            mKeyword = keyword;
        }

        new Thread(){
            @Override
            public void run() {
                super.run();

                // Skip if the keyword changed in the meantime
                if (!keyword.equals(mKeyword)){
                    return;
                }
                // Runs off the UI thread, and uses the handler's community API key together with
                // the keyword.
                final List<CommunityDoc> communityDocs = AuthCommunityCache.searchCommunity(ChooseCommunityActivity.this, mHandler.getCommunityApiKey(), keyword);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drop results whose keyword is no longer the current one
                        if (!keyword.equals(mKeyword)) {
                            return;
                        }
                        if (CollectionUtils.isNotEmpty(communityDocs)) {
                            groups.clear();
                            items.clear();
                            loadCommunities(communityDocs);
                            // An adapter is created only if the network response has not already
                            // created one; otherwise the existing adapter is told that items was
                            // refilled.
                            if (mAdapter == null) {
                                mAdapter = new BrandAdapter(ChooseCommunityActivity.this, -1, items);
                                mListView.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                            mProgress.loadingSuccess();
                        }else {
                            mProgress.loadingSuccessButEmpty();
                        }
                    }
                });
            }
        }.start();
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(Editable s) {
            // An empty or null edit becomes "", so clearing the box still triggers a search.
            mKeyword = !TextUtils.isEmpty(s) ? s.toString() : "";
            search(mKeyword);
        }
    };

    private void initListeners() {
        this.mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes items directly. Header rows (type 0) are ignored, and
                // only entries (type 1) close the screen with a result.
                Item item = items.get(position);
                if (item.type == 1){
                    Intent intent = new Intent();
                    intent.putExtra("key_community_id", item.parentId);
                    intent.putExtra("key_community_name", item.text);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        this.mSideBar.setOnTouchingLetterChangedListener(this);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (mAdapter != null){
            // The adapter maps the first character of the letter to a list position. -1 means no
            // such section, so the list is left where it is.
            int position = mAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                this.mListView.setSelection(position);
            }
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // After an error, the network search is retried with the same city and the current
        // keyword.
        mHandler.searchCommunities(mCityId, mKeyword);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retries the same city and keyword search after the network-blocked view is shown.
        mHandler.searchCommunities(mCityId, mKeyword);
    }

}
