/*
 * Maps request sources to codes, with CLIENT as 0 and BACKGROUND as 1.
 */
package com.taltevo.rest.rentalv2;

public enum RequestSourceType {

	CLIENT((byte)0), BACKGROUND((byte)1);

	private byte code;

	RequestSourceType(byte code) {
		this.code = code;
	}

	public byte getCode(){
		return code;
	}

	public static RequestSourceType fromCode(Byte code) {
		if (code != null) {
			for(RequestSourceType type: RequestSourceType.values()) {
				// The null check above comes first, so unboxing code here cannot throw. For
				// example, 1 gives BACKGROUND.
				if(type.getCode() == code) {
					return type;
				}
			}
		}

		return null;
	}
}
