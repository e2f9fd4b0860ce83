/*
 * Creates or edits a meeting template: it loads the template for an organization, fills the
 * subject, description, attendee, host and attachment views, and lets the user save or delete it.
 * Each edit (typing, the two contact pickers returning through onActivityResult, and attachment
 * changes reported by OAMeetingEditFile) is compared against the baseline captured in updateUI.
 * The comparison then goes through updateCommitStatus, which sets saveEnable and refreshes the
 * menu. The load, save and delete calls all report back to this activity as RestCallback and are
 * told apart by request id, or by response type for the load. A successful save or delete sets
 * RESULT_OK and finishes.
 */
package com.taltevo.android.oa.meeting.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.contacts.groups.ContactChooseInterimActivity;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.meeting.rest.CreateOrUpdateMeetingTemplateRequest;
import com.taltevo.android.oa.meeting.rest.DeleteMeetingTemplateRequest;
import com.taltevo.android.oa.meeting.rest.GetMeetingTemplateByIdRequest;
import com.taltevo.android.oa.meeting.utils.ListUtils;
import com.taltevo.android.oa.meeting.view.OAMeetingEditFile;
import com.taltevo.android.oa.meeting.view.OAMeetingModelDeletePopupWindow;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.meeting.CreateOrUpdateMeetingTemplateCommand;
import com.taltevo.rest.meeting.DeleteMeetingTemplateCommand;
import com.taltevo.rest.meeting.GetMeetingTemplateByIdRestResponse;
import com.taltevo.rest.meeting.GetMeetingTemplateCommand;
import com.taltevo.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.rest.meeting.MeetingInvitationDTO;
import com.taltevo.rest.meeting.MeetingTemplateDTO;
import com.google.gson.reflect.TypeToken;
import com.itlong.jiarbleaar.d.c;

import java.util.ArrayList;
import java.util.List;

public class OAMeetingModelEditActivity extends BaseFragmentActivity implements OnRequest, UiProgress.Callback, OAMeetingEditFile.OnUploadFileChangedListener, RestCallback {

    /**
     * Request ids that onRestComplete, onRestError and onRestStateChanged switch on to tell the
     * three REST calls apart.
     */
    private static final int GET_MEETING_TEMPLATE_BY_ID_REQEUST = 1;
    private static final int CREATE_OR_UPDATE_MEETING_TEMPLATE_REQUEST = 2;
    private static final int DELETE_MEETING_TEMPLATE_REQUEST = 3;

    private UiProgress mProgress;
    private FrameLayout mFlContainer;
    private ScrollView mSvContainer;

    private EditText mEtOAMeetingEdit;
    private LinearLayout mllSelectAttendee; //参与人
    private TextView mTvAttendeeTitle;
    private LinearLayout mllSelectMeetingPeople; //主持人
    private TextView mTvMeetingPeopleTitle;
    private EditText mEdtDescription;
    private LinearLayout mllUploadFileContainer; //上传附件容器
    private TextView mTvDelete; //删除按钮

    private OnRequest.OnRequestListener mOnRequestListener;
    private OAMeetingEditFile editFile;
    private MeetingTemplateDTO templateDTO;
    /**
     * Zero or less means create mode; a positive id selects edit mode, sends the id with save and
     * delete, and shows the delete button.
     */
    private long mTemplateId;
    private boolean isEditModel;
    /**
     * Menu title read by onPrepareOptionsMenu; it is set in initData, which then calls
     * invalidateOptionsMenu.
     */
    private String mSaveName; //保存还是完成?

    /**
     * Baseline subject from the loaded template, normalized to "" when null; updateCommitStatus
     * compares inputSubject against it.
     */
    private String subject;//会议主题
    private MeetingInvitationDTO mCurrentUser;
    /**
     * Current attendee list sent with the save command; it is replaced wholesale after the
     * attendee picker returns.
     */
    List<MeetingInvitationDTO> invitationDTOList = new ArrayList<>();
    /**
     * Baseline description, normalized to "" when null, compared against inputContent.
     */
    private String content;//会议描述
    /**
     * Host sent with the save; updateUI falls back to the current user when the template has none.
     */
    private MeetingInvitationDTO mManagerDto;//主持人
    /**
     * Baseline attachments from the loaded template; onUploadFileChanged compares the editor's
     * list against it.
     */
    private List<MeetingAttachmentDTO> attachmentDTOS;

