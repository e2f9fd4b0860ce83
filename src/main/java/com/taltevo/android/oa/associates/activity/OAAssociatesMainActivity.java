package com.taltevo.android.oa.associates.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.associates.event.OAAssociateToDetailEvent;
import com.taltevo.android.oa.associates.event.OAAssociatesMomentEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * The moments of the colleagues (moments/index).
 */
public class OAAssociatesMainActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social_page);
    }

    @Subscribe
    public void getOAAssociatesMomentEvent(OAAssociatesMomentEvent event) {
    }

    @Subscribe
    public void getOAAssociateToDetailEvent(OAAssociateToDetailEvent event) {
    }
}
