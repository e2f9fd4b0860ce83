/*
 * Shows the detail page for one workflow case and lets the user act on it. Intent extras (or a
 * route) supply the case id, user type, module id and status. A REST fetch fills
 * mFlowCaseDetailDto, and showLogList renders it as a module-specific case info view, a lane log,
 * a row of action buttons and a supervisor line. Each button tap goes through handleButtonClick,
 * then an optional module listener, then process. That either opens a submit screen or calls
 * fireButton directly, and each outcome ends in a refetch. EventBus events, activity results and
 * onResume also refetch, and almost every action needs a loaded detail first.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.approval.event.RefreshFlowCaseEvent;
import com.taltevo.android.oa.approval.event.UpdateSupervisorEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.main.view.UiSceneView.UiScene;
import com.taltevo.android.vendor.modual.park.model.NodeParam;
import com.taltevo.android.vendor.modual.workflow.adapter.ChooseMoreAdapter;
import com.taltevo.android.vendor.modual.workflow.event.WorkflowEvent;
import com.taltevo.android.vendor.modual.workflow.independent.CaseInfoViewMapping;
import com.taltevo.android.vendor.modual.workflow.independent.listener.BaseOnWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.view.BaseCaseInfoView;
import com.taltevo.android.vendor.modual.workflow.module.FlowCaseFireBean;
import com.taltevo.android.vendor.modual.workflow.rest.DeleteFlowCaseRequest;
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest;
import com.taltevo.android.vendor.modual.workflow.rest.GetFlowCaseDetailByIdV2Request;
import com.taltevo.android.vendor.modual.workflow.rest.ListAheadFlowNodesRequest;
import com.taltevo.android.vendor.modual.workflow.view.FlowLaneLogView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.flow.DeleteFlowCaseCommand;
import com.taltevo.rest.flow.FireButtonRestResponse;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.flow.FlowCaseUserDTO;
import com.taltevo.rest.flow.FlowEntityType;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FlowLaneLogDTO;
import com.taltevo.rest.flow.FlowNodeLogDTO;
import com.taltevo.rest.flow.FlowNodeRejectType;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2Command;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2RestResponse;
import com.taltevo.rest.flow.ListAheadFlowNodesCommand;
import com.taltevo.rest.flow.ListAheadFlowNodesRestResponse;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工作流：待处理详情
 */

@Router(value = "workflow/toDealDetail", longParams = {"flowCaseId", "moduleId"}, stringParams = {"flowUserType"})
public class FlowCaseDetailActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener, RestCallback {

    private static final String TAG = FlowCaseDetailActivity.class.getSimpleName();

    // Extra keys. FLOW_CASE_ID, MODULE_ID and FLOW_USER_TYPE use the same strings as the Router
    // annotation's params, so a routed launch and getFlowCaseDetailBundle both fill the keys that
    // parseArguments reads.
    public static final String FLOW_CASE_ID = "flowCaseId";
    public static final String FLOW_NODE_FORM_ROUTER = "flow_node_form_router";
    public static final String MODULE_ID = "moduleId";

    // Request ids let the shared callbacks (onRestComplete, onRestError and onRestStateChanged)
    // tell responses apart. listAheadFlowNodes installs its own callback, so it needs no id.
    private static final int GET_FLOW_CASE_DETAIL = 1;

    private static final int FIRE_BUTTON = 2;
    private final int REQUEST_REMOVE = 3;


    // Built lazily on the first tap of the more menu and reused afterwards.
    private BottomDialog mRemoveDialog;

    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_EVALUATE_FLAG = "evaluate_flag";

    public static final String FLOW_USER_TYPE = "flowUserType";

    // -1 when the extras lack a case id or the caller passed null.
    private long mFlowCaseId;

    private Bundle mBundle;

    // Assigned in onCreate before init, because initView and every later call pass it as the
    // Context.
    private FlowCaseDetailActivity mActivity;

    private FrameLayout mContainer;
    private LinearLayout mContainerContent;

    // The case info view is chosen by module id through CaseInfoViewMapping and falls back to
    // DEFAULT. It is rebound with every fetched detail.
    private BaseCaseInfoView mBciw;

    // May be null, because the mapping gives no fallback listener. When it is null,
    // handleButtonClick uses mOnWorkflowButtonClickResult instead.
    private BaseOnWorkflowButtonListener mBowb;

    private FrameLayout mCaseInfo;

    private LinearLayout mFlowInfo;
    private LinearLayout mButtonContainer;

    private UiSceneView mUiSceneView;
    // Null until the first successful detail fetch. fireButton, process, getBaseInfo and the
    // EVALUATE_STEP branch dereference it without checking.
    private FlowCaseDetailDTOV2 mFlowCaseDetailDto;

    private FlowLaneLogView mFlowLogView;
    private PopupWindow mPopupWindow;
    // Starts as the status from the extras and is replaced by the server status on each load.
    // onCreateOptionsMenu reads it to decide whether the delete menu is shown.
    private byte mStatus;
    private LinearLayout mLayoutSupervisor;
    private TextView mTvSupervisor;

    // Both are set by showLogList from the lane flagged as current. If no lane is flagged, they
    // keep their values from the previous load.
    private int currNodeIndex = 0;
    private FlowLaneLogDTO curFlowLaneLogDto;

    private boolean isShowDetail = true; //是否显示流程详情

    private long mModuleId;

    private String mFlowUserType;

    // onWorkflowEvent sets this to 2, and it is read in place of the listener's answer once flag
    // is true. handleButtonClick also treats 3 like 1 except for the dialog.
    private int mOnWorkflowButtonClickResult = 0;  // 0:使用现有逻辑(即根据FlowStep判断),1:二次确认,2:直接提交

