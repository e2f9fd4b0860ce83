/*
 * Area scope with byte codes 1 for apartment, 2 for building and 3 for project; fromCode maps a
 * nullable stored Byte back to its constant.
 */
package com.taltevo.rest.asset.energychargingitem;

import com.taltevo.util.StringHelper;

public enum SharingAreaType {

    APARTMENTAREA( ( byte ) 1 ),
    BUILDINGAREA( ( byte ) 2 ),
    PROJECTAREA( ( byte ) 3 );

    private byte code;

    private SharingAreaType ( byte code ) {
        this.code = code;
    }

    public byte getCode () {
        return this.code;
    }

    /**
     * A null argument skips the loop and returns null, as does a code outside 1 to 3.
     */
    public static SharingAreaType fromCode ( Byte code ) {
        if ( code != null ) {
            for ( SharingAreaType sat : SharingAreaType.values() ) {
                if ( sat.getCode() == code.byteValue() ) {
                    return sat;
                }
            }
        }

        return null;
    }

    /**
     * Uses StringHelper.toJsonString instead of the default enum name output.
     */
    @Override
    public String toString () {
        return StringHelper.toJsonString( this );
    }
}
