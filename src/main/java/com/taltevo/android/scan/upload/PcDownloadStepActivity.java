/*
 * Shows the steps for taking the phone's files on the computer, and the scan button opens the QR
 * capture screen. Afterwards it reacts to EventBus events on the main thread: a scanned upload id
 * switches the text to the waiting message, and a SyncFileCompleteEvent closes the screen.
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
 * Getting files from the phone on the computer: the steps (open the site, scan its code), then waiting until they are taken.
 */
public class PcDownloadStepActivity extends BaseFragmentActivity {
    private TextView mTvStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_step);
        mTvStep = findViewById(R.id.tv_step);
        mTvStep.setText(R.string.pc_download_step);
        findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.actionActivity(PcDownloadStepActivity.this);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanUploadIdSucEvent(ScanUploadIdSucEvent event) {
        // After the scan, only the text changes; the scan button stays as it is.
        mTvStep.setText(R.string.pc_download_waiting);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFileCompleteEvent(SyncFileCompleteEvent event) {
        // Any sync completion finishes the screen; the event's files are not read here.
        finish();
    }
}
