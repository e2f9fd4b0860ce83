/*
 * Displays the activity_material_button_test layout with no logic of its own; all behavior comes
 * from the views that layout declares.
 */
package com.taltevo.android.sdk.widget;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

public class MaterialButtonTestActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_material_button_test);
    }
}
