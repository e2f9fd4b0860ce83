/*
 * Wraps one REST call so that the caller handles only a command and a callback, while GsonRequest
 * does the transport. The constructor and setters configure the call, and call() builds the queue
 * request and marks it RUNNING. On the network thread, setRestResponse records the parsed answer's
 * code and description. Volley then delivers to onAnswer on the main thread, which reports DONE
 * and routes the answer to the callback or to a toast. The state, response and error fields are
 * written across those two threads and read through the getters afterwards.
 */
package com.taltevo.android.volley.vendor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.util.StringHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * One call of the server's REST api: the command's fields are posted as form parameters to
 * server + api, and the JSON answer is read into the response class. call() gives the queue
 * request; the answer reaches the RestCallback on the main thread: DONE, then onRestComplete
 * (errorCode 200) or onRestError; QUIT when no answer came (network failure).
 * Subclasses set the api and response class in their constructor and may override
 * onBackgroundResult, which runs on the network thread once an answer with errorCode 200 is read.
 */
public class RestRequestBase {
    /**
     * The errorCode of a successful answer. UploadRequest compares against it too.
     */
    public static final int ERROR_CODE_OK = 200;
    private static final String PAGE_ANCHOR = "pageAnchor";

    public enum RestState {
        /**
         * IDEL until call(), then RUNNING, then DONE if an answer was parsed or QUIT if Volley
         * reported an error. A DONE call may still carry an error code.
         */
        IDEL, RUNNING, DONE, QUIT
    }

    private final Context mContext;
    private final Object mCommand;
    private String mApi;
    private int mMethod = com.android.volley.Request.Method.POST;
    /**
     * The plain base class unless a subclass asks for a richer answer type.
     */
    private Class<? extends RestResponseBase> mResponseClazz = RestResponseBase.class;
    private RestCallback mRestCallback;
    /**
     * A free tag set by the caller to tell requests apart. This class only stores it.
     */
    private int mId;
    private RestState mRestState = RestState.IDEL;
    private RestResponseBase mRestResponse;
    private int mErrCode;
    private String mErrDesc;
    /**
     * Kept so that cancel() can reach the request last handed out. Each call() replaces it.
     */
    private GsonRequest<RestResponseBase> mRequest;

    public RestRequestBase(Context context) {
        this(context, null);
    }

    public RestRequestBase(Context context, Object command) {
        mContext = context;
        mCommand = command;
    }

    public Context getContext() {
        return mContext;
    }

    public Object getCommand() {
        return mCommand;
    }

    public String getApi() {
        return mApi;
    }

    public void setApi(String api) {
        mApi = api;
    }

    /**
     * An api that is a whole http(s) address is called as it is, else it goes to the server set
     * in Preferences.
     */
    public String getRequestUrl() {
        if (mApi != null && (mApi.startsWith("http://") || mApi.startsWith("https://"))) {
            return mApi;
        }
        return Preferences.getUrl(mApi);
    }

    public int getMethod() {
        return mMethod;
    }

    /**
     * com.android.volley.Request.Method: 0 GET (parameters in the query string), 1 POST (the default).
     */
    public void setMethod(int method) {
        mMethod = method;
    }

    public Class<? extends RestResponseBase> getResponseClazz() {
        return mResponseClazz;
    }

    public void setResponseClazz(Class<? extends RestResponseBase> responseClazz) {
        mResponseClazz = responseClazz;
    }

    public RestCallback getRestCallback() {
        return mRestCallback;
    }

    public void setRestCallback(RestCallback restCallback) {
        mRestCallback = restCallback;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public RestState getRestState() {
        return mRestState;
    }

    public RestResponseBase getRestResponse() {
        return mRestResponse;
    }

    public int getErrCode() {
        return mErrCode;
    }

    public String getErrDesc() {
        return mErrDesc;
    }

    /**
     * The command's fields as form parameters (nested fields as a.b, list items as a[0]).
     */
    public Map<String, String> getParams() {
        // A new map on each call, so callers may change it. It is empty when there is no command.
        Map<String, String> params = new HashMap<>();
        if (mCommand != null) {
            StringHelper.toStringMap(null, mCommand, params);
        }
        return params;
    }

    /**
     * Names this call (api and command, but not the page of a paged list: pageAnchor is left
     * out), the key under which its answer is cached, so all pages of a list share one key.
     */
    public String getApiKey() {
        // Without a command, the key is the api alone.
        if (mCommand == null) {
            return mApi;
        }
        // Example: api /flow/list and a command serialised as {"status":1,"pageAnchor":40} give
        // the key /flow/list{"status":1}. The same list fetched with pageAnchor 80 gives the same
        // key.
        JsonElement json = GsonHelper.newGson().toJsonTree(mCommand);
        if (json.isJsonObject()) {
            json.getAsJsonObject().remove(PAGE_ANCHOR);
        }
        return mApi + json;
    }

    /**
     * Called by GsonRequest on the network thread with the answer read from the server; runs
     * onBackgroundResult for an answer with errorCode 200.
     */
    public void setRestResponse(RestResponseBase restResponse) {
        mRestResponse = restResponse;
        // A missing errorCode is stored as 0, which differs from 200 and so sends the answer down
        // the error path in onAnswer.
        mErrCode = restResponse.getErrorCode() == null ? 0 : restResponse.getErrorCode();
        mErrDesc = restResponse.getErrorDescription();
        if (mErrCode == ERROR_CODE_OK) {
            onBackgroundResult();
        }
    }

    /**
     * Runs on the network thread after an answer with errorCode 200 is read (getRestResponse()).
     */
    protected void onBackgroundResult() {
    }

    /**
     * The request for the queue (executeRequest, RestRequestManager.addRequest); the state is
     * RUNNING from here until the answer or the failure.
     */
    public GsonRequest<RestResponseBase> call() {
        // Each call() builds a fresh GsonRequest bound to this object. Volley's delivery runs both
        // listeners on the main thread.
        mRequest = new GsonRequest<>(this, new Response.Listener<RestResponseBase>() {
            @Override
            public void onResponse(RestResponseBase response) {
                onAnswer(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or parse failure gives only the QUIT state change, with no outcome
                // callback and no toast. The VolleyError itself is dropped.
                updateState(RestState.QUIT);
            }
        });
        // Reported before the request is queued, so the callback sees RUNNING ahead of DONE or
        // QUIT.
        updateState(RestState.RUNNING);
        return mRequest;
    }

    /**
     * Drops the request made by call(): no answer reaches the callback after this.
     */
    public void cancel() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    private void onAnswer(RestResponseBase response) {
        // DONE is reported first, so state listeners run before onRestComplete or onRestError.
        updateState(RestState.DONE);
        // mErrCode was filled in by setRestResponse before this delivery.
        if (mErrCode == ERROR_CODE_OK) {
            if (mRestCallback != null) {
                mRestCallback.onRestComplete(this, response);
            }
        } else if (mRestCallback == null || !mRestCallback.onRestError(this, mErrCode, mErrDesc == null ? "" : mErrDesc)) {
            if (!TextUtils.isEmpty(mErrDesc) && mContext != null) {
                Toast.makeText(mContext, mErrDesc, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateState(final RestState state) {
        mRestState = state;
        if (mRestCallback == null) {
            return;
        }
        // Calls from the main thread report at once, and calls from other threads are posted to
        // it, so onRestStateChanged always runs on the main thread. mRestState itself changes at
        // once on the calling thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mRestCallback.onRestStateChanged(this, state);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mRestCallback.onRestStateChanged(RestRequestBase.this, state);
                }
            });
        }
    }
}
