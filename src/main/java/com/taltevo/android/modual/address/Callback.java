/*
 * Implemented by AddressDetailActivity and handed to its controller, which uses it for requests,
 * progress and closing.
 */
package com.taltevo.android.modual.address;

import com.taltevo.android.volley.framwork.Request;

/**
 * What an address controller needs from the screen that hosts it: running its requests, showing
 * progress and closing the screen.
 */
public interface Callback {
    void executeRequest(Request request);

    void showProgress();

    void hideProgress();

    void finish();
}
