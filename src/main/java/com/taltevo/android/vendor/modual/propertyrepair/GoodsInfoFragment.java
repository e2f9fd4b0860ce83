/*
 * Lists a repair task's warehouse stock, lets the user tick rows, and returns the ticked rows as
 * JSON. onViewCreated builds the adapter over two lists shared with it: mStocks holds the rows,
 * and mChooses holds the ticked material-and-warehouse pairs. It then sends the stock request with
 * the namespace, task and owner ids from the arguments. onRestComplete appends the answer to
 * mStocks, and each checkbox change goes through choose. The Done item matches mStocks against
 * mChooses and finishes the activity with RESULT_OK.
 */
package com.taltevo.android.vendor.modual.propertyrepair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.modual.propertyrepair.adapter.WarehousesAdapter;
import com.taltevo.android.vendor.modual.propertyrepair.model.WarehouseType;
import com.taltevo.android.vendor.modual.propertyrepair.rest.ListWarehouseStocksRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.warehouse.ListWarehouseStocksCommand;
import com.taltevo.rest.warehouse.ListWarehouseStocksRestResponse;
import com.taltevo.rest.warehouse.WarehouseStockDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a property repair task (router "property-repair/goodsinfo": namespaceId, taskId,
 * ownerId): the warehouse stock, of which the stocked rows are chosen; Done hands the chosen stock
 * rows back as "json".
 */
public class GoodsInfoFragment extends BaseFragment implements RestCallback {

    /**
     * Shared with the adapter by reference and only appended to, so it is changed in place.
     */
    private final List<WarehouseStockDTO> mStocks = new ArrayList<>();
    /**
     * Holds at most one entry per material and warehouse pair, because choose removes any match
     * before adding.
     */
    private final List<WarehouseType> mChooses = new ArrayList<>();
    private WarehousesAdapter mAdapter;

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, GoodsInfoFragment.class.getName(), bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called and the Done item to show.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The whole view is a vertical list; onViewCreated casts it back to RecyclerView.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new WarehousesAdapter(mStocks, mChooses);
        mAdapter.setOnItemClickListener((isChecked, position, stockDTO) -> choose(stockDTO, isChecked));
        ((RecyclerView) view).setAdapter(mAdapter);

        ListWarehouseStocksCommand command = new ListWarehouseStocksCommand();
        // Arguments must be present; a missing key reads as 0.
        command.setNamespaceId(getArguments().getInt("namespaceId"));
        command.setTaskId(getArguments().getLong("taskId"));
        command.setOwnerId(getArguments().getLong("ownerId"));
        ListWarehouseStocksRequest request = new ListWarehouseStocksRequest(getContext(), command);
        request.setRestCallback(this);
        // Answers come back through this fragment's RestCallback methods.
        executeRequest(request.call());
    }

    /** A checked row joins the chosen ones; an unchecked one leaves them. */
    private void choose(WarehouseStockDTO stockDTO, boolean isChecked) {
        // Walks backwards so removing an entry does not shift the entries still to be checked. An
        // entry matches when the material id is equal by equals and the warehouse ids are equal.
        for (int i = mChooses.size() - 1; i >= 0; i--) {
            if (mChooses.get(i).getMaterialId().equals(stockDTO.getMaterialId()) && mChooses.get(i).getWareHouseId() == stockDTO.getWarehouseId()) {
                mChooses.remove(i);
            }
        }
        // An unchecked row stops here, already removed.
        if (isChecked) {
            WarehouseType type = new WarehouseType();
            type.setMaterialId(stockDTO.getMaterialId());
            type.setWareHouseId(stockDTO.getWarehouseId());
            // The flag is set, but matching uses only the two ids.
            type.setChoosen(true);
            mChooses.add(type);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_action_done, menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_done) {
            // A stock row is returned once for each chosen pair matching its ids; with one entry
            // per pair, each row appears at most once.
            List<WarehouseStockDTO> chosen = new ArrayList<>();
            for (WarehouseStockDTO stock : mStocks) {
                for (WarehouseType type : mChooses) {
                    if (type.getMaterialId().equals(stock.getMaterialId()) && type.getWareHouseId() == stock.getWarehouseId()) {
                        chosen.add(stock);
                    }
                }
            }
            // The chosen rows go back to the opener as a JSON string under the key "json".
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("json", GsonHelper.toJson(chosen)));
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<WarehouseStockDTO> stocks = ((ListWarehouseStocksRestResponse) response).getResponse();
        if (stocks != null) {
            // Appends, so a second answer would add its rows after the first.
            mStocks.addAll(stocks);
        }
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
