/*
 * Runs a two-step pick with no layout of its own. onCreate starts the city picker when no city id
 * came in, and otherwise starts the community picker directly. onActivityResult chains the city
 * result into the community picker and returns the community result with the city added.
 * Cancelling either step ends the flow. The city survives recreation through the saved state.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.region.RegionActivity;

/**
 * Locates the user's community: in the city given under "city-communityId"/"city-communityName"
 * (asking for a city first when none is given), the user picks a community. The result holds the
 * city under the same keys and the community under "key_community_id"/"key_community_name".
 */
public class LocateActivity extends BaseFragmentActivity {
    /**
     * These keys serve as the incoming extras, the saved-state keys and the names added to the
     * returned result.
     */
    private static final String KEY_CITY_ID = "city-communityId";
    private static final String KEY_CITY_NAME = "city-communityName";
    private static final int REQUEST_CITY = 1;
    /**
     * onActivityResult takes a result under this code as the chosen community.
     */
    private static final int REQUEST_COMMUNITY = 99;

    private long mCityId;
    private String mCityName;

    public static void actionActivityForResult(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, LocateActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCityId = getIntent().getLongExtra(KEY_CITY_ID, 0);
        mCityName = getIntent().getStringExtra(KEY_CITY_NAME);
        // After recreation the picker started earlier is still open and will return its result, so
        // nothing is started again; only the city is restored.
        if (savedInstanceState != null) {
            mCityId = savedInstanceState.getLong(KEY_CITY_ID, mCityId);
            mCityName = savedInstanceState.getString(KEY_CITY_NAME, mCityName);
        } else {
            if (mCityId == 0) {
                RegionActivity.request(this, REQUEST_CITY);
            } else {
                ChooseCommunityActivity.actionActivity(this, mCityId);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_CITY_ID, mCityId);
        outState.putString(KEY_CITY_NAME, mCityName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result is set on this path, so the caller sees RESULT_CANCELED.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        if (requestCode == REQUEST_CITY) {
            // A missing region_id reads as 0.
            mCityId = data.getLongExtra("region_id", 0);
            mCityName = data.getStringExtra("region_name");
            ChooseCommunityActivity.actionActivity(this, mCityId);
        } else if (requestCode == REQUEST_COMMUNITY) {
            // The city is added onto the community picker's own result data, so the caller gets
            // community and city in one Intent.
            data.putExtra(KEY_CITY_ID, mCityId);
            data.putExtra(KEY_CITY_NAME, mCityName);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
