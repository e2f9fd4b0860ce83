/*
 * Sends a ListAesUserKeyByUserCommand to /aclink/listAesUserKey and reads a
 * ListAesUserKeyRestResponse. It also carries an int tag that callers set and read back; the
 * request itself never reads the tag.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListAesUserKeyByUserCommand;
import com.taltevo.rest.aclink.ListAesUserKeyRestResponse;

public class ListAesUserKeyRequest extends RestRequestBase {

    /**
     * Named values for the tag. Because the constructor never sets tag, an int field starts at 0,
     * which equals REQUEST_DEFAULT.
     */
    public static final int REQUEST_DEFAULT = 0;
    public static final int REQUEST_SPECIFIED = 1;

    private int tag;

    public ListAesUserKeyRequest(Context context, ListAesUserKeyByUserCommand request) {
        super(context, request);
        setApi("/aclink/listAesUserKey");

        setResponseClazz(ListAesUserKeyRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }

    public int getTag() {
        return tag;
    }

    /**
     * Accepts any int; nothing limits the tag to the two constants above.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }
}
