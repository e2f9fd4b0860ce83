/*
 * A page variant for OA_BULLETIN_ITEM_VIEW that keeps BulletinItemView's row stacking, height
 * calculation and hiding, and changes only how each row is styled.
 */
package com.taltevo.android.sdk.widget.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.sdk.widget.R;

public class OABulletinItemView extends BulletinItemView {
    public OABulletinItemView(Context context) {
        super(context);
    }

    /**
     * Same styling as the base rows except for 14sp text and no compound drawable padding, since
     * MarqueeView gives this type no leading dot.
     */
    @Override
    public TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_104));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(false);
        textView.setLineSpacing(0.0f, 1.2f);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        return textView;
    }
}
