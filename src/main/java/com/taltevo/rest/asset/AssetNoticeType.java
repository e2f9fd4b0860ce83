/*
 * Notice channels, each with a string code and a bit position, so several channels can be combined
 * into one integer mask.
 */
package com.taltevo.rest.asset;

public enum AssetNoticeType {
    APP("APP", 0),
    MSG("MSG", 1);

    private String code;
    private int bitPos;

    AssetNoticeType(String code, int bitPos) {
        this.code = code;
        this.bitPos = bitPos;
    }

    public String getCode() {
        return code;
    }

    public static AssetNoticeType fromCode(String code) {
        for(AssetNoticeType p : AssetNoticeType.values()) {
            if(p.code.equals(code)){
                return p;
            }
        }

        return null;
    }

    public int getBitValue() {
        // Shifts 1 left by the bit position: APP gives 1, MSG gives 2, and APP | MSG gives 3.
        return (1 << bitPos);
    }
}
