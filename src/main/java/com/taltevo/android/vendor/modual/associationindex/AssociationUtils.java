/*
 * Turns launchpad apps into tab items, one per app, each positioned at its list index. Null or
 * empty input yields an empty list, never null.
 */
package com.taltevo.android.vendor.modual.associationindex;

import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AssociationUtils {

    public static List<TabItem> wrap(List<LaunchPadApp> launchPadApps){
        List<TabItem> items = new ArrayList<>();
        if (launchPadApps != null && launchPadApps.size() > 0) {
            int i = 0;
            for (LaunchPadApp launchPadApp : launchPadApps) {
                TabItem item = new TabItem();
                // The long item id is cast to int, so an id outside the int range wraps to a
                // different value.
                item.setId((int) launchPadApp.getItemId());
                item.setPosition(i++);

                item.setName(launchPadApp.getName());
                item.setNormalIconUrl(launchPadApp.getIconUrl());
                // Both branches set the selected icon to the normal icon url, so a tab's selected
                // and unselected icons are always the same.
                if (Utils.isNullString(launchPadApp.getIconUrl())){
                    item.setSelectedIconUrl(launchPadApp.getIconUrl());
                }else {
                    item.setSelectedIconUrl(launchPadApp.getIconUrl());
                }
                items.add(item);
            }
        }
        return items;
    }
}
