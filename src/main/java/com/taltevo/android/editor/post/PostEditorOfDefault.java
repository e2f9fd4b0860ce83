/*
 * Adds nothing to PostEditor; its constructor takes a Context but does not store it.
 */
package com.taltevo.android.editor.post;

import android.content.Context;

/**
 * The editor of a plain post or form: its fields as the screen adds them.
 */
public class PostEditorOfDefault extends PostEditor {

    public PostEditorOfDefault(Context context) {
    }
}
