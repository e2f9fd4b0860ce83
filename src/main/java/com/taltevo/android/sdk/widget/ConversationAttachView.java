/*
 * Inflates the attach panel and wires its two buttons to start activities for a result from the
 * hosting activity. The album button opens the gallery screen by class name and asks for up to
 * ALBUM_MAX_COUNT pictures. The camera button starts the system camera and has it write into a new
 * file in the external cache. The path of that file is kept in mCameraPicturePath and saved with
 * the view state, so the activity can read it through getCameraPicturePath() when
 * REQUEST_CODE_CAMERA comes back. The context must be an Activity, since both handlers cast it.
 */
package com.taltevo.android.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.core.utils.FileProviderUtil;

import java.io.File;

/**
 * The attach panel of ZLInputView: pick pictures from the gallery (result REQUEST_CODE_ALBUM,
 * the pictures in the "files" extra) or take a photo (result REQUEST_CODE_CAMERA, the photo at
 * getCameraPicturePath()). The activity holding the input view gets the results.
 */
public class ConversationAttachView extends LinearLayout {
    public static final int REQUEST_CODE_CAMERA = 1001;
    public static final int REQUEST_CODE_ALBUM = 1002;
    /** The app's gallery screen, named because it is built after the widgets. */
    private static final String IMAGE_CHOOSER = "com.taltevo.android.gallery.ImageChooserActivity";
    private static final int ALBUM_MAX_COUNT = 9;

    /**
     * Set on each camera tap, just before the camera starts, and null until the first tap. A new
     * tap replaces it, so only the latest photo's path is kept.
     */
    private String mCameraPicturePath;

    public ConversationAttachView(Context context) {
        this(context, null);
    }

    public ConversationAttachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_conversation_attach, this);
        findViewById(R.id.tv_attach_album).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                Intent intent = new Intent().setClassName(getContext(), IMAGE_CHOOSER);
                // The chooser is asked for up to 9 pictures through this extra.
                intent.putExtra("img_request_num", ALBUM_MAX_COUNT);
                ((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE_ALBUM);
            }
        });
        findViewById(R.id.tv_attach_camera).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The millisecond timestamp gives each shot its own file name, so a new photo
                // never overwrites an earlier one.
                File file = new File(getContext().getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                mCameraPicturePath = file.getAbsolutePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes the full picture to this uri. The write grant added next
                // lets it open the uri.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(getContext(), file));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        });
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super_state", super.onSaveInstanceState());
        // Without this the path would be lost if the activity is recreated while the camera app is
        // in front, and the returned photo could not be found.
        bundle.putString("camera_picture_path", mCameraPicturePath);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only bundles built by onSaveInstanceState carry the path; any other state goes to the
        // superclass as it is.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            mCameraPicturePath = bundle.getString("camera_picture_path");
            // The superclass gets back exactly the state it produced, unwrapped from the bundle.
            super.onRestoreInstanceState(bundle.getParcelable("super_state"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    public String getCameraPicturePath() {
        return mCameraPicturePath;
    }
}
