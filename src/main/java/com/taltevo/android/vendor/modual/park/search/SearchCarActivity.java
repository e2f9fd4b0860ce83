/*
 * Shows the details of one located car on a single screen. A caller serialises a
 * ParkingCarLocationDTO to JSON and passes it through actionActivity. onCreate inflates the
 * layout, caches the views in initView and then runs loadData, which parses the JSON back and
 * fills each field. Several optional fields hide their whole container row when empty instead of
 * showing a blank. The submit button appears only when a car image URL exists, and it opens
 * ImageViewActivity with that URL.
 */
package com.taltevo.android.vendor.modual.park.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingCarLocationDTO;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SearchCarActivity extends BaseFragmentActivity {

    /**
     * Minute precision on a 24-hour clock. It is held per activity instance and used only by
     * loadData.
     */
    private final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private TextView mTvVendorName;
    private TextView mTvParkingNumber;
    private TextView mTvParkingPlace;
    private TextView mTvFloor;
    private TextView mTvPlateNumber;
    private TextView mTvParkingDuration;
    private TextView mTvParkingTime;
    private SubmitMaterialButton mBtnSubmit;

    /**
     * Sends the car data as a JSON string under the "json" extra, which loadData reads back.
     * FLAG_ACTIVITY_SINGLE_TOP keeps a second copy from being stacked when this activity is
     * already on top.
     */
    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, SearchCarActivity.class);
        intent.putExtra("json", json);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_car);
        // initView must run first, because loadData writes into the view fields it assigns.
        initView();
        loadData();
    }

    private void initView() {
        mTvVendorName = findViewById(R.id.tv_vendor_name);
        mTvParkingNumber = findViewById(R.id.tv_parking_number);
        mTvParkingPlace = findViewById(R.id.tv_parking_place);
        mTvFloor = findViewById(R.id.tv_floor);
        mTvPlateNumber = findViewById(R.id.tv_plate_number);
        mTvParkingDuration = findViewById(R.id.tv_parking_duration);
        mTvParkingTime = findViewById(R.id.tv_parking_time);
        mBtnSubmit = findViewById(R.id.btn_submit);
    }

    private void loadData() {
        String json = getIntent().getStringExtra("json");
        ParkingCarLocationDTO carLocationDTO = GsonHelper.fromJson(json, ParkingCarLocationDTO.class);

        // Vendor name and space number only get text when non-empty. Unlike the rows below, their
        // rows are never hidden, so they keep whatever the layout already shows when the value is
        // missing.
        if(!Utils.isNullString(carLocationDTO.getParkingName())) {
            mTvVendorName.setText(carLocationDTO.getParkingName());
        }

        if(!Utils.isNullString(carLocationDTO.getSpaceNo())) {
            mTvParkingNumber.setText(carLocationDTO.getSpaceNo());
        }

        if(!Utils.isNullString(carLocationDTO.getLocation())) {
            mTvParkingPlace.setText(carLocationDTO.getLocation());
        } else {
            findViewById(R.id.parking_place_container).setVisibility(View.GONE);
        }

        if(!Utils.isNullString(carLocationDTO.getFloorName())) {
            mTvFloor.setText(carLocationDTO.getFloorName());
        } else {
            findViewById(R.id.floor_container).setVisibility(View.GONE);
        }

        if(!Utils.isNullString(carLocationDTO.getPlateNumber())) {
            mTvPlateNumber.setText(carLocationDTO.getPlateNumber());
        } else {
            findViewById(R.id.plate_number_container).setVisibility(View.GONE);
        }

        // Duration and entry time are checked only for null, not for empty text, so an empty
        // duration string still leaves its row visible.
        if(carLocationDTO.getParkingTime() != null) {
            mTvParkingDuration.setText(carLocationDTO.getParkingTime());
        } else {
            findViewById(R.id.parking_duration_container).setVisibility(View.GONE);
        }

        if(carLocationDTO.getEntryTime() != null) {
            // Entry time goes through SDF, giving year-month-day followed by hour:minute.
            mTvParkingTime.setText(SDF.format(carLocationDTO.getEntryTime()));
        } else {
            findViewById(R.id.parking_time_container).setVisibility(View.GONE);
        }

        // Visibility is set in both branches, so the button's state does not depend on the layout
        // default.
        if(!Utils.isNullString(carLocationDTO.getCarImageUrl())) {
            mBtnSubmit.setVisibility(View.VISIBLE);
            // Copied into a final local so the anonymous listener can capture it.
            final String url = carLocationDTO.getCarImageUrl();
            mBtnSubmit.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    ImageViewActivity.actionActivity(SearchCarActivity.this, url);
                }
            });
        } else {
            mBtnSubmit.setVisibility(View.GONE);
        }
    }
}