    private byte mEvaluateFlag;

    // Set only when handleNoStepRouter forwards to a form page. onResume consumes it once to
    // refetch the case after that page returns.
    private boolean isHandleNoStepRouter;   //是否处理无步骤路由

    // 处理确定并前进的标记
    private boolean flag;


    // Maps the search type to a user type, then launches with request code 0 so the caller gets
    // this screen's setResult value back.
    public static void actionActivityForResult(Activity activity, Long flowCaseId, Byte searchType, Long moduleId, byte status, byte evaluateFlag) {
        Bundle bundle = getFlowCaseDetailBundle(flowCaseId, searchType, moduleId, status, evaluateFlag);
        actionActivityForResult(activity, bundle);
    }

    // Same launch as above, for callers that already know the user type string.
    public static void actionActivityForResult(Activity activity, Long flowCaseId, String flowUserType, Long moduleId, byte status, byte evaluateFlag) {
        Bundle bundle = getFlowCaseDetailBundle(flowCaseId, flowUserType, moduleId, status, evaluateFlag);
        actionActivityForResult(activity, bundle);
    }

    public static void actionActivityForResult(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, FlowCaseDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }

    public static Bundle getFlowCaseDetailBundle(Long flowCaseId, Byte searchType, Long moduleId, byte status, byte evaluateFlag) {

        String flowUserType = FlowUserType.NO_USER.getCode();

        if (searchType == null) {
            searchType = (byte) -1;
        }

        switch (FlowCaseSearchType.fromCode(searchType)) {
            case APPLIER:
                flowUserType = FlowUserType.APPLIER.getCode();
                break;
            case TODO_LIST:
            case DONE_LIST:
                flowUserType = FlowUserType.PROCESSOR.getCode();
                break;
            case SUPERVISOR:
                flowUserType = FlowUserType.SUPERVISOR.getCode();
                break;
            default:
                flowUserType = FlowUserType.NO_USER.getCode();
                break;
        }
        return getFlowCaseDetailBundle(flowCaseId, flowUserType, moduleId, status, evaluateFlag);
    }

