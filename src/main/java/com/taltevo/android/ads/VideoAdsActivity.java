/*
 * Builds its whole layout in code: a black full-screen video with a timer label in the top corner.
 * Every way out goes through adsJump, whose isFinishing guard lets only the first trigger set the
 * result. Every finish call then stops the countdown and posts AdsCompletedEvent. The countdown is
 * driven by timer, which reschedules itself through a main-thread Handler until the time runs out
 * or the screen finishes.
 */
package com.taltevo.android.ads;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;

import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.dispatcher.actiondispatcher.DispatchingController;
import com.taltevo.rest.launchpad.ActionType;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen video ad (Ads.get routes a VIDEO ad here, as PosterAdsActivity for an IMAGE one). It
 * finishes with RESULT_OK when the video ends, the countdown ("timeout" seconds, when given) ends,
 * the user skips ("supportSkip") or a touch ran the ad's action; with RESULT_CANCELED on back.
 */
@Router(value = {"internal/ads/video", "internal/ads/video/default"}, intParams = {"timeout"}, byteParams = {"action"}, booleanParams = {"supportSkip"})
public class VideoAdsActivity extends BaseFragmentActivity {

    private String mActionData;
    // With the NONE code, touches on the video start nothing.
    private byte mAction = ActionType.NONE.getCode();
    private int mTimeout;
    private boolean mSupportSkip;
    // Wall-clock start of the countdown; the time left is worked out from it on every tick rather
    // than counted down.
    private long mTimerStartTime;

    private TextView mTvTimer;
    // Created in the activity's constructor, so it posts to the main thread's looper, where timer
    // touches the views.
    private final Handler mTimerHandler = new Handler();
    private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            timer();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        mActionData = intent.getStringExtra("actionData");
        mAction = intent.getByteExtra("action", ActionType.NONE.getCode());
        mTimeout = intent.getIntExtra("timeout", 0);
        mSupportSkip = intent.getBooleanExtra("supportSkip", false);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mTvTimer = new TextView(this);
        mTvTimer.setTextColor(Color.WHITE);
        mTvTimer.setBackgroundColor(0x80000000);
        // Eight density-independent pixels turned into pixels; for example, a density of 2.0 gives
        // 16 px, so the label's sides get 32 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mTvTimer.setPadding(padding * 2, padding, padding * 2, padding);
        // Hidden without supportSkip, but the countdown still runs and still closes the ad when
        // the timeout passes.
        mTvTimer.setVisibility(mSupportSkip ? TextView.VISIBLE : TextView.GONE);
        mTvTimer.setOnClickListener(v -> adsJump(true));
        FrameLayout.LayoutParams timerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        timerParams.setMargins(padding * 2, padding * 4, padding * 2, 0);
        root.addView(mTvTimer, timerParams);
        setContentView(root);

        // Acts only on the finger lifting, only when an action was given, and closes the ad only
        // if forward reports that it handled the action. Returning true consumes every touch, so
        // the video view gets none of them.
        videoView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && mAction != ActionType.NONE.getCode()
                    && DispatchingController.forward(VideoAdsActivity.this, mAction, "", mActionData)) {
                adsJump(true);
            }
            return true;
        });
        // Both the end of the video and a playback error finish with RESULT_OK, so the launch goes
        // on even if the video cannot play.
        videoView.setOnCompletionListener(mp -> adsJump(true));
        videoView.setOnErrorListener((mp, what, extra) -> {
            adsJump(true);
            return true;
        });
        // Without a url, nothing plays; the screen stays until the countdown, a skip tap or the
        // back key closes it.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
        mTimerStartTime = System.currentTimeMillis();
        // First tick, which sets the label at once.
        timer();
    }

    @Override
    public void onBackPressed() {
        adsJump(false);
    }

    private void timer() {
        // Once finishing, no new tick is posted, so the loop ends by itself.
        if (isFinishing()) {
            return;
        }
        // With no timeout, the label is set once with no countdown, and only a tap, the video's
        // end, an error, a handled touch or back closes the screen.
        if (mTimeout <= 0) {
            mTvTimer.setText("跳过");
            return;
        }
        // For example, with timeout 5 and 1200 ms gone since the start, 3800 ms are left.
        long leftTime = mTimeout * 1000L + mTimerStartTime - System.currentTimeMillis();
        if (leftTime > 0) {
            // Whole seconds, rounded down: 3800 ms shows 3, and the last 999 ms show 0. The 950 ms
            // delay is just under a second, so the label refreshes before each whole second
            // passes.
            mTvTimer.setText(leftTime / 1000 + " 秒跳过");
            mTimerHandler.postDelayed(mTimerRunnable, 950);
        } else {
            adsJump(true);
        }
    }

    private void adsJump(boolean result) {
        // Several triggers can fire together, such as the timeout and the video ending; only the
        // first one sets the result.
        if (isFinishing()) {
            return;
        }
        setResult(result ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after the screen is marked finishing, so a tick already queued also returns early
        // in timer.
        mTimerHandler.removeCallbacks(mTimerRunnable);
        // Posted on every call, including one that does not come through adsJump.
        EventBus.getDefault().post(new AdsCompletedEvent());
    }
}
