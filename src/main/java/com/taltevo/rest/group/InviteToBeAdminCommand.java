/*
 * Request body naming a group, the user invited to become its admin, and the text sent with the
 * invitation.
 */
package com.taltevo.rest.group;

import com.taltevo.util.StringHelper;

public class InviteToBeAdminCommand {

    /**
     * Both ids are boxed Longs, so either is null when it was never set.
     */
    private Long groupId;

    private Long userId;

    private String invitationText;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getInvitationText() {
        return invitationText;
    }

    public void setInvitationText(String invitationText) {
        this.invitationText = invitationText;
    }

    @Override
    public String toString() {
        // Delegates to StringHelper.toJsonString, so logs show the fields in that helper's JSON
        // form.
        return StringHelper.toJsonString(this);
    }
}
