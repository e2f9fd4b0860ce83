/*
 * Shows a single-choice list of fixed option strings from resources and returns the one tapped.
 * The type extra picks the array: 1 gives the industry options, and any other value, including a
 * missing extra read as 0, gives the capital options. The earlier choice is matched by exact
 * string; a tap ends the screen at once with that string as the result, while leaving with back
 * returns no data.
 */
package com.taltevo.android.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Picks one text of a guild application: type 0 the registered capital, 1 the industry. The
 * picked text comes back under "KEY_TEXT"; the one picked before shows checked.
 */
public class ClubChooseTextActivity extends BaseFragmentActivity {

    /**
     * The title is passed under the key "displayName".
     */
    private static final String KEY_TITLE = "displayName";
    private static final String KEY_TYPE = "type";
    private static final String KEY_SELECTED = "selected";

    public static void actionActivityForResult(Activity activity, String title, int type, String selected, int requestCode) {
        Intent intent = new Intent(activity, ClubChooseTextActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_SELECTED, selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        final List<String> options = Arrays.asList(getResources().getStringArray(
                getIntent().getIntExtra(KEY_TYPE, 0) == 1 ? R.array.club_industry_options : R.array.club_capital_options));
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, options));
        // Exact string match; a null or unlisted earlier choice gives -1, and nothing is checked.
        int selected = options.indexOf(getIntent().getStringExtra(KEY_SELECTED));
        if (selected >= 0) {
            listView.setItemChecked(selected, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The key is the literal "KEY_TEXT", so callers must read that exact string.
                data.putExtra("KEY_TEXT", options.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // The list is built in code, so no layout file is used.
        setContentView(listView);
    }
}
