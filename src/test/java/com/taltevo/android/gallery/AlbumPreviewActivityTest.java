package com.taltevo.android.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.module.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The album preview pages through the images it is given, from the given one.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewActivityTest {

    @Test
    public void pagesThroughTheGivenImagesFromTheChosenOne() {
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image("/sdcard/DCIM/a.png"));
        images.add(new Image("/sdcard/DCIM/b.png"));
        AlbumPreviewActivity.activeActivity(from, images, 1);
        Intent intent = shadowOf(from).getNextStartedActivity();
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = preview.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void aSingleImageShowsNoIndicator() {
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AlbumPreviewActivity.activeActivity(from, "/sdcard/DCIM/a.png");
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, preview.findViewById(R.id.indicator).getVisibility());
    }
}
