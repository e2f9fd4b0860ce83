/*
 * Fixed-width cell that shows one uppercased letter in gray, with the text filling and centered in
 * the whole cell. It starts 45dp wide and 64dp tall, and setCellHeight replaces the height in
 * pixels while keeping the 45dp width.
 */
package com.taltevo.android.sdk.widget.lettersectionslistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.utils.DensityUtils;

public class LetterSectionCell extends FrameLayout {
    private TextView textView;
    private Context mContext;

    /**
     * Used by setCellHeight as the cell width in dp, the same 45dp the constructor uses.
     */
    private static final Double DESIGN_MARK_MARGIN_RIGHT = 45.0;

    public LetterSectionCell(Context context) {
        super(context);
        mContext = context;

        setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(mContext, 45.0f), DensityUtils.dp2px(mContext,64f)));

        textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
        textView.setTextColor(0xff808080);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
        // addView gave the text view FrameLayout params, so this cast holds. They are widened to
        // fill the cell so the centered gravity applies to the whole cell.
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        textView.setLayoutParams(layoutParams);
    }

    public void setLetter(String letter) {
        // A null letter throws here.
        textView.setText(letter.toUpperCase()); //小写改大写
    }

    public void setCellHeight(int cellHeight){
        // cellHeight is taken as pixels, while the width is converted from dp.
        setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(mContext, DESIGN_MARK_MARGIN_RIGHT.floatValue()), cellHeight));
    }

}
