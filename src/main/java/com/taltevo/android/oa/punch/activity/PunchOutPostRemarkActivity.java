package com.taltevo.android.oa.punch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.punch.PunchConstants;

/**
 * Edits the reason of an out-of-office punch; saving hands the reason back under
 * PunchConstants.PUNCH_OUT_INPUT_REASON.
 */
public class PunchOutPostRemarkActivity extends BaseFragmentActivity {

    private EditText mEtReason;

    public static void actionActivityForResult(Fragment fragment, String reason, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PunchOutPostRemarkActivity.class);
        intent.putExtra(PunchConstants.PUNCH_OUT_INPUT_REASON, reason);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEtReason = new EditText(this);
        mEtReason.setHint(R.string.punch_out_reason_hint);
        mEtReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PunchConstants.TEXT_MAX_LENGTH)});
        setContentView(mEtReason);
        setTitle(R.string.punch_out_reason_title);
        String reason = getIntent().getStringExtra(PunchConstants.PUNCH_OUT_INPUT_REASON);
        if (reason != null) {
            mEtReason.setText(reason);
            mEtReason.setSelection(mEtReason.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_action_punch_out_reason_save, Menu.NONE, R.string.punch_out_reason_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_punch_out_reason_save) {
            Intent data = new Intent();
            data.putExtra(PunchConstants.PUNCH_OUT_INPUT_REASON, mEtReason.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }
}
