/*
 * Opens the warehouse stock picker through a router link that resolves to FragmentLaunch hosting
 * GoodsInfoFragment. The fragment lists the answered stocks; the test then toggles rows by
 * clicking them. It checks that pressing the done menu item finishes with RESULT_OK and the chosen
 * stocks as a JSON extra.
 */
package com.taltevo.android.vendor.modual.propertyrepair;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.warehouse.WarehouseStockDTO;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsInfoFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theStockedGoodsAreChosenAndHandedBack() throws Exception {
        // Three stocks across two warehouses; the middle one has amount 0.
        server.answer("/warehouse/listWarehouseStocks", "{\"errorCode\":200,\"response\":["
                + "{\"warehouseId\":1,\"materialId\":101,\"materialName\":\"灯管\",\"amount\":20},"
                + "{\"warehouseId\":1,\"materialId\":102,\"materialName\":\"水龙头\",\"amount\":0},"
                + "{\"warehouseId\":2,\"materialId\":103,\"materialName\":\"插座\",\"amount\":5}]}");
        // The link's taskId and ownerId must reach the stock request as parameters.
        Intent intent = StandIn.route("zl://property-repair/goodsinfo?namespaceId=1&taskId=5&ownerId=9");
        assertEquals(GoodsInfoFragment.class.getName(), intent.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
        Activity screen = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        // The fragment's root view is the container's first child, and is itself the RecyclerView.
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.fragment_launch_container)).getChildAt(0);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        StandInServer.Call call = StandIn.firstCall(server, "/warehouse/listWarehouseStocks");
        assertEquals("5", call.params.get("taskId"));
        assertEquals("9", call.params.get("ownerId"));
        // getChildAt returns row views only after layout, so the list is measured and laid out in
        // a 1080 by 1920 frame first.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("水龙头", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_warehouse_content)).getText().toString());
        // Each row is clicked once, then row 0 again. Only stock 103 must end up chosen: row 0 is
        // cleared by its second click, and row 1, with amount 0, does not stay chosen.
        for (int row = 0; row < 3; row++) {
            list.getChildAt(row).findViewById(R.id.llt_item_ware).performClick();
        }
        list.getChildAt(0).findViewById(R.id.llt_item_ware).performClick();

        // clickMenuItem returns true only if the done item was handled.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_action_done));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The TypeToken keeps the generic List type, so Gson builds WarehouseStockDTO elements and
        // not maps.
        List<WarehouseStockDTO> chosen = GsonHelper.fromJson(shadowOf(screen).getResultIntent().getStringExtra("json"),
                new TypeToken<List<WarehouseStockDTO>>() {}.getType());
        assertEquals(1, chosen.size());
        assertEquals(103L, chosen.get(0).getMaterialId().longValue());
    }
}
