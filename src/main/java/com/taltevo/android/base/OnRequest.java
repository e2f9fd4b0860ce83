/*
 * Connects a screen and its parts: a part passes itself as listener to onRequest, and the result
 * for that requestCode goes to its onActivityResult.
 */
package com.taltevo.android.base;

import android.content.Intent;

/**
 * A screen that starts other screens for a part of itself (a form field, an editor) and hands
 * their result back to that part.
 */
public interface OnRequest {

    interface OnRequestListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    void onRequest(OnRequestListener listener, Intent intent, int requestCode);
}
