/*
 * Shows a list of punch exception requests and opens the workflow detail for a tapped one. The
 * list travels in the static PunchConstants.EXCEPTION_REQUEST_DTO_LIST, not in intent extras.
 * actionActivity stores it there before launching, and initData reads it back into the adapter.
 */
package com.taltevo.android.oa.punch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.punch.PunchConstants;
import com.taltevo.android.oa.punch.adapter.ApplicationAdapter;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.modual.workflow.independent.CaseInfoViewMapping;
import com.taltevo.rest.approval.ExceptionRequestDTO;
import com.taltevo.rest.flow.FlowCaseSearchType;

import java.util.List;

import javax.validation.constraints.NotNull;

public class PunchApplicationListActivity extends BaseFragmentActivity {

    private ApplicationAdapter mAdapter;

    /**
     * The list is stored before startActivity, so it is already in place when onCreate runs. A
     * later call overwrites it for any screen that has not yet read it.
     */
    public static void actionActivity(Context context, @NotNull List<ExceptionRequestDTO> modelList){
        PunchConstants.EXCEPTION_REQUEST_DTO_LIST = modelList;

        Intent intent = new Intent(context,PunchApplicationListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_application_list);

        initialize();
    }

    private void initialize(){
        initView();
        initListener();
        initData();
    }

    private void initView(){
        RecyclerView mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ApplicationAdapter();
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initListener(){
        mAdapter.setOnItemClickListener((dto) -> {
            Long flowCaseId = dto.getFlowCaseId();
            // Rows with a null or non-positive flow case id are ignored.
            if(flowCaseId != null && flowCaseId >0){
                toWorkflowDetailActivity(flowCaseId);
            }
        });
    }

    private void initData(){
        List<ExceptionRequestDTO> list = PunchConstants.EXCEPTION_REQUEST_DTO_LIST;
        mAdapter.setData(list);
    }

    private void toWorkflowDetailActivity(Long flowCaseId) {
        // Opens the detail route as the applier in the OA approval module, using request code
        // 10001.
        Router.openForResult(new Route.Builder(this)
                .path("zl://workflow/detail")
                .withParam("flowCaseId", flowCaseId)
                .withParam("flowUserType", Byte.valueOf(FlowCaseSearchType.APPLIER.getCode()))
                .withParam("moduleId", CaseInfoViewMapping.OA_APPROVAL.getCode())
                .build(), 10001);
    }
}
