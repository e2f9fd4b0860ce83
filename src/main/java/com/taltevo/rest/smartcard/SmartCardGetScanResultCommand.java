/*
 * Carries the scan being asked about, together with the card code, user id and router url. The
 * matching reply is SmartCardGetScanResultResponse, and its status decides the next step: WAITING
 * (0) is the case in which the app sends this request again, while FINISH, EXPIRED and ERROR are
 * the other outcomes.
 */
package com.taltevo.rest.smartcard;

import com.taltevo.util.StringHelper;

/**
 * Asks for the result of a smart card scan; the app repeats it with a growing requestCount while
 * the result is waiting.
 */
public class SmartCardGetScanResultCommand {
    private String key;
    private Long scanTime;
    private Byte smartCardType;
    /**
     * Has no default, so it stays null unless the app sets it, and nothing in this class bounds
     * how high it grows.
     */
    private Integer requestCount;
    private String cardCode;
    private Long userId;
    /**
     * routerUrl also appears on SmartCardGetScanResultResponse; both are plain Strings.
     */
    private String routerUrl;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getScanTime() {
        return scanTime;
    }

    public void setScanTime(Long scanTime) {
        this.scanTime = scanTime;
    }

    public Byte getSmartCardType() {
        return smartCardType;
    }

    public void setSmartCardType(Byte smartCardType) {
        this.smartCardType = smartCardType;
    }

    public Integer getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(Integer requestCount) {
        this.requestCount = requestCount;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
