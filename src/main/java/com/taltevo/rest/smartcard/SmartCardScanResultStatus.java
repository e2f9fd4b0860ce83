/*
 * Scan states with byte codes 0 to 3. fromCode unboxes the Byte and scans values(), so a code of 4
 * or null gives null. Each code is set on its constant, so reordering the constants keeps every
 * code unchanged.
 */
package com.taltevo.rest.smartcard;

/**
 * State of a smart card scan.
 */
public enum SmartCardScanResultStatus {

    WAITING((byte) 0),
    FINISH((byte) 1),
    EXPIRED((byte) 2),
    ERROR((byte) 3);

    private byte code;

    private SmartCardScanResultStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    public static SmartCardScanResultStatus fromCode(Byte code) {
        if (code != null) {
            for (SmartCardScanResultStatus value : SmartCardScanResultStatus.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
