/*
 * Lists the launchpad cell styles, each with an integer code, and fromCode maps codes back to
 * constants.
 */
package com.taltevo.android.modual.launchpad.navigator;

public enum NavSupportType {
	DEFAULT(0),
	@Deprecated
	METRO(1),
	@Deprecated
	LIGHT(2),
	UNSUPPORT(3),
    GALLERY(4),

    TAB(5)
    ;
	
	private int code;
	
	private NavSupportType(int type) {
		code = type;
	}
	public int getCode() {
		return code;
	}
	/**
	 * Codes 0 to 4 return their own constant; any other code, 5 (TAB) included, gives UNSUPPORT.
	 */
	public static NavSupportType fromCode(int type) {
		switch (type) {
		case 0:
			return DEFAULT;
		case 1:
			return METRO;
		case 2:
			return LIGHT;
		case 3:
			return UNSUPPORT;
        case 4:
            return  GALLERY;
		default:
			return UNSUPPORT;
		
	
			
		}
	}
}
