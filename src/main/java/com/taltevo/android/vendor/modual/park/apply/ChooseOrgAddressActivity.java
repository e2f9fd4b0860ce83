/*
 * Lists company addresses passed in as a JSON array and returns the tapped one to the caller. The
 * result carries the address id and a display name made from building and apartment.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.park.apply.adapter.OrgAddressAdapter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.organization.OrgAddressDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址: picks one of the company's addresses for the card application; the address id ("id")
 * and its name ("addressName", building and apartment) go back as the result.
 */
public class ChooseOrgAddressActivity extends BaseFragmentActivity {

    /**
     * Fixed request code, so the calling activity sees 100 in its onActivityResult.
     */
    private static final int REQUEST_CODE = 100;

    public static void actionActivity(Activity activity, String addressesJson, Long chosenId) {
        Intent intent = new Intent(activity, ChooseOrgAddressActivity.class);
        intent.putExtra("json", addressesJson);
        // chosenId may be null. It is stored as a Serializable Long and read back with
        // getSerializableExtra below.
        intent.putExtra("id", chosenId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_simple_list);
        setTitle("选择地址");
        // A TypeToken is needed because a generic List type cannot be given as a plain class to
        // the parser.
        List<OrgAddressDTO> addresses = GsonHelper.fromJson(getIntent().getStringExtra("json"),
                new TypeToken<List<OrgAddressDTO>>() {
                }.getType());
        // Missing or unparsable JSON gives an empty list instead of a null that would fail the
        // adapter and click listener.
        if (addresses == null) {
            addresses = new ArrayList<>();
        }
        final List<OrgAddressDTO> list = addresses;
        ListView listView = findViewById(R.id.list_items);
        listView.setAdapter(new OrgAddressAdapter(list, (Long) getIntent().getSerializableExtra("id")));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            OrgAddressDTO dto = list.get(position);
            Intent data = new Intent();
            data.putExtra("id", dto.getAddressId());
            // Null parts count as empty and nothing separates them: building "B1" and apartment
            // "101" give "B1101", and a null apartment gives "B1".
            data.putExtra("addressName", (dto.getBuildingName() == null ? "" : dto.getBuildingName())
                    + (dto.getApartmentName() == null ? "" : dto.getApartmentName()));
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
