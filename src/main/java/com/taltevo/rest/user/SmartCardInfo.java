/*
 * Gathers the smart card config carried by GetUserConfigAfterStartupResponse. It nests as a tree:
 * two lists of SmartCardHandler each hold SmartCardHandlerItem entries, while base items are such
 * entries held directly. Display configs set, per card type, whether it shows. The remaining
 * strings and Byte flags are plain values without checks.
 */
package com.taltevo.rest.user;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class SmartCardInfo {

    private Long smartCardId;

    private String smartCardKey;

    /**
     * smartCardHandlers and standaloneHandlers share the SmartCardHandler type; only the list that
     * holds a handler tells the two kinds apart.
     */
    @ItemType(SmartCardHandler.class)
    private List<SmartCardHandler> smartCardHandlers;

    @ItemType(SmartCardHandler.class)
    private List<SmartCardHandler> standaloneHandlers;

    /**
     * Items here have no handler title, app origin id or module id around them, unlike items
     * inside a handler.
     */
    @ItemType(SmartCardHandlerItem.class)
    private List<SmartCardHandlerItem> baseItems;

    private String smartCardDescLink;

    /**
     * Holds SmartCardDisplayConfig entries; nothing here stops two entries with the same
     * smartCardType, so a reader must choose which one wins.
     */
    @ItemType(SmartCardDisplayConfig.class)
    private List<SmartCardDisplayConfig> displayConfigs;

    private String smartCardRouteUrl;

    /**
     * Boxed Byte like the other flags, so null differs from 0 and must be checked before unboxing.
     */
    private Byte showCardOpenOption;

    private Byte showCardSortOption;

    public Long getSmartCardId() {
        return smartCardId;
    }

    public void setSmartCardId(Long smartCardId) {
        this.smartCardId = smartCardId;
    }

    public String getSmartCardKey() {
        return smartCardKey;
    }

    public void setSmartCardKey(String smartCardKey) {
        this.smartCardKey = smartCardKey;
    }

    public List<SmartCardHandler> getSmartCardHandlers() {
        return smartCardHandlers;
    }

    public void setSmartCardHandlers(List<SmartCardHandler> smartCardHandlers) {
        this.smartCardHandlers = smartCardHandlers;
    }

    public List<SmartCardHandler> getStandaloneHandlers() {
        return standaloneHandlers;
    }

    public void setStandaloneHandlers(List<SmartCardHandler> standaloneHandlers) {
        this.standaloneHandlers = standaloneHandlers;
    }

    public List<SmartCardHandlerItem> getBaseItems() {
        return baseItems;
    }

    public void setBaseItems(List<SmartCardHandlerItem> baseItems) {
        this.baseItems = baseItems;
    }

    public String getSmartCardDescLink() {
        return smartCardDescLink;
    }

    public void setSmartCardDescLink(String smartCardDescLink) {
        this.smartCardDescLink = smartCardDescLink;
    }

    public List<SmartCardDisplayConfig> getDisplayConfigs() {
        return displayConfigs;
    }

    public void setDisplayConfigs(List<SmartCardDisplayConfig> displayConfigs) {
        this.displayConfigs = displayConfigs;
    }

    public String getSmartCardRouteUrl() {
        return smartCardRouteUrl;
    }

    public void setSmartCardRouteUrl(String smartCardRouteUrl) {
        this.smartCardRouteUrl = smartCardRouteUrl;
    }

    public Byte getShowCardOpenOption() {
        return showCardOpenOption;
    }

    public void setShowCardOpenOption(Byte showCardOpenOption) {
        this.showCardOpenOption = showCardOpenOption;
    }

    public Byte getShowCardSortOption() {
        return showCardSortOption;
    }

    public void setShowCardSortOption(Byte showCardSortOption) {
        this.showCardSortOption = showCardSortOption;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
