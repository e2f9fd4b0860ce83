/*
 * A screen that receives one exception warning as a JSON string through the intent and turns it
 * back into an AclinkExceptionDTO. It then fills the type label, camera name, door name, time and
 * snapshot image. actionActivity is the entry point that puts the JSON under the key onCreate
 * reads.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.aclink.AclinkExceptionDTO;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 异常详情: one exception warning (given as JSON): its type, camera, door, time and snapshot.
 */
public class ExceptionDetailActivity extends BaseFragmentActivity {

    /**
     * The same key is written by actionActivity and read by onCreate.
     */
    private static final String EXTRA_EXCEPTION = "exception";

    public static void actionActivity(Context context, String exceptionJson) {
        Intent intent = new Intent(context, ExceptionDetailActivity.class);
        intent.putExtra(EXTRA_EXCEPTION, exceptionJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_exception_detail);
        setTitle("异常详情");
        // The DTO crosses the intent as text and is parsed back here.
        AclinkExceptionDTO dto = GsonHelper.fromJson(getIntent().getStringExtra(EXTRA_EXCEPTION), AclinkExceptionDTO.class);
        // If nothing could be parsed, the screen keeps its title and blank layout.
        if (dto == null) {
            return;
        }
        // An unknown or missing type code shows an empty label instead of failing.
        ExceptionType type = ExceptionType.fromCode(dto.getExceptionType());
        ((TextView) findViewById(R.id.tv_exception_type)).setText(type == null ? "" : type.getDescription());
        ((TextView) findViewById(R.id.tv_camera_name)).setText(dto.getCameraName());
        ((TextView) findViewById(R.id.tv_door_name)).setText(dto.getDoorAccessName());
        // The time is set only when present and is formatted on a 24-hour clock, down to seconds.
        if (dto.getCreateTime() != null) {
            ((TextView) findViewById(R.id.tv_exception_time)).setText(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(dto.getCreateTime()));
        }
        // The snapshot is loaded from imgUrl into the NetworkImageView, with monitor_default_bg
        // passed as its default drawable.
        RequestManager.applyPortrait((NetworkImageView) findViewById(R.id.iv_exception_image), R.drawable.monitor_default_bg, dto.getImgUrl());
    }
}
