/*
 * Exposes UiProgress and its Callback under the name Progress, handing the context and callback
 * straight to the UiProgress constructor.
 */
package com.taltevo.android.nirvana.base;

import android.content.Context;

/**
 * The page loading states (loading, loaded, empty, error, no network) of UiProgress, under the
 * name some pages use.
 */
public class Progress extends UiProgress {

    public interface Callback extends UiProgress.Callback {
    }

    public Progress(Context context, Callback callback) {
        super(context, callback);
    }
}
