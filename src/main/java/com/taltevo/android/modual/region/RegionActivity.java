/*
 * Lets the user pick a city from a server list and hands the choice back to the caller through
 * setResult. onCreate builds a plain list view and fires the region request. onRestComplete fills
 * two lists in step, the region objects and their names. A tap uses the row position to find the
 * region and finishes with its id and name.
 */
package com.taltevo.android.modual.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.region.ListRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a city: lists the cities from the server; the one tapped comes back as "region_id" and
 * "region_name".
 */
public class RegionActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Kept index-aligned with the adapter: row i of the list view is mRegions.get(i). The click
     * handler depends on this.
     */
    private final List<RegionDTO> mRegions = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void request(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RegionActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        // The adapter holds only display names. The ids stay in mRegions.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            RegionDTO region = mRegions.get(position);
            Intent data = new Intent();
            // A null id is returned as 0L, so the caller always finds a long under "region_id".
            data.putExtra("region_id", region.getId() == null ? 0L : region.getId());
            data.putExtra("region_name", region.getName());
            setResult(RESULT_OK, data);
            finish();
        });
        // Runs on every onCreate, including recreation, so the list is always fetched again.
        ListRequest request = new ListRequest(this);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast holds because this activity sets itself as the callback only on a ListRequest.
        List<RegionDTO> regions = ((ListRequest) request).getRegionDTOs();
        // Both lists are cleared together so a second response replaces the rows rather than
        // appending to them.
        mRegions.clear();
        mAdapter.clear();
        if (regions != null) {
            for (RegionDTO region : regions) {
                // Null entries are skipped in both lists at once, so positions stay aligned.
                if (region != null) {
                    mRegions.add(region);
                    mAdapter.add(region.getName());
                }
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The progress indicator shows only in RUNNING and is hidden on every other state.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
        }
    }
}
