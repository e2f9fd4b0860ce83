/*
 * A single static step that trims a card handler's function list to the items that carry a route,
 * changing the handler it is given.
 */
package com.taltevo.android.card.module;

import android.text.TextUtils;

import com.taltevo.rest.user.SmartCardHandler;
import com.taltevo.rest.user.SmartCardHandlerItem;

import java.util.ArrayList;

/**
 * Prepares a business's card (a standalone handler) for showing.
 */
public class SmartCardModuleController {

    /**
     * The handler with only the functions the user can open (those with a route); with keepAll
     * every function is kept. null stays null.
     */
    public static SmartCardHandler getBusinessHandler(SmartCardHandler handler, boolean keepAll) {
        if (handler == null || keepAll || handler.getItems() == null) {
            return handler;
        }
        // A new list replaces the old one on the same handler object, so the caller's handler
        // changes too. Null items are dropped, as are items whose route is null or empty.
        ArrayList<SmartCardHandlerItem> items = new ArrayList<>();
        for (SmartCardHandlerItem item : handler.getItems()) {
            if (item != null && !TextUtils.isEmpty(item.getRouterUrl())) {
                items.add(item);
            }
        }
        handler.setItems(items);
        return handler;
    }
}
