/*
 * Maps point rule limit types to byte codes 1 to 3 and looks them up again by code.
 */
package com.taltevo.rest.promotion.point.pointrules;

public enum PointRuleLimitType {

    TIMES_PER_DAY((byte) 1),
    TIMES((byte) 2),
    CONTINUOUS((byte) 3),;

    private Byte code;

    PointRuleLimitType(Byte code){
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Scans values() in order of declaration. For example, 3 gives CONTINUOUS, while null or 0
     * gives null.
     */
    public static PointRuleLimitType fromCode(Byte code){
        if(code != null){
            for(PointRuleLimitType limitTypes : PointRuleLimitType.values()){
                if(limitTypes.getCode().equals(code))
                    return limitTypes;
            }
        }
        return null;
    }

}
