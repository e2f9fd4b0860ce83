/*
 * Lists a user's month card applications for one parking lot. The lot id and flow mode come in as
 * intent extras. A ParkHandler fetches the requests once in onCreate. Its onComplete refills the
 * shared list that the ScheduleAdapter reads and toggles the empty view.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.apply.adapter.ScheduleAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ListParkingCardRequestResponse;
import com.taltevo.rest.parking.ListParkingCardRequestsRestResponse;
import com.taltevo.rest.parking.ParkingCardRequestDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 月卡申请记录: the user's month card applications at the lot and how far each has got.
 */
public class ApplyProgressActivity extends BaseFragmentActivity {

    private final List<ParkingCardRequestDTO> mRequests = new ArrayList<>();
    private ScheduleAdapter mAdapter;
    private View mEmpty;

    public static void actionActivity(Context context, Long parkingLotId, Integer flowMode) {
        Intent intent = new Intent(context, ApplyProgressActivity.class);
        // Null arguments become 0 so the extras are stored as a primitive long and int. This
        // matches the getLongExtra and getIntExtra reads in onCreate and avoids unboxing a null.
        intent.putExtra("parkingLotId", parkingLotId == null ? 0L : parkingLotId);
        intent.putExtra("flowMode", flowMode == null ? 0 : flowMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_apply_progress);
        setTitle("月卡申请记录");
        // The adapter wraps mRequests itself, so later changes to that list show after
        // notifyDataSetChanged without making a new adapter.
        mAdapter = new ScheduleAdapter(mRequests, getIntent().getIntExtra("flowMode", 0));
        ((ListView) findViewById(R.id.list_progress)).setAdapter(mAdapter);
        mEmpty = findViewById(R.id.tv_progress_empty);
        // mHandler is usable here although it is declared below: field initialisers run when the
        // object is built, before onCreate.
        mHandler.listParkingCardRequests(getIntent().getLongExtra("parkingLotId", 0), null, null);
    }

    /**
     * Only call() does anything: it hands requests to this activity's executeRequest. Cancel,
     * result and progress hooks are no-ops, so no spinner is shown while loading.
     */
    private final ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // The cast assumes the list request above is the only one this handler completes.
            ListParkingCardRequestResponse res = ((ListParkingCardRequestsRestResponse) response).getResponse();
            // Clearing first makes a repeated response replace the list instead of appending to
            // it. A null response or null request list leaves the list empty.
            mRequests.clear();
            if (res != null && res.getRequests() != null) {
                mRequests.addAll(res.getRequests());
            }
            // The empty view is shown exactly when no request came back.
            mEmpty.setVisibility(mRequests.isEmpty() ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            // On error the list and empty view are left as they were.
            return false;
        }
    };
}
