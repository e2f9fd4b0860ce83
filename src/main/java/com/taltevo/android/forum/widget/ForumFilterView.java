/*
 * A bar with two tappable areas, one for the scope and one for the category. The owner supplies
 * their click listeners and pushes names in through the setters. updateScopeFilter hides the scope
 * area when there is no current scope, and enables it only for an admin, so other users see the
 * name but cannot tap it. The text views are exposed for callers that style them directly.
 */
package com.taltevo.android.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

/**
 * The filter bar above the forum: the scope (park or community) and the category of the posts.
 * Only an admin may change the scope; others see it named.
 */
public class ForumFilterView extends LinearLayout {

    private View mLayoutScopeFilter;
    private View mLayoutCategoryFilter;
    private TextView mTvScope;
    private TextView mTvCategory;

    public ForumFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the parent adds the layout's children to this LinearLayout,
        // so the findViewById calls below find them.
        inflate(context, R.layout.view_forum_filter, this);
        mLayoutScopeFilter = findViewById(R.id.layout_scope_filter);
        mLayoutCategoryFilter = findViewById(R.id.layout_category_filter);
        mTvScope = findViewById(R.id.tv_scope);
        mTvCategory = findViewById(R.id.tv_category);
    }

    public void setLayoutScopeFilterClickListener(OnClickListener listener) {
        mLayoutScopeFilter.setOnClickListener(listener);
    }

    public void setLayoutCategoryFilterClickListener(OnClickListener listener) {
        mLayoutCategoryFilter.setOnClickListener(listener);
    }

    public void updateScopeFilter(TopicFilterDTO current, boolean isAdmin) {
        // A null scope only hides the area; the text view keeps its old name.
        if (current == null) {
            mLayoutScopeFilter.setVisibility(View.GONE);
            return;
        }
        mLayoutScopeFilter.setVisibility(View.VISIBLE);
        // A disabled view does not fire its click listener, so a non-admin cannot open the scope
        // list.
        mLayoutScopeFilter.setEnabled(isAdmin);
        setScopeName(current.getName());
    }

    public void setScopeName(String name) {
        mTvScope.setText(name);
    }

    public void setCategoryName(String name) {
        mTvCategory.setText(name);
    }

    public TextView getTvScope() {
        return mTvScope;
    }

    public TextView getTvCategory() {
        return mTvCategory;
    }
}
