/*
 * Opens an offline package in the in-app browser. It forwards the uri's other query parameters to
 * the package's entry url and starts the offline-apps upgrade service for the uri's realm. The
 * service starts whenever the uri is non-null, even when no url is found.
 */
package com.taltevo.android.vendor.modual.associationindex.handler;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterErrorFragment;
import com.taltevo.android.services.OfflineAppsUpgradeService;
import com.taltevo.android.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;

public class OfflinePackageHandler extends BaseAssociationHandler {

    public OfflinePackageHandler(Context context, Uri uri, String extraQuery) {
        super(context, uri, extraQuery);
    }

    @Override
    public Fragment getFragment() {
        // Returns null only for a missing uri. An absent url still reaches the service start and
        // then yields an error fragment.
        if (mUri == null) {
            return null;
        }
        // The url parameter is preferred; entryUrl is used only when url is empty.
        String url = mUri.getQueryParameter("url");
        if (Utils.isNullString(url)) {
            url = mUri.getQueryParameter("entryUrl");
        }
        if (!Utils.isNullString(url)) {
            // Pass the remaining query parameters on to the target url
            Set<String> parameterNames = mUri.getQueryParameterNames();
            if (parameterNames != null) {
                for (String name : parameterNames) {
                    if (name.equals("url") || name.equals("entryUrl") || name.equals("clientHandlerType") || name.equals("displayName")) {
                        continue;
                    }
                    mExtraQuery += (Utils.isNullString(mExtraQuery) ? "" : "&")
                            + name
                            + "="
                            + mUri.getQueryParameter(name);
                }
            }

            // Merges into the url in the same way as the inside-url handler: right after the first
            // ?, else after the first &, else before #, else appended as a new query.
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

        }

        String realm = mUri.getQueryParameter("realm");
        // realm may be null here when the uri has no realm parameter; it is passed on unchanged.
        OfflineAppsUpgradeService.startService(mContext, realm);

        // url is null only when neither url nor entryUrl was found, and the result is then an
        // error page rather than null.
        if (url == null) {
            return new RouterErrorFragment();
        }

        try {
            // The url is non-null here; only an unsupported encoding is handled below.
            return Router.resolveFragment(Uri.parse("zl://browser/i?key_is_top_padding=false&url=" + URLEncoder.encode(url, "utf-8")));
        } catch (UnsupportedEncodingException e) {
            // Unlike the inside-url handler, a failed encoding gives an error page and never a
            // raw, unencoded url.
            e.printStackTrace();
            Fragment fragment = new RouterErrorFragment();
            return fragment;
        }
    }
}
