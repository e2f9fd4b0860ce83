/*
 * Shows the fragment_social_page layout and declares an EventBus handler for tag-status events.
 */
package com.taltevo.android.oa.associates.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.associates.event.OAAssociatesTagStatus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Manages the tags of the moments.
 */
public class OAAssociatesTagManageActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social_page);
    }

    @Subscribe
    public void getOAAssociatesTagStatus(OAAssociatesTagStatus event) {
    }
}
