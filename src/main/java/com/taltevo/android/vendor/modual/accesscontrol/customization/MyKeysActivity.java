/*
 * Shows a paged list of door keys, either all keys or face-recognition keys, chosen by the type
 * extra read at creation. Each mode has its own request id (1003 or 1002) and its own page anchor
 * field. The first load, pull-to-refresh and scrolling to the bottom all call the same list
 * method, and onRestComplete switches on the request id to append the returned page to dataList,
 * which the adapter reads directly. A null anchor on the sent command marks a first page, so the
 * list is cleared before the page is appended. A separate request with id 2 fetches a face photo
 * sync status, while footer states and UiSceneView scenes gate further loading and show empty,
 * failed, offline or loaded states.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.accesscontrol.customization.adapter.MyKeyAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListAdminAesUserKeyRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListFacialRecognitionKeyByUserRequest;
import com.taltevo.android.vendor.modual.accesscontrol.userside.rest.GetPhotoSyncResultRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AesUserKeyDTO;
import com.taltevo.rest.aclink.GetPhotoSyncResultResponse;
import com.taltevo.rest.aclink.GetPhotoSyncResultRestResponse;
import com.taltevo.rest.aclink.ListAdminAesUserKeyCommand;
import com.taltevo.rest.aclink.ListAdminAesUserKeyRestResponse;
import com.taltevo.rest.aclink.ListAesUserKeyByUserResponse;
import com.taltevo.rest.aclink.ListFacialRecognitionKeyByUserCommand;
import com.taltevo.rest.aclink.ListFacialRecognitionKeyByUserResponse;
import com.taltevo.rest.aclink.ListFacialRecognitionKeyByUserRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Acts as its own scroll listener and REST callback, so all three requests report back to the
 * switch statements below, keyed by the id set on each request.
 */
public class MyKeysActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener, RestCallback {
    private final static String TAG = MyKeysActivity.class.getSimpleName();

    private static final String EXTRA_TYPE = "type";
    public static final int TYPE_ALL = 0;
    public static final int TYPE_FACE = 1;
    /**
     * Set once in parseArguments; every load path branches on it.
     */
    private int mCurType;   //0（所有钥匙），1（人脸钥匙）

    /**
     * The same list instance is handed to MyKeyAdapter, so each change must be followed by
     * notifyDataSetChanged; it is also serialized whole for the settings screen.
     */
    private List<AesUserKeyDTO> dataList = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView listView;
    private LoadingFooter loadingFooter;
    /**
     * True only between a touch-scroll start and the next idle state, so onScroll calls caused by
     * layout or data changes do not start page loads.
     */
    private boolean isUserOperation;
    private MyKeyAdapter keyAdapter;
    private UiSceneView mUiSceneView;
    private FrameLayout mTopLayout;
    /**
     * Anchor for the next page in TYPE_ALL mode; null requests the first page, and it is replaced
     * by each response's next anchor.
     */
    private Long mPageAnchor = null;
    /**
     * Same role for TYPE_FACE mode, kept separate so each list method reads only its own anchor.
     */
    private Long mNextPageAnchor = null;
    /**
     * Face sync status from request 2, set to 0 when the response or its status is null.
     */
    private byte mFaceStatus;

