/*
 * Base of all editor fields. A host calls inflate to build and remember the view, and may pass an
 * OnRequest so a field can start another screen; the result is routed back to that same field's
 * onActivityResult. Every other method has a neutral default that subclasses override as needed:
 * no tag, valid, empty, a null value, no draft.
 */
package com.taltevo.android.editor;

import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.OnRequest;

/**
 * One field of an editor (a text, a picker, attachments, a divider ...): it builds its view,
 * checks and gives its value, keeps drafts, and starts other screens through the editor's host
 * (OnRequest), getting their results in onActivityResult.
 */
public abstract class EditView {

    /**
     * Set from the constructor; subclasses use it as a title, hint or button text.
     */
    protected String mName;
    private OnRequest mOnRequest;
    private View mContentView;

    public EditView(String name) {
        mName = name;
    }

    public abstract View getView(LayoutInflater inflater, ViewGroup parent);

    /**
     * The view last built by getView(LayoutInflater, ViewGroup), or null.
     */
    public View getView() {
        return mContentView;
    }

    /**
     * Builds the view and remembers it for getView().
     */
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        // Goes through the abstract getView, so getView() afterwards returns whatever the subclass
        // built.
        mContentView = getView(inflater, parent);
        return mContentView;
    }

    public void setOnEditViewRequest(OnRequest onRequest) {
        mOnRequest = onRequest;
    }

    /**
     * Starts a screen through the host; its result comes to onActivityResult.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        // Without a host set through setOnEditViewRequest, the request is dropped silently and no
        // result comes.
        if (mOnRequest != null) {
            mOnRequest.onRequest(new OnRequest.OnRequestListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Binds the result to this field, so each field only needs to check its own
                    // request code.
                    EditView.this.onActivityResult(requestCode, resultCode, data);
                }
            }, intent, requestCode);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The name the editor finds this field by, or null. */
    public String getTagName() {
        return null;
    }

    public boolean checkValid() {
        return true;
    }

    /**
     * True by default, so fields that hold no value count as empty.
     */
    public boolean isEmpty() {
        return true;
    }

    /** The field's value as sent, or null. */
    public String getString() {
        return null;
    }

    public void saveDraft(String formContent, SparseArray<String> savedInfos) {
    }

    public void useDraft(String formContent, SparseArray<String> savedInfos) {
    }

    /** The length of the field's title, so an editor can align its titles. */
    public int getTitleSize() {
        return 0;
    }

    public void setTitleSize(int maxEms) {
    }

    public void destroy() {
    }
}
