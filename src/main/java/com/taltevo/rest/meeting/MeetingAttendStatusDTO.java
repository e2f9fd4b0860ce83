/*
 * Carries one attendance-status group of a meeting to the client: a numeric code, a display name,
 * a member count, a summary of member names and the members themselves as MeetingInvitationDTO
 * entries. The count and the name summary are plain fields and are not computed from the member
 * list, so whoever fills the object must keep them in line with it.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * One attendance status (id is the MeetingAttendStatusType code) with its member count and names,
 * and its members.
 */
public class MeetingAttendStatusDTO {
    private Byte id;
    private String name;
    private Integer count;
    private String membersSummaryName;
    private List<MeetingInvitationDTO> meetingInvitationDTOS;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Byte getId() {
        return id;
    }

    public void setId(Byte id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getMembersSummaryName() {
        return membersSummaryName;
    }

    public void setMembersSummaryName(String membersSummaryName) {
        this.membersSummaryName = membersSummaryName;
    }

    public List<MeetingInvitationDTO> getMeetingInvitationDTOS() {
        return meetingInvitationDTOS;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up in this
     * object and in its JSON form.
     */
    public void setMeetingInvitationDTOS(List<MeetingInvitationDTO> meetingInvitationDTOS) {
        this.meetingInvitationDTOS = meetingInvitationDTOS;
    }
}
