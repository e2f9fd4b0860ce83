/*
 * Two-state flag with Byte codes INACTIVE 0 and ACTIVE 1, looked up from a stored value through
 * fromCode.
 */
package com.taltevo.rest.asset.billItem;

public enum BillItemIsReadOnlyType {

    INACTIVE( ( byte ) 0 ),
    ACTIVE( ( byte ) 1 );

    private Byte code;

    private BillItemIsReadOnlyType ( Byte code ) {
        this.code = code;
    }

    public Byte getCode () {
        return code;
    }

    /**
     * Returns the constant whose code equals the argument; for null or an unknown value such as 3
     * the loop ends and null is returned.
     */
    public static BillItemIsReadOnlyType fromCode( Byte code ) {
        for ( BillItemIsReadOnlyType value : values() ) {
            if ( value.getCode().equals( code ) ) {
                return value;
            }
        }
        return null;
    }
}
