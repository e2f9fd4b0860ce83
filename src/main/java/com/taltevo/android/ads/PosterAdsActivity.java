/*
 * Shows an image launch ad full screen and counts it down, using the extras that Ads.get puts on
 * the route (local image path, action code, action data, timeout, skip flag). A tap on the image
 * dispatches the action and closes the screen if dispatch succeeds. A tap on the timer skips when
 * skipping is allowed, and the countdown closes the screen when it runs out. Every exit goes
 * through finish, which posts AdsCompletedEvent.
 */
package com.taltevo.android.ads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.dispatcher.actiondispatcher.DispatchingController;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.launchpad.ActionType;

import org.greenrobot.eventbus.EventBus;

/**
 * The int, byte and boolean param lists match the getIntExtra, getByteExtra and getBooleanExtra
 * calls in parseArgments.
 */
@Router(value = {"internal/ads/poster", "internal/ads/poster/default"}, intParams = {"timeout"}, byteParams = {"action"}, booleanParams = { "supportSkip" })
public class PosterAdsActivity extends BaseFragmentActivity {

    private String mUrl;
    private String mUri;
    private String mActionData;
    private byte mAction = ActionType.NONE.getCode();
    private int mTimeout = 0;
    // parseArgments overwrites this, and a missing extra gives false.
    private boolean mSupportSkip = true;
    private long mTimerStartTime = 0;

    private ImageView mImgPoster;
    private TextView mTvTimer;
    private Bitmap mBitmap = null;
    // The handler is created along with the activity on the main thread, so the timer callbacks
    // run on the UI thread.
    private Handler mTimerHander = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_ads);
        parseArgments();
        initViews();
        display();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The decoded poster bitmap is recycled here, so it is released on destroy.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back, including the action bar home button, ends the ad with RESULT_CANCELED.
        adsJump(false);
    }

    private void parseArgments() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        mUri = intent.getStringExtra("uri");
        mActionData = intent.getStringExtra("actionData");
        mAction = intent.getByteExtra("action", ActionType.NONE.getCode());
        mTimeout = intent.getIntExtra("timeout", 0);
        mSupportSkip = intent.getBooleanExtra("supportSkip", false);
    }

    private void initViews() {
        mImgPoster = ((ImageView) findViewById(R.id.img_poster));
        mTvTimer = ((TextView) findViewById(R.id.tv_timer));

        mImgPoster.setOnClickListener(mOnClickListener);
        mTvTimer.setOnClickListener(mOnOneTimeClickListener);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The countdown text is made visible only when skipping is allowed, though the timer runs
        // either way.
        if (mSupportSkip) {
            mTvTimer.setVisibility(View.VISIBLE);
        }

        // 全屏沉浸式，隐藏状态栏和导航栏，布局保持稳定
        mImgPoster.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    private MildClickListener mOnClickListener = new MildClickListener(){
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.img_poster:
                    // With action code 0 a tap does nothing and the ad keeps running.
                    if (mAction == 0) {
                        return;
                    }
                    // The screen closes with RESULT_OK only when the dispatcher reports that it
                    // handled the action.
                    if (DispatchingController.forward(PosterAdsActivity.this, mAction, "", mActionData))
                        adsJump(true);
                    break;
            }
        }
    };

    private View.OnClickListener mOnOneTimeClickListener = (v) -> {
            if (v.getId() == R.id.tv_timer && mSupportSkip) {
                adsJump(true);
            }
    };

    private void display() {
        // decodeFile returns null for a path it cannot decode, such as the remote URL fallback;
        // the poster is then blank while the countdown still runs.
        mBitmap = BitmapFactory.decodeFile(mUrl);
        mImgPoster.setImageBitmap(mBitmap);
        startTimer();
    }

    private void startTimer() {
        mTimerStartTime = System.currentTimeMillis();
        timer();
    }

    private Runnable mTimerRunnable = new Runnable() {

        @Override
        public void run() {
            timer();
        }
    };

    // The isFinishing check ends the repost chain after any exit, since pending callbacks are not
    // removed.
    private void timer() {
        if (isFinishing()) {
            return;
        }
        // Example: timeout 5 with 1.2 s elapsed gives 3800 ms, shown as "3". Reposting every 950
        // ms, just under a second, refreshes each displayed second. A timeout of 0 ends the ad on
        // the first tick.
        long leftTime = mTimeout * 1000 + mTimerStartTime - System.currentTimeMillis();
        if (0 < leftTime) {
            mTvTimer.setText(String.valueOf(leftTime / 1000) + " 秒跳过");
            mTimerHander.postDelayed(mTimerRunnable, 950);
        } else {
            adsJump(true);
        }
    }

    private void adsJump(boolean result) {
        if(result) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }

        finish();
    }

    @Override
    public void finish() {
        // The completion event is posted on every exit path: timeout, skip, action and back.
        super.finish();

        EventBus.getDefault().post(new AdsCompletedEvent());

    }
}
