/*
 * Holds an ordered list of fields and acts on them in that order. inflateSubLayout hands each
 * field the request host and adds its view to the parent. findEditViewByTagName looks a field up,
 * checkValid stops at the first failing field, and destroy passes on to each. The embed and
 * attachment getters return null here for subclasses to override.
 */
package com.taltevo.android.editor.post;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditView;
import com.taltevo.rest.forum.AttachmentDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * An editor: its fields in order, laid out into a parent view, found by tag name, checked and
 * destroyed together. Subclasses give what a post embeds (json and app id) and its attachments;
 * titleFormat and contentFormat say how the subject and content are made of the fields.
 */
public class PostEditor {

    public String titleFormat;
    public String contentFormat;

    /**
     * The order of addition is the order of layout, lookup and validation.
     */
    protected final List<EditView> mEditViews = new ArrayList<>();
    /**
     * Returned live by getSelectVisibleRegionIdList, so callers change it in place.
     */
    private final ArrayList<Long> mSelectVisibleRegionIdList = new ArrayList<>();

    public void addEditView(EditView editView) {
        mEditViews.add(editView);
    }

    public List<EditView> getEditViews() {
        return mEditViews;
    }

    /**
     * Builds every field's view into parentView; their screens are started through onRequest.
     */
    public void inflateSubLayout(OnRequest onRequest, LayoutInflater inflater, ViewGroup parentView) {
        for (EditView editView : mEditViews) {
            // Set before inflating so a field's screen request works as soon as its view exists.
            editView.setOnEditViewRequest(onRequest);
            parentView.addView(editView.inflate(inflater, parentView));
        }
    }

    public EditView findEditViewByTagName(String tagName) {
        // Fields without a tag name never match, and among several equal tags the first added
        // wins.
        if (tagName == null) {
            return null;
        }
        for (EditView editView : mEditViews) {
            if (tagName.equals(editView.getTagName())) {
                return editView;
            }
        }
        return null;
    }

    public boolean checkValid() {
        for (EditView editView : mEditViews) {
            // Stops at the first failure, so fields after it are not checked.
            if (!editView.checkValid()) {
                return false;
            }
        }
        return true;
    }

    /** The regions the post is visible in, as chosen. */
    public ArrayList<Long> getSelectVisibleRegionIdList() {
        return mSelectVisibleRegionIdList;
    }

    public String getEmbedJson() {
        return null;
    }

    public Long getEmbedAppId() {
        return null;
    }

    public ArrayList<AttachmentDTO> getAttachments() {
        return null;
    }

    public void destroy() {
        for (EditView editView : mEditViews) {
            editView.destroy();
        }
    }
}
