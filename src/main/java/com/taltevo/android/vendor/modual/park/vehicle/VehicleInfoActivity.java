/*
 * Shows one vehicle verification, passed as JSON under the "json" extra: its plate, its brand with
 * series, and its verification state. Two subscriber methods, run on the main thread when EventBus
 * delivers to this activity, react to events. A brand event replaces the brand text, and any
 * attestation status event closes the screen.
 */
package com.taltevo.android.vendor.modual.park.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.event.AttestationStatusEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.rest.parking.ParkingCarVerificationStatus;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 车辆信息: one vehicle (given as JSON): plate, brand and series, verification state. Closes when
 * the vehicle's verification state changes, since what it shows is then out of date.
 */
public class VehicleInfoActivity extends BaseFragmentActivity {

    /**
     * The vehicle travels as JSON under "json", the key onCreate reads back.
     */
    public static void actionActivity(Context context, String vehicleJson) {
        Intent intent = new Intent(context, VehicleInfoActivity.class);
        intent.putExtra("json", vehicleJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_vehicle_info);
        setTitle("车辆信息");
        ParkingCarVerificationDTO dto = GsonHelper.fromJson(getIntent().getStringExtra("json"), ParkingCarVerificationDTO.class);
        // With no parsable vehicle, the text views keep their layout defaults.
        if (dto != null) {
            ((TextView) findViewById(R.id.tv_plate_number)).setText(dto.getPlateNumber());
            // Brand and series are joined with one space: brand "B" and series "S" read "B S". A
            // null series shows the brand alone, and a null brand leaves a leading space before
            // the series.
            String brand = dto.getCarBrand() == null ? "" : dto.getCarBrand();
            ((TextView) findViewById(R.id.tv_car_brand)).setText(dto.getCarSerieName() == null ? brand : brand + " " + dto.getCarSerieName());
            // Only the SUCCEED, AUDITING and FAILED states get their own text; any other value,
            // including a missing status, shows the unauth text.
            ParkingCarVerificationStatus status = dto.getStatus() == null ? null : ParkingCarVerificationStatus.fromCode(dto.getStatus());
            ((TextView) findViewById(R.id.tv_status)).setText(status == ParkingCarVerificationStatus.SUCCEED
                    ? R.string.auth_succeed : status == ParkingCarVerificationStatus.AUDITING
                    ? R.string.auth_auditing : status == ParkingCarVerificationStatus.FAILED ? R.string.auth_failed : R.string.unauth);
        }
    }

    /**
     * This overwrites the brand text set in onCreate with the event's brand and name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBrandEvent(GetBrandEvent event) {
        ((TextView) findViewById(R.id.tv_car_brand)).setText(event.carBrand + " " + event.name);
    }

    /**
     * This closes the screen for any status event, without checking which vehicle it concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttestationStatus(AttestationStatusEvent event) {
        finish();
    }
}
