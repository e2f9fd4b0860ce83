/*
 * Sends one local or remote file to the upload endpoint and reports the outcome to an
 * UploadRestCallback on the main thread. call() moves the work to AsyncTask's thread pool. There,
 * readFile loads the whole file into memory, compress may shrink it, and the size check runs. The
 * bytes then go to RestRequestManager inside a MultipartRequest, which takes the part's file name
 * from the same path. Failures before queueing go through fail(); network, parse and server-side
 * failures come through Volley's delivery.
 */
package com.taltevo.android.volley.vendor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonParseException;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Uploads one file (a path, or a content:, file: or http(s): uri) as a multipart POST to the
 * content server the server named (Preferences "pref_key_content_server"), else to the server
 * itself, at /upload. Images are first shrunk (longest side 1280, JPEG) unless setNeedCompress(false);
 * a file larger than the limit fails. The UploadedUri of the answer reaches the callback.
 */
public class UploadRequest {
    public static final String API = "/upload";
    public static final String KEY_CONTENT_SERVER = "pref_key_content_server";
    /**
     * 10 MiB, compared against the bytes after compression, so a large photo can pass once it is
     * shrunk.
     */
    private static final int DEFAULT_LIMIT_SIZE = 10 * 1024 * 1024;
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;
    /**
     * Marks the part edges in the body, and must be the same string in getBodyContentType and
     * getBody.
     */
    private static final String BOUNDARY = "----UploadRequestBoundary";
    private final Context mContext;
    private final String mPath;
    private final UploadRestCallback mCallback;
    private boolean mNeedCompress = true;
    private int mLimitSize = DEFAULT_LIMIT_SIZE;
    private String mKey;
    private int mId;

    public UploadRequest(Context context, String path, UploadRestCallback callback) {
        mContext = context;
        mPath = path;
        mCallback = callback;
    }

    public void setNeedCompress(boolean needCompress) {
        mNeedCompress = needCompress;
    }

    /**
     * The largest file, in bytes, that is sent.
     */
    public void setLimitSize(int limitSize) {
        mLimitSize = limitSize;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    /**
     * Reads the file off the main thread, then sends it. A request with no path does nothing.
     */
    public void call() {
        if (mPath == null) {
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                try {
                    // readFile also compresses, so the limit check below sees the final payload.
                    data = readFile();
                } catch (IOException e) {
                    fail(e.toString());
                    return;
                }
                // Example: with the default limit of 10485760 bytes, an 11 MB non-image file fails
                // here, while an 11 MB photo shrunk to 500 KB passes.
                if (data.length > mLimitSize) {
                    fail("file larger than " + mLimitSize + " bytes");
                    return;
                }
                // Queued from this worker thread. Volley still runs deliverResponse and the error
                // listener on the main thread.
                RestRequestManager.addRequest(new MultipartRequest(getUrl(), data), mContext);
            }
        });
    }

    private String getUrl() {
        // A content server stored in preferences takes precedence. An empty or missing one falls
        // back to the main server's /upload.
        String contentServer = Preferences.getString(mContext, KEY_CONTENT_SERVER, null);
        if (TextUtils.isEmpty(contentServer)) {
            return Preferences.getUrl(API);
        }
        if (!contentServer.startsWith("http://") && !contentServer.startsWith("https://")) {
            contentServer = "http://" + contentServer;
        }
        return (contentServer.endsWith("/") ? contentServer.substring(0, contentServer.length() - 1) : contentServer) + API;
    }

    private byte[] readFile() throws IOException {
        InputStream in;
        // content: and file: uris go through the ContentResolver, which may return null; http(s)
        // addresses are downloaded; anything else is taken as a file system path.
        if (mPath.startsWith("content:") || mPath.startsWith("file:")) {
            in = mContext.getContentResolver().openInputStream(Uri.parse(mPath));
        } else if (mPath.startsWith("http://") || mPath.startsWith("https://")) {
            in = new URL(mPath).openStream();
        } else {
            in = new FileInputStream(mPath);
        }
        if (in == null) {
            throw new IOException("cannot open " + mPath);
        }
        // Copied in 8 KB chunks. The stream is closed in the finally block even when a read
        // throws.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        byte[] data = out.toByteArray();
        return mNeedCompress ? compress(data) : data;
    }

    /**
     * An image as JPEG with its longest side at most COMPRESS_MAX_SIDE; anything else as it is.
     */
    private static byte[] compress(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size. A non-image leaves outWidth and outHeight at -1
        // and is sent unchanged.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return data;
        }
        int sampleSize = 1;
        // The sample size doubles until the longest side fits. For a 4000x3000 photo the longest
        // side goes 4000, 2000, then 1000 at size 4, so it decodes to about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > COMPRESS_MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // If the full decode still fails, the original bytes are returned.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return data;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encodes as JPEG at COMPRESS_QUALITY whatever the source format, and recycle frees the
        // decoded pixels at once.
        bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private void fail(final String error) {
        // Posting keeps onUploadFailed on the main thread, the same as the failures Volley
        // delivers.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallback.onUploadFailed(UploadRequest.this, error);
            }
        });
    }

    /**
     * An inner class so that it can reach mPath and mCallback of the UploadRequest that made it.
     */
    private class MultipartRequest extends Request<UploadRestResponse> {
        private final byte[] mData;

        MultipartRequest(String url, byte[] data) {
            super(Method.POST, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors, and the ParseError from parseNetworkResponse, both arrive
                    // here.
                    mCallback.onUploadFailed(UploadRequest.this, error.toString());
                }
            });
            mData = data;
            // Uploads are never answered from Volley's cache.
            setShouldCache(false);
        }

        @Override
        public String getBodyContentType() {
            return "multipart/form-data; boundary=" + BOUNDARY;
        }

        @Override
        public byte[] getBody() {
            // The part's file name is the path's last segment: a path such as /sdcard/DCIM/a.jpg
            // gives a.jpg and image/jpeg. A path with no segment gets the name file, and an
            // unknown name gets application/octet-stream.
            String name = Uri.parse(mPath).getLastPathSegment();
            String type = name == null ? null : URLConnection.guessContentTypeFromName(name);
            // Body layout: the opening boundary, the part headers, a blank line, the raw bytes,
            // then CRLF and the closing boundary with its trailing --.
            byte[] head = ("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + (name == null ? "file" : name) + "\"\r\n"
                    + "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
            byte[] tail = ("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(head, 0, head.length);
            body.write(mData, 0, mData.length);
            body.write(tail, 0, tail.length);
            return body.toByteArray();
        }

        @Override
        protected Response<UploadRestResponse> parseNetworkResponse(NetworkResponse response) {
            try {
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                UploadRestResponse restResponse = GsonHelper.fromJson(json, UploadRestResponse.class);
                // A null result from GsonHelper becomes a ParseError. A success carries no cache
                // entry.
                return restResponse == null ? Response.<UploadRestResponse>error(new ParseError(response)) : Response.success(restResponse, null);
            } catch (UnsupportedEncodingException | JsonParseException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(UploadRestResponse response) {
            // Only errorCode 200 counts as success. A missing code or any other value passes the
            // server's description, which may be null, to onUploadFailed.
            if (response.getErrorCode() != null && response.getErrorCode() == RestRequestBase.ERROR_CODE_OK) {
                mCallback.onUploadComplete(UploadRequest.this, response);
            } else {
                mCallback.onUploadFailed(UploadRequest.this, response.getErrorDescription());
            }
        }
    }
}
