/*
 * Event that tells listeners which page index of the image viewer was just ticked or unticked.
 */
package com.taltevo.android.gallery;

/**
 * The picture at position (in the chooser's grid) has been ticked or unticked in the viewer.
 */
public class CheckImageEvent {
    public int position;

    public CheckImageEvent(int position) {
        this.position = position;
    }
}
