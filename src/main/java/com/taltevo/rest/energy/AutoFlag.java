/*
 * Byte codes for whether automatic reading is allowed, each paired with a Chinese label so the
 * flag can be looked up by code or by its text.
 */
package com.taltevo.rest.energy;

public enum AutoFlag {
	NO((byte)0, "不允许"), YES((byte)1, "允许");
	
	private Byte code;
	private String content;
	private AutoFlag(Byte code, String content) {
		this.code = code;
		this.content = content;
	}
	
	public Byte getCode() {
		return this.code;
	}
	
	private String getContent() {
		return this.content;
	}
	
	public static AutoFlag fromCode(Byte code) {
		AutoFlag[] values = values();
		for(AutoFlag value: values) {
			// equals is called on the constant's own Byte, so a null argument just fails to match
			// and null is returned.
			if(value.getCode().equals(code)) {
				return value;
			}
		}
		return null;
	}
	
	public static AutoFlag fromContent(String content) {
		AutoFlag[] values = values();
		for(AutoFlag value: values) {
			// The text must equal one of the two labels exactly; anything else, including null,
			// returns null.
			if(value.getContent().equals(content)) {
				return value;
			}
		}
		return null;
	}
}
