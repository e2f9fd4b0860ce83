/*
 * Exercises image picking end to end against a provider registered under the media store
 * authority. Pictures answers every query with the same three paths in two folders, so the album
 * list should hold two entries. The test then opens the grid for the first folder listed by the
 * Util helper and expects apply to be disabled while nothing is chosen. It ticks both images
 * through the grid's private item listener by reflection, applies, and reads the picked images
 * from the result intent. The first picked image must keep the provider's row order.
 */
package com.taltevo.android.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.gallery.module.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Picking images: the albums of the host's pictures, then a grid of one album to pick from.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageChooserActivityTest {

    /** The host's picture store: three pictures in two folders, newest first. */
    public static class Pictures extends ContentProvider {
        /**
         * Returning true marks the provider as loaded, so queries are routed to it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored, so every query gets these same rows in
            // one DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            // Two paths share the Camera folder and one sits in Screenshots, which yields two
            // albums; c before b keeps the newest-first order.
            cursor.addRow(new Object[] {"/sdcard/DCIM/Camera/c.jpg"});
            cursor.addRow(new Object[] {"/sdcard/DCIM/Camera/b.jpg"});
            cursor.addRow(new Object[] {"/sdcard/Pictures/Screenshots/a.png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider operations are not used here and return null or zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void albumsComeFromThePictureStoreAndTheGridReturnsThePickedImages() throws Exception {
        // Registration must come before the chooser is built, because its first media query
        // happens during setup.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        ImageChooserActivity chooser = Robolectric.buildActivity(ImageChooserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageChooserActivity.class)).setup().get();
        RecyclerView albums = chooser.findViewById(R.id.image_multi_chooser_list);
        // Two albums follow from the two distinct folders in Pictures.
        assertEquals(2, albums.getAdapter().getItemCount());

        // The grid opens for the first folder that the helper lists, which the counts below expect
        // to be the two-picture Camera folder.
        ImageChooserGridActivity.activeActivity(chooser, 9, Integer.MAX_VALUE, true,
                new com.taltevo.android.sdk.widget.multiimagechooser.Util(chooser).localImgFileList().get(0));
        Intent gridIntent = shadowOf(chooser).getNextStartedActivity();
        ImageChooserGridActivity grid = Robolectric.buildActivity(ImageChooserGridActivity.class, gridIntent).setup().get();
        RecyclerView images = grid.findViewById(R.id.recyclerview);
        assertEquals(2, images.getAdapter().getItemCount());
        // Apply starts disabled because no image is checked yet.
        assertEquals(false, grid.findViewById(R.id.button_apply).isEnabled());

        // The item listener is reachable only through this private field, so reflection reads it
        // and calls onCheckViewClicked for positions 0 and 1. Renaming the field or the method
        // breaks this test only when it runs.
        java.lang.reflect.Field field = ImageChooserGridActivity.class.getDeclaredField("mItemOptionsListener");
        field.setAccessible(true);
        Object listener = field.get(grid);
        java.lang.reflect.Method check = listener.getClass().getMethod("onCheckViewClicked", int.class);
        check.invoke(listener, 0);
        check.invoke(listener, 1);
        // Lets the check updates posted to the main looper run, so apply is enabled before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewById(R.id.button_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        ArrayList<Image> picked = shadowOf(grid).getResultIntent().getParcelableArrayListExtra(ImageChooserActivity.KEY_FILES);
        assertEquals(2, picked.size());
        // The first picked entry is c.jpg, the provider's first row.
        assertEquals("/sdcard/DCIM/Camera/c.jpg", picked.get(0).urlPath);
    }
}
