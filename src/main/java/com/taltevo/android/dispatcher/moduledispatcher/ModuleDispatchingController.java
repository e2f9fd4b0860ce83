/*
 * Checks the route first, then the access, and then passes the url to Router.open with any extra
 * query merged in by appendQuery. A route that Router cannot open gets the unsupported toast.
 * getExtraQuery supplies the app's context parameters as a query string.
 */
package com.taltevo.android.dispatcher.moduledispatcher;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.router.Router;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.module.AccessControlType;

/**
 * Opens a module (a launchpad app, a banner's "more", a form of a workflow) by its route url, once
 * the user has the access the module asks for (AccessControlType.LOGON: a logged-on user).
 */
public class ModuleDispatchingController {

    public static void forward(Context context, Byte accessControlType, String router) {
        forward(context, accessControlType, router, null);
    }

    /**
     * @param extraQuery parameters ("a=1&b=2") added to the route's query; null or "" for none
     */
    public static void forward(Context context, Byte accessControlType, String router, String extraQuery) {
        // An empty route does nothing and shows no toast.
        if (Utils.isNullString(router)) {
            return;
        }
        // Only LOGON is checked; a null or any other type opens the module at once. When verify
        // refuses, nothing opens and no toast is shown here.
        if (accessControlType != null && accessControlType == AccessControlType.LOGON.getCode()
                && !AccessController.verify(context, Access.AUTH)) {
            return;
        }
        if (!Router.open(context, appendQuery(router, extraQuery))) {
            ToastManager.showToastShort(context, R.string.unsupport);
        }
    }

    /**
     * The parameters of where the user is (community, organization, family: ContextHelper) that the
     * modules' pages are opened with.
     */
    public static String getExtraQuery() {
        return ContextHelper.getAppContextUrlParams();
    }

    /**
     * Puts query at the head of the url's query, before any "#" fragment: "a?x=1" with "b=2" gives
     * "a?b=2&x=1", "a#f" gives "a?b=2#f".
     */
    static String appendQuery(String url, String query) {
        // A null or empty query leaves the url unchanged.
        if (Utils.isNullString(query)) {
            return url;
        }
        if (url.contains("?")) {
            // The query goes right after the first "?", ahead of the existing parameters.
            // quoteReplacement keeps "$" and "\" in the query literal.
            return url.replaceFirst("\\?", "?" + java.util.regex.Matcher.quoteReplacement(query) + "&");
        }
        // Without a "?", the query is placed before any "#" fragment, so the fragment stays last.
        int fragment = url.indexOf('#');
        if (fragment >= 0) {
            return url.substring(0, fragment) + "?" + query + url.substring(fragment);
        }
        return url + "?" + query;
    }
}
