/*
 * Handles the building list response for SearchSpaceActivity. When the result list has entries, it
 * passes the activity's mSelector a lambda that builds items on demand from that one response. At
 * depth 0 the lambda builds a BuildingSelectorItem for each building. At depth 1 it builds
 * FloorSelectorItems for the building picked before. Both item kinds keep this callback. The
 * activity's mSelector and mUiProgress are read directly, so they must be set before a response
 * arrives.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.util.Log;

import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.BuildingStatisticsForAppDTO;
import com.taltevo.rest.community.ListBuildingsForAppResponse;
import com.taltevo.rest.community.ListBuildingsForAppRestResponse;
import com.selector.b;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

class ListBuildingsCallback implements RestCallback {
  final SearchSpaceActivity activity;

  ListBuildingsCallback(SearchSpaceActivity activity) {
    this.activity = activity;
  }

  public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase response) {
    // The cast assumes the request carrying this callback answers with a
    // ListBuildingsForAppRestResponse; any other response type throws ClassCastException.
    ListBuildingsForAppResponse response1 =
        ((ListBuildingsForAppRestResponse) response).getResponse();

    if (null != response1) {
      List<BuildingStatisticsForAppDTO> results = response1.getResults();
      if (CollectionUtils.isNotEmpty(results)) {
        // k: current depth, v: id selected at the previous depth, l: receives the items
        activity.mSelector.a(
            (k, v, l) -> {
              Log.i(SearchSpaceActivity.TAG, "provideData: " + "currentDeep >>> " + k + " preId >>> " + v);

              // Depths other than 0 and 1 never call l.a, so nothing is handed back for them.
              if (k == 0) {
                final List<b> list = new ArrayList<>();
                // Buildings keep the order in which the response listed them.
                for (BuildingStatisticsForAppDTO dto : results) {
                  b provider = new BuildingSelectorItem(this, dto);
                  list.add(provider);
                }
                l.a(list);
              } else if (k == 1) {
                final List<b> list = new ArrayList<>();
                for (BuildingStatisticsForAppDTO dto : results) {
                  // Only the building whose id matches the previous selection contributes floors;
                  // if none matches, an empty list is handed back.
                  if (dto.getBuildingId() == v) {

                    // A missing floor count is treated as 0, which still yields floors -5 through
                    // 0.
                    int floorCount = 0;
                    if (dto.getFloorNumber() != null) {
                      floorCount = dto.getFloorNumber();
                    }
                    // The range always starts at -5 and includes floorCount: for example,
                    // floorCount 3 gives -5..3, which is nine entries including floor 0.
                    for (int i = -5; i <= floorCount; i++) {
                      int finalI = i;
                      b provider = new FloorSelectorItem(this, finalI);
                      list.add(provider);
                    }
                  }
                }
                l.a(list);
              }
            });

      } else {
        // An empty result shows the empty state. A null response body leaves the view unchanged.
        activity.mUiProgress.loadingSuccessButEmpty();
      }
    }
    // Returning false for every response, whether or not it was handled.
    return false;
  }

  /**
   * Errors change nothing on screen, and no empty or error state is shown for them.
   */
  public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String errorDescription) {
    return false;
  }

  public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {}
}
