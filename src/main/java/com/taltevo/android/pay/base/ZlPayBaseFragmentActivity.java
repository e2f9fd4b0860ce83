package com.taltevo.android.pay.base;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Base of the pay screens (they hear the pay events through BaseFragmentActivity's EventBus
 * registration).
 */
public class ZlPayBaseFragmentActivity extends BaseFragmentActivity {
}
