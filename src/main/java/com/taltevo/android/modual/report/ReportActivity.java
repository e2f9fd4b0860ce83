/*
 * Sends a report about a post or a club to "/user/feedback". The launcher packs feedback type,
 * target type and target id into extras, and onCreate copies them into fields. submit() builds a
 * ReportCommand from those fields and the trimmed text. The activity closes only when the server
 * accepts the report.
 */
package com.taltevo.android.modual.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * Reports a post or a club: the user writes why, and the report goes to the server as feedback of
 * the given type about the given target.
 */
public class ReportActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_FEEDBACK_TYPE = "feedback_type";
    private static final String KEY_TARGET_TYPE = "target_type";
    private static final String KEY_TARGET_ID = "target_id";

    /**
     * Stays 0, like the other two ids, when the activity starts without extras.
     */
    private byte mFeedbackType;
    private byte mTargetType;
    private long mTargetId;
    private EditText mEtContent;

    /**
     * Stored with putByte and putLong because onCreate reads them back with getByte and getLong. A
     * key stored as another type would be read as 0.
     */
    public static void actionActivity(Context context, byte feedbackType, byte targetType, long targetId) {
        Bundle bundle = new Bundle();
        bundle.putByte(KEY_FEEDBACK_TYPE, feedbackType);
        bundle.putByte(KEY_TARGET_TYPE, targetType);
        bundle.putLong(KEY_TARGET_ID, targetId);
        actionActivity(context, bundle);
    }

    /**
     * The bundle holds feedback_type, target_type (bytes) and target_id (long), as the router
     * gives them.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        Bundle extras = getIntent().getExtras();
        // Without extras the three fields keep their default of 0, and a report is still sent with
        // those values.
        if (extras != null) {
            mFeedbackType = extras.getByte(KEY_FEEDBACK_TYPE);
            mTargetType = extras.getByte(KEY_TARGET_TYPE);
            mTargetId = extras.getLong(KEY_TARGET_ID);
        }
        mEtContent = findViewById(R.id.et_content);
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        // The text is trimmed first, so input of only spaces reaches isNullString as an empty
        // string.
        String content = mEtContent.getText().toString().trim();
        if (Utils.isNullString(content)) {
            ToastManager.show(this, getString(R.string.report_content_empty));
            return;
        }
        ReportCommand cmd = new ReportCommand();
        // The byte and long fields are boxed into the command's Byte and Long fields.
        cmd.feedbackType = mFeedbackType;
        cmd.targetType = mTargetType;
        cmd.targetId = mTargetId;
        cmd.content = content;
        RestRequestBase request = new RestRequestBase(this, cmd);
        request.setApi("/user/feedback");
        // Only success or failure matters here, so the plain base response type is enough.
        request.setResponseClazz(RestResponseBase.class);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The activity finishes only here. After an error it stays open with the text kept, so the
        // user can submit again.
        ToastManager.show(this, getString(R.string.report_success));
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    /**
     * The fields of a report as the server takes them.
     */
    static class ReportCommand {
        /**
         * All four fields are set in submit() before the command is sent.
         */
        Byte feedbackType;
        Byte targetType;
        Long targetId;
        String content;
    }
}
