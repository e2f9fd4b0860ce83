package com.taltevo.android.oa.punch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.punch.fragment.PunchClockFragment;

/**
 * The attendance screen: the punch clock of the organization in the extras (organizationId).
 */
public class PunchActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        if (context == null) return;
        Intent intent = new Intent(context, PunchActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.custom);
        setContentView(container);
        setTitle(R.string.punch_title);
        if (savedInstanceState == null) {
            PunchClockFragment fragment = new PunchClockFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }
    }
}
