/*
 * Checks the album preview in two forms: started with a list and a start index, and started with a
 * single path. Each test writes real PNG files into the cache directory through picture and lets a
 * plain activity launch the preview. It then builds the preview from the intent that the launch
 * recorded. With two images it expects two pages, the given index as the current page, a visible
 * indicator, and both pages eventually holding a drawable. With one image the indicator must be
 * gone.
 */
package com.taltevo.android.gallery;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.module.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The album preview pages through the images it is given, from the given one.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewActivityTest {

    /** A picture file of the given colour, as the gallery gives its paths. */
    private static String picture(String name, int color) throws Exception {
        // A file in the application's cache directory gives a real path that the preview can
        // decode, as a gallery path would.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A small solid-colour bitmap is enough: only decodability matters, and the colours keep
        // the two files' contents distinct.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the bytes written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void pagesThroughTheGivenImagesFromTheChosenOne() throws Exception {
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(picture("a.png", Color.RED)));
        images.add(new Image(picture("b.png", Color.BLUE)));
        // Start index 1 makes b.png, the second image, the page shown first.
        AlbumPreviewActivity.activeActivity(from, images, 1);
        // activeActivity only starts an intent; the test takes that intent from the shadow and
        // builds the preview itself.
        Intent intent = shadowOf(from).getNextStartedActivity();
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();
        // Lets the pager's queued layout and adapter work run before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = preview.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.indicator).getVisibility());
        // The pictures reach the page views after setup, so this polls until both page ImageViews
        // hold a drawable instead of asserting at once.
        waitFor(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
    }

    @Test
    public void aSingleImageShowsNoIndicator() throws Exception {
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AlbumPreviewActivity.activeActivity(from, picture("a.png", Color.RED));
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The single-path overload must hide the indicator because there is nothing to page
        // through.
        assertEquals(View.GONE, preview.findViewById(R.id.indicator).getVisibility());
    }
}