    private boolean invitationChanged;//参与人是否有改变
    private boolean isManagerChanged;//主持人是否有改变
    private boolean isUploadFileChanged;//附件列表是否有改变
    /**
     * Read by onPrepareOptionsMenu to enable the save item; only updateCommitStatus writes it.
     */
    private boolean saveEnable;//保存按钮是否可操作

    private String inputSubject;//当前编辑的主题
    private String inputContent;//当前编辑的内容

    //初始数据缓存，用于判断是否有改变
    private List<Contact> cachedList = new ArrayList<>();
    private MeetingInvitationDTO cachedManager;
    /**
     * Defaults to the workbench organization and is overridden by the "organizationId" extra when
     * one is passed.
     */
    long mOrganizationId = WorkbenchHelper.getOrgId();

    public static final long SUBJECT_LIMIT_NUM = 40;  //主题的最大长度限制
    public static final int DESCRIPTION_LIMIT_NUM = 5000;  //摘要的最大长度限制

    /**
     * Writes the two extras that initData reads; a modelId of 0 or less opens the screen in create
     * mode.
     */
    public static void actionActivityForResult(int requestCode, Activity activity, long organizationId, long modelId){
        Intent intent = new Intent(activity, OAMeetingModelEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        bundle.putLong("templateId", modelId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Created lazily on the first delete tap and reused afterwards, so its dismiss listener is
     * attached only once.
     */
    OAMeetingModelDeletePopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_model_edit);
        initialize();
    }

    /**
     * The order matters: initData calls mProgress.loading(), and mProgress is only created at the
     * end of initView.
     */
    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mFlContainer = findViewById(R.id.fl_container);
        mSvContainer = findViewById(R.id.sv_container);
        mEtOAMeetingEdit = findViewById(R.id.et_oa_meeting_edit);
        mllSelectAttendee = findViewById(R.id.ll_select_attendee);
        mTvAttendeeTitle = findViewById(R.id.tv_attendee_title);
        mllSelectMeetingPeople = findViewById(R.id.ll_select_meeting_people);
        mTvMeetingPeopleTitle = findViewById(R.id.tv_meeting_people_title);
        mEdtDescription = findViewById(R.id.edt_oa_meeting_edit_description);
        mllUploadFileContainer = findViewById(R.id.oa_meeting_upload_file_container);
        mTvDelete = findViewById(R.id.tv_oa_meeting_model_delete);

        //设置描述最多可输入的字数为5000
        mEdtDescription.setFilters(new InputFilter[] {new InputFilter.LengthFilter(DESCRIPTION_LIMIT_NUM + 1)});

        setTitle("编辑会议模板");

        //初始化上传文件view
        initOAMeetingUploadFileView();

        mProgress = new UiProgress(OAMeetingModelEditActivity.this,this);
        // Puts the progress widget over the scroll content, so loading, error and network states
        // cover the form until the load succeeds.
        mProgress.attach(mFlContainer,mSvContainer);
    }

    //初始化上传文件view
    private void initOAMeetingUploadFileView(){
        // Attachment editor; this activity acts as its request handler (onRequest) to launch
        // pickers and as its change listener.
        editFile = new OAMeetingEditFile("category_file", "", true, false);
        editFile.setOnEditViewRequest(this);
        View view = editFile.getView(LayoutInflater.from(this), mllUploadFileContainer);

        // 文件列表改变时监听
        editFile.setOnUploadFileChangedListener(this);
        mllUploadFileContainer.addView(view);
    }

    private void initListener() {
        mllSelectAttendee.setOnClickListener(mildClickListener);
        mllSelectMeetingPeople.setOnClickListener(mildClickListener);
        mTvDelete.setOnClickListener(mildClickListener);
        //添加监听会议标题
        mEtOAMeetingEdit.addTextChangedListener(mSubjectWatcher);
        //会议描述
        mEdtDescription.addTextChangedListener(mTWDescriptionnew);
    }

