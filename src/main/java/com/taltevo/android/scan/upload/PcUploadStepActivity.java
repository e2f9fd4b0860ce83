/*
 * Shows the steps for sending files from the computer to the phone, and the scan button opens the
 * QR capture screen. Afterwards it reacts to EventBus events on the main thread: a scanned upload
 * id switches the text to the waiting message, and a SyncFileCompleteEvent closes the screen.
 */
package com.taltevo.android.scan.upload;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.support.qrcode.CaptureActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sending files from the computer to the phone: the steps (open the site, scan its code), then waiting for the files.
 */
public class PcUploadStepActivity extends BaseFragmentActivity {
    private TextView mTvStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_step);
        mTvStep = findViewById(R.id.tv_step);
        mTvStep.setText(R.string.pc_upload_step);
        findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.actionActivity(PcUploadStepActivity.this);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanUploadIdSucEvent(ScanUploadIdSucEvent event) {
        // After the scan, only the text changes; the scan button stays as it is.
        mTvStep.setText(R.string.pc_upload_waiting);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFileCompleteEvent(SyncFileCompleteEvent event) {
        // The files themselves are not read here; this screen only closes once they have arrived.
        finish();
    }
}
