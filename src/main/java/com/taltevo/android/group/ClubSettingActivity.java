/*
 * Screen for editing one club's settings: avatar, category, description, contact phone,
 * join-approval policy and tourist-post policy, plus leaving, dissolving and handing over the
 * club. It is started with a JSON-encoded GroupDTO and a club-type code. Every edit is first
 * written into the shared mGroupDTO, and update() then sends the whole object back as one
 * UpdateGroupCommand. Requests are tagged with ids 108, 109 and 110 so that onRestComplete can
 * tell an update, a dissolve and a quit apart. A new avatar is uploaded first, and only the URI
 * the server returns is saved through update().
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.fragment.ClubEditorFragment;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.category.CategoryChoosenFragment;
import com.taltevo.android.rest.group.DeleteByIdRequest;
import com.taltevo.android.rest.group.QuitAndTransferPrivilegeRequest;
import com.taltevo.android.rest.group.UpdateRequest;
import com.taltevo.android.scan.logon.PcLogonStepActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableScrollView;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.KeyboardChangeListener;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.DeleteGroupByIdCommand;
import com.taltevo.rest.group.DescriptionType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupJoinPolicy;
import com.taltevo.rest.group.QuitAndTransferPrivilegeCommand;
import com.taltevo.rest.group.TouristPostPolicyFlag;
import com.taltevo.rest.group.UpdateGroupCommand;
import com.taltevo.rest.visibility.VisibilityScope;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own switch, permission, REST and upload callbacks, so each request and listener
 * below passes this activity as the receiver.
 */
