/*
 * Reuses the locate screen for a caller waiting on a result. buildIntent turns null coordinates
 * into 0 with keepGiven false. deliver puts the Address in the result, and confirm then finishes
 * the screen.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.modual.address.model.Address;

/**
 * The locate screen started for a result: the chosen place comes back as the Address under
 * "key_poi_info".
 */
public class LocateByMapActivity extends LocateAddressActivity {
    private static final String KEY_POI_INFO = "key_poi_info";

    /**
     * Null coordinates start from the device's position.
     */
    public static Intent buildIntent(Context context, Double latitude, Double longitude) {
        Intent intent = new Intent(context, LocateByMapActivity.class);
        intent.putExtras(buildBundle(null, latitude == null ? 0 : latitude, longitude == null ? 0 : longitude));
        // Both coordinates must be given to keep them: latitude 31.2 with a null longitude stores
        // (31.2, 0) but still locates at once.
        intent.putExtra(KEY_KEEP_GIVEN, latitude != null && longitude != null);
        return intent;
    }

    @Override
    protected void deliver(Address address) {
        Intent data = new Intent();
        data.putExtra(KEY_POI_INFO, address);
        setResult(Activity.RESULT_OK, data);
    }
}
