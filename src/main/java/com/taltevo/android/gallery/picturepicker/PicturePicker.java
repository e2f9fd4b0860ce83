/*
 * Runs the system camera or album picker as a hidden step between the caller and an output file.
 * action packs the type, output size, aspect and path into the intent; onCreate starts the system
 * picker once; onActivityResult loads the returned bitmap, and save crops, scales and writes it.
 * Every path through onActivityResult finishes the activity, and only a successful write sets
 * RESULT_OK, so a cancelled or failed pick leaves the default RESULT_CANCELED.
 */
package com.taltevo.android.gallery.picturepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo or picks one from the album, cuts it to the aspect aspectX:aspectY (from the
 * middle), scales it to outputX x outputY and writes it as JPEG to outputPath; the caller gets
 * RESULT_OK once the file is there.
 */
public class PicturePicker extends AppCompatActivity {
    /**
     * Sent as the enum's name and compared by name in onCreate; a missing or unknown value falls
     * back to the album.
     */
    public enum TYPE {
        TYPE_CAMERA, TYPE_ALBUM
    }

    private static final String KEY_TYPE = "type";
    private static final String KEY_OUTPUT_X = "output_x";
    private static final String KEY_OUTPUT_Y = "output_y";
    private static final String KEY_ASPECT_X = "aspect_x";
    private static final String KEY_ASPECT_Y = "aspect_y";
    private static final String KEY_OUTPUT_PATH = "output_path";
    private static final int REQUEST_CODE_PICK = 1;

    public static void action(Activity activity, int requestCode, TYPE type, int outputX, int outputY,
                              int aspectX, int aspectY, String outputPath) {
        Intent intent = new Intent(activity, PicturePicker.class);
        intent.putExtra(KEY_TYPE, type.name());
        intent.putExtra(KEY_OUTPUT_X, outputX);
        intent.putExtra(KEY_OUTPUT_Y, outputY);
        intent.putExtra(KEY_ASPECT_X, aspectX);
        intent.putExtra(KEY_ASPECT_Y, aspectY);
        intent.putExtra(KEY_OUTPUT_PATH, outputPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the picker is already running and its result still arrives in
        // onActivityResult, so starting it again would open a second picker.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick;
        if (TYPE.TYPE_CAMERA.name().equals(getIntent().getStringExtra(KEY_TYPE))) {
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
        }
        try {
            startActivityForResult(pick, REQUEST_CODE_PICK);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Short-circuits: load and save run only for this request with RESULT_OK and non-null
        // data, and RESULT_OK is passed on only when save wrote the file.
        if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK && data != null && save(load(data))) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Prefers the returned content URI; BitmapFactory returns null for data it cannot decode, and
     * save then returns false.
     */
    private Bitmap load(Intent data) {
        if (data.getData() != null) {
            try (InputStream input = getContentResolver().openInputStream(data.getData())) {
                return BitmapFactory.decodeStream(input);
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
                return null;
            }
        }
        // a camera without an output file hands back its picture as "data"
        Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
        return thumbnail instanceof Bitmap ? (Bitmap) thumbnail : null;
    }

    private boolean save(Bitmap bitmap) {
        String outputPath = getIntent().getStringExtra(KEY_OUTPUT_PATH);
        if (bitmap == null || outputPath == null) {
            return false;
        }
        // Aspect values below 1 are read as 1, which also keeps the divisions below from dividing
        // by zero.
        int aspectX = Math.max(1, getIntent().getIntExtra(KEY_ASPECT_X, 1));
        int aspectY = Math.max(1, getIntent().getIntExtra(KEY_ASPECT_Y, 1));
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Largest centred box of the requested aspect: 4000x3000 at 1:1 gives cropWidth min(4000,
        // 3000) = 3000 and cropHeight 3000; 3000x4000 at 16:9 gives 3000 and min(4000, 3000*9/16 =
        // 1687) = 1687.
        int cropWidth = Math.min(width, height * aspectX / aspectY);
        int cropHeight = Math.min(height, cropWidth * aspectY / aspectX);
        // Centres the box, for example x offset (4000 - 3000) / 2 = 500; max(1, ...) keeps the
        // size positive when integer division gives 0.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, Math.max(1, cropWidth), Math.max(1, cropHeight));
        // Without the extras the output keeps the cropped size; action always sets both.
        int outputX = getIntent().getIntExtra(KEY_OUTPUT_X, cropped.getWidth());
        int outputY = getIntent().getIntExtra(KEY_OUTPUT_Y, cropped.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        try (OutputStream output = new FileOutputStream(outputPath)) {
            // Writes a JPEG at quality 90, replacing any file already at outputPath, and returns
            // whether compress succeeded.
            return scaled.compress(Bitmap.CompressFormat.JPEG, 90, output);
        } catch (IOException e) {
            // A failed open or write, such as a missing folder, makes save return false, so the
            // caller gets no RESULT_OK.
            e.printStackTrace();
            return false;
        }
    }
}
