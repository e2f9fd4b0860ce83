/*
 * Club search screen that shows the shared social page layout and listens on the EventBus for
 * member events: a FinishMemberEvent closes it and a RefreshClubMemberEvent is ignored.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import org.greenrobot.eventbus.Subscribe;
import com.taltevo.android.group.event.RefreshClubMemberEvent;
import com.taltevo.android.group.event.FinishMemberEvent;

/**
 * Searches clubs by name.
 */
public class SearchClubActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social_page);
    }

    @Subscribe
    public void onEvent(RefreshClubMemberEvent event) {
        // This screen shows no search result yet: there is nothing to load again.
    }

    @Subscribe
    public void onEvent(FinishMemberEvent event) {
        // An event that arrives while the activity is already finishing does not call finish a
        // second time.
        if (!isFinishing()) {
            finish();
        }
    }
}
