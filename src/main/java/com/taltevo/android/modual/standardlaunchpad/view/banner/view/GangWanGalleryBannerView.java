/*
 * A gallery banner 180 dp tall with a 16 dp inset. Through GalleryBannerView's configPager this
 * gives 16 dp of padding on each side and an 8 dp page margin.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner.view;

import android.app.Activity;

import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Banners;

/**
 * The gallery banner of namespace 999922: taller pages, set closer to the sides.
 */
public class GangWanGalleryBannerView extends GalleryBannerView {

    public GangWanGalleryBannerView(Activity activity, Banners banners, LaunchPadTitleViewController titleViewController) {
        super(activity, banners, titleViewController);
    }

    @Override
    protected int getHeightDp() {
        return 180;
    }

    /**
     * This is read during the base constructor, so it must not depend on fields of this class.
     */
    @Override
    protected int getInsetDp() {
        return 16;
    }
}
