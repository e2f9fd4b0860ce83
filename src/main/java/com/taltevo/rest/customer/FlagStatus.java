/*
 * Maps a stored byte code to an active or inactive flag, with INACTIVE as 0 and ACTIVE as 1.
 */
package com.taltevo.rest.customer;

public enum FlagStatus {

	INACTIVE((byte)0), ACTIVE((byte)1);

    private byte code;

    private FlagStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    public static FlagStatus fromCode(Byte code) {
    	if(code != null) {
	        for (FlagStatus s : FlagStatus.values()) {
	            // The Byte is unboxed for a numeric compare, so 1 gives ACTIVE; a null or unknown
	            // code falls through to null.
	            if (code == s.getCode()) {
	                return s;
	            }
	        }
    	}
        return null;
    }
}
