/*
 * Shows a brand's series groups on the left and hosts SubCategoryFragment on the right,
 * coordinating with it over EventBus. The group request's result is re-posted as
 * CategoryLoadedEvent. The handler fills the list, then auto-selects the first group by posting
 * SelectCategoryEvent. Each selection shows the progress indicator until a SubCategoryLoadedEvent
 * arrives and hides it.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.park.apply.adapter.BrandCategoryAdapter;
import com.taltevo.android.vendor.modual.park.apply.event.CategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SelectCategoryEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SubCategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.apply.fragment.SubCategoryFragment;
import com.taltevo.android.vendor.modual.park.rest.ListParkingCarSeriesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ListParkingCarSeriesRestResponse;
import com.taltevo.rest.parking.ParkingCarSerieDTO;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车系: a brand's series groups on the left, the series of the picked group on the right (the
 * sub category page). Picking a series ends the choice (result OK).
 */
public class BrandCategoryActivity extends BaseFragmentActivity {

    private final List<ParkingCarSerieDTO> mCategories = new ArrayList<>();
    private BrandCategoryAdapter mAdapter;

    public static void actionActivityForResult(Activity activity, String brandJson, int requestCode) {
        Intent intent = new Intent(activity, BrandCategoryActivity.class);
        intent.putExtra("brand", brandJson);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_brand_category);
        String brandJson = getIntent().getStringExtra("brand");
        // A null or unparsable brand falls back to the generic title and sends a null id in the
        // request below.
        ParkingCarSerieDTO brand = GsonHelper.fromJson(brandJson, ParkingCarSerieDTO.class);
        setTitle(brand == null ? "选择车系" : brand.getName());
        mAdapter = new BrandCategoryAdapter(mCategories);
        ListView listView = findViewById(R.id.list_categories);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Progress is shown before the event is posted so it stays up until
            // onSubCategoryLoadedEvent hides it.
            showProgress();
            EventBus.getDefault().post(new SelectCategoryEvent(mCategories.get(position)));
        });
        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_sub_category, SubCategoryFragment.newInstance(brandJson)).commitNow();
        }
        ListParkingCarSeriesRequest request = new ListParkingCarSeriesRequest(this, brand == null ? null : brand.getId());
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The result is not applied here but re-posted, and onCategoryLoadedEvent handles
                // it on the main thread.
                EventBus.getDefault().post(new CategoryLoadedEvent(((ListParkingCarSeriesRestResponse) response).getResponse()));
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryLoadedEvent(CategoryLoadedEvent event) {
        // The list is replaced rather than appended to, and a null carSeries leaves it empty.
        mCategories.clear();
        if (event.carSeries != null) {
            mCategories.addAll(event.carSeries);
        }
        mAdapter.notifyDataSetChanged();
        // With groups loaded, the first one is selected automatically. For example, 3 groups give
        // a SelectCategoryEvent for index 0. With none, no progress is shown and nothing is
        // selected.
        if (!mCategories.isEmpty()) {
            showProgress();
            EventBus.getDefault().post(new SelectCategoryEvent(mCategories.get(0)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubCategoryLoadedEvent(SubCategoryLoadedEvent event) {
        // Ends the progress started for either an automatic or a tapped selection.
        hideProgress();
    }
}
