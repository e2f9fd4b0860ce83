/*
 * Building kinds, each paired with a byte code and a Chinese label and resolvable from either;
 * ERRORSTYPE, code -1, is the fallback for unmatched labels.
 */
package com.taltevo.rest.community;

public enum BuildingType {
    ERRORSTYPE((byte)-1, "无效类型"),
    OFFICEBUILDING((byte)0, "写字楼"), COMPLEX((byte) 1, "综合体"), BUSINESS((byte) 2, "商业"),
    HOUSE((byte) 3, "住宅"),OTHER((byte)4, "其他");

    private byte code;
    private String desc;

    private BuildingType(byte code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public byte getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.desc;
    }

    /**
     * A null or unknown code gives null, unlike fromDesc; code -1 returns ERRORSTYPE.
     */
    public static BuildingType fromCode(Byte code) {
        if (code != null) {
            BuildingType[] values = BuildingType.values();
            for (BuildingType e : values) {
                if (code.byteValue() == e.getCode()) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Needs an exact, case-sensitive match on the label; null, empty or unmatched text all give
     * ERRORSTYPE, never null.
     */
    public static BuildingType fromDesc(String desc) {
        if (desc == null || desc.isEmpty()) {
            return BuildingType.ERRORSTYPE;
        }
        BuildingType[] values = BuildingType.values();
        for (BuildingType e : values) {
            if (e.getDesc().equals(desc)) {
                return e;
            }
        }
        return BuildingType.ERRORSTYPE;
    }
}
