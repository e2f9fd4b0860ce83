/*
 * Demo screen for SubmitMaterialButton: each tap switches the button to state 2, then back to
 * state 1 two seconds later.
 */
package com.taltevo.android.sdk.widget;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

public class MaterialButtonActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_material_button);

        SubmitMaterialButton button = findViewById(R.id.submit_material_button);
        button.setOnClickListener(v -> {
            button.updateState(2);
            // postDelayed queues the revert on the button after 2000 ms.
            button.postDelayed(() -> button.updateState(1), 2000);
        });
    }
}
