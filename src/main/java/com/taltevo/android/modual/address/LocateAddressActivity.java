/*
 * Lets the user write an address and attach coordinates. onCreate fills the text and coordinates
 * from the extras and, unless keepGiven is set, starts locating at once. Each locate run stops at
 * its first fix, which replaces the coordinates. Confirm requires non-empty text and passes an
 * Address to deliver, which LocateByMapActivity overrides to return a result instead of posting
 * it.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks a place: the address text the user writes with the coordinates of the device's position.
 * With a given place (keepGiven) its coordinates stay until the user locates again; otherwise the
 * device is located at once. The place is posted on the event bus as an Address.
 */
public class LocateAddressActivity extends BaseFragmentActivity implements LocateResultListener {
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    /**
     * Package-private so LocateByMapActivity can set it when building its intent.
     */
    static final String KEY_KEEP_GIVEN = "keepGiven";

    private EditText mEtAddress;
    private TextView mTvLocation;
    private MapHelper mMapHelper;
    /**
     * Missing extras leave these at 0, shown as 0.0 until a fix arrives.
     */
    private double mLatitude;
    private double mLongitude;

    public static Bundle buildBundle(String address, double latitude, double longitude) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ADDRESS, address);
        bundle.putDouble(KEY_LATITUDE, latitude);
        bundle.putDouble(KEY_LONGITUDE, longitude);
        return bundle;
    }

    public static void actionActivity(Context context, Bundle bundle, boolean keepGiven) {
        Intent intent = new Intent(context, LocateAddressActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(KEY_KEEP_GIVEN, keepGiven);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_address);
        mEtAddress = findViewById(R.id.et_address);
        mTvLocation = findViewById(R.id.tv_location);
        Button btnLocate = findViewById(R.id.btn_locate);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        mMapHelper = new MapHelper(this);

        Intent intent = getIntent();
        mEtAddress.setText(intent.getStringExtra(KEY_ADDRESS));
        mLatitude = intent.getDoubleExtra(KEY_LATITUDE, 0);
        mLongitude = intent.getDoubleExtra(KEY_LONGITUDE, 0);
        // Shown before any fix so that given coordinates are visible at once.
        showLocation();

        btnLocate.setOnClickListener(v -> mMapHelper.locate(this));
        btnConfirm.setOnClickListener(v -> confirm());
        if (!intent.getBooleanExtra(KEY_KEEP_GIVEN, false)) {
            mMapHelper.locate(this);
        }
    }

    @Override
    public void locateResult(LocationMsg locationMsg) {
        // Stopping on the first fix means one tap of the locate button yields one update.
        mMapHelper.stopLocate();
        mLatitude = locationMsg.getLatitude();
        mLongitude = locationMsg.getLongitude();
        // runOnUiThread runs at once on the UI thread and posts otherwise, so the text view is
        // touched on the UI thread whatever thread calls this listener.
        runOnUiThread(this::showLocation);
    }

    private void showLocation() {
        mTvLocation.setText(getString(R.string.locate_address_coordinates, String.valueOf(mLatitude), String.valueOf(mLongitude)));
    }

    private void confirm() {
        String address = mEtAddress.getText().toString().trim();
        // Only the typed text is checked; coordinates of 0 are accepted.
        if (Utils.isNullString(address)) {
            ToastManager.show(this, R.string.locate_address_empty);
            return;
        }
        // The coordinates are whatever was last held: the given ones, the latest fix, or 0.
        deliver(new Address(address, mLatitude, mLongitude));
        finish();
    }

    /**
     * Hands the chosen place on; here through the event bus.
     */
    protected void deliver(Address address) {
        EventBus.getDefault().post(address);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Locating is not restarted on return to the screen; the user has to tap locate again.
        mMapHelper.stopLocate();
    }
}
