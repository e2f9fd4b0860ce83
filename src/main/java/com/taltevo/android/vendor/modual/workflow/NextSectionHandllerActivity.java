/*
 * Lists each processor selection from the jsonData extra as a multiple-choice row, and row i stays
 * tied to selectionChecks[i], so taps and events edit the same objects. Tapping a row copies its
 * new checked state and remembers the row; a ChoosenStaffData that arrives over EventBus
 * afterwards is stored on that row and sets its check. Submit posts the whole EventSelectionData,
 * sets RESULT_OK and finishes. The activity stays registered with EventBus from onCreate to
 * onDestroy.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaffData;
import com.taltevo.android.vendor.modual.workflow.model.EventSelectionData;
import com.taltevo.android.vendor.modual.workflow.model.FlowUserSelectionCheck;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Choosing the processors of the next section of a flow case: the selections offered (kept from
 * the last choice, jsonData) are checked or not; the choice goes back to the button screen as an
 * EventSelectionData. The folded members of a manager or position chosen on their own screen
 * come back as a ChoosenStaffData for the selection being opened.
 */
public class NextSectionHandllerActivity extends BaseFragmentActivity {
    /**
     * Extra keys written by actionActivityForResult; onCreate reads the selections back through
     * KEY_JSON_DATA.
     */
    private static final String KEY_BUTTON_ID = "buttonId";
    private static final String KEY_FLOW_CASE_ID = "flowCaseId";
    private static final String KEY_FLOW_USER_TYPE = "flowUserType";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_JSON_DATA = "jsonData";

    private EventSelectionData mSelectionData;
    private ListView mListView;
    /**
     * The row tapped last; it is -1 until the first tap, and onEvent ignores ChoosenStaffData
     * while it is -1.
     */
    private int mOpenedPosition = -1;

    public static void actionActivityForResult(Activity activity, long buttonId, long flowCaseId, String flowUserType, int userId, String jsonData) {
        Intent intent = new Intent(activity, NextSectionHandllerActivity.class);
        intent.putExtra(KEY_BUTTON_ID, buttonId);
        intent.putExtra(KEY_FLOW_CASE_ID, flowCaseId);
        intent.putExtra(KEY_FLOW_USER_TYPE, flowUserType);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_JSON_DATA, jsonData);
        // The request code is always 0; the selections go back over EventBus, not in the result
        // Intent.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        setContentView(mListView);
        setTitle(R.string.workflow_choose_next_handler);
        // The guard avoids EventBus's error when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String jsonData = getIntent().getStringExtra(KEY_JSON_DATA);
        // A missing extra, or JSON that parses to null, falls back to an empty EventSelectionData
        // whose selectionChecks list is null.
        mSelectionData = jsonData == null ? null : GsonHelper.fromJson(jsonData, EventSelectionData.class);
        if (mSelectionData == null) {
            mSelectionData = new EventSelectionData();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(adapter);
        // A null list adds no rows, so the click handler, which indexes the list directly, only
        // runs when the list exists.
        if (mSelectionData.getSelectionChecks() != null) {
            for (int i = 0; i < mSelectionData.getSelectionChecks().size(); i++) {
                FlowUserSelectionCheck check = mSelectionData.getSelectionChecks().get(i);
                // A selection without a dto still gets a row, with an empty label, so row
                // positions keep matching list indexes.
                adapter.add(check.getDto() == null ? "" : check.getDto().getSelectionName());
                mListView.setItemChecked(i, check.isCkeck());
            }
        }
        // ListView has already toggled the row when this runs, so the check copies the new state;
        // e.g. tapping unchecked row 2 checks selectionChecks[2] and sets mOpenedPosition to 2.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            mOpenedPosition = position;
            mSelectionData.getSelectionChecks().get(position).setCkeck(mListView.isItemChecked(position));
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_submit) {
            // The same EventSelectionData instance, holding every tap and stored extra, is posted
            // before the screen finishes.
            EventBus.getDefault().post(mSelectionData);
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onEvent(ChoosenStaffData data) {
        // Applies only after a row was tapped, and only to the row tapped last.
        if (mOpenedPosition >= 0 && mSelectionData.getSelectionChecks() != null) {
            FlowUserSelectionCheck check = mSelectionData.getSelectionChecks().get(mOpenedPosition);
            check.setExtra(data);
            // The row ends up checked only for a non-empty chosen list; null data or an empty list
            // is still stored as the extra but unchecks the row, while two chosen members check
            // it.
            check.setCkeck(data != null && data.getChoosenList() != null && !data.getChoosenList().isEmpty());
            mListView.setItemChecked(mOpenedPosition, check.isCkeck());
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
