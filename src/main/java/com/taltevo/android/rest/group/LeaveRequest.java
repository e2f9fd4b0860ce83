/*
 * Posts a LeaveGroupCommand and, after the base has handled the answer, lowers the member count on
 * the GroupDTO the caller passed in, which is changed in place.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.LeaveGroupCommand;

/**
 * Leaves a group; once the server agrees, the group shown counts one member less.
 */
public class LeaveRequest extends RestRequestBase {
    /**
     * Must not be null, since the result hook reads it without a check.
     */
    private final GroupDTO mGroupDTO;

    public LeaveRequest(Context context, LeaveGroupCommand command, GroupDTO groupDTO) {
        super(context, command);
        mGroupDTO = groupDTO;
        setApi("/group/leave");
    }

    @Override
    protected void onBackgroundResult() {
        // super runs first, so the base finishes with the answer before the count changes.
        super.onBackgroundResult();
        // A null or zero count is left alone, so 5 becomes 4 while 0 stays 0 and the count never
        // goes negative.
        if (mGroupDTO.getMemberCount() != null && mGroupDTO.getMemberCount() > 0) {
            mGroupDTO.setMemberCount(mGroupDTO.getMemberCount() - 1);
        }
    }
}
