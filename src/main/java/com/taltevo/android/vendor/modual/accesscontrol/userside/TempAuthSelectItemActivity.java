/*
 * Asks the user for the value of one form field. The caller passes the field as JSON, and onCreate
 * turns it into an AclinkFormTitlesDTO that supplies the title and the label. The confirm button
 * returns the typed text and the field's id through setResult.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.aclink.AclinkFormTitlesDTO;

/**
 * Fills in one select field of the temporary authorisation form; the value ("name") and the field's
 * id ("id") go back as the result.
 */
public class TempAuthSelectItemActivity extends BaseFragmentActivity {

    private static final String EXTRA_ITEM = "item";

    public static void actionActivityForRequest(Activity activity, int requestCode, String itemJson) {
        Intent intent = new Intent(activity, TempAuthSelectItemActivity.class);
        intent.putExtra(EXTRA_ITEM, itemJson);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_temp_auth_select_item);
        // When GsonHelper yields null, the title and label are empty and the id returned later
        // falls back to 0.
        AclinkFormTitlesDTO dto = GsonHelper.fromJson(getIntent().getStringExtra(EXTRA_ITEM), AclinkFormTitlesDTO.class);
        String title = dto == null ? "" : dto.getName();
        setTitle(title);
        ((TextView) findViewById(R.id.tv_item_name)).setText(title);
        EditText value = findViewById(R.id.et_item_value);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // Surrounding spaces are trimmed, so input of only spaces counts as empty. It is
            // refused with a toast naming the field, and the screen stays open.
            String text = value.getText().toString().trim();
            if (Utils.isNullString(text)) {
                ToastManager.showToastShort(this, "请填写" + title);
                return;
            }
            Intent data = new Intent();
            data.putExtra("name", text);
            // A field without an id is returned as 0L, so the caller always finds a long under
            // "id".
            data.putExtra("id", dto == null || dto.getId() == null ? 0L : dto.getId());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
