package com.taltevo.android.vendor.modual.park.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.vehicle.adapter.ChooseVehicleAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ListParkingCarVerificationsCommand;
import com.taltevo.rest.parking.ListParkingCarVerificationsResponse;
import com.taltevo.rest.parking.ListParkingCarVerificationsRestResponse;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ChooseVehicleActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener, UiProgress.Callback {
    private ParkHandler mHandler;
    private UiProgress mProgress;

    private ListView mListView;
    private ChooseVehicleAdapter mAdapter;
    private List<ParkingCarVerificationDTO> mDTOs = new ArrayList<>();
    /**
     * Anchor of the next page. It is null before the first load and null again after the last
     * page, which the footer then marks as TheEnd.
     */
    private Long mNextPageAnchor;

    private FrameLayout mFrameRoot;
    private LinearLayout mContentContainer;
    private LoadingFooter mLoadingFooter;

    /**
     * True from a touch scroll until the list is idle again. A fling keeps the value it had, so
     * loads only follow scrolls the user started.
     */
    private boolean isUserOperation = false;
    private boolean mIsLockable;//是否可以管理用户绑定车辆
    private Long mParkingLotId;

    /**
     * Launched through the fragment with request code 1, so the result arrives in that fragment's
     * onActivityResult.
     */
    public static void actionActivity(final Context context, final Fragment fragment, Long parkingLotId, boolean isLockable) {
        Intent intent = new Intent(context, ChooseVehicleActivity.class);
        intent.putExtra("parkingLotId", parkingLotId);
        intent.putExtra("isLockable", isLockable);
        fragment.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_vehicle);

        mHandler = new ParkHandler(ChooseVehicleActivity.this) {
            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                ChooseVehicleActivity.this.onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // Errors are reported as handled once UiProgress shows the blocked state for the
                // error code.
                mProgress.networkblocked(errorCode);
                return true;
            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // RUNNING and DONE set the footer to Loading and Idle, which onScroll reads so it
                // does not send a second request while one runs. QUIT shows the no-network view
                // only when nothing is listed yet.
                switch (state) {
                    case RUNNING:
                        mLoadingFooter.setState(LoadingFooter.State.Loading);
                        break;
                    case DONE:
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        break;
                    case QUIT:
                        if (mAdapter.getCount() == 0) {
                            mProgress.networkNo();
                        }
                        break;
                }
            }

            @Override
            public void call(Request request) {
                // Requests run through this activity. progressShow, progressHide and
                // requestForResult do nothing here.
                ChooseVehicleActivity.this.executeRequest(request);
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
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent data, int requestCode) {

            }
        };

        mFrameRoot = findViewById(R.id.frame_root);
        mContentContainer = findViewById(R.id.content_container);

        mProgress = new UiProgress(this, this);
        mProgress.attach(mFrameRoot, mContentContainer);
        mProgress.loading();

        mListView = findViewById(R.id.list);
        mLoadingFooter = new LoadingFooter(this);
        // The footer is added as not selectable, so item clicks reach only vehicle rows and
        // getItemAtPosition returns a ParkingCarVerificationDTO.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        mAdapter = new ChooseVehicleAdapter(mDTOs);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> root, View view, int position, long id) {
                ParkingCarVerificationDTO dto = (ParkingCarVerificationDTO) root.getItemAtPosition(position);
                // Only the plate number goes back to the caller, with RESULT_OK.
                Intent data = new Intent().putExtra("plateNumber", dto.getPlateNumber());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        Intent intent = getIntent();
        mParkingLotId = (Long) intent.getSerializableExtra("parkingLotId");
        mIsLockable = intent.getBooleanExtra("isLockable", false);
        // The first request goes out with a null anchor, which onRequestComplete treats as a fresh
        // first page.
        mHandler.listParkingCarVerifications(mParkingLotId, mNextPageAnchor, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vehicle_manage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_vehicle_management) {
            // Vehicle management opens with the same lot id and lockable flag, and this screen
            // closes instead of waiting for a result.
            VehicleManagerActivity.actionActivity(this, mParkingLotId, mIsLockable);
            finish();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The anchor sent with the request separates a first page (null) from a later page. A
        // first page clears the old rows before new ones are added.
        ListParkingCarVerificationsCommand command = (ListParkingCarVerificationsCommand) request.getCommand();
        Long pageAnchor = command.getPageAnchor();
        if (pageAnchor == null) {
            mDTOs.clear();
            mAdapter.notifyDataSetChanged();
        }
        ListParkingCarVerificationsResponse mResponse = ((ListParkingCarVerificationsRestResponse) response).getResponse();
        // An empty or missing response adds nothing and leaves the anchor and footer as they were.
        if (mResponse != null && CollectionUtils.isNotEmpty(mResponse.getRequests())) {
            mDTOs.addAll(mResponse.getRequests());
            mAdapter.notifyDataSetChanged();
            mNextPageAnchor = mResponse.getNextPageAnchor();
            // A null next anchor marks the last page: the footer turns to TheEnd and onScroll
            // stops loading.
            if (mNextPageAnchor != null) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
            } else {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            }
            mProgress.loadingSuccess();
        }

        // Only an empty first page shows the empty view. An empty later page keeps the rows
        // already listed.
        if (pageAnchor == null && mAdapter.getCount() == 0) {
            mProgress.loadingSuccessButEmpty();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isUserOperation) {
            return;
        }
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // Loads when the last visible row reaches the end and the list holds more than its header
        // and footer. For example, 10 rows plus the footer give a total of 11. With first visible
        // 5 and 6 visible, 5+6 >= 11, so the next page is requested.
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0
                && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                && mAdapter.getCount() > 0;

        if (loadMore) {
            mHandler.listParkingCarVerifications(mParkingLotId, mNextPageAnchor, null);
        }
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retries with the current anchor, so a failed later page is fetched again rather than the
        // first page.
        mHandler.listParkingCarVerifications(mParkingLotId, mNextPageAnchor, null);
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }
}
