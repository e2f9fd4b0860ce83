/*
 * Collects a new club's avatar, name, category, description, join-verification switch,
 * tourist-post switch and phone number, then creates the club in two network steps. The avatar
 * comes from the camera or an album chooser, with a permission request resumed in
 * onPermissionGranted. Each result lands in onActivityResult, which stores the local path and
 * compression flag, or fills a text row from an editor screen. The complete menu item runs
 * checked(), then uploadAvatar(). onUploadComplete stores the returned URI and calls
 * createPublicNC(). onRestComplete shows a toast, bumps the joined count, posts a RefreshClubEvent
 * and closes the screen, while the menu item is disabled during requests and re-enabled when they
 * end.
 */
package com.taltevo.android.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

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
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.category.CategoryChoosenFragment;
import com.taltevo.android.rest.group.CreateRequest;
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
import com.taltevo.rest.group.CreateGroupCommand;
import com.taltevo.rest.group.CreateRestResponse;
import com.taltevo.rest.group.DescriptionType;
import com.taltevo.rest.group.GroupJoinPolicy;
import com.taltevo.rest.group.GroupPostFlag;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.group.TouristPostPolicyFlag;
import com.taltevo.rest.visibility.VisibilityScope;
import com.taltevo.rest.visibility.VisibleRegionType;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own callback: it gets permission results, the UploadRequest result and the
 * CreateRequest REST events, so the shared fields below carry state between these stages.
 */
public class CreateClubActivity extends BaseFragmentActivity implements Constant, PermissionUtils.PermissionListener, RestCallback, UploadRestCallback {
    private static final String TAG = CreateClubActivity.class.getSimpleName();
    /**
     * Request codes passed to startActivityForResult and told apart in onActivityResult; the
     * camera and album codes must differ from the three editor codes.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_NAME = 2;
    private static final int REQUEST_CATEGORY = 3;
    private static final int REQUEST_DESC = 4;

    /**
     * Ids given to the avatar dialog items and compared with item.id when one is clicked.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;

    private NetworkImageView mImgAvatar;
    private TextView mTvName;
    private TextView mTvCategory;
    private SwitchCompat mSwitchNeedVerify;
    private ObservableScrollView mScrollView;
    private SwitchCompat mSwitchTouristPublic;
    private TextView mTvDesc;
    private EditText mPhone;
    private MenuItem mMenuComplete;
    private BottomDialog mAvatarDialog;
    /**
     * Local file that has been accepted as the avatar; checked() requires it, applyPortrait
     * previews it and uploadAvatar sends it.
     */
    private String mAvatarPath;
    /**
     * Temp file reserved before a camera capture; it is copied into mAvatarPath only when the
     * camera returns RESULT_OK.
     */
    private String mPendingAvatarPath;
    /**
     * Remote URI from the upload response, placed in the create command as the avatar.
     */
    private String mAvatarUri;
    /**
     * Boxed so it stays null until a category is chosen; also passed to the chooser as the current
     * selection.
     */
    private Long mCategoryId;
    private String mCategoryName;
    /**
     * False until a camera or album result sets it, defaulting to true there; forwarded to the
     * UploadRequest.
     */
    private boolean needCompress;
    private KeyboardChangeListener keyboardChangeListener;

    private ClubType type;

    /**
     * Stores the club type's byte code under "key_type", which onCreate reads back with
     * ClubType.fromCode.
     */
    public static void actionActivity(Context context, byte clubType) {
        Intent intent = new Intent(context, CreateClubActivity.class);
        intent.putExtra("key_type", clubType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_create);

        // When no extra is present, the NORMAL code is used, so the title and command fall back to
        // a normal club.
        type = ClubType.fromCode(getIntent().getByteExtra("key_type", ClubType.NORMAL.getCode()));
        setTitle("创建" + ClubHelper.getTitle(type));

        initView();
        initListener();
    }

