/*
 * Lets a user write a new set of meeting minutes, or edit or delete an existing one, along with
 * its share list and attachments. initData reads the launch extras and fills the form: record JSON
 * means edit mode, and reservation JSON means create mode unless the reservation already holds a
 * record. The text watcher, the attendee picker result and the file view's change callback each
 * recompute a change flag and call updateCommitStatus, which enables or disables the save menu
 * item. Save sends an update when meetingRecordId > 0 and a create otherwise. All three requests
 * report back through the RestCallback methods, keyed by request id.
 */
package com.taltevo.android.oa.meeting.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.meeting.bean.MinutesDeleteEvent;
import com.taltevo.android.oa.meeting.rest.CreateMeetingRecordRequest;
import com.taltevo.android.oa.meeting.rest.DeleteMeetingRecordRequest;
import com.taltevo.android.oa.meeting.rest.UpdateMeetingRecordRequest;
import com.taltevo.android.oa.meeting.utils.ListUtils;
import com.taltevo.android.oa.meeting.view.OAMeetingEditFile;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.meeting.CreateMeetingRecordCommand;
import com.taltevo.rest.meeting.CreateMeetingRecordRestResponse;
import com.taltevo.rest.meeting.DeleteMeetingRecordCommand;
import com.taltevo.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.rest.meeting.MeetingAttendStatusDTO;
import com.taltevo.rest.meeting.MeetingInvitationDTO;
import com.taltevo.rest.meeting.MeetingRecordDetailInfoDTO;
import com.taltevo.rest.meeting.MeetingReservationDetailDTO;
import com.taltevo.rest.meeting.UpdateMeetingRecordCommand;
import com.taltevo.rest.meeting.UpdateMeetingRecordRestResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OAMinutesEditActivity extends BaseFragmentActivity implements OnRequest, OAMeetingEditFile.OnUploadFileChangedListener, RestCallback {

    /**
     * Request ids; showNotPermissionDialog indexes its title array with id minus one, so these
     * values must stay 1, 2 and 3 in the same order as that array.
     */
    private static final int UPDATE_MEETING_RECORD_REQUEST = 1;//编辑
    private static final int DELETE_MEETING_RECORD_REQUEST = 2;//删除
    private static final int CREATE_MEETING_RECORD_REQUEST = 3;//创建

    //会议详情中的参会情况
    TextView[] mTvAttendStatusNames, mTvAttendPeoples;
    private LinearLayout mllOAMeetingMinutesPeople;
    private TextView mTvOAMeetingCopyer;

    private EditText mEditOAMeetingMinutesContent;
    private TextView mTvOAMeetingInputNum;
    private TextView mTvOAMeetingMinutesDelete;
    /**
     * Default limit, replaced by recordWordLimit when the loaded DTO has one; it drives both the
     * counter text and the EditText LengthFilter.
     */
    private int maxNum = 5000; //输入的最大数
    /**
     * Holds the trimmed input length, so "  abc " counts as 3.
     */
    private int currentNum = 0; //当前输入的数
    /**
     * Current share list sent with create and update; onActivityResult may replace this reference
     * with a new list.
     */
    private List<MeetingInvitationDTO> invitationDTOS = new ArrayList<>();
    /**
     * Snapshot of the share list as loaded, used only as the baseline in
     * checkoutAttendeeIsChanged.
     */
    private List<MeetingInvitationDTO> cachedList = new ArrayList<>();
    /**
     * meetingRecordId stays 0 until a record is loaded, and 0 routes save to the create request.
     */
    private long meetingId, meetingRecordId;
    private MeetingReservationDetailDTO detailInfoDTO;
    private MeetingRecordDetailInfoDTO dto;
    /**
     * Original minutes text; updateCommitStatus compares the input against it.
     */
    private String content = "";
    /**
     * Organization id: taken from the extra, or from WorkbenchHelper.getOrgId() when the extra is
     * missing or not positive.
     */
    private long entityContextId;
    /**
     * Trimmed editor text; it stays null until the text watcher first fires.
     */
    private String inputContent;
    /**
     * Attachments as loaded; onUploadFileChanged uses them as the baseline.
     */
    private List<MeetingAttachmentDTO> attachmentDTOS;
    private boolean invitationChanged = false;
    private boolean isUploadFileChanged;
    private boolean saveEnable;

    private LinearLayout mllUploadFileContainer, mllUploadFileContent;
    private OAMeetingEditFile editFile;

    /**
     * Single handler for the attendee row and the delete text; both views get it in initListener.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.ll_oa_meeting_minutes_people) {
                // Request code 10000 is the one onActivityResult matches to read the picked
                // attendees back.
                OAMeetingAttendeeActivity.actionActivityForResult(OAMinutesEditActivity.this, 10000, invitationDTOS, false, entityContextId);

            } else if (v.getId() == R.id.tv_oa_meeting_minutes_delete) {
                //删除
                showDeleteDialog();
            }
        }
    };

    /**
     * Starts the editor for a result; the bundle may carry "organizationId",
     * "oa_minutes_detail_dto" or "MeetingReservationDetailDTO", all read in initData.
     */
    public static void actionActivityForResult(int code, Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, OAMinutesEditActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_minutes_edit);

        initialize();
    }

    /**
     * Order matters. initView must find the views and build editFile before anything touches them.
     * initData runs after initListener, so its setText fires the watcher, which seeds inputContent
     * and currentNum.
     */
    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mllOAMeetingMinutesPeople = findViewById(R.id.ll_oa_meeting_minutes_people);
        mTvOAMeetingCopyer = findViewById(R.id.tv_oa_meeting_copyer);
        mEditOAMeetingMinutesContent = findViewById(R.id.edit_oa_meeting_minutes_content);
        mTvOAMeetingInputNum = findViewById(R.id.tv_oa_meeting_input_num);
        mTvOAMeetingMinutesDelete = findViewById(R.id.tv_oa_meeting_minutes_delete);
        mllUploadFileContainer = findViewById(R.id.oa_meeting_minutes_upload_file_container);
        mllUploadFileContent = findViewById(R.id.oa_meeting_minutes_upload_file_content);
        TextView tvStatusName1 = findViewById(R.id.tv_attend_status_name_1);
        TextView tvStatusName2 = findViewById(R.id.tv_attend_status_name_2);
        TextView tvStatusName3 = findViewById(R.id.tv_attend_status_name_3);
        TextView tvStatusName4 = findViewById(R.id.tv_attend_status_name_4);
        TextView tvAttendPeople1 = findViewById(R.id.tv_attend_people_1);
        TextView tvAttendPeople2 = findViewById(R.id.tv_attend_people_2);
        TextView tvAttendPeople3 = findViewById(R.id.tv_attend_people_3);
        TextView tvAttendPeople4 = findViewById(R.id.tv_attend_people_4);
        mTvAttendStatusNames = new TextView[]{tvStatusName1, tvStatusName2, tvStatusName3, tvStatusName4};
        mTvAttendPeoples = new TextView[]{tvAttendPeople1, tvAttendPeople2, tvAttendPeople3, tvAttendPeople4};
        // At this point currentNum is 0 and maxNum is 5000, so the counter shows "(0/5000)".
        updateInputNumUI();
        initOAMeetingUploadFileView();
    }

    private void initOAMeetingUploadFileView() {
        // This activity is registered both as the file view's request handler (onRequest) and as
        // its change listener (onUploadFileChanged).
        editFile = new OAMeetingEditFile("category_file", "", true, false);
        editFile.setOnEditViewRequest(this);
        View view1 = editFile.getView(LayoutInflater.from(this), mllUploadFileContainer);
        editFile.setOnUploadFileChangedListener(this);
        mllUploadFileContainer.addView(view1);
    }

    /**
     * Called again whenever maxNum changes, so the counter and the length filter always use the
     * same limit.
     */
    private void updateInputNumUI() {
        mTvOAMeetingInputNum.setText(getInputNumStr(currentNum, maxNum));
        mEditOAMeetingMinutesContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
    }

    /**
     * For example, 12 and 5000 give "(12/5000)".
     */
    private String getInputNumStr(int currentInputNum, int maxInputNum) {
        String numStr = "(" + currentInputNum + "/" + maxInputNum + ")";
        return numStr;
    }

    //创建会议纪要
    private void createMeetingRecordRequest() {
        // Attachments are set only when at least one file is present; an empty file list leaves
        // the command's attachment field unset.
        CreateMeetingRecordCommand command = new CreateMeetingRecordCommand();
        command.setContent(inputContent);
        command.setMeetingRecordShareDTOS(invitationDTOS);
        command.setOrganizationId(entityContextId);
        command.setMeetingReservationId(meetingId);
        ArrayList<UploadFileInfo> uploadFileInfoList = editFile.getUploadFileInfoList();
        if (uploadFileInfoList != null && !uploadFileInfoList.isEmpty()) {
            List<MeetingAttachmentDTO> meetingAttachments = ListUtils.getMeetingAttachments(uploadFileInfoList);
            command.setMeetingAttachments(meetingAttachments);
        }
        CreateMeetingRecordRequest request = new CreateMeetingRecordRequest(this, command);
        request.setId(CREATE_MEETING_RECORD_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    //更新会议纪要
    private void updateMeetingRecordRequest() {
        // Same payload as create, plus meetingRecordId, which selects the record to replace.
        UpdateMeetingRecordCommand command = new UpdateMeetingRecordCommand();
        command.setContent(inputContent);
        command.setOrganizationId(entityContextId);
        command.setMeetingRecordId(meetingRecordId);
        command.setMeetingReservationId(meetingId);
        command.setMeetingRecordShareDTOS(invitationDTOS);
        ArrayList<UploadFileInfo> uploadFileInfoList = editFile.getUploadFileInfoList();
        if (uploadFileInfoList != null && !uploadFileInfoList.isEmpty()) {
            List<MeetingAttachmentDTO> meetingAttachments = ListUtils.getMeetingAttachments(uploadFileInfoList);
            command.setMeetingAttachments(meetingAttachments);
        }
        UpdateMeetingRecordRequest request = new UpdateMeetingRecordRequest(this, command);
        request.setId(UPDATE_MEETING_RECORD_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    //删除会议纪要
    private void deleteMeetingRecordRequest() {
        // Delete needs only the organization and record ids; its response body is never read in
        // onRestComplete.
        DeleteMeetingRecordCommand command = new DeleteMeetingRecordCommand();
        command.setOrganizationId(entityContextId);
        command.setMeetingRecordId(meetingRecordId);
        DeleteMeetingRecordRequest request = new DeleteMeetingRecordRequest(this, command);
        request.setId(DELETE_MEETING_RECORD_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void initListener() {
        mllOAMeetingMinutesPeople.setOnClickListener(mildClickListener);
        mTvOAMeetingMinutesDelete.setOnClickListener(mildClickListener);
        mEditOAMeetingMinutesContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs on every edit, so the counter and the save state always follow the latest
                // trimmed text.
                inputContent = mEditOAMeetingMinutesContent.getText().toString().trim();
                currentNum = inputContent.length();
                mTvOAMeetingInputNum.setText(getInputNumStr(currentNum, maxNum));
                updateCommitStatus();
            }
        });
    }

    private void initData() {
        setTitle("写纪要");
        // With no extras, only the organization id is set; the form stays empty in create mode.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            entityContextId = extras.getLong("organizationId");
            entityContextId = entityContextId > 0 ? entityContextId : WorkbenchHelper.getOrgId();
            String dtoJson = extras.getString("oa_minutes_detail_dto", "");
            String jsonString = extras.getString("MeetingReservationDetailDTO", "");
            // When both JSON extras are present, the record JSON wins and the reservation JSON is
            // ignored.
            if (!TextUtils.isEmpty(dtoJson)) {
                setTitle("编辑纪要");
                dto = GsonHelper.newGson().fromJson(dtoJson, MeetingRecordDetailInfoDTO.class);
                updateUI(dto);
            } else if (!TextUtils.isEmpty(jsonString)) {
                setTitle("写纪要");
                detailInfoDTO = GsonHelper.newGson().fromJson(jsonString, MeetingReservationDetailDTO.class);
                updateUI(detailInfoDTO);
            }
        }else{

            entityContextId = WorkbenchHelper.getOrgId();
        }

    }

    /**
     * Fills the form from an existing record. A null id becomes 0, which sends a later save down
     * the create path. Both share lists are cleared and then filled from the same source, so they
     * start equal and invitationChanged begins as false.
     */
    private void updateUI(MeetingRecordDetailInfoDTO infoDTO) {
        if (infoDTO == null) return;
        content = TextUtils.isEmpty(infoDTO.getContent()) ? "" : infoDTO.getContent();
        meetingRecordId = infoDTO.getId() == null ? 0L : infoDTO.getId();
        meetingId = infoDTO.getMeetingReservationId() != null ? infoDTO.getMeetingReservationId() : 0L;
        invitationDTOS.clear();
        cachedList.clear();
        if (infoDTO.getMeetingRecordShareDTOS() != null) {
            invitationDTOS.addAll(infoDTO.getMeetingRecordShareDTOS());
            cachedList.addAll(infoDTO.getMeetingRecordShareDTOS());
        }
        maxNum = infoDTO.getRecordWordLimit() == null ? maxNum : infoDTO.getRecordWordLimit();
        // The new LengthFilter is installed before setText, so the loaded text is held to the same
        // limit as typed text.
        updateInputNumUI();
        mEditOAMeetingMinutesContent.setText(content);
        // The cursor goes to the trimmed length, which can never exceed the raw text length, so
        // setSelection stays in range.
        int position = mEditOAMeetingMinutesContent.getText().toString().trim().length();
        mEditOAMeetingMinutesContent.setSelection(position);
        // The delete action is offered only when a record exists.
        mTvOAMeetingMinutesDelete.setVisibility(View.VISIBLE);
        attachmentDTOS = infoDTO.getMeetingAttachments();
        if (attachmentDTOS != null && !attachmentDTOS.isEmpty()) {
            List<UploadFileInfo> uploadFileInfos = ListUtils.getUploadFileInfos(attachmentDTOS);
            editFile.setUploadFileInfoList(uploadFileInfos);
        }
        // Attendance rows come from the record's own status list; the copier line comes from the
        // freshly filled share list.
        updateAttendeeStatusUI(infoDTO.getMeetingAttendStatusDTOS());
        updateAttendeeUI(invitationDTOS);

    }

    /**
     * Reservation variant of updateUI. If the reservation already embeds a record, it hands off to
     * the record variant, so the screen opens in edit mode with that record's data.
     */
    private void updateUI(MeetingReservationDetailDTO infoDTO) {
        if (infoDTO == null) return;
        MeetingRecordDetailInfoDTO meetingRecordDetailInfoDTO = infoDTO.getMeetingRecordDetailInfoDTO();
        if (meetingRecordDetailInfoDTO != null) {

            updateUI(meetingRecordDetailInfoDTO);

        } else {
            // With no record, meetingRecordId stays 0 and the share list stays empty, so the
            // copier text shows "无" and save will create.
            meetingId = infoDTO.getId() == null ? 0L : infoDTO.getId();
            maxNum = infoDTO.getRecordWordLimit() == null ? maxNum : infoDTO.getRecordWordLimit();
            updateInputNumUI();
            mTvOAMeetingMinutesDelete.setVisibility(View.GONE);
            updateAttendeeStatusUI(infoDTO.getMeetingAttendStatusDTOS());
            updateAttendeeUI(invitationDTOS);
        }
    }


    /**
     * Fills four fixed rows. For example, with two statuses, rows 0 and 1 get name and people, and
     * rows 2 and 3 only get "无" as people; their name labels are left as they were.
     */
    private void updateAttendeeStatusUI(List<MeetingAttendStatusDTO> dtos) {
        for (int i = 0; i < mTvAttendStatusNames.length; i++) {
            if (dtos != null && dtos.size() > i) {
                MeetingAttendStatusDTO dto = dtos.get(i);
                String statusName = dto.getName() == null ? "" : dto.getName();
                String AttendPeople = TextUtils.isEmpty(dto.getMembersSummaryName()) ? "无" : dto.getMembersSummaryName();
                mTvAttendStatusNames[i].setText(statusName + "：");
                mTvAttendPeoples[i].setText(AttendPeople);
            } else {
                mTvAttendPeoples[i].setText("无");
            }
        }

    }

    /**
     * With three invitees whose first source name is A, the text reads "A 等 3人"; with one it shows
     * just that name, and with none "无".
     */
    private void updateAttendeeUI(List<MeetingInvitationDTO> invitationBries) {
        if (invitationBries.size() > 1) {
            mTvOAMeetingCopyer.setText(String.format("%1$s 等 %2$d人", invitationBries.get(0).getSourceName(), invitationBries.size()));
        } else if (invitationBries.size() == 1) {
            mTvOAMeetingCopyer.setText(invitationBries.get(0).getSourceName());
        } else {
            mTvOAMeetingCopyer.setText("无");
        }
    }


    /**
     * Dispatches on request id. Create and update post the returned record DTO on the default
     * EventBus and finish; a null body only shows a failure toast and keeps the screen open.
     * Delete posts a MinutesDeleteEvent built from both ids and finishes.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case CREATE_MEETING_RECORD_REQUEST:
                if (response instanceof CreateMeetingRecordRestResponse) {
                    MeetingRecordDetailInfoDTO infoDTO = ((CreateMeetingRecordRestResponse) response).getResponse();
                    if (infoDTO != null) {
                        EventBus.getDefault().post(infoDTO);
                        ToastManager.show(this, "发送成功");
                        finish();
                    } else {
                        ToastManager.show(this, "发送失败");
                    }
                }
                break;
            case DELETE_MEETING_RECORD_REQUEST:
                EventBus.getDefault().post(new MinutesDeleteEvent(meetingRecordId, meetingId));
                ToastManager.show(this, "删除成功");
                finish();
                break;
            case UPDATE_MEETING_RECORD_REQUEST:
                // The progress dialog is hidden here as well as on the QUIT state change.
                hideProgressDialog();
                if (response instanceof UpdateMeetingRecordRestResponse) {
                    MeetingRecordDetailInfoDTO meetingRecordDetailInfoDTO = ((UpdateMeetingRecordRestResponse) response).getResponse();
                    if (meetingRecordDetailInfoDTO != null) {
                        EventBus.getDefault().post(meetingRecordDetailInfoDTO);
                        ToastManager.show(this, "编辑成功");
                        finish();
                    } else {
                        ToastManager.show(this, "编辑失败");
                    }
                }

            default:
                break;
        }
        return true;
    }

    /**
     * Each case hides progress first. Error code 100006 opens the blocking dialog that finishes
     * the screen; any other code shows a toast and leaves the form open for another try.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        switch (request.getId()) {
            case DELETE_MEETING_RECORD_REQUEST:
                hideProgressDialog();
                if (errorCode == 100006) {
                    showNotPermissionDialog(DELETE_MEETING_RECORD_REQUEST);
                } else {
                    ToastManager.show(this, "删除失败");
                }
                break;
            case UPDATE_MEETING_RECORD_REQUEST:
                hideProgressDialog();
                if (errorCode == 100006) {
                    showNotPermissionDialog(UPDATE_MEETING_RECORD_REQUEST);
                } else {
                    ToastManager.show(this, "编辑失败");
                }
                break;
            case CREATE_MEETING_RECORD_REQUEST:
                hideProgressDialog();
                if (errorCode == 100006) {
                    showNotPermissionDialog(CREATE_MEETING_RECORD_REQUEST);
                } else {
                    ToastManager.show(this, "发送失败");
                }
                break;
        }
        return true;
    }

    /**
     * Shows a progress text chosen by request id while a request runs ("保存中" for create and
     * update, "删除中" for delete) and hides it when the request quits.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case CREATE_MEETING_RECORD_REQUEST:
                    case UPDATE_MEETING_RECORD_REQUEST:
                        showProgress("保存中");
                        break;
                    case DELETE_MEETING_RECORD_REQUEST:
                        showProgress("删除中");
                        break;
                }

                break;
            case QUIT:
                switch (request.getId()) {
                    case DELETE_MEETING_RECORD_REQUEST:
                    case CREATE_MEETING_RECORD_REQUEST:
                    case UPDATE_MEETING_RECORD_REQUEST:
                        hideProgressDialog();
                        break;
                }
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_oa_meeting_edit, menu);
        return true;
    }

    /**
     * Mirrors saveEnable onto the save item; invalidateOptionsMenu in updateCommitStatus causes
     * this to run again.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_action_save).setEnabled(saveEnable);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The keyboard is hidden before the request so it does not sit over the progress dialog.
        if (item.getItemId() == R.id.menu_action_save) {
            hideSoftInputFromWindow();
            //发送创建/编辑纪要的请求
            if (meetingRecordId > 0) {
                //编辑
                updateMeetingRecordRequest();
            } else {
                //创建
                createMeetingRecordRequest();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set by onRequest and consumed once by the next activity result that is not the attendee
     * picker's.
     */
    private OnRequestListener mOnRequestListener;

    /**
     * Code 10000 is handled here. Any other code goes to the pending file-view listener, which is
     * then cleared, and the method returns before super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000) {
            if (data != null) {
                //获取参会人员的数据
                String invitationDTOList = data.getStringExtra("oa_meeting_invitation_list");
                // An empty or missing extra leaves the current share list and the change flag as
                // they were.
                if (!TextUtils.isEmpty(invitationDTOList)) {
                    Gson gson = GsonHelper.newGson();
                    List<MeetingInvitationDTO> list = gson.fromJson(invitationDTOList, new TypeToken<List<MeetingInvitationDTO>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        // A non-empty result replaces the list reference; a null or empty result
                        // becomes a fresh empty list, so later code never sees null.
                        invitationDTOS = list;
                    } else {
                        invitationDTOS = new ArrayList<>();
                    }
                    updateAttendeeUI(invitationDTOS);
                    checkoutAttendeeIsChanged(invitationDTOS);
                }
            }
        } else if (mOnRequestListener != null) {
            mOnRequestListener.onActivityResult(requestCode, resultCode, data);
            mOnRequestListener = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //比较修改前和修改后，参会人员的改变
    private void checkoutAttendeeIsChanged(List<MeetingInvitationDTO> list) {
        if (cachedList == null || cachedList.isEmpty()) {
            invitationChanged = list.size() > 0 ? true : false;
        } else if (cachedList.size() != list.size()) {

            invitationChanged = true;
        } else {

            for (MeetingInvitationDTO dto : list) {

                if (!indexofData(dto, cachedList)) {
                    // Exits on the first id not found, after refreshing the save state, since the
                    // loop can no longer change the outcome.
                    invitationChanged = true;
                    updateCommitStatus();
                    return;
                }

            }
            invitationChanged = false;
        }
        updateCommitStatus();
    }

    /**
     * Linear search by unboxed sourceId, so every DTO on both sides must carry a non-null
     * sourceId.
     */
    private boolean indexofData(MeetingInvitationDTO dto, List<MeetingInvitationDTO> cachedList) {
        long souseId = dto.getSourceId().longValue();
        for (MeetingInvitationDTO cachedDTO : cachedList) {

            if (souseId == cachedDTO.getSourceId().longValue()) {

                return true;
            }
        }
        return false;
    }

    //更新提交的按钮的状态
    private void updateCommitStatus() {
        boolean isFormChanged = false;
        //判断输入框与原来的值是否发生变化
        if (!TextUtils.isEmpty(inputContent) && (TextUtils.isEmpty(content) || !content.equals(inputContent))) {
            isFormChanged = true;
        }
        //判断修改的内容是否有效
        saveEnable = !TextUtils.isEmpty(inputContent) && (isFormChanged || invitationChanged || isUploadFileChanged);
        invalidateOptionsMenu();
    }

    /**
     * Stores the listener first, so the activity result can be forwarded later. Permissions are
     * requested, with request code 1, only when neither storage nor camera permission is held;
     * otherwise the intent starts at once.
     */
    @Override
    public void onRequest(OnRequestListener listener, Intent intent, int requestCode) {
        mOnRequestListener = listener;
        //判断有木有权限
        if (!PermissionUtils.hasPermissionForStorage(this)
                && !PermissionUtils.hasPermissionForCamera(this)) {
            String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.CAMERA};
            PermissionUtils.requestPermissions(this, permissions, 1);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }


    /**
     * Baseline is the attachments loaded at open. With no baseline, any non-empty file list counts
     * as changed. With a baseline and a null list, a non-empty baseline counts as changed.
     * Otherwise ListUtils.isSimepleList decides, after the files are converted to attachment DTOs.
     */
    @Override
    public void onUploadFileChanged(List<UploadFileInfo> uploadFileInfos) {
        if (attachmentDTOS != null) {
            if (uploadFileInfos != null) {

                isUploadFileChanged = !ListUtils.isSimepleList(attachmentDTOS, ListUtils.getMeetingAttachments(uploadFileInfos));
            } else {

                isUploadFileChanged = attachmentDTOS.size() > 0 ? true : false;
            }
        } else {
            isUploadFileChanged = uploadFileInfos != null && uploadFileInfos.size() > 0 ? true : false;
        }
        updateCommitStatus();
    }

    /**
     * The title comes from requestCode - 1. For example, DELETE_MEETING_RECORD_REQUEST (2) picks
     * "删除", giving "删除失败". The dialog cannot be cancelled; its only button sets RESULT_OK and
     * finishes.
     */
    private void showNotPermissionDialog(int requestCode) {
        final String[] opereationArr = {"编辑", "删除", "创建"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(opereationArr[requestCode - 1] + "失败");
        builder.setMessage("你无权执行此操作");
        builder.setCancelable(false);
        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                setResult(RESULT_OK);
                finish();
            }
        });

        builder.show();
    }

    /**
     * Confirmation step: only the positive button sends the delete request, and cancelling leaves
     * the record untouched.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("删除纪要");
        builder.setMessage("确认删除纪要？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //删除请求
                deleteMeetingRecordRequest();
            }
        });

        builder.show();
    }


}
