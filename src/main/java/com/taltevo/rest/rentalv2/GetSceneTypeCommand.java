/*
 * Request holder for six nullable Long identifiers, filled through setters after the default
 * constructor. It has no logic and does not check which ids are present or how they fit together,
 * so the code that reads it decides that.
 */
package com.taltevo.rest.rentalv2;

public class GetSceneTypeCommand {

    /**
     * Each field starts as null, and a boxed Long lets a reader tell an unset id from 0.
     */
    private Long communityId;
    private Long organizationId;
    private Long appid;
    private Long resourceTypeId;
    private Long uid;
    private Long apartmentId;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getAppid() {
        return appid;
    }

    public void setAppid(Long appid) {
        this.appid = appid;
    }

    public Long getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

    public Long getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(Long apartmentId) {
        this.apartmentId = apartmentId;
    }

	
    
}
