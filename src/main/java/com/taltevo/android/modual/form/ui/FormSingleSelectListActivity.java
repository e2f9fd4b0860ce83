package com.taltevo.android.modual.form.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of a form field's options from a full-screen list, the current one checked; the pick
 * comes back as "selectedOption".
 */
public class FormSingleSelectListActivity extends BaseFragmentActivity {
    private static final String KEY_TITLE = "title";
    private static final String KEY_OPTIONS = "options";
    private static final String KEY_SELECTED = "selected";

    public static Intent newIntent(Context context, String title, List<String> options, String selected) {
        Intent intent = new Intent(context, FormSingleSelectListActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_OPTIONS, GsonHelper.toJson(options));
        intent.putExtra(KEY_SELECTED, selected);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        List<String> options = GsonHelper.fromJson(getIntent().getStringExtra(KEY_OPTIONS), new TypeToken<List<String>>() {
        }.getType());
        final List<String> items = options == null ? new ArrayList<>() : options;
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
        int checked = items.indexOf(getIntent().getStringExtra(KEY_SELECTED));
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("selectedOption", items.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(listView);
    }
}
