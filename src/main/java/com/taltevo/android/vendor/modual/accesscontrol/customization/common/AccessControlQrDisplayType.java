/*
 * Maps each QR code display style to a fixed integer code, so a stored or received number can be
 * turned back into a constant.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.common;

public enum AccessControlQrDisplayType {

    QR_DISPLAY_LINGLING(0),
    QR_DISPLAY_ZUOLIN(1),
    QR_DISPLAY_HUARUN(2),
    QR_DISPLAY_ZUOLIN_V2(3),
    QR_DISPLAY_CHANGLIAN(4),
    QR_DISPLAY_DINGXIN(5);
    private int code;

    AccessControlQrDisplayType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Linear search over values(); returns null for a null code or an unknown one, e.g.
     * fromCode(6) is null while fromCode(3) gives the V2 constant.
     */
    public static AccessControlQrDisplayType fromCode(Integer code) {
        if(null == code)
            return null;

        for(AccessControlQrDisplayType r : AccessControlQrDisplayType.values()) {
            if(r.getCode() == code.intValue()) {
                return r;
            }
        }

        return null;
    }
}
