/*
 * Base for handlers that turn a tab's uri into its page; subclasses read the context, uri and
 * extra query from the protected fields.
 */
package com.taltevo.android.vendor.modual.associationindex.handler;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Makes the page of an association tab from its entry's uri (the kind of handler is the entry's
 * client handler type); extraQuery is added to the page's url.
 */
public abstract class BaseAssociationHandler {
    protected Context mContext;
    protected Uri mUri;
    protected String mExtraQuery;

    public BaseAssociationHandler(Context context, Uri uri, String extraQuery) {
        mContext = context;
        mUri = uri;
        // A null extraQuery becomes an empty string, so subclasses can append it to a url without
        // a null check.
        mExtraQuery = extraQuery == null ? "" : extraQuery;
    }

    /**
     * The tab's page; null when the entry cannot make one.
     */
    public abstract Fragment getFragment();
}
