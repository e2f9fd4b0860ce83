/*
 * Shows the nodes before the current one as a single-choice list and pre-checks the node whose id
 * the caller passed. The nodes come either as a JSON string in the arguments or, when none were
 * given, from a ListAheadFlowNodesRequest built from the fire bean, whose response is drawn by
 * showNodes. mNodes and the adapter are filled in the same order, so a tapped row's position picks
 * its FlowNodeDTO; that node's id, name and level become the host activity's result before it
 * finishes.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.modual.workflow.FireButtonActivity;
import com.taltevo.android.vendor.modual.workflow.module.FlowCaseFireBean;
import com.taltevo.android.vendor.modual.workflow.rest.ListAheadFlowNodesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowNodeDTO;
import com.taltevo.rest.flow.ListAheadFlowNodesCommand;
import com.taltevo.rest.flow.ListAheadFlowNodesRestResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing the node before the current one that a flow case goes back to. Given the loaded nodes
 * it lists them, else it loads them for the fire bean's case; the chosen node goes back as
 * FireButtonActivity's EXTRA_CHOOSE_NODE_ID / _NAME / _LEVEL.
 */
public class ChooseAheadFlowNodeFragment extends BaseFragment implements RestCallback {
    private static final String KEY_FIRE_BEAN = "fire_bean";
    private static final String KEY_NODES = "nodes";
    private static final String KEY_CHOOSEN_NODE_ID = "choosen_node_id";

    /**
     * Parallel to mAdapter: index i here is row i in the list.
     */
    private final List<FlowNodeDTO> mNodes = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    /**
     * The id to pre-check, or null when the caller passed none.
     */
    private Long mChoosenNodeId;

    /**
     * Leaves the nodes to be fetched for the bean's case when the fragment's view is created.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, FlowCaseFireBean fireBean, Long choosenNodeId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FIRE_BEAN, fireBean);
        launch(activity, requestCode, bundle, choosenNodeId);
    }

    public static void actionActivityForResult(Activity activity, int requestCode, List<FlowNodeDTO> nodes, Long choosenNodeId) {
        Bundle bundle = new Bundle();
        // The nodes travel as a JSON string and are parsed back in onViewCreated.
        bundle.putString(KEY_NODES, GsonHelper.toJson(nodes));
        launch(activity, requestCode, bundle, choosenNodeId);
    }

    private static void launch(Activity activity, int requestCode, Bundle bundle, Long choosenNodeId) {
        // A null id leaves the key out, which onViewCreated reads back as null.
        if (choosenNodeId != null) {
            bundle.putLong(KEY_CHOOSEN_NODE_ID, choosenNodeId);
        }
        // The title goes in the arguments because onViewCreated sets it from there.
        bundle.putString("displayName", activity.getString(R.string.workflow_choose_ahead_node));
        FragmentLaunch.launchForResult(activity, ChooseAheadFlowNodeFragment.class.getName(), bundle, requestCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mListView = new ListView(inflater.getContext());
        return mListView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        setTitle(args.getString("displayName"));
        // containsKey tells an absent id from a stored one; getLong alone would give 0 for both.
        mChoosenNodeId = args.containsKey(KEY_CHOOSEN_NODE_ID) ? args.getLong(KEY_CHOOSEN_NODE_ID) : null;
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, v, position, id) -> {
            FlowNodeDTO node = mNodes.get(position);
            Intent data = new Intent();
            // A null id comes back as 0 and a null level as 0, so the caller always receives
            // numbers.
            data.putExtra(FireButtonActivity.EXTRA_CHOOSE_NODE_ID, node.getId() == null ? 0L : node.getId());
            data.putExtra(FireButtonActivity.EXTRA_CHOOSE_NODE_NAME, node.getNodeName());
            data.putExtra(FireButtonActivity.EXTRA_CHOOSE_NODE_LEVEL, node.getNodeLevel() == null ? 0 : node.getNodeLevel());
            // The result is set on the host activity, which delivers it under the request code
            // given to launch once it finishes.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        });
        // Passed nodes take precedence; the fire bean is read only when no node list was given,
        // and it must then be present.
        String nodes = args.getString(KEY_NODES);
        if (nodes != null) {
            // The TypeToken keeps the element type of List<FlowNodeDTO>, so Gson builds
            // FlowNodeDTO objects rather than maps.
            showNodes(GsonHelper.fromJson(nodes, new TypeToken<List<FlowNodeDTO>>() {}.getType()));
        } else {
            FlowCaseFireBean fireBean = (FlowCaseFireBean) args.getSerializable(KEY_FIRE_BEAN);
            ListAheadFlowNodesCommand command = new ListAheadFlowNodesCommand();
            command.setFlowCaseId(fireBean.getFlowCaseId());
            command.setFlowMainId(fireBean.getFlowMainId());
            command.setFlowVersion(fireBean.getFlowVersion());
            command.setCurrentNodeId(fireBean.getCurrentNodeId());
            command.setModuleId(fireBean.getModuleId());
            command.setModuleType(fireBean.getModuleType());
            ListAheadFlowNodesRequest request = new ListAheadFlowNodesRequest(getContext(), command);
            request.setRestCallback(this);
            // The list stays empty until onRestComplete fills it.
            executeRequest(request.call());
        }
    }

    private void showNodes(List<FlowNodeDTO> nodes) {
        // Both lists are cleared first, so a reload replaces the rows instead of appending to
        // them; a null list leaves them empty.
        mNodes.clear();
        mAdapter.clear();
        if (nodes != null) {
            mNodes.addAll(nodes);
        }
        for (int i = 0; i < mNodes.size(); i++) {
            FlowNodeDTO node = mNodes.get(i);
            mAdapter.add(node.getNodeName());
            // Long.equals also copes with a null node id; e.g. a chosen id of 12 with node ids 10
            // and 12 checks row 1.
            if (mChoosenNodeId != null && mChoosenNodeId.equals(node.getId())) {
                mListView.setItemChecked(i, true);
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes this request is answered with a ListAheadFlowNodesRestResponse.
        showNodes(((ListAheadFlowNodesRestResponse) response).getResponse());
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // On error the list stays as it was, which is empty on the first load.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
