/*
 * Drives the crop screen with a real 40×20 PNG source and a target file, passing both Uris and a
 * 1:1 aspect through intent extras. After a rotate, the clock is advanced and apply is pressed.
 * The test then expects RESULT_OK, the target's absolute path under "result-path", a non-empty
 * file at that path, and the screen finishing.
 */
package com.taltevo.android.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.taltevo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Cropping a picked image: rotate, then confirm writes the cropped image and hands back its path.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCropActivityTest {

    @Test
    public void rotateAndConfirmWriteTheCroppedImageAndReturnItsPath() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File target = new File(dir, "cropped.jpg");
        // The extra names must match the ones the crop screen reads. The target goes in as a file
        // Uri but comes back as a plain path string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropActivity.class)
                .putExtra("cropImageUri", Uri.fromFile(source))
                .putExtra("resultPath", Uri.fromFile(target))
                .putExtra("aspectX", 1).putExtra("aspectY", 1);
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        // Idling first lets the source image load before the rotate button is pressed.
        shadowOf(Looper.getMainLooper()).idle();

        crop.findViewById(R.id.img_rotate).performClick();
        // Rotating enables original_text, showing that the screen now treats the image as changed.
        assertTrue(crop.findViewById(R.id.original_text).isEnabled());
        // Advances the main looper clock by one second so delayed work posted by the rotation runs
        // before apply is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        crop.findViewById(R.id.button_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra("result-path");
        assertEquals(target.getAbsolutePath(), path);
        // A non-zero length shows that bytes were actually written to the target, not only that
        // the path came back.
        assertTrue(new File(path).length() > 0);
        assertTrue(crop.isFinishing());
    }
}
