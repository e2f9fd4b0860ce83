/*
 * Opens the uri's url parameter in the in-app browser and forwards declareFlag as an integer.
 * Unlike the other two handlers, it does not merge the extra query or any other parameters into
 * the url.
 */
package com.taltevo.android.vendor.modual.associationindex.handler;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterErrorFragment;
import com.taltevo.android.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OutsideUrlHandler extends BaseAssociationHandler {

    public OutsideUrlHandler(Context context, Uri uri, String extraQuery) {
        super(context, uri, extraQuery);
    }

    @Override
    public Fragment getFragment() {
        String url = mUri.getQueryParameter("url");
        if (!Utils.isNullString(url)) {
            String declareFlagString = mUri.getQueryParameter("declareFlag");
            // A missing or non-numeric declareFlag becomes 0, so the browser route always carries
            // the parameter.
            int declareFlag = 0;
            if (declareFlagString != null) {
                try {
                    declareFlag = Integer.parseInt(declareFlagString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                return Router.resolveFragment(Uri.parse("zl://browser/i?key_is_top_padding=false&url=" + URLEncoder.encode(url, "utf-8") + "&declareFlag=" + declareFlag));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // A missing url or failed encoding gives an error page instead of null, so the adapter
        // shows this page rather than trying its router fallback.
        return new RouterErrorFragment();
    }
}
