/*
 * Describes one member of an organization for a member listing or tree. It holds the top
 * organization and the department the member sits in, by id and name, and the full department
 * name. It also holds the member's detail id, avatar, contact name and token, job position names,
 * and initial and full pinyin. targetId and targetType name the entity behind the member. Every
 * field is independent, so nothing here keeps the department fields consistent with each other.
 * toString renders the object as JSON.
 */
package com.taltevo.rest.neworganization;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class OrganizationMemberDetailDTO {

    /**
     * The top organization id; the member's own department is in departmentId, which can be a
     * different id.
     */
    private Long topOrganizationId;

    private Long detailId;

    private String avatar;

    private String contactName;

    /**
     * Read together with targetType; this class does not tie the id to the type.
     */
    private Long targetId;

    private String contactToken;

    /**
     * Kept apart from departmentName, which holds the department name on its own.
     */
    private String fullDepartmentName;

    /**
     * The annotation records String as the element type; one member may hold several job
     * positions.
     */
    @ItemType(String.class)
    private List<String> jobPositionNames;

    /**
     * Together with fullPinyin it is sent as given; this class derives neither from contactName.
     */
    private String initial;

    private String fullPinyin;

    private String organizationName;

    /**
     * A free string and not an enum, so any value is accepted here.
     */
    private String targetType;

    private String departmentName;

    private Long departmentId;

    public Long getTopOrganizationId() {
        return topOrganizationId;
    }

    public void setTopOrganizationId(Long topOrganizationId) {
        this.topOrganizationId = topOrganizationId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public String getContactToken() {
        return contactToken;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }

    public String getFullDepartmentName() {
        return fullDepartmentName;
    }

    public void setFullDepartmentName(String fullDepartmentName) {
        this.fullDepartmentName = fullDepartmentName;
    }

    public List<String> getJobPositionNames() {
        return jobPositionNames;
    }

    public void setJobPositionNames(List<String> jobPositionNames) {
        this.jobPositionNames = jobPositionNames;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
