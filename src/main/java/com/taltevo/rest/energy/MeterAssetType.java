/*
 * Byte codes 1 to 4 for the asset level a meter is tied to: community, building, apartment or
 * floor.
 */
package com.taltevo.rest.energy;

public enum MeterAssetType {
    COMMUNITY((byte)1), BUILDING((byte)2), APARTMENT((byte)3), FLOOR((byte)4);

    private Byte code;

    private MeterAssetType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }

    public static MeterAssetType fromCode(Byte code) {
        MeterAssetType[] values = values();
        for (MeterAssetType value : values) {
            // Codes start at 1; 0, 5 or a null code finds nothing and yields null.
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return null;
    }
}
