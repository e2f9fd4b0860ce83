/*
 * A banner pager 160 dp tall with no padding or page margin, so each page fills the whole pager
 * width.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner.view;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Banners;

/**
 * Full-width banner pages, one at a time.
 */
public class DefaultBannerView extends BaseBannerView {

    public DefaultBannerView(Activity activity, Banners banners, LaunchPadTitleViewController titleViewController) {
        super(activity, banners, titleViewController);
    }

    @Override
    protected int getHeightDp() {
        return 160;
    }

    /**
     * Leaves the pager at its defaults: no padding and no margin between pages.
     */
    @Override
    protected void configPager(ViewPager viewPager) {
    }
}
