/*
 * Lists four sync states, each tied to a byte code, and looks a state up from its code.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

public enum FaceSyncStatus {

    NOT_UPLOADED((byte) 0),
    UPLOAD_SUCCEED((byte) 1),
    CHECKING((byte)2),
    CHECK_FAILURE((byte)3);

    private Byte code;

    FaceSyncStatus(Byte code){
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Compares boxed Bytes with equals, so fromCode((byte) 2) returns CHECKING, and a null or
     * unlisted code returns null.
     */
    public static FaceSyncStatus fromCode(Byte state) {
        if (state != null) {
            FaceSyncStatus[] values = FaceSyncStatus.values();
            for (FaceSyncStatus value : values) {
                if (value.getCode().equals(state)) {
                    return value;
                }
            }
        }
        return null;
    }
}
