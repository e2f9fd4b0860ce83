/*
 * Enumerates three control types, each tied to a lowercase string code, and maps an incoming code
 * string back to its constant.
 */
package com.taltevo.rest.module;

/**
 * 服务模块下，包括了管控类型，此枚举用于标识管控类型
 *
 */
public enum ModuleManagementType {

	COMMUNITY_CONTROL("community_control"),ORG_CONTROL("org_control"),PLATFORM_CONTROL("platform_control");
	private String code;
	private ModuleManagementType(String code) {
		this.code = code;
	}
	public String getCode() {
		return this.code;
	}

	/**
	 * Ignores case, so "ORG_CONTROL" resolves to ORG_CONTROL; null or an unknown code gives null.
	 */
	public static ModuleManagementType fromCode(String code) {
		if(code != null) {
			ModuleManagementType[] values = ModuleManagementType.values();
			for(ModuleManagementType value : values) {
				if(value.getCode().equalsIgnoreCase(code)) {
					return value;
				}
			}
		}
		return null;
	}


}
