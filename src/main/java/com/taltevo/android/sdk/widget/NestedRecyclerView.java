/*
 * RecyclerView that calls computeScroll on each finger-down before the usual touch handling.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按下时先推进未完成的滚动, 再分发touch事件.
 */
public class NestedRecyclerView extends RecyclerView {
    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction equals ACTION_DOWN only for the first finger; later fingers report
        // ACTION_POINTER_DOWN and skip the extra step, as do moves and ups.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            //强制执行scroll动画
            computeScroll();
        }
        return super.dispatchTouchEvent(event);
    }
}
