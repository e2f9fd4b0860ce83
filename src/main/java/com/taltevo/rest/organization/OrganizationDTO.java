/*
 * Describes one organization node and, through childrens, the subtree below it, so one instance
 * can stand for a whole organization tree. Besides plain fields for position, status, counts and
 * display text, it carries member details as OrganizationMemberDetailDTO objects.
 * checkoutOrganizationById walks the childrens lists recursively to pull one node out of such a
 * tree. Every other method is a plain accessor.
 */
package com.taltevo.rest.organization;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class OrganizationDTO {

    /**
     * checkoutOrganizationById compares this with equals against the searched id, so a node with a
     * null id never matches.
     */
    private Long id;

    /**
     * The parent link is kept as an id plus a name, and nothing here checks it against the node
     * that actually lists this one in its childrens.
     */
    private Long parentId;

    private String parentName;

    private String name;

    private String path;

    /**
     * This is the stored level of the node; checkoutOrganizationById takes its own depth argument
     * and never reads or sets this field.
     */
    private Integer level;

    private String organizationType;

    private String description;

    /**
     * The lists must form a tree, because a node that reaches itself through childrens sends
     * checkoutOrganizationById into unbounded recursion. A null list and an empty list both end
     * the search at this node.
     */
    @ItemType(OrganizationDTO.class)
    private List<OrganizationDTO> childrens;

    private Byte memberStatus;

    private Byte status;

    private String displayName;

    private String communityName;

    @ItemType(OrganizationMemberDetailDTO.class)
    private List<OrganizationMemberDetailDTO> memberList;

    private String fullPathName;

    /**
     * These are two independent counts, and no code here keeps currentMemberCount within
     * memberTotalCount or in step with memberList.
     */
    private Integer memberTotalCount;

    private Integer currentMemberCount;

    private String avatarUrl;

    private Byte workplatformFlag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<OrganizationDTO> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<OrganizationDTO> childrens) {
        this.childrens = childrens;
    }

    public Byte getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(Byte memberStatus) {
        this.memberStatus = memberStatus;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public List<OrganizationMemberDetailDTO> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<OrganizationMemberDetailDTO> memberList) {
        this.memberList = memberList;
    }

    public String getFullPathName() {
        return fullPathName;
    }

    public void setFullPathName(String fullPathName) {
        this.fullPathName = fullPathName;
    }

    public Integer getMemberTotalCount() {
        return memberTotalCount;
    }

    public void setMemberTotalCount(Integer memberTotalCount) {
        this.memberTotalCount = memberTotalCount;
    }

    public Integer getCurrentMemberCount() {
        return currentMemberCount;
    }

    public void setCurrentMemberCount(Integer currentMemberCount) {
        this.currentMemberCount = currentMemberCount;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Byte getWorkplatformFlag() {
        return workplatformFlag;
    }

    public void setWorkplatformFlag(Byte workplatformFlag) {
        this.workplatformFlag = workplatformFlag;
    }

    /**
     * Finds the department with the given id in this tree: this node, else the first match below it,
     * searching the childrens depth first. level is the depth of this node (1 for the root) and grows
     * by one for each level searched. Returns null when no department has that id.
     */
    public OrganizationDTO checkoutOrganizationById(Long organizationId, int level) {
        // equals is called on the passed id, so organizationId must not be null or this throws
        // NullPointerException. Using equals rather than == compares Long values, which matters
        // once ids leave the small range the JDK caches.
        if (organizationId.equals(id)) {
            return this;
        }
        // A leaf with null childrens falls straight through to the null result.
        if (childrens != null) {
            for (OrganizationDTO child : childrens) {
                // Example: root 1 has childrens [2, 3] and node 2 holds [4]. Searching for 4 from
                // level 1 checks 1, then 2 at level 2, then 4 at level 3, and returns 4 without
                // visiting 3.
                OrganizationDTO found = child.checkoutOrganizationById(organizationId, level + 1);
                // A null from one child only means that subtree lacks the id, so the loop moves on
                // to the next sibling.
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