    /**
     * Runs the load in both modes, so that a new template still receives the current user and the
     * default host from the server response.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mTemplateId = bundle.getLong("templateId", 0);
        }

        // For example, a templateId extra of 0 gives create mode, the title "新增模板", the menu title
        // "完成" and a hidden delete button.
        isEditModel = mTemplateId > 0;

        String title = "新增模板";
        if(isEditModel) {
            title = "编辑模板";
            mSaveName = "保存";
        }else {
            mSaveName = "完成";
        }

        setTitle(title);
        invalidateOptionsMenu();

        mProgress.loading();
        getMeetingTemplateByIdRequest();

        mTvDelete.setVisibility(isEditModel ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequest(OnRequest.OnRequestListener listener, Intent intent, int resultCode) {
        // Keeps the editor's listener so that onActivityResult can forward a result whose request
        // code is neither contact picker.
        mOnRequestListener = listener;

        if(!PermissionUtils.hasPermissionForStorage(OAMeetingModelEditActivity.this) && !PermissionUtils.hasPermissionForCamera(OAMeetingModelEditActivity.this)){
            PermissionUtils.requestPermissions(
                    OAMeetingModelEditActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        }else{
            startActivityForResult(intent, resultCode);
        }
    }

    //附件列表发生改变
    @Override
    public void onUploadFileChanged(List<UploadFileInfo> attachments) {
        // Compares with the baseline from the template; for example, a null baseline and two new
        // files count as a change, and a baseline of one file against a null list also counts as a
        // change.
        boolean isChanged = false;
        if(attachmentDTOS != null) {
            if(attachments != null) {
                // The upload infos are converted to attachment DTOs so both lists have the same
                // type for ListUtils.isSimepleList.
                List<MeetingAttachmentDTO> newAttachs = ListUtils.getMeetingAttachments(attachments);
                isChanged = !ListUtils.isSimepleList(attachmentDTOS, newAttachs);
            }else {
                isChanged = attachmentDTOS.size() > 0 ? true : false;
            }
        }else {
            isChanged = (attachments != null && attachments.size() > 0 ? true : false);
        }

        isUploadFileChanged = isChanged;
        updateCommitStatus();
    }

    //刷新保存按钮状态
    private void updateCommitStatus(){
        // A trimmed subject must be non-empty, so a blank or whitespace-only subject keeps save
        // disabled whatever else has changed.
        boolean isUploadNotBlank = !TextUtils.isEmpty(inputSubject);
        // The subject counts as changed when it is non-empty and differs from the baseline, and
        // the description counts as changed when it differs from the baseline; for example,
        // baseline "Weekly" with input "Weekly" is unchanged, and typing "Weekly2" enables save.
        boolean isInputChanged = (!TextUtils.isEmpty(inputSubject) && (TextUtils.isEmpty(subject) || (!subject.equals(inputSubject))))
                || ((TextUtils.isEmpty(content) && !TextUtils.isEmpty(inputContent)) || (!TextUtils.isEmpty(content) && !content.equals(inputContent)))
                ;

        // Save is enabled when the subject is present and any one of the four change checks holds;
        // invalidateOptionsMenu then makes onPrepareOptionsMenu apply the new state.
        saveEnable = isUploadNotBlank && (isInputChanged || invitationChanged || isManagerChanged || isUploadFileChanged);
        invalidateOptionsMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10000 is the attendee picker started by mildClickListener; its result is used whenever
        // data is present, without checking resultCode.
        if(requestCode == 10000){
            if (data != null){
                List<Contact> contactList = null;
                final String contactJson = data.getStringExtra("key_contact_list");
                if(!TextUtils.isEmpty(contactJson)){
                    contactList = GsonHelper.newGson().fromJson(contactJson, new TypeToken<List<Contact>>(){}.getType());
                }
                //参与人是否变化
                checkoutAttendeeIsChanged(cachedList, contactList);
                if(contactList != null && !contactList.isEmpty()){
                    invitationDTOList = ListUtils.transMeetingInvitationDTOList(contactList);
                }else {
                    invitationDTOList = new ArrayList<>();
                }

                updateAttendeeUI(invitationDTOList);//刷新参与人
            }
        }else  if(requestCode == 10001) {  //选择主持人
            if(resultCode == Activity.RESULT_OK){
                if(data != null){
                    Bundle bundle = data.getExtras();
                    final String contactChooseList = bundle.getString("key_contact_choose_list", "");
                    if (!TextUtils.isEmpty(contactChooseList)) {
                        List<Contact> contacts = GsonHelper.newGson().fromJson(contactChooseList, new TypeToken<ArrayList<Contact>>(){}.getType());
                        if(contacts != null && !contacts.isEmpty()){
                            Contact contact = contacts.get(0);
                            mManagerDto = ListUtils.transMeetingInvitationDTO(contact);
                            updateMangerUI();//刷新主持人
                            // The host label is refreshed before the change check, which compares
                            // source ids with the host loaded in updateUI.
                            checkoutManagerIsChanged(cachedManager, mManagerDto);
                        }
                    }
                }
            }
        } else {
            // Any other request code belongs to the attachment editor's picker; the listener is
            // cleared after one use, and the return skips super.
            if(mOnRequestListener != null){
                mOnRequestListener.onActivityResult(requestCode, resultCode, data);
                mOnRequestListener = null;
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //判断主持人是否有改变
    private void checkoutManagerIsChanged(MeetingInvitationDTO cachedManager, MeetingInvitationDTO mManagerDto) {
        boolean isChanged = false;
        if(cachedManager == null) {
            isChanged = mManagerDto == null ? false : true;
        }else {
            // Only a differing source id counts as a change; a null new host is treated as
            // unchanged.
            isChanged = (mManagerDto == null || cachedManager.getSourceId().equals(mManagerDto.getSourceId()) ? false : true);
        }
        isManagerChanged = isChanged;
        updateCommitStatus();
    }

    //刷新主持人
    private void updateMangerUI() {
        // Relies on mManagerDto being non-null; updateUI sets it from the template or from the
        // current user before calling this.
        mTvMeetingPeopleTitle.setText(mManagerDto.getSourceName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_oa_meeting_model_edit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_action_save);
        // The title and enabled state are re-read on every invalidateOptionsMenu call, so they
        // follow mSaveName and saveEnable.
        menuItem.setTitle(mSaveName);
        menuItem.setEnabled(saveEnable);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_action_save) {
            // The keyboard is hidden before the request starts and the progress dialog appears.
            hideSoftInputFromWindow();
            createOrUpdateMeetingTemplateRequest();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.ll_select_attendee) { //选择参与人

                // The first invitation is passed as the preselected contact and the whole list as
                // the existing selection; with no attendees both are passed as null.
                List<MeetingInvitationDTO> listForNeed = invitationDTOList;
                ArrayList<Contact> selectedContacts = null;
                ArrayList<Contact> contactList = null;

                if(listForNeed != null && !listForNeed.isEmpty()) {
                    MeetingInvitationDTO owner = listForNeed.get(0);
                    Contact curContact = ListUtils.transContact(owner);
                    selectedContacts = new ArrayList<>();
                    selectedContacts.add(curContact);
                    contactList = ListUtils.transContactList(listForNeed);
                }
                ContactChooseInterimActivity.actionActivityForResult(OAMeetingModelEditActivity.this, 10000, "参会人",
                        selectedContacts, contactList, mOrganizationId);
            } else if(v.getId() == R.id.ll_select_meeting_people) {

                //主持人
                ContactsMultiChooseActivity.actionActivityForResult(OAMeetingModelEditActivity.this,
                        10001, null, ContactsMultiChooseActivity.Type.NORMAL.getCode(),
                        ContactsMultiChooseActivity.ChooseMode.SINGLE.getCode(), true,
                        (byte)1, null, false, mOrganizationId);

            } else if(v.getId() == R.id.tv_oa_meeting_model_delete) {

                if(popupWindow == null){
                    popupWindow = new OAMeetingModelDeletePopupWindow(OAMeetingModelEditActivity.this);
                    // Deletion runs only when the popup reports a confirmation; dismissing it any
                    // other way does nothing.
                    popupWindow.setOnDismissListener(isOk -> {
                        if(isOk){
                            showProgress("删除中");
                            getDeleteMeetingTemplateRequest();
                        }
                    });
                }

                popupWindow.show();
            }
        }
    };

    private void createOrUpdateMeetingTemplateRequest() {
        String title = "新增中";
        if(isEditModel){
            title = "保存中";
        }
        showProgress(title);
        c.a("TAG", "当前点击时间：" + System.currentTimeMillis());
        CreateOrUpdateMeetingTemplateCommand cmd = new CreateOrUpdateMeetingTemplateCommand();
        // The id is sent only in edit mode, so in create mode the command carries no id.
        if(mTemplateId > 0) {
            cmd.setId(mTemplateId);
        }
        cmd.setOrganizationId(mOrganizationId);
        // The subject comes from the trimmed watcher value, while the description below is read
        // straight from the field, trimmed, and left out when blank.
        cmd.setSubject(inputSubject);//会议主题
        cmd.setInvitations(invitationDTOList);
        // Requires a host; one is set by updateUI after a successful load or by the host picker.
        cmd.setMeetingManagerDetailId(mManagerDto.getSourceId());//主持人的id

        String contentStr = mEdtDescription.getText().toString().trim();
        if(!TextUtils.isEmpty(contentStr)){
            cmd.setContent(contentStr);
        }

        ArrayList<UploadFileInfo> uploadFileInfos = editFile.getUploadFileInfoList();
        // Attachments are attached only when the editor holds at least one file; the local list
        // here shadows the attachmentDTOS baseline field.
        if(uploadFileInfos != null && !uploadFileInfos.isEmpty()) {
            List<MeetingAttachmentDTO> attachmentDTOS = ListUtils.getMeetingAttachments(uploadFileInfos);
            cmd.setAttachments(attachmentDTOS);
        }

        CreateOrUpdateMeetingTemplateRequest request = new CreateOrUpdateMeetingTemplateRequest(OAMeetingModelEditActivity.this, cmd);
        request.setId(CREATE_OR_UPDATE_MEETING_TEMPLATE_REQUEST);
        request.setRestCallback(OAMeetingModelEditActivity.this);
        executeRequest(request.call());
    }

    private void getMeetingTemplateByIdRequest() {
        GetMeetingTemplateCommand cmd = new GetMeetingTemplateCommand();
        cmd.setOrganizationId(mOrganizationId);
        // In create mode no template id is set, and the response still supplies the current user
        // used for the defaults in updateUI.
        if(mTemplateId > 0) {
            cmd.setTemplateId(mTemplateId);
        }
        GetMeetingTemplateByIdRequest request = new GetMeetingTemplateByIdRequest(OAMeetingModelEditActivity.this, cmd);
        request.setRestCallback(this);
        request.setId(GET_MEETING_TEMPLATE_BY_ID_REQEUST);
        executeRequest(request.call());
    }

    /**
     * The result arrives in onRestComplete or onRestError under DELETE_MEETING_TEMPLATE_REQUEST,
     * and the progress shown by the popup listener is hidden there.
     */
    final void getDeleteMeetingTemplateRequest(){
        DeleteMeetingTemplateCommand cmd = new DeleteMeetingTemplateCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setTemplateId(mTemplateId);
        DeleteMeetingTemplateRequest request = new DeleteMeetingTemplateRequest(OAMeetingModelEditActivity.this, cmd);
        request.setId(DELETE_MEETING_TEMPLATE_REQUEST);
        request.setRestCallback(OAMeetingModelEditActivity.this);
        executeRequest(request.call());
    }

