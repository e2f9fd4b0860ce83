package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.b_2;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.accesscontrol.statistics.event.ChooseAcEvent;
import com.taltevo.rest.aclink.DoorAccessDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The door sheet of a statistics page: a picked door goes out tagged with the page's position.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessControlBottomSheetDialogFragmentTest {

    public static class Listener {
        ChooseAcEvent event;

        @Subscribe
        public void on(ChooseAcEvent event) {
            this.event = event;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPickedDoorIsPostedForThePageThatOpenedTheSheet() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccessControlBottomSheetDialogFragment sheet = AccessControlBottomSheetDialogFragment.Companion.newInstance(2);
        sheet.show(host.getSupportFragmentManager(), "ac");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = sheet.getDialog().findViewById(R.id.recyclerView);
        List<DoorAccessDTO> doors = new ArrayList<>();
        for (long id = 901; id <= 902; id++) {
            DoorAccessDTO door = new DoorAccessDTO();
            door.setId(id);
            door.setName(id == 901 ? "东门" : "西门");
            doors.add(door);
        }
        ((b_2<DoorAccessDTO, ?>) list.getAdapter()).setNewData(doors);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            list.getChildAt(1).findViewById(R.id.text).performClick();
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("西门", listener.event.getDoorAccessDTO().getName());
        assertEquals(Integer.valueOf(2), listener.event.getPosition());
        assertFalse(sheet.isAdded());
    }
}
