/*
 * Provides a form field where the user attaches images from the album or the camera, shows them in
 * a grid, and turns them into the field's saved value. Images enter through addImages, from the
 * field's stored value, a camera shot or an album pick, and are kept in a map keyed by int. The
 * grid view reads that map. getAttachments reads it back for validation, preview, upload and
 * serialization. EventBus ties this view to the image viewer: delete events rebuild the map, and
 * every change posts a form update event. Permission grants resume the action that was blocked.
 */
package com.taltevo.android.modual.form.component.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltevo.android.R;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.FormUtils;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.oa.base.utils.RegexUtils;
import com.taltevo.android.sdk.widget.GridImageContainer;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormImageDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormImageValue;
import com.taltevo.rest.generalformv2.PostGeneralFormImageValueItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MediaInputView extends BaseComponent implements GridImageContainer.OnImageKeeperChanged, PermissionUtils.PermissionListener {

    /**
     * Request codes for startActivityForResult; onActivityResult matches them to the camera or
     * album result.
     */
    private static final int REQUEST_CODE_CAMERA   = 0;
    private static final int REQUEST_CODE_ALBUM    = 1;

    /**
     * Ids of the bottom dialog items. They are read in AttachMediaChoosenListener and are a
     * different set from the request codes above.
     */
    private static final int ATTACH_CAMERA = 0;
    private static final int ATTACH_ALBUM = 1;

    /**
     * Images keyed by int in insertion order. New entries get random keys in addImages, and
     * onImageDeleteEvent rebuilds them as 0..n-1.
     */
    private LinkedHashMap<Integer, AttachmentDTO> imageMap;

    private View mRoot;
    private TextView mTvTitle;
    private TextView mCountLimitHint;
    private View mMediaTypeChooserView;
    private GridImageContainer mImageKeeperView;

    private BottomDialog mMediaBottomDialog;
    private BottomDialog mPicBottomDialog;

    private AttachMediaChoosenListener mAttachMediaChoosenListener = new AttachMediaChoosenListener();

    /**
     * Identifies this instance as the one that opened the image viewer. refreshImageClick copies
     * it into the static sViewerOwnerToken so that only that instance acts on the viewer's delete
     * event.
     */
    private final Object mViewerToken = new Object();
    private static Object sViewerOwnerToken;

    /**
     * Metadata key under which getAttachmentDTO writes the needCompress flag and convertToImage
     * reads it back.
     */
    private final String KEY_NEED_COMPRESS = "key_need_compress";

    /**
     * File path handed to the camera as output. It is kept here because the camera result is read
     * from this path in onActivityResult.
     */
    private String currentPicturePath;

    private int mAttachmentNumLimit = 9;//附件的数量限制
    /**
     * Per-file size limit passed to the album picker. It stays at Integer.MAX_VALUE unless the
     * field extra sets limitPerSize.
     */
    private int mLimitPerSize = Integer.MAX_VALUE;
    /**
     * Starts as TEXT, so getAttachments returns null until addImages switches it to IMAGE.
     */
    private String mMediaFileType = PostContentType.TEXT.getCode();

    public MediaInputView(Context context, FormLayoutController controller, GeneralFormFieldDTO formFieldDTO) {
        super(context, controller, formFieldDTO);
        this.imageMap = new LinkedHashMap<>();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(DeleteImageEvent event){
        // Acts only when this instance opened the viewer. Another MediaInputView on the same form
        // receives the same event but its token does not match.
        if (event != null && sViewerOwnerToken == mViewerToken){
            ArrayList<Image> images;
            if (event.getImages() == null){
                images = new ArrayList<>();
            }else {
                images = event.getImages();
            }

            // The map is cleared and refilled in the viewer's order. A null image is skipped but
            // still uses up its index, so for example three images with a null in the middle give
            // keys 0 and 2.
            LinkedHashMap<Integer, AttachmentDTO> imageMap = mImageKeeperView.getRealImageMap();
            int count = images.size();
            imageMap.clear();
            if (count > 0){
                for (int i = 0; i < count; i++){
                    Image image = images.get(i);
                    if (null != image){
                        //key需要重新计算，避免位置错位
                        AttachmentDTO attachmentDTO = getAttachmentDTO(image);
                        imageMap.put(i, attachmentDTO);
                    }
                }
            }else {
                // Once no images are left, the empty grid is hidden and the add tile is shown
                // again.
                mMediaTypeChooserView.setVisibility(View.VISIBLE);
                mImageKeeperView.setVisibility(View.GONE);
            }
            mImageKeeperView.notifyImageChanged();
            updateLimitHint();
            refreshImageClick();
        }
    }

    @Override
    public View createView() {
        mRoot = mLayoutInflator.inflate(R.layout.form_component_input_media, null, false);
        mCountLimitHint = mRoot.findViewById(R.id.tv_count_limit);
        mTvTitle = mRoot.findViewById(R.id.tv_title);
        mMediaTypeChooserView = mRoot.findViewById(R.id.media_type_chooser);
        mMediaTypeChooserView.setLayoutParams(getDefaultLayoutParams());

        // The required flag is passed along so the title shows whether the field must be filled.
        FormUtils.formatTitle(mTvTitle, mFormFieldDTO.getFieldName(), mIsRequire);

        mImageKeeperView = mRoot.findViewById(R.id.image_showcase);
        // The grid is bound to the map before any images are added, so the images that addImages
        // puts in from the stored value are shown on the first layout.
        mImageKeeperView.setImageMap(imageMap, this);

        // Reads the count and size limits from the field's extra JSON. A missing value or a parse
        // failure keeps the defaults of 9 images and no size limit.
        try {
            String fieldStr = mFormFieldDTO.getFieldExtra();
            GeneralFormImageDTO formDTO = GsonHelper.fromJson(fieldStr, GeneralFormImageDTO.class);
            if (formDTO.getLimitCount() != null) {
                mAttachmentNumLimit = formDTO.getLimitCount();
            }
            if (formDTO.getLimitPerSize() != null) {
                mLimitPerSize = formDTO.getLimitPerSize();
            }
        } catch (Exception e) {
        }
        // Restores images saved earlier from the field value, the same JSON that getInput writes.
        // Each item's url becomes urlPath, so getAttachmentDTO treats it as a remote image when it
        // matches the URL pattern.
        try {
            String fieldStr = mFormFieldDTO.getFieldValue();
            PostGeneralFormImageValue formDTO = GsonHelper.fromJson(fieldStr, PostGeneralFormImageValue.class);
            if (formDTO != null) {
                List<PostGeneralFormImageValueItem> items = formDTO.getFiles();
                if (items != null) {
                    ArrayList<Image> list = new ArrayList<>();
                    for (PostGeneralFormImageValueItem item : items) {
                        Image image = new Image();
                        image.fileName = item.getFileName();
                        image.uri = item.getUri();
                        image.urlPath = item.getUrl();
                        list.add(image);
                    }
                    addImages(list);
                }
            }
        } catch (Exception e) {
        }

        // The hint runs after restoring so it shows the restored count. initListeners runs last,
        // so click handling and EventBus start only once the views exist.
        updateLimitHint();
        initListeners();
        return mRoot;
    }


    @Override
    public void onDestroy() {
        // Undoes the registration made in initListeners so the bus stops delivering delete events
        // to this view.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListeners(){
        mMediaTypeChooserView.setOnClickListener(mMildClickListener);
        // The isRegistered check lets createView run more than once without a second registration,
        // which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Makes the add tile a square a quarter of the usable width. Four tiles fit in a row with
     * three 4dp gaps between them.
     */
    private LinearLayout.LayoutParams getDefaultLayoutParams(){
        ViewGroup.MarginLayoutParams layoutParams = null;
        if (mRoot.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            layoutParams = (ViewGroup.MarginLayoutParams) mRoot.getLayoutParams();
        }
        // Margins count as zero when the root has no MarginLayoutParams.
        int layoutMleft = (layoutParams == null ? 0 : (layoutParams.leftMargin + layoutParams.rightMargin));
        // Example: a 1080px display with no margins or padding, where 4dp is 12px, gives 1080 - 36
        // = 1044, so each tile is 261px square.
        int contentWidth = DensityUtils.displayWidth(mContext) - layoutMleft - mRoot.getPaddingLeft() - mRoot.getPaddingRight() - StaticUtils.dpToPixel(4) * 3;
        int childWidth = contentWidth / 4;
        return new LinearLayout.LayoutParams(childWidth, childWidth);
    }

    @Override
    public void onImageKeeperChanged() {
        // 监听图片数量的变化
        updateLimitHint();

        // When the grid reports no images, the add tile replaces the empty grid.
        if (getImageCount() == 0) {
            mMediaTypeChooserView.setVisibility(View.VISIBLE);
            mImageKeeperView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onImageKeeperAddClicked() {
        //添加图片
        if (null == mPicBottomDialog){
            ArrayList<BottomDialogItem> picDialogItems = new ArrayList<>();
            picDialogItems.add(new BottomDialogItem(ATTACH_ALBUM, R.string.picture_album));
            picDialogItems.add(new BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera));
            mPicBottomDialog = new BottomDialog(mContext, picDialogItems, mAttachMediaChoosenListener);
        }
        mPicBottomDialog.show();
    }

    /**
     * Returns 0 before createView has bound the grid.
     */
    private int getImageCount() {
        if (mImageKeeperView == null) {
            return 0;
        } else {
            return mImageKeeperView.getRealMapSize();
        }
    }

    private class AttachMediaChoosenListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem bottomDialogItem) {
            // The count is read at click time, so the limit check sees images added or removed
            // since the dialog opened.
            int count = getImageCount();
            switch (bottomDialogItem.id) {
                case ATTACH_CAMERA : {//拍照上传图片
                    // Without permission the request is made and nothing else happens. Request
                    // code 4 brings the flow back to the camera branch of onPermissionGranted.
                    if (!PermissionUtils.hasPermissionForCamera(mContext)){
                        requestPermissions(4, PermissionUtils.PERMISSION_CAMERA);
                        break;
                    }
                    if (count < mAttachmentNumLimit) {
                        currentPicturePath = FileManager.createImagePath(mContext);
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                        // The camera writes to a provider Uri built from the path. The path itself
                        // is kept for onActivityResult.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(mContext, currentPicturePath));
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    } else {
                        ToastManager.showToastShort(mContext, mContext.getString(R.string.forum_attach_picture_num, mAttachmentNumLimit));
                    }
                }
                break;
                case ATTACH_ALBUM : {
                    if (!PermissionUtils.hasPermissionForStorage(mContext)){
                        // Request code 2 brings the flow back to the album branch of
                        // onPermissionGranted.
                        requestPermissions(2, PermissionUtils.PERMISSION_STORAGE);
                        break;
                    }
                    if (count < mAttachmentNumLimit) {
                        Intent intent = new Intent(mContext, ImageChooserActivity.class);
                        // The picker is asked only for the remaining slots. For example, with a
                        // limit of 9 and 3 images it is asked for 6.
                        intent.putExtra("img_request_num", mAttachmentNumLimit - count);
                        intent.putExtra("img_size_limit", mLimitPerSize);
                        startActivityForResult(intent, REQUEST_CODE_ALBUM);
                    } else {
                        ToastManager.showToastShort(mContext, mContext.getString(R.string.forum_attach_picture_num, mAttachmentNumLimit));
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed result is reported as not handled and changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }

        switch (requestCode) {
            case REQUEST_CODE_CAMERA: {
                ArrayList<Image> images = new ArrayList<>();
                // The camera returns no list, so the image is built from the path saved before the
                // camera was launched.
                images.add(new Image(currentPicturePath));
                addImages(images);
                updateLimitHint();
            }
            return true;
            case REQUEST_CODE_ALBUM: {
                // A null album result drops through to return false, which is the same as not
                // handling it.
                if (data != null) {
                    ArrayList<Image> images = data.getParcelableArrayListExtra("files");
                    addImages(images);
                    updateLimitHint();
                    return true;
                }
            }
            break;
        }
        return false;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)){
            return true;
        }
        return super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A null or empty list returns early, so the media type, visibility and click bindings are
     * left as they were.
     */
    private void addImages(ArrayList<Image> images) {
        if (images == null || images.size() == 0) {
            return;
        }
        Image image;
        for (int i = 0; i < images.size(); i++) {
            image = images.get(i);
            if (null != image){
                // The keys are random ints, and because the map is a LinkedHashMap the display
                // order follows the order in which images were added. A key already in the map is
                // not overwritten.
                int key = UUID.randomUUID().hashCode();
                if (!imageMap.containsKey(key)){
                    //key需要重新计算，避免位置错位
                    AttachmentDTO attachmentDTO = getAttachmentDTO(image);
                    imageMap.put(key, attachmentDTO);
                }
            }
        }
        // Switching the type to IMAGE lets getAttachments return the map's values from now on.
        mMediaFileType = PostContentType.IMAGE.getCode();
        mImageKeeperView.setVisibility(View.VISIBLE);
        mImageKeeperView.notifyImageChanged();
        mMediaTypeChooserView.setVisibility(View.GONE);
        // Touch handlers are bound again because new grid children now match new positions.
        refreshImageClick();
    }

    /**
     * Binds a preview handler to each grid child that has an attachment. The children are matched
     * to attachments by index, so the grid's first children must be the images in map order.
     */
    private void refreshImageClick() {
        ArrayList<AttachmentDTO> attachments = getAttachments();
        //图片预览
        if (null != attachments && attachments.size() > 0) {
            int count = attachments.size();
            for (int i = 0; i < count; i++) {
                View view = mImageKeeperView.getChildAt(i);
                // The loop index is copied into an effectively final local so the anonymous
                // listener can capture it as the starting position in the viewer.
                int position = i;
                view.findViewById(R.id.preview).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // The attachment list is rebuilt when the image is touched, not when
                            // the handler is bound, so the viewer sees the current images.
                            ArrayList<AttachmentDTO> attachmentDTOList = getAttachments();
                            int imageCount = attachmentDTOList.size();
                            ArrayList<Image> images = new ArrayList<>();
                            AttachmentDTO attachmentDTO;
                            for (int j = 0; j < imageCount; j++) {
                                attachmentDTO = attachmentDTOList.get(j);
                                String uri = attachmentDTO.getContentUri();
                                String url = attachmentDTO.getContentUrl();
                                String fileName = attachmentDTO.getFileName();
                                Image image = new Image();
                                image.fileName = fileName;
                                image.uri = uri;
                                // A remote url is shown in preference to the local uri. An
                                // attachment that has neither is left out of the viewer list.
                                if (!TextUtils.isEmpty(url)) {
                                    image.urlPath = url;
                                    images.add(image);
                                } else if (!TextUtils.isEmpty(uri)) {
                                    image.urlPath = uri;
                                    images.add(image);
                                }
                            }
                            // Claims the viewer before opening it, so the delete event coming back
                            // from the viewer is handled by this instance only.
                            sViewerOwnerToken = mViewerToken;
                            ImageViewerActivity.activeActivity(view.getContext(), images, position, 2);
                        }
                        // Returning true consumes every touch on the preview, not only
                        // ACTION_DOWN.
                        return true;
                    }
                });
            }
        }
    }

    //文件列表
    public ArrayList<AttachmentDTO> getAttachments() {
        // For IMAGE it also refreshes the imageMap field from the grid and returns a new list of
        // the values in map order.
        PostContentType type = PostContentType.fromCode(mMediaFileType);
        switch (type) {
            case IMAGE:
                imageMap = mImageKeeperView.getRealImageMap();
                return new ArrayList<>(imageMap.values());
            case TEXT:
            default: {
                return null;
            }
        }
    }

    private AttachmentDTO getAttachmentDTO(Image image){
        AttachmentDTO attachmentDTO = new AttachmentDTO();
        if (null != image){
            String urlPath = image.urlPath;
            boolean checkWebUrl = RegexUtils.isURL(urlPath);
            String fileName = image.fileName;
            // Remote image: the web address becomes the content url and any uri the image carries
            // is kept. For a local image the path itself becomes the content uri.
            if (checkWebUrl) {
                //网络图片
                attachmentDTO.setContentUrl(urlPath);
                attachmentDTO.setContentUri(image.uri);
            }else {
                //本地图片
                attachmentDTO.setContentUri(urlPath);
            }
            attachmentDTO.setFileName(fileName);
            // The needCompress flag travels in the metadata JSON, so convertToImage can rebuild it
            // when the image is uploaded.
            JSONObject metaObject = new JSONObject();
            metaObject.put(KEY_NEED_COMPRESS,image.needCompress);
            attachmentDTO.setMetadata(metaObject.toString());
        }
        // The content type is set to IMAGE even when the image is null, in which case no other
        // field is filled.
        attachmentDTO.setContentType(PostContentType.IMAGE.getCode());
        return attachmentDTO;
    }

    private void updateLimitHint() {
        int count = mImageKeeperView.getRealMapSize();
        // Fills the form_count_limit string with the current count and the limit.
        mCountLimitHint.setText(mContext.getString(R.string.form_count_limit, count, mAttachmentNumLimit));
        // Every change to the count posts this event so that listeners on the form can react to
        // the new input.
        EventBus.getDefault().post(new FormInputUpdateEvent());
    }

    @Override
    public CheckResult checkInput(boolean checkNeedInput) {
        // 这里空数组不能去
        ArrayList<AttachmentDTO> imageAttachments = getAttachments();
        // A null or empty attachment list fails a required field before the base check runs.
        if (mIsRequire && CollectionUtils.isEmpty(imageAttachments)) {
            return new CheckResult(true, false, mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName()));
        }
        return super.checkInput(checkNeedInput);
    }

    private Image convertToImage(AttachmentDTO attachmentDTO) {
        Image image = new Image();
        // urlPath takes the content uri, which is the local path for local images and the key used
        // by getInput to look up uploads.
        image.urlPath = attachmentDTO.getContentUri();
        String metaData = attachmentDTO.getMetadata();
        try {
            // If the metadata cannot be parsed, needCompress keeps the Image default.
            JSONObject metaObject = new JSONObject(metaData);
            //有些从服务获取的AttachmentDTO中就没有该字段
            image.needCompress = metaObject.getBoolean(KEY_NEED_COMPRESS,false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return image;
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        PostGeneralFormImageValue vv = new PostGeneralFormImageValue();
        List<PostGeneralFormImageValueItem> itemList = new ArrayList<>();
        List<AttachmentDTO> list = getAttachments();
        // The files list is always set, even when empty, so an empty field writes an empty files
        // list instead of keeping its old value.
        if (CollectionUtils.isNotEmpty(list)) {
            for (AttachmentDTO dto : list) {
                if (dto == null) {
                    continue;
                }
                PostGeneralFormImageValueItem item = new PostGeneralFormImageValueItem();
                item.setFileName(dto.getFileName());
                item.setUri(dto.getContentUri());
                Image image = convertToImage(dto);
                // Looks up the upload result by the local uri. If nothing was uploaded for it, the
                // existing content url is kept.
                UploadedUri uploadedUri = mFormLayoutController.getAttachmentUriUrlMaps().get(image.urlPath);
                item.setUrl(uploadedUri == null ? dto.getContentUrl() : uploadedUri.getUrl());
                itemList.add(item);
            }
        }
        vv.setFiles(itemList);
        // Writes the same JSON shape that createView reads, so a saved value restores the same
        // images.
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(vv));
        return mFormFieldDTO;
    }

    @Override
    public List<Image> getWaitingUploadImages() {
        List<AttachmentDTO> list = getAttachments();
        if (CollectionUtils.isNotEmpty(list)) {
            List<Image> imageList = new ArrayList<>();
            for (AttachmentDTO dto: list) {
                if (dto == null) {
                    continue;
                }
                if (!dto.getContentUri().startsWith("cs://")) {
                    imageList.add(convertToImage(dto));
                }
            }
            return imageList;
        }
        // With no attachments, the base class supplies the result.
        return super.getWaitingUploadImages();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        int count = getImageCount();
        // The cases match the request codes used in AttachMediaChoosenListener: 2 for storage and
        // 4 for camera. The count is checked again at grant time before the same action is
        // started.
        switch (requestCode){
            case 2:{
                if (count < mAttachmentNumLimit) {
                    // Like the click path, this one passes img_size_limit, so the
                    // per-size limit is sent after a permission grant.
                    Intent intent = new Intent(mContext, ImageChooserActivity.class);
                    intent.putExtra("img_request_num", mAttachmentNumLimit - count);
                    intent.putExtra("img_size_limit", mLimitPerSize);
                    startActivityForResult(intent, REQUEST_CODE_ALBUM);
                } else {
                    ToastManager.showToastShort(mContext, mContext.getString(R.string.forum_attach_picture_num, mAttachmentNumLimit));
                }
            }break;
            case 4:{
                if (count < mAttachmentNumLimit) {
                    // As in the click path, the path is stored so onActivityResult can read the
                    // picture the camera wrote.
                    currentPicturePath = FileManager.createImagePath(mContext);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(mContext, currentPicturePath));
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    ToastManager.showToastShort(mContext, mContext.getString(R.string.forum_attach_picture_num, mAttachmentNumLimit));
                }
            }break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * This field is set when the instance is built and before createView runs, so initListeners
     * can attach it.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.media_type_chooser:{
                    //添加图片
                    mTvTitle.requestFocus();
                    // Built on first click and reused. Its items match the add cell's dialog and
                    // use the same listener.
                    if (null == mMediaBottomDialog){
                        ArrayList<BottomDialogItem> bottomDialogItems = new ArrayList<>();
                        bottomDialogItems.add(new BottomDialogItem(ATTACH_ALBUM, R.string.picture_album));
                        bottomDialogItems.add(new BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera));

                        mMediaBottomDialog = new BottomDialog(mContext, bottomDialogItems, mAttachMediaChoosenListener);
                    }
                    mMediaBottomDialog.show();
                }break;
            }
        }
    };
}
