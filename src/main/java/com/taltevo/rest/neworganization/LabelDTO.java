/*
 * Describes one label with its group id, name, creation time, the resolved group name and its
 * member details. putMemberList and putLabelGroupName fill those last two fields from lookup maps
 * the caller builds beforehand.
 */
package com.taltevo.rest.neworganization;

import com.taltevo.util.StringHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.util.CollectionUtils;

public class LabelDTO {

    private Long id;
    private Long groupId;
    private String name;
    private Date createTime;

    /**
     * Not set from the label's own data; putLabelGroupName copies it from the matching group.
     */
    private String labelGroupName;

    private List<OrganizationMemberDetailDTO> members;

    public String getLabelGroupName() {
        return labelGroupName;
    }

    public void setLabelGroupName(String labelGroupName) {
        this.labelGroupName = labelGroupName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public List<OrganizationMemberDetailDTO> getMembers() {
        return members;
    }

    public void setMembers(List<OrganizationMemberDetailDTO> members) {
        this.members = members;
    }

    /**
     * Keeps the iteration order of memberIds and drops ids absent from the map, e.g. ids {1,2}
     * with only 2 mapped give a one-element list. If the ids or the map are null or empty, the
     * existing members stay as they were.
     */
    public void putMemberList(Map<Long, OrganizationMemberDetailDTO> memberMap, Set<Long> memberIds) {
        if (CollectionUtils.isEmpty(memberIds) || memberMap == null || memberMap.size() == 0) {
            return;
        }
        List<OrganizationMemberDetailDTO> memberDetails = new ArrayList<>();
        for (Long memberId : memberIds) {
            if (memberMap.containsKey(memberId)) {
                memberDetails.add(memberMap.get(memberId));
            }
        }
        this.setMembers(memberDetails);
    }

    /**
     * labelGroupMap must not be null, since get is called on it directly; a groupId with no entry
     * leaves labelGroupName unchanged.
     */
    public void putLabelGroupName(Map<Long, LabelGroupDTO> labelGroupMap) {
        LabelGroupDTO group = labelGroupMap.get(groupId);
        if (group != null) {
            labelGroupName = group.getName();
        }
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

}
