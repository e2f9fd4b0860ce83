/*
 * Sends a request to join a normal club that carries a single free-text message. The submit item
 * starts disabled, and a TextWatcher enables it only while the input is non-empty. Submitting
 * shows progress and disables the item until the REST callback arrives. On success a dialog posts
 * a RefreshClubEvent for NORMAL and closes the screen. On error the item's state is recomputed
 * from the current text.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.RequestToJoinGroupCommand;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.EventBus;

public class JoinNormaClubRequestActivity extends BaseFragmentActivity implements RestCallback {
    /*
     * Constant
     */
    private static final String EXTRA_NAME_GROUP_ID = "groupId";

    /**
     * Long is Serializable, so onCreate reads the id back with getSerializableExtra and a cast.
     */
    public static void actionActivity(Context context, Long groupId) {
        Intent intent = new Intent(context, JoinNormaClubRequestActivity.class);
        intent.putExtra(EXTRA_NAME_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    private TextInputLayout mTextInputLayout;
    private MenuItem mSubmit;

    private Long groupId;
    private ClubType type = ClubType.NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_normal_club);

        mTextInputLayout = findViewById(R.id.text_input_layout);
        // Every edit re-evaluates whether submit is allowed.
        mTextInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSubmitEnable();
            }
        });

        groupId = (Long) getIntent().getSerializableExtra(EXTRA_NAME_GROUP_ID);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        mSubmit = menu.findItem(R.id.menu_action_submit);
        // Starts disabled; the TextWatcher enables it after the next edit leaves the field
        // non-empty.
        mSubmit.setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_submit) {
            // The text is sent untrimmed. Since the item is only enabled for non-empty text, a
            // whitespace-only message still passes.
            String text = mTextInputLayout.getEditText().getText().toString();
            requestToJoin(groupId, text);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void setSubmitEnable() {
        // The menu may not exist yet when text changes, so the null check guards edits made before
        // onCreateOptionsMenu.
        if (mSubmit != null) {
            boolean enable = !TextUtils.isEmpty(mTextInputLayout.getEditText().getText());
            mSubmit.setEnabled(enable);
        }
    }

    // region 网络请求

    private void requestToJoin(Long groupId, String requestText) {
        RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
        cmd.setGroupId(groupId);
        cmd.setRequestText(requestText);
        showProgress();
        // Disabled here, then re-enabled through setSubmitEnable in onRestComplete or onRestError.
        mSubmit.setEnabled(false);
        RequestToJoinRequest request = new RequestToJoinRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Restores the item from the text, so it stays usable only while the field is non-empty.
        setSubmitEnable();
        hideProgress();
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("申请成功，已通知管理员尽快处理")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        EventBus.getDefault().post(new RefreshClubEvent(type));
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                })
                .create()
                .show();
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        setSubmitEnable();
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    // endregion 网络请求
}
