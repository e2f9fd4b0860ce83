/*
 * Shows one image, loaded by Glide from a URL passed in the launching intent, full screen. A tap
 * anywhere on the image closes the activity.
 */
package com.taltevo.android.vendor.modual.park.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Shows one picture (the car's parking photo) from its address, full screen; a tap closes it.
 */
public class ImageViewActivity extends BaseFragmentActivity {

    /**
     * The address travels under the "url" extra, which onCreate reads back.
     */
    public static void actionActivity(Context context, String url) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_image_view);
        ImageView imageView = findViewById(R.id.iv_image);
        // Glide ties the load to this activity's lifecycle and shows monitor_default_bg until the
        // image arrives.
        Glide.with(this).load(getIntent().getStringExtra("url")).placeholder(R.drawable.monitor_default_bg).into(imageView);
        // The image fills the screen, so this listener makes any tap close the screen.
        imageView.setOnClickListener(v -> finish());
    }
}
