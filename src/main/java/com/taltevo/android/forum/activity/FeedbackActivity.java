/*
 * Shows the social page layout and finishes itself when a NewPostEvent arrives on the main thread,
 * such as the one PostEditorActivity posts after publishing.
 */
package com.taltevo.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.taltevo.android.events.forum.NewPostEvent;

/**
 * Sends the user's feedback on the app as a post.
 */
public class FeedbackActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social_page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // The feedback went out as a post: the screen is done.
        if (!isFinishing()) {
            // Skipped when the activity is already finishing, so a second event does not call
            // finish again.
            finish();
        }
    }
}
