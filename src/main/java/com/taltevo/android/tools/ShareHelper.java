/*
 * Builds the list of share targets for a share sheet and passes the chosen target on to
 * ShareActivity. Each Item's id is one of the SHARE_* constants, and that id is later handed back
 * to share() as the action. Nothing is kept between calls.
 */
package com.taltevo.android.tools;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.dialog.ShareActivity;
import com.taltevo.android.sdk.widget.dialog.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The share targets of a share sheet and the sharing itself (ShareActivity). An item's id is the
 * share action: WeChat moments, a WeChat chat, the user's contacts, or the system's share chooser.
 */
public class ShareHelper {
    /**
     * These values are the action codes ShareActivity receives, so they must stay as they are.
     */
    public static final int SHARE_WECHAT_MOMENTS = 1;
    public static final int SHARE_WECHAT_SESSION = 2;
    public static final int SHARE_MORE = 3;
    public static final int SHARE_CONTACTS = 5;

    /**
     * The share targets, without the WeChat ones or without the contacts as asked.
     */
    public List<Item> shareItems(boolean withoutWeChat, boolean withoutContacts) {
        // Items keep a fixed order: SHARE_WECHAT_SESSION, SHARE_WECHAT_MOMENTS, SHARE_CONTACTS,
        // then SHARE_MORE. SHARE_MORE is always added, so with both flags true the list holds that
        // single item.
        List<Item> items = new ArrayList<>();
        if (!withoutWeChat) {
            items.add(new Item(SHARE_WECHAT_SESSION, R.drawable.share_wechat_session, "微信好友"));
            items.add(new Item(SHARE_WECHAT_MOMENTS, R.drawable.share_wechat_moments, "朋友圈"));
        }
        if (!withoutContacts) {
            items.add(new Item(SHARE_CONTACTS, R.drawable.share_contacts, "联系人"));
        }
        items.add(new Item(SHARE_MORE, R.drawable.share_more, "更多"));
        return items;
    }

    /**
     * Shares a post (its JSON) to the target the item id names.
     */
    public void share(Context context, int action, String postJson) {
        // Passes the action and the post JSON through unchanged.
        ShareActivity.action(context, action, postJson);
    }

    /**
     * Shares a web page: its title, description, address and picture, to the target the item id
     * names; id and channel come back with the share's result.
     */
    public void share(Context context, int action, int id, String channel, String title, String subcontent,
                      String contentUrl, String imgUrl, boolean isWeb) {
        // ShareActivity takes the arguments in a different order from this method: isWeb comes
        // first, and id comes before action.
        ShareActivity.action(context, isWeb, id, action, channel, title, subcontent, contentUrl, imgUrl);
    }
}
