/*
 * Holds one scan result: the scanned key, the scan time as a Long and a Byte card-type code. Each
 * value is kept as given, and no setters exist, so it cannot change after construction.
 */
package com.taltevo.android.card.event;

/**
 * A reader has scanned the user's card code: key, when, and the kind of card (SmartCardType).
 */
public class ScanSmartCardEvent {
    private String key;
    private Long scanTime;
    private Byte smartCardType;

    public ScanSmartCardEvent(String key, Long scanTime, Byte smartCardType) {
        this.key = key;
        this.scanTime = scanTime;
        this.smartCardType = smartCardType;
    }

    public String getKey() {
        return key;
    }

    public Long getScanTime() {
        return scanTime;
    }

    public Byte getSmartCardType() {
        return smartCardType;
    }
}
