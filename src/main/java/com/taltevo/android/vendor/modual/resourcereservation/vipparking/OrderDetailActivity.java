/*
 * A simple page titled from the intent's displayName extra that re-applies the title on every
 * PaymentNotifyEvent from the default EventBus. actionActivity is the entry point that starts it
 * with an order id. The subscription lives from onCreate to onDestroy.
 */
package com.taltevo.android.vendor.modual.resourcereservation.vipparking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.pay.PaymentNotifyEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The detail of a VIP parking order; a payment notice shows it again.
 */
public class OrderDetailActivity extends BaseFragmentActivity {

    /**
     * Opens the detail of the order, as the route "resource-reservation/detail" does (orderId).
     */
    public static void actionActivity(Context context, Long orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        // A Long argument binds to Intent.putExtra's Serializable overload rather than the long
        // one, so the value has to be read back with getSerializableExtra, not getLongExtra.
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refresh();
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
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        refresh();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate; without it the default EventBus would keep a
        // reference to the destroyed activity and keep delivering to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
