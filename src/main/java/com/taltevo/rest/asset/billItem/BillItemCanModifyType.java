/*
 * Two-state flag with Byte codes INACTIVE 0 and ACTIVE 1, decoded from a stored value by fromCode.
 */
package com.taltevo.rest.asset.billItem;

public enum BillItemCanModifyType {

    INACTIVE( ( byte ) 0 ),
    ACTIVE( ( byte ) 1 );

    private Byte code;

    private BillItemCanModifyType ( Byte code ) {
        this.code = code;
    }

    public Byte getCode () {
        return code;
    }

    /**
     * A linear scan over both constants; null or any code outside 0 and 1 returns null, so callers
     * must null-check the result.
     */
    public static BillItemCanModifyType fromCode( Byte code ) {
        for ( BillItemCanModifyType value : values() ) {
            if ( value.getCode().equals( code ) ) {
                return value;
            }
        }
        return null;
    }

}
