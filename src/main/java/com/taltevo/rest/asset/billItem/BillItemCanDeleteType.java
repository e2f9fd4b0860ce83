/*
 * Two-state flag whose constants carry Byte codes: INACTIVE is 0 and ACTIVE is 1; fromCode turns a
 * stored code back into a constant.
 */
package com.taltevo.rest.asset.billItem;

public enum BillItemCanDeleteType {

    INACTIVE( ( byte ) 0 ),
    ACTIVE( ( byte ) 1 );

    private Byte code;

    private BillItemCanDeleteType ( Byte code ) {
        this.code = code;
    }

    public Byte getCode () {
        return code;
    }

    /**
     * Byte.equals compares by value, so a null argument or a code such as 7 matches nothing and
     * yields null, not an exception.
     */
    public static BillItemCanDeleteType fromCode( Byte code ) {
        for ( BillItemCanDeleteType value : values() ) {
            if ( value.getCode().equals( code ) ) {
                return value;
            }
        }
        return null;
    }
}
