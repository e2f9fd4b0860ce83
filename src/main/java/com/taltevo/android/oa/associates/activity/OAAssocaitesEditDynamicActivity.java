/*
 * Shows the fragment_social_page layout and declares an EventBus handler for image deletions,
 * which ThreadMode.MAIN delivers on the main thread.
 */
package com.taltevo.android.oa.associates.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Writes a new moment.
 */
public class OAAssocaitesEditDynamicActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The like screen and the tag-management screen use this same layout.
        setContentView(R.layout.fragment_social_page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(DeleteImageEvent event) {
    }
}
