/*
 * Builds its screen in code instead of a layout: a text field filled with the current server base
 * from StaticUtils, and a save button. The button writes the trimmed text back through
 * StaticUtils.setServerBase and confirms with a toast.
 */
package com.taltevo.android.developer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * Developer options, reached from the guide: the address of the server the app calls.
 */
public class DeveloperOptionsActivity extends BaseFragmentActivity {

    public static void action(Context context) {
        context.startActivity(new Intent(context, DeveloperOptionsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = getResources().getDimensionPixelSize(R.dimen.developer_options_padding);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        final EditText serverBase = new EditText(this);
        // With an id, the EditText keeps edited text across recreation, because it is restored
        // after onCreate has set the stored address.
        serverBase.setId(R.id.developer_server_base);
        serverBase.setHint(R.string.developer_server_base_hint);
        serverBase.setText(StaticUtils.getServerBase());
        Button save = new Button(this);
        save.setId(R.id.developer_save);
        save.setText(R.string.developer_save);
        save.setOnClickListener((View v) -> {
            // Trimming means that surrounding spaces are never saved.
            String address = serverBase.getText().toString().trim();
            // If Utils.isNullString rejects the trimmed text, nothing is stored and no toast is
            // shown.
            if (Utils.isNullString(address)) {
                return;
            }
            StaticUtils.setServerBase(address);
            ToastManager.show(this, R.string.developer_saved);
        });
        layout.addView(serverBase);
        layout.addView(save);
        setContentView(layout);
        setTitle(R.string.developer_options_title);
    }
}
