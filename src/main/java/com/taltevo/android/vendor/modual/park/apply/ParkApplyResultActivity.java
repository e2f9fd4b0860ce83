/*
 * Shows where a submitted month card application stands in the queue. A caller starts it through
 * actionActivity with the position as text, and onCreate prints that text after a fixed label. The
 * button only closes the screen.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * 申请结果: the month card application is in the queue; shows its place in the queue.
 */
public class ParkApplyResultActivity extends BaseFragmentActivity {

    /**
     * The ranking is passed as a string extra and shown as given, so a missing ranking prints as
     * the text null after the label.
     */
    public static void actionActivity(Context context, String ranking) {
        Intent intent = new Intent(context, ParkApplyResultActivity.class);
        intent.putExtra("ranking", ranking);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_apply_result);
        setTitle("申请结果");
        ((TextView) findViewById(R.id.tv_ranking)).setText("当前排队位置：" + getIntent().getStringExtra("ranking"));
        findViewById(R.id.btn_finish).setOnClickListener(v -> finish());
    }
}
