/*
 * Holds the data a group detail action carries: the group id, a private flag byte and the inviting
 * user's id. All three are boxed, so any of them can be null.
 */
package com.taltevo.rest.common;

import com.taltevo.util.StringHelper;

/**
 * Action data of a group detail QR code: the group, its privacy and who invites.
 */
public class GroupDetailActionData {
    private Long groupId;

    /**
     * A Byte, so the flag may be unset (null) or hold any byte value; nothing here limits it to 0
     * or 1.
     */
    private Byte privateFlag;

    private Long inviterId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Byte getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public Long getInviterId() {
        return inviterId;
    }

    public void setInviterId(Long inviterId) {
        this.inviterId = inviterId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
