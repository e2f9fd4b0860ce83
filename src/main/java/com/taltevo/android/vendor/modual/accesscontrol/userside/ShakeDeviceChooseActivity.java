/*
 * Lists the doors the caller passes in and returns the one the user taps. actionActivityForResult
 * packs the list into the intent, and onCreate reads it back into a ShakeDeviceChooseAdapter. The
 * item click puts the door's name and hardware id into the result and closes the screen. The
 * caller receives them in its onActivityResult under the request code it gave.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.accesscontrol.userside.adapter.ShakeDeviceChooseAdapter;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;

import java.util.ArrayList;

/**
 * 摇一摇开门: picks the door that shaking the phone opens; the door's name and device address go
 * back as the result ("door_name", "door_mac").
 */
public class ShakeDeviceChooseActivity extends BaseFragmentActivity {

    private static final String EXTRA_DOORS = "doors";

    public static void actionActivityForResult(Activity activity, ArrayList<DoorAuthLiteDTO> doors, int requestCode) {
        Intent intent = new Intent(activity, ShakeDeviceChooseActivity.class);
        intent.putExtra(EXTRA_DOORS, doors);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_shake_device_choose);
        setTitle("选择门禁");
        // A missing extra gives an empty list, so the screen opens with nothing to choose instead
        // of failing on the adapter.
        ArrayList<DoorAuthLiteDTO> doors = (ArrayList<DoorAuthLiteDTO>) getIntent().getSerializableExtra(EXTRA_DOORS);
        if (doors == null) {
            doors = new ArrayList<>();
        }
        ShakeDeviceChooseAdapter adapter = new ShakeDeviceChooseAdapter(this, doors);
        ListView listView = findViewById(R.id.list_shake_device);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setChoosenPos(position);
            DoorAuthLiteDTO door = adapter.getItem(position);
            Intent data = new Intent();
            data.putExtra("door_name", door.getDoorName());
            // The "door_mac" extra carries the door's hardware id, the value that identifies the
            // device to the caller.
            data.putExtra("door_mac", door.getHardwareId());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
