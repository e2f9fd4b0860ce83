/*
 * Shows the QR-code activation instructions and turns the main button into a "next" step. The
 * button forwards the data and model extras, untouched, to AclinkActiveQrNextActivity1. The screen
 * also closes itself when a successful ActiveResultEvent is delivered to its handler.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ActiveResultEvent;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 激活门禁界面
 * 扫码激活 - 下一步
 */
public class AclinkActiveQrNextActivity extends BaseFragmentActivity {

    private static final String TAG = AclinkActiveQrNextActivity.class.getSimpleName();

    private ImageView mIvTips;
    private TextView mTvTips;
    private TextView mBtnActive;

    /**
     * Both strings are only passed through; this screen never reads their contents.
     */
    public static void actionActivity(Context actionContext, String data, String model) {
        Intent intent = new Intent(actionContext, AclinkActiveQrNextActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("model", model);
        actionContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_aclink_active_next);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true, .2f)
                .init();

        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        String model = intent.getStringExtra("model");

        mIvTips = findViewById(R.id.iv_tips);
        mTvTips = findViewById(R.id.tv_tips);
        mBtnActive = findViewById(R.id.btn_active);
        mIvTips.setBackgroundResource(R.drawable.entrance_guard_management_activation_diagram_img);
        mTvTips.setText("请长按门禁硬件设备上的激活按钮持续3秒以上，直到指示灯闪烁");

        // The layout is shared with the Bluetooth screen, so the button text is replaced here.
        mBtnActive.setText("下一步");
        mBtnActive.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                AclinkActiveQrNextActivity1.actionActivity(AclinkActiveQrNextActivity.this,data,model);
            }
        });
    }

    /**
     * Runs on the main thread so that finish() is called from the UI thread; failed results keep
     * the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActiveResultEvent(ActiveResultEvent event) {
        if (event == null)
            return;

        if (event.isSuccess()) {
            finish();
        }
    }
}
