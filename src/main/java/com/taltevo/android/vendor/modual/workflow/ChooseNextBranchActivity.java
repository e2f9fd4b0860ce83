/*
 * Lets the user pick which branch a flow case follows after a condition node, and returns that
 * branch to the caller. The launcher passes the case, the condition node and the branch chosen
 * earlier. onCreate asks for the node's next branches, and onRestComplete lists their names and
 * checks the earlier choice. A tap returns the branch's id and name with RESULT_OK. mNodes and the
 * adapter are filled in the same order, so one list position indexes both.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.rest.ListNextBranchesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowNodeDTO;
import com.taltevo.rest.flow.ListNextBranchesCommand;
import com.taltevo.rest.flow.ListNextBranchesRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing the branch of a condition node that a flow case goes on to: the node's branches, the one
 * chosen before checked; the chosen branch goes back as FireButtonActivity's EXTRA_CHOOSE_NODE_ID /
 * _NAME.
 */
public class ChooseNextBranchActivity extends BaseFragmentActivity implements RestCallback {

    private final List<FlowNodeDTO> mNodes = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;

    public static void actionActivityForResult(Activity activity, long flowCaseId, long conditionNodeId, long choosenNodeId, int requestCode) {
        Intent intent = new Intent(activity, ChooseNextBranchActivity.class);
        intent.putExtra("flowCaseId", flowCaseId);
        intent.putExtra("conditionNodeId", conditionNodeId);
        intent.putExtra("choosenNodeId", choosenNodeId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        setContentView(mListView);
        setTitle(R.string.workflow_choose_branch);
        // Single-choice rows with radio marks, so the earlier branch can show as checked before
        // the user taps.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, v, position, id) -> {
            FlowNodeDTO node = mNodes.get(position);
            Intent data = new Intent();
            data.putExtra(FireButtonActivity.EXTRA_CHOOSE_NODE_ID, node.getId());
            data.putExtra(FireButtonActivity.EXTRA_CHOOSE_NODE_NAME, node.getNodeName());
            setResult(Activity.RESULT_OK, data);
            finish();
        });
        ListNextBranchesCommand command = new ListNextBranchesCommand();
        command.setFlowCaseId(getIntent().getLongExtra("flowCaseId", 0));
        command.setConditionNodeId(getIntent().getLongExtra("conditionNodeId", 0));
        ListNextBranchesRequest request = new ListNextBranchesRequest(this, command);
        request.setRestCallback(this);
        // The list stays empty until the reply arrives in onRestComplete.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<FlowNodeDTO> nodes = ((ListNextBranchesRestResponse) response).getResponse();
        if (nodes != null) {
            mNodes.addAll(nodes);
        }
        // A branch is checked only when its id equals this value. For example, with branches of
        // ids 5 and 7 and choosenNodeId 7, row 1 is checked. A missing extra reads as 0.
        long choosenNodeId = getIntent().getLongExtra("choosenNodeId", 0);
        for (int i = 0; i < mNodes.size(); i++) {
            mAdapter.add(mNodes.get(i).getNodeName());
            // The null check comes first, because comparing a null Long with a long would unbox it
            // and throw.
            if (mNodes.get(i).getId() != null && mNodes.get(i).getId() == choosenNodeId) {
                mListView.setItemChecked(i, true);
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Returns false, and the list stays empty, so there is no branch to tap.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
