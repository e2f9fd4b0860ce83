/*
 * Maps point rule category statuses to byte codes, INACTIVE as 1 and ACTIOVE as 2, and back again
 * through fromCode.
 */
package com.taltevo.rest.promotion.point.pointrulecategory;

public enum PointRuleCategoryStatus {

    INACTIVE((byte) 1),
    ACTIOVE((byte) 2),;

    private Byte code;

    PointRuleCategoryStatus(Byte code){
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Compares Byte values with equals, so any boxed 2 returns ACTIOVE; null or an unlisted code
     * such as 3 returns null.
     */
    public static PointRuleCategoryStatus fromCode(Byte code){
        if(code != null){
            for(PointRuleCategoryStatus categoryStatus : PointRuleCategoryStatus.values()){
                if(categoryStatus.getCode().equals(code))
                    return categoryStatus;
            }
        }
        return null;
    }
}