    private void initView() {
        mScrollView = findViewById(R.id.scrollView);
        mImgAvatar = findViewById(R.id.img_avatar);
        mTvName = findViewById(R.id.tv_name);
        mTvCategory = findViewById(R.id.tv_category);
        mTvDesc = findViewById(R.id.tv_desc);
        mSwitchNeedVerify = findViewById(R.id.verify_switch_compat);
        mSwitchTouristPublic = findViewById(R.id.public_switch_compat);
        mPhone = findViewById(R.id.tv_phone);

        // Clears focus from the phone field whenever the keyboard hides; the listener is released
        // in onDestroy.
        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (!isShow) {
                    mPhone.clearFocus();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        keyboardChangeListener.destroy();
    }

    private void initListener() {
        mScrollView.setOnScrollListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Only scrolling caused by a touch hides the keyboard, so layout-driven scroll
                // changes leave it open.
                if (mScrollView.isTouch()) {
                    SmileyUtils.hideSoftInput(CreateClubActivity.this, mPhone);
                }
            }
        });

        // The four rows share one MildClickListener, which dispatches on the view id.
        findViewById(R.id.layout_avatar).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_name).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_category).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_desc).setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View view) {
            if (view.getId() == R.id.layout_avatar) {
                showAvatarDialog();
            } else if (view.getId() == R.id.layout_name) {
                // Opens the name editor prefilled with the current text and 20 as its last
                // argument; the edited value comes back under "result" for REQUEST_NAME.
                startActivityForResult(ClubEditorFragment.buildNameIntent(
                        CreateClubActivity.this,
                        "名称",
                        "20个字以内，" + ClubHelper.getTitle(type) + "创建成功后将不可修改",
                        mTvName.getText() == null ? "" : mTvName.getText().toString(),
                        20),
                        REQUEST_NAME);
            } else if (view.getId() == R.id.layout_category) {
                // Opens the category chooser with the current mCategoryId preselected; the chosen
                // id and name come back for REQUEST_CATEGORY.
                startActivityForResult(CategoryChoosenFragment.buildIntent(CreateClubActivity.this, 1, 0L, mCategoryId, false), REQUEST_CATEGORY);
            } else if (view.getId() == R.id.layout_desc) {
                // Opens the description editor with the current text, a hint, and 30 as the last
                // argument; the value returns under "result" for REQUEST_DESC.
                startActivityForResult(ClubEditorFragment.buildDescIntent(
                        CreateClubActivity.this,
                        "简介",
                        mTvDesc.getText() == null ? "" : mTvDesc.getText().toString(),
                        "请输入简介",
                        30),
                        REQUEST_DESC);
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        // Kept in a field so the request callbacks can disable and re-enable completion while a
        // request is in flight.
        mMenuComplete = menu.findItem(R.id.menu_complete);
        mMenuComplete.setEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_complete) {
            // Validation runs first; uploadAvatar then chains to club creation. Returning true
            // consumes the click even when validation fails.
            if (checked()) {
                uploadAvatar();
            }
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the previously chosen avatar path stays in place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only the album branch fills this list.
        ArrayList<Image> files = null;
        switch (requestCode) {
            // The camera writes into the file at mPendingAvatarPath chosen before capture, so no
            // path is read from data; compression defaults to on.
            case REQUEST_CODE_CAMERA:
                mAvatarPath = mPendingAvatarPath;
                if (data != null) {
                    needCompress = data.getBooleanExtra("need_compress", true);
                } else {
                    needCompress = true;
                }
                applyPortrait();

                break;
            // The chooser is asked for one image, so the first entry of "files" is taken as the
            // avatar; a missing list leaves the previous avatar unchanged.
            case REQUEST_CODE_ALBUM:
                if (data != null) {
                    files = data.getParcelableArrayListExtra("files");
                    needCompress = data.getBooleanExtra("need_compress", true);

                    if (files != null) {
                        mAvatarPath = files.get(0).urlPath;
                        applyPortrait();
                    }
                }
                break;
            // Both editors return their text under "result"; handleTextChange updates the row only
            // when the text differs.
            case REQUEST_NAME:
                String text = data.getExtras().getString("result");
                handleTextChange(mTvName, text);
                break;
            case REQUEST_CATEGORY:
                // The id is kept for the create command, while the name is only shown in the row,
                // whose text checked() tests.
                mCategoryId = data.getExtras().getLong("key_category_id");
                mCategoryName = data.getExtras().getString("key_category_name");
                handleTextChange(mTvCategory, mCategoryName);
                break;
            case REQUEST_DESC:
                text = data.getExtras().getString("result");
                handleTextChange(mTvDesc, text);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Builds the bottom dialog once and reuses it on later taps, with the album item listed before
     * the camera item.
     */
    private void showAvatarDialog() {
        if (mAvatarDialog == null) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
            items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
            mAvatarDialog = new BottomDialog(this, items, new BottomDialog.OnBottomDialogClickListener() {

                @Override
                public void onClick(BottomDialogItem item) {
                    // Each tap reserves a new timestamped temp file such as
                    // portrait_tmp_<millis>.jpg, so a new capture never writes over an earlier
                    // accepted avatar file.
                    File tempFile = FileManager.getTempFile(TaltevoApp.getContext(), "portrait_tmp_" + System.currentTimeMillis() + ".jpg");
                    mPendingAvatarPath = tempFile.toString();
                    mPendingAvatarPath = tempFile.toString();

                    if (item.id == INDEX_CAMERA) {
                        if (PermissionUtils.hasPermissionForCamera(CreateClubActivity.this)) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera gets a FileProvider URI for the reserved file and writes
                            // the photo there, which is why the result handler reads no path from
                            // data.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(CreateClubActivity.this, new File(mPendingAvatarPath)));
                            startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        } else {
                            // When permission is missing, these request codes, 4 for the camera
                            // and 2 for storage, must match the branches in onPermissionGranted
                            // that relaunch the action.
                            PermissionUtils.requestPermissions(CreateClubActivity.this, PermissionUtils.PERMISSION_CAMERA, 4);
                        }
                    } else if (item.id == INDEX_ALBUM) {
                        if (PermissionUtils.hasPermissionForStorage(CreateClubActivity.this)) {
                            Intent intent = new Intent(CreateClubActivity.this, ImageChooserActivity.class);
                            intent.putExtra("img_request_num", 1);
                            intent.putExtra("key_show_original_btn", false);
                            CreateClubActivity.this.startActivityForResult(intent, REQUEST_CODE_ALBUM);
                        } else {
                            PermissionUtils.requestPermissions(CreateClubActivity.this, PermissionUtils.PERMISSION_STORAGE, 2);
                        }

                    }
                }
            });
        }
        mAvatarDialog.show();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Repeats the launch from the dialog once permission arrives, reusing the
        // mPendingAvatarPath set before the request.
        if (requestCode == 4) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(this, new File(mPendingAvatarPath)));
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else if (requestCode == 2) {
            // Uses the same single-image, no-original-button extras as the dialog path, so both
            // routes return the same result format.
            Intent intent = new Intent(this, ImageChooserActivity.class);
            intent.putExtra("img_request_num", 1);
            intent.putExtra("key_show_original_btn", false);
            CreateClubActivity.this.startActivityForResult(intent, REQUEST_CODE_ALBUM);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * PermissionUtils gets the result first; when it reports the result as handled, the base class
     * is skipped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this))
            return;

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Checks the avatar, name, category and description in that order, and shows a toast only for
     * the first one missing. For example, an avatar with an empty name gives only the name toast.
     * The phone field is not required.
     */
    private boolean checked() {
        boolean ret = true;
        if (Utils.isNullString(mAvatarPath)) {
            ToastManager.showToastShort(this, "请设置头像");
            ret = false;
        } else if (Utils.isNullString(mTvName.getText().toString())) {
            ToastManager.showToastShort(this, "请设置名称");
            ret = false;
        } else if (Utils.isNullString(mTvCategory.getText().toString())) {
            ToastManager.showToastShort(this, "请选择分类");
            ret = false;
        } else if (Utils.isNullString(mTvDesc.getText().toString())) {
            ToastManager.showToastShort(this, "请输入简介");
            ret = false;
        }
        return ret;
    }

    /**
     * Skipping equal text avoids redundant updates; otherwise the row's error mark is cleared
     * before the new text is set.
     */
    private void handleTextChange(TextView tv, String str) {
        if (tv.getText().toString().equals(str)) {
            return;
        }
        tv.setError(null);
        tv.setText(str);
    }

    /**
     * Proceeds only when the accepted avatar file exists on disk. Completion is disabled and
     * progress is shown before the call, and success continues in onUploadComplete.
     */
    private void uploadAvatar() {
        if (mAvatarPath != null && new File(mAvatarPath).exists()) {
            mMenuComplete.setEnabled(false);

            UploadRequest request = new UploadRequest(this, mAvatarPath, this);
            showProgress("创建中");
            request.setNeedCompress(needCompress);
            request.call();
        }
    }
    /**
     * Builds the create command from the form: public privacy, visibility scope ALL, the current
     * community as scope, region and community id, namespace from the base config, text
     * description type and an empty tag.
     */
    private void createPublicNC() {
        CreateGroupCommand cmd = new CreateGroupCommand();
        cmd.setName(mTvName.getText().toString());
        cmd.setAvatar(mAvatarUri);
        cmd.setCategoryId(mCategoryId);
        cmd.setDescription(mTvDesc.getText().toString());
        cmd.setPrivateFlag(GroupPrivacy.PUBLIC.getCode());
        cmd.setTag("");
        cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
        cmd.setVisibilityScopeId(CommunityHelper.getCommunityId());
        cmd.setPostFlag(GroupPostFlag.ALL.getCode());
        cmd.setVisibleRegionType(VisibleRegionType.COMMUNITY.getCode());
        cmd.setVisibleRegionId(CommunityHelper.getCommunityId());
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        // The verify switch chooses the join policy: checked gives NEED_APPROVE, unchecked gives
        // FREE. The tourist switch in the same way chooses INTERACT or HIDE.
        cmd.setJoinPolicy((mSwitchNeedVerify.isChecked()?GroupJoinPolicy.NEED_APPROVE:GroupJoinPolicy.FREE).getCode());
        cmd.setClubType(type.getCode());
        cmd.setTouristPostPolicy((mSwitchTouristPublic.isChecked()?TouristPostPolicyFlag.INTERACT:TouristPostPolicyFlag.HIDE).getCode());
        cmd.setPhoneNumber(mPhone.getText().toString().trim());
        cmd.setDescriptionType(DescriptionType.TEXT.getCode());
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        CreateRequest request = new CreateRequest(this, cmd);
        request.setRestCallback(this);
        // The activity is the REST callback, so onRestStateChanged, onRestError and onRestComplete
        // receive this request's events.
        executeRequest(request.call());
    }

    /**
     * Returns early on an empty path or a missing file. Otherwise it decodes a thumbnail sized to
     * the avatar dimension and sets it on the view right after RequestManager.applyPortrait.
     */
    private void applyPortrait() {
        if (TextUtils.isEmpty(mAvatarPath))
            return;
        if (!new File(mAvatarPath).exists()) {
            return;
        }

        int width = getResources().getDimensionPixelOffset(R.dimen.avatar_height_84);
        Bitmap bitmap = ImageUtils.decodeThumbnail(mAvatarPath, width);
        RequestManager.applyPortrait(mImgAvatar, mAvatarPath);
        mImgAvatar.setImageBitmap(bitmap);
    }

    /**
     * Hides progress and re-enables completion for any error, so the user can retry the whole
     * upload-and-create chain.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int error, String exception) {
        hideProgress();
        mMenuComplete.setEnabled(true);
        // 10000: content contains improper words
        if (request.getErrCode() == 10000) {
            new AlertDialog.Builder(this).setMessage(R.string.content_contains_improper_words)
                    .setPositiveButton(R.string.forum_know, null).create().show();
            return true;
        }

        // Other errors are not marked as handled here.
        return false;
    }

    /**
     * Success is acted on only for a CreateRestResponse. The toast wording depends on
     * ClubHelper.getCreateVerifyFlag(type), the stored joined count for this type is raised by
     * one, and subscribers to RefreshClubEvent are told to reload before the screen closes.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if(null != response && response instanceof CreateRestResponse) {
            ((CreateRestResponse) response).getResponse();
            ToastManager.showToastLong(this, ClubHelper.getCreateVerifyFlag(type)?"申请成功，已通知管理员尽快处理":"创建成功");
            ClubHelper.setJoinedCount(type, ClubHelper.getJoinedCount(type) + 1);
            EventBus.getDefault().post(new RefreshClubEvent(type));
            finish();
        }
        return true;
    }

    /**
     * IDEL, DONE and QUIT re-enable completion, RUNNING disables it, and only DONE and QUIT hide
     * the progress dialog.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case IDEL:
                mMenuComplete.setEnabled(true);
                break;
            case RUNNING:
                mMenuComplete.setEnabled(false);
                break;
            case DONE:
                mMenuComplete.setEnabled(true);
                hideProgress();
                break;
            case QUIT:
                mMenuComplete.setEnabled(true);
                hideProgress();
                break;
            default:
                break;
        }
    }

    /**
     * mAvatarUri is updated only when the response carries an UploadedUri; creation is started
     * either way.
     */
    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        UploadedUri uploadedUri = response.getResponse();
        if (uploadedUri != null)
            mAvatarUri = uploadedUri.getUri();
        createPublicNC();
    }

    /**
     * Restores the form to an editable state and reports the failure; the chain stops before any
     * create request is sent.
     */
    @Override
    public void onUploadFailed(UploadRequest request, String exception) {
        hideProgress();
        mMenuComplete.setEnabled(true);
        ToastManager.showToastShort(this, R.string.file_upload_failed);
    }
}
