/*
 * Lets the user edit a door's name or description and returns the trimmed text to the caller in
 * the content extra. A description edit is one server update. A name edit runs as a chain: the
 * server returns an encrypted command, AclinkController writes it to the BLE device, and only when
 * the device reports success is the new name saved to the door record. Each step's result comes
 * back through the RestCallback or AclinkControlCallback methods, sorted by request id. mType, set
 * at launch, picks the edit box height, the length limit, the title and which chain the save
 * button starts.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.UpdateDoorAccessNameRequest;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.UpdateDoorAccessRequest;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.DoorMessage;
import com.taltevo.rest.aclink.UpdateDoorAccessCommand;
import com.taltevo.rest.aclink.UpdateDoorAccessNameCommand;
import com.gyf.immersionbar.ImmersionBar;

public class AclinkModifyActivity extends BaseFragmentActivity implements AclinkController.AclinkControlCallback, RestCallback {

    private static final String TAG = "AclinkModifyActivity";

    public static final int TYPE_NAME = 1;      // 门禁名称
    public static final int TYPE_EXPLAIN = 2;   // 门禁说明

    /**
     * Ids set on each request so onRestComplete can tell the three server calls apart; they must
     * stay distinct.
     */
    private static final int REQUEST_UPDATE_NAME = 1;
    private static final int REQUEST_UPDATE_DESC = 2;
    private static final int REQUEST_SYNC_NAME = 3;

    /**
     * EXTRA_CONTENT carries the starting text in and the saved text back out in the result Intent.
     */
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_DEVICE = "device";
    private static final String EXTRA_DOOR_ID = "door_id";

    private RelativeLayout mLayoutEdit;
    private TextView mTvLeftNum;
    private TextView mTvTips;
    private EditText mEtContent;
    private String mContent;
    private int mType;
    private BleDevice mDevice;
    private long mDoorId;

    /**
     * The cast means context must be an Activity, or this throws ClassCastException. The caller
     * gets the result in onActivityResult under requestCode.
     */
    public static void actionActivityForResult(Context context, BleDevice device, long doorId, int type, String content, int requestCode) {
        Intent intent = new Intent(context, AclinkModifyActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_DOOR_ID, doorId);
        intent.putExtra(EXTRA_CONTENT, content);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aclink_modify);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Must run before initView, which reads mType and mContent.
        parseArguments();
        initView();
    }

    private void parseArguments() {
        final Intent intent = getIntent();
        // A missing type gives 0, which matches neither constant: no title, no length filter, and
        // saving does nothing.
        mType = intent.getIntExtra(EXTRA_TYPE, 0);
        mDevice = intent.getParcelableExtra(EXTRA_DEVICE);
        // Defaults to 0 when absent; this id goes unchecked into the description and name-sync
        // commands.
        mDoorId = intent.getLongExtra(EXTRA_DOOR_ID, 0);
        mContent = intent.getStringExtra(EXTRA_CONTENT);
    }

    private void initView() {
        mLayoutEdit = findViewById(R.id.layout_edit);
        mEtContent = findViewById(R.id.et_content);
        mTvLeftNum = findViewById(R.id.tv_leftnum);
        mTvTips = findViewById(R.id.tv_tips);

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top margin of 8dp for both types; the height is 90dp for a name and 120dp for a
        // description.
        params.topMargin = DensityUtils.dp2px(this, 8);
        if (mType == TYPE_NAME) {
            params.height = DensityUtils.dp2px(this, 90);
        } else {
            params.height = DensityUtils.dp2px(this, 120);
        }
        mLayoutEdit.setLayoutParams(params);

        if (mType == TYPE_NAME) {
            setTitle("门禁名称");
            // The 26-character limit here must match the "26" passed to the counter text in
            // afterTextChanged.
            ValidatorUtil.lengthFilter(this, mEtContent, 26, "最多输入26字符");
            mTvLeftNum.setText("0/26");
            mTvTips.setVisibility(View.VISIBLE);
        } else if (mType == TYPE_EXPLAIN) {
            setTitle("门禁说明");
            // The 100-character limit must match the "100" used in afterTextChanged.
            ValidatorUtil.lengthFilter(this, mEtContent, 100, "最多输入100字符");
            mTvLeftNum.setText("0/100");
            mTvTips.setVisibility(View.GONE);
        }

        if (mContent != null) {
            mEtContent.setText(mContent);
            // Puts the cursor after the prefilled text so typing continues from its end.
            mEtContent.setSelection(mEtContent.getText().length());
        }

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mType == TYPE_NAME) {
                    // The count comes from ValidatorUtil.getCharacterCount rather than s.length(),
                    // so it follows the same counting as the length filter; for example, typing a
                    // five-unit name shows the formatted string built from "5" and "26".
                    mTvLeftNum.setText(getString(R.string.formater_text_limit, String.valueOf(ValidatorUtil.getCharacterCount(s.toString())), "26"));
                } else if (mType == TYPE_EXPLAIN) {
                    mTvLeftNum.setText(getString(R.string.formater_text_limit, String.valueOf(ValidatorUtil.getCharacterCount(s.toString())), "100"));
                }
            }
        });

    }

    /**
     * Sends only the new name, with no door id, and gets back the command for the device. The
     * progress dialog stays up through the BLE write that follows in onRestComplete.
     */
    private void updateName(String content) {
        showProgress("获取指令...");
        UpdateDoorAccessNameCommand cmd = new UpdateDoorAccessNameCommand();
        cmd.setName(content);

        UpdateDoorAccessNameRequest req = new UpdateDoorAccessNameRequest(this, cmd);
        req.setId(REQUEST_UPDATE_NAME);
        req.setRestCallback(this);
        executeRequest(req.call());
    }

    private void updateDesc(long id, String content) {
        showProgress("更新中...");
        UpdateDoorAccessCommand cmd = new UpdateDoorAccessCommand();
        cmd.setId(id);
        cmd.setDescription(content);

        UpdateDoorAccessRequest req = new UpdateDoorAccessRequest(this, cmd);
        req.setId(REQUEST_UPDATE_DESC);
        req.setRestCallback(this);
        executeRequest(req.call());
    }

    /**
     * Uses the same request class as updateDesc but sets the name, under its own id. It runs only
     * after the device has accepted the new name.
     */
    private void syncName(long id, String content) {
        showProgress("更新中...");
        UpdateDoorAccessCommand cmd = new UpdateDoorAccessCommand();
        cmd.setId(id);
        cmd.setName(content);

        UpdateDoorAccessRequest req = new UpdateDoorAccessRequest(this, cmd);
        req.setId(REQUEST_SYNC_NAME);
        req.setRestCallback(this);
        executeRequest(req.call());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_action_save) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("是否进行修改？")
                    .setNegativeButton(R.string.button_cancel, null)
                    .setPositiveButton(R.string.button_confirm, (dialog, which) -> {
                        String text = mEtContent.getText().toString().trim();
                        if (mType == TYPE_NAME) {
                            updateName(text);
                        } else if (mType == TYPE_EXPLAIN) {
                            updateDesc(mDoorId, text);
                        }
                    })
                    .create()
                    .show();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onRestComplete(RestRequestBase restRequest, RestResponseBase restResponse) {
        // Each id matches one of the three request ids set in updateName, updateDesc and syncName.
        int id = restRequest.getId();
        switch (id) {
            case REQUEST_UPDATE_NAME:
                // With no response the name chain stops here; the progress dialog is hidden and no
                // message is shown.
                if (restResponse == null) {
                    hideProgress();
                    return false;
                }
                // Assumes the name request always answers with an ActivingRestResponse; a null
                // DoorMessage falls through to hide the progress dialog.
                DoorMessage response = ((ActivingRestResponse) restResponse).getResponse();
                if (response != null) {
                    // The server returns the encrypted command that is written to the device over BLE
                    String cmd = response.getBody().getEncrypted();
                    showProgress("指令设置...");
                    // Returns true with progress still shown; the outcome arrives later in
                    // aclinkControl.
                    AclinkController.instance().setName(this, mDevice, cmd, this);
                    return true;
                }
                hideProgress();
                break;
            case REQUEST_UPDATE_DESC:
                hideProgress();
                ToastManager.showToastShort(this, "更新成功!");
                // The result text is read again from the edit box when the call finishes, not
                // taken from the value that was sent.
                String text = mEtContent.getText().toString().trim();
                Intent data = new Intent();
                data.putExtra(EXTRA_CONTENT, text);
                setResult(RESULT_OK, data);
                finish();
                break;
            case REQUEST_SYNC_NAME:
                hideProgress();
                ToastManager.showToastShort(this, "更新成功!");
                String text1 = mEtContent.getText().toString().trim();
                Intent data1 = new Intent();
                data1.putExtra(EXTRA_CONTENT, text1);
                setResult(RESULT_OK, data1);
                finish();
                break;
        }
        // Every path returns false except the one that starts the BLE write.
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequest, int errorCode, String message) {
        // On any server error the dialog is hidden and the screen stays open, so the user can
        // press save again.
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequest, RestRequestBase.RestState restState) {

    }

    @Override
    public void aclinkControl(BleDevice device, byte cmd, int errCode, String msg) {
        hideProgress();
        // Only callbacks with command byte 0x08 are acted on; any other command just hides the
        // progress dialog.
        if (cmd == 0x08) {
            // errCode 1 counts as success; any other value is shown in the toast, for example
            // "设置失败!...3".
            if (errCode != 1) {
                ToastManager.showToastShort(this, "设置失败!..." + errCode);
            } else {
                ToastManager.showToastShort(this, "设置成功!");
                String text1 = mEtContent.getText().toString().trim();
                // Syncs the name to the server only after the device accepted it, so a failed BLE
                // write leaves the server name unchanged.
                syncName(mDoorId, text1);
            }
        }
    }

    @Override
    public void onConnectFail() {
        // Ends the name chain; the device was never written and the server name is not synced.
        hideProgress();
        ToastManager.show(this, "蓝牙连接失败！");
    }

    @Override
    public void onConnectSuccess(BleDevice device, int type) {
    }

    @Override
    public void onDisConnected(boolean proactive, BleDevice device, int type) {
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including after a successful save, so the close animation is
        // always the same.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_bottom_exit);
    }
}
