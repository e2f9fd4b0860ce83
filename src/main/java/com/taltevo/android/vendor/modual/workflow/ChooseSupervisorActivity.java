/*
 * Lets the user pick one or more members of an organization as supervisors of a flow case and
 * saves the choice. onCreate fetches the organization's member tree, and onRestComplete flattens
 * it depth-first into mMembers and lists their names. The done action collects the checked
 * members' target ids and sends the update. When that succeeds, the same onRestComplete posts
 * UpdateSupervisorEvent and closes. Both requests share this callback and are told apart by the
 * response type.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.approval.event.UpdateSupervisorEvent;
import com.taltevo.android.oa.contacts.OAContactsConstants;
import com.taltevo.android.oa.contacts.rest.FetchOrganizationMemberTreeRequest;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.workflow.rest.UpdateFlowCaseSupervisorRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.UpdateFlowCaseSupervisorCommand;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeCommand;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeResponse;
import com.taltevo.rest.neworganization.FetchOrganizationMemberTreeRestResponse;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.neworganization.OrganizationMemberTreeDataType;
import com.taltevo.rest.organization.OrganizationDTO;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Choosing the supervisors of a flow case among the organization's members; the choice is sent
 * and UpdateSupervisorEvent tells the flow case's screens.
 */
public class ChooseSupervisorActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Flattened members, in the same order as the names in mAdapter, so a checked list position
     * indexes this list directly.
     */
    private final List<OrganizationMemberDetailDTO> mMembers = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    /**
     * Read once in onCreate and used both for the update command and for the event posted after it
     * succeeds.
     */
    private long mFlowCaseId;

    public static void actionActivity(Context context, Long organizationId, long flowCaseId) {
        Intent intent = new Intent(context, ChooseSupervisorActivity.class);
        // A boxed Long goes in as a Serializable extra, which is why onCreate reads it back with
        // getSerializableExtra and a cast.
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("flowCaseId", flowCaseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        setContentView(mListView);
        setTitle(R.string.workflow_choose_supervisor);
        mFlowCaseId = getIntent().getLongExtra("flowCaseId", 0);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(mAdapter);

        FetchOrganizationMemberTreeCommand command = new FetchOrganizationMemberTreeCommand();
        command.setTopOrganizationId((Long) getIntent().getSerializableExtra("organizationId"));
        command.setFetchMemberFlag(OAContactsConstants.GET_ORAGANIZATION_MEMEBER_DTO);
        // Only the ORGANIZATION data type is requested; addMembers walks the returned tree through
        // its member lists and children.
        command.setDataTypes(Collections.singletonList(OrganizationMemberTreeDataType.ORGANIZATION.getCode()));
        FetchOrganizationMemberTreeRequest request = new FetchOrganizationMemberTreeRequest(this, command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /** The members of the department and of its sub-departments, in tree order. */
    private void addMembers(OrganizationDTO department) {
        // A department's members come before those of its children; for example, a root with
        // member A and a child with members B and C gives A, B, C. Null lists are skipped, and a
        // member listed in two departments is added twice.
        if (department.getMemberList() != null) {
            mMembers.addAll(department.getMemberList());
        }
        if (department.getChildrens() != null) {
            for (OrganizationDTO child : department.getChildrens()) {
                addMembers(child);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_done) {
            List<Long> supervisorIds = new ArrayList<>();
            // Positions in this array line up with mMembers because the adapter received the names
            // in that order. Positions that were never checked read false.
            SparseBooleanArray checked = mListView.getCheckedItemPositions();
            for (int i = 0; i < mMembers.size(); i++) {
                if (checked.get(i)) {
                    supervisorIds.add(mMembers.get(i).getTargetId());
                }
            }
            // With nothing checked, no request is sent; a toast asks for a choice and the screen
            // stays open.
            if (supervisorIds.isEmpty()) {
                ToastManager.show(this, R.string.workflow_choose_supervisor_empty);
                return true;
            }
            UpdateFlowCaseSupervisorCommand command = new UpdateFlowCaseSupervisorCommand();
            command.setFlowCaseId(mFlowCaseId);
            command.setSupervisorIds(supervisorIds);
            UpdateFlowCaseSupervisorRequest request = new UpdateFlowCaseSupervisorRequest(this, command);
            request.setRestCallback(this);
            executeRequest(request.call());
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof FetchOrganizationMemberTreeRestResponse) {
            FetchOrganizationMemberTreeResponse tree = ((FetchOrganizationMemberTreeRestResponse) response).getResponse();
            if (tree != null && tree.getOrganizationTree() != null) {
                addMembers(tree.getOrganizationTree());
            }
            // Names are added only after the whole tree is flattened; a null tree or root leaves
            // the list empty.
            for (OrganizationMemberDetailDTO member : mMembers) {
                mAdapter.add(member.getContactName());
            }
        } else {
            // Only two requests use this callback, so any other response is the supervisor
            // update's and is taken as success. The event tells listeners for this flow case, and
            // the screen closes.
            EventBus.getDefault().post(new UpdateSupervisorEvent(mFlowCaseId));
            finish();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Returns false for either request; a failed update leaves the screen open with the checks
        // kept.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
