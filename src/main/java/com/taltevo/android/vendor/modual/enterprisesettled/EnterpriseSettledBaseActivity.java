/*
 * Hosts ApplySettledFragment for the categoryId extra and stays registered on the default EventBus
 * from onCreate to onDestroy. When a ProgressCallBackEvent is posted, the subscriber runs on the
 * main thread and applies the displayName title again.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.event.ProgressCallBackEvent;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ApplySettledFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The enterprise settling entry (routers "park-service/settle" and "park-settle/index"): the lease
 * projects of the category (categoryId), and it follows the progress of an application.
 */
public class EnterpriseSettledBaseActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_settled);
        // EventBus throws when the same subscriber registers twice, so the isRegistered check
        // keeps a repeated register from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refresh();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                    ApplySettledFragment.newInstance((Long) getIntent().getSerializableExtra("categoryId"))).commit();
        }
    }

    /**
     * Shows the page's title (its displayName).
     */
    private void refresh() {
        String displayName = getIntent().getStringExtra("displayName");
        if (displayName != null) {
            setTitle(displayName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressCallBackEvent(ProgressCallBackEvent event) {
        refresh();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity and
        // lets the bus drop its reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