public class ClubSettingActivity extends BaseFragmentActivity
        implements CompoundButton.OnCheckedChangeListener, Constant, PermissionUtils.PermissionListener, RestCallback, UploadRestCallback {
    private static final String TAG = "ClubSettingActivity";
    /**
     * Request codes for the category and description pickers; they differ from REQUEST_CODE_CAMERA
     * (0) and REQUEST_CODE_ALBUM (1) so that onActivityResult can tell all four results apart.
     */
    private static final int REQUEST_CATEGORY = 3;
    private static final int REQUEST_DESC = 4;

    /**
     * Item ids for two separate bottom dialogs: leave and delete belong to the overflow menu,
     * camera and album to the avatar picker, so the shared values 0 and 1 never clash.
     */
    private static final int INDEX_LEAVE = 0;
    private static final int INDEX_DELETE = 1;
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;
    /**
     * Overflow-menu dialog, built the first time the menu is tapped and then reused.
     */
    private BottomDialog mBottomDialog;

    /**
     * The data string must be GroupDTO JSON, because loadData parses it with GsonHelper; clubType
     * is the byte code that onCreate reads back through ClubType.fromCode.
     */
    public static void actionActivity(Context context, String data, byte clubType) {
        Intent intent = new Intent(context, ClubSettingActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("key_type", clubType);
        context.startActivity(intent);
    }

    private ObservableScrollView mScrollView;
    private NetworkImageView mImgAvatar;
    private TextView mTvName;
    private EditText mTvPhone;
    private TextView mTvCategory;
    private TextView mTvDesc;
    private SwitchCompat mSwitchNeedVerify;
    private SwitchCompat mSwitchTouristPublic;
    private View mLayoutTransfer;
    /**
     * Club type taken from the launch intent; it decides whether the transfer row is shown, which
     * FinishClubEvent this screen answers, and which joined count is decremented.
     */
    private ClubType type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_setting);
        // The type is read before initView, because initView uses it to hide the transfer row for
        // GUILD clubs; a missing extra falls back to NORMAL.
        type = ClubType.fromCode(getIntent().getByteExtra("key_type", ClubType.NORMAL.getCode()));
        initView();
        // loadData runs after initView, which supplies the views it fills, and before
        // initListener, so its setChecked calls on the switches happen before the listeners are
        // attached and do not fire a spurious update().
        loadData();
        initListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return true;
    }

    private KeyboardChangeListener keyboardChangeListener;

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_more) {
            // Built lazily and cached, so later taps reuse the same dialog.
            if (mBottomDialog == null) {
                ArrayList<BottomDialogItem> menus = new ArrayList<>();
                menus.add(new BottomDialogItem(INDEX_LEAVE, "退出"));
                menus.add(new BottomDialogItem(INDEX_DELETE, "解散", 1));
                mBottomDialog = new BottomDialog(this, menus, new BottomListener());
            }
            mBottomDialog.show();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard listener is created in initListener, which onCreate always calls, so it
        // exists by the time the activity is destroyed and is released here.
        keyboardChangeListener.destroy();
    }

    private void initView() {
        mScrollView = findViewById(R.id.scrollView);
        mImgAvatar = findViewById(R.id.img_avatar);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvCategory = findViewById(R.id.tv_category);
        mTvDesc = findViewById(R.id.tv_desc);
        mSwitchNeedVerify = findViewById(R.id.verify_switch_compat);
        mSwitchTouristPublic = findViewById(R.id.public_switch_compat);
        mLayoutTransfer = findViewById(R.id.transfer_authority_container);
        // GUILD clubs hide the transfer row, so its click branch can only be reached for other
        // types.
        mLayoutTransfer.setVisibility(type == ClubType.GUILD ? View.GONE : View.VISIBLE);
    }

    private void initListener() {
        mScrollView.setOnScrollListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // Hides the keyboard only when the scroll came from the user's touch, so scrolls
                // started by the code itself leave the keyboard alone.
                if (mScrollView.isTouch()) {
                    SmileyUtils.hideSoftInput(ClubSettingActivity.this, mTvPhone);
                }
            }
        });

        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // The phone field has no save button: each time the keyboard closes, the field
                // text is copied into mGroupDTO and a full update is sent, even when the number
                // has not changed.
                if (!isShow) {
                    mTvPhone.clearFocus();
                    mGroupDTO.setPhoneNumber(mTvPhone.getText().toString());
                    update();
                }
            }
        });

        // All rows share one MildClickListener, which tells them apart by view id.
        findViewById(R.id.layout_avatar).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_category).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_desc).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_logon).setOnClickListener(mMildClickListener);
        mLayoutTransfer.setOnClickListener(mMildClickListener);

        mSwitchNeedVerify.setOnCheckedChangeListener(this);
        mSwitchTouristPublic.setOnCheckedChangeListener(this);
    }

    private void loadData() {
        // Parses the launch JSON into mGroupDTO; every later edit and request reads this same
        // object.
        mGroupDTO = GsonHelper.fromJson(getIntent().getStringExtra("data"), GroupDTO.class);
        RequestManager.applyPortrait(mImgAvatar, mGroupDTO.getAvatarUrl());
        mTvName.setText(mGroupDTO.getName());
        mTvCategory.setText(mGroupDTO.getCategoryName());
        mTvPhone.setText(mGroupDTO.getPhoneNumber());
        // ClubHelper turns the DTO's policies into switch states; onCheckedChanged turns them back
        // into policy codes.
        mSwitchNeedVerify.setChecked(ClubHelper.isNeedVerify(mGroupDTO));
        mSwitchTouristPublic.setChecked(ClubHelper.isPublicTourist(mGroupDTO));

        // Only TEXT descriptions are shown inline; any other type shows a fixed label, and tapping
        // it opens descriptionUrl instead of the editor.
        if (DescriptionType.fromCode(mGroupDTO.getDescriptionType()) == DescriptionType.TEXT) {
            mTvDesc.setText(mGroupDTO.getDescription());
        } else {
            mTvDesc.setText("查看");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishClubEvent event) {
        // Ignores events for other club types, so closing one kind of club does not close settings
        // screens for another.
        if (event == null || event.getType() != this.type) {
            return;
        }
        // The isFinishing check avoids calling finish again on a screen that is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    // ================================= set avatar start ===================================
    private String mAvatarPath;
    /**
     * Whether the picked avatar is compressed before upload; camera and album results set it from
     * the need_compress extra, which defaults to true.
     */
    private boolean needCompress;

    private BottomDialog mAvatarDialog;

    /**
     * Routes each row tap by view id; the avatar dialog lists album before camera, and its choices
     * are handled in AvatarListener.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.layout_avatar) {
                if (mAvatarDialog == null) {
                    ArrayList<BottomDialogItem> items = new ArrayList<>();
                    items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    mAvatarDialog = new BottomDialog(ClubSettingActivity.this, items, new AvatarListener());
                }
                mAvatarDialog.show();
            } else if (v.getId() == R.id.layout_category) {
                Intent intent = CategoryChoosenFragment.buildIntent(ClubSettingActivity.this, 1, 0L, mGroupDTO.getCategoryId(), false);
                startActivityForResult(intent, REQUEST_CATEGORY);
            } else if (v.getId() == R.id.layout_desc) {
                // TEXT descriptions open the editor for a result handled under REQUEST_DESC, with
                // a null description passed as an empty string; other types open the stored
                // descriptionUrl through UrlHandler.
                if (DescriptionType.fromCode(mGroupDTO.getDescriptionType()) == DescriptionType.TEXT) {
                    Intent descriptionIntent = ClubEditorFragment.buildDescIntent(ClubSettingActivity.this
                            , "简介", TextUtils.isEmpty(mGroupDTO.getDescription()) ? "" : mGroupDTO.getDescription()
                            , "请输入简介", 30);
                    startActivityForResult(descriptionIntent, REQUEST_DESC);
                } else {
                    String descriptionUrl = mGroupDTO.getDescriptionUrl();
                    UrlHandler.redirect(ClubSettingActivity.this, descriptionUrl);
                }
            } else if (v.getId() == R.id.transfer_authority_container) {
                // With one member or fewer there is nobody to hand over to, so only an information
                // dialog with a no-op button is shown; otherwise the member list is opened,
                // passing the club id, the user's role and the type code.
                if (mGroupDTO != null && mGroupDTO.getMemberCount() <= 1) {
                    new AlertDialog.Builder(ClubSettingActivity.this).setMessage("暂无成员可转让").setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).create().show();
                } else {
                    MemberActivity.actionActivity(ClubSettingActivity.this, mGroupDTO.getId(), mGroupDTO.getMemberRole(), true, type.getCode());
                }
            } else if (v.getId() == R.id.layout_logon) {
                PcLogonStepActivity.actionActivity(ClubSettingActivity.this, null);
            }
        }
    };

    /**
     * Handles the avatar dialog: each real choice first reserves a new temp file path, then opens
     * the camera or the album, or asks for the permission it lacks.
     */
    private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {
        public AvatarListener() {
        }

        @Override
        public void onClick(BottomDialogItem item) {
            // 65536 is the dialog's cancel item
            if (item.id == 65536) {
            } else {
                // The timestamp in the name gives every attempt its own file; for the camera this
                // path is the capture target given in EXTRA_OUTPUT.
                File file = FileManager.getTempFile(TaltevoApp.getContext(), "portrait_tmp_" + System.currentTimeMillis() + ".jpg");
                mAvatarPath = file.toString();
                if (item.id == INDEX_CAMERA) {
                    if (PermissionUtils.hasPermissionForCamera(ClubSettingActivity.this)) {
                        Intent iCaptureCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        iCaptureCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(ClubSettingActivity.this, new File(mAvatarPath)));
                        startActivityForResult(iCaptureCameraIntent, REQUEST_CODE_CAMERA);
                    } else {
                        // Request code 4 is matched in onPermissionGranted, which then opens the
                        // camera with the same mAvatarPath.
                        PermissionUtils.requestPermissions(ClubSettingActivity.this, PermissionUtils.PERMISSION_CAMERA, 4);
                    }
                } else if (item.id == INDEX_ALBUM) {
                    // The chooser is limited to one image and hides the original-size button;
                    // onActivityResult reads only the first returned image.
                    if (PermissionUtils.hasPermissionForStorage(ClubSettingActivity.this)) {
                        ClubSettingActivity activity = ClubSettingActivity.this;
                        Intent intent = new Intent(ClubSettingActivity.this, ImageChooserActivity.class);
                        intent.putExtra("img_request_num", 1);
                        intent.putExtra("key_show_original_btn", false);
                        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
                    } else {
                        // Request code 2 is matched in onPermissionGranted, which then opens the
                        // same chooser.
                        PermissionUtils.requestPermissions(ClubSettingActivity.this, PermissionUtils.PERMISSION_STORAGE, 2);
                    }
                }
            }
        }
    }

    /**
     * Handles the overflow menu; leave and dissolve each ask for confirmation before sending their
     * request.
     */
    private class BottomListener implements BottomDialog.OnBottomDialogClickListener {
        public BottomListener() {
        }

        @Override
        public void onClick(BottomDialogItem item) {
            // 65536 is the dialog's cancel item
            if (item.id == 65536) {
            } else if (item.id == INDEX_LEAVE) {
                String contentText;
                // The warning depends on member count: with 1 member the message says the club
                // will be dissolved, using ClubHelper.getTitle(type) for its name; with more it
                // says the creator privilege will be handed over.
                if (mGroupDTO != null && mGroupDTO.getMemberCount() <= 1) {
                    contentText = "您是最后一位成员，退出后" + ClubHelper.getTitle(type) + "将被解散";
                } else {
                    contentText = "退出后，创建者权限将被转移";
                }
                new AlertDialog.Builder(ClubSettingActivity.this).setTitle("确定退出").setMessage(contentText).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result comes back to onRestComplete under id 110.
                        quitAndTransferPrivilege(mGroupDTO.getId());
                    }
                }).create().show();
            } else if (item.id == INDEX_DELETE) {
                new AlertDialog.Builder(ClubSettingActivity.this).setTitle("确定解散").setMessage("解散后此操作不可撤销").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result comes back to onRestComplete under id 109.
                        deleteById(mGroupDTO.getId());
                    }
                }).create().show();
            }
        }
    }

    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = 1;

    /**
     * The club being edited: filled by loadData and changed in place by every edit before update()
     * sends it.
     */
    private GroupDTO mGroupDTO;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return before the switch, so none of them, not even unknown
        // request codes, reach the super call in the default branch.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // The camera writes to the mAvatarPath set before launch, so only the compress
                // flag comes from the result; without result data it defaults to true.
                if (data != null) {
                    needCompress = data.getBooleanExtra("need_compress", true);
                } else {
                    needCompress = true;
                }
                if (CheckIsAvailable()) {
                    applyPortrait();
                }
                break;
            case REQUEST_CODE_ALBUM:
                if (data != null) {
                    // The album result replaces mAvatarPath with the chosen image's path,
                    // overriding the temp path reserved by AvatarListener.
                    ArrayList<Image> images = data.getParcelableArrayListExtra("files");
                    needCompress = data.getBooleanExtra("need_compress", true);
                    if (images != null) {
                        Image image = images.get(0);
                        mAvatarPath = image.urlPath;
                        if (CheckIsAvailable()) {
                            applyPortrait();
                        }
                    }
                }
                break;
            case REQUEST_CATEGORY:
                // Saves the chosen category into mGroupDTO and the label, checks it is not empty,
                // then sends the update.
                Long categoryId = data.getExtras().getLong("key_category_id");
                String categoryName = data.getExtras().getString("key_category_name");
                mGroupDTO.setCategoryId(categoryId);
                mGroupDTO.setCategoryName(categoryName);
                // handleTextChange clears any earlier error and sets the text; checkedCategory
                // then marks the label again if the new name is empty.
                handleTextChange(mTvCategory, categoryName);
                checkedCategory();
                update();
                break;
            case REQUEST_DESC:
                // The editor's text under the result key becomes the new description; it is shown,
                // checked for emptiness and sent like the category.
                String desc = data.getExtras().getString("result");
                mGroupDTO.setDescription(desc);
                handleTextChange(mTvDesc, desc);
                checkedDesc();
                update();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Sends every editable field of mGroupDTO, not just the one that changed, so the DTO must hold
     * the latest value before this is called. Visibility is always set to ALL within the current
     * community.
     */
    private void update() {
        UpdateGroupCommand cmd = new UpdateGroupCommand();
        cmd.setGroupId(mGroupDTO.getId());
        cmd.setName(mGroupDTO.getName());
        cmd.setDescription(mGroupDTO.getDescription());
        cmd.setAvatar(mGroupDTO.getAvatar());
        cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
        cmd.setVisibilityScopeId(CommunityHelper.getCommunityId());
        cmd.setCategoryId(mGroupDTO.getCategoryId());
        cmd.setTag(mGroupDTO.getTag());
        cmd.setJoinPolicy(mGroupDTO.getJoinPolicy());
        cmd.setTouristPostPolicy(mGroupDTO.getTouristPostPolicy());
        cmd.setDescriptionType(mGroupDTO.getDescriptionType());
        cmd.setPhoneNumber(mGroupDTO.getPhoneNumber());

        UpdateRequest request = new UpdateRequest(this, cmd);
        // Id 108 is how onRestComplete recognises an update result.
        request.setId(108);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps the verify switch to NEED_APPROVE when on and FREE when off, and the public switch
        // to INTERACT or HIDE, then sends the update at once.
        if (buttonView.getId() == R.id.verify_switch_compat) {
            mGroupDTO.setJoinPolicy((isChecked ? GroupJoinPolicy.NEED_APPROVE : GroupJoinPolicy.FREE).getCode());
        } else if (buttonView.getId() == R.id.public_switch_compat) {
            mGroupDTO.setTouristPostPolicy((isChecked ? TouristPostPolicyFlag.INTERACT : TouristPostPolicyFlag.HIDE).getCode());
        }
        update();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Request codes 4 and 2 are the ones used in AvatarListener, so a granted camera or
        // storage permission resumes the action the user first chose.
        switch (requestCode) {
            case 4:
                // 申请的拍照权限通过后，打开系统相机
                Intent iCaptureCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                iCaptureCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(this, new File(mAvatarPath)));
                startActivityForResult(iCaptureCameraIntent, REQUEST_CODE_CAMERA);
                break;
            case 2:
                // 申请的读取sd卡权限通过后，显示图片选择器
                Intent intent = new Intent(ClubSettingActivity.this, ImageChooserActivity.class);
                intent.putExtra("img_request_num", 1);
                intent.putExtra("key_show_original_btn", false);
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //调用封装好的 onRequestPermissionResult 判断权限请求结果
        boolean permissionResult = PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this);
        // When PermissionUtils reports the result as handled, which it passes on to this listener,
        // the platform's default handling is skipped.
        if (permissionResult) {
            return;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    // ================================= set avatar end ===================================

    private boolean CheckIsAvailable() {
        // Shows a toast and refuses when no avatar path is set, so applyPortrait is not reached
        // with a null or empty path.
        if (Utils.isNullString(mAvatarPath)) {
            ToastManager.showToastShort(this, R.string.toast_set_group_avatar);
            return false;
        }
        return true;
    }

    /**
     * Returns false and puts an error on the category label when its text is empty.
     */
    private boolean checkedCategory() {
        if (Utils.isNullString(mTvCategory.getText().toString())) {
            mTvCategory.setError("请选择分类");
            return false;
        }
        return true;
    }

    /**
     * Returns false and puts an error on the description label when its text is empty.
     */
    private boolean checkedDesc() {
        if (Utils.isNullString(mTvDesc.getText().toString())) {
            mTvDesc.setError("请输入简介");
            return false;
        }
        return true;
    }

    private void handleTextChange(TextView textView, String value) {
        // Does nothing when the text is unchanged, so an existing error stays; otherwise the error
        // is cleared before the new text is set.
        if (textView.getText().toString().equals(value)) {
            return;
        }
        textView.setError(null);
        textView.setText(value);
    }

    private void uploadAvatar() {
        // Quietly skips a missing or deleted file; otherwise the progress shown here lasts until
        // onUploadComplete, through the update it starts, or until onUploadFailed.
        if (mAvatarPath == null || !new File(mAvatarPath).exists()) {
            return;
        }
        showProgress();
        UploadRequest request = new UploadRequest(this, mAvatarPath, this);
        request.setNeedCompress(needCompress);
        request.call();
    }

    private void applyPortrait() {
        if (!new File(mAvatarPath).exists()) {
            return;
        }
        // Shows a local thumbnail scaled to the avatar_height_84 size at once; the bitmap set last
        // replaces whatever applyPortrait loads, and the upload then starts.
        int ideaSize = getResources().getDimensionPixelOffset(R.dimen.avatar_height_84);
        Bitmap scaledBitmap = ImageUtils.decodeThumbnail(mAvatarPath, ideaSize);
        RequestManager.applyPortrait(mImgAvatar, mAvatarPath);
        mImgAvatar.setImageBitmap(scaledBitmap);
        uploadAvatar();
    }

    private void deleteById(Long groupId) {
        DeleteGroupByIdCommand cmd = new DeleteGroupByIdCommand();
        cmd.setGroupId(groupId);
        DeleteByIdRequest request = new DeleteByIdRequest(this, cmd);
        // Id 109 marks a dissolve for onRestComplete.
        request.setId(109);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void quitAndTransferPrivilege(Long groupId) {
        QuitAndTransferPrivilegeCommand cmd = new QuitAndTransferPrivilegeCommand();
        cmd.setGroupId(groupId);
        QuitAndTransferPrivilegeRequest request = new QuitAndTransferPrivilegeRequest(this, cmd);
        // Id 110 marks a quit for onRestComplete.
        request.setId(110);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Uses the id set on each request to choose a toast and the events to post.
        switch (request.getId()) {
            case 109:
                ToastManager.showToastShort(this, "解散成功");
                // FinishClubEvent closes every screen that listens for this club type, and onEvent
                // here closes this one; RefreshClubEvent asks listeners to reload.
                EventBus.getDefault().post(new FinishClubEvent(type));
                EventBus.getDefault().post(new RefreshClubEvent(type));
                // After a successful dissolve or quit, the stored joined count for this type drops
                // by one, for example from 3 to 2.
                ClubHelper.setJoinedCount(type, ClubHelper.getJoinedCount(type) - 1);
                break;
            case 110:
                ToastManager.showToastShort(this, "退出成功");
                EventBus.getDefault().post(new FinishClubEvent(type));
                EventBus.getDefault().post(new RefreshClubEvent(type));
                ClubHelper.setJoinedCount(type, ClubHelper.getJoinedCount(type) - 1);
                break;
            // An update only refreshes listeners; the screen stays open.
            case 108: {
                ToastManager.showToastShort(this, "更新成功");
                EventBus.getDefault().post(new RefreshClubEvent(type));
                break;
            }

            default:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // One progress indicator follows every REST request: RUNNING shows it, and DONE or QUIT
        // hides it.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // The avatar is changed only when the server returns a URI, but update() runs either way
        // and hides the upload's progress once the update is done.
        UploadedUri uri = response.getResponse();
        if (uri != null) {
            mGroupDTO.setAvatar(uri.getUri());
        }
        update();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        // The upload's progress is hidden here, since no update follows it.
        hideProgress();
        ToastManager.showToastShort(this, R.string.file_upload_failed);
    }
}
