/*
 * Upload strategies with byte codes 1 to 3, with nothing at 0. fromCode matches by calling
 * code.byteValue(), so, for example, a code of 2 gives INTERVAL.
 */
package com.taltevo.rest.statistics.event;

/**
 * When logs are uploaded.
 */
public enum StatLogUploadStrategy {
    IMMEDIATELY((byte) 1),
    INTERVAL((byte) 2),
    TIMES_PER_DAY((byte) 3);

    private byte code;

    StatLogUploadStrategy(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static StatLogUploadStrategy fromCode(Byte code) {
        if (code != null) {
            for (StatLogUploadStrategy s : values()) {
                // The null check above is what keeps byteValue() from throwing here.
                if (s.getCode() == code.byteValue()) {
                    return s;
                }
            }
        }
        return null;
    }
}
