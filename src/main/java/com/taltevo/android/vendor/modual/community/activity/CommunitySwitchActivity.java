/*
 * Shows a sectioned, letter-indexed list of communities and returns the tapped one to the caller
 * as the "community" extra with RESULT_OK. loadData reads the cache on a background task, filtered
 * by the search keyword, and builds the section map, with the user's related communities merged
 * into one leading section. When no keyword is set, initData moves a "nearby" section to the
 * front. That section is filled by a location fix, then a nearby-community request handled in
 * onRestComplete. All paths rebuild the shared mCommunities map on the main thread and then hand
 * it back to the adapter.
 */
package com.taltevo.android.vendor.modual.community.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.navigationbar.BaseToolbar;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.rest.community.FindNearbyMixCommunityRequest;
import com.taltevo.android.rest.community.ListAllCommunitiesRequest;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.widget.NavigatorSearchView;
import com.taltevo.android.sdk.widget.SearchHintBar;
import com.taltevo.android.sdk.widget.lettersectionslistview.LetterSectionsListView;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.IndexBarView;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.community.adapter.CommunitySectionsAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.community.FindNearbyMixCommunityCommand;
import com.taltevo.rest.community.FindNearbyMixCommunityRestResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Cause: 切换项目地址
 */
public class CommunitySwitchActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ActivityCompat.OnRequestPermissionsResultCallback,
        ChangeNotifier.ContentListener, LocateResultListener, PermissionUtils.PermissionListener, CommunitySectionsAdapter.OnCommunityListener, RestCallback {

    /**
     * Created in onCreate before onRelocate, which needs it to locate. It is stopped in onStop,
     * and locating stops in onDestroy and on the first location result.
     */
    private MapHelper mMapHelper;

    /**
     * Both toolbars attach to this container; the search toolbar stays GONE until the hint bar is
     * tapped.
     */
    private FrameLayout mLayoutToolbar;
    private BaseToolbar mToolbar;
    private BaseToolbar mSearchToolbar;
    private NavigatorSearchView searchView;

    /**
     * Current search text. Empty means no filter, and only then does initData insert the nearby
     * section.
     */
    private String mKeyWord = "";
    /**
     * Both strings are read from the application context when the activity is constructed and are
     * used as section keys in mCommunities.
     */
    private String mKeyNearBy = TaltevoApp.getContext().getResources().getString(R.string.address_community_nearby);
    private String mKeyRelated = TaltevoApp.getContext().getResources().getString(R.string.address_my_address);

    private SearchHintBar mSearchHintBar;
    private View mPreviewTextView;
    private LayoutInflater mInflater;

    private LinearLayout mHeader;

    private LetterSectionsListView mListView;
    private CommunitySectionsAdapter mAdapter;
    private IndexBarView mIndexBarView;

    private ChangeNotifier mNotifier;
    /**
     * Holds either the single nearby result or one placeholder model, so the nearby section always
     * has a row. The same list instance is put into mCommunities.
     */
    private List<CommunityModel> mNearByCommunities = new ArrayList<>();
    /**
     * Section title mapped to its communities; LinkedHashMap insertion order is the display order.
     * loadData replaces this reference, so the adapter is given the map again after each load.
     */
    private LinkedHashMap<String, List<CommunityModel>> mCommunities = new LinkedHashMap<>();

    /**
     * At most one load is kept; starting a new one cancels the previous task.
     */
    private WeakAsyncTask mLoadTask;


    /**
     * A null activity is ignored silently. The result arrives in the caller's onActivityResult
     * with the "community" extra.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CommunitySwitchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void actionActivityForResult(Fragment fragment, int requestCode) {
        if (fragment == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), CommunitySwitchActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }


    /**
     * Pinned section label overlaid on the list. position is the last first-visible row seen by
     * the scroll listener, and isShowSearchHintBar is true in browse mode and false in search
     * mode.
     */
    private TextView mTvSection;
    private int position = 0;
    private boolean isShowSearchHintBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_switch);

        // The order matters: listeners attach to views built in initViews, and initData runs
        // before loadData so the nearby placeholder is present at once. MapHelper must exist
        // before onRelocate calls locate.
        initViews();
        initListener();
        initData();
        loadData();
        requestData();

        mMapHelper = new MapHelper(this);
        onRelocate();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onStop() {
        if (mMapHelper != null) {
            mMapHelper.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops cache changes from triggering loadData on a destroyed screen.
        if (mNotifier != null) {
            mNotifier.unregister();
        }

        if (mMapHelper != null) {
            mMapHelper.stopLocate();
        }

        super.onDestroy();
    }

    private void onBack() {

        // While the search toolbar is visible, back leaves search mode and restores browse mode
        // instead of finishing.
        if (mSearchToolbar.getToolbar().getVisibility() == View.VISIBLE) {
            searchView.getSearchView().onActionViewCollapsed();

            mSearchToolbar.getToolbar().setVisibility(View.GONE);
            searchView.getEditText().setEnabled(false);
            searchView.getEditText().clearFocus();

            showSearchHintBar();
            // Puts the nearby section back at the front when the keyword is empty, then redraws.
            initData();
            mAdapter.notifyDataSetChanged();

        } else {
            finish();
        }
    }

    @SuppressLint("RestrictedApi")
    private void initViews() {
        mInflater = LayoutInflater.from(this);

        mLayoutToolbar = findViewById(R.id.layout_toolbar);

        // The search toolbar is hidden right away, so the titled toolbar is what shows first.
        mSearchToolbar = new BaseToolbar(this);
        mSearchToolbar.getView(mLayoutToolbar);

        searchView = new NavigatorSearchView(this);
        mSearchToolbar.setCustomView(searchView);

        searchView.getEditText().setTextSize(16);
        searchView.getEditText().setTextColor(getResources().getColor(R.color.sdk_color_008));
        searchView.getEditText().setEnabled(true);
        searchView.showButton(false);

        mSearchToolbar.setShowDivide(true);
        mSearchToolbar.getToolbar().setVisibility(View.GONE);

        mToolbar = new BaseToolbar(this);
        mToolbar.getView(mLayoutToolbar);
        mToolbar.setTitle("全部地址");
        mToolbar.setShowDivide(true);

        mSearchHintBar = new SearchHintBar(this);
        mSearchHintBar.setSearchHint(R.string.search_hint);

        // List header that holds the search hint bar in browse mode and is emptied in search mode.
        mHeader = new LinearLayout(this);

        // Runs before mTvSection, mListView and mAdapter are assigned, so here it only sets the
        // flag and adds the hint bar to the header.
        showSearchHintBar();

        mListView = findViewById(R.id.listView);
        mListView.addHeaderView(mHeader);

        // Inflated against the list with attachToRoot false, so they get list layout params
        // without being added to it.
        mIndexBarView = (IndexBarView) mInflater.inflate(R.layout.layout_index_bar_view, mListView, false);
        mPreviewTextView = mInflater.inflate(R.layout.layout_sectionlistview_preview, mListView, false);
        mListView.setIndexBarView(mIndexBarView);
        mListView.setPreviewView(mPreviewTextView);

        mAdapter = new CommunitySectionsAdapter(this, mListView, mHeader, mIndexBarView);
        mAdapter.setData(mCommunities);
        mAdapter.setOnCommunityListener(this);
        mListView.setIndexBarVisibility(true);
        mListView.setAdapter(mAdapter);

        // Looked up last, so the earlier showSearchHintBar call sees it as null and skips it.
        mTvSection = findViewById(R.id.include_section);
    }

    private void showSearchHintBar() {
        isShowSearchHintBar = true;

        if (mTvSection != null) {
            // The pinned label shows only once the list has scrolled past row 0, which is the
            // header.
            mTvSection.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        }

        if (mListView != null) {
            mListView.setIndexBarVisibility(true);
        }

        if (mAdapter != null) {
            mAdapter.setShowSearchHintBar(true);
        }

        // The hint bar must not already be in mHeader, because addView throws
        // IllegalStateException for a view that has a parent. hideSearchHintBar's removeAllViews
        // clears it before this is called again from onBack.
        mHeader.addView(mSearchHintBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void hideSearchHintBar() {
        isShowSearchHintBar = false;

        if (mTvSection != null) {
            mTvSection.setVisibility(View.GONE);
        }

        if (mListView != null) {
            mListView.setIndexBarVisibility(false);
        }

        if (mAdapter != null) {
            mAdapter.setShowSearchHintBar(false);
        }

        // Removing the hint bar lets search results start at the top of the list.
        mHeader.removeAllViews();
    }

    private void initListener() {
        mSearchHintBar.setOnClickListener(this);
        mListView.setOnItemClickListener(this);

        // Registers this activity so that a change to the community cache calls onContentDirty,
        // which reloads the list.
        mNotifier = new ChangeNotifier(this, CacheProvider.CacheUri.COMMUNITY, this).register();


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Updates happen only when the first visible row changes. Row 0 is the header, so
                // firstVisibleItem 0 hides the label. firstVisibleItem 5 shows the section of row
                // 5, but only in browse mode.
                if (position == firstVisibleItem)
                    return;
                position = firstVisibleItem;
                if (position > 0) {
                    String section = mAdapter.getSection(firstVisibleItem);
                    mTvSection.setVisibility(isShowSearchHintBar ? View.VISIBLE : View.GONE);
                    mTvSection.setText(section);
                } else {
                    mTvSection.setVisibility(View.GONE);
                }
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // nothing to do
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                // nothing to do
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts loadData with the new keyword, cancelling the previous load.
                mKeyWord = s == null ? "" : s.toString();
                loadData();
            }
        });

        mToolbar.setOnToolbarClickListener(new BaseToolbar.OnToolbarClickListener() {
            @Override
            public void onBackClick() {
                onBack();
            }

            @Override
            public void onTitleClick(String content) {

            }
        });

        mSearchToolbar.setOnToolbarClickListener(new BaseToolbar.OnToolbarClickListener() {
            @Override
            public void onBackClick() {
                onBack();
            }

            @Override
            public void onTitleClick(String s) {

            }
        });
    }


    /**
     * Always drops the nearby section first, so during a search the results have no nearby
     * section. With no keyword it rebuilds the map with nearby inserted first: for example,
     * {Related, A, B} becomes {Nearby, Related, A, B}. mCommunities is changed in place, so an
     * adapter holding the same map sees the change after notifyDataSetChanged.
     */
    private void initData() {
        // 组装地址列表
        mCommunities.remove(mKeyNearBy);

        if (Utils.isNullString(mKeyWord)) {
            LinkedHashMap<String, List<CommunityModel>> communityModelList = new LinkedHashMap<>();
            // The placeholder keeps the nearby section visible before any location result arrives.
            if (mNearByCommunities.size() == 0) {
                // 为了显示附近
                mNearByCommunities.add(new CommunityModel());
            }
            communityModelList.put(mKeyNearBy, mNearByCommunities);
            communityModelList.putAll(mCommunities);
            mCommunities.clear();
            mCommunities.putAll(communityModelList);
        }
    }

    private void loadData() {
        if (mLoadTask != null) {
            mLoadTask.cancel(true);
            mLoadTask = null;
        }
        mLoadTask = new WeakAsyncTask<Object, Object, LinkedHashMap<String, List<CommunityModel>>, Object>(this) {

            @Override
            protected LinkedHashMap<String, List<CommunityModel>> doInBackground(Object ref, Object... params) {
                // mKeyWord is read on the background thread when the task runs, and both cache
                // queries are filtered by it.
                LinkedHashMap<String, List<CommunityModel>> relatedCommunities = CommunityCache.getUserRelatedCommunity(CommunitySwitchActivity.this, mKeyWord);
                LinkedHashMap<String, List<CommunityModel>> allCommunities = CommunityCache.getCommunitiesOrderByCapitalPinyin(CommunitySwitchActivity.this, false, mKeyWord);

                // With no related communities, the alphabetical map is returned as is.
                if (relatedCommunities == null || relatedCommunities.size() == 0) {
                    return allCommunities;
                }

                LinkedHashMap<String, List<CommunityModel>> communityModelList = new LinkedHashMap<>();

                Iterator<String> iterator = relatedCommunities.keySet().iterator();
                List<CommunityModel> list = new ArrayList<>();
                // All related groups are flattened into one list under mKeyRelated, placed before
                // the alphabetical sections. For example, related {X:[a], Y:[b,c]} becomes
                // Related:[a,b,c] followed by every section of allCommunities.
                while (iterator.hasNext()) {
                    list.addAll(relatedCommunities.get(iterator.next()));
                }

                communityModelList.put(mKeyRelated, list);
                communityModelList.putAll(allCommunities);

                return communityModelList;
            }

            @Override
            protected void onPostExecute(Object ref, LinkedHashMap<String, List<CommunityModel>> result) {
                super.onPostExecute(ref, result);
                // The loaded map replaces mCommunities, which drops the current nearby section, so
                // initData adds it back before the adapter is reset.
                mCommunities = result;
                initData();

                mAdapter.setData(mCommunities);
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        };
        ThreadUtil.executeAsyncTask(mLoadTask);
    }

    /**
     * 请求社区列表
     */
    private void requestData() {
        ListAllCommunitiesRequest request = new ListAllCommunitiesRequest(this);
        executeRequest(request.call());
    }

    /**
     * 搜索周边小区
     */
    private void findNearbyMixCommunity(double longitude, double latitude) {
        // The command carries the fix's coordinates. With this activity as the callback, the reply
        // comes to onRestComplete, onRestError or onRestStateChanged.
        FindNearbyMixCommunityCommand cmd = new FindNearbyMixCommunityCommand();
        cmd.setLongitude(longitude);
        cmd.setLatitude(latitude);
        FindNearbyMixCommunityRequest request = new FindNearbyMixCommunityRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // getItemAtPosition accounts for the header offset. The header was added with
        // addHeaderView(View), so its data is null and a tap on it is ignored.
        Object object = mListView.getItemAtPosition(position);
        if (object != null) {
            CommunityModel communityModel = (CommunityModel) object;
            // Rows whose model has a null id cannot be selected, and a tap on one leaves the
            // screen open.
            if (communityModel.getId() != null) {
                Intent intent = new Intent();
                intent.putExtra("community", communityModel);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        loadData();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast expects that this callback receives only nearby-community responses.
        FindNearbyMixCommunityRestResponse restResponse = (FindNearbyMixCommunityRestResponse) response;
        CommunityInfoDTO communityInfoDTO = restResponse.getResponse();
        if (communityInfoDTO != null) {
            // Replaces the nearby section with the single wrapped result and moves it to the
            // front, the same reordering as initData. This step does not check the keyword.
            mCommunities.remove(mKeyNearBy);

            LinkedHashMap<String, List<CommunityModel>> communityModelList = new LinkedHashMap<>();

            mNearByCommunities.clear();
            mNearByCommunities.add(CommunityHelper.wrap(communityInfoDTO));
            communityModelList.put(mKeyNearBy, mNearByCommunities);
            communityModelList.putAll(mCommunities);
            mCommunities.clear();
            mCommunities.putAll(communityModelList);

            mAdapter.setData(mCommunities);
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // The adapter's locate status is set to 2 only here, after a successful nearby lookup.
            mAdapter.setLocateStatus(2);

        } else {
            findNearByMixCommunityFailed();
            String info = restResponse.getErrorDescription();
            // Shows the server's error description when it is non-empty, otherwise a fixed
            // message.
            info = Utils.isNullString(info) ? "附近没有搜索到项目地址，请手动选择" : info;
            ToastManager.show(this, info);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        findNearByMixCommunityFailed();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the QUIT state is handled, as a failed lookup; other states are ignored.
        switch (state) {
            case QUIT:
                findNearByMixCommunityFailed();
                String info = "附近没有搜索到项目地址，请手动选择";
                ToastManager.show(this, info);
                break;
        }
    }

    @Override
    public void locateResult(LocationMsg locationMsg) {
        // Locating stops on the first result, so one fix starts at most one nearby request.
        mMapHelper.stopLocate();
        switch (locationMsg.getLocateType()) {
            // Only these three location type codes start the nearby request; any other code takes
            // the failure path.
            case 61:
            case 161:
            case 66:
                // 请求附近小区
                findNearbyMixCommunity(locationMsg.getLongitude(), locationMsg.getLatitude());
                break;

            default:
                findNearByMixCommunityFailed();
                String info = "附近没有搜索到项目地址，请手动选择";
                ToastManager.show(this, info);
                break;
        }
    }

    @Override
    public void onRelocate() {
        // With location permission, status 0 is set and locating starts. Without it, a dialog sets
        // status 1 on cancel, or on confirm requests permission with request code 0. That request
        // comes back through onRequestPermissionsResult to onPermissionGranted or
        // onPermissionDenied.
        if (PermissionUtils.hasPermissionForLocation(CommunitySwitchActivity.this)) {
            mAdapter.setLocateStatus(0);
            mMapHelper.locate(this);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(CommunitySwitchActivity.this);
            builder.setTitle(R.string.address_community_request_permission_title)
                    .setMessage(R.string.address_community_request_permission_message)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mAdapter.setLocateStatus(1);
                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PermissionUtils.requestPermissions(CommunitySwitchActivity.this, PermissionUtils.PERMISSION_LOCATION, 0);
                        }
                    })
                    .create().show();
        }

    }

    /**
     * Shared failure path for errors, QUIT and unusable fixes. It rebuilds the map through
     * initData, which keeps the placeholder or the last result, then sets the adapter's locate
     * status to 1.
     */
    private void findNearByMixCommunityFailed() {
        initData();
        mAdapter.setData(mCommunities);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setLocateStatus(1);
    }

    @Override
    public void onClick(View v) {
        // Registered only on the search hint bar. It switches to search mode by showing the search
        // toolbar, focusing the editor and removing the hint bar from the header.
        mSearchToolbar.getToolbar().setVisibility(View.VISIBLE);

        searchView.getSearchView().onActionViewExpanded();
        searchView.getEditText().setEnabled(true);
        searchView.getEditText().requestFocus();

        hideSearchHintBar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When PermissionUtils returns true the result stops here; otherwise the base class
        // handles it.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Once permission is granted, onRelocate now takes the path that starts locating.
        onRelocate();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        mAdapter.setLocateStatus(1);
    }
}
