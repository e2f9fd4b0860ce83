/*
 * Collects an applicant's name, phone, email, organization name, registered capital, industry and
 * an optional avatar, then sends a request to join a guild-type club. The avatar comes from the
 * camera or an image chooser. Organization, capital and industry are filled in from separate
 * screens opened for a result. Pressing the complete item validates the form, then uploads the
 * avatar file if one exists and attaches the URI the server returns to the join command; with no
 * avatar file the command is sent straight away. The menu item stays disabled while work is in
 * flight. On success a dialog posts a RefreshClubEvent and closes the screen.
 */
package com.taltevo.android.group;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.fragment.ClubEditorFragment;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.rest.group.RequestToJoinRequest;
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
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 加入公会
 */
public class JoinGuildClubRequestActivity extends BaseFragmentActivity implements Constant, PermissionUtils.PermissionListener, RestCallback, UploadRestCallback {
    /*
     * Constant
     */
    private static final String EXTRA_NAME_GROUP_ID = "groupId";
    /**
     * Result codes for startActivityForResult, dispatched in onActivityResult. Permission requests
     * use their own codes (2 and 4), which go to onPermissionGranted and never reach that switch.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_ORGANIZATION = 2;
    private static final int REQUEST_CAPITAL = 3;
    private static final int REQUEST_INDUSTRY = 4;
    /**
     * Ids of the two bottom-dialog items, compared against item.id in the dialog's click handler.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;

    /**
     * Always GUILD here; it drives the screen title and the RefreshClubEvent posted on success.
     */
    private ClubType type = ClubType.GUILD;

    /**
     * Local path of the chosen avatar image. It stays null until a camera or album pick returns
     * OK, and while it is null uploadAvatar skips the upload.
     */
    private String mAvatarPath;
    /**
     * Output file for the camera; it becomes mAvatarPath only when the camera returns a result.
     */
    private String mCameraPath;
    private BottomDialog mAvatarDialog;
    private NetworkImageView mImgAvatar;
    /**
     * Comes from the launching intent. If the extra is absent the cast yields null, and that null
     * is passed into the join command.
     */
    private Long groupId;
    /**
     * Set from the "need_compress" extra of the last camera or album result, defaulting to true,
     * and handed to UploadRequest.
     */
    private boolean needCompress;
    private ObservableScrollView mScrollView;
    private EditText mEditContact;
    private EditText mEditEmail;
    private EditText mEditPhone;
    private TextView mTvOrganization;
    private TextView mTvCapital;
    private TextView mTvIndustry;
    /**
     * Server URI of the uploaded avatar. It stays null when nothing was uploaded or the upload
     * response had no URI, and the command then carries a null avatar.
     */
    private String mAvatarUri;
    /**
     * Assigned in onCreateOptionsMenu. The submit, upload and REST callbacks all dereference it,
     * so they rely on the menu having been created.
     */
    private MenuItem mMenuComplete;
    /**
     * Last values chosen for capital and industry, passed back to ClubChooseTextActivity each time
     * it is reopened.
     */
    private String selectCapitalText;
    private String selectIndustryText;

