/*
 * Carries signup input: a type string, a user identifier, an override switch, a channel id, and
 * namespace and region codes. The accessor names mirror the field names, so channel_id keeps its
 * underscore in getChannel_id and setChannel_id.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class SignupCommandByAppKey {

    private String type;

    private String userIdentifier;

    /**
     * A boxed Integer rather than a boolean, so it can hold null or any int; nothing here limits
     * it to particular values.
     */
    private Integer ifExistsThenOverride;

    private Long channel_id;

    private Integer namespaceId;

    private Integer regionCode;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public Integer getIfExistsThenOverride() {
        return ifExistsThenOverride;
    }

    public void setIfExistsThenOverride(Integer ifExistsThenOverride) {
        this.ifExistsThenOverride = ifExistsThenOverride;
    }

    public Long getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(Long channel_id) {
        this.channel_id = channel_id;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Integer getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
