/*
 * Request carrying a ShareType code and the shared data as a single String. Because shareData is
 * untyped, it could carry something like a PostShareData's toString output, but nothing here
 * checks that it matches shareType.
 */
package com.taltevo.rest.share;

import com.taltevo.util.StringHelper;

/**
 * Tells the server what the user shared.
 */
public class ShareCommand {
    private Byte shareType;

    private String shareData;

    public Byte getShareType() {
        return shareType;
    }

    public void setShareType(Byte shareType) {
        this.shareType = shareType;
    }

    public String getShareData() {
        return shareData;
    }

    public void setShareData(String shareData) {
        this.shareData = shareData;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
