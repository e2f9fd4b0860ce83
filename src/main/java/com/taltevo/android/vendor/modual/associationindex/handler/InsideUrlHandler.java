/*
 * Opens an in-app browser page for the url query parameter. First it adds any appId, locationType
 * and sceneType to the extra query and merges that extra query into the target url. Returning null
 * for a missing url lets the adapter fall back to Router resolution.
 */
package com.taltevo.android.vendor.modual.associationindex.handler;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.taltevo.android.router.Router;
import com.taltevo.android.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class InsideUrlHandler extends BaseAssociationHandler {

    public InsideUrlHandler(Context context, Uri uri, String extraQuery) {
        super(context, uri, extraQuery);
    }

    @Override
    public Fragment getFragment() {
        String url = mUri.getQueryParameter("url");
        if (Utils.isNullString(url)) {
            return null;
        }

        String appId = mUri.getQueryParameter("appId");
        if (!Utils.isNullString(appId)) {
            // mExtraQuery must be non-null here, since length() is called on it. A leading & is
            // added only when something already precedes the new parameter.
            mExtraQuery += (mExtraQuery.length() == 0 ? "" : "&") + "appId=" + appId;
        }
        String locationType = mUri.getQueryParameter("locationType");
        if (!Utils.isNullString(locationType)) {
            mExtraQuery += (mExtraQuery.length() == 0 ? "" : "&") + "locationType=" + locationType;
        }
        String sceneType = mUri.getQueryParameter("sceneType");
        if (!Utils.isNullString(sceneType)) {
            mExtraQuery += (mExtraQuery.length() == 0 ? "" : "&") + "sceneType=" + sceneType;
        }

        if (!Utils.isNullString(mExtraQuery)) {
            if (url.contains("?")) {
                url = url.replaceFirst("\\?", "?" + mExtraQuery + "&");
            } else if (url.contains("&")) {
                url = url.replaceFirst("&", "&" + mExtraQuery + "&");
            } else {
                if (url.contains("#")) {
                        String separator = "?";
                        if (url.contains("?")) {
                            separator = "&";
                        }
                        url = url.replaceFirst("#", separator + mExtraQuery + "#");
                } else {
                    url += "?" + mExtraQuery;
                }
            }
        }


        try {
            // The whole target url is encoded so it travels as one value of the browser route's
            // url parameter, and its own ? and & stay intact.
            return Router.resolveFragment(Uri.parse("zl://browser/i?key_is_top_padding=false&url=" + URLEncoder.encode(url, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding fails, the raw url is appended instead, and any query characters
            // in it then mix with the browser route's own parameters.
            return Router.resolveFragment(Uri.parse("zl://browser/i?key_is_top_padding=false&url=" + url));
        }
    }
}
