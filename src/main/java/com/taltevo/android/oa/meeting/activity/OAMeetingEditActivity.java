/*
 * Edits an existing meeting reservation that arrives as JSON in the intent extras, then submits
 * the edited values as an update request. The values loaded from the reservation are kept as
 * baselines: subject, content, the notice flags, cachedList, cachedManager and attachmentDTOS.
 * Each text edit, switch toggle, picker result or attachment change re-runs updateCommitStatus,
 * which compares the form to those baselines and refreshes the save menu item. Picker results come
 * back through onActivityResult by request code, and any other result goes to the listener stored
 * by onRequest. The RestCallback methods handle responses, and when the reservation status is 0,
 * back and home first send a request to abandon the lock time.
 */
package com.taltevo.android.oa.meeting.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.contacts.groups.ContactChooseInterimActivity;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.base.view.MyHorizontalScrollview;
import com.taltevo.android.oa.meeting.bean.MeetingRoomStatusEvent;
import com.taltevo.android.oa.meeting.bean.MeetingStatusEvent;
import com.taltevo.android.oa.meeting.rest.AbandonMeetingReservationLockTimeRequest;
import com.taltevo.android.oa.meeting.rest.UpdateMeetingReservationRequest;
import com.taltevo.android.oa.meeting.utils.DateHelper;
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
import com.taltevo.rest.meeting.AbandonMeetingReservationLockTimeCommand;
import com.taltevo.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.rest.meeting.MeetingInvitationDTO;
import com.taltevo.rest.meeting.MeetingReservationDetailDTO;
import com.taltevo.rest.meeting.MeetingTemplateDTO;
import com.taltevo.rest.meeting.UpdateMeetingReservationCommand;
import com.taltevo.rest.meeting.UpdateMeetingReservationRestResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the edit form and also acts as the request handler and upload-change listener for its
 * attachment view, plus the callback for both REST requests.
 */
