/*
 * Shows a list of Image objects in a ViewPager, one page per picture, with an "n/total" counter
 * and an action button whose job depends on actionType. The static launchers pack the images, the
 * start index and actionType (and selectLimit when launched from a Param) into the intent extras.
 * onCreate reads these back into mImages and mParam, and every later method works on those two
 * fields. Page changes, deletions and ticks all end in updateBar, which keeps the counter and
 * button text in step with the current page. Deletions and ticks change mImages in place, are
 * posted on the default EventBus, and set the result for a caller waiting on one.
 */
package com.taltevo.android.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.utils.manager.ToastManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Pages through pictures. actionType 0 only shows them; 2 lets the shown picture be deleted (the
 * rest go out as DeleteImageEvent and, for a result, as "images"); 3 lets pictures of the chooser
 * be ticked (each tick goes out as CheckImageEvent with its grid position, at most selectLimit)
 * and "done" hands the ticked ones back as "files".
 */
public class ImageViewerActivity extends BaseFragmentActivity {
    /**
     * Compared with the "actionType" extra in onCreate, updateBar and the action button's click
     * handler.
     */
    public static final int ACTION_TYPE_VIEW = 0;
    public static final int ACTION_TYPE_DELETE = 2;
    public static final int ACTION_TYPE_CHECK = 3;
    private static final String KEY_PARAM = "param";

    /**
     * What the viewer is opened with.
     */
    public static class Param {
        public ArrayList<Image> images;
        public int index;
        public int actionType;
        public int selectLimit;
        public int sizeLimit;
        public boolean isShowOriginalBtn;
        public boolean originalEnable;
        /**
         * Any negative value makes activeActivity(Activity, Param) start the viewer without
         * waiting for a result.
         */
        public int requestCode = -1;
    }

    /**
     * The list that the pager, the counter and both actions index; deleting removes from it and
     * ticking flips isChecked on its elements.
     */
    private ArrayList<Image> mImages;
    private Param mParam;
    private ViewPager mViewPager;
    private TextView mTvIndex;
    private TextView mBtnAction;

