/*
 * Builds a rounded-corner background drawable with a drop shadow for a given view. Dimension and
 * colour resource ids are first resolved to pixels and ARGB values. The gravity argument decides
 * how padding is split vertically and which way the shadow is shifted. The view's layer type is
 * also switched as a side effect.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

public class ViewUtils {

    /**
     *
     * @param v view object
     * @param bgColor background color
     * @param cornerRadius corner radius
     * @param shadowColor shadow color
     * @param shadowSize shadow size
     * @param gravity shadow gravity: Gravity.TOP Gravity.CENTER
     * @return layered drawable with rounded background and shadow
     */
    public static Drawable generateBackgroundWithShadow(View v, @ColorRes int bgColor, @DimenRes int cornerRadius, @ColorRes int shadowColor, @DimenRes int shadowSize, int gravity) {
        float cornerRadiusPixels = v.getContext().getResources().getDimension(cornerRadius);
        int pxShadowSize = (int) v.getContext().getResources().getDimension(shadowSize);
        int color_shadow = ContextCompat.getColor(v.getContext(), shadowColor);
        int color_bg = ContextCompat.getColor(v.getContext(), bgColor);
        // Eight radii are needed because RoundRectShape takes an x and y radius for each of the
        // four corners, clockwise from top-left.
        float[] outRadius = new float[] { cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels,
                cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels };

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setShadowLayer(cornerRadiusPixels,0,0, Color.TRANSPARENT);

        // Padding keeps content away from the shadow; left and right are always one shadow size,
        // top and bottom depend on gravity.
        Rect r = new Rect();
        r.left = pxShadowSize;
        r.right = pxShadowSize;

        int yOffset = 0;
        // With a 9px shadow, TOP gives top 18, bottom 9 and yOffset -3, while CENTER gives 9, 9
        // and 0. Any other gravity, such as BOTTOM, gives 9, 18 and +3. Integer division
        // truncates, so 10px also gives ±3.
        switch (gravity) {
            case Gravity.CENTER:
                r.top = pxShadowSize;
                r.bottom = pxShadowSize;
                yOffset = 0;
                break;
            case Gravity.TOP:
                r.top = pxShadowSize * 2;
                r.bottom = pxShadowSize;
                yOffset = -pxShadowSize / 3;
                break;
            default:
                r.top = pxShadowSize;
                r.bottom = pxShadowSize * 2;
                yOffset = pxShadowSize / 3;
                break;
        }

        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setPadding(r);
        drawable.getPaint().setColor(color_bg);
        // The blur radius is a third of the corner radius, and the shadow moves only vertically.
        drawable.getPaint().setShadowLayer(cornerRadiusPixels / 3f, 0, yOffset, color_shadow);
        // Shadow layers on non-text drawing are rendered only in software on older API levels, so
        // the whole view is switched to a software layer.
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, drawable.getPaint());
        // Null inset and inner radii make a solid rounded rectangle rather than a ring.
        drawable.setShape(new RoundRectShape(outRadius, null, null));
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable});
        // Insets are fixed whatever the gravity: one shadow size on the sides and two on top and
        // bottom, leaving room for the shadow to show.
        layerDrawable.setLayerInset(0, pxShadowSize, pxShadowSize * 2, pxShadowSize, pxShadowSize * 2);
        return layerDrawable;
    }
}