    private void updateAttendeeUI(List<MeetingInvitationDTO> contactList) {
        // With several attendees the label shows the name at index 1 and the total count, for
        // example "<name> 等 3人" for three entries; one attendee shows its name, and none shows
        // "无".
        if(contactList.size() > 1){//多个
            String text = String.format("%1$s 等 %2$d人",   contactList.get(1).getSourceName(), contactList.size());
            mTvAttendeeTitle.setText(text);
        }else if (contactList.size() == 1) {
            mTvAttendeeTitle.setText(contactList.get(0).getSourceName());
        }else {
            mTvAttendeeTitle.setText("无");
        }
    }

    //判断参与人是否有变化
    private void checkoutAttendeeIsChanged(List<Contact> contactList, List<Contact> withContactList) {
        // When exactly one side is null, a change is counted only if the other side is non-empty,
        // so null against an empty list counts as unchanged.
        if (contactList == null || withContactList == null) {
            invitationChanged = contactList == null && withContactList != null && !withContactList.isEmpty()
                    || withContactList == null && contactList != null && !contactList.isEmpty() ? true : false;
        } else {
            // Lists of equal size are compared by membership, using Contact equality through
            // indexOf, and order is ignored.
            if (contactList.size() != withContactList.size()) {
                invitationChanged = true;
            } else {
                for (Contact contact : withContactList) {
                    int index = contactList.indexOf(contact);
                    if(index == -1){
                        invitationChanged = true;
                        // This early return also has to refresh the save state, because it skips
                        // the call at the end of the method.
                        updateCommitStatus();
                        return;
                    }
                }
                invitationChanged = false;
            }
        }
        updateCommitStatus();
    }

