/*
 * Shows a read-only list of option strings under a title. actionActivity puts the title and the
 * options as JSON into the intent. onCreate parses them before initViews, so the toolbar title and
 * the adapter receive the parsed values.
 */
package com.taltevo.android.oa.multicheck.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.multicheck.adapter.SelectedListViewerAdapter;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.ToolBarUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FormMultiSelectViewerActivity extends BaseFragmentActivity {
    private Toolbar mToolbar;

    private String mTitle;
    /**
     * The empty default is what the adapter gets when there are no extras or the options extra is
     * blank.
     */
    private List<String> mOptions = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SelectedListViewerAdapter mAdapter;

    public static void actionActivity(Context context, String title, List<String> options) {
        Intent intent = new Intent();
        intent.setClass(context, FormMultiSelectViewerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("options", GsonHelper.toJson(options));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_form_multi_select_viewer);

        parseArguments();

        initViews();
    }

    private void parseArguments() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            String optionsJson = arguments.getString("options");
            if (!Utils.isNullString(optionsJson)) {
                // Replaces the default list only when the JSON string is non-blank.
                mOptions = GsonHelper.fromJson(optionsJson, new TypeToken<List<String>>() {}.getType());
            }
            // A missing title leaves mTitle null, which initViews then passes to the toolbar as
            // its title.
            mTitle = arguments.getString("title");
        }
    }

    private void initViews() {
        mToolbar = findViewById(R.id.tool_bar);
        mToolbar.setNavigationIcon(ToolBarUtils.getNavigationBackDrawable(this, R.color.sdk_color_black_light,
                R.drawable.ic_ab_back_mtrl_am_alpha));
        // The custom back arrow just closes the page; nothing is returned to the caller.
        mToolbar.setNavigationOnClickListener(v -> finish());
        mToolbar.setTitle(mTitle);

        mRecyclerView = findViewById(R.id.recycler_view);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_leftright_margin_xl),false);
        // The divider's height is set from the divider_tiny dimension, converted to whole pixels.
        itemDecoration.setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_tiny));

        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built from mOptions, which is why parseArguments must run before
        // initViews.
        mAdapter = new SelectedListViewerAdapter(this, mOptions);
        mRecyclerView.setAdapter(mAdapter);
    }
}
