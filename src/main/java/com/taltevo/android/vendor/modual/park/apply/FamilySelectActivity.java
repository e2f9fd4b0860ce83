/*
 * Shows the names of the user's families from a serialized family-list response as a single-choice
 * list, with the caller's current pick ticked. The tapped row's position is returned.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.family.ListUserFamilyByCommunityIdRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择家庭地址: picks one of the user's families in the community (the chosen one ticked); its
 * position goes back as the result ("key_owner_id").
 */
public class FamilySelectActivity extends BaseFragmentActivity {

    public static void actionActivity(Activity activity, String familiesJson, int selectPosition, int requestCode) {
        Intent intent = new Intent(activity, FamilySelectActivity.class);
        intent.putExtra("json", familiesJson);
        intent.putExtra("position", selectPosition);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_simple_list);
        setTitle("选择地址");
        // The whole REST response is parsed, and each level is null-checked so bad input gives an
        // empty list.
        ListUserFamilyByCommunityIdRestResponse response = GsonHelper.fromJson(getIntent().getStringExtra("json"),
                ListUserFamilyByCommunityIdRestResponse.class);
        List<String> names = new ArrayList<>();
        if (response != null && response.getResponse() != null && response.getResponse().getDtos() != null) {
            for (FamilyDTO dto : response.getResponse().getDtos()) {
                names.add(dto.getName());
            }
        }
        ListView listView = findViewById(R.id.list_items);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // The caller's position, or 0 if absent, is ticked.
        listView.setItemChecked(getIntent().getIntExtra("position", 0), true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // The result is the row position, not an id, despite the key name. The caller must map
            // it back into the same family list order it sent.
            data.putExtra("key_owner_id", position);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