public class OAMeetingEditActivity extends BaseFragmentActivity implements OnRequest,
        OAMeetingEditFile.OnUploadFileChangedListener, RestCallback {

    /**
     * Request ids set on each REST request so the callbacks can tell the update and the
     * lock-release responses apart.
     */
    private static final int UPDATE_MEETING_RESERVATION_REQUEST = 0;
    private static final int ABANDON_MEETING_RESERVATION_LOCK_TIME_REQUEST = 1;

    /**
     * Baseline attachments of the loaded reservation, used by onUploadFileChanged; the template
     * overload of updateUI uses a local list of the same name, so this field is left unchanged
     * there.
     */
    private List<MeetingAttachmentDTO> attachmentDTOS;

    /**
     * Starts this screen; the caller's bundle should carry the "MeetingReservationDetailDTO" JSON
     * and may carry "organizationId" and "parent_activity", the keys initData reads.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OAMeetingEditActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Current attendee list that is sent in the update command; it is replaced when the attendee
     * or template picker returns.
     */
    private List<MeetingInvitationDTO> invitationDTOList = new ArrayList<MeetingInvitationDTO>();
    /**
     * Baseline attendees as contacts, compared against picker results in
     * checkoutAttendeeIsChanged.
     */
    private List<Contact> cachedList = new ArrayList<>();
    /**
     * Baseline subject from the reservation; an empty string until
     * updateUI(MeetingReservationDetailDTO) runs.
     */
    private String subject = "";

    /**
     * mManagerDto is the manager currently selected and sent on save; cachedManager is the
     * baseline it is compared with.
     */
    private MeetingInvitationDTO mManagerDto;
    private MeetingInvitationDTO cachedManager;

    /**
     * Reservation loaded from the extras; its room, date, times and status are reused when saving
     * and when leaving the screen.
     */
    private MeetingReservationDetailDTO dto;

    /**
     * Baseline notice-switch states; these defaults apply only when no reservation is loaded,
     * otherwise updateUI overwrites them.
     */
    private boolean isOpenSystemMsg = true;
    private boolean isOpenEmailMsg = false;
    private boolean isOpenMeetingNotice = true;
    private long meetingReservationId;

    private List<String> mTags;
    private String content;

    /**
     * Subject length limit; it is a long, which the %1$d format in the subject watcher accepts.
     */
    public static final long SUBJECT_LIMIT_NUM = 40;
    public static final int DESCRIPTION_LIMIT_NUM = 5000;

    private int parentActivity;
    /**
     * Defaults to the workbench organization and is overridden by the "organizationId" extra when
     * present.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    private EditText mEtOAMeetingEdit;
    private LinearLayout mllSelectAttendee;
    private TextView mTvAttendeeTitle;
    private LinearLayout mllMeetingNotice;
    private LinearLayout mllOldNotice;
    private SwitchCompat mScOAMeetingEditSystemTip;
    private SwitchCompat mScOAMeetingEditMailTip;
    private LinearLayout mllOAMeetingRoomConatiner;
    private TextView mTvOAMeetingRoomName;
    private TextView mTvOAMeetingRoomDate;
    private LinearLayout mllSelectMeetingPeople;
    private TextView mTvMeetingPeopleTitle;
    private LinearLayout mllTagContainer;
    private LinearLayout mllTagContent;
    private ImageView mIvTagOverLine;
    private MyHorizontalScrollview mHsvTag;
    private EditText mEdtDescription;
    private SwitchCompat mScOAMeetingNotice;

    private TextView mTvSelectMeetingModel;
    private boolean isCreateMeeting = true;

    /**
     * Width of the tag scroll view, measured after layout and used to decide whether the over-line
     * indicator shows.
     */
    private int hsvTagWidth;
    private LinearLayout mllUploadFileContainer;

    private String inputSubject;
    private String inputContent;

    /**
     * saveEnable drives the save menu item; the three flags below record picker and attachment
     * changes that updateCommitStatus cannot recompute from the views.
     */
    private boolean saveEnable;
    private boolean invitationChanged = false;
    private boolean isManagerChanged;
    private boolean isUploadFileChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_edit);
        // Views are looked up, listeners attached and only then is the data loaded, so the setText
        // and setChecked calls during loading already pass through the watchers.
        initialize();
    }

    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mEtOAMeetingEdit = findViewById(R.id.et_oa_meeting_edit);
        mllSelectAttendee = findViewById(R.id.ll_select_attendee);
        mTvAttendeeTitle = findViewById(R.id.tv_attendee_title);

        mllMeetingNotice = findViewById(R.id.ll_meeting_notice);
        mllOldNotice = findViewById(R.id.ll_old_notice);

        mScOAMeetingEditSystemTip = findViewById(R.id.sc_oa_meeting_edit_system_tip);
        mScOAMeetingEditMailTip = findViewById(R.id.sc_oa_meeting_edit_mail_tip);
        mScOAMeetingNotice = findViewById(R.id.sc_oa_meeting_notice);
        mllOAMeetingRoomConatiner = findViewById(R.id.ll_oa_meeting_room_container);
        mTvOAMeetingRoomName = findViewById(R.id.tv_oa_meeting_room_name);
        mTvOAMeetingRoomDate = findViewById(R.id.tv_oa_meeting_room_date);
        mllSelectMeetingPeople = findViewById(R.id.ll_select_meeting_people);
        mTvMeetingPeopleTitle = findViewById(R.id.tv_meeting_people_title);
        mllTagContainer = findViewById(R.id.ll_tag_container);
        mllTagContent = findViewById(R.id.ll_tag_content);
        mIvTagOverLine = findViewById(R.id.iv_tag_over_line);
        mHsvTag = findViewById(R.id.hsv_tag);
        mEdtDescription = findViewById(R.id.edt_oa_meeting_edit_description);
        mllUploadFileContainer = findViewById(R.id.oa_meeting_upload_file_container);
        mTvSelectMeetingModel = findViewById(R.id.tv_select_meeting_model);

        // Allows one character past DESCRIPTION_LIMIT_NUM, e.g. 5001, so the description watcher
        // sees a length above 5000, shows the limit toast and removes the extra character.
        mEdtDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DESCRIPTION_LIMIT_NUM + 1)});
        // The width is read in a posted runnable because it is only known after layout.
        mHsvTag.post(() -> hsvTagWidth = mHsvTag.getWidth());
        setTitle("编辑会议");
        setSupportHomeButtonFinish(false);

        // 初始化上传文件view
        initOAMeetingUploadFileView();
    }

    private OAMeetingEditFile editFile;

    private void initOAMeetingUploadFileView() {
        // The attachment view is given this activity as its request handler, so the pickers it
        // launches return through onRequest and the fallback branch of onActivityResult.
        editFile = new OAMeetingEditFile("category_file", "", true, false);
        editFile.setOnEditViewRequest(this);
        View editFileView = editFile.getView(LayoutInflater.from(this), mllUploadFileContainer);
        editFile.setOnUploadFileChangedListener(this);
        mllUploadFileContainer.addView(editFileView);
    }

    private void initListener() {
        mllSelectMeetingPeople.setOnClickListener(mildClickListener);
        mllSelectAttendee.setOnClickListener(mildClickListener);
        mTvSelectMeetingModel.setOnClickListener(mildClickListener);

        // Each switch toggle only recomputes whether saving is allowed; the new states are read
        // from the switches at save time.
        mScOAMeetingEditSystemTip.setOnCheckedChangeListener((buttonView, isChecked) -> updateCommitStatus());

        mScOAMeetingEditMailTip.setOnCheckedChangeListener((buttonView, isChecked) -> updateCommitStatus());

        mScOAMeetingNotice.setOnCheckedChangeListener((buttonView, isChecked) -> updateCommitStatus());

        mEtOAMeetingEdit.addTextChangedListener(mSubjectWatcher);
        mEdtDescription.addTextChangedListener(mTWDescriptionnew);
    }

    /**
     * Save is allowed only when the trimmed subject is non-empty and at least one field differs
     * from its baseline. For example, if the system notice was loaded as on and the user turns it
     * off, isSystemMessageFlagChanged becomes true and save is enabled as long as the subject is
     * not blank.
     */
    private void updateCommitStatus() {
        boolean isSystemMessageFlagChanged = mScOAMeetingEditSystemTip.isChecked() != isOpenSystemMsg;
        boolean isEmailFlagChanged = mScOAMeetingEditMailTip.isChecked() != isOpenEmailMsg;
        boolean isMeetingNoticChanged = mScOAMeetingNotice.isChecked() != isOpenMeetingNotice;
        // A blank subject never counts as a change; otherwise the subject counts as changed when
        // it differs from the baseline or the baseline was empty.
        boolean isSubjectChanged = !TextUtils.isEmpty(inputSubject) && (TextUtils.isEmpty(subject) || !subject.equals(inputSubject));
        // Content counts as changed when text is added to an empty baseline, or when a non-empty
        // baseline no longer matches, which includes clearing it.
        boolean isContentChanged = (TextUtils.isEmpty(content) && !TextUtils.isEmpty(inputContent))
                || (!TextUtils.isEmpty(content) && !content.equals(inputContent));

        saveEnable = !TextUtils.isEmpty(inputSubject) && (isSystemMessageFlagChanged
                || isEmailFlagChanged
                || isMeetingNoticChanged
                || isSubjectChanged
                || invitationChanged
                || isManagerChanged
                || isContentChanged
                || isUploadFileChanged);

        // Makes the menu rebuild, so onPrepareOptionsMenu applies the new saveEnable.
        invalidateOptionsMenu();
    }

    @SuppressLint("DefaultLocale")
    private TextWatcher mSubjectWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Stores the sequence as it is passed in, and afterTextChanged checks its length.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Reads the trimmed field text instead of s, so leading and trailing spaces never
            // count as a change.
            inputSubject = mEtOAMeetingEdit.getText().toString().trim();
            updateCommitStatus();
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEtOAMeetingEdit.getSelectionStart();
            editEnd = mEtOAMeetingEdit.getSelectionEnd();
            // Over the limit, e.g. a 41st character typed at the end with the cursor at 41:
            // delete(40, 41) removes the character just before the cursor.
            if (temp.length() > SUBJECT_LIMIT_NUM) {
                String tips = String.format("最多输入%1$d字", SUBJECT_LIMIT_NUM);
                ToastManager.show(OAMeetingEditActivity.this, tips);
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                // The watcher is detached while the trimmed text is written back, so setText does
                // not run this watcher again.
                mEtOAMeetingEdit.removeTextChangedListener(mSubjectWatcher);
                mEtOAMeetingEdit.setText(s);
                mEtOAMeetingEdit.addTextChangedListener(mSubjectWatcher);
                mEtOAMeetingEdit.setSelection(tempSelection);
            }
        }
    };

    @SuppressLint("DefaultLocale")
    private TextWatcher mTWDescriptionnew = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            inputContent = mEdtDescription.getText().toString().trim();
            updateCommitStatus();
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEdtDescription.getSelectionStart();
            editEnd = mEdtDescription.getSelectionEnd();
            if (temp.length() > DESCRIPTION_LIMIT_NUM) {
                String tips = String.format("最多输入%1$d字", DESCRIPTION_LIMIT_NUM);
                ToastManager.show(OAMeetingEditActivity.this, tips);
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                mEdtDescription.removeTextChangedListener(mTWDescriptionnew);
                mEdtDescription.setText(s);
                mEdtDescription.addTextChangedListener(mTWDescriptionnew);
                mEdtDescription.setSelection(tempSelection);
            }
        }
    };

    /**
     * Opens one of three pickers; the request codes 10000, 10001 and 10004 are the ones
     * onActivityResult checks.
     */
    private MildClickListener mildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.ll_select_attendee) {
                // The attendee picker opens only when at least one invitation is loaded; the first
                // invitation goes in as the fixed selection, next to the full current list.
                if (invitationDTOList != null
                        && !invitationDTOList.isEmpty()) {
                    MeetingInvitationDTO dto = invitationDTOList.get(0);
                    ArrayList<Contact> cachedChoosedList = ListUtils.transContactList(invitationDTOList);
                    Contact contact = ListUtils.transContact(dto);
                    ArrayList<Contact> fixedChoosedList = new ArrayList<>();
                    fixedChoosedList.add(contact);
                    ContactChooseInterimActivity
                            .actionActivityForResult(OAMeetingEditActivity.this,
                                    10000, "参会人", fixedChoosedList, cachedChoosedList, mOrganizationId);

                }
            } else if (v.getId() == R.id.tv_select_meeting_model) {
                OAMeetingModelListActivity.actionActivityForResult(10004, OAMeetingEditActivity.this, mOrganizationId);
            } else if (v.getId() == R.id.ll_select_meeting_people) {
                // Manager picker in single-choice mode; onActivityResult takes the first contact
                // it returns.
                ContactsMultiChooseActivity.actionActivityForResult(OAMeetingEditActivity.this, 10001, null, ContactsMultiChooseActivity.Type.NORMAL.getCode(), ContactsMultiChooseActivity.ChooseMode.SINGLE.getCode(), true, (byte) 1, null, false, mOrganizationId);
            }
        }
    };

    /**
     * Without extras or reservation JSON, updateUI is never called, so the baselines keep their
     * defaults and saving later needs the dto and manager that only updateUI sets.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            parentActivity = bundle.getInt("parent_activity", 0);
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);

            String meetingReservationDetailDTO = bundle.getString("MeetingReservationDetailDTO", "");
            if (!TextUtils.isEmpty(meetingReservationDetailDTO)) {
                dto = GsonHelper.fromJson(meetingReservationDetailDTO, MeetingReservationDetailDTO.class);
                updateUI(dto);
            }
        }
    }

    /**
     * Fills the form from a loaded reservation and stores its values as baselines. Each baseline
     * is assigned before the matching setText or setChecked call, so the watchers and switch
     * listeners compare equal values and save stays disabled after loading.
     */
    private void updateUI(MeetingReservationDetailDTO reservationDetailDTO) {

        if (reservationDetailDTO == null) {
            return;
        }

        subject = reservationDetailDTO.getSubject() == null ? "" : reservationDetailDTO.getSubject();
        meetingReservationId = reservationDetailDTO.getId();
        List<MeetingInvitationDTO> meetingInvitationDTOS = reservationDetailDTO.getMeetingInvitationDTOS() == null ? new ArrayList<>() : reservationDetailDTO.getMeetingInvitationDTOS();
        Byte systemMessageFlag = reservationDetailDTO.getSystemMessageFlag();
        Byte emailMessageFlag = reservationDetailDTO.getEmailMessageFlag();
        Byte meetingMessageFlag = reservationDetailDTO.getMeetingMessageFlag();
        Byte meetingMessageFlagActive = reservationDetailDTO.getMeetingMessageFlagActive();
        List<String> tags = reservationDetailDTO.getTags();
        content = TextUtils.isEmpty(reservationDetailDTO.getContent()) ? "" : reservationDetailDTO.getContent();

        //管理员
        mManagerDto = reservationDetailDTO.getManager();
        // A flag value of 1 means on; null or any other value means off. meetingMessageFlagActive
        // picks the newer single-notice layout over the older pair of switches.
        isNewMeeting = meetingMessageFlagActive != null && meetingMessageFlagActive == (byte) 1;
        isOpenSystemMsg = systemMessageFlag != null && systemMessageFlag == (byte) 1;
        isOpenEmailMsg = emailMessageFlag != null && emailMessageFlag == (byte) 1;
        isOpenMeetingNotice = meetingMessageFlag != null && meetingMessageFlag == (byte) 1;
        // capacity and meetingRoomSeatCount are read here but not used further down in this
        // method.
        Integer meetingRoomSeatCount = reservationDetailDTO.getMeetingRoomSeatCount();
        int capacity = 0;
        if (meetingRoomSeatCount != null)
            capacity = meetingRoomSeatCount.intValue();
        long meetingDate = reservationDetailDTO.getMeetingDate();
        long meetingStartTime = reservationDetailDTO.getExpectBeginTime();
        long meetingEndTime = reservationDetailDTO.getExpectEndTime();

        invitationDTOList.clear();
        cachedList.clear();

        mEtOAMeetingEdit.setText(subject);
        mEtOAMeetingEdit.setSelection(subject.length());

        mEdtDescription.setText(content);
        // Caps the cursor position at the description limit.
        int length = Math.min(DESCRIPTION_LIMIT_NUM, content.length());
        mEdtDescription.setSelection(length);

        mllOldNotice.setVisibility(isNewMeeting ? View.GONE : View.VISIBLE);
        mllMeetingNotice.setVisibility(isNewMeeting ? View.VISIBLE : View.GONE);

        mScOAMeetingEditSystemTip.setChecked(isOpenSystemMsg);
        mScOAMeetingEditMailTip.setChecked(isOpenEmailMsg);
        mScOAMeetingNotice.setChecked(isOpenMeetingNotice);

        invitationDTOList.addAll(meetingInvitationDTOS);
        ArrayList<Contact> contacts = ListUtils.transContactList(meetingInvitationDTOS);
        cachedList.addAll(contacts);
        cachedManager = reservationDetailDTO.getManager();
        // The first invitation is kept as the creator; this needs a non-empty invitation list,
        // since get(0) on an empty list throws.
        mCratorDto = invitationDTOList.get(0);

        updateAttendeeUI(meetingInvitationDTOS);
        updateMangerUI();

        // Status 0 is treated as a new booking: the room and date block is shown, the title
        // becomes the booking title, and leaving the screen releases the lock first.
        isCreateMeeting = reservationDetailDTO.getStatus() == 0;

        if (isCreateMeeting) {
            mllOAMeetingRoomConatiner.setVisibility(View.VISIBLE);
            mTvOAMeetingRoomName.setText(reservationDetailDTO.getMeetingRoomName());
            mTvOAMeetingRoomDate.setText(DateHelper.getMyMeetingDate(meetingDate, meetingStartTime, meetingEndTime));
            setTitle("预定会议");
        } else {
            mllOAMeetingRoomConatiner.setVisibility(View.GONE);
            setTitle("编辑会议");
        }

        if (tags == null || tags.isEmpty()) {
            mllTagContainer.setVisibility(View.GONE);
        } else {
            mllTagContainer.setVisibility(View.VISIBLE);
            // Tags are added in a posted runnable, so hsvTagWidth has been measured before
            // addTagView compares widths.
            mHsvTag.post(() -> addTagView(tags));
        }

        attachmentDTOS = reservationDetailDTO.getMeetingAttachments();
        if (attachmentDTOS != null && !attachmentDTOS.isEmpty()) {
            // 构造上传文件view的数据attachmentDTOS
            editFile.setUploadFileInfoList(ListUtils.getUploadFileInfos(attachmentDTOS));
        }
    }

    private boolean isNewMeeting;
    private MeetingInvitationDTO mCratorDto;

    /**
     * Replaces the tag chips with one inflated TextView per tag, then after layout shows the
     * over-line indicator only when the chip row is wider than the scroll view.
     */
    private void addTagView(List<String> tags) {
        if (tags == null || tags.isEmpty())
            return;

        LayoutInflater inflater = LayoutInflater.from(this);
        mllTagContent.removeAllViews();
        for (String tag : tags) {
            TextView textView = (TextView) inflater.inflate(R.layout.item_tagflow_oa_meeting_room, mllTagContent, false);
            textView.setText(tag);
            mllTagContent.addView(textView);
        }
        mllTagContent.post(() -> {
            if (mllTagContent.getWidth() > hsvTagWidth) {
                mIvTagOverLine.setVisibility(View.VISIBLE);
            } else {
                mIvTagOverLine.setVisibility(View.INVISIBLE);
            }
        });
    }

    //选择模板
    private void updateUI(MeetingTemplateDTO meetingReservationDTO) {
        if (meetingReservationDTO == null) {
            return;
        }

        // Locals shadow the subject and content fields, so the baselines used by
        // updateCommitStatus are not replaced.
        String subject = meetingReservationDTO.getSubject() == null ? "" : meetingReservationDTO.getSubject();
        List<MeetingInvitationDTO> meetingInvitationDTOS = meetingReservationDTO.getInvitations() == null ? new ArrayList<>() : meetingReservationDTO.getInvitations();
        String content = TextUtils.isEmpty(meetingReservationDTO.getContent()) ? "" : meetingReservationDTO.getContent();

        //管理员
        if (meetingReservationDTO.getManager() != null) {
            mManagerDto = meetingReservationDTO.getManager();
        }
        invitationDTOList.clear();
        cachedList.clear();
        mEtOAMeetingEdit.setText(subject);
        mEtOAMeetingEdit.setSelection(subject.length());

        mEdtDescription.setText(content);
        int length = Math.min(DESCRIPTION_LIMIT_NUM, content.length());
        mEdtDescription.setSelection(length);
        invitationDTOList.addAll(meetingInvitationDTOS);
        updateAttendeeUI(meetingInvitationDTOS);
        updateMangerUI();
        List<MeetingAttachmentDTO> attachmentDTOS = meetingReservationDTO.getAttachments();
        if (attachmentDTOS != null && !attachmentDTOS.isEmpty()) {
            editFile.setUploadFileInfoList(ListUtils.getUploadFileInfos(attachmentDTOS));
        } else {
            // A template with no attachments clears the ones already shown.
            editFile.clearData();
        }
    }

    /**
     * With several invitations, shows the second entry's name and the total, e.g. three
     * invitations give "B 等 3人", skipping the first entry kept as creator. With one, shows that
     * name if non-empty. With none, the title is left as it was.
     */
    private void updateAttendeeUI(List<MeetingInvitationDTO> meetingInvitationDTOS) {
        if (meetingInvitationDTOS.size() > 1) {
            MeetingInvitationDTO invitationDTO = meetingInvitationDTOS.get(1);
            String name = invitationDTO.getSourceName();
            mTvAttendeeTitle.setText(String.format("%1$s 等 %2$d人", name, meetingInvitationDTOS.size()));
        } else if (meetingInvitationDTOS.size() == 1) {
            MeetingInvitationDTO invitationDTO = meetingInvitationDTOS.get(0);
            if (invitationDTO != null && !TextUtils.isEmpty(invitationDTO.getSourceName())) {
                mTvAttendeeTitle.setText(invitationDTO.getSourceName());
            }

        }
    }

    /**
     * Counts as changed only when both managers exist and their source ids differ; either one
     * being null gives false. It always ends by recomputing the save state.
     */
    private void checkoutManagerIsChanged(MeetingInvitationDTO older, MeetingInvitationDTO newManager) {
        isManagerChanged = older != null && newManager != null && !older.getSourceId().equals(newManager.getSourceId());

        updateCommitStatus();
    }

    private void updateMangerUI() {
        String managerName = mManagerDto != null && mManagerDto.getSourceName() != null ? mManagerDto.getSourceName() : "";
        mTvMeetingPeopleTitle.setText(managerName);
    }

    /**
     * Handles the three picker request codes and passes any other code to the listener stored by
     * onRequest.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000) {
            if (data != null) {
                String contactList = data.getStringExtra("key_contact_list");
                if (!TextUtils.isEmpty(contactList)) {
                    List<Contact> contacts = GsonHelper.newGson().fromJson(contactList, new TypeToken<List<Contact>>() {
                    }.getType());

                    if (contacts != null && !contacts.isEmpty()) {
                        // The comparison runs before invitationDTOList is replaced, against the
                        // baseline cachedList, which stays unchanged.
                        checkoutAttendeeIsChanged(cachedList, contacts);
                        invitationDTOList = ListUtils.transMeetingInvitationDTOList(contacts);
                        updateAttendeeUI(invitationDTOList);
                        // The manager itself is unchanged here; this call also re-runs
                        // updateCommitStatus, which picks up the attendee flag set above.
                        checkoutManagerIsChanged(cachedManager, mManagerDto);
                    }
                }
            }
        } else if (requestCode == 10001) {

            if (resultCode == Activity.RESULT_OK && data != null) {
                // Reads the extra through getExtras, so a result intent without extras throws
                // here.
                String contactList = data.getExtras().getString("key_contact_choose_list", "");
                if (!TextUtils.isEmpty(contactList)) {
                    List<Contact> contacts = GsonHelper.newGson().fromJson(contactList, new TypeToken<ArrayList<Contact>>() {
                    }.getType());
                    if (contacts != null && !contacts.isEmpty()) {
                        mManagerDto = ListUtils.transMeetingInvitationDTO(contacts.get(0));
                        updateMangerUI();
                        checkoutManagerIsChanged(cachedManager, mManagerDto);
                    }
                }
            }

        } else if (requestCode == 10004) {
            //选择模板
            if (resultCode == Activity.RESULT_OK && data != null) {
                String reservationDto = data.getStringExtra("meetingTemplateDto");
                MeetingTemplateDTO meetingTemplateDto = GsonHelper.newGson().fromJson(reservationDto, MeetingTemplateDTO.class);
                if (meetingTemplateDto != null) {
                    // Moves the creator to the front of the template's attendees, e.g. [B, A, C]
                    // with creator A becomes [A, B, C], so index 0 stays the creator as updateUI
                    // and updateAttendeeUI expect. The indexOf and remove calls depend on Contact
                    // equality.
                    ArrayList<Contact> contacts = ListUtils.transContactList(meetingTemplateDto.getInvitations());
                    Contact contact = ListUtils.transContact(mCratorDto);
                    boolean innerContain = contacts.indexOf(contact) >= 0;
                    if (innerContain) {
                        contacts.remove(contact);
                    }

                    contacts.add(0, contact);
                    List<MeetingInvitationDTO> meetingInvitationDTOList = ListUtils.transMeetingInvitationDTOList(contacts);
                    meetingTemplateDto.setInvitations(meetingInvitationDTOList);
                    updateUI(meetingTemplateDto);
                    // The comparison uses the rebuilt list, creator included, against the baseline
                    // contacts.
                    checkoutAttendeeIsChanged(cachedList, contacts);
                    checkoutManagerIsChanged(cachedManager, meetingTemplateDto.getManager());
                }
            }
        } else {
            // The stored listener is used once and then cleared; the early return skips the super
            // call for that result.
            if (mOnRequestListener != null) {
                mOnRequestListener.onActivityResult(requestCode, resultCode, data);
                mOnRequestListener = null;
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_oa_meeting_edit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The save item is enabled only while updateCommitStatus has set saveEnable.
        MenuItem item = menu.findItem(R.id.menu_action_save);
        item.setEnabled(saveEnable);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Save builds and sends the update request and hides the keyboard; it then falls through to
     * the super call. Home follows the same rule as onBackPressed.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_action_save) {
            updateMeetingReservationRequest();
            hideSoftInputFromWindow();
        } else if (item.getItemId() == android.R.id.home) {
            if (dto != null && dto.getStatus() == (byte) 0) {
                abandonMeetingReservationLockTimeRequest();
            } else {
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the update command from the current form. It dereferences dto and mManagerDto, so a
     * reservation must have been loaded. Room, date and time are copied unchanged from the loaded
     * reservation.
     */
    private void updateMeetingReservationRequest() {
        byte systemMessageFlag = (byte) (mScOAMeetingEditSystemTip.isChecked() ? 1 : 0);
        byte emailMessageFlag = (byte) (mScOAMeetingEditMailTip.isChecked() ? 1 : 0);
        byte meetingMessageFlag = (byte) (mScOAMeetingNotice.isChecked() ? 1 : 0);

        UpdateMeetingReservationCommand command = new UpdateMeetingReservationCommand();
        command.setSubject(inputSubject);
        // The newer layout sends only the meeting notice flag; the older one sends the system and
        // email flags, and the flags of the other layout are left unset.
        if (isNewMeeting) {
            command.setMeetingMessageFlag(meetingMessageFlag);
        } else {
            command.setSystemMessageFlag(systemMessageFlag);
            command.setEmailMessageFlag(emailMessageFlag);
        }
        command.setOrganizationId(mOrganizationId);
        command.setMeetingReservationId(meetingReservationId);
        command.setMeetingInvitations(invitationDTOList);
        command.setMeetingManagerDetailId(mManagerDto.getSourceId());
        command.setMeetingRoomId(dto.getMeetingRoomId());
        command.setMeetingDate(dto.getMeetingDate());
        command.setBeginTime(dto.getExpectBeginTime());
        command.setEndTime(dto.getExpectEndTime());

        String contentStr = mEdtDescription.getText().toString().trim();
        // Blank content is not set on the command at all.
        if (!TextUtils.isEmpty(contentStr)) {
            command.setContent(contentStr);
        }

        // 设置附件信息
        ArrayList<UploadFileInfo> uploadFileInfoList = this.editFile.getUploadFileInfoList();
        // Attachments are set only when the file view holds at least one.
        if (uploadFileInfoList != null && !uploadFileInfoList.isEmpty()) {
            command.setMeetingAttachments(ListUtils.getMeetingAttachments(uploadFileInfoList));
        }

        UpdateMeetingReservationRequest request = new UpdateMeetingReservationRequest(this, command);
        request.setId(UPDATE_MEETING_RESERVATION_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Sends the reservation and organization ids so the server can release the reserved time; each
     * callback path for this request finishes the screen.
     */
    private void abandonMeetingReservationLockTimeRequest() {
        AbandonMeetingReservationLockTimeCommand command = new AbandonMeetingReservationLockTimeCommand();
        command.setMeetingReservationId(meetingReservationId);
        command.setOrganizationId(mOrganizationId);
        AbandonMeetingReservationLockTimeRequest request = new AbandonMeetingReservationLockTimeRequest(this, command);
        request.setId(ABANDON_MEETING_RESERVATION_LOCK_TIME_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        switch (request.getId()) {
            case UPDATE_MEETING_RESERVATION_REQUEST:
                if (response instanceof UpdateMeetingReservationRestResponse) {
                    MeetingReservationDetailDTO dto = ((UpdateMeetingReservationRestResponse) response).getResponse();
                    hideProgressDialog();
                    if (dto != null) {
                        EventBus.getDefault().post(dto);
                        String dtoString = GsonHelper.toJson(dto);
                        Bundle bundle = new Bundle();
                        bundle.putLong("organizationId", mOrganizationId);
                        bundle.putString("MeetingReservationDetailDTO", dtoString);
                        OAMeetingDetailActivity.actionActivity(this, bundle);
                        toastResult(true);
                        finish();
                    } else {
                        toastResult(false);
                    }
                }
                break;
            case ABANDON_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                hideProgressDialog();
                finish();
                break;
        }

        return true;
    }

    /**
     * Picks the booking wording for status 0, the edit wording when parent_activity is 2, and the
     * change wording otherwise.
     */
    private void toastResult(boolean success) {
        String string;
        if (isCreateMeeting) {
            string = success ? "预定成功" : "预定失败";
        } else {
            if (parentActivity == 2) {
                string = success ? "编辑成功" : "编辑失败";
            } else {
                string = success ? "更改成功" : "更改失败";
            }
        }

        ToastManager.show(this, string);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        switch (request.getId()) {
            case UPDATE_MEETING_RESERVATION_REQUEST:
                hideProgressDialog();
                switch (errorCode) {
                    case 100000:
                    case 100008:
                    case 100009:
                    case 100014:
                    case 100015:
                        // Among the listed codes, 100015 posts a MeetingStatusEvent and the others
                        // a MeetingRoomStatusEvent; each then shows the server message in a dialog
                        // that finishes the screen when dismissed.
                        if (errorCode == 100015) {
                            EventBus.getDefault().post(new MeetingStatusEvent());
                        } else {
                            EventBus.getDefault().post(new MeetingRoomStatusEvent());
                        }
                        showEditFailDialog(message);
                        break;
                    case 100007:
                        showNotPermissionDialog("更改失败");
                        break;
                    case 100010:
                        showMeetingCancelDialog("更改失败");
                        break;
                    // Any other code only shows the failure toast and keeps the form open.
                    default:
                        toastResult(false);
                        break;
                }
                break;
            case ABANDON_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                hideProgressDialog();
                finish();
                break;
        }

        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case UPDATE_MEETING_RESERVATION_REQUEST:
                        showProgress("保存中...");
                        break;
                    case ABANDON_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                        showProgress("取消锁定中...");
                        break;
                }
                break;
            case QUIT:
                switch (request.getId()) {
                    case UPDATE_MEETING_RESERVATION_REQUEST:
                        hideProgressDialog();
                        break;
                    case ABANDON_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                        hideProgressDialog();
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // For a status-0 booking, back releases the lock first, and the request callbacks finish
        // the screen; otherwise back behaves as usual.
        if (dto != null && dto.getStatus() == (byte) 0) {
            abandonMeetingReservationLockTimeRequest();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The title follows the same choice as toastResult. The dialog can be cancelled, and because
     * the screen finishes on dismiss, both the button and a cancel close it.
     */
    private void showEditFailDialog(String errorTips) {
        String title;
        if (isCreateMeeting) {
            title = "预定失败";
        } else if (parentActivity == 2) {
            title = "编辑失败";
        } else {
            title = "更改失败";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(errorTips);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                finish();
            }
        });

        builder.show();
    }

    /**
     * The dialog cannot be cancelled; its button posts a MeetingStatusEvent and opens the detail
     * screen by reservation id. This screen is not finished here.
     */
    private void showMeetingCancelDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage("该会议已取消");
        builder.setCancelable(false);
        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                EventBus.getDefault().post(new MeetingStatusEvent());
                Bundle bundle = new Bundle();
                bundle.putLong("meetingReservationId", meetingReservationId);
                bundle.putLong("organizationId", mOrganizationId);
                OAMeetingDetailActivity.actionActivity(OAMeetingEditActivity.this, bundle);
            }
        });
        builder.show();
    }

    /**
     * Same flow as showMeetingCancelDialog, with the no-permission message.
     */
    private void showNotPermissionDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage("你无权执行此操作");
        builder.setCancelable(false);
        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                EventBus.getDefault().post(new MeetingStatusEvent());
                Bundle bundle = new Bundle();
                bundle.putLong("meetingReservationId", meetingReservationId);
                bundle.putLong("organizationId", mOrganizationId);
                OAMeetingDetailActivity.actionActivity(OAMeetingEditActivity.this, bundle);
            }
        });
        builder.show();
    }

    /**
     * Sets invitationChanged when the sizes differ, or, at equal sizes, when a new contact is
     * missing from the baseline. For example, [A, B] to [B, A] is unchanged, while [A, B] to [A,
     * C] is changed. The parameter shadows the cachedList field.
     */
    private void checkoutAttendeeIsChanged(List<Contact> cachedList, List<Contact> newList) {
        boolean changed = false;
        if (cachedList != null && newList != null) {
            if (cachedList.size() != newList.size()) {
                changed = true;
            } else {
                for (Contact contact : newList) {
                    boolean contain = cachedList.indexOf(contact) != -1;
                    // On the first missing contact the flag is set and the method returns right
                    // away, without the updateCommitStatus call at the end.
                    if (!contain) {
                        invitationChanged = true;
                        return;
                    }
                }
            }
        }

        invitationChanged = changed;

        updateCommitStatus();
    }

    /**
     * Listener for the pending result of a picker launched by the attachment view;
     * onActivityResult uses it once and then clears it.
     */
    private OnRequest.OnRequestListener mOnRequestListener;

    @Override
    public void onRequest(OnRequest.OnRequestListener requestListener, Intent intent, int code) {

        // The listener is stored before the permission check, so it is kept even when the intent
        // is not started.
        mOnRequestListener = requestListener;

        // Starts the intent when either the storage or the camera permission is granted. Otherwise
        // it asks for all three permissions with request code 1 and does not start the intent.
        if (PermissionUtils.hasPermissionForStorage(this) ||
                PermissionUtils.hasPermissionForCamera(this)) {

            startActivityForResult(intent, code);
        } else {

            PermissionUtils.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onUploadFileChanged(List<UploadFileInfo> result) {
        boolean isUploadFileChanged;
        if (attachmentDTOS != null) {
            if (result != null) {
                isUploadFileChanged = !ListUtils.isSimepleList(attachmentDTOS, ListUtils.getMeetingAttachments(result));
            } else {
                isUploadFileChanged = attachmentDTOS.size() > 0;
            }
        } else {
            isUploadFileChanged = result != null && result.size() > 0;
        }

        this.isUploadFileChanged = isUploadFileChanged;

        updateCommitStatus();
    }
}
