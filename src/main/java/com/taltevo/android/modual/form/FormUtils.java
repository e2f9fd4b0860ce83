/*
 * Static helpers for form views: title text with an optional required marker, two-digit number
 * padding, and a plain divider view.
 */
package com.taltevo.android.modual.form;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;

public class FormUtils {

    /**
     * 标题格式
     */
    public static void formatTitle(TextView titleView, String title, boolean showRequired){
        if (titleView == null) {
            return;
        }
        if (title == null){
            title = "";
        }

        // The marker string resource is appended, and the whole text is then parsed as HTML, so
        // markup in either part is rendered.
        if (showRequired){
            title = title + TaltevoApp.getContext().getString(R.string.form_required);
        }
        Spanned spanned = Html.fromHtml(title);
        titleView.setText(spanned);
    }

    /**
     * Pads single-digit values with a leading zero: 5 gives "05", and 12 gives "12".
     */
    public static String formatTime(int time) {
        return (time > 9 ? "" : "0") + time;
    }

    public static View getDividerView(Context context){
        View view = new View(context);
        view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.divider));
        return view;
    }
}
