/*
 * Holds the data of one card page and renders it as JSON text in toString. The settings list
 * titles the first card as the user's own and every later card by its standaloneHandler.
 */
package com.taltevo.android.card;

import com.taltevo.rest.user.SmartCardHandler;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * One page of the card screen: the user's own card (id, key and the handlers it opens) or a
 * standalone handler's card.
 */
public class CardModel {
    /**
     * Boxed, so it is null until a card id is set.
     */
    private Long smartCardId;
    private String smartCardKey;
    private List<SmartCardHandler> smartCardHandlers;
    /**
     * In the settings list, a later card whose handler is null gets an empty title.
     */
    private SmartCardHandler standaloneHandler;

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

    public SmartCardHandler getStandaloneHandler() {
        return standaloneHandler;
    }

    public void setStandaloneHandler(SmartCardHandler standaloneHandler) {
        this.standaloneHandler = standaloneHandler;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
