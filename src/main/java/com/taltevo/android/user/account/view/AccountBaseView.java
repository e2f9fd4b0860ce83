/*
 * Provides the base for one section of the account page, which owns a single View and the latest
 * data shown in it. The constructor stores its arguments and then calls newView. After that, each
 * update(data) stores the data and calls the subclass's update(), which redraws from the data
 * field.
 */
package com.taltevo.android.user.account.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of the account page built from one kind of data: the view is built once at
 * construction (newView), then refreshed with each update(data).
 */
public abstract class AccountBaseView<T> {
    protected Activity activity;
    protected ViewGroup root;
    protected boolean isIndexTab;
    protected int indexTabPosition;
    protected int drawerLayoutId;
    protected View view;
    protected T data;
    /**
     * Starts as true and is not changed in this class.
     */
    protected boolean isShow = true;

    public AccountBaseView(Activity activity, ViewGroup root, boolean isIndexTab, int indexTabPosition, int drawerLayoutId) {
        this.activity = activity;
        this.root = root;
        this.isIndexTab = isIndexTab;
        this.indexTabPosition = indexTabPosition;
        this.drawerLayoutId = drawerLayoutId;
        // newView runs inside this constructor, before the subclass's field initializers. A
        // subclass field that newView assigns must therefore have no initializer of its own, or
        // that initializer would overwrite the value afterwards.
        newView();
    }

    protected abstract void newView();

    protected abstract void update();

    /**
     * Subclasses can also call the no-argument update() on their own to redraw from the last data
     * stored here.
     */
    public void update(T data) {
        this.data = data;
        update();
    }

    public View getView() {
        return view;
    }

    public boolean isShow() {
        return isShow;
    }
}
