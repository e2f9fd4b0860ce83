package com.taltevo.android.vendor.modual.propertyrepair.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.propertyrepair.model.WarehouseType;
import com.taltevo.rest.warehouse.WarehouseStockDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** No screen of the app hosts the warehouse list yet: it is shown here in a bare host. */
@RunWith(RobolectricTestRunner.class)
public class WarehousesAdapterTest {

    private static WarehouseStockDTO stock(long materialId, String name, long amount) {
        WarehouseStockDTO dto = new WarehouseStockDTO();
        dto.setWarehouseId(1L);
        dto.setMaterialId(materialId);
        dto.setMaterialName(name);
        dto.setAmount(amount);
        return dto;
    }

    @Test
    public void theStockRowsStackAndOnlyAStockedOneIsChosen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        WarehousesAdapter adapter = new WarehousesAdapter(Arrays.asList(stock(7L, "水龙头", 3L), stock(8L, "灯泡", 0L)),
                Collections.<WarehouseType>emptyList());
        List<String> chosen = new ArrayList<>();
        adapter.setOnItemClickListener((isChecked, position, dto) -> chosen.add(isChecked + " " + dto.getMaterialName()));
        list.setAdapter(adapter);
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("灯泡", ((TextView) second.findViewById(R.id.tv_item_warehouse_content)).getText().toString());
        assertTrue(second.getTop() >= first.getBottom());
        assertTrue(first.getHeight() < list.getHeight());

        first.findViewById(R.id.llt_item_ware).performClick();
        second.findViewById(R.id.llt_item_ware).performClick();
        assertEquals(Collections.singletonList("true 水龙头"), chosen);
    }
}
