/*
 * A data holder for one launchpad app, plus static helpers that connect a list of apps to the
 * badge service. getModuleAppObjectList builds the query of module and app ids, wrap writes the
 * returned counts back into those same app objects, and getAppEntryIds gives the entry order to
 * save. Every helper skips null apps and treats a null list as empty.
 */
package com.taltevo.android.modual.standardlaunchpad.model;

import com.taltevo.rest.messaging.ModuleAppObject;
import com.taltevo.rest.messaging.ModuleBadge;

import java.util.ArrayList;
import java.util.List;

/**
 * One app of a launchpad navigator: its item, app, entry and module ids, name, icon, router and
 * access control type, and the badge count the badge service gave for it. Module id -10000 marks
 * the "all" entry.
 */
public class LaunchPadApp {
    /**
     * A primitive that defaults to 0; DefaultNavigatorViewAdapter returns it as the row id.
     */
    private long itemId;
    private Long appId;
    private Long entryId;
    private Long moduleId;
    private String name;
    private String iconUrl;
    private String router;
    private Byte accessControlType;
    /**
     * wrap overwrites this on every call, so it holds the count from the latest badge reply.
     */
    private int badgeCount;

    /**
     * Gives each app the count of the badge of its module and app; an app without a badge gets 0.
     */
    public static void wrap(List<LaunchPadApp> launchPadApps, List<ModuleBadge> moduleBadges) {
        if (launchPadApps == null) {
            return;
        }
        for (LaunchPadApp app : launchPadApps) {
            if (app == null) {
                continue;
            }
            // The count is reset before matching, so an app whose badge has gone loses its old
            // count, even when moduleBadges is null.
            app.badgeCount = 0;
            if (moduleBadges == null) {
                continue;
            }
            for (ModuleBadge badge : moduleBadges) {
                // Both ids must match under null-safe equality, so a badge with module 5 and a
                // null app id matches an app with module 5 and a null app id. The first matching
                // badge wins.
                if (badge != null && equals(badge.getModuleId(), app.moduleId) && equals(badge.getAppId(), app.appId)) {
                    // Unboxing a null count would throw, so a null count becomes 0.
                    app.badgeCount = badge.getCount() == null ? 0 : badge.getCount();
                    break;
                }
            }
        }
    }

    /**
     * The module and app ids of the apps, for asking their badges.
     */
    public static List<ModuleAppObject> getModuleAppObjectList(List<LaunchPadApp> launchPadApps) {
        List<ModuleAppObject> list = new ArrayList<>();
        if (launchPadApps != null) {
            for (LaunchPadApp app : launchPadApps) {
                if (app == null) {
                    continue;
                }
                ModuleAppObject object = new ModuleAppObject();
                object.setModuleId(app.moduleId);
                object.setAppId(app.appId);
                list.add(object);
            }
        }
        return list;
    }

    /**
     * The entry ids of the apps in order, leaving out the "all" entry, as their app ids are saved.
     */
    public static List<Long> getAppEntryIds(List<LaunchPadApp> launchPadApps) {
        List<Long> ids = new ArrayList<>();
        if (launchPadApps != null) {
            for (LaunchPadApp app : launchPadApps) {
                // Only the "all" entry is skipped; an app with a null module id is kept. For
                // example, [entry 1, all, entry 3] gives [1, 3], and a null entryId is added as
                // null.
                if (app == null || (app.moduleId != null && app.moduleId.longValue() == -10000L)) {
                    continue;
                }
                ids.add(app.entryId);
            }
        }
        return ids;
    }

    /**
     * Two nulls count as equal. Long.equals compares values, while == on boxed Longs would compare
     * references.
     */
    private static boolean equals(Long a, Long b) {
        return a == null ? b == null : a.equals(b);
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getEntryId() {
        return entryId;
    }

    public void setEntryId(Long entryId) {
        this.entryId = entryId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public Byte getAccessControlType() {
        return accessControlType;
    }

    public void setAccessControlType(Byte accessControlType) {
        this.accessControlType = accessControlType;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }
}
