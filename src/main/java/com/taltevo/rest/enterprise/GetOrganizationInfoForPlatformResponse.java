/*
 * Mutable response bean that carries an organization's name and a work-platform status, and prints
 * itself as JSON through StringHelper.toJsonString.
 */
package com.taltevo.rest.enterprise;

import com.taltevo.util.StringHelper;

public class GetOrganizationInfoForPlatformResponse {
	
	private String organizationName;
	
	/**
	 * A boxed Byte, so the status stays null rather than 0 until it is set.
	 */
	private Byte workPlatformStatus;
	
	public String getOrganizationName() {
		return organizationName;
	}
	
	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}
	
	public Byte getWorkPlatformStatus() {
		return workPlatformStatus;
	}
	
	public void setWorkPlatformStatus(Byte workPlatformStatus) {
		this.workPlatformStatus = workPlatformStatus;
	}
	
	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}
}
