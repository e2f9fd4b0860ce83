package com.taltevo.android.modual.form.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.DensityUtils;

/**
 * Shows the whole text of a form field under its name.
 */
public class FormTextViewerActivity extends BaseFragmentActivity {
    private static final String KEY_TITLE = "title";
    private static final String KEY_TEXT = "text";

    public static void actionActivity(Context context, String title, String text) {
        Intent intent = new Intent(context, FormTextViewerActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TEXT, text);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        ScrollView scrollView = new ScrollView(this);
        TextView textView = new TextView(this);
        int padding = DensityUtils.dp2px(this, 16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextIsSelectable(true);
        textView.setText(getIntent().getStringExtra(KEY_TEXT));
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
