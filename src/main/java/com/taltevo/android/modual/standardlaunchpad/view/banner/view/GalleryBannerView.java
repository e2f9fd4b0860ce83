/*
 * A banner pager 150 dp tall whose side padding leaves the edges of the neighbouring pages
 * visible. Subclasses change the height and the inset.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner.view;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Banners;

/**
 * Banner pages as a gallery: each page inset, with the edges of its neighbours showing.
 */
public class GalleryBannerView extends BaseBannerView {

    public GalleryBannerView(Activity activity, Banners banners, LaunchPadTitleViewController titleViewController) {
        super(activity, banners, titleViewController);
    }

    @Override
    protected int getHeightDp() {
        return 150;
    }

    @Override
    protected void configPager(ViewPager viewPager) {
        // With an inset of 24 dp, each side gets 24 dp of padding and pages are 12 dp apart, since
        // inset / 2 is integer division on pixels.
        int inset = DensityUtils.dp2px(mActivity, getInsetDp());
        // If clipToPadding stayed true, the neighbours lying in the padding would be clipped away.
        viewPager.setClipToPadding(false);
        viewPager.setPadding(inset, 0, inset, 0);
        viewPager.setPageMargin(inset / 2);
    }

    /**
     * How far each page is inset from the pager's sides, in dp.
     */
    protected int getInsetDp() {
        return 24;
    }
}
