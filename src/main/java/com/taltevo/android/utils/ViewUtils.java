/*
 * Collects every text view in an activity's content by walking the view tree depth first from the
 * content root. Each text view is added before the views that follow it, so callers get the views
 * in the order the layout declares them.
 */
package com.taltevo.android.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

    /**
     * Every text view (edit texts among them) in the activity's content, in layout order.
     */
    public static List<TextView> getAllChildTextViewFormActivity(Activity activity) {
        List<TextView> textViews = new ArrayList<>();
        // The walk starts at the content root, so views outside the activity's own layout, such as
        // the action bar, are not included.
        collectTextViews(activity.findViewById(android.R.id.content), textViews);
        return textViews;
    }

    private static void collectTextViews(View view, List<TextView> textViews) {
        // A text view is treated as a leaf and is not searched further; any view that is neither a
        // text view nor a group is skipped.
        if (view instanceof TextView) {
            textViews.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTextViews(group.getChildAt(i), textViews);
            }
        }
    }
}