    /**
     * Long is Serializable, so onCreate reads the id back with getSerializableExtra and a cast.
     */
    public static void actionActivity(Context context, Long groupId) {
        Intent intent = new Intent(context, JoinGuildClubRequestActivity.class);
        intent.putExtra(EXTRA_NAME_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_guild_club);
        setTitle("加入" + ClubHelper.getTitle(type));

        // Read before initView and initListener, so groupId is set by the time any submit can
        // happen.
        groupId = (Long) getIntent().getSerializableExtra(EXTRA_NAME_GROUP_ID);

        initView();
        initListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        mMenuComplete = menu.findItem(R.id.menu_complete);
        // Enabled from the start, because validation happens on press. uploadAvatar and the REST
        // callbacks toggle it later.
        mMenuComplete.setEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When validation fails, the toast from checked() is the only feedback, and the event is
        // still consumed.
        if (item.getItemId() == R.id.menu_complete) {
            // submit
            if (checked()) {
                uploadAvatar();
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are dropped for every code, including the default branch, so super
        // only ever sees RESULT_OK results.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The camera writes to the file named by mCameraPath, which becomes the avatar path
            // here. Without an intent, compression defaults to on.
            case REQUEST_CODE_CAMERA: {
                // The camera wrote into the temp file prepared in the dialog handler, so its path
                // becomes the avatar path only now that the result is OK.
                mAvatarPath = mCameraPath;
                if (data != null) {
                    needCompress = data.getBooleanExtra("need_compress", true);
                } else {
                    needCompress = true;
                }
                applyPortrait();
                break;
            }
            // The chooser was asked for a single image (img_request_num 1), so only the first
            // entry of "files" is used. A missing list leaves the current avatar unchanged.
            case REQUEST_CODE_ALBUM:
                if (data != null) {
                    ArrayList<Image> array = data.getParcelableArrayListExtra("files");
                    needCompress = data.getBooleanExtra("need_compress", true);
                    if (array != null) {
                        mAvatarPath = array.get(0).urlPath;
                        applyPortrait();
                    }
                }
                break;
            // The organization editor returns its text under "result", while the capital and
            // industry choosers use "KEY_TEXT". The chooser text is also stored so it can be
            // passed back on the next open.
            case REQUEST_ORGANIZATION: {
                handleTextChange(mTvOrganization, data.getExtras().getString("result"));
                break;
            }
            case REQUEST_CAPITAL: {
                selectCapitalText = data.getExtras().getString("KEY_TEXT");
                handleTextChange(mTvCapital, data.getExtras().getString("KEY_TEXT"));
                break;
            }
            case REQUEST_INDUSTRY: {
                selectIndustryText = data.getExtras().getString("KEY_TEXT");
                handleTextChange(mTvIndustry, data.getExtras().getString("KEY_TEXT"));
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Created in initListener and released in onDestroy.
     */
    private KeyboardChangeListener keyboardChangeListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        keyboardChangeListener.destroy();
    }

    private void initView() {
        mScrollView = findViewById(R.id.scrollView);

        mImgAvatar = findViewById(R.id.img_avatar);
        mEditContact = findViewById(R.id.tv_contact);
        mEditEmail = findViewById(R.id.tv_email);
        mEditPhone = findViewById(R.id.tv_phone);
        mTvOrganization = findViewById(R.id.tv_organization);
        mTvCapital = findViewById(R.id.tv_capital);
        mTvIndustry = findViewById(R.id.tv_industry);
    }

    private void initListener() {
        // Hides the soft keyboard only for scrolls the user drives by touch, so programmatic
        // scrolling leaves the keyboard alone.
        mScrollView.setOnScrollListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (mScrollView.isTouch()) {
                    SmileyUtils.hideSoftInput(JoinGuildClubRequestActivity.this, mScrollView);
                }
            }
        });
        findViewById(R.id.layout_organization).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_capital).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_industry).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_avatar).setOnClickListener(mMildClickListener);

        keyboardChangeListener = new KeyboardChangeListener(this);
        // When the keyboard closes, focus is cleared from the three edit fields so none of them
        // stays active.
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (!isShow) {
                    mEditContact.clearFocus();
                    mEditEmail.clearFocus();
                    mEditPhone.clearFocus();
                }
            }
        });
    }

    /**
     * Routes taps on the four form rows. Each row that opens another screen uses its own request
     * code, so onActivityResult knows which field to update. The organization editor receives the
     * current text, so it opens prefilled.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.layout_avatar) {
                showAvatarDialog(); // 选择头像
            } else if (v.getId() == R.id.layout_organization) {
                // 企业名称输入
                startActivityForResult(ClubEditorFragment.buildDescIntent(
                        JoinGuildClubRequestActivity.this,
                        "企业名称",
                        mTvOrganization.getText() == null ? "" : mTvOrganization.getText().toString(),
                        "请填写企业名称",
                        0,
                        132), REQUEST_ORGANIZATION);
            } else if (v.getId() == R.id.layout_capital) {
                //注册资本
                ClubChooseTextActivity.actionActivityForResult(JoinGuildClubRequestActivity.this, "注册资本", 0, selectCapitalText, REQUEST_CAPITAL);
            } else if (v.getId() == R.id.layout_industry) {
                //所属产业
                ClubChooseTextActivity.actionActivityForResult(JoinGuildClubRequestActivity.this, "所属产业", 1, selectIndustryText, REQUEST_INDUSTRY);
            }
        }
    };

    private void showAvatarDialog() {
        // The dialog is built once, on first use, and reused afterwards. Its click handler reads
        // mCameraPath at click time, so the lazy build is harmless.
        if (null == mAvatarDialog) {
            ArrayList<BottomDialogItem> items = new ArrayList<BottomDialogItem>();
            items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
            items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));

            mAvatarDialog = new BottomDialog(this, items, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {

                    // A new timestamped temp file is made on every pick, so a new photo never
                    // overwrites the one shown. The avatar path changes only when a pick returns
                    // a result.
                    File file = FileManager.getTempFile(TaltevoApp.getContext(), "portrait_tmp_" + System.currentTimeMillis() + ".jpg");
                    mCameraPath = file.toString();

                    Activity activity = JoinGuildClubRequestActivity.this;
                    mCameraPath = file.toString();

                    // When the permission is missing, the camera is launched later from
                    // onPermissionGranted with request code 4.
                    if (item.id == INDEX_CAMERA) {
                        // camera
                        if (PermissionUtils.hasPermissionForCamera(activity)) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes its full-size output to this FileProvider URI,
                            // which is why mCameraPath must be set first.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(activity, new File(mCameraPath)));
                            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        } else {
                            // Request code 4 must match the camera branch in onPermissionGranted,
                            // which reuses mCameraPath.
                            PermissionUtils.requestPermissions(JoinGuildClubRequestActivity.this
                                    , PermissionUtils.PERMISSION_CAMERA, 4);
                        }
                    } else if (item.id == INDEX_ALBUM) {
                        // album
                        if (PermissionUtils.hasPermissionForStorage(activity)) {
                            Intent intent = new Intent(activity, ImageChooserActivity.class);
                            intent.putExtra("img_request_num", 1);
                            intent.putExtra("key_show_original_btn", false);
                            activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
                        } else {
                            // Request code 2 must match the album branch in onPermissionGranted.
                            PermissionUtils.requestPermissions(JoinGuildClubRequestActivity.this
                                    , PermissionUtils.PERMISSION_STORAGE, 2);
                        }
                    }
                }
            });
        }
        mAvatarDialog.show();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Codes 2 and 4 are the ones passed by the dialog handler. Each relaunches the same
        // chooser or camera intent the handler would have started. A denial does nothing, because
        // onPermissionDenied is empty.
        if (requestCode == 2) {
            Intent intent = new Intent(this, ImageChooserActivity.class);
            intent.putExtra("img_request_num", 1);
            intent.putExtra("key_show_original_btn", false);
            startActivityForResult(intent, REQUEST_CODE_ALBUM);
        } else if (requestCode == 4) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(JoinGuildClubRequestActivity.this, new File(mCameraPath)));
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When PermissionUtils reports that it handled the result, super is skipped. Otherwise the
        // result falls through to the base activity.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Fields are checked top to bottom, and only the first failure is toasted. For example, with
     * the name filled and the phone empty, the user sees the phone message and nothing else is
     * checked. The phone only has to be non-empty, the email must match checkEmail, and the avatar
     * is optional.
     */
    private boolean checked() {
        if (Utils.isNullString(mEditContact.getText().toString())) {
            ToastManager.showToastShort(this, "请输入姓名");
            return false;
        } else if (Utils.isNullString(mEditPhone.getText().toString())) {
            ToastManager.showToastShort(this, "请输入有效号码");
            return false;
        } else if (Utils.isNullString(mEditEmail.getText().toString()) || !checkEmail(mEditEmail.getText().toString())) {
            ToastManager.showToastShort(this, "请输入有效邮箱");
            return false;
        } else if (Utils.isNullString(mTvOrganization.getText().toString())) {
            ToastManager.showToastShort(this, "请填写企业名称");
            return false;
        } else if (Utils.isNullString(mTvCapital.getText().toString())) {
            ToastManager.showToastShort(this, "请选择注册资本");
            return false;
        } else if (Utils.isNullString(mTvIndustry.getText().toString())) {
            ToastManager.showToastShort(this, "请选择所属产业");
            return false;
        }

        return true;
    }

    /**
     * Skips the update when the text is unchanged. Otherwise it clears any error shown on the view
     * before setting the new text.
     */
    private void handleTextChange(TextView textView, String str) {
        if (textView.getText().toString().equals(str)) {
            return;
        }
        textView.setError(null);
        textView.setText(str);
    }

    // region 网络请求
    /**
     * 1、上传头像
     * 2、请求加入
     */
    private void uploadAvatar() {
        // The item is disabled before any network work so a second tap cannot start a parallel
        // submission. onRestError, onUploadFailed or the DONE/QUIT state re-enable it.
        mMenuComplete.setEnabled(false);
        showProgress();
        // A path whose file no longer exists falls back to joining without uploading. Each retry
        // re-uploads the file, because mAvatarUri is not checked here.
        if (null != mAvatarPath && new File(mAvatarPath).exists()) {
            UploadRequest uploadRequest = new UploadRequest(this, mAvatarPath, this);
            uploadRequest.setNeedCompress(needCompress);
            uploadRequest.call();
        } else {
            requestToJoin(groupId);
        }
    }

    /**
     * Every form value is trimmed before sending. The avatar is whatever mAvatarUri holds at this
     * point, possibly null.
     */
    private void requestToJoin(Long groupId) {
        RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
        cmd.setGroupId(groupId);
        cmd.setAvatar(mAvatarUri);
        cmd.setName(mEditContact.getText().toString().trim());
        cmd.setPhone(mEditPhone.getText().toString().trim());
        cmd.setEmail(mEditEmail.getText().toString().trim());
        cmd.setOrganizationName(mTvOrganization.getText().toString().trim());
        cmd.setRegisteredCapital(mTvCapital.getText().toString().trim());
        cmd.setIndustryType(mTvIndustry.getText().toString().trim());

        RequestToJoinRequest request = new RequestToJoinRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void applyPortrait() {
        // An empty path or a missing file leaves the current image untouched, for example when the
        // camera returned OK but wrote nothing.
        if (TextUtils.isEmpty(mAvatarPath)) {
            return;
        }
        File portraitFile = new File(mAvatarPath);
        if (!portraitFile.exists()) {
            return;
        }
        // Decodes a thumbnail sized by the avatar_height_84 dimension instead of loading the full
        // photo into the view.
        Bitmap bitmap = ImageUtils.decodeThumbnail(mAvatarPath, getResources().getDimensionPixelOffset(R.dimen.avatar_height_84));
        RequestManager.applyPortrait(mImgAvatar, mAvatarPath);
        mImgAvatar.setImageBitmap(bitmap);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("申请成功，已通知管理员尽快处理")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        EventBus.getDefault().post(new RefreshClubEvent(type));
                        if (!isFinishing()){
                            finish();
                        }
                    }
                })
                .create()
                .show();
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        hideProgress();
        mMenuComplete.setEnabled(true);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // QUIT and DONE end the request, so they hide progress and re-enable the item. RUNNING
        // disables it, and IDEL only re-enables it.
        switch (state) {
            case QUIT:
            case DONE:
                mMenuComplete.setEnabled(true);
                hideProgress();
                break;
            case RUNNING:
                mMenuComplete.setEnabled(false);
                break;
            case IDEL:
                mMenuComplete.setEnabled(true);
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse restResponse) {
        UploadedUri uploadedUri = restResponse.getResponse();
        if (uploadedUri != null) {
            mAvatarUri = uploadedUri.getUri();
        }
        requestToJoin(groupId);
    }

    @Override
    public void onUploadFailed(UploadRequest request, String message) {
        hideProgress();
        mMenuComplete.setEnabled(true);
        ToastManager.showToastShort(this, R.string.file_upload_failed);
    }
    // endregion 网络请求

    public static boolean checkEmail(String email) {
        boolean result = false;
        try {
            result = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        } catch (Exception e) {
        }
        return result;
    }
}