    private TextWatcher mSubjectWatcher =new TextWatcher(){
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The subject is recomputed in trimmed form on every edit, including the setText calls
            // in updateUI, which keeps the save button state current.
            inputSubject = mEtOAMeetingEdit.getText().toString().trim();
            updateCommitStatus();
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEtOAMeetingEdit.getSelectionStart();
            editEnd = mEtOAMeetingEdit.getSelectionEnd();
            // The limit is 40 characters; when the text is over it, the character before the
            // cursor is deleted and a toast is shown.
            if (temp.length() > SUBJECT_LIMIT_NUM) {
                // 设置超过字数的提示
                String toastStr = String.format("最多输入%1$d字", SUBJECT_LIMIT_NUM);
                ToastManager.show(OAMeetingModelEditActivity.this, toastStr);
                //当删除字符会失去焦点的，所以当达到上限时，改为减1
                s.delete(editStart-1, editEnd);
                int tempSelection = editStart;
                // The watcher is detached while the trimmed text is written back, so setText does
                // not call this watcher again in a loop.
                mEtOAMeetingEdit.removeTextChangedListener(mSubjectWatcher);
                mEtOAMeetingEdit.setText(s);

                mEtOAMeetingEdit.addTextChangedListener(mSubjectWatcher);
                mEtOAMeetingEdit.setSelection(tempSelection);
            }
        }
    };

    private TextWatcher mTWDescriptionnew = new TextWatcher(){
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Trimmed description used by updateCommitStatus; updateUI's setText also fires this
            // watcher, so after loading it matches the baseline.
            inputContent = mEdtDescription.getText().toString().trim();
            updateCommitStatus();
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEdtDescription.getSelectionStart();
            editEnd = mEdtDescription.getSelectionEnd();
            // The same trimming as the subject watcher, with the 5000 limit; the length filter's
            // extra character lets this branch run.
            if (temp.length() > DESCRIPTION_LIMIT_NUM) {
                // 设置超过字数的提示
                String toastStr = String.format("最多输入%1$d字", DESCRIPTION_LIMIT_NUM);
                ToastManager.show(OAMeetingModelEditActivity.this, toastStr);
                //当删除字符会失去焦点的，所以当达到上限时，改为减1
                s.delete(editStart-1, editEnd);
                int tempSelection = editStart;
                mEdtDescription.removeTextChangedListener(mTWDescriptionnew);
                mEdtDescription.setText(s);
                mEdtDescription.addTextChangedListener(mTWDescriptionnew);
                mEdtDescription.setSelection(tempSelection);
            }
        }
    };

    /**
     * UiProgress.Callback retry hooks: both the error view and the network-blocked view simply
     * repeat the template load.
     */
    @Override
    public void todoAfterError() {
        getMeetingTemplateByIdRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getMeetingTemplateByIdRequest();
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The load is recognized by its response type, and the save and delete results by request
        // id.
        if(response instanceof GetMeetingTemplateByIdRestResponse){
            GetMeetingTemplateByIdRestResponse rsp = (GetMeetingTemplateByIdRestResponse) response;
            templateDTO = rsp.getResponse();
            if (templateDTO != null){
                updateUI();
                mProgress.loadingSuccess();
            }else {
                mProgress.error();
            }
        }else if(request.getId() == CREATE_OR_UPDATE_MEETING_TEMPLATE_REQUEST) {
            c.a("TAG", "当前完成请求时间：" + System.currentTimeMillis());
            // Success finishes the activity with RESULT_OK, so the caller started through
            // actionActivityForResult can refresh its list.
            ToastManager.show(this, isEditModel ? "保存成功" : "新增成功");
            setResult(RESULT_OK);
            finish();
        }else if(request.getId() == DELETE_MEETING_TEMPLATE_REQUEST) {
            hideProgress();
            ToastManager.show(this, "删除成功");
            setResult(RESULT_OK);
            finish();
        }
        // Returns false in every branch.
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // The load failure switches the page to the error view; save and delete failures only hide
        // the dialog and show the server's message, so the form stays editable.
        switch (request.getId()) {
            case GET_MEETING_TEMPLATE_BY_ID_REQEUST:
                ToastManager.show(OAMeetingModelEditActivity.this,errorDescription);
                mProgress.error();
                break;
            case CREATE_OR_UPDATE_MEETING_TEMPLATE_REQUEST:
                hideProgress();
                ToastManager.show(this,errorDescription);
                break;
            case DELETE_MEETING_TEMPLATE_REQUEST:
                hideProgress();
                ToastManager.show(this,errorDescription);
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            // QUIT is the only state handled here; the load switches to the network-blocked view,
            // and save or delete hide the dialog and show the no-network message.
            case QUIT:
                if (request.getId() == GET_MEETING_TEMPLATE_BY_ID_REQEUST) {
                    mProgress.networkblocked();
                }else if(request.getId() == CREATE_OR_UPDATE_MEETING_TEMPLATE_REQUEST) {
                    hideProgress();
                    ToastManager.show(this,R.string.no_network_dialog);
                }else if(request.getId() == DELETE_MEETING_TEMPLATE_REQUEST) {
                    hideProgress();
                    ToastManager.show(this,R.string.no_network_dialog);
                }
                break;
            default:
                break;
        }
    }

    private void updateUI() {
        // Null subject and content become "", so the length and equals checks below and in
        // updateCommitStatus never see null.
        subject = templateDTO.getSubject() == null ? "" : templateDTO.getSubject();
        List<MeetingInvitationDTO> invitationDTOS = templateDTO.getInvitations() == null ? new ArrayList<MeetingInvitationDTO>() : templateDTO.getInvitations();
        content = templateDTO.getContent() == null ? "" : templateDTO.getContent();
        mCurrentUser = templateDTO.getCurrentUser(); //当前用户
        mManagerDto = templateDTO.getManager() == null ? mCurrentUser : templateDTO.getManager(); //主持人

        // Both lists are cleared, so a repeated load after a retry does not append duplicates.
        invitationDTOList.clear();
        cachedList.clear();

        inputSubject = subject; //初始化当前编辑的主题
        // This setText fires mSubjectWatcher, which sets inputSubject again and recomputes the
        // save state against the new baseline.
        mEtOAMeetingEdit.setText(subject);
        //设置光标到最后面
        mEtOAMeetingEdit.setSelection(subject.length());

        mEdtDescription.setText(content);
        // The cursor position is capped at 5000, so it never goes past the description limit.
        mEdtDescription.setSelection(Math.min(DESCRIPTION_LIMIT_NUM, content.length()));

        //如果参与人为空，要显示自己给自己添加上
        if (invitationDTOS.isEmpty()) {
            if(mCurrentUser != null){
                invitationDTOS.add(mCurrentUser);
            }
        }

        if(!invitationDTOS.isEmpty()){
            invitationDTOList.addAll(invitationDTOS);
            List<Contact> contactList = ListUtils.transContactList(invitationDTOS);
            cachedList.addAll(contactList);
        }

        // The baseline host is taken after the current-user fallback, so the fallback host alone
        // does not enable save.
        cachedManager = mManagerDto;

        updateAttendeeUI(invitationDTOS); //刷新参与人
        updateMangerUI(); //刷新主持人

        attachmentDTOS = templateDTO.getAttachments();
        // The attachment editor is filled only when the template has attachments; the field keeps
        // the raw list as the baseline for onUploadFileChanged.
        if(attachmentDTOS != null && !attachmentDTOS.isEmpty()) {
            editFile.setUploadFileInfoList(ListUtils.getUploadFileInfos(attachmentDTOS));
        }
    }

}
