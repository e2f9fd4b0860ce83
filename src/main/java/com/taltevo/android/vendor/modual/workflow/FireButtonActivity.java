/*
 * Collects the inputs a workflow case button needs and sends them as one fire-button request.
 * onCreate reads a FlowCaseFireBean from the launch intent and uses its need flags to decide which
 * rows to show: handler, branch, reject node, and remark with attachments. When none of these is
 * needed, it submits at once. Handler, branch and reject-node choices come back through
 * onActivityResult or an EventBus selection event, and are kept in fields that fireButton reads
 * later. The submit action validates those fields, then either calls fireButton directly or first
 * uploads every attachment, with onUploadComplete calling fireButton once the pending count
 * reaches zero. REST callbacks are told apart by request id.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.sdk.widget.GridImageContainer;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.workflow.fragment.ChooseAheadFlowNodeFragment;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaff;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaffData;
import com.taltevo.android.vendor.modual.workflow.model.EventSelectionData;
import com.taltevo.android.vendor.modual.workflow.model.FlowUserSelectionCheck;
import com.taltevo.android.vendor.modual.workflow.module.FlowCaseFireBean;
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest;
import com.taltevo.android.vendor.modual.workflow.rest.ListAheadFlowNodesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FireButtonRestResponse;
import com.taltevo.rest.flow.FlowEntitySel;
import com.taltevo.rest.flow.FlowEntityType;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FlowNodeDTO;
import com.taltevo.rest.flow.FlowNodeRejectType;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.flow.FlowUserSelectionType;
import com.taltevo.rest.flow.ListAheadFlowNodesCommand;
import com.taltevo.rest.flow.ListAheadFlowNodesRestResponse;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnRequest so the embedded attachment editor can launch screens through this activity,
 * PermissionListener for that editor's permission prompts, RestCallback for the two JSON requests,
 * and UploadRestCallback for attachment uploads.
 */
