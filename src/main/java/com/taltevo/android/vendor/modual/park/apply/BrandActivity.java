/*
 * Shows the top-level car brand list and starts the series picker for the tapped brand. It fills
 * mBrands from a ListParkingCarSeriesRequest whose callback refreshes the adapter. The activity
 * finishes itself only when the series picker returns RESULT_OK, so backing out of a brand returns
 * here.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.park.apply.adapter.BrandCategoryAdapter;
import com.taltevo.android.vendor.modual.park.rest.ListParkingCarSeriesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ListParkingCarSeriesRestResponse;
import com.taltevo.rest.parking.ParkingCarSerieDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择品牌: the car brands; picking one goes on to its series, and once a series is chosen (the
 * GetBrandEvent is posted there) this screen closes as well.
 */
public class BrandActivity extends BaseFragmentActivity {

    /**
     * Request code for BrandCategoryActivity, matched again in onActivityResult.
     */
    private static final int REQUEST_SERIES = 1;

    /**
     * Filled only by the request callback and read by both the adapter and the click listener, so
     * both see the same rows.
     */
    private final List<ParkingCarSerieDTO> mBrands = new ArrayList<>();

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, BrandActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_brand);
        setTitle("选择品牌");
        BrandCategoryAdapter adapter = new BrandCategoryAdapter(mBrands);
        ListView listView = findViewById(R.id.list_brands);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                BrandCategoryActivity.actionActivityForResult(this, GsonHelper.toJson(mBrands.get(position)), REQUEST_SERIES));
        // The second argument is null here. BrandCategoryActivity sends the same request with a
        // brand id.
        ListParkingCarSeriesRequest request = new ListParkingCarSeriesRequest(this, null);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Clear before adding so a repeated response replaces rather than appends. A null
                // body leaves an empty list.
                mBrands.clear();
                List<ParkingCarSerieDTO> brands = ((ListParkingCarSeriesRestResponse) response).getResponse();
                if (brands != null) {
                    mBrands.addAll(brands);
                }
                adapter.notifyDataSetChanged();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        executeRequest(request.call());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishing only on RESULT_OK means a cancelled series pick, such as the back key giving
        // RESULT_CANCELED, keeps the brand list open.
        if (requestCode == REQUEST_SERIES && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
