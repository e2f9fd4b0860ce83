/*
 * Maps point score statuses to byte codes, with ACTIOVE as 1 and INACTIVE as 2, the reverse of
 * PointRuleCategoryStatus's numbering.
 */
package com.taltevo.rest.promotion.point.pointscores;

public enum PointScoreStatus {

    ACTIOVE((byte) 1),

    INACTIVE((byte) 2),
    ;

    private Byte code;

    PointScoreStatus(Byte code){
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null code skips the loop, and an unmatched code such as 5 falls through, so both return
     * null.
     */
    public static PointScoreStatus fromCode(Byte code){
        if(code != null){
            for(PointScoreStatus scoreStatus : PointScoreStatus.values()){
                if(scoreStatus.getCode().equals(code))
                    return scoreStatus;
            }
        }
        return null;
    }
}
