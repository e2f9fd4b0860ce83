/*
 * Shows a finished flow task's module, processor and delivery time, and lets the user rate it with
 * stars and a comment. The launcher packs the ids and labels into extras and starts this screen
 * with request code 0. Submit requires at least one star, then posts the evaluation. On success
 * the screen sets RESULT_OK and finishes.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.workflow.rest.PostFlowEvaluateRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.PostFlowEvaluateCommand;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Evaluating a finished task of a flow case (its node, title, module, processor, time and status):
 * a star rating and a comment are sent, then the caller gets RESULT_OK.
 */
public class EvaluateTaskActivity extends BaseFragmentActivity implements RestCallback {

    private RatingBar mRatingBar;
    private EditText mEtContent;

    /**
     * The boxed ids are stored as Serializable extras and read back with getSerializableExtra, so
     * a null id reaches the command as null. deliveryTime is milliseconds since the epoch and is
     * shown as yyyy-MM-dd HH:mm; a missing value reads as 0 and shows the epoch start.
     */
    public static void actionActivityForResult(Activity activity, Long applyUserId, Long flowCaseId, Long flowNodeId, String title,
                                               String moduleName, String processorName, long deliveryTime, Byte status) {
        Intent intent = new Intent(activity, EvaluateTaskActivity.class);
        intent.putExtra("applyUserId", applyUserId);
        intent.putExtra("flowCaseId", flowCaseId);
        intent.putExtra("flowNodeId", flowNodeId);
        intent.putExtra("displayName", title);
        intent.putExtra("moduleName", moduleName);
        intent.putExtra("processorName", processorName);
        intent.putExtra("deliveryTime", deliveryTime);
        intent.putExtra("status", status);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_task);
        Intent intent = getIntent();
        String displayName = intent.getStringExtra("displayName");
        if (displayName != null) {
            setTitle(displayName);
        }
        ((TextView) findViewById(R.id.tv_module_name)).setText(intent.getStringExtra("moduleName"));
        ((TextView) findViewById(R.id.tv_processor_name)).setText(intent.getStringExtra("processorName"));
        ((TextView) findViewById(R.id.tv_delivery_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(intent.getLongExtra("deliveryTime", 0)));
        mRatingBar = findViewById(R.id.rating_bar);
        mEtContent = findViewById(R.id.et_content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_submit) {
            // Ratings are floats. Anything below one star, including the untouched 0, is refused
            // with a toast and nothing is sent.
            if (mRatingBar.getRating() < 1) {
                ToastManager.show(this, R.string.workflow_evaluate_star_empty);
                return true;
            }
            PostFlowEvaluateCommand command = new PostFlowEvaluateCommand();
            command.setFlowCaseId((Long) getIntent().getSerializableExtra("flowCaseId"));
            command.setFlowNodeId((Long) getIntent().getSerializableExtra("flowNodeId"));
            command.setUserId((Long) getIntent().getSerializableExtra("applyUserId"));
            // The cast truncates, so a half-star rating of 3.5 would be sent as 3.
            command.setStar((byte) mRatingBar.getRating());
            // The comment may be empty; only the star count is checked.
            command.setContent(mEtContent.getText().toString());
            PostFlowEvaluateRequest request = new PostFlowEvaluateRequest(this, command);
            request.setRestCallback(this);
            executeRequest(request.call());
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only a successful post sets RESULT_OK; on error the screen stays open so the user can
        // submit again.
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
