/*
 * Pairs an intent a page wants started for a result with the callback that receives that result,
 * passed to ActivityProxy.startActivityForResult; setResultData gets the result code and data.
 */
package com.taltevo.android.browser;

import android.content.Intent;

/**
 * Requests a web page makes of its host screen.
 */
public class RequestProxy {

    /**
     * A screen a page wants opened for a result: the intent to start, and where the result goes.
     */
    public static abstract class RequestResult {
        private final Intent intent;

        public RequestResult(Intent intent) {
            this.intent = intent;
        }

        public Intent getIntent() {
            return intent;
        }

        public abstract void setResultData(int resultCode, Intent data);
    }
}