    /**
     * Any type other than TYPE_ALL takes the face branch in onCreate, in the refresh listener and
     * in onScroll.
     */
    public static void actionActivity(Context context, int type) {
        Intent intent = new Intent(context, MyKeysActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_mykey);
        parseArguments();
        initView();
        // Only the all-keys mode enables auth-type clicks in the adapter; in either mode the first
        // load is sent with a null anchor.
        if (mCurType == TYPE_ALL) {
            keyAdapter.setAuthTypeClickable(true);
            listAdminAesUserKey();
        } else {
            keyAdapter.setAuthTypeClickable(false);
            listFacialRecognitionKeyByUser();
        }

        // Sent alongside the key load; its result arrives on its own under id 2.
        getPhotoSyncResult();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.setting) {
            // Passes only the pages loaded so far, serialized as JSON.
            AccessControlSettingActivity1.actionActivity(MyKeysActivity.this, GsonHelper.toJson(dataList));
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void parseArguments() {
        // A missing extra defaults to 0, which equals TYPE_ALL.
        mCurType = getIntent().getIntExtra(EXTRA_TYPE, 0);
    }

    private void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        listView = findViewById(R.id.listView);
        loadingFooter = new LoadingFooter(this);
        // The footer is marked not selectable and counts toward totalItemCount in onScroll, which
        // the end-of-list check relies on.
        listView.addFooterView(loadingFooter.getView(), null, false);
        keyAdapter = new MyKeyAdapter(dataList);
        listView.setAdapter(keyAdapter);
        listView.setOnScrollListener(this);
        // Resets both anchors so the next request is a first page, puts the footer back to Idle so
        // paging can resume after TheEnd, and empties the list at once.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mPageAnchor = null;
            mNextPageAnchor = null;
            loadingFooter.setState(LoadingFooter.State.Idle);
            dataList.clear();
            keyAdapter.notifyDataSetChanged();
            if (mCurType == TYPE_ALL) {
                listAdminAesUserKey();
            } else {
                listFacialRecognitionKeyByUser();
            }
        });
        loadingFooter.setState(LoadingFooter.State.Idle);

        mTopLayout = findViewById(R.id.top_layout);
        mUiSceneView = new UiSceneView(this, mSwipeRefreshLayout);
        mUiSceneView.setEmptyMsg("暂无可用钥匙");
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setFailedImage(R.drawable.uikit_blankpage_empty_icon);
        mUiSceneView.setEmptyImage(R.drawable.uikit_blankpage_empty_icon);
        mUiSceneView.setRetryOnFailEnable(false);
        mTopLayout.addView(mUiSceneView.getView());

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The footer is not selectable, so clicks reach this listener only for key rows.
            AesUserKeyDTO item = (AesUserKeyDTO) parent.getItemAtPosition(position);
            MyKeyDetailActivity.actionActivity(MyKeysActivity.this, GsonHelper.toJson(item));
        });
    }

    /**
     * Takes a dataList index. The background cycles through four gradients by index, e.g. position
     * 5 gives 5 % 4 = 1, the brown one. A null door id becomes 0 and a null door name becomes a
     * single space before TempAuthorizeActivity is launched.
     */
    public void authorize(int position) {
        AesUserKeyDTO item = dataList.get(position);
        // The initial value is the fallback; the default branch leaves it unchanged.
        int bgRes = R.drawable.shape_bg_gradient_dark;
        switch (position % 4) {
            case 0:
                bgRes = R.drawable.shape_bg_gradient_dark;
                break;
            case 1:
                bgRes = R.drawable.shape_bg_gradient_brown;
                break;
            case 2:
                bgRes = R.drawable.shape_bg_gradient_grey;
                break;
            case 3:
                bgRes = R.drawable.shape_bg_gradient_blue;
                break;
            default:
                break;
        }
        handleAuthorize(this, item.getHardwareId(), item.getDoorId() == null ? 0 : item.getDoorId(), item.getDoorName() == null ? " " : item.getDoorName(), bgRes);
    }

    public void listAdminAesUserKey() {
        ListAdminAesUserKeyCommand cmd = new ListAdminAesUserKeyCommand();
        cmd.setPageAnchor(mPageAnchor);
        // Fifteen keys per page; face mode uses the same size.
        cmd.setPageSize(15);
        ListAdminAesUserKeyRequest request = new ListAdminAesUserKeyRequest(this, cmd);
        // Id 1003 is the key that onRestComplete, onRestError and onRestStateChanged switch on to
        // route this request.
        request.setId(1003);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    public void listFacialRecognitionKeyByUser() {
        ListFacialRecognitionKeyByUserCommand cmd = new ListFacialRecognitionKeyByUserCommand();
        // Reads mNextPageAnchor rather than mPageAnchor, so face mode pages independently of the
        // all-keys anchor.
        cmd.setPageAnchor(mNextPageAnchor);
        cmd.setPageSize(15);
        ListFacialRecognitionKeyByUserRequest request = new ListFacialRecognitionKeyByUserRequest(this, cmd);
        request.setId(1002);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void getPhotoSyncResult() {
        GetPhotoSyncResultRequest request = new GetPhotoSyncResultRequest(this);
        // Id 2 is handled only in onRestComplete; its errors and state changes fall to the default
        // branches.
        request.setId(2);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void handleAuthorize(Context context, String hardwareId, long doorId, String doorName, int bgRes) {
        TempAuthorizeActivity.actionActivity(context, hardwareId, doorId, doorName, bgRes);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Responses are cast per case, so each id must match the request class it was set on.
        switch (request.getId()) {
            case 1003:
                ListAdminAesUserKeyCommand listAdminAesUserKeyCommand = (ListAdminAesUserKeyCommand) request.getCommand();
                // The anchor on the sent command, not the current field, decides whether this is a
                // first page; a null anchor clears the list so a refresh replaces rather than
                // appends.
                if (listAdminAesUserKeyCommand.getPageAnchor() == null) {
                    dataList.clear();
                }
                ListAesUserKeyByUserResponse listAesUserKeyByUserResponse = ((ListAdminAesUserKeyRestResponse) response).getResponse();
                if (listAesUserKeyByUserResponse != null) {
                    // Within each page, top keys are added ahead of the regular keys.
                    if (CollectionUtils.isNotEmpty(listAesUserKeyByUserResponse.getTopKeys())) {
                        dataList.addAll(listAesUserKeyByUserResponse.getTopKeys());
                    }

                    if (CollectionUtils.isNotEmpty(listAesUserKeyByUserResponse.getAesUserKeys())) {
                        dataList.addAll(listAesUserKeyByUserResponse.getAesUserKeys());
                    }

                    keyAdapter.notifyDataSetChanged();

                    // A null next anchor marks the last page; TheEnd then stops onScroll from
                    // loading more.
                    mPageAnchor = listAesUserKeyByUserResponse.getNextPageAnchor();
                    if (mPageAnchor != null) {
                        loadingFooter.setState(LoadingFooter.State.Idle);
                    } else {
                        loadingFooter.setState(LoadingFooter.State.TheEnd);
                    }

                }
                // If the response body was null, mPageAnchor keeps its earlier value. For example,
                // a first page with no keys and no anchor leaves the count at 0 and the anchor
                // null, so the empty scene shows.
                if (mPageAnchor == null && keyAdapter.getCount() == 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                } else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }
                // The refresh spinner is stopped here for this id, whereas the face list stops it
                // on the DONE state.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                break;
            case 1002:
                ListFacialRecognitionKeyByUserCommand listKeyByUserCommand = (ListFacialRecognitionKeyByUserCommand) request.getCommand();
                if (listKeyByUserCommand.getPageAnchor() == null) {
                    dataList.clear();
                }
                ListFacialRecognitionKeyByUserResponse listKeyByUserResponse = ((ListFacialRecognitionKeyByUserRestResponse) response).getResponse();
                if (listKeyByUserResponse != null) {
                    // An empty page ends paging without updating mNextPageAnchor, so the anchor
                    // keeps the value that was sent with this request.
                    if (CollectionUtils.isNotEmpty(listKeyByUserResponse.getAesUserKeys())) {
                        dataList.addAll(listKeyByUserResponse.getAesUserKeys());
                        keyAdapter.notifyDataSetChanged();

                        mNextPageAnchor = listKeyByUserResponse.getNextPageAnchor();
                        if (mNextPageAnchor != null) {
                            loadingFooter.setState(LoadingFooter.State.Idle);
                        } else {
                            loadingFooter.setState(LoadingFooter.State.TheEnd);
                        }
                    } else {
                        loadingFooter.setState(LoadingFooter.State.TheEnd);
                    }


                }
                if (mNextPageAnchor == null && keyAdapter.getCount() == 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                } else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }
                break;
            case 2:
                if (response != null) {
                    GetPhotoSyncResultResponse getPhotoSyncResultResponse = ((GetPhotoSyncResultRestResponse) response).getResponse();
                    // A missing response body and a null status both map to 0.
                    mFaceStatus = getPhotoSyncResultResponse == null || getPhotoSyncResultResponse.getFaceSyncStatus() == null ? 0 : getPhotoSyncResultResponse.getFaceSyncStatus();
                    if (mFaceStatus != 0) {
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        switch (request.getId()) {
            case 1003:
                // The failure scene replaces only an empty list. With keys already shown they
                // stay, and the footer goes back to Idle with the anchor unchanged, so scrolling
                // to the end requests the same page again.
                if (keyAdapter.getCount() == 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                loadingFooter.setState(LoadingFooter.State.Idle);
                break;
            case 1002:
                if (keyAdapter.getCount() == 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                loadingFooter.setState(LoadingFooter.State.Idle);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case 1003:
                switch (state) {
                    // QUIT stops the spinner and resets the footer; the network scene shows only
                    // when offline with nothing loaded, otherwise the success scene.
                    case QUIT:
                        mSwipeRefreshLayout.setRefreshing(false);
                        loadingFooter.setState(LoadingFooter.State.Idle);
                        if (!TaltevoApp.getNetHelper().isConnected() && keyAdapter.getCount() == 0) {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
                        } else {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        }
                        break;
                }
                break;
            case 1002:
                switch (state) {
                    case QUIT:
                        mSwipeRefreshLayout.setRefreshing(false);
                        loadingFooter.setState(LoadingFooter.State.Idle);
                        if (!TaltevoApp.getNetHelper().isConnected() && keyAdapter.getCount() == 0) {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
                        } else {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        }
                        break;
                    // A finished face request stops any refresh spinner still running.
                    case DONE:
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The fling state falls to default and keeps the flag from the preceding touch scroll, so
        // a fling that follows a drag can still start a load.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isUserOperation) {
            return;
        }
        // Loading blocks duplicate requests while one is in flight, and TheEnd stops paging after
        // the last page.
        if (loadingFooter.getState() == LoadingFooter.State.Loading
                || loadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }
        // Continues only when the last row, the footer, is visible and the list holds more than
        // headers and footer. For example, with 15 keys plus the footer, totalItemCount is 16, so
        // loading starts once firstVisibleItem + visibleItemCount reaches 16.
        if (firstVisibleItem + visibleItemCount < totalItemCount || totalItemCount == 0
                || totalItemCount == listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
            return;
        }
        // Scrolling never requests a first page; first pages come only from onCreate and refresh,
        // which send a null anchor.
        if (keyAdapter.getCount() > 0) {
            loadingFooter.setState(LoadingFooter.State.Loading);
            if (mCurType == TYPE_ALL) {
                listAdminAesUserKey();
            } else {
                listFacialRecognitionKeyByUser();
            }
        }
    }
}