    // Null case and module ids are stored as -1, which matches parseArguments' defaults. So -1
    // means "absent" either way, and initView treats any negative module id as the DEFAULT
    // mapping.
    public static Bundle getFlowCaseDetailBundle(Long flowCaseId, String flowUserType, Long moduleId, byte status, byte evaluateFlag) {
        Bundle bundle = new Bundle();
        bundle.putLong(FLOW_CASE_ID, flowCaseId == null ? -1 : flowCaseId);
        bundle.putString(FLOW_USER_TYPE, flowUserType);
        bundle.putLong(MODULE_ID, moduleId == null ? -1 : moduleId);
        bundle.putByte(EXTRA_STATUS, status);
        bundle.putByte(EXTRA_EVALUATE_FLAG, evaluateFlag);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because initView looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flowcase_detail);
        // Guarded so a second registration of this instance is never attempted. It pairs with the
        // unregister in onDestroy and lets the @Subscribe methods receive events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mActivity = this;
        init();
        // Re-runs onCreateOptionsMenu now that mFlowUserType and mStatus have been parsed from the
        // extras.
        invalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches exactly once after coming back from a form page opened by handleNoStepRouter,
        // because that page may have changed the case. The flag is cleared first so later resumes
        // don't reload.
        if (isHandleNoStepRouter) {
            isHandleNoStepRouter = false;
            getFlowCaseDetailById();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters on destroy so the bus no longer delivers events to a finished activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // The order matters. initView reads mModuleId and mBundle from parseArguments, initListener
    // needs the views created by initView, and initData's fetch needs both.
    private void init() {
        parseArguments();
        initView();
        initListener();
        initData();
    }

    private void parseArguments() {
        // With no extras the fields keep their Java defaults: id 0, null user type, status 0.
        mBundle = getIntent().getExtras();

        if (mBundle == null) {
            return;
        }

        mFlowCaseId = mBundle.getLong(FLOW_CASE_ID, -1);
        mFlowUserType = mBundle.getString(FLOW_USER_TYPE);
        mModuleId = mBundle.getLong(MODULE_ID, -1);
        mStatus = mBundle.getByte(EXTRA_STATUS, (byte) 0);
        mEvaluateFlag = mBundle.getByte(EXTRA_EVALUATE_FLAG, (byte) 0);
    }

    private void initView() {
        mContainer = findViewById(R.id.container);
        mContainerContent = findViewById(R.id.container_content);
        mCaseInfo = findViewById(R.id.case_info);
        mFlowInfo = findViewById(R.id.flow_info);
        mButtonContainer = findViewById(R.id.button_container);

        // UiSceneView wraps mContainerContent and switches it between the loading, failed and
        // success scenes. Its own view sits in mContainer.
        mUiSceneView = new UiSceneView(mActivity, mContainerContent);
        mUiSceneView.setFailedImage(R.drawable.uikit_blankpage_empty_icon);
        mUiSceneView.setFailedMsg(R.string.load_data_error);
        mContainer.addView(mUiSceneView.getView());

        CaseInfoViewMapping mapping;

        // The -1 "absent" module id and any other negative value select DEFAULT. Non-negative ids
        // are looked up by fromCode.
        if (mModuleId < 0) {
            mapping = CaseInfoViewMapping.DEFAULT;
        } else {
            mapping = CaseInfoViewMapping.fromCode(mModuleId);
        }

        mBciw = CaseInfoViewMapping.newInstanceView(mapping, FlowCaseDetailActivity.this, mBundle);
        // The listener has no fallback. A null result makes handleButtonClick use
        // mOnWorkflowButtonClickResult instead.
        mBowb = CaseInfoViewMapping.newIntanceListener(mapping);

        /** 避免没创建成功 */
        if (mBciw == null) {
            mBciw = CaseInfoViewMapping.newInstanceView(CaseInfoViewMapping.DEFAULT, FlowCaseDetailActivity.this, mBundle);
        }

        View caseInfo = mBciw.getView();

        mCaseInfo.addView(caseInfo);

        mLayoutSupervisor = findViewById(R.id.layout_supervisor);
        mTvSupervisor = findViewById(R.id.tv_supervisor);
    }

    private void initListener() {

        mUiSceneView.setOnRetryListener(this);
        // The supervisor chooser opens only after a detail has loaded. The new choice comes back
        // as an UpdateSupervisorEvent, which triggers a refetch.
        mLayoutSupervisor.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mFlowCaseDetailDto != null) {
                    ChooseSupervisorActivity.actionActivity(mActivity, WorkbenchHelper.getOrgId(), mFlowCaseId);
                }
            }
        });
    }

    private void initData() {
        getFlowCaseDetailById();
    }

    private void getFlowCaseDetailById() {
        // No progress dialog is shown when the scene is already LOADING, for example on first load
        // or after the 10008 dialog, so only one loading indicator appears. The response arrives
        // in onRestComplete under GET_FLOW_CASE_DETAIL.
        UiScene uiScene = mUiSceneView.getCurrentUiScene();
        if (!UiScene.LOADING.equals(uiScene)) {
            showProgress();
        }

        GetFlowCaseDetailByIdV2Command command = new GetFlowCaseDetailByIdV2Command();
        command.setFlowCaseId(mFlowCaseId);
        command.setFlowUserType(mFlowUserType);

        GetFlowCaseDetailByIdV2Request request = new GetFlowCaseDetailByIdV2Request(mActivity, command);
        request.setId(GET_FLOW_CASE_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * flowcase/ listAheadFlowNodes # 校验是否可驳回至起始节点
     */
    private void listAheadFlowNodes(FlowButtonDTO flowButtonDTO, FlowStepType flowStepType, int onWorkflowButtonClickResult) {
        // Asks the server for the nodes ahead of the current one, using ids taken from the loaded
        // detail. An empty or null list shows a toast and stops. Otherwise the same button, step
        // type and result continue into process.
        ListAheadFlowNodesCommand cmd = new ListAheadFlowNodesCommand();
        cmd.setFlowCaseId(mFlowCaseDetailDto.getId());
        cmd.setFlowMainId(mFlowCaseDetailDto.getFlowMainId());
        cmd.setFlowVersion(mFlowCaseDetailDto.getFlowVersion());
        cmd.setCurrentNodeId(mFlowCaseDetailDto.getCurrentNodeId());
        cmd.setModuleId(mFlowCaseDetailDto.getModuleId());
        cmd.setModuleType(mFlowCaseDetailDto.getModuleType());

        ListAheadFlowNodesRequest request = new ListAheadFlowNodesRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ListAheadFlowNodesRestResponse cmdResponse = (ListAheadFlowNodesRestResponse) response;

                if (CollectionUtils.isEmpty(cmdResponse.getResponse())) {
                    ToastManager.show(FlowCaseDetailActivity.this, "暂不支持驳回至开始节点");
                }else {
                    process(flowButtonDTO, flowStepType, onWorkflowButtonClickResult);
                }

                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String description) {

                // Returning false here leaves error handling to the request framework. This
                // callback only shows and hides the progress dialog.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

                // The progress dialog follows the request state: shown while RUNNING, hidden on
                // DONE or QUIT.
                switch (restState) {
                    case QUIT:
                        hideProgress();
                        break;
                    case RUNNING:
                        showProgress();
                        break;
                    case DONE:
                        hideProgress();
                        break;

                    default:
                        break;
                }
            }
        });
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches on the id each request set before call(). The three ids share this one
        // callback.
        switch (request.getId()) {
            case GET_FLOW_CASE_DETAIL:
                GetFlowCaseDetailByIdV2RestResponse getFlowDetailResponse = (GetFlowCaseDetailByIdV2RestResponse) response;

                // A response without a detail shows the failed scene and leaves the buttons and
                // views from the previous load untouched.
                mFlowCaseDetailDto = getFlowDetailResponse.getResponse();
                if (mFlowCaseDetailDto == null) {
                    mUiSceneView.updateUIStatus(UiScene.LOADING_FAILED);
                    return false;
                }
                // The content and buttons are built before the success scene is revealed.
                showLogList();
                mUiSceneView.updateUIStatus(UiScene.LOADING_SUCCESS);

                // Takes the server's status and rebuilds the menu, so the delete entry appears
                // once the case is finished or aborted.
                mStatus = mFlowCaseDetailDto.getStatus();
                invalidateOptionsMenu();
                break;

            case FIRE_BUTTON:
                FireButtonRestResponse fireResponse = (FireButtonRestResponse) response;
                // The returned step type chooses the feedback. Reminder and supervise only show a
                // dialog. Suspend and abort-suspend refetch and set RESULT_OK. Every other step
                // toasts and refetches without setting a result.
                String flowStepType = fireResponse.getResponse().getFlowStepType();
                switch (FlowStepType.fromCode(flowStepType)) {
                    case REMINDER_STEP:
                        new AlertDialog.Builder(mActivity).setTitle(R.string.my_task_reminder_success).setMessage(R.string.my_task_reminder_message).setPositiveButton(R.string.my_task_confirm, null).show();
                        break;
                    case SUPERVISE:
                        // AlertDialog.Builder keeps only the last setTitle, so this dialog shows
                        // the second title.
                        new AlertDialog.Builder(mActivity).setTitle("督办成功").setTitle("催办成功").setMessage("处理人已收到催办消息").setPositiveButton(R.string.my_task_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                        break;
                    case SUSPEND_STEP:
                        ToastManager.toast(mActivity, "暂缓成功");
                        getFlowCaseDetailById();
                        setResult(RESULT_OK);
                        break;
                    case ABORT_SUSPEND_STEP:
                        ToastManager.toast(mActivity, "取消暂缓成功");
                        getFlowCaseDetailById();
                        setResult(RESULT_OK);
                        break;
                    default:
                        ToastManager.toast(mActivity, R.string.my_task_submit_success);
                        getFlowCaseDetailById();
                        break;
                }
                break;
            case REQUEST_REMOVE:
                // After a successful delete, the screen reports RESULT_OK and closes so the caller
                // can update its list.
                hideProgress();
                setResult(RESULT_OK);
                finish();
                break;
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String description) {
        // Progress is hidden for every error before the branches below.
        hideProgress();

        // Error 10010 shows the reminder-limit dialog and stops. Error 10008 shows a notice whose
        // confirm button puts the scene into LOADING and then refetches. Because the scene is
        // LOADING, getFlowCaseDetailById skips its own progress dialog.
        if (error == 10010) {
            new AlertDialog.Builder(mActivity).setTitle(R.string.my_task_reminder_limit).setPositiveButton(R.string.my_task_know, null).show();
            return true;
        } else if (error == 10008) {
            // 任务已处理
            new AlertDialog.Builder(mActivity).setTitle(R.string.dialog_title_hint).setMessage("该节点任务已被处理").setPositiveButton(R.string.my_task_know, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                    getFlowCaseDetailById();
                }
            }).show();

            return true;
        }

        // Errors not handled above are handled per request: a failed detail fetch shows the failed
        // scene, and a failed button fire shows a dialog or toast.
        switch (request.getId()) {
            case GET_FLOW_CASE_DETAIL:
                mUiSceneView.updateUIStatus(UiScene.LOADING_FAILED);
                break;
            case FIRE_BUTTON:
                // The step type stored on the request by fireButton lets a rejection failing with
                // 100015 get its own dialog. Any other fire error shows the generic submit-error
                // toast.
                if (error == 100015 && (request instanceof FireButtonRequest) && (((FireButtonRequest) request).getFlowStepType() == FlowStepType.REJECT_STEP)) {
                    new AlertDialog.Builder(this).setTitle(R.string.work_flow_reject_failed).setMessage(R.string.work_flow_reject_node_not_enter_error).setPositiveButton(R.string.known, null).create().show();
                } else {
                    ToastManager.toast(mActivity, R.string.my_task_submit_error);
                }
                return true;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        // QUIT hides progress and reports per request: the failed scene for the detail fetch, a
        // toast for a fire. RUNNING shows progress only for FIRE_BUTTON, because the detail fetch
        // already showed its indicator in getFlowCaseDetailById. DONE hides progress.
        switch (state) {
            case QUIT:
                hideProgress();
                switch (request.getId()) {
                    case GET_FLOW_CASE_DETAIL:
                        mUiSceneView.updateUIStatus(UiScene.LOADING_FAILED);
                        break;
                    case FIRE_BUTTON:
                        ToastManager.toast(mActivity, R.string.my_task_submit_quit);
                        break;
                    default:
                        break;
                }
                break;
            case RUNNING:
                switch (request.getId()) {
                    case FIRE_BUTTON:
                        showProgress();
                        break;
                    default:
                        break;
                }
                break;
            case DONE:
                hideProgress();
                break;
        }
    }

    // Rebuilds everything below the case header from mFlowCaseDetailDto. It runs after every
    // successful fetch, so each step resets the state of the previous load.
    private void showLogList() {

        if (mFlowCaseDetailDto == null) {
            return;
        }

        // Takes the first lane whose isCurrentLane equals TRUE's code, and records its level and
        // the lane itself. handleNoStepRouter later reads the current node from that lane.
        if (mFlowCaseDetailDto.getLanes() != null && mFlowCaseDetailDto.getLanes().size() > 0) {
            for (int i = 0; i < mFlowCaseDetailDto.getLanes().size(); i++) {
                FlowLaneLogDTO laneLogDto = mFlowCaseDetailDto.getLanes().get(i);
                if (laneLogDto != null) {
                    Byte isCurrentLang = laneLogDto.getIsCurrentLane();
                    if (isCurrentLang != null && isCurrentLang == TrueOrFalseFlag.TRUE.getCode().byteValue()) {
                        currNodeIndex = laneLogDto.getLaneLevel();
                        curFlowLaneLogDto = laneLogDto;
                        break;
                    }
                }
            }
        }

        mBciw.bindData(mFlowCaseDetailDto);

        List<FlowLaneLogDTO> logList = mFlowCaseDetailDto.getLanes();

        if (logList != null && logList.size() > 0) {
            // The lane log view is created and added once, then reused. Later loads only pass it
            // the new lane list.
            if (mFlowLogView == null) {
                mFlowLogView = new FlowLaneLogView(mActivity, mFlowCaseDetailDto.getId(), mFlowUserType);
                View workFlowLogView = mFlowLogView.getView();
                mFlowInfo.addView(workFlowLogView);
            }
            mFlowLogView.setLogNode(logList);

            contentStatus();
        } else {
            // A detail with no lanes hides the whole flow section.
            mFlowInfo.setVisibility(View.GONE);
        }

        //重置
        mButtonContainer.removeAllViews();
        // The old popup's adapter holds the previous load's overflow list, so it is dismissed and
        // dropped. showPopup rebuilds it lazily from the new list.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
        // Filled below and captured by the "更多" button's listener, so each load's popup sees its
        // own overflow buttons.
        List<FlowButtonDTO> moreButtons = new ArrayList<>();

        List<FlowButtonDTO> buttonDTOS = mFlowCaseDetailDto.getAllButtons();
        if (CollectionUtils.isNotEmpty(buttonDTOS)) {
            mButtonContainer.setVisibility(View.VISIBLE);
            List<FlowButtonDTO> showButtons = new ArrayList<>();
            // With more than four buttons, the first three are shown in reverse and a synthetic
            // "更多" button with id -100 is put in front. The rest go to the popup. Example: A..F
            // gives a row of [更多, C, B, A] and a popup of [D, E, F]. With four or fewer, all are
            // shown reversed: A..D gives [D, C, B, A].
            if (buttonDTOS.size() > 4) {
                showButtons.addAll(buttonDTOS.subList(0, 3));
                Collections.reverse(showButtons);
                FlowButtonDTO flowButtonDTO = new FlowButtonDTO();
                flowButtonDTO.setButtonName("更多");
                flowButtonDTO.setId(-100L);
                showButtons.add(0, flowButtonDTO);
                moreButtons.addAll(buttonDTOS.subList(3, buttonDTOS.size()));
            } else {
                showButtons.addAll(buttonDTOS);
                Collections.reverse(showButtons);
            }
            for (FlowButtonDTO flowButtonDTO : showButtons) {
                // Null entries are skipped, so the row may have fewer buttons than the list has
                // entries.
                if (flowButtonDTO == null){
                    continue;
                }
                //添加按钮
                MaterialButton button = (MaterialButton) LayoutInflater.from(mActivity).inflate(R.layout.button_flow_case_layout, mButtonContainer, false);
                mButtonContainer.addView(button);
                // Weight 1 with width 0 makes every button in the row take an equal share. Long
                // names are cut to one line with an ellipsis.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
                params.weight = 1.0f;
                params.width = 0;
                button.setLayoutParams(params);
                button.setText(flowButtonDTO.getButtonName());
                button.setLines(1);
                button.setEllipsize(TextUtils.TruncateAt.END);
                // The -100 id marks the synthetic "更多" button. Real buttons go to
                // handleButtonClick.
                if (flowButtonDTO.getId() != null && flowButtonDTO.getId() == -100) {
                    button.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            showPopup(v, moreButtons);
                        }
                    });
                } else {
                    button.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            handleButtonClick(flowButtonDTO);
                        }
                    });
                }
            }
        } else {
            mButtonContainer.setVisibility(View.GONE);
        }
        // With three or more supervisors, the text is a formatted string built from the first name
        // and the total count. With fewer, the non-null names are joined. Example: [Li, Wang]
        // builds "Li, Wang, " and the trailing two characters are removed, giving "Li, Wang".
        if (mFlowCaseDetailDto.getSupervisor() != null && CollectionUtils.isNotEmpty(mFlowCaseDetailDto.getSupervisor().getSupervisor())) {
            mLayoutSupervisor.setVisibility(View.VISIBLE);
            if (mFlowCaseDetailDto.getSupervisor().getSupervisor().size() >= 3) {
                String string = getString(R.string.work_flow_supervisor_member_count, mFlowCaseDetailDto.getSupervisor().getSupervisor().get(0).getUserName(), mFlowCaseDetailDto.getSupervisor().getSupervisor().size());
                mTvSupervisor.setText(string);
            } else {
                StringBuilder builder = new StringBuilder();
                for (FlowCaseUserDTO user : mFlowCaseDetailDto.getSupervisor().getSupervisor()) {
                    if (user != null && user.getUserName() != null) {
                        builder.append(user.getUserName());
                        builder.append(", ");
                    }
                }
                // The check avoids a delete on an empty builder when every name is null.
                if (builder.length() >= 2) {
                    builder.delete(builder.length() - 2, builder.length());
                }
                mTvSupervisor.setText(builder.toString());
            }
        } else {
            // With no supervisor the row still shows, reading "无", so it can still be tapped to
            // choose one.
            mTvSupervisor.setText("无");
            mLayoutSupervisor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交(流程步骤，按钮点击)
     */
    private void fireButton(long id, FlowStepType stepType) {
        // Sends the button id and the loaded detail's step count, with no content or images. Only
        // the approve and transfer steps set an entity type. Every other step leaves it unset.
        FlowFireButtonCommand cmd = new FlowFireButtonCommand();
        cmd.setFlowCaseId(mFlowCaseId);
        cmd.setButtonId(id);
        cmd.setStepCount(mFlowCaseDetailDto.getStepCount());
        cmd.setContent(null);
        cmd.setImages(null);
        cmd.setEntityId(null);
        cmd.setTitle(null);
        switch (stepType) {
            case APPROVE_STEP:
                cmd.setFlowEntityType(FlowEntityType.FLOW_SELECTION.getCode());
                break;
            case TRANSFER_STEP:
                cmd.setFlowEntityType(FlowEntityType.FLOW_USER.getCode());
                break;
        }

        FireButtonRequest request = new FireButtonRequest(mActivity, cmd);
        // Keeping the step type on the request lets onRestError recognise a failed rejection.
        request.setFlowStepType(stepType);
        request.setId(FIRE_BUTTON);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkflowEvent(WorkflowEvent event) {
        if (event != null) {
            mOnWorkflowButtonClickResult = 2;
            flag = true;
            handleButtonClick(event.mFlowButtonDTO);
        }
    }

    /**
     * 当前节点配置了表单路由时，跳转到对应的表单页面
     */
    private boolean handleNoStepRouter(FlowButtonDTO flowButtonDTO) {
        // Cleared first, so it is true only after a successful forward below.
        isHandleNoStepRouter = false;

        // Forwards only when the lane found by showLogList has a current node that is flagged as
        // current.
        if (curFlowLaneLogDto == null || curFlowLaneLogDto.getCurrentNode() == null
                || TrueOrFalseFlag.fromCode(curFlowLaneLogDto.getCurrentNode().getIsCurrentNode()) != TrueOrFalseFlag.TRUE) {
            return false;
        }

        if (flowButtonDTO == null) {
            return false;
        }
        if (flowButtonDTO.getFormRouteType() == null) {
            return false;
        }

        // Button form route types 1 and 2 both forward. The node's formRelationType picks the
        // router: 1 reads the direct relation, 2 reads the form config. Example: case 123 with
        // route type 1 forwards with "flowCaseId=123&formRouteType=1".
        if (flowButtonDTO.getFormRouteType() == (byte)1 || flowButtonDTO.getFormRouteType()== (byte)2){

            FlowNodeLogDTO flowNodeLogDTO = curFlowLaneLogDto.getCurrentNode();
            Byte formRelationType = flowNodeLogDTO.getFormRelationType();
            String formRouter = null;
            if (formRelationType != null){
                if (formRelationType == (byte)1 && flowNodeLogDTO.getFormDirectRelation() != null){
                    formRouter = flowNodeLogDTO.getFormDirectRelation().getFormRouter();
                }else if (formRelationType == (byte)2 && flowNodeLogDTO.getFormConfigDTO() != null){
                    formRouter = flowNodeLogDTO.getFormConfigDTO().getFormRouter();
                }

                if(formRouter != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("flowCaseId").append("=").append(mFlowCaseId);
                    stringBuilder.append("&");
                    stringBuilder.append("formRouteType").append("=").append(flowButtonDTO.getFormRouteType());
                    ModuleDispatchingController.forward(this, null, formRouter,stringBuilder.toString());
                    isHandleNoStepRouter = true;
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 处理按钮点击事件
     * @param dto
     */
    private void handleButtonClick(FlowButtonDTO dto){
        // Clicks from the row, from the popup and from WorkflowEvent all pass through here.
        if (dto == null) {
            return;
        }
        FlowStepType flowStepType = FlowStepType.fromCode(dto.getFlowStepType());

        int result;

        // A NO_STEP button first tries the node's form router. If that forward happened, nothing
        // else runs.
        if (flowStepType == FlowStepType.NO_STEP) {
            boolean result2 = handleNoStepRouter(dto);
            if (result2)
                return;
        }

        // The module listener decides the result unless flag is set or there is no listener. In
        // those cases the stored result is used.
        if (mBowb != null && !flag) {
            result = mBowb.onWorkflowButtonClick(mActivity, dto, mFlowCaseDetailDto);
        } else {
            result = mOnWorkflowButtonClickResult;
        }

        switch (result) {
            // Results 0 and 2 run the step. They differ only later, in process, where 0 asks for
            // confirmation on confirm steps and 2 fires directly.
            case 0:
            case 2:
                switch (flowStepType) {
                    case REJECT_STEP: // 驳回
                        /** 驳回至发起节点 */
                        if (dto.getGotoNodeType() != null && FlowNodeRejectType.fromCode(dto.getGotoNodeType()) == FlowNodeRejectType.PROCESSOR_CHOOSE){
                            //验证是否可驳回至起始节点
                            listAheadFlowNodes(dto, flowStepType, result);
                        }else {

                            process(dto, flowStepType, result);
                        }
                        break;
                    case SUSPEND_STEP:
                    case ABORT_SUSPEND_STEP:
                    case REMINDER_STEP: // 提醒
                    case START_STEP: // 发起
                    case APPROVE_STEP: // 批准
                    case TRANSFER_STEP: // 转交
                    case COMMENT_STEP: // 评论
                    case ABSORT_STEP: // 否决
                    case END_STEP: // 结束
                    case SUPERVISE: // 督办，催办
                    case NO_STEP:
                        process(dto, flowStepType, result);
                        break;
                    case EVALUATE_STEP: // 评价
                        // Evaluation opens EvaluateTaskActivity with fields from the loaded
                        // detail. getCreateTime() must be non-null here, because it is
                        // dereferenced directly.
                        Long applyUserId = mFlowCaseDetailDto.getApplyUserId();
                        Long id = mFlowCaseDetailDto.getId();
                        Long flowNodeId = mFlowCaseDetailDto.getCurrentNodeId();
                        String title = mFlowCaseDetailDto.getTitle();
                        String moduleName = mFlowCaseDetailDto.getModuleName();
                        String processorName = mFlowCaseDetailDto.getContent();
                        long deliveryTime = mFlowCaseDetailDto.getCreateTime().getTime();
                        Byte status = mFlowCaseDetailDto.getStatus();

                        EvaluateTaskActivity.actionActivityForResult(mActivity, applyUserId, id, flowNodeId,
                                title, moduleName, processorName, deliveryTime, status);
                        break;
                    default:
                        break;
                }
                break;
            case 1:
            case 3:
                // Results 1 and 3 never call process or fireButton. Confirm steps (approve,
                // reject, abort, suspend, abort-suspend) refetch, with 1 asking first. Any other
                // step refetches at once. Results outside 0–3 do nothing.
                boolean isConfirmStep = flowStepType.getCode().equals(FlowStepType.APPROVE_STEP.getCode()) || flowStepType.getCode().equals(FlowStepType.REJECT_STEP.getCode()) || flowStepType.getCode().equals(FlowStepType.ABSORT_STEP.getCode())
                        || flowStepType.getCode().equals(FlowStepType.SUSPEND_STEP.getCode()) || flowStepType.getCode().equals(FlowStepType.ABORT_SUSPEND_STEP.getCode());

                if (!isConfirmStep) {
                    // 其他步骤直接刷新
                    getFlowCaseDetailById();
                    break;
                }

                if (result == 1) {
                    AlertDialog ad = new AlertDialog.Builder(this)
                            .setMessage(String.format("确定执行%1$s操作?", dto.getButtonName()))
                            .setNegativeButton("取消", (dialog, which) -> {
                            })
                            .setPositiveButton("确定", (dialog, which) -> getFlowCaseDetailById())
                            .create();

                    ad.show();
                } else {
                    getFlowCaseDetailById();
                }
                break;
        }
    }

    private void process(FlowButtonDTO dto, FlowStepType flowStepType, int result) {
        // needProcessor and needSubject are unboxed below without null checks. A null
        // needSelectBranch counts as 0.
        Byte needProcessor = dto.getNeedProcessor();
        Byte needSubject = dto.getNeedSubject();
        Byte needSelectBranch = dto.getNeedSelectBranch();

        //当客户端解析flowButtton的needSelectBranch字段为null时，表示当前不需要选择分支（needSelectBranch = 0）
        if (needSelectBranch == null) {
            needSelectBranch = (byte)0;
        } else {
            needSelectBranch=dto.getNeedSelectBranch();
        }
        // 需要选择处理人、填写内容或选择分支时进入提交页面，否则直接提交
        if (needProcessor.byteValue() > 0 || needSubject.byteValue() > 0 || needSelectBranch > 0) {
            final String fireButtonName = dto.getButtonName();

            // The bean copies the case's ids, version, step count and owner data from the loaded
            // detail, plus the button's fields. A null organization id, condition node or
            // subject-required flag becomes 0.
            FlowCaseFireBean item = new FlowCaseFireBean();
            item.setFlowCaseId(mFlowCaseDetailDto.getId());
            item.setFlowMainId(mFlowCaseDetailDto.getFlowMainId());
            item.setFlowVersion(mFlowCaseDetailDto.getFlowVersion());
            item.setModuleId(mFlowCaseDetailDto.getModuleId());
            item.setModuleType(mFlowCaseDetailDto.getModuleType());
            item.setStepCount(mFlowCaseDetailDto.getStepCount());
            item.setCurrentNodeId(mFlowCaseDetailDto.getCurrentNodeId());
            item.setOwnerId(mFlowCaseDetailDto.getOwnerId());
            item.setOwnerType(mFlowCaseDetailDto.getOwnerType());
            item.setReferId(mFlowCaseDetailDto.getReferId());
            item.setOrganizationId(mFlowCaseDetailDto.getOrganizationId() == null ? 0L:mFlowCaseDetailDto.getOrganizationId());

            item.setButtonId(dto.getId());
            item.setFlowStepType(flowStepType);
            item.setNeedProcessor(needProcessor);
            item.setNeedSubject(needSubject);
            item.setFlowUserType(mFlowUserType);
            item.setNeedSelectBranch(needSelectBranch);
            item.setConditionNodeId(dto.getConditionNodeId() != null ? dto.getConditionNodeId() : 0L);
            item.setSubjectRequiredFlag(dto.getSubjectRequiredFlag() != null ? dto.getSubjectRequiredFlag() : (byte)0);
            item.setGotoNodeType(dto.getGotoNodeType());
            item.setGotoNodeName(dto.getGotoNodeName());

            // A button param whose JSON nodeType is REPAIRCATEGORIES (in any case) opens
            // JobClassificationActivity. Every other button that needs input opens
            // FireButtonActivity.
            String param = dto.getParam();
            if (!TextUtils.isEmpty(param)) {
                NodeParam nodeParam = GsonHelper.fromJson(param, NodeParam.class);
                if (nodeParam != null && nodeParam.getNodeType() != null && nodeParam.getNodeType().equalsIgnoreCase("REPAIRCATEGORIES")) {
                    JobClassificationActivity.actionActivityForResult(mActivity, fireButtonName, flowStepType, item);
                    return;
                }
            }
            FireButtonActivity.actionActivityForResult(mActivity, fireButtonName, flowStepType, item);
        } else {
            // Without required input, confirm steps fire after a dialog when the result is 0, and
            // directly when it is 2. Every other step fires immediately.
            if (flowStepType.getCode().equals(FlowStepType.APPROVE_STEP.getCode()) || flowStepType.getCode().equals(FlowStepType.REJECT_STEP.getCode()) || flowStepType.getCode().equals(FlowStepType.ABSORT_STEP.getCode())
                    || flowStepType.getCode().equals(FlowStepType.SUSPEND_STEP.getCode()) || flowStepType.getCode().equals(FlowStepType.ABORT_SUSPEND_STEP.getCode())) {
                if (result == 0) {
                    AlertDialog ad = new AlertDialog.Builder(this)
                            .setMessage(String.format("确定执行%1$s操作?", dto.getButtonName()))
                            .setNegativeButton("取消", (dialog, which) -> {
                            })
                            .setPositiveButton("确定", (dialog, which) -> fireButton(dto.getId(), flowStepType))
                            .create();

                    ad.show();
                } else {
                    fireButton(dto.getId(), flowStepType);
                }
            } else {
                fireButton(dto.getId(), flowStepType);
            }
        }
    }

    private void contentStatus() {
        if (mFlowLogView != null) {
            mFlowLogView.showContent();
        }
    }

    // The popup is built once per load, because showLogList drops it. An item tap routes through
    // handleButtonClick, then dismisses the popup.
    private void showPopup(View view, List<FlowButtonDTO> moreButtons) {
        if (view == null) {
            return;
        }
        if (CollectionUtils.isEmpty(moreButtons)) {
            return;
        }
        if (mPopupWindow == null) {
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_work_flow_details_more_pop, null);
            ListView listView = linearLayout.findViewById(R.id.list_pop);
            ChooseMoreAdapter adapter = new ChooseMoreAdapter(this, moreButtons);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new OnMildItemClickListener() {
                @Override
                public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FlowButtonDTO dto = moreButtons.get(position);
                    handleButtonClick(dto);
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            // The popup is a third of the screen wide and focusable. Its transparent background
            // plus outside-touchable let a tap outside it close it.
            this.mPopupWindow = new PopupWindow(linearLayout, DensityUtils.displayWidth(this) / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.mPopupWindow.setTouchable(true);
            this.mPopupWindow.setOutsideTouchable(true);
            this.mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            this.mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

        }
        if (!mPopupWindow.isShowing()) {
            int[] outLocation = new int[2];
            mButtonContainer.getLocationOnScreen(outLocation);
            // The popup is placed so its bottom edge meets the top of the button row. Before its
            // first show the measured height is 0, so it is estimated. Example: 3 items with 48dp
            // equal to 96 px gives 3*96 + 3 + 10 = 301 px.
            int height = this.mPopupWindow.getContentView().getMeasuredHeight();
            if (height == 0) {
                height = moreButtons.size() * StaticUtils.dpToPixel(48) + moreButtons.size() + 10;
            }
            this.mPopupWindow.showAtLocation(mButtonContainer, Gravity.NO_GRAVITY, outLocation[0], outLocation[1] - height);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10001 refetches on OK, and 10002 closes this screen on OK. Any other request
        // ending in OK refetches after 500 ms and passes RESULT_OK on to this screen's caller.
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                getFlowCaseDetailById();
            }
        } else if (requestCode == 10002) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else if (resultCode == RESULT_OK) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFlowCaseDetailById();
                }
            }, 500);

            setResult(RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUiSceneRetry() {
        getFlowCaseDetailById();
    }


    // Needs a loaded detail with a create time. Both are dereferenced directly.
    public Bundle getBaseInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("title", mFlowCaseDetailDto.getTitle());
        bundle.putLong("createTime", mFlowCaseDetailDto.getCreateTime().getTime());
        bundle.putString("content", mFlowCaseDetailDto.getContent());
        bundle.putByte("status", mFlowCaseDetailDto.getStatus());
        bundle.putString("moduleName", mFlowCaseDetailDto.getModuleName());
        return bundle;
    }

    // Returns null until the first successful fetch.
    public FlowCaseDetailDTOV2 getFlowCaseDetailDto() {
        return mFlowCaseDetailDto;
    }

    // Public entry to the same refetch used internally.
    public void refresh() {
        getFlowCaseDetailById();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The more item is visible only to the applier, and only once the status is FINISHED or
        // ABSORTED. This runs at creation with the status from the extras, and again after each
        // load through invalidateOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_more, menu);
        MenuItem item = menu.findItem(R.id.menu_more);
        if (mFlowUserType.equalsIgnoreCase(FlowUserType.APPLIER.getCode()) && (mStatus == FlowCaseStatus.FINISHED.getCode() || mStatus == FlowCaseStatus.ABSORTED.getCode())) {
            item.setVisible(true);
            return true;
        }
        item.setVisible(false);
        return true;

    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The bottom dialog offers deletion. Choosing it asks for confirmation, then calls
        // removeTask.
        if (item.getItemId() == R.id.menu_more) {
            if (mRemoveDialog == null) {
                List<BottomDialogItem> dialogItems = new ArrayList<>();
                dialogItems.add(new BottomDialogItem(1, "删除任务记录", 1));
                mRemoveDialog = new BottomDialog(this, dialogItems, dialogItem -> {
                    if (dialogItem.id == 65536) {
                        return;
                    }
                    new AlertDialog.Builder(FlowCaseDetailActivity.this)
                            .setMessage("确定删除该任务记录？")
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, (dialog, which) -> {
                                removeTask();
                            }).create().show();
                });
            }
            mRemoveDialog.show();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void removeTask() {
        // Progress shown here is hidden by the REQUEST_REMOVE branch on success, and by
        // onRestError or the DONE and QUIT states otherwise.
        showProgress("");

        DeleteFlowCaseCommand cmd = new DeleteFlowCaseCommand();
        cmd.setFlowCaseId(mFlowCaseId);

        DeleteFlowCaseRequest request = new DeleteFlowCaseRequest(this, cmd);
        request.setId(REQUEST_REMOVE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 刷新flowcase页面
     */
    @Subscribe
    public void getRefreshFlowCaseEvent(RefreshFlowCaseEvent event) {
        // Refetches only when the event names a positive id equal to the loaded case's id. Before
        // the first load nothing happens. The Long is unboxed, so the ids are compared by value.
        long flowCaseId = event.getFlowCaseId();
        Long flowCaseIdNow = mFlowCaseDetailDto == null ? null : mFlowCaseDetailDto.getId();
        if (flowCaseIdNow != null && flowCaseId > 0 && flowCaseId == flowCaseIdNow){
            getFlowCaseDetailById();
        }
    }

    /** 切换督办人 */
    @Subscribe
    public void updateSupervisorEvent(UpdateSupervisorEvent event) {
        // Same rule as the refresh event. A supervisor change for this case reloads it, which
        // updates the supervisor line in showLogList.
        long flowCaseId = event.getFlowCaseId();
        Long flowCaseIdNow = mFlowCaseDetailDto == null ? null : mFlowCaseDetailDto.getId();
        if (flowCaseIdNow != null && flowCaseId > 0 && flowCaseId == flowCaseIdNow){
            getFlowCaseDetailById();
        }
    }
}
