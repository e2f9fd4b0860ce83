/*
 * Lays out tag chips in wrapped rows. The view stacks rows vertically, and each row is a
 * horizontal LinearLayout filled left to right until the next chip would not fit. addTag stores
 * the list and waits for the next pre-draw, when the measured width is known. addItemGroup then
 * builds one row per call and calls itself for the rest, with the field next as the shared cursor
 * into the list. Chip clicks go to the OnItemClickListener, if one is set.
 */
package com.taltevo.android.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.hotTag.TagDTO;

import java.util.ArrayList;
import java.util.List;

public class TagListView extends LinearLayout {
    private List<TagDTO> tags = new ArrayList<>();
    private int valueWidth;
    /**
     * Index of the first tag not yet placed; each row advances it and addTag resets it.
     */
    private int next;
    private OnItemClickListener onItemClickListener;

    public TagListView(Context context) {
        super(context);
        init();
    }

    public TagListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    public void addTag(List<TagDTO> tags) {
        this.tags = tags;
        // Layout restarts from the first tag, and the old rows are dropped; removeAllViewsInLayout
        // clears them without requesting a new layout pass.
        next = 0;
        removeAllViewsInLayout();
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the rows are built once for this addTag call, not on every
                // later draw.
                getViewTreeObserver().removeOnPreDrawListener(this);//移除监听
                // Width inside this view's padding, which is only known after measurement; that is
                // why this runs in onPreDraw.
                valueWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                addItemGroup();
                return true;
            }
        });
    }

    private void addItemGroup() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setPadding(dp2px(16), dp2px(5), dp2px(16), dp2px(5));
        addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Local width minus the row's 16dp side padding, then reduced by each chip; a 720px view
        // at density 2 leaves 720 - 64 = 656px.
        int valueWidth = this.valueWidth - linearLayout.getPaddingLeft() - linearLayout.getPaddingRight();
        if (valueWidth <= 0) {
            return;
        }
        for (; next < tags.size(); next++) {
            TextView textView = new TextView(getContext());
            // The appearance must be set before measureText below, because the measurement uses
            // this paint.
            textView.setTextAppearance(getContext(), R.style.Sdk_TextAppearance_Gray_Light_Normal);
            textView.setBackgroundResource(R.drawable.shape_bg_white);
            textView.setPadding(dp2px(10), dp2px(5), dp2px(10), dp2px(5));

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only chips after the first get the 8dp gap, so only they count it in their width.
            if (linearLayout.getChildCount() != 0) {
                layoutParams.setMargins(dp2px(8), 0, 0, 0);
            }

            int width = 0;

            // Held in a final local so each click listener reports its own tag rather than the
            // moving cursor.
            final TagDTO tagDTO = tags.get(next);
            float textWidth = textView.getPaint().measureText(tagDTO.getName());
            // Chip width is text plus padding plus margins; at density 2, 40px of text in a
            // non-first chip gives 40 + 20 + 20 + 16 = 96px.
            width += (int) textWidth + textView.getPaddingLeft() + textView.getPaddingRight() + layoutParams.leftMargin + layoutParams.rightMargin;
            // A chip too wide for the remaining space ends this row (unless the row is still empty);
            // next still points at it so it starts the following row.
            if (valueWidth < width && linearLayout.getChildCount() != 0) {
                break;
            }

            textView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(tagDTO);
                    }
                }
            });

            textView.setText(tagDTO.getName());
            linearLayout.addView(textView, layoutParams);
            valueWidth -= width;
        }

        // Remaining tags continue on a fresh row; a single tag wider than an empty row takes a row
        // by itself.
        if (next < tags.size()) {
            addItemGroup();
        }
    }

    private int dp2px(int dp) {
        return DensityUtils.dp2px(getContext(), dp);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(TagDTO tagDTO);
    }

}
