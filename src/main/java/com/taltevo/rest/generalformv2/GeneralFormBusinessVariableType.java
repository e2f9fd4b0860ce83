/*
 * Maps the business variable type codes "text" and "number" to two constants.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

import org.apache.commons.lang.StringUtils;

public enum GeneralFormBusinessVariableType {
	TEXT("text"), NUMBER("number");

	private String code;

	GeneralFormBusinessVariableType(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * Scans values() in declaration order and returns the constant whose code equals the argument;
	 * StringUtils.equals is null-safe, so null or an unknown code such as "date" returns null
	 * rather than throwing.
	 */
	public static GeneralFormBusinessVariableType fromCode(String code) {
		for (GeneralFormBusinessVariableType subFieldDataSourceType : GeneralFormBusinessVariableType.values()) {
			if (StringUtils.equals(subFieldDataSourceType.getCode(), code)) {
				return subFieldDataSourceType;
			}
		}
		return null;
	}
	
	@Override
	public String toString() {
		// Returns StringHelper.toJsonString(this) instead of the constant name; name() still gives
		// the name.
		return StringHelper.toJsonString(this);
	}

}
