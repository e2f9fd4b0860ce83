/*
 * Event carrying the images left after one was deleted in the image viewer.
 */
package com.taltevo.android.gallery.event;

import com.taltevo.android.gallery.module.Image;

import java.util.ArrayList;

/**
 * A picture has been deleted in the viewer; carries the pictures that are left.
 */
public class DeleteImageEvent {
    /**
     * Stored as given; the viewer posts its own copy, so subscribers never share its live list.
     */
    private ArrayList<Image> images;

    public DeleteImageEvent(ArrayList<Image> images) {
        this.images = images;
    }

    public ArrayList<Image> getImages() {
        return images;
    }
}
