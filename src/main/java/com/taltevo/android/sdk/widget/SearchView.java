/*
 * Adds no behaviour: its three constructors pass straight to the AppCompat search view, so it can
 * be named in layouts under this package.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The AppCompat search view under the sdk's name, used by NavigatorSearchView's layout.
 */
public class SearchView extends androidx.appcompat.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
