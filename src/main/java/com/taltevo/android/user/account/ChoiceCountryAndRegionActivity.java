/*
 * Shows the phone regions from a string array as a plain list and returns the tapped one. The row
 * that is picked is parsed into a RegionCodeDTO, serialised to JSON under "region_json", and
 * handed back with RESULT_OK before the screen closes. The logon, bind-phone and password screens
 * start it for a result and read that extra back.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.region.RegionCodeDTO;

/**
 * Lists the countries and regions a phone number may belong to; the one picked goes back as
 * "region_json" (a RegionCodeDTO: display "+852" and number "852").
 */
public class ChoiceCountryAndRegionActivity extends BaseFragmentActivity {

    public static void actionActivityForResult(Activity activity, int requestCode) {
        // The result comes back to the caller's onActivityResult under the given requestCode.
        activity.startActivityForResult(new Intent(activity, ChoiceCountryAndRegionActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_country_and_region);

        // each entry reads "name|number", e.g. "香港|852"
        final String[] regions = getResources().getStringArray(R.array.country_and_region_codes);
        String[] titles = new String[regions.length];
        for (int i = 0; i < regions.length; i++) {
            String[] parts = regions[i].split("\\|");
            // For example "香港|852" is shown as "香港  +852".
            titles[i] = parts[0] + "  +" + parts[1];
        }
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List rows keep the array's order, so the position indexes straight back into the
                // raw entries.
                String code = regions[position].split("\\|")[1];
                RegionCodeDTO region = new RegionCodeDTO();
                region.setCode(code);
                // For example code "852" gives the display value "+852".
                region.setRegionCode("+" + code);
                Intent data = new Intent();
                data.putExtra("region_json", GsonHelper.toJson(region));
                // Going back instead of tapping a row returns RESULT_CANCELED, which callers
                // ignore.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
