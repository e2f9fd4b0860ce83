/*
 * Guides the user through logging on to the computer site from the phone. The intent's site string
 * chooses between two step texts, and the scan button opens the QR capture screen. The screen then
 * changes on EventBus events delivered on the main thread, so the handlers can touch the view
 * directly. A scanned logon id switches the text to the confirm prompt, and a successful logon
 * closes the activity.
 */
package com.taltevo.android.scan.logon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.support.qrcode.CaptureActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Logging on to the computer site: the steps (open the site, scan its code) and where the logon
 * stands, until the computer is logged on.
 */
public class PcLogonStepActivity extends BaseFragmentActivity {
    /**
     * Extra key shared by actionActivity, which writes it, and onCreate, which reads it.
     */
    private static final String KEY_SITE = "site";

    private TextView mTvStep;

    /**
     * site: the address of the computer site to show, or null for the default hint.
     */
    public static void actionActivity(Activity activity, String site) {
        Intent intent = new Intent(activity, PcLogonStepActivity.class);
        intent.putExtra(KEY_SITE, site);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_step);
        mTvStep = findViewById(R.id.tv_step);
        String site = getIntent().getStringExtra(KEY_SITE);
        // A null or empty site falls back to the generic step text; otherwise the site is
        // formatted into pc_logon_step_site.
        mTvStep.setText(TextUtils.isEmpty(site) ? getString(R.string.pc_logon_step) : getString(R.string.pc_logon_step_site, site));
        findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.actionActivity(PcLogonStepActivity.this);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanLogonIdSucEvent(ScanLogonIdSucEvent event) {
        mTvStep.setText(R.string.pc_logon_confirm);
    }

    /**
     * Finishing returns the user to whatever screen started this one once the logon is done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonSucByScanEvent(LogonSucByScanEvent event) {
        finish();
    }
}