public class FireButtonActivity extends BaseFragmentActivity implements OnRequest,
        PermissionUtils.PermissionListener, RestCallback, UploadRestCallback {
    private static final String TAG = FireButtonActivity.class.getSimpleName();

    /**
     * Bundle keys written by actionActivityForResult and read back by parseArgument, so the two
     * must stay identical.
     */
    private static final String TITLE = "title";
    private static final String KEY_FLOWCASE_FIRE_BEAN = "key_flowcase_fire_bean";

    /**
     * Extras that the branch and reject-node chooser screens put into their result intents;
     * onActivityResult reads them under these exact keys.
     */
    public static final String EXTRA_CHOOSE_NODE_ID = "choose_node_id";
    public static final String EXTRA_CHOOSE_NODE_NAME = "choose_node_name";
    public static final String EXTRA_CHOOSE_NODE_LEVEL = "choose_node_level";

    private LinearLayout mHandlerContainer;
    private TextView mHandlerTitle;
    private TextView mHandlerName;
    private LinearLayout mHandlerSkipContainer;
    private TextView mHandlerSkipTitle;
    private TextView mHandlerSkipName;
    private LinearLayout mEditContainer;
    private EditText mEtEditText;
    private TextView mTvInputLimit;
    private FrameLayout mLayoutAttachment;
    private EditAttachments mEditAttachments;
    private GridImageContainer mGridImageContainer;
    private OnRequestListener onRequestListener;
    private LinearLayout mLayoutMediaShowcase;
    private ImageView mMediaTypeChooser;
    private LinearLayout mAudioShowcase;

    private byte mNeedProcessor;    //是否需要选择处理人
    private byte mNeedSubject;    //是否需要填写备注
    private byte mSubjectRequiredFlag;    //是否必须填写备注
    private String mFlowUserType;    //处理人类型
    private byte mNeedSelectBranch;    //是否需要选择分支
    private long mConditionNodeId;    //父条件节点id
    private long mStepCount;    //步骤计数
    private FlowStepType mType;    //步骤类型
    private long mButtonId;
    private Long mChoosenNodeId;    //选择节点id
    private String mChoosenNodeName;    //选择的节点名
    private int mChoosenNodeLevel;    //选择的节点等级
    private String mTitle;
    private long mFlowCaseId;    //flowCaseId
    private long mOrganizationId;//标识公司
    private Contact mContact;    //选择的处理人
    private FlowCaseFireBean mFlowCaseFireBean;    //点击按钮信息
    private LinkedHashMap<Integer, AttachmentDTO> mRealImageMap;

    /**
     * Request codes for the two node choosers; they differ from codes 1 and 2, which
     * onActivityResult handles as contact and image results.
     */
    private final int REQUEST_CODE_CHOOSE_NODE = 4;
    private final int REQUEST_CODE_CHOOSE_AHEAD_NODE = 5;
    /**
     * Ids set on the REST requests so onRestComplete, onRestError and onRestStateChanged can tell
     * which call a callback belongs to.
     */
    private final int REST_LIST_AHEAD_FLOW_NODES = 1;
    private final int REST_FIRE_BUTTON = 2;

    private HashMap<Integer, AttachmentDTO> attachMap = new HashMap<>();//上传附件的id和dto,以便上传结束后移除该上传队列
    private List<String> attachments = new ArrayList<>();//被附加的附件
    /**
     * Set to the number of attachments in attachTransaction, decremented once per matching upload
     * in onUploadComplete, and reset to zero on any upload failure.
     */
    private volatile int attacmentCount = 0;//这里存储所有上传未完成的个数


    /**
     * Stays null until the ahead-node request returns a non-empty list; the reject row click uses
     * it to choose which chooser overload to call.
     */
    private List<FlowNodeDTO> mAheadFlowNodeDTOS;
    /**
     * Recomputed in initData only for REJECT_STEP, and read only together with a REJECT_STEP
     * check, so its default matters nowhere else.
     */
    private boolean mRejectNodeSelectEnable = true;
    /**
     * JSON of the last selection event, passed back to the next-handler screen when the handler
     * row is tapped again.
     */
    private String mJsonData;

    //用户当前选择节点留下的参数
    private ArrayList<FlowEntitySel> mChoosenSel;// 点击完成后,选中标签的人

    private View mHandlerRejectContainer;
    private TextView mHandlerRejectTitle, mHandlerRejectNode;

    private Activity mActivity;

    /**
     * One listener shared by the handler, branch and reject rows, dispatching on the clicked view
     * id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.handler_container) {
                // Only transfer and approve steps act on a handler row tap; any other step type
                // leaves the tap without effect.
                switch (mType) {
                    case TRANSFER_STEP:
                        ArrayList<Contact> chooseData = new ArrayList<>();
                        // The current contact is passed as the preselected choice; with no contact
                        // the list is empty and null is passed instead.
                        if (mContact != null) {
                            chooseData.add(mContact);
                        }
                        ContactsMultiChooseActivity.actionActivityForResult(
                                mActivity,
                                1,
                                null,
                                0,
                                ContactsMultiChooseActivity.ChooseMode.SINGLE.getCode(),
                                false,
                                (byte) 1,
                                chooseData.isEmpty() ? null : chooseData,
                                false,
                                mOrganizationId);
                        break;
                    case APPROVE_STEP:
                        // A missing contact or a null user id both become 0 before the int user id
                        // is handed on.
                        Long userId = (mContact != null ? mContact.getUserId() : 0L);
                        int user_id = userId == null ? 0 : userId.intValue();
                        NextSectionHandllerActivity.actionActivityForResult(mActivity, mButtonId, mFlowCaseId, mFlowUserType, user_id, mJsonData);
                        break;
                }
            } else if (v.getId() == R.id.handler_skip_container) {
                // Passes the currently chosen branch node, or 0 when none has been chosen yet.
                ChooseNextBranchActivity.actionActivityForResult(FireButtonActivity.this, mFlowCaseId, mConditionNodeId, mChoosenNodeId != null ? mChoosenNodeId : 0, REQUEST_CODE_CHOOSE_NODE);
            } else if (v.getId() == R.id.handler_reject_container) {
                // Before the ahead-node list has loaded, the chooser gets the whole fire bean;
                // once loaded, it gets the list itself.
                if (CollectionUtils.isEmpty(mAheadFlowNodeDTOS)) {
                    ChooseAheadFlowNodeFragment.actionActivityForResult(FireButtonActivity.this, REQUEST_CODE_CHOOSE_AHEAD_NODE, mFlowCaseFireBean, mChoosenNodeId);
                } else {
                    ChooseAheadFlowNodeFragment.actionActivityForResult(FireButtonActivity.this, REQUEST_CODE_CHOOSE_AHEAD_NODE, mAheadFlowNodeDTOS, mChoosenNodeId);
                }
            }
        }
    };

    /**
     * The step type's ordinal is used as the request code, so the caller's onActivityResult can
     * tell which kind of step returned.
     */
    public static void actionActivityForResult(Activity activity, String title, FlowStepType stepType, FlowCaseFireBean flowCaseFireBean) {
        Intent intent = new Intent(activity, FireButtonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putSerializable(KEY_FLOWCASE_FIRE_BEAN, flowCaseFireBean);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, stepType.ordinal());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_managment_firebutton);
        mActivity = this;
        init();
    }

    /**
     * Order matters: fields must be parsed and views found before listeners are attached, and
     * initData runs last because it may call fireButton, which reads both fields and the edit
     * text.
     */
    private void init() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.mTitle = bundle.getString(FireButtonActivity.TITLE);
            this.mFlowCaseFireBean = (FlowCaseFireBean) bundle.getSerializable(FireButtonActivity.KEY_FLOWCASE_FIRE_BEAN);
        }

        // A missing bean is replaced by an empty one, so the getters below still run and every
        // field takes that bean's default values.
        if (mFlowCaseFireBean == null) {
            mFlowCaseFireBean = new FlowCaseFireBean();
        }
        this.mStepCount = mFlowCaseFireBean.getStepCount();
        this.mType = mFlowCaseFireBean.getFlowStepType();
        this.mFlowCaseId = mFlowCaseFireBean.getFlowCaseId();
        this.mOrganizationId = mFlowCaseFireBean.getOrganizationId();
        this.mButtonId = mFlowCaseFireBean.getButtonId();
        this.mNeedProcessor = mFlowCaseFireBean.getNeedProcessor();
        this.mNeedSubject = mFlowCaseFireBean.getNeedSubject();
        this.mFlowUserType = mFlowCaseFireBean.getFlowUserType();
        this.mNeedSelectBranch = mFlowCaseFireBean.getNeedSelectBranch();
        this.mConditionNodeId = mFlowCaseFireBean.getConditionNodeId();
        this.mSubjectRequiredFlag = mFlowCaseFireBean.getSubjectRequiredFlag();
    }

    private void initView() {
        mHandlerContainer = findViewById(R.id.handler_container);
        mHandlerTitle = findViewById(R.id.handler_title);
        mHandlerName = findViewById(R.id.handler_name);
        mHandlerSkipContainer = findViewById(R.id.handler_skip_container);
        mHandlerSkipTitle = findViewById(R.id.handler_skip_title);
        mHandlerSkipName = findViewById(R.id.handler_skip_name);
        mEditContainer = findViewById(R.id.edit_container);
        mEtEditText = findViewById(R.id.et_edit_text);
        mTvInputLimit = findViewById(R.id.tv_input_limit);
        mLayoutAttachment = findViewById(R.id.layout_attachment);
        mHandlerRejectContainer = findViewById(R.id.handler_reject_container);
        mHandlerRejectTitle = findViewById(R.id.handler_reject_title);
        mHandlerRejectNode = findViewById(R.id.handler_reject_node);


        LayoutInflater layoutInflater = LayoutInflater.from(this);
        mEditAttachments = new EditAttachments("", false);
        mEditAttachments.setAudioEnable(false);
        mEditAttachments.setOnEditViewRequest(this);
        View editAttachmentView = mEditAttachments.getView(layoutInflater, mLayoutAttachment);
        int padding = DensityUtils.dp2px(this, 6);
        editAttachmentView.setPadding(padding, padding, padding, padding);
        mLayoutAttachment.addView(editAttachmentView);
        mGridImageContainer = editAttachmentView.findViewById(R.id.image_showcase);

        mLayoutMediaShowcase = editAttachmentView.findViewById(R.id.layout_media_showcase);
        mMediaTypeChooser = editAttachmentView.findViewById(R.id.media_type_chooser);
        mAudioShowcase = editAttachmentView.findViewById(R.id.audio_showcase);
    }

    private void initListener() {
        mEtEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows typed length against a fixed 100, e.g. typing "hello" passes "5" and "100"
                // to the format string.
                mTvInputLimit.setText(getString(R.string.formater_text_limit, String.valueOf(s.toString().length()), "100"));
            }
        });
        mHandlerContainer.setOnClickListener(mMildClickListener);
        mHandlerSkipContainer.setOnClickListener(mMildClickListener);
        mHandlerRejectContainer.setOnClickListener(mMildClickListener);
    }

    /**
     * Chooses visibility from the need flags. If neither a processor nor a subject is needed and
     * no branch must be chosen, the request is fired straight from onCreate.
     */
    private void initData() {

        //处理人和备注：同时显示
        //仅显示处理人：仅显示处理人选择框
        //仅显示备注：仅显示备注
        //两个都没有：不需要填写，直接提交
        if (mNeedProcessor > 0 && mNeedSubject > 0) {
            //需要选择处理人
            mHandlerContainer.setVisibility(View.VISIBLE);
            mEditContainer.setVisibility(View.VISIBLE);
        } else if (mNeedProcessor > 0 && mNeedSubject <= 0) {
            mHandlerContainer.setVisibility(View.VISIBLE);
            mEditContainer.setVisibility(View.GONE);
        } else if (mNeedSubject > 0 && mNeedProcessor <= 0) {
            mHandlerContainer.setVisibility(View.GONE);
            mEditContainer.setVisibility(View.VISIBLE);
        } else {
            mHandlerContainer.setVisibility(View.GONE);
            mEditContainer.setVisibility(View.GONE);
            //当前节点无需填写信息和处理人，且不需要选择分支
            if (mNeedSelectBranch == 0) {
                // Example: needProcessor 0, needSubject 0 and needSelectBranch 0 fire the button
                // with empty content before the user sees any input.
                fireButton();
            }
        }

        // The branch row is shown independently of the handler and remark rows, whenever a branch
        // must be chosen.
        if (mNeedSelectBranch != 0) {
            mHandlerSkipContainer.setVisibility(View.VISIBLE);
        } else {
            mHandlerSkipContainer.setVisibility(View.GONE);
        }

        // Sets titles, hints and reject-row behaviour per step type; types without a case keep the
        // layout's defaults.
        switch (mType) {
            case APPROVE_STEP:
                //主要处理人, 选择下一操作者
                mHandlerTitle.setText(R.string.my_task_selected_handler);
                mEtEditText.setHint(R.string.my_task_remarks);
                break;
            case TRANSFER_STEP:
                //转交, 选择处理人
                mHandlerTitle.setText(R.string.my_task_transfer);
                mEtEditText.setHint(R.string.my_task_remarks);
                break;
            case REJECT_STEP:
                //驳回, 驳回原因
                mHandlerRejectContainer.setVisibility(View.VISIBLE);
                // 驳回节点是否可由处理人选择
                if (mFlowCaseFireBean.getGotoNodeType() != null && mFlowCaseFireBean.getGotoNodeType() == FlowNodeRejectType.PROCESSOR_CHOOSE.getCode()) {
                    mRejectNodeSelectEnable = true;
                } else {
                    mRejectNodeSelectEnable = false;
                }
                mEtEditText.setHint(R.string.my_task_reason);
                // A selectable reject target triggers the ahead-node request. Otherwise the row
                // loses its click listener, shows the configured target name and drops its
                // compound drawables.
                if (mRejectNodeSelectEnable) {
                    //驳回，跳转节点获取
                    listAheadFlowNodes();
                } else {
                    mHandlerRejectContainer.setOnClickListener(null);
                    mHandlerRejectNode.setText(mFlowCaseFireBean.getGotoNodeName());
                    mHandlerRejectNode.setCompoundDrawables(null, null, null, null);
                }

                break;
            case COMMENT_STEP:
                //备注
                mEtEditText.setHint(R.string.my_task_reason);
                break;
            case REMINDER_STEP:
                //催办
                mEtEditText.setHint(R.string.my_task_reason);
                break;
            case SUPERVISE:
                //督办
                mEtEditText.setHint(R.string.my_task_reason);
                break;
            case ABSORT_STEP:
                // 终止
                mEtEditText.setHint(R.string.my_task_reason);
                break;
        }
        setTitle(mTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard is hidden before submit so validation toasts are not covered.
        if (item.getItemId() == R.id.menu_action_submit) {
            hideSoftInputFromWindow();
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validation runs in order: handler chosen, reject node chosen, then remark text. The first
     * failure shows a toast and stops the submit.
     */
    private void submit() {
        //选择处理人
        if (mNeedProcessor > 0 && mContact == null && (mChoosenSel == null || mChoosenSel.size() == 0)) {
            ToastManager.toast(mActivity, "未选中处理人!");
            return;
        }

        //选择驳回节点
        if (mType == FlowStepType.REJECT_STEP && mRejectNodeSelectEnable && mChoosenNodeId == null) {
            ToastManager.toast(mActivity, "未设置驳回节点!");
            return;
        }

        String str = mEtEditText.getText().toString();
        //填写备注
        if (mNeedSubject > 0) {
            // With the required flag set to 1, a comment step passes with empty text if at least
            // one attachment exists, while other types need text.
            if (mSubjectRequiredFlag == 1) {
                //需要填写
                if (mType == FlowStepType.COMMENT_STEP) {
                    //备注可以没有内容，只要有附件
                    if (TextUtils.isEmpty(str)) {
                        // Example: a required comment with empty text and one attached image
                        // passes this check and goes on to upload.
                        if (mEditAttachments.getAttachments() == null || mEditAttachments.getAttachments().size() == 0) {
                            ToastManager.toast(mActivity, "内容或附件不能为空!");
                            return;
                        }
                    }
                } else if (TextUtils.isEmpty(str)) {
                    ToastManager.toast(mActivity, "内容不能为空!");
                    return;
                }
            } else {
                // Without the required flag, a comment step still needs text, while other step
                // types may submit an empty remark.
                if (mType == FlowStepType.COMMENT_STEP && TextUtils.isEmpty(str)) {
                    ToastManager.toast(mActivity, "内容不能为空!");
                    return;
                }
            }
        }
        // attachTransaction returns true when uploads were started; in that case fireButton is
        // deferred to onUploadComplete instead of running here.
        if (!attachTransaction()) {
            fireButton();
        }
    }

    /**
     * Resets the upload bookkeeping and starts one UploadRequest per attachment. It returns false,
     * without showing progress, when there is nothing to upload.
     */
    private boolean attachTransaction() {
        ArrayList<AttachmentDTO> attachmentDTOS = mEditAttachments.getAttachments();
        if (attachmentDTOS == null || attachmentDTOS.size() == 0) {
            return false;
        } else {
            //上传前先显示进度,让用户有反馈
            showProgress(getString(R.string.uploading));
            this.attachments.clear();
            this.attacmentCount = attachmentDTOS.size();
            this.attachMap.clear();
        }
        UUID uuid = null;
        for (AttachmentDTO dto : attachmentDTOS) {
            uuid = UUID.randomUUID();
            // A random UUID's hash becomes the upload request id, and attachMap keys the dto by it
            // so completion callbacks can be matched to this batch.
            int key = uuid.hashCode();
            this.attachMap.put(key, dto);
            String contentUri = dto.getContentUri();
            UploadRequest uploadRequest = null;
            // A local content URI means a newly picked file and is uploaded from there; otherwise
            // the already stored content URL is used.
            if (!TextUtils.isEmpty(contentUri)) {
                //新发送
                uploadRequest = new UploadRequest(mActivity, contentUri, this);
            } else {
                //草稿再编辑
                uploadRequest = new UploadRequest(mActivity, dto.getContentUrl(), this);
            }
            uploadRequest.setId(key);
            uploadRequest.call();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped entirely, including forwarding to a pending
        // onRequestListener.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Image viewer result: the grid's image map is rebuilt from the returned "images"
            // list, keyed by position, with each path stored as both URI and URL.
            case 2:
                if (data != null) {
                    ArrayList<Image> results = data.getParcelableArrayListExtra("images");
                    LinkedHashMap<Integer, AttachmentDTO> imageMap = mGridImageContainer.getRealImageMap();
                    int size = results.size();
                    imageMap.clear();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            // Null entries are skipped without shifting keys, e.g. results [a,
                            // null, c] produce keys 0 and 2.
                            if (results.get(i) != null) {
                                String imagePath = results.get(i).urlPath;
                                AttachmentDTO attachmentDTO = new AttachmentDTO();
                                attachmentDTO.setContentType(PostContentType.IMAGE.getCode());
                                attachmentDTO.setContentUri(imagePath);
                                attachmentDTO.setContentUrl(imagePath);
                                imageMap.put(i, attachmentDTO);
                            }
                        }
                    } else {
                        // When no images come back, the media showcase is hidden and the type
                        // chooser is shown again.
                        mMediaTypeChooser.setVisibility(View.VISIBLE);
                        mLayoutMediaShowcase.setVisibility(View.GONE);
                    }
                    mGridImageContainer.notifyImageChanged();
                }
                break;
            case 1:
                // Contact chooser result: a JSON list of contacts, of which only the first is kept
                // as the handler.
                String contactJson = data.getStringExtra("key_contact_choose_list");
                if (!TextUtils.isEmpty(contactJson)) {
                    ArrayList<Contact> contacts = GsonHelper.newGson().fromJson(contactJson, new TypeToken<ArrayList<Contact>>() {
                    }.getType());
                    if (contacts != null && contacts.size() != 0) {
                        mContact = contacts.get(0);
                        if (mContact != null) {
                            String name = mContact.getDisplayName();
                            if (!TextUtils.isEmpty(name)) {
                                mHandlerName.setText(name);
                            }
                        }
                    } else {
                        // An empty or null parsed list returns early, which also skips the
                        // onRequestListener forwarding below.
                        return;
                    }
                }
                break;
            // Branch choice: the id and name are stored, and the label is changed only when the
            // name is non-empty.
            case REQUEST_CODE_CHOOSE_NODE:
                mChoosenNodeId = data.getExtras().getLong(EXTRA_CHOOSE_NODE_ID);
                mChoosenNodeName = data.getExtras().getString(EXTRA_CHOOSE_NODE_NAME);
                if (!TextUtils.isEmpty(mChoosenNodeName))
                    mHandlerSkipName.setText(mChoosenNodeName);
                break;
            // Reject target choice: it also records the node level, which fireButton sends for
            // selectable reject steps.
            case REQUEST_CODE_CHOOSE_AHEAD_NODE:
                mChoosenNodeId = data.getExtras().getLong(EXTRA_CHOOSE_NODE_ID);
                mChoosenNodeName = data.getExtras().getString(EXTRA_CHOOSE_NODE_NAME);
                mChoosenNodeLevel = data.getExtras().getInt(EXTRA_CHOOSE_NODE_LEVEL);
                if (!TextUtils.isEmpty(mChoosenNodeName))
                    mHandlerRejectNode.setText(mChoosenNodeName);
                break;
        }

        // The listener is forwarded this one result and then cleared, so each onRequest call gets
        // at most one callback.
        if (onRequestListener != null) {
            onRequestListener.onActivityResult(requestCode, resultCode, data);
            onRequestListener = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so preview touch handlers are attached again after returning from
        // any launched screen.
        setGridImageContainerItemClick();
    }

    private void setGridImageContainerItemClick() {
        ArrayList<AttachmentDTO> attachmentDTOS = mEditAttachments.getAttachments();
        if (attachmentDTOS != null && attachmentDTOS.size() > 0) {
            int size = attachmentDTOS.size();
            for (int i = 0; i < size; i++) {
                View view = mGridImageContainer.getChildAt(i);
                final int finalI = i;
                // Treats each of the first size grid children as an image cell. On touch-down it
                // opens the viewer on the touched index, and it always consumes the touch event.
                view.findViewById(R.id.preview).setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ArrayList<AttachmentDTO> dtos = mEditAttachments.getAttachments();
                        int imageCount = dtos.size();
                        ArrayList<Image> images = new ArrayList<>();
                        for (int j = 0; j < imageCount; j++) {
                            // The viewer list prefers the local URI and falls back to the stored
                            // URL, the same rule attachTransaction uses for uploads.
                            String contentUri = dtos.get(j).getContentUri();
                            if (!TextUtils.isEmpty(contentUri)) {
                                images.add(new Image(contentUri));
                            } else {
                                String contentUrl = dtos.get(j).getContentUrl();
                                images.add(new Image(contentUrl));
                            }
                        }
                        ImageViewerActivity.activeActivityForResult(mActivity, images, finalI, 2, 2);
                    }
                    return true;
                });
                View delImageButton = view.findViewById(R.id.del);
                // The delete button on each cell is hidden.
                delImageButton.setVisibility(View.GONE);

            }
        }

    }

    /**
     * 请求跳转节点
     */
    private void listAheadFlowNodes() {
        // Builds the ahead-node query from the fire bean's case, flow, version, current-node and
        // module fields.
        ListAheadFlowNodesCommand command = new ListAheadFlowNodesCommand();
        command.setFlowCaseId(mFlowCaseFireBean.getFlowCaseId());
        command.setFlowMainId(mFlowCaseFireBean.getFlowMainId());
        command.setFlowVersion(mFlowCaseFireBean.getFlowVersion());
        command.setCurrentNodeId(mFlowCaseFireBean.getCurrentNodeId());
        command.setModuleId(mFlowCaseFireBean.getModuleId());
        command.setModuleType(mFlowCaseFireBean.getModuleType());

        ListAheadFlowNodesRequest request = new ListAheadFlowNodesRequest(this, command);
        request.setRestCallback(this);
        request.setId(REST_LIST_AHEAD_FLOW_NODES);
        executeRequest(request.call());
    }

    /**
     * Builds the fire command from current fields. Content and uploaded image URIs are always
     * sent, and the step type decides the entity type and node fields.
     */
    private void fireButton() {
        FlowFireButtonCommand command = new FlowFireButtonCommand();
        command.setFlowCaseId(mFlowCaseId);
        command.setButtonId(mButtonId);
        command.setContent(mEtEditText.getText().toString());
        command.setImages(attachments);

        // Negative step counts are clamped, e.g. -1 becomes 0, while 3 stays 3.
        command.setStepCount(mStepCount <= 0 ? 0 : mStepCount);
        // The entity id is null when no contact was picked, for example when the handler came from
        // the selection event instead.
        command.setEntityId(mContact == null ? null : mContact.getUserId());
        // May be null when no branch or reject node was chosen; the reject case below may override
        // it.
        command.setNextNodeId(mChoosenNodeId);

        switch (mType) {
            case TRANSFER_STEP:
                command.setFlowEntityType(FlowEntityType.FLOW_USER.getCode());
                break;
            case APPROVE_STEP:
                // 增加下拉可选信息的请求(包括岗位)
                command.setFlowEntityType(FlowEntityType.FLOW_SELECTION.getCode());
                // The selection list from onEvent is attached only if a selection event has
                // arrived.
                if (mChoosenSel != null) {
                    command.setEntitySel(mChoosenSel);
                }
                break;
            case REJECT_STEP:
                // A fixed reject target clears both node id and level, so no node chosen on this
                // screen is sent.
                if (mRejectNodeSelectEnable) {
                    command.setNextNodeLevel(mChoosenNodeLevel);
                } else {
                    command.setNextNodeId(null);
                    command.setNextNodeLevel(null);
                }
                break;
            default:
                break;
        }


        // The step type is stored on the request so onRestError can recognise reject-specific
        // failures.
        FireButtonRequest request = new FireButtonRequest(mActivity, command);
        request.setFlowStepType(mType);
        request.setId(REST_FIRE_BUTTON);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            // A non-empty ahead-node list is stored, and its last node becomes the default reject
            // target shown in the row.
            case REST_LIST_AHEAD_FLOW_NODES:
                ListAheadFlowNodesRestResponse aheadFlowNodesRestResponse = (ListAheadFlowNodesRestResponse) response;
                // 若有跳转节点,则默认选中最后一个跳转节点
                if (CollectionUtils.isNotEmpty(aheadFlowNodesRestResponse.getResponse())) {
                    mAheadFlowNodeDTOS = aheadFlowNodesRestResponse.getResponse();
                    // Example: with three nodes returned, index 2 is preselected along with its
                    // id, name and level.
                    FlowNodeDTO flowNodeDTO = mAheadFlowNodeDTOS.get(mAheadFlowNodeDTOS.size() - 1);
                    if (flowNodeDTO != null) {
                        mChoosenNodeId = flowNodeDTO.getId();
                        mChoosenNodeName = flowNodeDTO.getNodeName();
                        mChoosenNodeLevel = flowNodeDTO.getNodeLevel();
                        // 显示选择节点名称
                        if (!TextUtils.isEmpty(mChoosenNodeName))
                            mHandlerRejectNode.setText(mChoosenNodeName);
                    }
                }
                break;
            case REST_FIRE_BUTTON:
                // RESULT_OK is set before any branching, so the caller sees success even on the
                // path that keeps this screen open.
                setResult(RESULT_OK);
                FireButtonRestResponse fireButtonRestResponse = (FireButtonRestResponse) response;
                String flowStepResponse = fireButtonRestResponse.getResponse().getFlowStepType();
                // 按返回步骤类型的序号区分处理
                int flowStepOrdinal = FlowStepType.fromCode(flowStepResponse).ordinal();
                switch (flowStepOrdinal) {
                    // Ordinal 3 closes silently, with no toast.
                    case 3:
                        finish();
                        return true;
                    // Ordinal 7 shows a reminder-success dialog and closes only when the user
                    // confirms.
                    case 7:
                        new AlertDialog.Builder(mActivity)
                                .setTitle(R.string.my_task_reminder_success)
                                .setMessage(R.string.my_task_reminder_message)
                                .setPositiveButton(R.string.my_task_confirm, (dialog1, which) -> finish()).show();
                        return true;
                    // Ordinal 11 shows a dialog whose confirm button does nothing, so the activity
                    // stays open.
                    case 11:
                        new androidx.appcompat.app.AlertDialog.Builder(mActivity)
                                .setTitle("督办成功")
                                .setMessage("督办信息已收到，我们会尽快处理")
                                .setPositiveButton(R.string.my_task_confirm, (dialog1, which) -> {
                                }).show();
                        return true;
                    default:
                        // Every other step type shows a success toast and closes.
                        ToastManager.toast(mActivity, R.string.my_task_submit_success);
                        finish();
                        return true;
                }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        switch (request.getId()) {
            case REST_FIRE_BUTTON:
                hideProgress();
                // This code is handled specially only when the response's error scope is "flow";
                // otherwise it falls through to the generic toast below.
                if (errorCode == 10010) {
                    RestResponseBase restResponseBase = request.getRestResponse();
                    if (restResponseBase != null && restResponseBase.getErrorScope() != null
                            && restResponseBase.getErrorScope().equals("flow")) {
                        new AlertDialog.Builder(mActivity)
                                .setTitle(R.string.my_task_reminder_limit)
                                .setPositiveButton(R.string.my_task_know, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                }).show();
                        return true;
                    }
                } else if (errorCode == 10008) {
                    // 该节点任务已被处理
                    new androidx.appcompat.app.AlertDialog.Builder(mActivity)
                            .setTitle(R.string.dialog_title_hint)
                            .setMessage("该节点任务已被处理")
                            .setPositiveButton(R.string.my_task_know, (dialog2, which) -> {
                                // The case counts as settled, so RESULT_OK is returned and the
                                // caller treats it like a success.
                                FireButtonActivity.this.setResult(RESULT_OK);
                                FireButtonActivity.this.finish();
                            }).show();
                    return true;
                } else if (errorCode == 100015 && ((FireButtonRequest) request).getFlowStepType() == FlowStepType.REJECT_STEP) {
                    new androidx.appcompat.app.AlertDialog.Builder(this)
                            .setTitle(R.string.work_flow_reject_failed)
                            .setMessage(R.string.work_flow_reject_node_not_enter_error)
                            .setPositiveButton(R.string.known, null).create().show();
                    return true;
                }
                // Shows the server message, or a default submit-error string when the message is
                // empty.
                ToastManager.toast(mActivity, Utils.isNullString(message) ? getString(R.string.my_task_submit_error) : message);
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case REST_FIRE_BUTTON:
                // Progress is driven only by the fire request; the ahead-node request shows none.
                switch (state) {
                    case QUIT:
                        hideProgress();
                        ToastManager.toast(mActivity, R.string.my_task_submit_quit);
                        break;
                    case RUNNING:
                        showProgress();
                        break;
                    case DONE:
                        hideProgress();
                        break;
                }
                break;
        }
    }

    @Override
    public void onRequest(OnRequestListener onRequestListener, Intent intent, int requestCode) {
        // Keeps the caller's listener so onActivityResult can forward the matching result to it.
        this.onRequestListener = onRequestListener;
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response counts as failure: progress is hidden and the batch is left pending.
        if (response == null) {
            //附件上传失败
            hideProgress();
            return;
        }
        // Only uploads from the current batch count; ids unknown to attachMap, such as those after
        // a failure cleared it, are ignored.
        if (this.attachMap != null && this.attachMap.containsKey(request.getId())) {
            synchronized (this) {
                this.attacmentCount--;
            }
            String url = response.getResponse().getUri();
            // URIs are added in the order callbacks arrive, which becomes the order of images in
            // the fire command.
            this.attachments.add(url);
            // The last outstanding upload triggers fireButton, which sends the collected URIs.
            if (this.attacmentCount == 0) {
                //上传完成,提交
                fireButton();
            }

        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String message) {
        // Clears all batch bookkeeping, so completions that arrive late for this batch no longer
        // match and a new submit starts fresh.
        hideProgress();
        this.attacmentCount = 0;
        this.attachMap.clear();
        this.attachments.clear();
        ToastManager.toast(this, R.string.upload_failed);
    }

    /**
     * EventBus subscriber for the handler-selection result. It turns checked options into
     * FlowEntitySel entries and a comma-joined label.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(EventSelectionData event) {
        // A null event or an event with no checks changes nothing, keeping any earlier selection.
        if (event == null || event.getSelectionChecks() == null || event.getSelectionChecks().size() <= 0)
            return;
        mJsonData = GsonHelper.toJson(event);
        ChoosenStaffData choosenData = new ChoosenStaffData();
        ArrayList<ChoosenStaff> choosenList = new ArrayList<>();
        choosenData.setChoosenList(choosenList);
        for (int i = 0; i < event.getSelectionChecks().size(); i++) {
            FlowUserSelectionCheck check = event.getSelectionChecks().get(i);
            if (check.isCkeck()) {
                // Checked manager or position options may carry folded staff in extra. Other
                // checked options become a single selection entry.
                if (FlowUserSelectionType.MANAGER.getCode().equals(check.getDto().getSelectType()) || FlowUserSelectionType.POSITION.getCode().equals(check.getDto().getSelectType())) { // 如果直接选中经理或岗位,则将可选信息中的extra 人员数据加入人员列表
                    ChoosenStaffData extra = check.getExtra();
                    if (extra != null) {
                        // With every folded person chosen, the whole option is sent as one entry;
                        // otherwise only the chosen folded people are sent.
                        if (extra.isChoosenAll()) {   //有折叠人员且为全部点中,则直接返回MANAGER或POISITION的Code 与 Id
                            ChoosenStaff choosenStaff = new ChoosenStaff();
                            choosenStaff.setType(FlowEntityType.FLOW_SELECTION.getCode());
                            choosenStaff.setName(check.getDto().getSelectionName());
                            choosenStaff.setId(check.getDto().getId());
                            choosenList.add(choosenStaff);
                        } else { // 全部点中为false时,加入选中的折叠人员
                            choosenList.addAll(extra.getChoosenList());
                        }
                    } else { // 此时extra 为 null,无折叠人员,只包含MANAGER或POISITION的Code 与 Id
                        ChoosenStaff choosenStaff = new ChoosenStaff();
                        choosenStaff.setId(check.getDto().getId());
                        choosenStaff.setName(check.getDto().getSelectionName());
                        choosenStaff.setType(FlowEntityType.FLOW_SELECTION.getCode());
                        choosenList.add(choosenStaff);
                    }
                } else {  // 其他情况,直接返回选中人员
                    ChoosenStaff choosenStaff = new ChoosenStaff();
                    choosenStaff.setId(check.getDto().getId());
                    choosenStaff.setName(check.getDto().getSelectionName());
                    choosenStaff.setType(FlowEntityType.FLOW_SELECTION.getCode());
                    choosenList.add(choosenStaff);
                }
            }
        }
        String chooseStaffName = "";

        // The previous selection is replaced rather than merged, even when this event yields no
        // entries.
        if (mChoosenSel == null) {
            mChoosenSel = new ArrayList<>();
        } else {
            mChoosenSel.clear();
        }

        for (int i = 0; i < choosenData.getChoosenList().size(); i++) {
            FlowEntitySel sel = new FlowEntitySel();
            sel.setEntityId(choosenData.getChoosenList().get(i).getId());
            sel.setFlowEntityType(choosenData.getChoosenList().get(i).getType());
            mChoosenSel.add(sel);
            // Names are joined with commas and no trailing comma, e.g. A, B, C gives "A,B,C".
            if (i != choosenData.getChoosenList().size() - 1) {
                chooseStaffName = chooseStaffName + choosenData.getChoosenList().get(i).getName() + ",";
            } else {
                chooseStaffName = chooseStaffName + choosenData.getChoosenList().get(i).getName();
            }
        }
        // An empty result leaves the previous handler label on screen.
        if (!TextUtils.isEmpty(chooseStaffName)) {
            mHandlerName.setText(chooseStaffName);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils returns true when it dispatched the result to this listener, in which
        // case the base class is not called.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Granted permissions are handed to the attachment editor, which requested them.
        mEditAttachments.onPermissionGranted(requestCode);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // A denial shows a dialog naming the app, for the same request code.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }
}
