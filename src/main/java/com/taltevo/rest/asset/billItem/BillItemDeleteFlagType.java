/*
 * Two-state flag with Byte codes INACTIVE 0 and ACTIVE 1; fromCode maps a stored Byte back to its
 * constant.
 */
package com.taltevo.rest.asset.billItem;

public enum BillItemDeleteFlagType {

    INACTIVE( ( byte ) 0 ),
    ACTIVE( ( byte ) 1 );

    private Byte code;

    private BillItemDeleteFlagType ( Byte code ) {
        this.code = code;
    }

    public Byte getCode () {
        return code;
    }

    /**
     * The constant's code is the receiver of equals, so passing null is tolerated and simply
     * returns null, as does an unmatched code like 2.
     */
    public static BillItemDeleteFlagType fromCode( Byte code ) {
        for ( BillItemDeleteFlagType value : values() ) {
            if ( value.getCode().equals( code ) ) {
                return value;
            }
        }
        return null;
    }


}