    public static void activeActivity(Context context, ArrayList<Image> images, int index, int actionType) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtras(toBundle(images, index, actionType));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in the caller's
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The result comes from a deletion (the remaining list under "images") or from the done button
     * (the ticked list under ImageChooserActivity.KEY_FILES).
     */
    public static void activeActivityForResult(Activity activity, ArrayList<Image> images, int index, int actionType, int requestCode) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtras(toBundle(images, index, actionType));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void activeActivity(Activity activity, Param param) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        Bundle bundle = toBundle(param.images, param.index, param.actionType);
        // Only this launcher sends selectLimit; the others leave it out, so onCreate reads 0,
        // which checkCurrent treats as no limit.
        bundle.putInt("selectLimit", param.selectLimit);
        if (param.requestCode >= 0) {
            activity.startActivityForResult(intent.putExtras(bundle), param.requestCode);
        } else {
            activity.startActivity(intent.putExtras(bundle));
        }
    }

    /**
     * A null list is replaced by an empty one, so the receiver always finds a list under "images".
     */
    private static Bundle toBundle(ArrayList<Image> images, int index, int actionType) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("images", images == null ? new ArrayList<Image>() : images);
        bundle.putInt("index", index);
        bundle.putInt("actionType", actionType);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        // Missing extras become an empty Bundle, whose getInt returns 0 for absent keys, so
        // actionType falls back to ACTION_TYPE_VIEW.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mParam = new Param();
        // Null when the key is absent, so it is replaced by an empty list and the adapter and
        // counter never see null.
        mImages = extras.getParcelableArrayList("images");
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        mParam.actionType = extras.getInt("actionType");
        mParam.selectLimit = extras.getInt("selectLimit");

        mTvIndex = findViewById(R.id.tv_index);
        mBtnAction = findViewById(R.id.btn_action);
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateBar();
            }
        });
        // Clamps the start index into range: index 7 with 5 images gives min(7, 4) = 4; with no
        // images min(index, -1) = -1 and max gives 0.
        mViewPager.setCurrentItem(Math.max(0, Math.min(extras.getInt("index"), mImages.size() - 1)));

        mBtnAction.setVisibility(mParam.actionType == ACTION_TYPE_VIEW ? View.GONE : View.VISIBLE);
        mBtnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParam.actionType == ACTION_TYPE_DELETE) {
                    deleteCurrent();
                } else if (mParam.actionType == ACTION_TYPE_CHECK) {
                    checkCurrent();
                }
            }
        });
        View btnDone = findViewById(R.id.btn_done);
        btnDone.setVisibility(mParam.actionType == ACTION_TYPE_CHECK ? View.VISIBLE : View.GONE);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Image> checked = new ArrayList<>();
                for (Image image : mImages) {
                    if (image.isChecked) {
                        checked.add(image);
                    }
                }
                // Images never ticked are left out, so a caller gets an empty list when nothing is
                // ticked.
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImageChooserActivity.KEY_FILES, checked));
                finish();
            }
        });
        // Called directly because the pager fires no page-selected callback when it stays on page
        // 0, which would leave the counter and button text unset.
        updateBar();
    }

    private void updateBar() {
        // Example: page index 2 of 5 images shows "3/5"; an empty list shows no counter, and in
        // view mode the button text is left alone.
        int position = mViewPager.getCurrentItem();
        mTvIndex.setText(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
        if (mParam.actionType == ACTION_TYPE_DELETE) {
            mBtnAction.setText(R.string.image_viewer_delete);
        } else if (mParam.actionType == ACTION_TYPE_CHECK && !mImages.isEmpty()) {
            mBtnAction.setText(mImages.get(position).isChecked ? R.string.image_viewer_checked : R.string.image_viewer_check);
        }
    }

    /**
     * Deletes the image on the current page and reports the list that remains.
     */
    private void deleteCurrent() {
        if (mImages.isEmpty()) {
            return;
        }
        mImages.remove(mViewPager.getCurrentItem());
        // Posts a copy, so later deletions here do not change the list held by subscribers.
        EventBus.getDefault().post(new DeleteImageEvent(new ArrayList<>(mImages)));
        // The result is replaced on every deletion, so the caller gets the list left after the
        // last one.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", new ArrayList<>(mImages)));
        // Closes the viewer when the last image is deleted instead of showing an empty pager.
        if (mImages.isEmpty()) {
            finish();
            return;
        }
        // Together with getItemPosition returning POSITION_NONE, this makes the pager drop and
        // rebuild its pages, so the image now at the current index is shown.
        mViewPager.getAdapter().notifyDataSetChanged();
        updateBar();
    }

    /**
     * Flips the tick of the current image and posts its page index.
     */
    private void checkCurrent() {
        int position = mViewPager.getCurrentItem();
        Image image = mImages.get(position);
        // The limit is checked only when ticking, so unticking always works, and a selectLimit of
        // 0 or less means no limit. Example: with selectLimit 9 and 9 ticked, a tenth tick shows
        // the toast and changes nothing.
        if (!image.isChecked && mParam.selectLimit > 0) {
            int count = 0;
            for (Image each : mImages) {
                count += each.isChecked ? 1 : 0;
            }
            if (count >= mParam.selectLimit) {
                ToastManager.show(this, getString(R.string.image_viewer_select_limit, mParam.selectLimit));
                return;
            }
        }
        image.isChecked = !image.isChecked;
        // The position posted is the index of the image within mImages.
        EventBus.getDefault().post(new CheckImageEvent(position));
        updateBar();
    }

    /**
     * One ImageView per page, filled from mImages.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's view itself as its key, so plain identity is the
            // match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide.with(activity) ties the load to this activity's lifecycle; urlPath may be a
            // local path or a URL.
            Glide.with(ImageViewerActivity.this).load(mImages.get(position).urlPath).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // pages are rebuilt after a deletion
            return POSITION_NONE;
        }
    }
}
