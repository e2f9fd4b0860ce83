/*
 * The constructor builds a ViewPager, sizes it from the subclass's height, and lets the subclass
 * set it up through configPager. The pager is backed by an adapter over an internal copy of the
 * banner list, which bindData replaces before notifying the adapter. Each page is a network image
 * of the banner's poster path, and tapping it opens the banner detail. Banners and the title
 * controller are kept for subclasses; this class does not read them.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.standardlaunchpad.view.banner.BannerUtils;
import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.banner.BannerDTO;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Banners;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through banner posters; tapping one opens its detail. Subclasses set how a page sits in
 * the pager through its height and the margins between pages.
 */
public abstract class BaseBannerView {
    protected final Activity mActivity;
    protected final Banners mBanners;
    protected final LaunchPadTitleViewController mTitleViewController;
    protected final ViewPager mViewPager;
    private final List<BannerDTO> mBannerDTOs = new ArrayList<>();

    public BaseBannerView(Activity activity, Banners banners, LaunchPadTitleViewController titleViewController) {
        mActivity = activity;
        mBanners = banners;
        mTitleViewController = titleViewController;
        // getHeightDp and configPager run here, before any subclass constructor body. Overrides
        // may therefore use only fields this class has already set, such as mActivity.
        mViewPager = new ViewPager(activity);
        mViewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(activity, getHeightDp())));
        // mAdapter is a field initializer, so it has already run by this point even though it is
        // declared further down.
        mViewPager.setAdapter(mAdapter);
        configPager(mViewPager);
    }

    /**
     * The pager's height in dp.
     */
    protected abstract int getHeightDp();

    /**
     * Sets the pager's page margins and padding.
     */
    protected abstract void configPager(ViewPager viewPager);

    public View getView() {
        return mViewPager;
    }

    /**
     * Copying the list means later changes to the caller's list do not reach the pager; a null
     * list gives an empty pager.
     */
    public void bindData(List<BannerDTO> bannerDTOs) {
        mBannerDTOs.clear();
        if (bannerDTOs != null) {
            mBannerDTOs.addAll(bannerDTOs);
        }
        mAdapter.notifyDataSetChanged();
    }

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mBannerDTOs.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the image view itself, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final BannerDTO bannerDTO = mBannerDTOs.get(position);
            NetworkImageView imageView = new NetworkImageView(mActivity);
            imageView.setScaleType(NetworkImageView.ScaleType.CENTER_CROP);
            RequestManager.applyPortrait(imageView, bannerDTO.getPosterPath());
            imageView.setOnClickListener(v -> BannerUtils.gotoBannerDetail(mActivity, bannerDTO));
            // ViewPager expects instantiateItem to add the page to the container itself; without
            // this line the page is never shown.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so new banners replace the old images even at the same positions.
            return POSITION_NONE;
        }
    };
}
