/*
 * Keeps a list of image attachments and mirrors it in a row of thumbnails. pickImages opens the
 * gallery chooser for as many pictures as the cap of nine leaves. onActivityResult turns each
 * returned Image into an IMAGE attachment whose content uri is the local path, and keeps the
 * chooser's compression choice. A tap on a thumbnail or a DeleteImageEvent removes attachments,
 * and each change redraws the row through showImages. getView builds the view once and returns the
 * same one afterwards.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;

import java.util.ArrayList;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.taltevo.android.gallery.event.DeleteImageEvent;

/**
 * The pictures attached to a post or form: "add" picks them in the gallery (through the host,
 * which may first ask for the storage and camera permissions), a tap on one drops it. Their
 * local paths are the attachments' content uris until the host uploads them.
 */
public class EditAttachments extends EditView {

    /**
     * The chooser is started by this class-name string, so the activity must exist under exactly
     * this name at run time.
     */
    private static final String IMAGE_CHOOSER = "com.taltevo.android.gallery.ImageChooserActivity";
    /**
     * onActivityResult takes only results that carry this request code.
     */
    private static final int REQUEST_CODE_ALBUM = 2001;
    /**
     * Cap on attachments; pickImages asks the chooser for at most what is left below it.
     */
    private static final int MAX_COUNT = 9;

    private final String mTagName;
    private final boolean mShowTitle;
    private final boolean mRequired;
    private final ArrayList<AttachmentDTO> mAttachments = new ArrayList<>();
    private boolean mAudioEnable = true;
    /**
     * true until a chooser result says otherwise; the latest result applies to all attachments.
     */
    private boolean mNeedCompress = true;
    private String mTitle;
    private String mMetaData;
    private View mView;
    private TextView mTvTitle;
    private LinearLayout mLayoutImages;

    public EditAttachments(String tagName, boolean showTitle) {
        this(tagName, showTitle, false);
    }

    public EditAttachments(String tagName, boolean showTitle, boolean required) {
        super(tagName);
        mTagName = tagName;
        mShowTitle = showTitle;
        mRequired = required;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // Built only once; later calls return the same view, with its listeners and images.
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_attachments, parent, false);
            mTvTitle = mView.findViewById(R.id.tv_title);
            mLayoutImages = mView.findViewById(R.id.layout_images);
            mView.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickImages();
                }
            });
            // Shows the title and any images that were set before the view existed.
            showTitle();
            showImages();
        }
        return mView;
    }

    /** Whether a voice record may be attached as well. */
    public EditAttachments setAudioEnable(boolean audioEnable) {
        mAudioEnable = audioEnable;
        return this;
    }

    public void setTitle(String title) {
        mTitle = title;
        showTitle();
    }

    public void setMetaData(String metaData) {
        mMetaData = metaData;
    }

    public String getMetaData() {
        return mMetaData;
    }

    public boolean isNeedCompress() {
        return mNeedCompress;
    }

    public ArrayList<AttachmentDTO> getAttachments() {
        return mAttachments;
    }

    private void pickImages() {
        // Seven attachments leave 2, which is passed as img_request_num; at nine or more, nothing
        // opens.
        int left = MAX_COUNT - mAttachments.size();
        if (left <= 0) {
            return;
        }
        // The app context supplies only the package for the component name.
        Intent intent = new Intent().setClassName(TaltevoApp.getContext(), IMAGE_CHOOSER);
        intent.putExtra("img_request_num", left);
        // The chosen pictures come back in onActivityResult with REQUEST_CODE_ALBUM.
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * The host got the permissions it asked for before opening the gallery: opens it now.
     */
    public void onPermissionGranted(int requestCode) {
        // requestCode is not checked, so any granted request opens the chooser.
        pickImages();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other requests, a cancelled pick or missing data are ignored, and the list stays as it
        // was.
        if (requestCode != REQUEST_CODE_ALBUM || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // A null "files" extra adds nothing, but the row is still redrawn.
        ArrayList<Image> files = data.getParcelableArrayListExtra("files");
        // When the extra is missing, compression defaults to on.
        mNeedCompress = data.getBooleanExtra("need_compress", true);
        if (files != null) {
            for (Image image : files) {
                AttachmentDTO attachment = new AttachmentDTO();
                attachment.setContentType(PostContentType.IMAGE.getCode());
                attachment.setContentUri(image.urlPath);
                // New pictures are added after the ones already there.
                mAttachments.add(attachment);
            }
        }
        showImages();
    }

    private void showTitle() {
        if (mTvTitle != null) {
            // Visibility follows mShowTitle only; a shown title with no text set stays blank.
            mTvTitle.setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
            mTvTitle.setText(mTitle);
        }
    }

    private void showImages() {
        mLayoutImages.removeAllViews();
        // 64 dp in pixels: at density 2.0 the squares are 128 px.
        int size = (int) (64 * mLayoutImages.getResources().getDisplayMetrics().density);
        // The row is rebuilt from scratch each time, so it always matches mAttachments.
        for (final AttachmentDTO attachment : mAttachments) {
            NetworkImageView imageView = new NetworkImageView(mLayoutImages.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RequestManager.applyPortrait(imageView, "file://" + attachment.getContentUri());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap drops the attachment this thumbnail was made for, then redraws the
                    // row.
                    mAttachments.remove(attachment);
                    showImages();
                }
            });
            mLayoutImages.addView(imageView, new LinearLayout.LayoutParams(size, size));
        }
    }

    @Override
    public String getTagName() {
        return mTagName;
    }

    @Override
    public boolean isEmpty() {
        // Follows the list alone, whether or not the field is required.
        return mAttachments.isEmpty();
    }

    @Override
    public boolean checkValid() {
        // Required and empty: a toast shows the title with a fixed suffix, and validation fails; a
        // null title leaves only the suffix.
        if (mRequired && mAttachments.isEmpty()) {
            ToastManager.showToastShort(TaltevoApp.getContext(), (mTitle == null ? "" : mTitle) + "必填");
            return false;
        }
        return true;
    }

    /**
     * Pictures were deleted in the viewer: keeps only the attachments whose pictures are left.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(DeleteImageEvent event) {
        // Paths of the pictures the viewer still shows.
        ArrayList<String> left = new ArrayList<>();
        for (Image image : event.getImages()) {
            left.add(image.urlPath);
        }
        // Walks backwards so that removing index i does not shift the indices still to visit: [a,
        // b, c] with [a, c] left removes b.
        for (int i = mAttachments.size() - 1; i >= 0; i--) {
            if (!left.contains(mAttachments.get(i).getContentUri())) {
                mAttachments.remove(i);
            }
        }
        // The event can arrive before getView; then only the list changes, and getView draws the
        // row later.
        if (mLayoutImages != null) {
            showImages();
        }
    }
}
