/*
 * String codes naming whether a task executor is a group, a position or a user.
 */
package com.taltevo.rest.energy;

public enum ExecutorType {
	GROUP("group"), POSITION("position"), USER("user");

	private String code;

	private ExecutorType(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	public static ExecutorType fromCode(String code) {
		ExecutorType[] values = values();
		for (ExecutorType value : values) {
			// Matching is case-sensitive, so "User" finds nothing; a null code also returns null.
			if (value.getCode().equals(code)) {
				return value;
			}
		}
		return null;
	}
}
