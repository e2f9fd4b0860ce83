/*
 * Turns one RestRequestBase into a queue request and back again. The constructor takes the method
 * and url from it, putting the parameters into the url for GET, while other methods hand them over
 * through getParams. On the network thread, parseNetworkResponse decodes the body and has Gson
 * fill the request's response class. It stores the result back on the RestRequestBase before
 * passing it on as T. Because that cast is unchecked, T must be that response class or a supertype
 * of it.
 */
package com.taltevo.android.volley.vendor.impl;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonParseException;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * The queue request of a RestRequestBase: sends its parameters to its url (form body for POST,
 * query string for GET) and reads the JSON answer with Gson into its response class, on the
 * network thread; the listener gets the answer on the main thread.
 */
public class GsonRequest<T> extends Request<T> {
    /**
     * Timeout for the single attempt; with no retries, a request with no answer fails after about
     * this long.
     */
    private static final int TIMEOUT_MS = 15000;

    private final RestRequestBase mRestRequest;
    private final Response.Listener<T> mListener;

    public GsonRequest(RestRequestBase restRequest, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(restRequest.getMethod(), buildUrl(restRequest), errorListener);
        mRestRequest = restRequest;
        mListener = listener;
        // Answers are never taken from or written to the cache, so every call reaches the server.
        setShouldCache(false);
        // Zero retries: a timeout ends the request instead of sending it again, so the backoff
        // multiplier of 1 never comes into play.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
    }

    /**
     * Static because it runs inside the super call, before any field of this object is set.
     * Example: url ".../list" with params {page=2, size=20} becomes ".../list?page=2&size=20".
     * Uri.Builder encodes the values, and the order follows the params map's iteration.
     */
    private static String buildUrl(RestRequestBase restRequest) {
        String url = restRequest.getRequestUrl();
        // Only GET carries the parameters in the url; POST and other methods keep the url as given
        // and send them as the form body through getParams.
        if (restRequest.getMethod() != Method.GET) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : restRequest.getParams().entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public RestRequestBase getRestRequest() {
        return mRestRequest;
    }

    @Override
    protected Map<String, String> getParams() {
        // Delegates on every call, so no parameters are copied into this object.
        return mRestRequest.getParams();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header of the answer; UTF-8 is used when the
            // header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            RestResponseBase restResponse = GsonHelper.fromJson(json, mRestRequest.getResponseClazz());
            // Gson gives null for an empty body, which becomes a ParseError instead of a null
            // answer for the listener.
            if (restResponse == null) {
                return Response.error(new ParseError(response));
            }
            // Stored here, on the network thread, so the RestRequestBase already holds its answer
            // when the listener runs.
            mRestRequest.setRestResponse(restResponse);
            // The null cache entry matches setShouldCache(false): nothing from this answer is
            // kept.
            return Response.success((T) restResponse, null);
        } catch (UnsupportedEncodingException | JsonParseException e) {
            // Malformed JSON and an unknown charset name both go to the error listener as a
            // ParseError, and the success listener is not called.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // A null listener is allowed; the answer then stays only on the RestRequestBase.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
