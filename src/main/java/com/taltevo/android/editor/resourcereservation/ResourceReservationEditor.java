package com.taltevo.android.editor.resourcereservation;

import com.taltevo.android.editor.post.PostEditor;

/**
 * The editor of the extra fields of a resource reservation.
 */
public class ResourceReservationEditor extends PostEditor {
}
