/*
 * Shows the user's door keys in a paged list, and lets the user open a key's device list or start
 * a temporary authorization. The list holds either all keys or only face-recognition keys,
 * depending on the launch type. onCreate reads the type, builds the views, then calls loadAllData
 * or loadFaceData; each request sends mPageAnchor with a page size of 15, appends the returned
 * keys to the shared dataList and stores the next anchor. Pull-to-refresh resets the anchor and
 * the list, while onScroll requests the next page when a user-driven scroll reaches the bottom.
 * The loading footer state (Idle, Loading, TheEnd) gates paging, and UiProgress switches between
 * loading, empty, error and no-network views.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.vendor.modual.accesscontrol.customization.adapter.AvailablekeyAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListAdminAesUserKeyRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListFacialRecognitionKeyByUserRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AesUserKeyDTO;
import com.taltevo.rest.aclink.ListAdminAesUserKeyCommand;
import com.taltevo.rest.aclink.ListAdminAesUserKeyRestResponse;
import com.taltevo.rest.aclink.ListFacialRecognitionKeyByUserCommand;
import com.taltevo.rest.aclink.ListFacialRecognitionKeyByUserRestResponse;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

@Router({"access-control/mykeys", "access-control1/index"})
public class MykeyActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener, UiProgress.Callback {

    // Set true on a touch scroll and false when scrolling stops; a fling leaves it unchanged, so
    // onScroll only pages after the user has touched the list.
    private boolean isUserOperation;
    private FrameLayout mTopLayout;
    private UiProgress mUiProgress;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ListView listView;
    private AvailablekeyAdapter keyAdapter;
    private ArrayList<AesUserKeyDTO> dataList = new ArrayList<>();
    private LoadingFooter loadingFooter;

    // Anchor for the next page; null asks for the first page, and a null anchor stored after a
    // response means there are no more pages.
    private Long mPageAnchor = null;
    // TYPE_ALL selects loadAllData; any other value selects loadFaceData for the first load,
    // refresh and paging alike.
    private int mCurType;
    private static final String TAG = MykeyActivity.class.getSimpleName();
    private static final String EXTRA_TYPE = "type";
    public static final int TYPE_ALL = 0;
    public static final int TYPE_FACE = 1;

    // Puts the type into the intent; launches without this extra fall back to TYPE_ALL in
    // parseArguments.
    public static void actionActivity(Context context, int type) {
        Intent intent = new Intent(context, MykeyActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_mykey);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // initView must run before the first load, because the request callbacks use the adapter,
        // footer, UiProgress and refresh layout that it creates.
        parseArguments();
        initView();

        if (mCurType == TYPE_ALL) {
            loadAllData();
        } else {
            loadFaceData();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_accesscontrol_mykey, menu);
        return true;
    }

    // The record action opens the authorization record screen; every other item is passed to the
    // base class.
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_record: {
                AuthorizerecordActivity.actionActivity(this);
                return true;
            }
        }

        return super.onOptionsItemMildSelected(item);
    }

    private void parseArguments() {
        // TYPE_ALL is the default when the intent carries no type extra.
        mCurType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_ALL);
    }

    private void initView() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        listView = findViewById(R.id.listView);
        loadingFooter = new LoadingFooter(this);
        // The footer is added as not selectable, and it still counts in the list's item total,
        // which onScroll accounts for.
        listView.addFooterView(loadingFooter.getView(),null,false);
        listView.setOnScrollListener(this);
        // The adapter wraps dataList itself, so the load callbacks add to that list and then only
        // need to notify the adapter.
        keyAdapter = new AvailablekeyAdapter(this, dataList);

        listView.setAdapter(keyAdapter);
        final MykeyActivity activity = this;
        // Refresh clears the list, resets mPageAnchor and the footer, so a pull asks for the first
        // page again.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            dataList.clear();
            keyAdapter.notifyDataSetChanged();
            mPageAnchor = null;
            loadingFooter.setState(LoadingFooter.State.Idle);
            if (mCurType == TYPE_ALL) {
                loadAllData();
            } else {
                loadFaceData();
            }
        });

        mTopLayout = findViewById(R.id.top_layout);
        mUiProgress = new UiProgress(this, this);
        mUiProgress.attach(mTopLayout, mSwipeRefreshLayout);
        // The loading state stays up until a response, error or quit callback replaces it.
        mUiProgress.loading();


        listView.setOnItemClickListener((parent, view, position, id) -> {

            // Scan/Bluetooth is always in the rights label; remote and face opening are appended
            // only when their flags equal 1, and a null flag counts as off.
            String right = "扫码/蓝牙";
            AesUserKeyDTO dto = (AesUserKeyDTO) parent.getItemAtPosition(position);
            if (dto.getRightRemote() != null && dto.getRightRemote() == 1) {
                right += "/远程";
            }
            if (dto.getRightFaceOpen() != null && dto.getRightFaceOpen() == 1) {
                right += "/人脸开门";
            }
            // card background cycles through four gradients by position
            int resource = R.drawable.shape_bg_gradient_dark;
            switch (position % 4) {
                case 0:
                    resource = R.drawable.shape_bg_gradient_dark;
                    break;
                case 1:
                    resource = R.drawable.shape_bg_gradient_brown;
                    break;
                case 2:
                    resource = R.drawable.shape_bg_gradient_grey;
                    break;
                case 3:
                    resource = R.drawable.shape_bg_gradient_blue;
                    break;
            }

            // Opens the device list for the tapped key's door, passing its name, the rights label
            // and the card background chosen above.
            ShowDeviceListActivity.actionActivity(activity, dto.getDoorName(), right, (byte) 0, 0L, dto.getDoorId(), resource);
        });
    }


    // Starts temporary authorization for the key at a list position, using the same position-based
    // background as the item click; for example, position 6 gives 6 % 4 = 2, the grey gradient. A
    // null door id is sent as 0 and a null door name as a single space.
    public void authorize(int position) {
        AesUserKeyDTO dto = dataList.get(position);
        int resource = R.drawable.shape_bg_gradient_dark;
        switch (position % 4) {
            case 0:
                resource = R.drawable.shape_bg_gradient_dark;
                break;
            case 1:
                resource = R.drawable.shape_bg_gradient_brown;
                break;
            case 2:
                resource = R.drawable.shape_bg_gradient_grey;
                break;
            case 3:
                resource = R.drawable.shape_bg_gradient_blue;
                break;
        }
        handleAuthorize(this, dto.getHardwareId(), dto.getDoorId() == null ? 0L : dto.getDoorId(), dto.getDoorName() == null ? " " : dto.getDoorName(), resource);
    }

    // Requests one page of all keys from the current mPageAnchor. Results are appended to dataList
    // and never replace it, so a refresh must clear the list first.
    public void loadAllData() {

        final ListAdminAesUserKeyCommand cmd = new ListAdminAesUserKeyCommand();
        cmd.setPageAnchor(mPageAnchor);
        cmd.setPageSize(15);

        ListAdminAesUserKeyRequest request = new ListAdminAesUserKeyRequest(this, cmd);
        request.setRestCallback(new RestCallback() {

            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                if (request == null || response == null) {
                    return false;
                }

                ListAdminAesUserKeyRestResponse mResponse = (ListAdminAesUserKeyRestResponse) response;
                if (mResponse.getResponse() != null) {
                    // Top keys are appended before the regular keys of the same page, so they come
                    // first within that page.
                    if (mResponse.getResponse().getTopKeys() != null)
                        dataList.addAll(mResponse.getResponse().getTopKeys());

                    if (mResponse.getResponse().getAesUserKeys() != null)
                        dataList.addAll(mResponse.getResponse().getAesUserKeys());

                    keyAdapter.notifyDataSetChanged();
                }

                // A response with no body also ends paging, because the anchor becomes null.
                mPageAnchor = mResponse.getResponse() == null ? null : mResponse.getResponse().getNextPageAnchor();
                if (mPageAnchor == null)
                    loadingFooter.setState(LoadingFooter.State.TheEnd);
                else
                    loadingFooter.setState(LoadingFooter.State.Idle);

                // The empty view is chosen from the adapter's total count, so a later page with no
                // keys does not hide rows already shown.
                if (keyAdapter.getCount() == 0) {
                    mUiProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "暂无可用钥匙", null);
                } else {
                    mUiProgress.loadingSuccess();
                }


                mSwipeRefreshLayout.setRefreshing(false);

                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
                // Going back to Idle lets a later scroll retry the page; the error view is shown
                // only when no keys are listed yet.
                loadingFooter.setState(LoadingFooter.State.Idle);
                if (keyAdapter.getCount() == 0)
                    mUiProgress.error(R.drawable.uikit_blankpage_empty_icon, "数据加载失败", null);
                mSwipeRefreshLayout.setRefreshing(false);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    // On QUIT the footer and the refresh spinner are reset; with no network and no
                    // rows the no-network view is shown, otherwise the normal content.
                    case QUIT:
                        loadingFooter.setState(LoadingFooter.State.Idle);
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (!TaltevoApp.getNetHelper().isConnected() && keyAdapter.getCount() == 0) {
                            mUiProgress.networkNo();
                        } else {
                            mUiProgress.loadingSuccess();
                        }
                    default:
                        break;
                }
            }
        });

        // The request is sent only here; the callbacks above run when it finishes.
        executeRequest(request.call());
    }

    // Pages the same way as loadAllData, but for face-recognition keys, and each response adds
    // only its user keys.
    public void loadFaceData() {

        final ListFacialRecognitionKeyByUserCommand cmd = new ListFacialRecognitionKeyByUserCommand();
        cmd.setPageAnchor(mPageAnchor);
        cmd.setPageSize(15);

        ListFacialRecognitionKeyByUserRequest request = new ListFacialRecognitionKeyByUserRequest(this, cmd);
        request.setRestCallback(new RestCallback() {

            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                if (request == null || response == null) {
                    return false;
                }

                ListFacialRecognitionKeyByUserRestResponse mResponse = (ListFacialRecognitionKeyByUserRestResponse) response;
                if (mResponse.getResponse() != null && mResponse.getResponse().getAesUserKeys() != null) {
                    dataList.addAll(mResponse.getResponse().getAesUserKeys());
                    keyAdapter.notifyDataSetChanged();
                }

                mPageAnchor = mResponse.getResponse() == null ? null : mResponse.getResponse().getNextPageAnchor();
                if (mPageAnchor == null)
                    loadingFooter.setState(LoadingFooter.State.TheEnd);
                else
                    loadingFooter.setState(LoadingFooter.State.Idle);

                if (keyAdapter.getCount() == 0) {
                    mUiProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "暂无可用钥匙", null);
                } else {
                    mUiProgress.loadingSuccess();
                }
                mSwipeRefreshLayout.setRefreshing(false);

                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
                // As in loadAllData, Idle allows a retry by scrolling, and the error view appears
                // only while the list is empty.
                loadingFooter.setState(LoadingFooter.State.Idle);
                if (keyAdapter.getCount() == 0)
                    mUiProgress.error(R.drawable.uikit_blankpage_empty_icon, "数据加载失败", null);
                mSwipeRefreshLayout.setRefreshing(false);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        loadingFooter.setState(LoadingFooter.State.Idle);
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (!TaltevoApp.getNetHelper().isConnected() && keyAdapter.getCount() == 0) {
                            mUiProgress.networkNo();
                        } else {
                            mUiProgress.loadingSuccess();
                        }
                    default:
                        break;
                }
            }
        });

        executeRequest(request.call());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;

            // A fling keeps the previous value, so a fling that follows a touch scroll still
            // allows paging.
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Ignores scroll callbacks that are not part of a user touch scroll.
        if(!isUserOperation){
            return;
        }
        // Loading blocks a second request while one page is in flight; TheEnd means the last
        // stored anchor was null.
        if (loadingFooter.getState() == LoadingFooter.State.Loading || loadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // load the next page once the user scrolls to the bottom
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0) {
            // The footer is the only extra view, so 15 keys give a totalItemCount of 16; if rows
            // 10 to 15 are visible, 10 + 6 = 16 reaches the total and a page loads. A total equal
            // to the header and footer count, such as 0 + 1, means there are no key rows, so
            // nothing is loaded.
            if (totalItemCount == listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
                return;
            }

            // Paging only continues once a first page has put keys in the adapter; an empty list
            // is left to pull-to-refresh.
            if (keyAdapter.getCount() > 0) {
                loadingFooter.setState(LoadingFooter.State.Loading);
                if (mCurType == TYPE_ALL) {
                    loadAllData();
                } else {
                    loadFaceData();
                }
            }
        }
    }

    // No extra action is taken after UiProgress shows the error, empty or network-blocked views.
    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    // Hands the key's hardware id, door id, name and background to the temporary-authorization
    // screen.
    private void handleAuthorize(Context context, String hardwareId, long doorId, String doorName, int resource) {
        TempAuthorizeActivity.actionActivity(context, hardwareId, doorId, doorName, resource);


    }

}
