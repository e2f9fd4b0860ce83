/*
 * Base for these work services: each request is registered with RestRequestManager under the
 * service, and all of them are cancelled when the service is destroyed.
 */
package com.taltevo.android.services;

import androidx.core.app.SafeJobIntentService;

import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

public abstract class JobIntentServiceBase extends SafeJobIntentService {

    @Override
    public void onDestroy() {
        super.onDestroy();
        RestRequestManager.cancelAll(this);
    }

    public void executeRequest(Request request) {
        RestRequestManager.addRequest(request, this);
    }
}
