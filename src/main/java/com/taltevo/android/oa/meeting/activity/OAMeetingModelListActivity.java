/*
 * Lists an organization's meeting templates and returns the one tapped. Each holder reports row
 * and edit taps to the activity, and listMeetingTemplates loads the templates into list, which the
 * adapter reads directly. Add and edit both open the edit screen under REQUEST_EDIT_MODEL, and a
 * RESULT_OK from it triggers a fresh load that replaces the list's contents.
 */
package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingModelListHolder;
import com.taltevo.android.oa.meeting.rest.ListMeetingTemplatesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.meeting.ListMeetingTemplatesCommand;
import com.taltevo.rest.meeting.ListMeetingTemplatesRestResponse;
import com.taltevo.rest.meeting.MeetingTemplateDTO;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting templates to choose one from: a row hands back "meetingTemplateDto", its edit icon
 * and "新建模板" open OAMeetingModelEditActivity, whose save reloads the list.
 */
public class OAMeetingModelListActivity extends BaseFragmentActivity implements RestCallback,
        OAMeetingModelListHolder.OnModelListClickListener {

    /**
     * Shared by add and edit, so onActivityResult cannot tell them apart and reloads after either.
     */
    private static final int REQUEST_EDIT_MODEL = 1;

    private long mOrganizationId;
    /**
     * Owned by the activity and read by the adapter; it is cleared and refilled in place, so the
     * adapter always sees the same instance.
     */
    private final List<MeetingTemplateDTO> list = new ArrayList<>();
    private final RecyclerView.Adapter<OAMeetingModelListHolder> adapter = new RecyclerView.Adapter<OAMeetingModelListHolder>() {
        @NonNull
        @Override
        public OAMeetingModelListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_meeting_model_list, parent, false);
            OAMeetingModelListHolder holder = new OAMeetingModelListHolder(view);
            // Every holder reports its taps back to this activity through onItemClick and
            // onEditClick.
            holder.setOnModelListClickListener(OAMeetingModelListActivity.this);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull OAMeetingModelListHolder holder, int position) {
            holder.bindData(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    };

    public static void actionActivityForResult(int requestCode, Activity activity, long organizationId) {
        Intent intent = new Intent(activity, OAMeetingModelListActivity.class);
        intent.putExtra("organizationId", organizationId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_model_list);
        // Defaults to 0 when the extra is absent; it is reused by every load and passed on to the
        // edit screen.
        mOrganizationId = getIntent().getLongExtra("organizationId", 0);
        RecyclerView rv = findViewById(R.id.rv_oa_meeting_model_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        findViewById(R.id.tv_oa_meeting_model_add).setOnClickListener(v ->
                OAMeetingModelEditActivity.actionActivityForResult(REQUEST_EDIT_MODEL, this, mOrganizationId, 0));
        listMeetingTemplates();
    }

    private void listMeetingTemplates() {
        ListMeetingTemplatesCommand cmd = new ListMeetingTemplatesCommand();
        cmd.setOrganizationId(mOrganizationId);
        ListMeetingTemplatesRequest request = new ListMeetingTemplatesRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onItemClick(MeetingTemplateDTO dto) {
        Intent data = new Intent();
        // The template goes back as a JSON string, to be parsed by the caller into
        // MeetingTemplateDTO.
        data.putExtra("meetingTemplateDto", GsonHelper.toJson(dto));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onEditClick(MeetingTemplateDTO dto) {
        OAMeetingModelEditActivity.actionActivityForResult(REQUEST_EDIT_MODEL, this, mOrganizationId, dto.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the list as it is.
        if (requestCode == REQUEST_EDIT_MODEL && resultCode == RESULT_OK) {
            listMeetingTemplates();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A null response counts as no templates: the list is emptied and the rows cleared.
        List<MeetingTemplateDTO> templates = ((ListMeetingTemplatesRestResponse) response).getResponse();
        list.clear();
        if (templates != null) {
            list.addAll(templates);
        }
        // A full refresh, as the whole list may have been replaced.
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors leave the list that is already shown unchanged.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
