/*
 * Lists the series of one series group and returns the user's pick. The brand arrives as JSON in
 * the arguments. The list fills when a SelectCategoryEvent arrives over EventBus: the handler
 * fetches that group's series, swaps them into mSeries and announces them with a
 * SubCategoryLoadedEvent. Tapping a row posts a GetBrandEvent with the brand name, series name and
 * id, sets RESULT_OK and finishes the hosting activity. The fragment listens on EventBus only
 * between onViewCreated and onDestroyView.
 */
package com.taltevo.android.vendor.modual.park.apply.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.modual.park.apply.adapter.SubBrandCategoryAdapter;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SelectCategoryEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SubCategoryLoadedEvent;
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
 * The series of the picked series group; picking one posts the brand and series (GetBrandEvent)
 * and ends the choice.
 */
public class SubCategoryFragment extends BaseFragment {

    /**
     * This backing list is shared with the adapter. It is cleared and refilled in place and never
     * replaced, so the adapter always sees the current series.
     */
    private final List<ParkingCarSerieDTO> mSeries = new ArrayList<>();
    private SubBrandCategoryAdapter mAdapter;
    /**
     * Parsed from the brand argument in onViewCreated. Only its name is used, and an empty brand
     * name is sent when it is null.
     */
    private ParkingCarSerieDTO mBrand;

    public static SubCategoryFragment newInstance(String brandJson) {
        SubCategoryFragment fragment = new SubCategoryFragment();
        Bundle args = new Bundle();
        args.putString("brand", brandJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.park_fragment_sub_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is expected to be set, which newInstance always does; a fragment built
        // another way has none here.
        mBrand = GsonHelper.fromJson(getArguments().getString("brand"), ParkingCarSerieDTO.class);
        mAdapter = new SubBrandCategoryAdapter(mSeries);
        ListView listView = view.findViewById(R.id.list_sub_categories);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            // The click position indexes mSeries directly, which holds because the list has no
            // header views.
            ParkingCarSerieDTO serie = mSeries.get(position);
            EventBus.getDefault().post(new GetBrandEvent(mBrand == null ? "" : mBrand.getName(), serie.getName(),
                    serie.getId() == null ? 0L : serie.getId()));
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        });
        // Registering last means no event arrives before the adapter and list exist; a
        // SelectCategoryEvent posted before this point is missed.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCategoryEvent(SelectCategoryEvent event) {
        ListParkingCarSeriesRequest request = new ListParkingCarSeriesRequest(getContext(), event.category.getId());
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                List<ParkingCarSerieDTO> series = ((ListParkingCarSeriesRestResponse) response).getResponse();
                // The old series are cleared even when the response list is null. The user then
                // sees an empty list rather than the previous group's series.
                mSeries.clear();
                if (series != null) {
                    mSeries.addAll(series);
                }
                mAdapter.notifyDataSetChanged();
                // Posts the list from the response, which may be null, not the copy in mSeries.
                EventBus.getDefault().post(new SubCategoryLoadedEvent(series));
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // On error the shown list is left as it was. Listeners get null, the same as a
                // successful response that carried no list.
                EventBus.getDefault().post(new SubCategoryLoadedEvent(null));
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        executeRequest(request.call());
    }

    @Override
    public void onDestroyView() {
        // This pairs with the register call in onViewCreated. A recreated view therefore registers
        // again without being registered twice, which EventBus rejects.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
