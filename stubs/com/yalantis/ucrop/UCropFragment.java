package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for uCrop's UCropFragment: shows the source image (rotated and zoomed as asked) and, on
 * cropAndSaveImage(), crops it: the largest centred frame of the aspect ratio (or the image's own),
 * made smaller by the zoom, brought within the largest result size, written to the output uri in the
 * chosen format. The host (a UCropFragmentCallback) gets the result. Zoom follows a pinch where the
 * options allow scaling, and the scale listener hears each zoom, the first at layout.
 */
public class UCropFragment extends Fragment {
    public interface ScaleListener {
        void changeState(float scale);
    }

    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            this.mResultCode = resultCode;
            this.mResultData = data;
        }
    }

    private static final float MAX_SCALE = 10f;

    private UCropFragmentCallback callback;
    private ScaleListener scaleListener;
    private ImageView imageView;
    private Bitmap source;
    private float angle;
    private float scale = 1f;

    public static UCropFragment newInstance(Bundle bundle) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setScaleListener(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        callback = (UCropFragmentCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try {
            source = decode(requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI));
        } catch (IOException | RuntimeException e) {
            finish(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
            return imageView;
        }
        int[] gestures = requireArguments().getIntArray(UCrop.Options.EXTRA_ALLOWED_GESTURES);
        if (gestures == null || (gestures[0] & 1) != 0) {
            ScaleGestureDetector detector = new ScaleGestureDetector(inflater.getContext(),
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector d) {
                            setScale(scale * d.getScaleFactor());
                            return true;
                        }
                    });
            imageView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        }
        show();
        imageView.post(() -> setScale(scale));
        return imageView;
    }

    public void rotateByAngle(float delta) {
        angle = (angle + delta) % 360;
        show();
    }

    public void resetRotation() {
        angle = 0;
        show();
    }

    public void resetScale() {
        setScale(1f);
    }

    /**
     * Crops on the calling thread, so both callbacks come before this returns; uCrop crops in a
     * background task and reports later.
     */
    public void cropAndSaveImage() {
        Bundle args = requireArguments();
        Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        callback.loadingProgress(true);
        try {
            Bitmap image = rotated();
            float ratioX = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X);
            float ratioY = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y);
            float ratio = ratioX > 0 && ratioY > 0 ? ratioX / ratioY : (float) image.getWidth() / image.getHeight();
            float width = image.getWidth();
            float height = width / ratio;
            if (height > image.getHeight()) {
                height = image.getHeight();
                width = height * ratio;
            }
            width /= scale;
            height /= scale;
            int maxX = args.getInt(UCrop.EXTRA_MAX_SIZE_X);
            int maxY = args.getInt(UCrop.EXTRA_MAX_SIZE_Y);
            float resize = maxX > 0 && maxY > 0 ? Math.min(1f, Math.min(maxX / width, maxY / height)) : 1f;
            Matrix matrix = new Matrix();
            matrix.setScale(resize, resize);
            Bitmap cropped = Bitmap.createBitmap(image, Math.round((image.getWidth() - width) / 2),
                    Math.round((image.getHeight() - height) / 2), Math.max(1, Math.round(width)),
                    Math.max(1, Math.round(height)), matrix, true);
            String formatName = args.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
            Bitmap.CompressFormat format = formatName == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);
            try (OutputStream out = ContentResolver.SCHEME_FILE.equals(output.getScheme())
                    ? new FileOutputStream(output.getPath()) : requireContext().getContentResolver().openOutputStream(output)) {
                if (out == null || !cropped.compress(format, 90, out)) {
                    throw new IOException("Cannot write " + output);
                }
            }
            // The result carries only the output uri; uCrop's result also carries the crop's
            // aspect ratio, size and offset.
            finish(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            finish(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
    }

    private Bitmap decode(Uri uri) throws IOException {
        try (InputStream in = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : requireContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot read " + uri);
            }
            return bitmap;
        }
    }

    private Bitmap rotated() {
        if (angle == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private void show() {
        if (imageView != null && source != null) {
            imageView.setImageBitmap(rotated());
        }
    }

    private void setScale(float newScale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        if (imageView != null) {
            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
        }
        if (scaleListener != null) {
            scaleListener.changeState(scale);
        }
    }

    private void finish(int resultCode, Intent data) {
        callback.loadingProgress(false);
        callback.onCropFinish(new UCropResult(resultCode, data));
    }
}
